package app.device

import app.testing.AppRule
import app.testing.click
import app.testing.launchSignedIn
import app.testing.texts
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PackageSelectionTest {
    @get:Rule val app = AppRule()

    @Test
    fun aVehicleShowsItsEnabledPackagesAndTheChosenOneOpensTheDriveScreen() {
        val activity = launchSignedIn()
        activity.click("免费专区")
        activity.click("城市赛道")
        activity.click("赛车01")
        var texts = activity.texts(2000)
        // The vehicle's two enabled packages with minutes and price (the disabled night package is
        // left out), the first chosen, and the bottom bar with the vehicle.
        assertTrue(texts.toString(), texts.containsAll(listOf("选择套餐", "体验10分钟（消耗：电池）", "时长: 10 分钟", "数值:10", "畅玩30分钟（消耗：电池）", "赛车01", "选择")))
        assertTrue(texts.toString(), texts.none { it.startsWith("夜场60分钟") })
        activity.click("选择")
        texts = activity.texts(2000)
        // The drive screen, holding the chosen package.
        assertTrue(texts.toString(), texts.containsAll(listOf("套餐：体验10分钟（10分钟，电池10）", "开始控制")))
    }
}
