/*
 * Builds the click callback for a pay button: each call checks the captured amount and flag, then
 * shows an error snackbar or starts a recharge order. argKey and argTrue are captured when the
 * callback is made, so later changes need a new callback.
 */
package app.payment

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.connection.PointsRepository
import com.dalrelor.ztsj.zentovr.domain.model.PaymentMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun createPayClickHandler(
    argKey: Double?,
    argView: CoroutineScope,
    argTrue: Boolean,
    argSnackbar: SnackbarHostState,
    argIndexState: MutableState<Boolean>,
    argSymbolsState: PointsRepository,
    argVerifier: State<PaymentMethod>,
    argNameState: MutableState<String?>
): () -> Unit {
    return {
        val amount = argKey
        when {
            // A null, zero or negative amount is rejected before argTrue is checked, so it always
            // gets the invalid-amount message.
            amount == null || amount <= 0 -> {
                argView.launch { app.payment.ShowInvalidAmountSnackbar(argSnackbar) }
            }
            !argTrue -> {
                argView.launch { app.payment.ShowMinimumAmountSnackbar(argSnackbar) }
            }
            else -> {
                // The processing flag is set synchronously, before the order coroutine is
                // launched.
                PaymentIconComposable.setProcessing(argIndexState, true)
                argView.launch {
                    CreateRechargeOrderAction(
                        argSymbolsState,
                        amount,
                        argSnackbar,
                        argNameState,
                        argVerifier,
                        argIndexState
                    )
                }
            }
        }
    }
}
