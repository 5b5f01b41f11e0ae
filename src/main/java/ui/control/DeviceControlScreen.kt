/*
 * Builds a landscape remote-driving screen: live video fills the background, and controls are
 * layered over it for going back, reporting, audio and talk, connection status, and either a drive
 * pad or a start/package panel. DeviceControlScreen wraps LandscapeControlInterface in
 * AutoDisableScreen and adds a disposal effect. The interface sends input out through the caller's
 * callbacks (onJoystickCommand, onStartControl, onStopControl) and optional view-model calls, and
 * reports outcomes in one shared snackbar host. The caller's showBottomBar chooses between the
 * drive pad and the panel. ControlButton turns press and release into drive commands, and private
 * helpers format the battery, voltage and latency text.
 */
package ui.control

import app.resources.IconAssets
import app.theme.AppColors
import app.ui.AutoDisableScreen
import app.ui.compose.ReportDialog
import app.ui.compose.VideoBackground
import app.device2.CameraController
import app.service.IPCameraService
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DevicePackage
import com.dalrelor.ztsj.zentovr.domain.model.MQTTConnectionState
import com.dalrelor.ztsj.zentovr.domain.model.RealTimeConnectionStatus
import com.dalrelor.ztsj.zentovr.domain.model.WebRTCConnectionState
import dev.icerock.moko.permissions.Permission
import dev.icerock.moko.permissions.compose.BindEffect
import dev.icerock.moko.permissions.compose.rememberPermissionsControllerFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.koinInject
import kotlin.math.roundToInt

/**
 * 反向控制
 */
@Composable
fun DeviceControlScreen(
    device: Device?,
    status: RealTimeConnectionStatus,
    onBack: () -> Unit,
    onJoystickCommand: (Float, Float, Int) -> Unit,
    onStartControl: () -> Unit,
    onStopControl: () -> Unit,
    onPackageClick: (() -> Unit)? = {},
    showBottomBar: Boolean, // 下方控制板
    showPanel: Boolean,
    controlItems: List<Any?>?,
    controlLevel: Int,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    message: String? = null,
    videoSource: Any?, // 视屏源
    devicePackage: DevicePackage? = null,
    viewModel: DeviceControlViewModel? = null

) {
    // 离开界面时停止控制
    DisposableEffect(Unit) {
        // Keyed on Unit, so this runs once when the screen leaves composition, and only stops
        // control if the bottom bar was showing when the effect started; it also clears the error.
        // Leaving with control on is released by the view model's onCleared.
        ConnectionDisposableEffect(showBottomBar, onStopControl, viewModel)
    }
    // The interface receives wrappedBack, the callback AutoDisableScreen hands to its content, not
    // the raw onBack, so the back button goes through that wrapper.
    AutoDisableScreen(onBack) { wrappedBack ->
        LandscapeControlInterface(
            device = device,
            status = status,
            onBack = wrappedBack,
            onJoystickCommand = onJoystickCommand,
            onStartControl = onStartControl,
            onStopControl = onStopControl,
            onPackageClick = onPackageClick,
            showBottomBar = showBottomBar,
            showPanel = showPanel,
            controlItems = controlItems,
            controlLevel = controlLevel,
            modifier = modifier,
            loading = loading,
            message = message,
            videoSource = videoSource,
            devicePackageInfo = devicePackage,
            viewModel = viewModel
        )
    }

}


/**
 * 横屏控制界面
 */
