/*
 * Toggles talk on the camera controller from a coroutine. When isActive is true, talk is turned
 * off directly. Otherwise the microphone permission is requested first, and talk is enabled only
 * if that request returns normally. An exception from the request or from enabling talk shows a
 * snackbar asking the user to allow recording.
 */
package ui.control

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import app.device2.CameraController
import dev.icerock.moko.permissions.Permission
import dev.icerock.moko.permissions.PermissionsController
import kotlinx.coroutines.CoroutineScope

/**
 * 从 Composable 函数中提取的 lambda 类。
 */
class RecordAudioPermissionRequester(
    private val permissions: PermissionsController,

    private val controller: CameraController,
    private val snackbarHostState: SnackbarHostState,

    private val isActive: State<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (isActive.value) {
            controller.setTalkEnabled(false)
        } else {
            try {
                permissions.providePermission(Permission.RECORD_AUDIO)
                controller.setTalkEnabled(true)
            } catch (e_catch: Exception) {
                snackbarHostState.showSnackbar("请开启录音权限以使用对讲功能")
            }
        }
    }
}
