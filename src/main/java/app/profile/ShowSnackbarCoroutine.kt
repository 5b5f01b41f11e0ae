/*
 * Shows a fixed snackbar saying no customer-service link was obtained, suspending until it is
 * dismissed.
 */
package app.profile

import androidx.compose.material3.SnackbarHostState

class ShowSnackbarCoroutine(private val snackbarHostState: SnackbarHostState) {
    suspend fun invokeSuspend() {
        snackbarHostState.showSnackbar(
            message = "未获取到客服链接"
        )
    }
}
