/*
 * Checks that the recharge history of a new user, who has no recharges, keeps its month selector:
 * choosing the previous month replaces the current month's label while the empty state remains.
 */
package app.payment

import app.testing.AppRule
import app.testing.click
import app.testing.launchApp
import app.testing.signInNewUser
import app.testing.texts
import java.time.YearMonth
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RechargeHistoryTest {
    @get:Rule val app = AppRule()

    /**
     * The month is zero-padded to two digits, so month 3 shows as 03.
     */
    private fun YearMonth.label() = "%d年%02d月".format(year, monthValue)

    @Test
    fun anEmptyMonthStillOffersTheMonthSelector() {
        signInNewUser()
        val activity = launchApp().also { it.openFromProfile("充值记录") }
        activity.waitFor("暂无充值记录")
        val now = YearMonth.now()
        // Clicking the current month's label opens the selector, where the previous month is then
        // chosen.
        activity.click(now.label())
        activity.click(now.minusMonths(1).label())
        activity.waitFor("暂无充值记录")
        assertTrue(activity.texts().toString(), now.minusMonths(1).label() in activity.texts() && now.label() !in activity.texts())
    }
}
