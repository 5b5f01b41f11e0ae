/*
 * Renders a zone as a clickable card: a 120dp cropped cover, then a one-line title and a two-line
 * description. ZoneListItem maps a BigZone onto ZoneItem's plain parameters and supplies the
 * fallback texts, so ZoneItem itself does not depend on the model. A missing cover URL shows the
 * bundled default cover instead of loading anything.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.IconAssets
import app.theme.AppColors
import coil.compose.AsyncImage
import com.dalrelor.ztsj.zentovr.domain.model.BigZone
import org.jetbrains.compose.resources.painterResource
import presentation.feedback.FeedbackLambda

/** One zone row on the home list: its cover (or the default cover), title and description. */
@Composable
fun ZoneItem(
    title: String,
    description: String,
    coverImageUrl: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The click sits on the card's modifier, so the whole card, cover included, is one tap target.
    Card(
        modifier = modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.surface),
    ) {
        // Both cover branches share this modifier, so the default image and a loaded one get the
        // same size and corner clipping.
        val coverModifier = Modifier.fillMaxWidth().height(120.dp).clip(RoundedCornerShape(12.dp))
        // isNullOrBlank also counts whitespace-only URLs as missing: " " shows the default cover
        // with no load attempt.
        if (coverImageUrl.isNullOrBlank()) {
            // The default cover has no content description, while a loaded cover is described by
            // the title.
            Image(painterResource(IconAssets.defaultCover.value), null, coverModifier, contentScale = ContentScale.Crop)
        } else {
            // Coil loads the URL asynchronously and crops it to the 120dp frame.
            AsyncImage(model = coverImageUrl, contentDescription = title, modifier = coverModifier, contentScale = ContentScale.Crop)
        }
        Column(Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
            // A long title is cut to one line with an ellipsis.
            Text(text = title, color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The description is allowed two lines before its ellipsis.
            Text(text = description, color = AppColors.textSecondary, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
    }
}

/** The zone row of the home list (DeviceListItemContent kind 2); [callback] takes the zone. */
@Composable
fun ZoneListItem(zone: BigZone, callback: Any?, extra: Any?) {
                // A null or empty title falls back to name; a null or empty content falls back to
                // the fixed placeholder text.
                ZoneItem(
                    title = zone.title?.ifEmpty { zone.name } ?: zone.name,
                    description = zone.content?.ifEmpty { "暂无简介" } ?: "暂无简介",
                    coverImageUrl = zone.coverImage,
                    onClick = FeedbackLambda(kind = 1, target = callback, argument = zone),
                    modifier = (extra as Modifier).fillMaxWidth()
                )
}
