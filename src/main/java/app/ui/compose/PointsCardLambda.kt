/*
 * Draws a full-width banner with a horizontal gradient from AppColors.gradientStart to
 * AppColors.gradientEnd. A centred icon sits above the points value, which is written in white
 * bold text. The value is fixed when the object is built, so showing a new total needs a new
 * instance.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.IconAssets
import app.theme.AppColors
import app.resources.ImageResources

class PointsCardLambda(private val points: Long) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The padding comes after the background in the modifier chain, so the gradient also fills
        // the 24dp inset around the content.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.horizontalGradient(listOf(AppColors.gradientStart, AppColors.gradientEnd)),
                )
                .padding(24.dp),
        ) {
            // fillMaxSize makes the column take the Box's bounds inside its padding, and its
            // centring then acts on that whole area.
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null contentDescription leaves the icon out of accessibility announcements,
                // and Crop scales it to fill its bounds, clipping any overflow.
                Image(
                    painter = ImageResources.painter(IconAssets.pointsIcon.value),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                )
                // This spacer sets an 8dp gap between the icon and the number row.
                Spacer(Modifier.height(8.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The row is centred as a unit, so this leading 8dp spacer moves the number
                    // 4dp right of the column's centre line.
                    Spacer(Modifier.width(8.dp))
                    // Long.toString gives plain decimal digits with no grouping, so 12500 shows as
                    // "12500" and a negative total keeps its minus sign.
                    Text(
                        text = points.toString(),
                        color = Color.White,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}
