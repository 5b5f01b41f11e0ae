/*
 * Suspends while a fixed snackbar notice about scanning is shown.
 */
package app.navigation

import androidx.compose.material3.SnackbarHostState

private suspend fun ScanNotImplementedCoroutine(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("扫码功能暂未实现")
}
