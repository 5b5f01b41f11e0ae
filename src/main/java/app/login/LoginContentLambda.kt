/*
 * Builds the login screen as a Compose function object that can be called directly as a (Composer,
 * Int) function: invoke forwards the composer and change flags to a stored lambda that runs
 * Content. All form state and click callbacks come in through the constructor, so the screen reads
 * and writes state owned by its caller and keeps only its scroll position and remembered handlers
 * itself. Content stacks, in one scrolling column, a header, an error card shown only when
 * formState carries a message, account and password input cards, the agreement row, the main
 * button, three text links, a divider row and a guest button. Most event handling is done by
 * helper objects built from the same shared state holders.
 */
package app.login

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui.compose.ActionButton

// 登录页内容的 Compose lambda
class LoginContentLambda(
    val keyboardController: SoftwareKeyboardController?,
    val loginHandler: LoginViewModel,
    val guestLoginAction: () -> Unit,
    val formState: State<LoginUiState>,
    val accountInput: MutableState<String>,
    val passwordInput: MutableState<String>,
    val agreementChecked: MutableState<Boolean>,
    val termsState: MutableState<String>,
    val loginErrorState: MutableState<String>,
    val loginStatusState: MutableState<Boolean>,
    val onPasswordLoginClick: () -> Unit,
    val onRegisterClick: () -> Unit,
    val onForgotPasswordClick: () -> Unit
) : (Composer, Int) -> Unit {

    /**
     * Created once per instance and reused on every invoke, so each call runs the same Content
     * body.
     */
    private val content: @Composable () -> Unit = { Content() }

    // 编译后的 @Composable lambda 即为 (Composer, Int) 函数，自行处理跳过与追踪
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    // 以下 Card/Button 内容由 rememberComposableLambda 包装后按对应的 @Composable 类型传入
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
        // Remembered so the scroll position survives recomposition instead of resetting to the
        // top.
        val scrollState = rememberScrollState()
        // Keyed on keyboardController, so a new handler is built only when a different controller
        // instance is passed in; otherwise the same handler is kept across recompositions.
        val tapHandler = remember(keyboardController) { PointerTapHandler(keyboardController, 0) }
        // Modifiers apply in order: the column fills the screen and scrolls, imePadding makes room
        // for the on-screen keyboard, and pointerInput uses the constant key Unit, so its block is
        // not restarted on recomposition.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .imePadding()
                .pointerInput(Unit, tapHandler)
        ) {
            // weight(0.3f) comes from ColumnScope and gives this header box a share of the
            // column's height rather than a fixed size.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.3f)
                    .background(Color.White),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // An 80dp square with 15dp corners; the inner box fills it with the primary
                    // colour, so the semi-transparent white surface colour hardly shows.
                    Surface(
                        modifier = Modifier.size(80.dp),
                        shape = RoundedCornerShape(15.dp),
                        color = Color.White.copy(alpha = 0.2f),
                        // Placeholder for the missing logo art
                        content = { Box(Modifier.fillMaxSize().background(AppColors.primary)) }
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    Text(
                        text = "示例应用",
                        color = Color.Black,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Reading formState.value here makes this block recompose when the state changes; an
            // empty message hides both the card and the spacer after it, so no gap is left.
            if (formState.value.errorMessage.length > 0) {
                // A new ButtonLabelLambda is built on each composition and invoked with Unit
                // inside the card.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(containerColor = AppColors.error.copy(alpha = 0.1f)),
                    content = { ButtonLabelLambda(4, formState)(Unit) }
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            // Both input cards share the same shape, fill, border and zero elevation; only the row
            // inside differs.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(28.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFF6F7F9)),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                border = BorderStroke(1.dp, AppColors.primary),
                content = { PhoneInputRow(2, loginHandler, accountInput) }
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The second row gets the account text and formState as well as the password text.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(28.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFF6F7F9)),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                border = BorderStroke(1.dp, AppColors.primary),
                content = { CountDownInputRow(loginHandler, passwordInput, accountInput, formState, 1) }
            )
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The checkbox shows agreementChecked; its change handler is remembered with no
                // key, so it is created once and kept for this position in the composition.
                Checkbox(
                    checked = agreementChecked.value,
                    onCheckedChange = remember { StateSetter(agreementChecked, 0) }
                )
                // The text is rebuilt on every recomposition; since AnnotatedString compares by
                // content, an identical rebuild still matches the key used by remember below, and
                // the same click handler is kept.
                val agreementText = buildAnnotatedString {
                    append("阅读并同意")
                    // Each push and pop pair brackets exactly one styled title, giving it its own
                    // tag, "terms" or "privacy", so a click can be matched to the title it fell
                    // on.
                    pushStringAnnotation("terms", "https://app.example/user-agreement.html")
                    withStyle(SpanStyle(color = AppColors.primary, textDecoration = TextDecoration.Underline)) {
                        append("《用户服务协议》")
                    }
                    // Without this pop the annotation would run on over the text that follows, and
                    // the joining word and the second title would also carry the "terms" tag.
                    pop()
                    // The joining word sits between the two annotated ranges and carries no tag
                    // and no link style.
                    append("和")
                    pushStringAnnotation("privacy", "https://app.example/privacy-policy.html")
                    withStyle(SpanStyle(color = AppColors.primary, textDecoration = TextDecoration.Underline)) {
                        append("《隐私政策》")
                    }
                    pop()
                }
                ClickableText(
                    text = agreementText,
                    onClick = remember(agreementText) {
                        TermsClickHandler(agreementText, termsState, loginErrorState, loginStatusState, 0)
                    }
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // enabled is false while formState reports loading, so taps are ignored and the grey
            // disabled colours show; padding is applied before fillMaxWidth, so the button is the
            // full width minus 16dp on each side.
            Button(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(40.dp),
                enabled = !formState.value.isLoading,
                shape = RoundedCornerShape(26.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.primary,
                    contentColor = Color.White,
                    disabledContainerColor = Color(0xFFBFC7D1),
                    disabledContentColor = Color.White
                ),
                onClick = remember(loginHandler) {
                    // Keyed only on loginHandler; the state holders are passed in as objects
                    // rather than their values, so the handler built here still sees later edits
                    // to the fields and the checkbox.
                    ActionLambda(loginHandler, agreementChecked, accountInput, passwordInput, 1)
                },
                content = { ButtonLabelLambda(2, formState)(Unit) }
            )
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Three text links are spread evenly across the row in a fixed order: password
                // login, register, forgot password.
                // Labels of DialogLambdas (ComposableSingletons 8-10).
                TextButton(onClick = onPasswordLoginClick) { Text(text = "密码登录", color = AppColors.accent) }
                // Each link forwards straight to a constructor callback with no handling of its
                // own.
                TextButton(onClick = onRegisterClick) { Text(text = "注册账号", color = AppColors.accent) }
                TextButton(onClick = onForgotPasswordClick) { Text(text = "忘记密码", color = AppColors.accent) }
            }
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both dividers take weight 1f, so they split the width left over by the label
                // equally and the label stays centred.
                Divider(modifier = Modifier.weight(1f))
                Text(
                    text = "其他登录方式",
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = AppColors.textSecondary,
                    fontSize = 14.sp
                )
                Divider(modifier = Modifier.weight(1f))
            }
            // These two spacers together leave a 56dp gap above the guest button.
            Spacer(modifier = Modifier.height(24.dp))
            Spacer(modifier = Modifier.height(32.dp))
            // The guest button runs guestLoginAction as given, with no check of the agreement box
            // or the form fields.
            ActionButton("游客体验", guestLoginAction)
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
