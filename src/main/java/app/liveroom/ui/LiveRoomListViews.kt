/*
 * Renders the venue list screen and its grid cards from a list of LiveRoom values supplied by the
 * caller. LiveRoomListScreen draws a 140dp header with a back button and an optional subtitle
 * beneath it. It then shows one of three views: a loading view, an empty state with a refresh
 * action, or a two-column grid. Each grid cell is a LiveRoomGridCard, and LiveRoomCardContent
 * fills that card with the room's cover, status, name, description and two device counts, each
 * count drawn by DeviceStatItem. No state is held here: the data, the loading flag and all
 * callbacks come from the caller.
 */
package app.liveroom.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronLeft
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Card
import androidx.compose.material3.Surface
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.AppColors
import app.ui.compose.emptyStateView
import app.ui.compose.loadingView
import coil.compose.AsyncImage
import app.resources.IconAssets
import org.jetbrains.compose.resources.painterResource
import app.ui.layout.verticalSpacer

import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoomStatus

/**
 * Lays out one labelled count as a centered row: the icon text sits in a 14dp square on the
 * surface color, then come the label and the value. Only the value takes the caller's color, so
 * different counts can be told apart by tint.
 */
@Composable
fun DeviceStatItem(
    icon: String,
    label: String,
    value: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(14.dp)
                .background(AppColors.surface),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = icon,
                fontSize = 10.sp,
                lineHeight = 5.sp
            )
        }
        Text(
            text = label,
            color = AppColors.textSecondary,
            fontSize = 10.sp
        )
        Text(
            text = value,
            color = color,
            fontSize = 8.sp
        )
    }
}

/**
 * Wraps LiveRoomCardContent in a clickable white card with 12dp corners and 2dp elevation, so the
 * whole card surface triggers onClick. fillMaxWidth makes the card span the width its parent gives
 * it, which in the list grid is one column cell.
 */
@Composable
fun LiveRoomGridCard(
    venue: LiveRoom,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        LiveRoomCardContent(venue)
    }
}

