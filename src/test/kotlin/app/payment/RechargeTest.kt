/*
 * Tests the recharge screen's amount rules and its payment paths. openRecharge signs in a new user
 * and opens 充值 from the Profile tab. A pay button makes the app ask the system for a payment
 * activity, which Robolectric only records; startRequestedActivity takes that Intent and builds
 * the activity itself. After each answer the test waits for its message and for the pay button to
 * return. The callback test builds the SDK's answer with weChatPayAnswer and starts
 * WXPayEntryActivity directly.
 */
package app.payment

import android.app.Activity
import app.testing.AppRule
import app.testing.click
import app.testing.isDisabled
import app.testing.launchApp
import app.testing.signInNewUser
import app.testing.texts
import app.testing.type
import com.dalrelor.ztsj.wxapi.WXPayEntryActivity
import com.dalrelor.ztsj.zentovr.presentation.utils.AlipayPayActivity
import com.dalrelor.ztsj.zentovr.presentation.utils.WeChatPayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RechargeTest {
    @get:Rule val app = AppRule()

    private fun openRecharge() = run {
        signInNewUser()
        launchApp().also { it.openFromProfile("充值") }
    }

    /** Starts the payment screen the recharge screen asked the system for, as the system would. */
    private fun startRequestedActivity(expected: Class<out Activity>) {
        // Consumes a recorded start, or returns null when nothing was started, in which case the
        // class name check fails.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(expected.name, intent?.component?.className)
        // setup takes the activity through create, start and resume, as a start by the system
        // would.
        Robolectric.buildActivity(expected, intent).setup()
    }

    @Test
    fun anAmountBelowTheMinimumCannotBePaid() {
        val activity = openRecharge()
        assertTrue(activity.texts().containsAll(listOf("电池购买", "其他电池购买（最低￥10起购）", "支付元")))
        // The non-numeric "x" is dropped, so the field keeps "9.5".
        activity.type("9.5x")
        assertTrue(activity.texts().toString(), "9.5" in activity.texts())
        // 9.5 is below the ¥10 minimum; the label shows two decimals, "支付9.50元", and the button is
        // disabled.
        assertTrue(activity.isDisabled("支付9.50元"))
        activity.type("12")
        // A whole amount is shown without decimals.
        assertFalse(activity.isDisabled("支付12元"))
    }

    @Test
    fun alipayCreatesAPendingOrderAndTheCancelledAnswerEndsTheWait() {
        val activity = openRecharge()
        activity.click("￥ 50")
        activity.click("支付50元")
        // While the payment is pending, the pay button's label is gone.
        assertFalse(activity.texts().toString(), "支付50元" in activity.texts())
        startRequestedActivity(AlipayPayActivity::class.java)
        // The payment activity answers as cancelled, and the screen reports it before offering the
        // button again.
        activity.waitFor("你已放弃支付")
        activity.waitFor("支付50元")

        activity.click("返回")
        activity.openFromProfile("充值记录")
        activity.waitFor("支付宝支付")
        // The order is still recorded in the history, marked 待付.
        assertTrue(activity.texts().toString(), "待付" in activity.texts())
    }

    @Test
    fun weChatWithoutTheWeChatAppFailsAndEndsTheWait() {
        val activity = openRecharge()
        activity.click("微信")
        activity.type("15")
        activity.click("支付15元")
        startRequestedActivity(WeChatPayActivity::class.java)
        // No payment app answers under Robolectric, so the request fails and the screen reports
        // it.
        activity.waitFor("支付失败，请重试")
        activity.waitFor("支付15元")
    }

    @Test
    fun theWeChatCallbackReachesTheRechargeScreen() {
        val activity = openRecharge()
        // The answer carries errCode -2, which the recharge screen shows as the cancelled message;
        // it arrives through a separate activity.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, weChatPayAnswer(-2)).setup()
        assertTrue(activity.texts().toString(), "你已放弃支付" in activity.texts())
    }
}
