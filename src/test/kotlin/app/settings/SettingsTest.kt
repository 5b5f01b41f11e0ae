/*
 * Tests the Settings screen, reached from the 我的 tab through the header's 设置 menu, and the update
 * offer. Links opened in the browser are read with openedUrl, which consumes a recorded start and
 * returns its data only for ACTION_VIEW, so each click is checked before the next one records
 * another start. The update test expects 1.0.6 to be offered both at start and from 检查更新.
 * updateAndExpectTheInstaller checks that the downloaded file goes to the system installer.
 */
package app.settings

import android.content.Intent
import androidx.activity.ComponentActivity
import app.data.storage.LocalStorage
import app.profile.openProfile
import app.profile.openSettings
import app.profile.openedUrl
import app.testing.AppRule
import app.testing.click
import app.testing.launchApp
import app.testing.settle
import app.testing.signInNewUser
import app.testing.texts
import com.dalrelor.ztsj.zentovr.core.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class SettingsTest {
    @get:Rule val app = AppRule()

    @Test
    fun clearsTheCacheOpensTheLinksAndLogsOut() {
        val activity = openProfile()
        activity.openSettings()
        // The app's version is shown on the screen as text.
        assertTrue("1.0.5" in activity.texts())
        activity.click("清除缓存")
        assertTrue("缓存清理成功" in activity.texts(1000))
        // The customer-service link comes from the server's system info.
        activity.click("微信客服")
        // This address comes from the server's system info rather than from AppConfig.
        assertEquals("https://kefu.example/weixin", activity.openedUrl())
        activity.click("隐私政策")
        assertEquals(AppConfig.PRIVACY_URL, activity.openedUrl())
        activity.click("用户协议")
        assertEquals(AppConfig.TERMS_URL, activity.openedUrl())
        activity.click("意见反馈")
        assertTrue("反馈类型" in activity.texts(1000))
        // Back leaves feedback and returns to Settings, where 退出登录 is clicked next.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.click("退出登录")
        activity.click("确认退出")
        settle(1000)
        assertTrue("游客体验" in activity.texts())
    }

    @Test
    fun deletesTheAccountAfterConfirming() {
        val activity = openProfile()
        activity.openSettings()
        activity.click("注销账号")
        activity.click("确定")
        // A longer settle gives the deletion request time to finish before the stored state is
        // read.
        settle(1500)
        val storage = GlobalContext.get().get<LocalStorage>()
        assertFalse(storage.isLoggedIn())
        assertTrue("游客体验" in activity.texts())
    }

    @Test
    fun offersTheNewerVersionAtTheStartAndFromSettings() {
        signInNewUser()
        // Three seconds let the start's update check reply and show its dialog.
        val activity = launchApp(3000)
        assertTrue("发现新版本 1.0.6" in activity.texts())
        // The stand-in serves a placeholder file at its download address; once it is saved, the
        // system installer is asked to open it through the app's FileProvider.
        activity.updateAndExpectTheInstaller()
        activity.click("稍后再说")
        // 稍后再说 closes the offer for now; it shows again below only because it is asked for.
        assertFalse("发现新版本 1.0.6" in activity.texts())
        activity.click("我的")
        activity.openSettings()
        activity.click("检查更新")
        assertTrue("发现新版本 1.0.6" in activity.texts(1500))
        activity.updateAndExpectTheInstaller()
    }

    /** Clicks 立即更新 and checks that the downloaded file goes to the system installer. */
    private fun ComponentActivity.updateAndExpectTheInstaller() {
        click("立即更新")
        // Three seconds let the download finish and the installer start be recorded.
        settle(3000)
        val install = shadowOf(application).nextStartedActivity
        // The install must be an ACTION_VIEW of the APK MIME type, with a content URI under the
        // app's FileProvider authority.
        assertEquals(Intent.ACTION_VIEW, install?.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content", install.data?.scheme)
        assertEquals("com.dalrelor.ztsj.fileprovider", install.data?.authority)
    }
}
