package app.login

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/**
 * The phone rows of the auth cards (ComposeLambda4 cases 1-3): kind 1 the password reset screen,
 * 2 the SMS login screen (with the "+86" prefix), 3 the password login screen. Each row keeps its
 * input handler while the view model stays the same.
 */
@Composable
fun PhoneInputRow(kind: Int, viewModel: Any, phoneNumber: MutableState<String>) {
    val onValueChange: (String) -> Unit = remember(viewModel) {
        when (kind) {
            1 -> DigitFilterHandler(viewModel as ForgetPasswordViewModel, phoneNumber, 1)
            2 -> TextLimitHandler(viewModel as LoginViewModel, phoneNumber, 1)
            else -> PhoneInputFilter(viewModel as PasswordLoginViewModel, phoneNumber, 1)
        }
    }
    AuthInputRow(
        icon = "\uD83D\uDCF1",
        iconColor = AppColors.primary,
        state = phoneNumber,
        onValueChange = onValueChange,
        hint = when (kind) { 1 -> 2; 2 -> 4; else -> 5 },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        leading = {
            if (kind == 2) {
                Spacer(Modifier.width(8.dp))
                Text("+86", color = Color.Black, fontSize = 14.sp)
                Spacer(Modifier.width(6.dp))
                Text("\u2304", color = AppColors.hint, fontSize = 12.sp)
            }
        },
    )
}
