/*
 * Lays out the registration form in Compose. From top to bottom it shows a header with a cancel
 * action, five bordered input cards, a terms checkbox with tappable agreement links, an optional
 * error line and a submit button, with the agreement dialog drawn after the form. Every form value
 * is a holder passed in by the caller, so the inputs, the checkbox, the link handler and the
 * submit action all share the same objects. uiState feeds the display: its errorMessage decides
 * whether the error line appears and its isLoading whether the button is enabled. The link handler
 * is given the dialog title, content and visibility holders, and the dialog is drawn from those
 * same holders.
 */
package app.login

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.DismissLambda
import app.theme.AppColors
import app.ui.compose.AgreementViewer

/** The register screen's accent is the app's primary colour. */
private val PrimaryGreen get() = AppColors.primary

/**
 * Has no fields besides its constructor parameters, so the form values last exactly as long as the
 * caller keeps these holders.
 */
class RegisterScreenContent(
    private val modifier: Modifier,
    private val viewModel: LoginViewModel2,
    private val onBackClick: () -> Unit,
    private val phoneState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val uiState: State<RegisterUiState>,
    private val usernameState: MutableState<String>,
    private val codeState: MutableState<String>,
    private val countDownState: MutableState<*>,
    private val inviteCodeState: MutableState<String>,
    private val agreeTermsState: MutableState<Boolean>,
    private val dialogContentState: MutableState<String>,
    private val dialogTitleState: MutableState<String>,
    private val showDialogState: MutableState<Boolean>
) {
    /**
     * Emits the form Column first and the agreement dialog after it as a sibling, so the dialog is
     * composed only while showDialogState is true.
     */
    @Composable
    operator fun invoke(
        value: PaddingValues
    ) {
        // The caller's modifier comes first, so fillMaxSize and the 16 dp inset apply within
        // whatever that modifier already sets.
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(32.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextButton(onClick = onBackClick) { Text("取消") }
                Text(
                    text = "注册账号",
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.primary
                )
                // This spacer gives SpaceBetween a third child, so the title sits between the
                // cancel button and the spacer rather than flush right; it is exactly centred only
                // if the button is also 60 dp wide.
                Spacer(modifier = Modifier.width(60.dp))
            }

            Spacer(modifier = Modifier.height(24.dp))
            // Each field card uses 28 dp corners, a light grey fill, no elevation and a 1 dp
            // primary-coloured outline, and these values repeat in all five cards, so a style
            // change must be made five times.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(28.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFF6F7F9)),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                border = BorderStroke(1.dp, PrimaryGreen)
            ) {
                // Fields appear as phone, password, username, code, invite code, each in an
                // identically styled card.
                RegisterInputRow(
                    viewModel, phoneState, 0
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(28.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFF6F7F9)),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                border = BorderStroke(1.dp, PrimaryGreen)
            ) {
                // The boolean holder is created and remembered here, starting false, so it
                // survives recomposition but resets whenever invoke leaves composition.
                PasswordInputRow(
                    2, viewModel, passwordState, remember { mutableStateOf(false) }
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(28.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFF6F7F9)),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                border = BorderStroke(1.dp, PrimaryGreen)
            ) {
                RegisterInputRow(
                    viewModel, usernameState, 1
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(28.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFF6F7F9)),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                border = BorderStroke(1.dp, PrimaryGreen)
            ) {
                // Besides the code holder, this row also receives phoneState and uiState, so it
                // has the entered phone number and the screen state alongside the code.
                CountDownInputRow(
                    viewModel, codeState, phoneState, uiState, 2
                )
            }

            Spacer(modifier = Modifier.height(12.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(28.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFF6F7F9)),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                border = BorderStroke(1.dp, PrimaryGreen)
            ) {
                // Not remembered, so a new instance is built on each recomposition from the
                // invite-code holder and 12, then invoked at once with null.
                AuthHintLambda(
                    inviteCodeState, 12
                )(null)
            }

            Spacer(modifier = Modifier.height(16.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The checkbox writes straight into agreeTermsState, the same holder the submit
                // action receives as agreeUserService.
                Checkbox(
                    checked = agreeTermsState.value,
                    onCheckedChange = { agreeTermsState.value = it }
                )

                // 可点击的协议文本
                val annotatedString = buildAnnotatedString {
                    append("阅读并同意")
                    // ClickableText reports the offset of the tapped character, and these tagged
                    // ranges, terms here and privacy below, are what a lookup by annotation at
                    // that offset finds.
                    pushStringAnnotation(
                        tag = "terms",
                        annotation = "https://vr-app.example/user-agreement.html"
                    )
                    withStyle(
                        style = SpanStyle(
                            color = PrimaryGreen,
                            textDecoration = TextDecoration.Underline
                        )
                    ) {
                        append("《用户服务协议》")
                    }
                    // Closing the terms range here keeps the connecting 和 untagged, so a tap on it
                    // matches no link.
                    pop()
                    append("和")
                    pushStringAnnotation(
                        tag = "privacy",
                        annotation = "https://vr-app.example/privacy-policy.html"
                    )
                    withStyle(
                        style = SpanStyle(
                            color = PrimaryGreen,
                            textDecoration = TextDecoration.Underline
                        )
                    ) {
                        append("《隐私政策》")
                    }
                    pop()
                }

                ClickableText(
                    text = annotatedString,
                    style = TextStyle(color = MaterialTheme.colorScheme.onSurface),
                    onClick = remember(annotatedString) {
                        // The annotated string is rebuilt on every recomposition, but an
                        // identically built AnnotatedString compares equal to the previous one, so
                        // remember keeps the same handler instead of creating a new one.
                        TermsClickHandler(
                            annotatedString,
                            dialogTitleState,
                            dialogContentState,
                            showDialogState,
                            2
                        )
                    }
                )
            }

            // 错误信息
            if (!uiState.value.errorMessage.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                // The check above has already ruled out null, so orEmpty only turns the nullable
                // value into the String that Text requires.
                Text(
                    text = uiState.value.errorMessage.orEmpty(),
                    color = Color.Red,
                    fontSize = 12.sp
                )
            }

            // The button below is disabled and greyed while uiState.value.isLoading is true, so no
            // tap can reach the submit action during loading.
            Spacer(modifier = Modifier.height(16.dp))

            // 注册按钮
            Button(
                onClick = remember(viewModel) {
                    // Keyed on viewModel alone: the action receives the holders themselves, not
                    // their current strings, so the remembered instance still points at the
                    // holders the fields keep updating while the user types.
                    RegisterScreen_submitSubmitAction(
                        viewModel, phone = phoneState, password = passwordState, code = codeState,
                        inviteCode = inviteCodeState, username = usernameState,
                        agreeUserService = agreeTermsState
                    )
                },
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(40.dp),
                enabled = !uiState.value.isLoading,
                shape = RoundedCornerShape(26.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = PrimaryGreen,
                    contentColor = Color.White,
                    disabledContainerColor = Color(0xFFBFC7D1),
                    disabledContentColor = Color.White
                )
            ) {
                // The label gets uiState, the same state whose isLoading disables the button.
                ButtonLabelLambda(6, uiState)(Unit)
            }
        }

        // 协议查看对话框
        if (showDialogState.value) {
            // The dismiss callback is remembered without keys, so it keeps the showDialogState
            // holder captured on first composition.
            AgreementViewer(
                dialogTitleState.value, dialogContentState.value,
                remember { DismissLambda(showDialogState, 6) },
            )
        }
    }
}
