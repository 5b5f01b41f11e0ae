package app.login

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.navigation.DismissLambda
import app.theme.AppColors

/**
 * The password rows of the auth cards (ScreenContentLambda2 kinds 0-2): 0 the new password of the
 * reset screen, 1 the password login screen, 2 the register screen. The eye button toggles
 * [passwordVisible].
 */
@Composable
fun PasswordInputRow(kind: Int, viewModel: Any, password: MutableState<String>, passwordVisible: MutableState<Boolean>) {
    // Keyed only on the view model, so the filter is rebuilt when the view model changes. A new
    // password state with the same view model keeps the handler built around the old state.
    val onValueChange: (String) -> Unit = remember(viewModel) {
        when (kind) {
            0 -> DigitFilterHandler(viewModel as ForgetPasswordViewModel, password, 2)
            1 -> PhoneInputFilter(viewModel as PasswordLoginViewModel, password, 0)
            else -> InputFieldListener(viewModel as LoginViewModel2, password, 1)
        }
    }
    AuthInputRow(
        icon = "\uD83D\uDD12",
        iconColor = AppColors.textSecondary,
        state = password,
        onValueChange = onValueChange,
        hint = listOf(0, 6, 8)[kind],
        visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
        trailing = {
            Spacer(modifier = Modifier.width(12.dp))
            // Unkeyed, so the toggle keeps the first passwordVisible state it sees for
            // as long as this slot stays in the composition.
            val onToggle = remember { DismissLambda(passwordVisible, listOf(2, 4, 7)[kind]) }
            IconButton(
                onClick = onToggle,
                content = { PasswordEyeIcon(passwordVisible) },
            )
        },
    )
}

/** The eye icon of the password rows (ScreenSlotLambda kinds 0-2): VisibilityOff while the password shows. */
@Composable
internal fun PasswordEyeIcon(state: MutableState<Boolean>) {
    Icon(
        imageVector = if (state.value) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
        contentDescription = if (state.value) "隐藏密码" else "显示密码",
        tint = AppColors.iconTint,
    )
}
