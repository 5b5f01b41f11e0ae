/*
 * Renders a live room's info card inside a Column scope: a header row with the avatar, name,
 * description and two link buttons, then a row of four equal statistics cells. Everything shown is
 * derived from the LiveRoom and the three counts passed in, so a change in any of them recomposes
 * the card. Each link is trimmed and checked before its button gets it. Business hours are parsed
 * from JSON on every recomposition, and the raw text is shown if parsing fails.
 */
package app.liveroom.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom
import app.resources.IconAssets
import coil.compose.AsyncImage
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import org.jetbrains.compose.resources.painterResource

// Content of the live room info card: streamer header, links and vehicle statistics.
@Composable
internal fun ColumnScope.LiveRoomInfoCardContent(
    liveRoom: LiveRoom,
    uriHandler: UriHandler,
    totalVehicles: Int,
    drivingCount: Int,
    idleCount: Int
) {
    Box {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The value is read into a local so the null check smart-casts. Null, empty or
                // whitespace-only values such as "  " fall back to the bundled default avatar.
                // Both branches use the same 40dp circular crop, so the header layout does not
                // shift between them.
                val streamerAvatar = liveRoom.streamerAvatar
                if (!streamerAvatar.isNullOrBlank()) {
                    AsyncImage(
                        liveRoom.streamerAvatar,
                        "主播头像",
                        Modifier.size(40.dp).clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Image(
                        painterResource(IconAssets.defaultAvatar.value),
                        "主播头像",
                        Modifier.size(40.dp).clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                }
                Spacer(modifier = Modifier.width(12.dp))
                // This weight gives the name column whatever width is left after the 40dp avatar,
                // the 12dp spacer and both link buttons, so long names are squeezed rather than
                // pushing the buttons out.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = liveRoom.name,
                        color = AppColors.textPrimary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // Only null is replaced by the fallback text; an empty description renders as
                    // an empty line.
                    Text(
                        text = liveRoom.description ?: "新开场地，敬请期待！",
                        color = AppColors.textSecondary,
                        fontSize = 8.sp
                    )
                }

                // Only http(s) and kwai links can be opened
                val kefuUrl = liveRoom.kefuLink?.trim()
                val canOpenKefu = !kefuUrl.isNullOrBlank() && (kefuUrl.startsWith("http://")
                        || kefuUrl.startsWith("https://") || kefuUrl.startsWith("kwai://"))
                // The Surface colour has alpha 0, so it adds no visible fill behind the button.
                Surface(
                    modifier = Modifier,
                    color = AppColors.primary.copy(alpha = 0f)
                ) {
                    KefuLinkButton(uriHandler, canOpenKefu, kefuUrl)
                }

                val liveUrl = liveRoom.liveLink?.trim()
                // This check differs from the one above by also requiring isLive. A room that is
                // not live gets false even with a valid link.
                val canOpenLive = liveRoom.isLive && !liveUrl.isNullOrBlank() && (liveUrl.startsWith("http://")
                        || liveUrl.startsWith("https://") || liveUrl.startsWith("kwai://"))
                Surface(
                    modifier = Modifier,
                    color = AppColors.primary.copy(alpha = 0f)
                ) {
                    LiveLinkButton(liveRoom, uriHandler, liveUrl, canOpenLive)
                }
            }

            // This horizontal padding adds to the outer column's 16dp, so the statistics sit 32dp
            // in from each edge of the card.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 2.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Parsing runs on every recomposition; if businessHours is not valid JSON, is not
                // an array, or holds a non-primitive element, the raw text is shown. For example,
                // ["09:00","22:00"] shows as "09:00--22:00", and an empty array shows an empty
                // string.
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Business hours are stored as a JSON array of strings
                    val openingHours = runCatching {
                        // jsonPrimitive.content yields the value without JSON quotes, so numbers
                        // work too: [9,22] shows as "9--22".
                        Json.parseToJsonElement(liveRoom.businessHours)
                            .jsonArray
                            .map { it.jsonPrimitive.content }
                            .joinToString("--")
                    }.getOrElse { liveRoom.businessHours }
                    Text(text = openingHours, color = Color.Black, fontSize = 12.sp)
                    Text(text = "开放时间", color = Color(0x99403C3C), fontSize = 10.sp)
                }
                // Each of the four cells has weight 1f, so they split the row into equal quarters
                // whatever their text length.
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The counts are shown exactly as passed in, with no check that driving plus
                    // idle equals the total.
                    Text(text = totalVehicles.toString(), color = Color.Black, fontSize = 12.sp)
                    Text(text = "总车辆", color = Color(0x99403C3C), fontSize = 10.sp)
                }
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(text = drivingCount.toString(), color = Color.Black, fontSize = 12.sp)
                    Text(text = "驾驶中", color = Color(0x99403C3C), fontSize = 10.sp)
                }
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(text = idleCount.toString(), color = Color.Black, fontSize = 12.sp)
                    Text(text = "空闲", color = Color(0x99403C3C), fontSize = 10.sp)
                }
            }
        }
    }
}
