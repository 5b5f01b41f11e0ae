/*
 * Composables for the venue detail screen: the screen hosts the venue content in a full-size box
 * and keeps the report dialog's visibility in a state that it passes down to that content. The
 * info card hands the current URI handler to its content, and the two link buttons each build a
 * remembered OpenUriAction, the guide button with tag 0 and the live button with tag 1. The grid
 * lays out one DeviceCard per device in two columns, and each card works out its badge colour from
 * the online flag and the status. MarqueeText measures its box and its text and restarts its
 * scroll effect whenever either width or the text changes.
 */
package app.liveroom.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.ui.compose.ReportDialog
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DeviceStatus
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom

/**
 * 场地详情页: the venue's cover, info card and vehicle grid ([DeviceSelectionContent]), and the
 * report dialog its report button opens; the chosen reason goes to [onReport].
 */
@Composable
fun DeviceSelectionScreen(
    room: LiveRoom,
    devices: List<Device>,
    isLoading: Boolean,
    onBack: () -> Unit,
    onDeviceSelected: (Device) -> Unit,
    onRefresh: () -> Unit,
    onReport: (String) -> Unit,
    modifier: Modifier?,
) {
    // Remembered here and also handed to DeviceSelectionContent, so the content can open the
    // dialog that is composed below; the flag survives recomposition but resets if the screen
    // leaves the composition.
    val dialogVisible = remember { mutableStateOf(false) }
    // A null modifier falls back to the plain Modifier before the full size and background are
    // added.
    Box(modifier = (modifier ?: Modifier).fillMaxSize().background(AppColors.background)) {
        DeviceSelectionContent(devices, room, isLoading, onDeviceSelected, onBack, dialogVisible, onRefresh)
    }
    // The dialog is composed only while the flag is true; confirming hides it first and then
    // passes the chosen reason on to onReport, while dismissing only hides it.
    if (dialogVisible.value) {
        ReportDialog(
            onDismiss = { dialogVisible.value = false },
            onConfirm = { reason ->
                dialogVisible.value = false
                onReport(reason)
            },
        )
    }
}

/**
 * The counts pass through unchanged to LiveRoomInfoCardContent, together with the URI handler read
 * from the composition at this point.
 */
@Composable
fun LiveRoomInfoCard(room: LiveRoom, totalDevices: Int, activeDevices: Int, availableDevices: Int) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        LiveRoomInfoCardContent(room, LocalUriHandler.current, totalDevices, activeDevices, availableDevices)
    }
}

/** "玩家攻略": opens the venue's guide link; green while it can be opened. */
@Composable
fun KefuLinkButton(uriHandler: UriHandler, enabled: Boolean, url: String?) {
    // The click action is remembered keyed on the handler and the URL, so a new URL builds a new
    // action, while a change to enabled alone reuses it.
    Button(
        modifier = Modifier.wrapContentWidth().wrapContentHeight(),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = if (enabled) AppColors.success else AppColors.error,
            contentColor = Color.White,
        ),
        onClick = remember(uriHandler, url) { OpenUriAction(uriHandler, url, 0) },
        contentPadding = PaddingValues(0.dp),
    ) { Text("玩家攻略") }
}

/** "进入直播": opens the venue's live link; its colour follows whether the venue is live. */
@Composable
fun LiveLinkButton(liveRoom: LiveRoom, uriHandler: UriHandler, url: String?, enabled: Boolean) {
    // Unlike the guide button, the colour here depends on liveRoom.isLive while clickability
    // depends on enabled, which are two separate inputs.
    Button(
        modifier = Modifier.wrapContentWidth().wrapContentHeight(),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (liveRoom.isLive) AppColors.success else AppColors.error,
            contentColor = Color.White,
        ),
        onClick = remember(uriHandler, url) { OpenUriAction(uriHandler, url, 1) },
        enabled = enabled,
        contentPadding = PaddingValues(0.dp),
    ) { Text("进入直播") }
}

/**
 * Two fixed columns with 12 dp gaps both ways; for example, five devices fill three rows, and the
 * last row holds one card.
 */
@Composable
fun DeviceGrid(devices: List<Device>, onDeviceSelected: (Device) -> Unit, modifier: Modifier = Modifier) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Each card's lambda captures its own device, so onDeviceSelected receives the tapped one;
        // no item key is given, so grid items are identified by position.
        items(devices) { device -> DeviceCard(device, { onDeviceSelected(device) }) }
    }
}

/** One vehicle: a null online flag counts as online; the badge colour tells the status apart. */
@Composable
fun DeviceCard(device: Device, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Only an explicit false makes the device offline.
    val isOnline = device.online != false
    // An offline flag overrides any status, so online=false with IDLE gives gray, while
    // online=null with IN_USE gives primary; the when must cover every DeviceStatus value because
    // it is used as an expression.
    val tint = if (!isOnline) Color.Gray else when (device.status) {
        DeviceStatus.IDLE -> AppColors.success
        DeviceStatus.IN_USE -> AppColors.primary
        DeviceStatus.MAINTENANCE -> AppColors.gold
        DeviceStatus.OFFLINE -> Color.Gray
    }
    // The fixed 200 dp height keeps the cards the same size in each grid row, and the whole card
    // is the click target.
    Card(
        modifier = modifier.fillMaxWidth().height(200.dp).clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        DeviceCardContent(device, isOnline, tint)
    }
}

/** One line of text that scrolls sideways in a loop ([pulseAnimation]) when it is wider than its box. */
@Composable
fun MarqueeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
) {
    val density = LocalDensity.current
    // The horizontal offset applied to the text through graphicsLayer below.
    val offset = remember { Animatable(0f) }
    // Both widths are in pixels, taken from onSizeChanged, and stay 0 until the first layout, so
    // the first effect run gets a start and end of 0.
    val boxWidth = remember { mutableFloatStateOf(0f) }
    val textWidth = remember { mutableFloatStateOf(0f) }
    val startPosition = remember { mutableStateOf(0f) }
    val endPosition = remember { mutableStateOf(0f) }
    // Keyed on the text and both widths, so a resize or new text restarts the effect with new
    // bounds; for example, a box of 300 and text of 500 gives start 300 and end 500, while text of
    // 200 gives 0 and 0.
    LaunchedEffect(text, boxWidth.floatValue, textWidth.floatValue) {
        // Only text wider than its box scrolls: in from the right edge, out past the left.
        startPosition.value = if (textWidth.floatValue > boxWidth.floatValue) boxWidth.floatValue else 0f
        endPosition.value = if (textWidth.floatValue > boxWidth.floatValue) textWidth.floatValue else 0f
        pulseAnimation(density, offset, 500, startPosition, endPosition, 100f)
    }
    // clipToBounds hides the part of the wide text that lies outside the box; the measured box
    // width feeds the effect keys above.
    Box(modifier = modifier.clipToBounds().onSizeChanged { boxWidth.floatValue = it.width.toFloat() }) {
        // Unbounded wrapContentWidth lets the text measure at its full width, so textWidth can
        // exceed boxWidth; the translation then moves the drawn text without a new layout.
        Text(
            text = text,
            color = color,
            fontWeight = fontWeight,
            fontSize = fontSize,
            maxLines = 1,
            softWrap = false,
            modifier = Modifier
                .wrapContentWidth(unbounded = true, align = androidx.compose.ui.Alignment.Start)
                .onSizeChanged { textWidth.floatValue = it.width.toFloat() }
                .graphicsLayer { translationX = offset.value },
        )
    }
}
