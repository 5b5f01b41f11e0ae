/*
 * Tests the 我的 tab of a signed-in new user: its header data, avatar upload, nickname edit, redeem
 * codes and logout. Every test starts from openProfile, which signs in a new user and opens the
 * tab, on a screen of 400 by 900 dp. Reads that follow a server request use texts with a number of
 * milliseconds, so the reply can land before the screen is read.
 */
package app.profile

import app.data.storage.LocalStorage
import app.testing.AppRule
import app.testing.click
import app.testing.settle
import app.testing.texts
import app.testing.type
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class ProfileTest {
    @get:Rule val app = AppRule()

    @Test
    fun showsTheSignedInUserAndOpensFeedbackAndSettingsFromIt() {
        val activity = openProfile()
        val texts = activity.texts()
        // The default name is 用户 plus the phone's last four digits; with newPhone's 139 prefix, a
        // phone ending in 5678 gives 用户5678 and 139****5678.
        val name = texts.first { it.startsWith("用户") }
        val last4 = name.removePrefix("用户")
        assertTrue(texts.toString(), texts.containsAll(listOf("手机号: 139****$last4", "会员等级: Lv.1", "余额", "0.00")))
        assertTrue(texts.toString(), texts.any { it.matches(Regex("ID: \\d+")) })
        activity.click("我的反馈")
        assertTrue("意见反馈" in activity.texts(1000))
        // Back through the dispatcher leaves feedback and returns to the tab.
        activity.onBackPressedDispatcher.onBackPressed()
        // openSettings clicks the header's 设置 and then the last 设置 node, its menu entry.
        activity.openSettings()
        assertTrue("清除缓存" in activity.texts())
    }

    @Test
    fun uploadsAPickedImageAsTheAvatar() {
        val activity = openProfile()
        // With no avatar yet, the header shows the name's initial in its place.
        activity.click("用")
        // pickImage answers the picker's ACTION_GET_CONTENT request with a small PNG served by the
        // content resolver.
        activity.pickImage()
        assertTrue("头像更新成功" in activity.texts(1500))
        // The initial is gone once the uploaded image takes its place.
        assertFalse("用" in activity.texts())
    }

    @Test
    fun editsTheNickname() {
        val activity = openProfile()
        activity.click("设置")
        // Only one 设置 is clicked here, which opens the menu that holds 编辑资料.
        activity.click("编辑资料")
        activity.type("新昵称")
        activity.click("保存")
        assertTrue("新昵称" in activity.texts(1500))
    }

    @Test
    fun redeemsACodeAndShowsTheNewPoints() {
        val activity = openProfile()
        activity.click("兑换码")
        activity.type("welcome100")
        activity.click("兑换")
        val texts = activity.texts(1500)
        // The points shown afterwards must include 100.
        assertTrue(texts.toString(), "兑换成功" in texts && "100" in texts)
    }

    @Test
    fun ignoresABlankCodeAndReportsAnUnknownOne() {
        val activity = openProfile()
        activity.click("兑换码")
        activity.click("兑换")
        // Blank input is ignored: the dialog stays open.
        assertTrue("兑换码兑换" in activity.texts())
        activity.type("NOSUCHCODE")
        activity.click("兑换")
        val texts = activity.texts(1500)
        // An unknown code leaves the points at 0 and shows the failure text with its reason after
        // the prefix.
        assertTrue(texts.toString(), texts.any { it.startsWith("兑换失败: ") } && "0" in texts)
    }

    @Test
    fun logsOutAfterConfirmingAndReturnsToSignIn() {
        val activity = openProfile()
        activity.click("设置")
        activity.click("退出登录")
        activity.click("确认退出")
        settle(1000)
        // Both the stored login flag and the return to sign-in are checked.
        assertFalse(GlobalContext.get().get<LocalStorage>().isLoggedIn())
        assertTrue("游客体验" in activity.texts())
    }
}
