package app.login

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/**
 * The SMS code row with its "send code" button: kind 0 the password reset screen, 1 the SMS login
 * screen, 2 the register screen. The button sends a code to [phone] for that screen's scene and
 * its label shows the view model's countdown.
 */
@Composable
fun CountDownInputRow(viewModel: Any, code: MutableState<String>, phone: MutableState<String>, uiState: State<Any>, kind: Int) {
    val onValueChange: (String) -> Unit = remember(viewModel) {
        when (kind) {
            0 -> DigitFilterHandler(viewModel as ForgetPasswordViewModel, code, 0)
            1 -> TextLimitHandler(viewModel as LoginViewModel, code, 0)
            else -> InputFieldListener(viewModel as LoginViewModel2, code, 3)
        }
    }
    // Tags 7, 8 and 9 check the phone and send the code for the reset, login and register scenes.
    val onSend = remember(viewModel) { SendCodeAction(7 + kind, viewModel, phone) }
    AuthInputRow(
        icon = "\uD83D\uDD11",
        iconColor = AppColors.primary,
        state = code,
        onValueChange = onValueChange,
        hint = when (kind) { 0 -> 1; 1 -> 3; else -> 10 },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        trailing = {
            Spacer(Modifier.width(12.dp))
            TextButton(onClick = { onSend() }) {
                ButtonLabelLambda(when (kind) { 0 -> 0; 1 -> 3; else -> 7 }, uiState)(Unit)
            }
        },
    )
}
