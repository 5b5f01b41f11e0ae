/*
 * Draws one device card inside a parent column: an 80dp cover strip on top, the name and optional
 * driver line in the middle, and a bottom row with status, camera quality and battery level. It
 * keeps no state of its own and reads only the Device, the caller's isOnline flag and tint. The
 * status wording depends on both isOnline and device.status, while its colour comes entirely from
 * tint.
 */
package app.liveroom.ui

import app.resources.IconAssets
import org.jetbrains.compose.resources.painterResource
import app.theme.AppColors
import app.ui.compose.statusLabel
import coil.compose.AsyncImage
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrelor.ztsj.zentovr.domain.model.CameraQuality
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DeviceStatus

// 设备卡片内容（上部用Box：有封面时显示真实图片，否则显示car图片；中部文字Column；底部文字行Row）
@Suppress("unused")
@Composable
fun ColumnScope.DeviceCardContent(
    device: Device,
    isOnline: Boolean,
    tint: Color
) {
        // SpaceBetween spreads the three children over the full card height, pinning the cover
        // strip to the top and the stats row to the bottom.
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxSize()
        ) {
            // 上部：封面图区域（用 Box，固定高度，上对齐）
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)
                    .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            ) {
                // isBlank treats both an empty and a whitespace-only coverImage as missing, so
                // either case shows the bundled car picture and no network load starts.
                if (!device.coverImage.isBlank()) {
                    // Crop fills the full width and the 80dp height and trims the overflow, and
                    // the parent Box's clip rounds only the top two corners.
                    AsyncImage(
                        model = device.coverImage,
                        contentDescription = "小车照片",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxWidth()
                    )
                } else {
                    Image(
                        painter = painterResource(IconAssets.carImageSource.value),
                        contentDescription = "car",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxWidth()
                    )
                }


            }
            // 中部：文字信息区域（Column，不拉伸）
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxWidth()
            ) {
                // Held to one line with an ellipsis so that a long name cannot push the stats row
                // down.
                Text(
                    text = device.name,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Start,
                    color = AppColors.textPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // A null driverName skips the second line entirely, but an empty string is still
                // passed on and laid out.
                device.driverName?.let { driver: String ->
                    MarqueeText(
                        text = driver,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = Color.Green,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
            // 底部：统计数据行，垂直居中
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly,
                modifier = Modifier.fillMaxWidth()
            ) {
                // When isOnline is false the offline label wins whatever device.status says.
                // OFFLINE gives that same text when online. The when has no else branch, so a new
                // DeviceStatus will not compile until it gets a label.
                val statusText = if (isOnline) {
                    when (device.status) {
                        DeviceStatus.IN_USE -> "使用中"
                        DeviceStatus.IDLE -> "空闲"
                        DeviceStatus.MAINTENANCE -> "维护中"
                        DeviceStatus.OFFLINE -> "离线"
                    }
                } else {
                    "离线"
                }
                // 状态标签
                statusLabel(statusText, tint = tint, fontSize = 8.sp)
                // Row中包含图标文字，上对齐
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(text = "📹",fontSize = 8.sp)
                    // The when over CameraQuality is also exhaustive, so any added quality needs a
                    // label here.
                    Text(
                        text = when (device.cameraQuality) {
                            CameraQuality.ULTRA_HD -> "超清"
                            CameraQuality.HD -> "标清"
                        },
                        fontSize = 10.sp,
                        color = AppColors.textSecondary
                    )
                }
                // Row中包含图标文字，上对齐
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(text = "🔋",fontSize = 8.sp)
                    // batteryLevel is printed verbatim with a percent sign, and its colour comes
                    // from parsing it. "45" gives 45.0 > 30 and the success colour. "30" fails the
                    // strict test and gets the error colour. Unparsable text falls back to 0.0 and
                    // gets the error colour, but it still prints.
                    Text(
                        text = "${device.batteryLevel}%",
                        fontSize = 10.sp,
                        color = if ((device.batteryLevel.toDoubleOrNull() ?: 0.0) > 30) AppColors.success else AppColors.error
                    )
                }
            }
        }
}
