/*
 * Content of the password login screen: every input and flag state is owned by the caller, and
 * only the document title and URL for the agreement viewer are local. Tapping a bracketed
 * agreement title runs TermsClickHandler, which is given the text, the title and URL states and
 * showAgreementDialog; the viewer below reads those states while the flag is true. The error card
 * follows uiState's errorMessage, and the login button is disabled while loading.
 */
package app.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.DismissLambda
import app.theme.AppColors
import app.ui.compose.AgreementViewer

/**
 * Content of the password login screen, laid out like the SMS login content: phone and password
 * cards, the agreement line, the login button and the 返回 / 注册账号 / 忘记密码 links.
 * accountError and passwordError are kept for the caller; errors come from uiState.
 */
@Composable
fun AuthScreenContent(
    modifier: Modifier,
    viewModel: PasswordLoginViewModel,
    onNavigateBack: () -> Unit,
    account: MutableState<String>,
    password: MutableState<String>,
    passwordVisible: MutableState<Boolean>,
    agreementChecked: MutableState<Boolean>,
    accountError: MutableState<String>,
    passwordError: MutableState<String>,
    showAgreementDialog: MutableState<Boolean>,
    uiState: State<PasswordLoginUiState>,
    onForgotPassword: () -> Unit,
    onRegister: () -> Unit,
) {
    // Local and empty until the terms handler fills them; read only by the viewer at the bottom.
    val documentTitle = remember { mutableStateOf("") }
    val documentUrl = remember { mutableStateOf("") }
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(48.dp))
        Text(text = "密码登录", color = Color.Black, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(24.dp))
        // An empty string means no error here, not null; the card and its 16 dp spacer appear and
        // disappear together.
        if (uiState.value.errorMessage.isNotEmpty()) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(containerColor = AppColors.error.copy(alpha = 0.1f)),
            ) {
                Text(uiState.value.errorMessage, modifier = Modifier.padding(12.dp), color = AppColors.error, fontSize = 14.sp)
            }
            Spacer(Modifier.height(16.dp))
        }
        // Kind 3 picks the password-login phone row, and kind 1 below picks the password-login
        // password row; those rows cast the view model by kind, so the kind must match
        // PasswordLoginViewModel.
        AuthCard { PhoneInputRow(3, viewModel, account) }
        Spacer(Modifier.height(10.dp))
        AuthCard { PasswordInputRow(1, viewModel, password, passwordVisible) }
        Spacer(Modifier.height(16.dp))
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Unkeyed remember, so the setter stays built around the first agreementChecked state
            // it receives.
            Checkbox(checked = agreementChecked.value, onCheckedChange = remember { StateSetter(agreementChecked, 1) })
            // Each annotation covers only the bracketed title, because pop closes it, so the
            // lead-in text and "和" carry no annotation.
            val agreementText = buildAnnotatedString {
                append("阅读并同意")
                pushStringAnnotation("terms", "https://app.example/user-agreement.html")
                withStyle(SpanStyle(color = AppColors.primary, textDecoration = TextDecoration.Underline)) { append("《用户服务协议》") }
                pop()
                append("和")
                pushStringAnnotation("privacy", "https://app.example/privacy-policy.html")
                withStyle(SpanStyle(color = AppColors.primary, textDecoration = TextDecoration.Underline)) { append("《隐私政策》") }
                pop()
            }
            // Keyed on the annotated text, so the handler is rebuilt only when that text compares
            // unequal.
            ClickableText(
                text = agreementText,
                style = MaterialTheme.typography.bodyMedium,
                onClick = remember(agreementText) { TermsClickHandler(agreementText, documentTitle, documentUrl, showAgreementDialog, 1) },
            )
        }
        Spacer(Modifier.height(10.dp))
        // Only loading disables the button; the agreement flag is passed into ActionLambda instead
        // of gating enabled, and the action keeps the states it first captured as long as the view
        // model stays the same.
        AuthButton(
            enabled = !uiState.value.isLoading,
            onClick = remember(viewModel) { ActionLambda(viewModel, agreementChecked, account, password, 2) },
        ) { ButtonLabelLambda(5, uiState)(Unit) }
        Spacer(Modifier.height(10.dp))
        // Labels of ScreenLambdas (ComposableSingletons 11-13).
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            TextButton(onClick = onNavigateBack) { Text(text = "返回", color = MaterialTheme.colorScheme.primary) }
            TextButton(onClick = onRegister) { Text(text = "注册账号", color = AppColors.accent) }
            TextButton(onClick = onForgotPassword) { Text(text = "忘记密码", color = AppColors.accent) }
        }
    }
    // Composed after the Column, outside the scroll; it shows whatever title and URL the terms
    // handler last set.
    if (showAgreementDialog.value) {
        AgreementViewer(documentTitle.value, documentUrl.value, remember { DismissLambda(showAgreementDialog, 6) })
    }
}
