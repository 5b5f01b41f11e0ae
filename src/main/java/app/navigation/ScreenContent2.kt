/*
 * Lays out the password reset form in a centred column: a header row with a back link, then the
 * phone, verification code and new password rows, each in an AuthCard. An optional error line and
 * the confirm button follow. The text field states are owned by the caller and passed in. uiState
 * supplies the error text, the loading flag and the button label. Confirming runs ActionLambda
 * over the view model and the three text states.
 */
package app.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.login.ActionLambda
import app.login.AuthButton
import app.login.AuthCard
import app.login.ButtonLabelLambda
import app.login.CountDownInputRow
import app.login.ForgetPasswordUiState
import app.login.ForgetPasswordViewModel
import app.login.PasswordInputRow
import app.login.PhoneInputRow

/**
 * Content of the password reset screen: a back link, the phone, code and new password cards, the
 * error text and the confirm button.
 */
@Composable
fun ScreenContent2(
    modifier: Modifier,
    forgetPasswordViewModel: ForgetPasswordViewModel,
    onClick: () -> Unit,
    phone: MutableState<String>,
    code: MutableState<String>,
    uiState: State<ForgetPasswordUiState>,
    newPassword: MutableState<String>,
    passwordVisible: MutableState<Boolean>,
) {
    Column(modifier = modifier.fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(Modifier.height(32.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onClick only drives this back link; the confirm button uses its own action.
            TextButton(onClick = onClick) { Text("返回") }
            Text("找回密码", fontSize = 20.sp, fontWeight = FontWeight.SemiBold, color = MaterialTheme.colorScheme.primary)
            // The 60 dp spacer sits opposite the back button, so SpaceBetween keeps the title away
            // from the right edge and roughly balanced.
            Spacer(Modifier.width(60.dp))
        }
        Spacer(Modifier.height(24.dp))
        AuthCard { PhoneInputRow(1, forgetPasswordViewModel, phone) }
        Spacer(Modifier.height(12.dp))
        // The code row receives the phone state and uiState as well as the code state.
        AuthCard { CountDownInputRow(forgetPasswordViewModel, code, phone, uiState, 0) }
        Spacer(Modifier.height(12.dp))
        AuthCard { PasswordInputRow(0, forgetPasswordViewModel, newPassword, passwordVisible) }
        // The error line and its spacer appear only when errorMessage is non-empty, so an empty
        // message leaves no gap.
        if (uiState.value.errorMessage.isNotEmpty()) {
            Spacer(Modifier.height(8.dp))
            Text(uiState.value.errorMessage, color = Color.Red, fontSize = 12.sp)
        }
        Spacer(Modifier.height(16.dp))
        // The button is disabled while uiState reports loading, so it cannot be pressed again
        // during a request. Its ActionLambda is remembered per view model and keeps the phone,
        // code and password state objects it first captured.
        AuthButton(
            enabled = !uiState.value.isLoading,
            onClick = remember(forgetPasswordViewModel) { ActionLambda(forgetPasswordViewModel, phone, code, newPassword, 0) },
        ) { ButtonLabelLambda(1, uiState)(Unit) }
    }
}
