/*
 * Runs one code-based login through the repository and writes the outcome into the login view
 * model's state. Loading is switched on before the call. On success the returned data is published
 * as the event and the success flag is set; otherwise an error message is stored.
 */
package app.login

import app.remote.AuthRepositoryImpl
import app.result.Failure
import app.result.Success

class LoginRequest2(
    private val viewModel: LoginViewModel,
    private val phone: String,
    private val code: String
) {
    suspend operator fun invoke() {

        // Clearing errorMessage here hides any message left from an earlier attempt while this one
        // runs.
        viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(isLoading = true, errorMessage = "")

        println("🔐 登录请求: phone=$phone")

        // 调用 Repository
        val result = (viewModel.userRepository as AuthRepositoryImpl).login(phone, code)


        when (result) {
            is Success<*> -> {
                // 登录成功，获取用户信息
                viewModel.mutableEvent.value = result.data

                viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
                    isLoading = false,
                    loginSuccess = true

                )

            }

            is Failure -> {
                viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
                    isLoading = false,
                    errorMessage = result.exception.message ?: "登录失败"
                )
            }
            else -> {
                viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
                    isLoading = false,
                    errorMessage = "未知错误"
                )
            }
        }
    }
}
