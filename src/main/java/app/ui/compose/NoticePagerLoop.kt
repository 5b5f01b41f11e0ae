package app.ui.compose

import androidx.compose.foundation.pager.PagerState

/**
 * Advances the pager by one page every three seconds while there is more than one notice.
 */
suspend fun noticePagerLoop(pageCount: Int, pagerState: PagerState) {
    // With zero or one notice there is nothing to rotate, so no scrolling happens.
    if (pageCount <= 1) {
        return
    }
    // The first page is shown for three seconds before the first scroll. The loop only ends when
    // the coroutine is cancelled.
    kotlinx.coroutines.delay(3_000L)
    while (true) {
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
        kotlinx.coroutines.delay(3_000L)
    }
}