@Composable
internal fun LandscapeControlInterface(
    device: Device?,
    status: RealTimeConnectionStatus,
    onBack: () -> Unit,
    onJoystickCommand: (Float, Float, Int) -> Unit,
    onStartControl: () -> Unit,  // 开始控制
    onStopControl: () -> Unit, // 停止控制
    onPackageClick: (() -> Unit)?,
    showBottomBar: Boolean,
    showPanel: Boolean,
    controlItems: List<Any?>?,
    controlLevel: Int,
    modifier:Modifier,
    loading: Boolean,
    message: String?,
    videoSource: Any?,
    devicePackageInfo: DevicePackage?,
    viewModel: DeviceControlViewModel?
) {
    // One scope and one snackbar host serve every button here, so report results, permission
    // refusals, switch confirmations and caller messages share the same bottom-centre snackbar.
    val coroutineScope  = rememberCoroutineScope()
    val snackbarHostState  = remember { SnackbarHostState() }
    // controlStats holds whether the report dialog is open. The 举报 button sets it, and either
    // dialog outcome clears it.
    val controlStats = remember { mutableStateOf(false) }

    // 创建权限控制器并绑定到当前界面
    val permissionsFactory = rememberPermissionsControllerFactory()
    // Keyed on the factory, so a new controller is made only if the factory changes. BindEffect
    // ties it to the current screen, which the talk button's permission request relies on.
    val permissionsController = remember(permissionsFactory) { permissionsFactory.createPermissionsController() }
    BindEffect(permissionsController)

// 添加上报故障对话框
    if (controlStats.value) {
        // Composed before the Box, but only while controlStats is true. Dismissing it just closes
        // it and submits nothing.
        ReportDialog(
            onDismiss = { controlStats.value = false },
            onConfirm = { reason ->
                // The dialog is closed first; ReportSubmitter shows the result in the snackbar.
                controlStats.value = false
                coroutineScope.launch(block = ReportSubmitter(viewModel, reason, snackbarHostState))
            }
        )
    }
    // Children of this Box are drawn in order, so later layers (loading veil, snackbar) sit above
    // earlier ones. The zero WindowInsets add no padding.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
            .windowInsetsPadding(WindowInsets(0, 0, 0, 0))
        ,
        contentAlignment = Alignment.Center
    ) {
        // Drawn first, so every control below overlays the video. It also receives the connection
        // status.
        VideoBackground(
            modifier = Modifier.fillMaxSize(),
            source = videoSource,
            status = status
        )

        // 返回按钮
        Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(8.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(AppColors.primary.copy(alpha = 0.6f))
                .clickable {
                    // Stop is sent before navigating away, so control is released even though the
                    // disposal effect only stops when the bottom bar was showing at its start.
                    onStopControl()
                    onBack()
                }
                .padding(horizontal = 10.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon and label both read 返回 and share onPrimary tint over the 60% primary
            // background.
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "返回",
                tint = AppColors.onPrimary
            )
            // Gap between the arrow and its label.
            Spacer(modifier = Modifier.width(6.dp))
            // Label half of the back button; the whole Row is the click target.
            Text(
                text = "返回",
                color = AppColors.onPrimary,
                fontSize = 14.sp,
            )

        }
        // 连接状态
        Surface(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(4.dp),
            shape = RoundedCornerShape(12.dp),
            color = Color.Black.copy(alpha = 0.6f)
        ) {
            // Dots and labels come first, then the elapsed time; a latency reading from the
            // indicator also joins this Row.
            Row(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The indicator emits a Row plus an optional latency Text, and both become
                // siblings inside this Row.
                ConnectionStatusIndicator(connectionStatus = status)
                // Separates the status indicators from the elapsed time.
                Spacer(modifier = Modifier.width(8.dp))
                // Elapsed control time as m:ss, e.g. 125 seconds reads "2:05".
                Text(
                    text = "${controlLevel / 60}:${(controlLevel % 60).toString().padStart(2, '0')}",
                    color = Color.White,
                    fontSize = 10.sp
                )
            }
        }
        // Only opens the dialog; submission happens in the dialog's onConfirm.
        TextButton(
            onClick = { controlStats.value = true },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 10.dp),
            colors = ButtonDefaults.textButtonColors(contentColor = Color.White)
        ) { Text("⚠️举报", fontSize = 14.sp) }

        // The cast throws ClassCastException if the injected IPCameraService is not a
        // CameraController; the audio and talk buttons below both need this controller's state
        // flows.
        val cameraController = koinInject<IPCameraService>() as CameraController
        // Collected as state, so the audio button's icon recomposes whenever the controller
        // changes audioEnabledState.
        val audioState = cameraController.audioEnabledState.collectAsState()
        // On and off icons are read once per composition and handed to the icon content together
        // with the live state.
        val audioOnIcon = IconAssets.audioOn.value
        val audioOffIcon = IconAssets.audioOff.value
        // Sits under the report button on the right (top padding 54 dp against 10 dp).
        TextButton(
            onClick = {
                // Toggles from the audio state read when the job runs. The icon follows
                // audioEnabledState, not this click.
                coroutineScope.launch(block = ToggleActiveJob(cameraController, audioState))
            },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 54.dp),
            colors = ButtonDefaults.textButtonColors(contentColor = Color.White)
        ) {
            // Renders the icon for the current audio state; the talk button uses the same content
            // with its own icons and state.
            with(VoiceToggleIconContent(audioOnIcon, audioOffIcon, audioState, 0)) { invoke() }
        }
        // Passed into the permission requester so the click can act on the current talk state.
        val talkState = cameraController.talkEnabledState.collectAsState()
        // Talk icons read the same way as the audio ones.
        val talkOnIcon = IconAssets.talkOn.value
        val talkOffIcon = IconAssets.talkOff.value
        // Mirrors the audio button on the left, under the back button.
        TextButton(
            onClick = {
                // 开启对讲前先申请麦克风权限; a refusal leaves talk off and shows the snackbar.
                coroutineScope.launch(block = RecordAudioPermissionRequester(permissionsController, cameraController, snackbarHostState, talkState))
            },
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(top = 54.dp),
            colors = ButtonDefaults.textButtonColors(contentColor = Color.White)
        ) {
            // Same icon content as audio, fed talk icons and talkState.
            with(VoiceToggleIconContent(talkOnIcon, talkOffIcon, talkState, 1)) { invoke() }
        }

        // Keyed on message, so a message is shown again only after it changes. A new value cancels
        // the running effect, which dismisses the snackbar still on screen. Null or empty messages
        // show nothing.
        LaunchedEffect(message) {
            if (!message.isNullOrEmpty()) {
                // Suspends until the snackbar is dismissed or times out.
                snackbarHostState.showSnackbar(message)
            }
        }

        // Drive commands put ±1 on the first argument for left and right and on the second for
        // backward and forward (signs from the vehicle's config), with the configured throttle as
        // the third (VolumeStepLambda). Releasing a button sends (0, 0, 0), which stops.
        val onRelease = { onJoystickCommand(0f, 0f, 0) }
        // True shows the drive pad with stop and switch buttons; false shows the package panel
        // with the start button.
        if (showBottomBar) {
            // 停止控制 and 换车
            Column(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 8.dp),
                horizontalAlignment = Alignment.End
            ) {
                // Only sends the stop request; the pad stays until the caller flips showBottomBar.
                TextButton(
                    onClick = onStopControl,
                    colors = ButtonDefaults.textButtonColors(containerColor = Color.Red.copy(alpha = 0.7f))
                ) { Text(text = "停止控制", color = Color.White, fontSize = 12.sp) }
                // Does nothing when there is no view model.
                TextButton(
                    onClick = { viewModel?.showCarPanel() },
                    colors = ButtonDefaults.textButtonColors(containerColor = Color.Black.copy(alpha = 0.6f), contentColor = Color.White)
                ) { Text(text = "换车") }
            }
            //显示控制板
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp, vertical = 32.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                //倒退
                ControlButton(
                    normalImage = IconAssets.backwardNormal.value,
                    pressedImage = IconAssets.backwardPressed.value,
                    onLongPress = VolumeStepLambda(viewModel, onJoystickCommand, 2),
                    onRelease = onRelease
                )
                //前进
                ControlButton(
                    normalImage = IconAssets.forwardNormal.value,
                    pressedImage = IconAssets.forwardPressed.value,
                    onLongPress = VolumeStepLambda(viewModel, onJoystickCommand, 3),
                    onRelease = onRelease
                )
                //控制状态信息
                Box(
                    modifier = Modifier
                        .size(200.dp, 80.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The panel art is 60 dp tall inside an 80 dp box, with the battery and
                    // voltage text centred over it.
                    Image(
                        painter = painterResource(IconAssets.controlPanel.value),
                        contentDescription = "控制",
                        modifier = Modifier.size(200.dp, 60.dp),
                        contentScale = ContentScale.Fit
                    )
                    // Percent on the left and voltage on the right, 70 dp apart; at 8.4 V this
                    // reads "100.0%" and "8.40V". A null voltage reads "0.0%" and "--V".
                    Row {
                        Text(
                            text = "${(formatBatteryPercent(status.voltage))}%",
                            color = Color.White,
                            fontSize = 12.sp,
                        )
                        // Spacer box that separates the percentage from the voltage.
                        Box(modifier = Modifier.size(70.dp, 20.dp))
                        // Two decimals come from formatTwoDecimals, so 7.0 V reads "7.00V".
                        Text(
                            text = "${(status.voltage?.formatTwoDecimals() ?: "--")}V",
                            color = Color.White,
                            fontSize = 12.sp,
                        )
                    }
                }
                // Left sends direction code 1 and right sends 0; each button keeps its code in its
                // own VolumeStepLambda.
                ControlButton(
                    normalImage = IconAssets.leftNormal.value,
                    pressedImage = IconAssets.leftPressed.value,
                    onLongPress = VolumeStepLambda(viewModel, onJoystickCommand, 1),
                    onRelease = onRelease
                )
                // Right is last in the SpaceBetween row, so it sits at the far right edge.
                ControlButton(
                    normalImage = IconAssets.rightNormal.value,
                    pressedImage = IconAssets.rightPressed.value,
                    onLongPress = VolumeStepLambda(viewModel, onJoystickCommand, 0),
                    onRelease = onRelease
                )
            }
        } else {
            // Shown whenever the drive pad is hidden, bottom-centred over the video.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(32.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // An 80% black card keeps the panel text readable over the video.
                Surface(
                    color = Color.Black.copy(alpha = 0.8f),
                    shape = RoundedCornerShape(12.dp)
                ) {
                    // Holds the package panel, which draws its own content inside this card.
                    Column(
                        modifier = Modifier.padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Package, error and one button: 去充值 (onPackageClick) when the server
                        // answered 电池余额不足, else 开始控制; disabled while loading.
                        DeviceControlLambda(message, { onPackageClick?.invoke() }, onStartControl, loading, devicePackageInfo).LandscapePackagePanel()
                    }
                }
            }
        }

        // 可换车辆的显示状态与列表，无 viewModel 时使用本地默认值
        val fallbackShowCarList = remember { mutableStateOf(false) }
        // Fallbacks are remembered but never written here, so without a view model the list stays
        // hidden and empty unless showPanel or controlItems say otherwise.
        val fallbackCarList = remember { mutableStateOf(emptyList<Any>()) }
        // The view-model flows are collected only when a view model exists; the ?: chain falls
        // back to the local values.
        val showCarList = viewModel?.dialogVisible?.collectAsState()?.value ?: fallbackShowCarList.value
        // var because a non-null controlItems from the caller replaces whatever the view model
        // supplied.
        var carList: List<Any?> = viewModel?.refreshSignal?.collectAsState()?.value ?: fallbackCarList.value
        // Either the caller's showPanel or the view model's dialogVisible opens the box; closing
        // it via hideDialog does not clear showPanel.
        val showCarBox = showPanel || showCarList
        if (controlItems != null) {
            carList = controlItems
        }
        // The box is drawn centred in the parent Box, above the pad or panel.
        if (showCarBox) {
            changeCarBox(
                items = carList,
                onDismiss = { viewModel?.hideDialog() },
                onSelect = { index ->
                    coroutineScope.launch {
                        // The index is the item's position in carList, whichever source filled it.
                        // "已切换" shows once switchCar returns.
                        viewModel?.switchCar(index)
                        snackbarHostState.showSnackbar("已切换")
                    }
                }
            )
        }

        // The veil is drawn after the panels and car box, so it dims them; the snackbar below
        // stays above it.
        if (loading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.35f)),
                contentAlignment = Alignment.Center
            ) {
                // White spinner centred on the dimmed veil.
                CircularProgressIndicator(color = Color.White)
            }
        }

        // Last child, so snackbars draw above the loading veil.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 16.dp)
        )
    }
}

