package ui.home

import app.testing.AppRule
import app.testing.launchApp
import app.testing.signInNewUser
import app.testing.texts
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule val app = AppRule()

    @Test
    fun showsTheZonesAndTheNoticeTickerAfterSignIn() {
        signInNewUser()
        val texts = launchApp(3000).texts()
        // The first zone by title with its description (the second is below the fold), the top
        // notice, and the bottom bar.
        assertTrue(texts.toString(), texts.containsAll(listOf("免费专区", "所有用户均可进入，体验基础场地控制与观看。")))
        assertTrue(texts.toString(), "新用户注册即送体验积分" in texts)
        assertTrue(texts.toString(), texts.containsAll(listOf("主页", "排行榜", "车辆", "我的")))
    }
}
