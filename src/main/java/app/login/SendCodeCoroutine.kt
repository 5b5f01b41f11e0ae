/*
 * Requests a "register" SMS code and shows its progress in the view model's UI state. On success
 * it sets the countdown to 60 and starts the ticking loop. On failure it only ends loading and
 * records a message.
 */
package app.login

import androidx.lifecycle.viewModelScope
import app.remote.AuthRepositoryImpl
import app.result.Failure
import app.result.Success
import kotlinx.coroutines.launch

/// 发送验证码  Success or Failure
suspend fun LoginViewModel2.sendCodeCoroutine( phone: String) {
    // 1. 设置加载状态
    mutableUiState.value = mutableUiState.value.copy(isLoading = true, errorMessage = "")

    // 2. 调用仓库层发送短信（类型为 register）
    val result = (userRepository as AuthRepositoryImpl).sendSmsCode(phone, "register")

    when (result) {
        is Success -> {
            // 发送成功，开始倒计时
            mutableUiState.value = mutableUiState.value.copy(
                isLoading = false,
                countdown = 60,
                sendCodeSuccess = true
            )
            // Launched rather than awaited, so this function returns at once. viewModelScope
            // cancels the loop when the view model is cleared. From 60, it reaches zero after
            // about 60 s.
            viewModelScope.launch { countdownCoroutine() } // 启动倒计时协程
        }
        is Failure -> {
            mutableUiState.value = mutableUiState.value.copy(
                isLoading = false,
                errorMessage = result.exception.message ?: "发送验证码失败"
            )
        }
        else->{
            mutableUiState.value = mutableUiState.value.copy(isLoading = false, errorMessage = "未知错误")
        }
    }
}
