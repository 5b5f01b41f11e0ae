package ui.control

import android.Manifest
import android.os.Looper
import app.testing.AppRule
import app.testing.click
import app.testing.settle
import app.testing.texts
import com.dalrelor.ztsj.zentovr.domain.model.DeviceStatus
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The drive screen's jobs against the API, broker, vehicle and camera SDK stand-ins (seed user 1, 500 points; 赛车01 in 城市赛道). */
@RunWith(RobolectricTestRunner::class)
// A phone held sideways, as the drive screen is laid out for.
@Config(shadows = [RealSleepSystemClock::class], qualifiers = "w780dp-h360dp-land")
class DriveTest {
    @get:Rule val app = AppRule()

    @After fun endOrder() = endOpenOrder()

    @Test
    fun startOpensAnOrderWithVideoAndStopEndsItAndTakesThePoints() {
        val activity = openDrive("13800000001", "1", "1", 101)
        assertTrue(activity.texts().containsAll(listOf("套餐：体验10分钟（10分钟，电池10）", "未连接视频")))
        val before = points()
        activity.startControl()
        assertEquals(DeviceStatus.IN_USE, vehicle("1", "1").status)
        assertTrue("the camera view replaces the placeholder", "未连接视频" !in activity.texts())
        activity.click("停止控制")
        waitFor(what = "the order to end") { vehicle("1", "1").status == DeviceStatus.IDLE }
        assertEquals(before - 10, points())
        assertTrue(activity.texts().containsAll(listOf("开始控制", "未连接视频")))
    }

    @Test
    fun withTooFewPointsTheRefusalRollsBackAndOffersRecharge() {
        val activity = openDrive("13800000002", "1", "1", 101)
        activity.click("开始控制")
        waitFor(what = "the refusal") { activity.texts(0).containsAll(listOf("电池余额不足", "去充值", "未连接视频")) }
        assertEquals(DeviceStatus.IDLE, vehicle("1", "1").status)
        assertEquals(5L, points())
    }

    @Test
    fun directionButtonsDriveTheVehicleStopOnReleaseAndItsVoltageShows() {
        val activity = openDrive("13800000001", "1", "1", 101)
        Broker("device/ZV-CAR-0001/control").use { broker ->
            activity.startControl()
            activity.hold(1, 100) // 前进, a tap: throttleMax
            activity.hold(2, 400) // 左, held: throttleMid
            waitFor(what = "the stops in ${broker.messages}") { broker.messages.count { it.second == """{"command":"stop_all"}""" } == 2 }
            val sent = broker.on("device/ZV-CAR-0001/control").distinct()
            assertEquals(listOf("""{"motor":"A","speed":2000,"direction":1}""", """{"command":"stop_all"}""",
                """{"motor":"B","speed":2000,"direction":1}""", """{"motor":"B","speed":1500,"direction":1}"""), sent)
        }
        waitFor(what = "the voltage") { activity.texts(0).containsAll(listOf("85.0%", "8.10V")) }
        activity.click("停止控制")
    }

    @Test
    fun heartbeatEveryTenSecondsAndThePackageEndStopsControl() {
        val activity = openDrive("13800000001", "1", "1", 101)
        Broker("/driving/heartbeat/#").use { broker ->
            activity.startControl()
            waitFor(what = "the first heartbeat") { broker.messages.size == 1 }
            assertTrue(broker.messages[0].first == "/driving/heartbeat/1/1")
            settle(500) // the first heartbeat returns before the 10 s wait begins
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            waitFor(what = "the second heartbeat") { broker.messages.size == 2 }
            activity.texts().let { assertTrue("$it", it.any { t -> t.matches(Regex("0:1\\d")) }) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(590)) // the package's 10 minutes
            waitFor(what = "the order to end") { vehicle("1", "1").status == DeviceStatus.IDLE }
            assertTrue("开始控制" in activity.texts())
        }
    }

    @Test
    fun listenAndTalkToggle() {
        val activity = openDrive("13800000001", "1", "1", 101)
        activity.startControl()
        activity.click("静音")
        waitFor(what = "listening") { "开音" in activity.texts(0) }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity.click("闭麦")
        waitFor(what = "talking") { "开麦" in activity.texts(0) }
        activity.click("开麦")
        activity.click("开音")
        waitFor(what = "both off") { activity.texts(0).containsAll(listOf("静音", "闭麦")) }
        activity.click("停止控制")
    }

    @Test
    fun reportsTheVenueFromTheDriveScreen() {
        val activity = openDrive("13800000001", "1", "1", 101)
        activity.click("⚠️举报")
        activity.click("网络暴力")
        activity.click("提交")
        waitFor(what = "the answer") { "举报成功" in activity.texts(0) }
    }

    @Test
    fun switchingVehicleEndsTheOrderAndOffersTheOtherFreeVehicle() {
        val activity = openDrive("13800000001", "1", "1", 101)
        activity.startControl()
        activity.click("换车")
        waitFor(3, "the free vehicles") { activity.texts(0).containsAll(listOf("可换的车辆", "赛车03")) }
        activity.click("赛车03")
        waitFor(what = "the switch") { "已切换" in activity.texts(0) }
        waitFor(what = "the first order to end") { vehicle("1", "1").status == DeviceStatus.IDLE }
        assertTrue("开始控制" in activity.texts())
    }

    @Test
    fun leavingTheScreenEndsTheOrder() {
        val activity = openDrive("13800000001", "1", "1", 101)
        activity.startControl()
        activity.click("返回")
        waitFor(what = "the order to end") { vehicle("1", "1").status == DeviceStatus.IDLE }
        settle(500)
        assertTrue("停止控制" !in activity.texts())
    }
}
