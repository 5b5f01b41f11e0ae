package app.ranking.screen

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
class RankingTest {
    @get:Rule val app = AppRule()

    @Test
    fun showsThePodiumAndTheListFromRankFour() {
        val activity = launchSignedIn()
        activity.click("排行榜")
        val texts = activity.texts(1500)
        // The podium holds the seed's drivers (their order depends on what other tests drove), with
        // points in 电池.
        assertTrue(texts.toString(), texts.containsAll(listOf("👑", "🥈", "🥉", "赛车手阿强", "演示用户")))
        assertTrue(texts.toString(), texts.any { it.endsWith("电池") })
        // The list goes on from rank 4 with the other users, new ones included.
        assertTrue(texts.toString(), "4" in texts && texts.any { it.startsWith("用户") })
    }
}
