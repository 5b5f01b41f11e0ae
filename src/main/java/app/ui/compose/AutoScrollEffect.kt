/*
 * Advances a pager by one page after every interval, forever, with an animated scroll, until the
 * calling coroutine is cancelled.
 */
package app.ui.compose

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.delay

suspend fun AutoScrollEffect(intervalMillis: Long, pagerState: PagerState) {
    delay(intervalMillis)
    while (true) {
        val nextPage = (pagerState.currentPage + 1).let { if (it >= Int.MAX_VALUE) Int.MAX_VALUE / 2 else it }
        pagerState.animateScrollToPage(nextPage)
        delay(intervalMillis)
    }
}
