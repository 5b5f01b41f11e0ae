/*
 * Renders one page of a pager that has far more pages than items. The class holds the item count,
 * height, mode and click handler, so a pager's page lambda only has to pass the page index to
 * Content. The page index is mapped back onto the item list by modulo. Mode 0 draws each item as a
 * Banner image, and any other mode draws it as a one-line text notice with an icon. A click passes
 * the item itself back to onItemClick.
 */
package app.ui.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.dalrelor.ztsj.zentovr.domain.model.Banner

class PagerItemContent(
    private val pageCount: Int,
    private val heightDp: Int,
    private val mode: Int, // 0 for Image, otherwise Text
    private val items: List<Any>,
    private val onItemClick: (Any) -> Unit
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun PagerScope.Content(pageIndex: Int) {
        if (mode == 0) {
            // The modulo picks the item: with 3 items, page 1073741823 shows item 0, because
            // 1073741823 mod 3 is 0. pageCount must be nonzero and no larger than items.size. In
            // this mode every item must be a Banner, or the cast throws.
            val banner = items[pageIndex % pageCount] as Banner
            AsyncImage(
                model = banner.imageUrl,
                contentDescription = "轮播图",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(heightDp.dp)
                    .clickable { onItemClick(banner) },
                contentScale = ContentScale.FillBounds
            )
        } else {
            // This uses the same modulo lookup as image mode, but here every item must be a
            // String.
            val text = items[pageIndex % pageCount] as String
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(heightDp.dp)
                    .clickable { onItemClick(text) },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(text = "📣", color = Color(0xFFFF7736), fontSize = 14.sp)
                Spacer(modifier = Modifier.size(12.dp))
                Text(text = text, color = Color(0xFF0011AD), fontSize = 12.sp, fontWeight = FontWeight.Medium)
            }
        }
    }
}
