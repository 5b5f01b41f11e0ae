package app.login

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/**
 * The SMS code row with its "send code" button: kind 0 the password reset screen, 1 the SMS login
 * screen, 2 the register screen. The button sends a code to [phone] for that screen's scene and
 * its label shows the view model's countdown.
 */
@Composable
fun CountDownInputRow(viewModel: Any, code: MutableState<String>, phone: MutableState<String>, uiState: State<Any>, kind: Int) {
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("\uD83D\uDD11", color = AppColors.primary, fontSize = 18.sp)
        Spacer(Modifier.width(12.dp))
        val onValueChange: (String) -> Unit = remember(viewModel) {
            when (kind) {
                0 -> DigitFilterHandler(viewModel as ForgetPasswordViewModel, code, 0)
                1 -> TextLimitHandler(viewModel as LoginViewModel, code, 0)
                else -> InputFieldListener(viewModel as LoginViewModel2, code, 3)
            }
        }
        val hint = when (kind) { 0 -> 1; 1 -> 3; else -> 10 }
        BasicTextField(
            value = code.value,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1.0f),
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            decorationBox = { inner -> AuthHintLambda(code, hint)(inner) },
        )
        Spacer(Modifier.width(12.dp))
        // Tags 7, 8 and 9 check the phone and send the code for the reset, login and register scenes.
        val onSend = remember(viewModel) { SendCodeAction(7 + kind, viewModel, phone) }
        TextButton(onClick = { onSend() }) {
            ButtonLabelLambda(when (kind) { 0 -> 0; 1 -> 3; else -> 7 }, uiState)(Unit)
        }
    }
}
