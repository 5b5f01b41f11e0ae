/*
 * Turns presses into long-press callbacks. Each press sets isPressed and stores the start time in
 * shared state. It then launches a loop in the outer scope that calls onLongPress with the elapsed
 * time every 100 ms once thresholdMillis is reached. Release or failure clears isPressed and
 * cancels that loop.
 */
package ui.control

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import io.ktor.util.date.getTimeMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 从 Composable 函数中提取的 lambda 类。
 */
class TapGestureHandler(
    private val scope: CoroutineScope,

    private val isPressed: MutableState<Boolean>,

    private val pressStartTime: MutableState<Long>,

    private val thresholdMillis: Long,

    private val onLongPress: (Long) -> Unit
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onPress = {
                isPressed.value = true
                pressStartTime.value = getTimeMillis()
                // 按住期间每 100 毫秒检查一次，超过阈值后持续回调按住时长
                val i1 = scope.launch {
                    // The loop checks isPressed every round. Example: with thresholdMillis 500, a
                    // 750 ms hold gives calls with elapsed near 500, 600 and 700.
                    while (isPressed.value) {
                        val elapsed = getTimeMillis() - pressStartTime.value
                        if (elapsed >= thresholdMillis) {
                            onLongPress(elapsed)
                        }
                        // The delay also gives cancellation a point to stop the loop.
                        delay(100L)
                    }
                }
                try {
                    tryAwaitRelease()
                    isPressed.value = false
                    // Cancelling as well as clearing the flag keeps the loop from running one more
                    // round after release.
                    i1.cancel()
                } catch (e: Exception) {
                    // If waiting ends with an exception, the same cleanup runs, so neither the
                    // flag nor the loop stays active.
                    isPressed.value = false
                    i1.cancel()
                }
            }
        )
    }
}
