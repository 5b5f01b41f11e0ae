package ui.control

import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.findViewTreeCompositionContext
import androidx.navigation.NavHostController
import app.connection.CategoryRepository
import app.data.storage.LocalStorage
import app.connection.DevicePackageRepository
import app.connection.PointsRepository
import app.testing.click
import app.testing.launchApp
import app.testing.signIn
import app.testing.texts
import com.dalrelor.ztsj.zentovr.domain.model.Device
import app.result.Success
import app.testing.nodes
import app.testing.settle
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route
import kotlinx.coroutines.runBlocking
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.koin.core.context.GlobalContext
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections

/**
 * Interim: selects vehicle [deviceId] of venue [venueId] with package [packageId] into the state
 * holders the navigation host keeps (as the venue and package screens do), then opens the drive screen.
 */
fun ComponentActivity.enterDrive(venueId: String, deviceId: String, packageId: Long?) {
    val koin = GlobalContext.get()
    val device = runBlocking { (koin.get<CategoryRepository>().getDevices(venueId) as Success).data.first { it.id == deviceId } }
    val pkg = packageId?.let { id -> runBlocking { koin.get<DevicePackageRepository>().fetchDevicePackages(deviceId.toLong()) }.first { it.id == id } }
    val content = (window.decorView.findViewById<ViewGroup>(android.R.id.content))!!.getChildAt(0)
    val recomposer = content.findViewTreeCompositionContext() as Recomposer
    val compositions = Recomposer::class.java.getDeclaredField("_knownCompositions").apply { isAccessible = true }.get(recomposer) as List<*>
    val graph = compositions.asSequence().flatMap { c ->
        val table = c!!.javaClass.getMethod("getSlotTable\$runtime").invoke(c)
        (table.javaClass.getMethod("getSlots").invoke(table) as Array<*>).asSequence()
    }.firstOrNull { it?.javaClass?.simpleName == "AppNavGraph" } ?: error("no navigation host: ${texts()}")
    fun <T> field(name: String): T = graph.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(graph) as T
    field<MutableState<Any?>>("deviceState").value = device
    field<MutableState<Any?>>("selectedPackageState").value = pkg
    field<MutableState<Any?>>("controlState").value = LiveRoom(id = venueId, name = "", streamerName = "", businessHours = "")
    runOnUiThread { field<NavHostController>("navController").navigate(Route.DeviceControl) }
    settle(1000)
}

/** Watches broker topics with its own Paho client, as the vehicle and the backend do. */
class Broker(vararg topics: String) : AutoCloseable {
    val messages: MutableList<Pair<String, String>> = Collections.synchronizedList(mutableListOf())
    private val client = MqttClient(System.getProperty("zentovr.mqtt_broker"), "test_" + System.nanoTime(), MemoryPersistence()).apply {
        connect()
        topics.forEach { t -> subscribe(t) { topic, m -> messages += topic to String(m.payload) } }
    }
    fun on(topic: String) = synchronized(messages) { messages.filter { it.first == topic }.map { it.second } }
    override fun close() { client.disconnect(); client.close() }
}

/** Holds the [index]-th drive button (0 后退 1 前进 2 左 3 右) for [millis], then lifts the finger. */
fun ComponentActivity.hold(index: Int, millis: Long) {
    val button = nodes().filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("后退") }[index]
    val at = button.boundsInWindow.center
    fun touch(action: Int) {
        val now = SystemClock.uptimeMillis()
        window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at.x, at.y, 0))
    }
    touch(MotionEvent.ACTION_DOWN)
    settle(millis)
    touch(MotionEvent.ACTION_UP)
    settle(300)
}

/** The activity the last openDrive started (for failure messages). */
var currentActivity: ComponentActivity? = null

/** Waits up to [seconds] for [condition], letting frames and real time pass. */
fun waitFor(seconds: Int = 10, what: String = "condition", condition: () -> Boolean) {
    repeat(seconds * 5) { if (condition()) return; settle(200) }
    check(condition()) { "timed out waiting for $what; on screen: ${(currentActivity ?: return@check "").texts(0)}" }
}

/** Signs [phone] in, launches the app, puts the update offer aside and opens the drive screen. */
fun openDrive(phone: String, venueId: String, deviceId: String, packageId: Long?): ComponentActivity {
    signIn(phone)
    val activity = launchApp().also { currentActivity = it }
    waitFor(what = "the main screen") { "主页" in activity.texts(0) }
    if ("稍后再说" in activity.texts()) activity.click("稍后再说")
    activity.enterDrive(venueId, deviceId, packageId)
    return activity
}

/** 开始控制, then waits until the drive buttons show. */
fun ComponentActivity.startControl() {
    click("开始控制")
    waitFor(what = "control to start") { "停止控制" in texts(0) }
}

/** The signed-in user's points on the API stand-in. */
fun points(): Long = runBlocking { (GlobalContext.get().get<PointsRepository>().fetchUserPoints() as Success).data }

/** The vehicle's state on the API stand-in. */
fun vehicle(venueId: String, deviceId: String): Device =
    runBlocking { (GlobalContext.get().get<CategoryRepository>().getDevices(venueId) as Success).data.first { it.id == deviceId } }

/** Ends whatever order a failed test left open for the signed-in user (carend without an order id), so the next test can start one. */
fun endOpenOrder() {
    val storage = GlobalContext.getOrNull()?.get<LocalStorage>() ?: return
    val token = storage.getAccessToken() ?: return
    val http = URL("${System.getProperty("zentovr.base_url")}/api/v1/app/carend").openConnection() as HttpURLConnection
    http.requestMethod = "POST"
    http.doOutput = true
    http.setRequestProperty("Authorization", "Bearer $token")
    http.setRequestProperty("Content-Type", "application/json")
    http.outputStream.use { it.write("""{"userId":${storage.getUserId()},"status":"Exit"}""".toByteArray()) }
    http.inputStream.use { it.readBytes() }
}