/**
 * 格式化电池百分比：使用线性插值计算（6.4-8.4V → 0-100%）
 */
private fun formatBatteryPercent(voltage: Float?): String {
    // A missing reading is treated as the 0% end, e.g. null → 6.4 → "0.0".
    val v = voltage ?: 6.4f
    // The double arithmetic maps 6.4–8.4 V onto 0–100 and clamps outside it, e.g. 7.4 V → 1.0 /
    // 2.0 × 100 = 50 → "50.0"; 9.0 V → 130 → 100.
    val percentage = ((v - 6.4) / 2.0 * 100.0).coerceIn(0.0, 100.0)
    return percentage.formatOneDecimal()
}


/**
 * Reports the held time every 100 ms while held (TapGestureHandler) and calls onRelease once when
 * the finger lifts.
 */
@Composable
fun ControlButton(
    normalImage: DrawableResource,
    pressedImage: DrawableResource,
    onLongPress: (Long) -> Unit,
    onRelease: () -> Unit,
    imageSize: Dp = 78.dp,
    modifier: Modifier = Modifier,
) {
    // lastPressed is written by the gesture handler and read both by the image swap and by the
    // release effect.
    val lastPressed = remember { mutableStateOf(false) }
    // Scope handed to the gesture handler for its own timed work.
    val coroutineScope = rememberCoroutineScope()
    // Written by the gesture handler; this composable never reads it.
    val pressStartTime = remember { mutableStateOf(0L) }
    // Set on the first press and never cleared. It keeps the initial false value of lastPressed
    // from firing onRelease before any press.
    val wasPressed = remember { mutableStateOf(false) }
    // 松开时停车
    LaunchedEffect(lastPressed.value) {
        // Every true→false change after the first press calls onRelease once, which in the drive
        // pad sends (0, 0, 0).
        if (lastPressed.value) wasPressed.value = true else if (wasPressed.value) onRelease()
    }
    // The 90 dp box is the touch area, wider than the 78 dp image. pointerInput is keyed on Unit,
    // so the handler built on first composition, with its onLongPress, stays in place across
    // recompositions.
    Box(
        modifier = modifier
            .size(90.dp)
            .pointerInput(Unit, TapGestureHandler(coroutineScope, lastPressed, pressStartTime, 0L, onLongPress)),
        contentAlignment = Alignment.Center
    ) {
        // Swaps to the pressed artwork while lastPressed is true.
        Image(
            painter = painterResource(
                if (lastPressed.value) pressedImage else normalImage
            ),
            contentDescription = "后退",
            modifier = Modifier.size(imageSize),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * 可换的车辆
 */
@Composable
fun changeCarBox(
    items: List<Any?>?,
    onDismiss: () -> Unit,
    onSelect: (Int) -> Unit
)
{
    // A fixed 380×260 dp white card; the title, list and close button are stacked inside this Box.
    Box(
        modifier = Modifier
            .size(width = 380.dp, height = 260.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White),

        contentAlignment = Alignment.TopCenter
    ) {
        // Title row at the top of the card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Bold 10 sp heading for the list.
            Text(
                text = "可换的车辆",
                color = Color.Black.copy(alpha = 0.8f),
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold
            )

        }
        // Inside a Box this stacks instead of spacing; the list's 48 dp top padding is what clears
        // the title.
        Spacer(modifier = Modifier.height(8.dp))
        // Fills the card below the 48 dp title area and scrolls when rows overflow.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding( top = 48.dp),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A null list shows nothing. Each row shows a vehicle's name (other items their
            // toString()) and reports its position in items.
            itemsIndexed(items.orEmpty()) { index, item ->
                Text(
                    text = (item as? Device)?.name ?: item.toString(),
                    color = Color.Black,
                    fontSize = 12.sp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSelect(index) }
                )
            }
        }
        // Close button pinned to the top-right corner, pulled 10 dp in from each edge.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = -10.dp, y = 10.dp)
                .width(40.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.LightGray),
            contentAlignment = Alignment.Center
        ) {
            // Only the text is clickable, not the grey box around it; it calls onDismiss.
            Text(
                text = "关闭",
                color = Color.Black,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.clickable { onDismiss() }
            )
        }
    }
}

