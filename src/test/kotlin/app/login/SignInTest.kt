/*
 * Drives the sign-in flow under Robolectric, each test from a fresh launch of MainActivity through
 * launchApp. Tests act on the Compose screen by its visible texts and then check both the screen
 * and the state behind it: LocalStorage's login flag, the user UserRepository reports, or the
 * process kill recorded by ShadowProcess. SMS codes are read with smsCode only after the screen
 * has asked for one, so the click on 获取验证码 must come first. Phone numbers from newPhone keep each
 * test's user apart from the others'.
 */
package app.login

import android.os.Process
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import app.connection.UserRepository
import app.data.storage.LocalStorage
import app.result.Result
import app.testing.AppRule
import app.testing.click
import app.testing.launchApp
import app.testing.newPhone
import app.testing.rootViews
import app.testing.signInNewUser
import app.testing.smsCode
import app.testing.texts
import app.testing.type
import com.dalrelor.ztsj.zentovr.core.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowProcess

/** The jobs before the main screen, each from a fresh install's launch (account map §1 jobs 1-15). */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * The rule pauses frames before each test, and afterwards destroys the launched activities and
     * stops Koin.
     */
    @get:Rule val app = AppRule()

    /**
     * Read through GlobalContext on each use, so it always returns the Koin running at that
     * moment; AppRule stops that Koin after every test.
     */
    private val koin get() = GlobalContext.get()

    @Test
    fun acceptingTheConsentStoresItSoTheNextLaunchShowsNoSheet() {
        // Accepting must be persisted, because the second launchApp builds a new MainActivity that
        // sees only stored state.
        launchApp().acceptConsent()
        val again = launchApp()
        assertFalse("同意并继续" in again.texts())
        // "游客体验" belongs to the sign-in screen, so the second launch got past the sheet to
        // sign-in.
        again.assertShows("游客体验")
    }

    @Test
    fun decliningTheConsentCleansUpAndEndsTheProcess() {
        launchApp().click("不同意，退出")
        // ShadowProcess records the kill of this process's own pid instead of ending the JVM, so
        // the test can still assert on it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun theTermsLinkOfTheConsentOpensTheDocumentViewer() {
        val activity = launchApp()
        // The consent sheet is still open here, and its link lives in a ClickableText with no
        // click action, so tapText dispatches real touch events.
        tapText("《用户服务协议》")
        activity.assertShows("用户服务协议")
        // A WebView yields itself, a ViewGroup yields the WebViews of all its children, and any
        // other view yields none.
        fun View.webViews(): List<WebView> =
            if (this is WebView) listOf(this) else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).webViews() } }.orEmpty()
        // single() fails if no WebView, or more than one, is attached across all root views.
        assertEquals(AppConfig.TERMS_URL, rootViews().flatMap { it.webViews() }.single().url)
    }

    @Test
    fun smsLoginChecksItsInputsCountsDownAndSignsIn() {
        val activity = launchApp().apply { acceptConsent() }
        val phone = newPhone()
        // Seven digits are rejected as a phone number before any code can be requested.
        activity.type("1381234")
        activity.click("获取验证码")
        activity.assertShows("请输入正确的手机号")
        activity.type(phone)
        activity.click("获取验证码")
        val code = smsCode(phone, "login")
        // During the countdown the button's label carries the remaining seconds, such as
        // "59s后可重发", so it is found by pattern rather than by exact text.
        assertTrue(activity.texts().any { Regex("\\d+s后可重发").matches(it) })
        activity.clickMatching(Regex("\\d+s后可重发"))
        // smsCode returns the last code sent, so a resend during the countdown would normally
        // change it.
        assertEquals("no resend while counting", code, smsCode(phone, "login"))
        // Index 1 is the code field; five digits are too few.
        activity.type("12345", 1)
        activity.click("登 录")
        // The agreement is checked before the code's length, so this message comes first.
        activity.assertShows("请阅读并同意协议")
        activity.agree()
        activity.click("登 录")
        activity.assertShows("请输入6位验证码")
        // Picks a six-digit code that differs from the real one: 111111 when the sent code is
        // 000000, otherwise 000000.
        activity.type(if (code == "000000") "111111" else "000000", 1)
        activity.click("登 录")
        activity.assertShows("验证码错误或已过期")
        activity.type(code, 1)
        activity.click("登 录")
        assertTrue(koin.get<LocalStorage>().isLoggedIn())
        activity.assertMainScreen()
    }

    @Test
    fun passwordLoginNeedsSixCharactersAndSignsInASeedUser() {
        val activity = launchApp().apply { acceptConsent() }
        activity.click("密码登录")
        activity.type("13800000001")
        // "demo1" has five characters, one short of the minimum, so the error shows before any
        // server answer.
        activity.type("demo1", 1)
        activity.agree()
        activity.click("登 录")
        activity.assertShows("密码至少6位")
        // "demo12" passes the length check and is then rejected as a wrong password.
        activity.type("demo12", 1)
        activity.click("登 录")
        activity.assertShows("手机号或密码错误")
        activity.type("demo123", 1)
        activity.click("登 录")
        activity.assertMainScreen()
    }

    @Test
    fun registerSendsEachValueInItsOwnField() {
        val activity = launchApp().apply { acceptConsent() }
        val phone = newPhone()
        activity.click("注册账号")
        activity.type(phone)
        activity.type("secret1", 1)
        activity.type("小王", 2)
        activity.click("获取验证码")
        activity.type(smsCode(phone, "register"), 3)
        activity.type("ZV1001", 4)
        activity.agree()
        activity.click("注 册")
        activity.assertMainScreen()
        runBlocking {
            val users = koin.get<UserRepository>()
            // force = true fetches the session user again; the cast fails the test on any result
            // other than Success.
            val user = (users.refreshSession(force = true) as Result.Success).data!!
            // Comparing the three values as one list shows any swap between fields in a single
            // failure message.
            assertEquals(listOf(phone, "小王", "1"), listOf(user.phone, user.username, user.pid))
            // The password entered at registration must also work for a later password login.
            assertTrue(users.loginWithPassword(phone, "secret1") is Result.Success)
        }
    }

    @Test
    fun resetPasswordThenSignInWithTheNewOne() {
        val phone = newPhone()
        // The user is created through the repository and then logged out, so the launch lands on
        // sign-in with an existing account.
        runBlocking {
            val users = koin.get<UserRepository>()
            users.sendSmsCode(phone, "login")
            users.login(phone, smsCode(phone, "login"))
            koin.get<LocalStorage>().logout()
        }
        // acceptConsent is still needed: unlike signIn, this setup never stores accepted_terms.
        val activity = launchApp().apply { acceptConsent() }
        activity.click("忘记密码")
        activity.type(phone)
        activity.click("获取验证码")
        activity.type(smsCode(phone, "reset_password"), 1)
        // "new12" is five characters, below the six-character minimum, so the change is refused.
        activity.type("new12", 2)
        activity.click("确 认 修 改")
        activity.assertShows("密码至少6位")
        activity.type("new123", 2)
        activity.click("确 认 修 改")
        // After a successful change the flow returns to sign-in, where 密码登录 switches to the
        // password form.
        activity.click("密码登录")
        activity.type(phone)
        activity.type("new123", 1)
        activity.agree()
        activity.click("登 录")
        activity.assertMainScreen()
    }

    @Test
    fun aStoredSessionSkipsSignIn() {
        // signInNewUser stores both a session and the accepted consent, so this launch shows
        // neither the sheet nor sign-in.
        signInNewUser()
        launchApp().assertMainScreen()
    }

    @Test
    fun theGuestEntryOpensTheMainScreen() {
        launchApp().apply { acceptConsent() }.run {
            click("游客体验")
            assertMainScreen()
        }
    }
}
