package app.navigation

import androidx.compose.runtime.MutableState
import com.dalrelor.ztsj.zentovr.domain.model.PaymentMethod

/**
 * No-argument callback that writes a fixed value into [state]; [kind] picks the value.
 * 19 and 20 pick the recharge screen's payment method.
 */
class DismissLambda(private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            19 -> (state as MutableState<PaymentMethod>).value = PaymentMethod.ALIPAY
            20 -> (state as MutableState<PaymentMethod>).value = PaymentMethod.WECHAT
        }
    }
}
