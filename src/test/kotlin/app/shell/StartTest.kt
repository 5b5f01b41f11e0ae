/*
 * Tests the app's start and configuration changes: the splash and then the consent sheet on a
 * fresh install, a rotation that keeps the same activity, and a dark-mode switch that recreates
 * it. After each change, the session and the server connection must still work.
 */
package app.shell

import app.connection.UserRepository
import app.data.storage.LocalStorage
import app.result.Result
import app.testing.AppRule
import app.testing.launchApp
import app.testing.launchSignedIn
import app.testing.settle
import app.testing.switchToDarkMode
import app.testing.texts
import app.testing.turnToLandscape
import com.dalrelor.ztsj.zentovr.core.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val app = AppRule()

    @Test
    fun showsTheSplashThenTheConsentSheetOnAFreshInstall() {
        // With millis = 0 no frames have run yet, so the splash is what a short settle shows.
        val activity = launchApp(millis = 0)
        assertTrue(AppConfig.APP_NAME in activity.texts(100))
        settle(2000)
        val texts = activity.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("用户协议与隐私政策", "同意并继续", "不同意，退出")))
        // The sign-in screen already lies behind the consent sheet.
        assertTrue("游客体验" in texts)
    }

    @Test
    fun turningThePhoneKeepsTheActivityTheSessionAndTheScreen() {
        val activity = launchSignedIn()
        val controller = turnToLandscape()
        settle(1000)
        // The same instance proves the rotation was handled without recreating the activity.
        assertSame(activity, controller.get())
        assertTrue(GlobalContext.get().get<LocalStorage>().isLoggedIn())
        val texts = activity.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("主页", "排行榜", "车辆", "我的")))
    }

    @Test
    fun switchingToDarkModeKeepsTheSessionAndTheServerConnection() {
        val activity = launchSignedIn()
        // Dark mode recreates the activity, so a new instance comes back.
        assertNotSame(activity, switchToDarkMode())
        // The shutdown cleanup, had it started, runs on a background thread.
        Thread.sleep(1000)
        assertTrue(GlobalContext.get().get<LocalStorage>().isLoggedIn())
        // A forced session refresh must still reach the server after the old activity was
        // destroyed.
        assertTrue(runBlocking { GlobalContext.get().get<UserRepository>().refreshSession(force = true) } is Result.Success)
    }
}