/**
 * Shows one coloured dot per link, video (webrtcState) then control (mqttState): green when
 * connected, yellow while connecting or reconnecting, red for any other state. When latency is
 * positive it also emits a latency Text outside its own Row, which lands in the caller's layout.
 */
@Composable
fun ConnectionStatusIndicator(
    connectionStatus: RealTimeConnectionStatus,
    modifier: Modifier = Modifier
) {
    // The dots and labels sit in one Row with 4 dp spacing.
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 视频连接状态
        val (videocolor,_) = when (connectionStatus.webrtcState) {
            // Only the colour is used; the label half of each Pair is discarded and the Text below
            // writes it directly.
            WebRTCConnectionState.CONNECTED -> Pair(Color.Green, "视频")
            // Connecting and reconnecting share yellow.
            WebRTCConnectionState.CONNECTING, WebRTCConnectionState.RECONNECTING -> Pair(Color.Yellow, "视频")
            else -> Pair(Color.Red, "视频")
        }
        // 8 dp round dot in the chosen colour.
        Box(
            modifier = Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(videocolor)
        )
        // Label for the video dot.
        Text("视频", color = Color.White, fontSize = 10.sp)


        // 控制连接状态
        Spacer(modifier = Modifier.width(8.dp))
        // Same mapping as the video dot, applied to the control link.
        val (ctlColor, _) = when (connectionStatus.mqttState) {
            // Connected control link shows green.
            MQTTConnectionState.CONNECTED -> Pair(Color.Green, "控制")
            // Connecting and reconnecting also share yellow here.
            MQTTConnectionState.CONNECTING, MQTTConnectionState.RECONNECTING -> Pair(Color.Yellow, "控制")
            else -> Pair(Color.Red, "控制")
        }
        // Control dot, same size and shape as the video dot.
        Box(
            modifier = Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(ctlColor)
        )
        // Label for the control dot.
        Text("控制", color = Color.White, fontSize = 10.sp)
    }

    // A latency of zero or less shows no reading at all.
    if (connectionStatus.latency > 0) {
        // One decimal, e.g. 12.34 → "12.3ms".
        Text(
            text = "${connectionStatus.latency.formatOneDecimal()}ms",
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 10.sp
        )
    }
}

/**
 * 保留一位小数
 */
private fun Number.formatOneDecimal(): String {
    // Rounds to whole tenths first, then splits them with integer division and remainder, e.g.
    // 12.34 → 123.4 → 123 → "12" and "3" → "12.3"; 50.0 → 500 → "50.0".
    val tenths = (toDouble() * 10).roundToInt()
    // The remainder is a single digit here, so no padding is needed.
    return "${tenths / 10}.${tenths % 10}"
}

/**
 * 保留两位小数
 */
private fun Float.formatTwoDecimals(): String {
    // Rounds to hundredths and pads the remainder to two digits, e.g. 8.0 → 800 → "8" and "00" →
    // "8.00"; 7.456 → 745.6 → 746 → "7.46".
    val hundredths = (this * 100).roundToInt()
    // Without padStart, a remainder of 5 would print "7.5" instead of "7.05".
    return "${hundredths / 100}.${(hundredths % 100).toString().padStart(2, '0')}"
}
