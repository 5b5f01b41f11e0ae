/*
 * Signs the user out. It sets isLoading, clears local storage and the auth repository's user
 * state, marks logoutSuccess, and then hands off to the app exit manager. The error branch writes
 * a failure message into the UI state instead.
 */
package app.profile

import app.result.AppResult
import app.result.Failure
import app.result.Success

class Logout(
    private val viewModel: UserProfileViewModel
) {
    suspend operator fun invoke() {
        viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = true)
        val auth = (viewModel.userRepository as app.remote.AuthRepositoryImpl)
        val storage = auth.localStorage
        val state = auth.userState

        // 始终清除本地数据，清理出错时再清除一次
        val result: AppResult<Unit> =
            try {
                storage.logout()
                state.value = null
                Success(Unit)
            } catch (e: Exception) {
                storage.logout()
                state.value = null
                Success(Unit)
            }

        when (result) {
            is Success -> {
                viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = false, logoutSuccess = true)
                // This runs only after logoutSuccess has been written to the UI state.
                viewModel.appExitManager.logoutUser()
            }

            is Failure -> {
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    isLoading = false,
                    error = "退出登录失败: ${result.exception.message}"
                )
            }
        }
    }
}
