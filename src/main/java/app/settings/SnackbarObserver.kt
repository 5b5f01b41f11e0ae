/*
 * Launches a snackbar for a pending status message, then clears the message in the view model.
 */
package app.settings

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private suspend fun SnackbarObserver(
    messageState: State<String?>,
    scope: CoroutineScope,
    viewModel: SettingsViewModel,
    snackbarHostState: SnackbarHostState,
) {
    // A null message returns early, so nothing is launched or cleared.
    val message = messageState.value ?: return
    scope.launch {
        snackbarHostState.showSnackbar(message)
    }
    // Cleared at once, without waiting for the launched snackbar to finish.
    viewModel._statusMessage.value = null
}
