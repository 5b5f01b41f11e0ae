/*
 * Shows 选择成功 with the long duration; invoke suspends until the snackbar is dismissed or times out.
 */
package ui.control

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

/**
 * 从 Composable 函数中提取的 lambda 类。
 */
class SelectionSuccessSnackbar(
    private val snackbarHostState: SnackbarHostState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snackbarHostState.showSnackbar("选择成功", duration = SnackbarDuration.Long)
    }
}
