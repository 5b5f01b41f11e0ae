/*
 * Requests a login SMS code for one phone number and records the result in the view model's state.
 * On success it sets sendCodeSuccess and a countdown of 60, then starts the countdown in the view
 * model's scope. On failure it stores an error message and clears loading.
 */
package app.login

import androidx.lifecycle.viewModelScope
import app.remote.AuthRepositoryImpl
import app.result.Failure
import app.result.Success
import kotlinx.coroutines.launch

class SendCodeRequest(
    private val viewModel: LoginViewModel,
    private val phone: String
) {
    suspend operator fun invoke() {
        viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(isLoading = true, errorMessage = "")

        println("📨 发送验证码请求: phone=$phone")

        val result = (viewModel.userRepository as AuthRepositoryImpl).sendSmsCode(phone, "login")

        when (result) {
            is Success<*> -> {
                viewModel.mutableUiState.value =
                    viewModel.mutableUiState.value.copy(isLoading = false, sendCodeSuccess = true, countdown = 60)
                // 开始倒计时
                viewModel.viewModelScope.launch {
                    CountdownTimer(viewModel).invoke()
                }
            }

            is Failure -> {
                viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
                    isLoading = false,
                    errorMessage = "发送验证码失败: ${result.exception.message}"
                )
            }

            else -> {
                viewModel.mutableUiState.value =
                    viewModel.mutableUiState.value.copy(isLoading = false, errorMessage = "未知错误")
            }
        }
    }
}
