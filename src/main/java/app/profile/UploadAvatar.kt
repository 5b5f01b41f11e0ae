/*
 * Changes the avatar in two server steps. launchAvatarUpload starts an UploadAvatar in the view
 * model's scope. The upload first sends the image bytes to get a URL, then saves a copy of the
 * current user with that URL as the avatar. Both steps go through the auth repository, and
 * isLoading stays raised until one branch clears it.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.result.Failure
import app.result.Success
import kotlinx.coroutines.launch

/** Uploads a picked avatar image (navigation.ComposeLambda kind 0). */
fun launchAvatarUpload(viewModel: UserProfileViewModel, bytes: ByteArray, name: String): Unit {
    viewModel.viewModelScope.launch { UploadAvatar(viewModel, bytes, name)() }
    return Unit
}

class UploadAvatar(
    private val viewModel: UserProfileViewModel,
    private val imageBytes: ByteArray,
    private val fileName: String
) {
    suspend operator fun invoke() {
        viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = true)

        // 先上传图片拿到 url
            val current = viewModel._user.value
            // The user is checked before any upload, so no file is sent when no user is loaded.
            // The early return also clears isLoading.
            if (current == null) {
                viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = false, error = "未登录，无法更新头像")
                return
            }

            val auth = viewModel.userRepository as app.remote.AuthRepositoryImpl
            when (val uploadResult = auth.uploadFile(imageBytes, fileName)) {
                is Success -> {
                    val url = uploadResult.value
                    // Only the avatar changes. Every other field comes from the user snapshot read
                    // before the upload started.
                    val updated = current.copy(avatar = url)
                    when (val updateResult = auth.updateUser(updated)) {
                        is Success -> {
                            // The user returned by updateUser replaces _user, not the locally
                            // built copy.
                            viewModel._user.value = updateResult.value
                            viewModel._uiState.value = viewModel._uiState.value.copy(
                                isLoading = false,
                                profileUpdated = true
                            )
                        }
                        is Failure -> {
                            viewModel._uiState.value = viewModel._uiState.value.copy(
                                isLoading = false,
                                error = "更新用户信息失败: ${updateResult.exception.message}"
                            )
                        }
                        else -> {
                            // A result that is neither Success nor Failure only clears isLoading
                            // and leaves error and profileUpdated untouched.
                            viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = false)
                        }
                    }
                }
                is Failure -> {
                    viewModel._uiState.value = viewModel._uiState.value.copy(
                        isLoading = false,
                        error = "上传头像失败: ${uploadResult.exception.message}"
                    )
                }
                else -> {
                    // As in the inner branch, an unmatched upload result only clears isLoading.
                    viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = false)
                }
            }
    }
}
