package app.liveroom.ui

import app.testing.AppRule
import app.testing.click
import app.testing.launchApp
import app.testing.signInNewUser
import app.testing.texts
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VenueTest {
    @get:Rule val app = AppRule()

    @Test
    fun zoneOpensItsVenuesAndAVenueItsVehicles() {
        signInNewUser()
        val activity = launchApp(3000)
        activity.click("稍后再说")
        activity.click("免费专区")
        var texts = activity.texts(2000)
        // The zone's venues (the VIP venue belongs to the other zone), each with its status badge.
        assertTrue(texts.toString(), texts.containsAll(listOf("城市赛道", "乡村越野场", "营业中")))
        assertTrue(texts.toString(), "VIP漂移馆" !in texts)
        activity.click("城市赛道")
        texts = activity.texts(2000)
        assertTrue(texts.toString(), texts.containsAll(listOf("城市赛道", "赛车01", "赛车02")))
        assertTrue(texts.toString(), "越野01" !in texts)
    }
}
