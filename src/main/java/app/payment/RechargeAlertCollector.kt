package app.payment

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.ui.SharedFlows
import app.ui.WeChatResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    /**
     * Hands each WeChat result to PayStatusCollector.onPayStatus, which writes and shows its
     * message; showSnackbar suspends until dismissed, so alerts show one at a time.
     */
    suspend fun RechargeAlertCollector(
        snackbarHostState: SnackbarHostState,
        messageState: MutableState<String?>,
        isProcessing: MutableState<Boolean>
    ) {
        SharedFlows.signalFlow.collect { result ->
            withContext(Dispatchers.Main) {
                PayStatusCollector.onPayStatus(result as WeChatResult, snackbarHostState, messageState, isProcessing)
            }
        }
    }
