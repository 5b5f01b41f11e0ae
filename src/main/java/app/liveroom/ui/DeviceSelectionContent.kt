/*
 * Lays out a room's device-selection screen inside a parent Box: a 160dp cover header with back
 * and report controls, a room info card with device counts, and a content area below it. The
 * counts come from the loaded device list when it has entries, otherwise from the room's own
 * totals. The content area shows a loading view, an empty state with a refresh action, or the
 * device grid, tested in that order. All actions go up through callbacks and the caller-owned
 * dialogVisible state, and the function keeps no state of its own.
 */
package app.liveroom.ui

import coil.compose.AsyncImage
import app.resources.IconAssets
import app.theme.AppColors
import app.ui.compose.emptyStateView
import app.ui.compose.loadingView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronLeft
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DeviceStatus
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom

@Composable
fun BoxScope.DeviceSelectionContent(
    devices: List<Device>,
    room: LiveRoom,
    loading: Boolean,
    onDeviceSelected: (Device) -> Unit,
    onBack: () -> Unit,
    dialogVisible: MutableState<Boolean>,
    onRetry: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header with cover image
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // A null or empty coverImage both fall back to the bundled default cover; any other
            // value is passed to AsyncImage as its model.
            if (room.coverImage.isNullOrEmpty()) {
                // 默认图片
                Image(
                    painter = painterResource(IconAssets.defaultCover.value),
                    contentDescription = "场地封面图",
                    modifier = Modifier.fillMaxSize().fillMaxHeight(),
                    contentScale = ContentScale.Crop
                )
            } else {
                AsyncImage(
                    model = room.coverImage,
                    contentDescription = "场地封面图",
                    modifier = Modifier.fillMaxSize().fillMaxHeight(),
                    contentScale = ContentScale.Crop
                )
            }

            // 返回按钮
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(18.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .border(1.dp, AppColors.accent, RoundedCornerShape(10.dp))
                    .background(Color.Black.copy(alpha = 0.6f))
                    .clickable(onClick = onBack)
                    .padding(2.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Modifier order matters here: the 18dp padding sits outside the border, while the
                // clip, border, background and click area all share the rounded box that the inner
                // 2dp padding forms around the icon.
                Icon(
                    imageVector = Icons.Outlined.ChevronLeft,
                    contentDescription = "返回",
                    tint = AppColors.accent
                )
            }

            // Only sets the caller's dialogVisible flag to true; showing and hiding the report
            // dialog depend on whatever reads that state.
            TextButton(
                onClick = { dialogVisible.value = true },
                modifier = Modifier.align(Alignment.TopEnd).padding(top = 10.dp),
                colors = ButtonDefaults.textButtonColors(contentColor = Color.White)
            ) {
                Text("⚠️举报")
            }
        }

        // Device info card - falls back to the room's totals when no devices are listed
        val deviceCount = if (devices.isNotEmpty()) devices.size else room.totalDevices
        // Example with three devices, IN_USE with online null, IN_USE with online false and IDLE
        // with online true: this gives total 3, active 1 and available 1. A null online counts as
        // online, and devices in any other status count only toward the total.
        val activeCount = if (devices.isNotEmpty()) {
            devices.count { it.status == DeviceStatus.IN_USE && (it.online ?: true) }
        } else {
            room.activeDevices
        }
        // Uses the same online rule as activeCount, and the two status tests exclude each other,
        // so no device is counted as both active and available.
        val availableCount = if (devices.isNotEmpty()) {
            devices.count { it.status == DeviceStatus.IDLE && (it.online ?: true) }
        } else {
            room.availableDevices
        }
        // The card gets the derived counts, so while the list is empty, including during loading,
        // it shows the room's own totals.
        LiveRoomInfoCard(
            room = room,
            totalDevices = deviceCount,
            activeDevices = activeCount,
            availableDevices = availableCount
        )

        // Content area
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp).offset(y = 4.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // loading is checked first, so an empty list keeps showing the loading view until
            // loading turns false. Only after that does an empty list show the empty state, whose
            // refresh action calls onRetry.
            when {
                loading -> Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    loadingView("加载设备列表...")
                }
                devices.isEmpty() -> Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    emptyStateView(
                        emoji = "🚙",
                        title = "暂无设备",
                        subtitle = "该场地暂时没有可用设备",
                        actionText = "刷新",
                        onAction = onRetry
                    )
                }
                else -> DeviceGrid(devices, onDeviceSelected)
            }
        }
    }
}
