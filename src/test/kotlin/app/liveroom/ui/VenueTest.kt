/*
 * Robolectric UI tests of the venue flow: opening 免费专区 must list that zone's venues with a status
 * badge and leave out another zone's venue; opening 城市赛道 must list only its own vehicles; and
 * reporting the venue with a chosen reason must show the success message.
 */
package app.liveroom.ui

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
class VenueTest {
    @get:Rule val app = AppRule()

    @Test
    fun zoneOpensItsVenuesAndAVenueItsVehicles() {
        val activity = launchSignedIn()
        activity.click("免费专区")
        var texts = activity.texts(2000)
        // The zone's venues (the VIP venue belongs to the other zone), each with its status badge.
        assertTrue(texts.toString(), texts.containsAll(listOf("城市赛道", "乡村越野场", "营业中")))
        assertTrue(texts.toString(), "VIP漂移馆" !in texts)
        activity.click("城市赛道")
        texts = activity.texts(2000)
        assertTrue(texts.toString(), texts.containsAll(listOf("城市赛道", "赛车01", "赛车02")))
        // Vehicles are filtered by venue: 越野01 must not appear here.
        assertTrue(texts.toString(), "越野01" !in texts)
    }

    @Test
    fun reportsTheVenueWithAChosenReason() {
        val activity = launchSignedIn()
        activity.click("免费专区")
        activity.click("城市赛道")
        activity.click("⚠️举报")
        val texts = activity.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("请选择举报原因", "色情低俗", "违法犯罪", "政治敏感", "网络暴力")))
        activity.click("网络暴力")
        activity.click("提交")
        // The failure message uses the snapshot taken by texts(1500); the checked list is read
        // again afterwards.
        assertTrue(activity.texts(1500).toString(), "举报成功" in activity.texts())
    }
}
