package app.payment

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.ui.SharedFlows
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    /**
     * Writes each signal as an error message; showSnackbar suspends until dismissed, so alerts
     * show one at a time.
     */
    suspend fun RechargeAlertCollector(
        snackbarHostState: SnackbarHostState,
        messageState: MutableState<String?>,
        messageIsErrorState: MutableState<Boolean>
    ) {
        SharedFlows.signalFlow.collect { result ->
            withContext(Dispatchers.Main) {
                messageState.value = result
                // The message collector sets false here instead.
                messageIsErrorState.value = true
                snackbarHostState.showSnackbar(messageState.value!!)
            }
        }
    }
