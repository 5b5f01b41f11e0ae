package app.testing

import android.content.res.Configuration
import androidx.activity.ComponentActivity
import app.connection.UserRepository
import app.data.storage.LocalStorage
import app.result.Result
import com.dalrelor.ztsj.zentovr.MainActivity
import java.net.URL
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.AndroidContextProvider
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/**
 * Frames run only as a test advances the clock (see settle), so timed screens such as the splash
 * can be seen. After the test it closes the activities it launched and lets their last frames run:
 * Compose's main dispatcher is shared by every test of the JVM, and a frame it is still waiting for
 * when Robolectric clears the looper would never come. Then it stops the Koin that each test's
 * ZentovrApplication starts, so the next test can start its own.
 */
class AppRule : ExternalResource() {
    override fun before() {
        ShadowChoreographer.setPaused(true)
        // Android creates the manifest's content providers before the Application; Robolectric
        // does not, and compose-resources takes its Context (for painterResource) from this one.
        Robolectric.setupContentProvider(AndroidContextProvider::class.java)
    }

    override fun after() {
        launched.forEach { it.pause().stop().destroy() }
        launched.clear()
        settle(100)
        stopKoin()
    }
}

private val launched = mutableListOf<ActivityController<MainActivity>>()

/** Hands the last launched activity its configuration with [change] applied, as Android reports a change. */
private fun changeConfiguration(change: Configuration.() -> Unit): ActivityController<MainActivity> =
    launched.last().also { it.configurationChange(Configuration(it.get().resources.configuration).apply(change)) }

/** Turns the phone of the last launched activity to landscape, as Android reports it. */
fun turnToLandscape(): ActivityController<MainActivity> = changeConfiguration {
    orientation = Configuration.ORIENTATION_LANDSCAPE
    screenWidthDp = screenHeightDp.also { screenHeightDp = screenWidthDp }
}

/** Switches the phone to dark mode, a change MainActivity does not declare, so Android recreates it. */
fun switchToDarkMode(): ComponentActivity =
    changeConfiguration { uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL }.get()

/** Starts MainActivity as the launcher does; the Application has already started Koin. */
fun launchApp(millis: Long = 2000): ComponentActivity =
    Robolectric.buildActivity(MainActivity::class.java).also { launched += it }.setup().get().also { settle(millis) }

/**
 * Signs a new user in through the app's own repository (as a first start's login would) and
 * accepts the consent, so that the next launch goes straight to the main screen. Returns the phone.
 */
fun signInNewUser(): String = signIn(newPhone())

/** As signInNewUser, for the user of [phone] (a seed user of the API stand-in, or a new one). */
fun signIn(phone: String): String = runBlocking {
    val koin = GlobalContext.get()
    val users = koin.get<UserRepository>()
    users.sendSmsCode(phone, "login")
    check(users.login(phone, smsCode(phone, "login")) is Result.Success) { "sign-in failed" }
    koin.get<LocalStorage>().settings.putBoolean("accepted_terms", true)
    phone
}

/**
 * Signs a new user in and starts the app on the main screen, with the start's update offer put off:
 * the API stand-in always has a newer version (1.0.6 > 105), and its dialog covers the screen until
 * 稍后再说 is clicked.
 */
fun launchSignedIn(): ComponentActivity {
    signInNewUser()
    return launchApp(3000).also { it.click("稍后再说") }
}

/** A phone number no other test uses, so each test signs up a user of its own on the stand-in. */
fun newPhone(): String = "139" + (1..8).map { Random.nextInt(10) }.joinToString("")

/** The SMS code the API stand-in last sent to [phone] for [scene] (read through its test endpoint). */
fun smsCode(phone: String, scene: String): String =
    JSONObject(URL("${System.getProperty("zentovr.base_url")}/_test/sms?phone=$phone&scene=$scene").readText())
        .getJSONObject("data").getString("code")
