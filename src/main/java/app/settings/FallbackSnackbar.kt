package app.settings

import androidx.compose.material3.SnackbarHostState

/**
 * The returned block suspends its caller until this snackbar is dismissed or times out.
 */
internal fun FallbackSnackbar(snackbarHostState: SnackbarHostState): suspend () -> Unit = {
    snackbarHostState.showSnackbar("未获取到客服链接")
}
