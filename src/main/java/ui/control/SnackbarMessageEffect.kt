package ui.control

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

/**
 * 显示 [message] 的 Snackbar 消息提示。
 *
 * 当 [message] 非空且非空白时，以 [SnackbarDuration.Long] 时长在 [snackbarHostState] 上显示消息。
 *
 * @param snackbarHostState 用于管理并显示 Snackbar 的主机状态。
 * @param message 要显示的消息文本；若为 `null` 或空白则不显示。
 */
suspend fun SnackbarMessageEffect(snackbarHostState: SnackbarHostState, message: String?) {
    // Null, empty and whitespace-only messages return without showing anything.
    if (message.isNullOrBlank()) return
    // showSnackbar suspends until the snackbar is dismissed or times out.
    snackbarHostState.showSnackbar(message = message, duration = SnackbarDuration.Long)
}
