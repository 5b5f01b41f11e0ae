/*
 * Runs one password login against the view model's flows. It sets loading and clears the error,
 * awaits the repository, then stores the user and flags success, or records an error message.
 */
package app.login

import app.remote.AuthRepositoryImpl
import app.result.Result
import kotlinx.coroutines.CoroutineScope

class LoginSuspendLambda(private val viewModel: PasswordLoginViewModel, private val email: String, private val password: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Clearing errorMessage here hides an earlier failure as soon as the new attempt starts.
        viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(isLoading = true, errorMessage = "")
        // The cast requires the injected repository to be an AuthRepositoryImpl, and the email
        // value is sent as the phone argument.
        when (val result = (viewModel.userRepository as AuthRepositoryImpl).loginWithPassword(phone = email, password = password)) {
            is Result.Success -> {
                val user = result.data
                viewModel.mutableCurrentUser.value = user
                viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(isLoading = false, loginSuccess = true)
            }
            is Result.Failure -> {
                val e = result.exception
                // A null exception message falls back to a fixed text, and any other Result case
                // gets its own fixed text.
                viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(isLoading = false, errorMessage = e.message ?: "登录失败")
            }
            else -> viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(isLoading = false, errorMessage = "未知错误")
        }
    }
}
