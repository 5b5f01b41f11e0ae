/*
 * Shows an auto-advancing, endlessly wrapping banner carousel with a row of page dots over its
 * bottom edge. A pager with Int.MAX_VALUE pages starts at the middle, and PagerItemContent maps
 * each page back to an item by modulo. AutoScrollEffect advances the page in a coroutine tied to
 * the pager state. The dots read the same currentPage, so they follow both automatic and swiped
 * changes. Items must be Banner objects, because mode is fixed at 0.
 */
package app.ui.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SharedCarousel(
    items: List<Any>,
    modifier: Modifier = Modifier,
    height: Int,
    intervalMillis: Long = 3000,
    onItemClick: (Any) -> Unit
) {
    // This returns before any state is created: with no items, pageCount would be zero and every
    // modulo below would divide by zero.
    if (items.isEmpty()) return

    val pageCount = items.size
    // Starting at Int.MAX_VALUE / 2 lets the user swipe back about a billion pages before reaching
    // page 0.
    val pagerState = rememberPagerState(initialPage = Int.MAX_VALUE / 2) { Int.MAX_VALUE }

    // The keys are the pager state and a constant, so the loop restarts only when the state object
    // changes. A new intervalMillis does not restart it.
    LaunchedEffect(pagerState, true) {
        AutoScrollEffect(intervalMillis, pagerState)
    }

    val itemContent = PagerItemContent(
        pageCount = pageCount,
        heightDp = height,
        mode = 0, // Banner image mode
        items = items,
        onItemClick = onItemClick
    )

    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .height(height.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White)
        ) { page ->
            with(itemContent) {
                Content(page)
            }
        }

        // With 3 items and the start page 1073741823, the first dot (index 0) is selected.
        val currentPos = pagerState.currentPage % pageCount

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(bottom = 16.dp)
                .clip(RoundedCornerShape(6.dp)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            repeat(pageCount) { iteration ->
                val isSelected = currentPos == iteration
                Box(
                    modifier = Modifier
                        .size(16.dp, 8.dp)
                        .padding(horizontal = 4.dp)
                        .background(
                            if (isSelected) Color(0xFF2196F3) else Color.Gray.copy(alpha = 0.5f)
                        )
                        .clip(CircleShape)
                )
            }
        }
    }
}
