package app.payment

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.ui.SharedFlows
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    /**
     * Writes each result as a non-error message; showSnackbar suspends until dismissed, so results
     * show one at a time.
     */
    suspend fun RechargeMessageCollector(
        snackbarHostState: SnackbarHostState,
        messageState: MutableState<String?>,
        messageIsErrorState: MutableState<Boolean>
    ) {
        SharedFlows.resultFlow.collect { result ->
            withContext(Dispatchers.Main) {
                messageState.value = result
                // The alert collector sets true here instead.
                messageIsErrorState.value = false
                snackbarHostState.showSnackbar(messageState.value!!)
            }
        }
    }
