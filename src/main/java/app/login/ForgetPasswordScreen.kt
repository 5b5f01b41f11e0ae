package app.login

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.navigation.ScreenContent2
import org.koin.compose.viewmodel.koinViewModel

/**
 * 找回密码页面（输入手机号+验证码+新密码）
 * @param onChangeSuccess 修改密码成功回调
 * @param modifier 自定义样式
 * @param forgetPasswordViewModel 找回密码ViewModel（Koin注入）
 */
@Composable
fun ForgetPasswordScreen(
    onChangeSuccess: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier.background(MaterialTheme.colorScheme.surfaceVariant),
    forgetPasswordViewModel: ForgetPasswordViewModel = koinViewModel(),
) {
    // Form fields live in remember, so they survive recomposition but are reset when the screen
    // leaves composition.
    val phone = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    val passwordVisible = remember { mutableStateOf(false) }
    val uiState = forgetPasswordViewModel.uiState.collectAsState()

    // Keyed on changeSuccess, so the callback fires when it turns true. The flags are then cleared
    // (ResetUiStateEffect), so re-entering with the same view model does not fire it again.
    LaunchedEffect(uiState.value.changeSuccess) {
        if (uiState.value.changeSuccess) {
            onChangeSuccess()
            forgetPasswordViewModel._uiState.value = forgetPasswordViewModel._uiState.value.copy(changeSuccess = false, sendCodeSuccess = false)
        }
    }

    Scaffold {
        ScreenContent2(
            modifier = modifier,
            forgetPasswordViewModel = forgetPasswordViewModel,
            onClick = onClick,
            phone = phone,
            code = code,
            uiState = uiState,
            newPassword = newPassword,
            passwordVisible = passwordVisible
        )
    }
}
