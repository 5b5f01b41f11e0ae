package app.payment

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.ui.AlipayResult
import app.ui.SharedFlows
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    /**
     * Hands each Alipay result to PayStatusCollector.onPayResult, which writes and shows its
     * message; showSnackbar suspends until dismissed, so results show one at a time.
     */
    suspend fun RechargeMessageCollector(
        snackbarHostState: SnackbarHostState,
        messageState: MutableState<String?>,
        isProcessing: MutableState<Boolean>
    ) {
        SharedFlows.resultFlow.collect { result ->
            withContext(Dispatchers.Main) {
                PayStatusCollector.onPayResult(result as AlipayResult, snackbarHostState, messageState, isProcessing)
            }
        }
    }
