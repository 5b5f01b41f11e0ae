/*
 * Renders a rounded, tinted box holding a vertical pager with one notice per page, which scrolls
 * on its own every three seconds when there are two or more notices. The pager reports
 * Int.MAX_VALUE pages and starts in the middle. PagerItemContent receives each page number along
 * with the notice list. The auto-advance coroutine restarts when the pager state or the notice
 * count changes.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun SystemNoticeTicker(notices: List<String>, modifier: Modifier, heightDp: Int, onItemClick: (Any) -> Unit) {
    // Nothing is composed for an empty list, so the pager below always has at least one notice to
    // show.
    if (notices.isEmpty()) {
        return
    }

    val listSize = notices.size
    // Integer.MAX_VALUE / 2 is 1,073,741,823, which leaves over a billion forward scrolls before
    // the last page.
    val initial = Integer.MAX_VALUE / 2
    // Effectively endless pager that starts in the middle so it can keep scrolling forward.
    val pagerState = rememberPagerState(
        initialPage = initial
    ) { Int.MAX_VALUE }

    LaunchedEffect(pagerState, true, listSize) { noticePagerLoop(listSize, pagerState) }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height = heightDp.dp)
            .clip(shape = RoundedCornerShape(6.dp))
            .background(color = Color(4293454056L))
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        VerticalPager(
            modifier = Modifier.fillMaxWidth(),
            state = pagerState
        ) { page ->
            // Text mode of the pager page: "📣" and the notice title.
            with(PagerItemContent(listSize, heightDp, 1, notices, onItemClick)) { Content(page) }
        }
    }
}
