/*
 * Turns payment result events into snackbar messages and UI state. Each handler writes a message
 * into state1, shows it, and for final outcomes then calls setProcessing with false on state2.
 * WeChat results are keyed by an integer code and Alipay results by a status string.
 * onPayWechatStatus instead copies an event's progress into a float state.
 */
package app.payment

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.event.ProgressEvent
import app.ui.AlipayResult
import app.ui.WeChatResult

object PayStatusCollector {

    suspend fun onPayStatus(
        event: WeChatResult,
        snackbarHostState: SnackbarHostState,
        state1:MutableState<String?>,
        state2:MutableState<Boolean>
    ) {
        // Code 10 only shows a message and leaves the processing flag as it is. Codes 0 and -2,
        // and any code not listed, clear the flag.
        when (event.code) {
            0 -> {
                state1.value = "支付成功"
                state1.value?.let {
                    // showSnackbar suspends until the snackbar is dismissed, so setProcessing
                    // below runs only after that.
                    snackbarHostState.showSnackbar(it)
                }
                PaymentIconComposable.setProcessing(state2,false)
            }

            10 -> {
                state1.value = "订单创建成功，已尝试跳转微信，请完成支付"
                state1.value?.let {
                    snackbarHostState.showSnackbar(it)
                }
            }

            -2 -> {
                state1.value = "你已放弃支付"
                state1.value?.let {
                    snackbarHostState.showSnackbar(it)
                }
                PaymentIconComposable.setProcessing(state2,false)
            }

            else -> {
                // Falls back to the generic failure text when the event carries no message.
                state1.value = event.message ?: "支付失败，请重试"
                state1.value?.let {
                    snackbarHostState.showSnackbar(it)
                }
                PaymentIconComposable.setProcessing(state2,false)
            }
        }
    }


    suspend fun onPayResult(
        event: AlipayResult,
        snackbarHostState: SnackbarHostState,
        state1:MutableState<String?>,
        state2:MutableState<Boolean>
    ){
        // "8000" and "6004" do nothing, so processing stays true and no message is shown. "4000"
        // and unlisted statuses behave the same.
        when (event.status) {
            "9000" -> {
                state1.value = "支付成功"
                state1.value?.let {
                    snackbarHostState.showSnackbar(it)
                }
                PaymentIconComposable.setProcessing(state2,false)
            }
            // Pending or unknown results leave the state unchanged
            "8000", "6004" -> {
            }
            "6001" -> {
                state1.value = "你已放弃支付"
                state1.value?.let {
                    snackbarHostState.showSnackbar(it)
                }
                PaymentIconComposable.setProcessing(state2,false)
            }
            "4000" -> {
                state1.value = "支付失败，请重试"
                state1.value?.let {
                    snackbarHostState.showSnackbar(it)
                }
                PaymentIconComposable.setProcessing(state2,false)
            }
            else -> {
                state1.value = "支付失败，请重试"
                state1.value?.let {
                    snackbarHostState.showSnackbar(it)
                }
                PaymentIconComposable.setProcessing(state2,false)

            }
        }
    }
    suspend fun onPayWechatStatus(
        event: ProgressEvent,
        codeList: State<List<*>>,
        state1: MutableState<Boolean>,
        state2: MutableFloatState
    ) {
        val listOfInt = codeList.value

        // Both states change only when the list holds two or more entries. With zero or one entry
        // they keep their old values. progress is written without any range check.
        if (listOfInt.size > 1) {
            state1.value = true
            state2.floatValue = event.progress
        }
    }

}