/** The venue card's body (ScreenLambda2 kind 4): cover with the status badge, name, description, counts. */
@Composable
fun LiveRoomCardContent(liveRoom: LiveRoom) {
                    // Pads the body by 12dp on every side; the cover, the two texts and the count
                    // row stack top to bottom from the start edge.
                    Column(
                        modifier = Modifier.padding(
                            12.dp
                        ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Read once into a local, so the null check and the image model use the
                        // same value.
                        val coverImage = liveRoom.coverImage
                        // Clips the 140dp cover area to 8dp rounded corners, so the cropped image
                        // or placeholder and the status badge drawn over them all stay inside the
                        // rounded shape.
                        Box(
                            modifier = Modifier.fillMaxWidth().height(
                                140.dp
                            ).clip(
                                RoundedCornerShape(
                                    8.dp
                                )
                            )
                        ) {
                            // With a cover URL, Crop scales the image to fill the full width and
                            // the 140dp height and cuts off any overflow. Without one, a
                            // surface-colored Surface takes the same space, so cards without
                            // covers keep the same layout.
                            if (coverImage != null) {
                                AsyncImage(
                                    model = coverImage,
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                                    contentScale = ContentScale.Crop
                                )
                            } else {
                                Surface(
                                    modifier = Modifier.fillMaxSize(),
                                    color = AppColors.surface,
                                    content = {}
                                )
                            }
                            // Maps the status to its badge text. This is a when expression with no
                            // else branch, so it compiles only while these four cases cover every
                            // LiveRoomStatus value, and a new status forces a label to be chosen
                            // here.
                            val str = when (liveRoom.status) {
                                LiveRoomStatus.OPERATING -> "营业中"
                                LiveRoomStatus.CLOSED -> "歇业中"
                                LiveRoomStatus.EDITING -> "建设中"
                                LiveRoomStatus.DISABLED -> "封禁中"
                            }
                            // Status badge in the top-left corner of the cover
                            Box(
                                modifier = Modifier.align(
                                    Alignment.TopStart
                                ).padding(
                                    4.dp
                                ).clip(
                                    RoundedCornerShape(
                                        10.dp
                                    )
                                ).background(
                                    AppColors.textPrimary.copy(
                                        alpha = 0.9f
                                    )
                                ).padding(
                                    horizontal = 10.dp
                                ),
                                contentAlignment = Alignment.Center
                            ) {
                                // The badge Box applies padding(4dp) before clip and background,
                                // so the pill sits 4dp in from the cover's corner. The horizontal
                                // 10dp padding comes after background, so the 90%-opaque pill
                                // extends 10dp past the text on each side.
                                Text(
                                    text = str,
                                    color = Color.White,
                                    fontSize = 8.sp
                                )
                            }
                        }
                        // Leaves an 8dp gap between the cover and the name line.
                        Spacer(
                            modifier = Modifier.height(
                                8.dp
                            )
                        )
                        // Cuts the name to one line with an ellipsis, so a long name never wraps
                        // and cards in the same grid row keep the same text height.
                        Text(
                            text = liveRoom.name,
                            color = AppColors.textPrimary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // ifBlank turns an empty or whitespace-only description into null, so the
                        // fallback greeting is used for null, "" and "   " alike. Any text with a
                        // visible character is shown as it is.
                        val str2 = liveRoom.description?.ifBlank { null } ?: "欢迎来玩远控汽车!"
                        Text(
                            text = str2,
                            color = AppColors.textSecondary,
                            fontSize = 8.sp,
                            lineHeight = TextUnit.Unspecified,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // SpaceBetween pushes the first stat to the start edge of the full-width
                        // row and the second to the end edge.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Shows the available-device count in the success color.
                            DeviceStatItem(
                                "🚗",
                                "在线",
                                liveRoom.availableDevices.toString(),
                                AppColors.success,
                                Modifier
                            )
                            // Shows the active-device count in the accent color. Both counts go
                            // through toString, so a count of 0 is shown as "0" rather than
                            // hidden.
                            DeviceStatItem(
                                "🎮",
                                "驾驶中",
                                liveRoom.activeDevices.toString(),
                                AppColors.accent,
                                Modifier
                            )
                        }
                    }
}

/**
 * 场地列表页面
 */
@Composable
fun LiveRoomListScreen(
    liveRooms: List<LiveRoom>,
    isLoading: Boolean,
    onBack: () -> Unit,
    onLiveRoomClick: (LiveRoom) -> Unit,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    navTitle: String?,
    headerSubtitle: String?,
    headerBackground: String?
) {
    // The screen root fills the given space on the background color. Its children stack as the
    // header, the subtitle block, a spacer, and a content box that takes the height left below
    // them.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // 自定义头部
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(140.dp)
        ){
            // Box draws its children in order, so this bundled background image is the bottom
            // layer. Either the remote header image or the gradient is painted over it, and the
            // back button sits on top.
            Image(
                painter = painterResource(IconAssets.screen_background.value),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // A remote header image is scaled with Fit, so it keeps its aspect ratio inside the
            // 140dp box. Wherever it does not fill the box, the bundled background beneath stays
            // visible.
            if (headerBackground != null){
                AsyncImage(
                    model = headerBackground,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize().fillMaxHeight(),
                    contentScale = ContentScale.Fit
                )
            }else{
                // Without a header image URL, a horizontal gradient from gradientStart to
                // gradientEnd fills the whole header over the bundled image.
                Box(
                    modifier = Modifier
                        .fillMaxSize().background(
                            brush = Brush.horizontalGradient(
                                colors = listOf(
                                    AppColors.gradientStart,
                                    AppColors.gradientEnd
                                )
                            )
                        )
                )
            }

            // The back button's modifier order matters. The 18dp outer padding places it off the
            // corner and lies outside the tap target. Clip and border then give the 10dp rounded
            // outline, and the 60% black background fills that shape. The 2dp padding after
            // clickable is still part of the tappable area around the icon.
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(18.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .border(1.dp,AppColors.onPrimary, RoundedCornerShape(10.dp))
                    .background(Color.Black.copy(alpha = 0.6f))
                    .clickable(onClick = onBack)
                    .padding(2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // The string argument is the icon's content description for accessibility; the
                // tint matches the border color.
                Icon(imageVector = Icons.Outlined.ChevronLeft, "返回", tint = AppColors.onPrimary)
            }



        }

        // Insets the subtitle block 20dp from both sides, more than the 8dp used by the content
        // box below.
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){
            verticalSpacer(4f)
            // isNullOrBlank skips null, empty and whitespace-only subtitles. It also smart-casts
            // headerSubtitle to a non-null String for the Text below.
            if(!headerSubtitle.isNullOrBlank()){
                Text(
                    text = headerSubtitle,
                    color = Color.Black.copy(alpha = 0.8f),
                    fontSize = 10.sp,
                )
            }

        }
        verticalSpacer(8f)
        // Pads the content box by 8dp on every side; the when below shows exactly one of three
        // views.
        Box(modifier = Modifier.fillMaxSize().padding(8.dp)){
            when{

                // Loading is checked first, so while a load runs the loading view replaces the
                // grid even if an earlier list is still non-empty.
                isLoading->{
                    loadingView("加载场地列表...")
                }

                // The empty state appears only when not loading and the list has no rooms. Its
                // action button calls onRefresh, the only use of onRefresh in this file.
                liveRooms.isEmpty()->{
                    emptyStateView(
                        emoji = "📺",
                        title = "暂无场地",
                        subtitle = "当前专区暂时没有场地",
                        actionText = "刷新",
                        onAction = onRefresh
                    )

                }

                else ->{

                    // Two fixed columns split the width equally, with 12dp between columns and
                    // between rows, and 16dp extra at the bottom so the last row is not flush with
                    // the edge. For example, 5 rooms give three rows, and the last row has one
                    // card in the left column.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(
                            bottom = 16.dp
                        ),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // Each card gets its own click lambda that captures its room, so tapping
                        // the second card calls onLiveRoomClick with liveRooms[1].
                        items(liveRooms) { venue ->
                            LiveRoomGridCard(
                                venue = venue,
                                onClick = { onLiveRoomClick(venue) }
                            )
                        }
                    }

                }

            }
        }

    }

}
