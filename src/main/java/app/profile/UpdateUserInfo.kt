/*
 * Saves an edited user through the auth repository and is started from the view model's
 * updateUser. On success, the returned user replaces _user and profileUpdated stays raised until
 * clearMessage resets it. On failure, an error message is set instead.
 */
package app.profile

import app.result.Failure
import app.result.Success
import com.dalrelor.ztsj.zentovr.domain.model.User

class UpdateUserInfo(
    private val viewModel: UserProfileViewModel,
    private val user: User
) {
    suspend operator fun invoke() {
        viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = true)

        when (val result = (viewModel.userRepository as app.remote.AuthRepositoryImpl).updateUser(user)) {
            is Success -> {
                viewModel._user.value = result.value
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    isLoading = false,
                    profileUpdated = true
                )
            }

            is Failure -> {
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    isLoading = false,
                    error = "更新用户信息失败: ${result.exception.message}"
                )
            }
        }
    }
}
