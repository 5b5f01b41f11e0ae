package app.navigation

import androidx.compose.runtime.MutableState
import com.dalrelor.ztsj.zentovr.domain.model.PaymentMethod

/**
 * Click and dismiss callback over one state: kinds 19 and 20 pick the recharge screen's payment
 * method (Alipay, WeChat); kinds 2, 4 and 7 toggle a Boolean (the password eye buttons); every
 * other kind sets the Boolean to false (closing a dialog or sheet).
 */
@Suppress("UNCHECKED_CAST")
class DismissLambda(private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            19 -> (state as MutableState<PaymentMethod>).value = PaymentMethod.ALIPAY
            20 -> (state as MutableState<PaymentMethod>).value = PaymentMethod.WECHAT
            2, 4, 7 -> (state as MutableState<Boolean>).let { it.value = !it.value }
            else -> (state as MutableState<Boolean>).value = false
        }
    }
}
