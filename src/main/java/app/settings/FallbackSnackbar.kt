/*
 * Suspends while a snackbar shows one fixed message.
 */
package app.settings

import androidx.compose.material3.SnackbarHostState

internal suspend fun FallbackSnackbar(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("未获取到客服链接")
}
