package app.ranking.screen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.activity.ComponentActivity
import app.testing.AppRule
import app.testing.click
import app.testing.launchApp
import app.testing.node
import app.testing.signInNewUser
import app.testing.texts
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RankingTest {
    @get:Rule val app = AppRule()

    /** The colour drawn 8dp left of the text's box: the row's background, between badge and name. */
    private fun ComponentActivity.rowColourBeside(text: String): Int {
        val bounds = node(text).boundsInWindow
        val view = window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel((bounds.left - 8 * resources.displayMetrics.density).toInt(), bounds.center.y.toInt())
    }

    @Test
    fun showsThePodiumAndTheSignedInUserMarkedFromRankFour() {
        val phone = signInNewUser()
        val activity = launchApp(3000)
        activity.click("稍后再说")
        activity.click("排行榜")
        val texts = activity.texts(1500)
        // The podium holds the seed's drivers (their order depends on what other tests drove), with
        // points in 电池.
        assertTrue(texts.toString(), texts.containsAll(listOf("👑", "🥈", "🥉", "赛车手阿强", "演示用户")))
        assertTrue(texts.toString(), texts.any { it.endsWith("电池") })
        val me = "用户" + phone.takeLast(4)
        assertTrue(texts.toString(), me in texts)
        // The signed-in user's row has the tinted fill where the others are white.
        assertNotEquals(Color.WHITE, activity.rowColourBeside(me))
    }
}
