/*
 * Signs in, starts and ends one drive through CarOrderRepository, then opens 驾驶明细 from the profile
 * and checks that the drive's vehicle, a total of 0 minutes and a line ending in "：15" are shown.
 */
package app.history

import app.connection.CarOrderRepository
import app.data.storage.LocalStorage
import app.payment.openFromProfile
import app.payment.waitFor
import app.result.Success
import app.testing.AppRule
import app.testing.launchApp
import app.testing.signIn
import app.testing.texts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp") // the Profile tab's shortcuts sit below its balance cards
class DrivingHistoryTest {
    @get:Rule val app = AppRule()

    @Test
    fun showsTheMonthsDrivesWithTheirTotalTime() {
        // The stand-in's demo user (500 points) drives 越野01 once, through the app's repository.
        signIn("13800000001")
        runBlocking {
            val koin = GlobalContext.get()
            val orders = koin.get<CarOrderRepository>()
            val userId = koin.get<LocalStorage>().getUserId()!!
            val order = orders.startCar(userId, "3", "2", 301, "time") as Success
            // check, not an assertion: a failed setup throws before the screen is opened, so the
            // failure points at the order rather than the UI.
            check(orders.endCar(order.data.orderId!!, userId, "normal") is Success)
        }
        val activity = launchApp().also { it.openFromProfile("驾驶明细") }
        activity.waitFor("越野01")
        val texts = activity.texts()
        // The drive ends right after it starts, so the month's total reads 0 minutes.
        assertTrue(texts.toString(), "累计：0分钟" in texts && texts.any { it.endsWith("：15") })
    }
}
