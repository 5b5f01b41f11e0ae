/*
 * Shows the profile error in a snackbar, then resets the local flag and removes the error from the
 * view model's state so it is not shown again.
 */
package app.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.profile.ProfileUiState
import app.profile.UserProfileViewModel

/** 显示错误提示后清除错误状态 */
suspend fun SnackbarMessageEffect(
  uiState: State<ProfileUiState>,
  showError: MutableState<Boolean>,
  viewModel: UserProfileViewModel,
  snackbarHostState: SnackbarHostState
) {
  uiState.value.error?.let { errorMessage ->
    snackbarHostState.showSnackbar(message = errorMessage)
    showError.value = false
    // copy keeps every other field of the current state unchanged.
    viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(error = null)
  }
}
