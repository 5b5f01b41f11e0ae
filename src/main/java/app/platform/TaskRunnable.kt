package app.platform

import com.alipay.sdk.app.PayTask
import com.dalrelor.ztsj.zentovr.presentation.utils.AlipayPayActivity
import app.ui.AlipayResult
import app.ui.SharedFlows
import app.common.DismissRunnable

/**
 * Runs one of several deferred actions; [kind] selects the action and
 * [target] and [argument] are its operands.
 */
class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    /**
     * Kind 1 casts target and argument without checks, so operands of the wrong type fail here
     * with ClassCastException. (The other kinds of this merged class were library internals.)
     */
    override fun run() {
        when (kind) {
            1 -> {
                val activity = target as AlipayPayActivity
                val orderInfo = argument as String
                // The dismiss sits in finally, so it is posted to the UI thread whether payment
                // returns normally or throws.
                try {
                    val alipay = PayTask(activity)
                    val result = alipay.payV2(orderInfo, true)
                    // A missing resultStatus becomes an empty status rather than null.
                    val status = result["resultStatus"] ?: ""
                    val memo = result["memo"]
                    val payResult = AlipayResult(status, memo, result)
                    SharedFlows.resultFlow.tryEmit(payResult)
                } catch (e: Throwable) {
                    // Any Throwable, errors included, is reported as a result built only from its
                    // message, which may be null.
                    SharedFlows.resultFlow.tryEmit(AlipayResult(e.message))
                } finally {
                    activity.runOnUiThread(DismissRunnable(activity, 1))
                }
            }
        }
    }
}
