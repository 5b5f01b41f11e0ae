/*
 * Shows a snackbar when the profile state flags a finished update, then calls clearMessage on the
 * view model.
 */
package app.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import app.profile.ProfileUiState
import app.profile.UserProfileViewModel

/** 头像更新成功提示 */
suspend fun AvatarUpdateSuccessEffect(
  snackbarHostState: SnackbarHostState,
  viewModel: UserProfileViewModel,
  uiState: State<ProfileUiState>
) {

  if (uiState.value.profileUpdated) {
    snackbarHostState.showSnackbar(message = "头像更新成功")
    // showSnackbar suspends until the snackbar is dismissed, so this runs only after it leaves the
    // screen.
    viewModel.clearMessage()
  }
}
