/*
 * Flips audio on the camera controller by reading isActive once and passing its negation to
 * setAudioEnabled: active turns audio off, inactive turns it on.
 */
package ui.control

import androidx.compose.runtime.State
import app.device2.CameraController
import kotlinx.coroutines.CoroutineScope

/**
 * 从 Composable 函数中提取的 lambda 类。
 */
class ToggleActiveJob(
    private val controller: CameraController,

    private val isActive: State<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val active = isActive.value
        val y = !active
        controller.setAudioEnabled(y)
    }
}
