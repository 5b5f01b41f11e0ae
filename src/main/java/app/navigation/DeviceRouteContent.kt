package app.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hasRoute
import kotlinx.coroutines.CoroutineScope
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DevicePackage
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route
import org.koin.compose.viewmodel.koinViewModel
import ui.control.DeviceControlScreen
import ui.control.DeviceControlViewModel

/**
 * Device-control destination body.
 */
class DeviceRouteContent(
    val backStack: NavController,
    val selectedDevice: MutableState<Device?>,
    val selectedLiveRoom: MutableState<LiveRoom?>,
    val selectedPackage: MutableState<DevicePackage?>
) : ScreenContentFunction {
    @Composable
    override fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        DeviceControlRouteContent(backStack, selectedDevice, selectedLiveRoom, selectedPackage)
    }
}

/**
 * The Route.DeviceControl content. The whole body depends on selectedDevice. With no device, only
 * the pop-back branch runs and no view model is requested.
 */
@Composable
fun DeviceControlRouteContent(
    backStack: NavController,
    selectedDevice: MutableState<Device?>,
    selectedLiveRoom: MutableState<LiveRoom?>,
    selectedPackage: MutableState<DevicePackage?>
) {
        selectedDevice.value?.let { device ->
            val viewModel: DeviceControlViewModel = koinViewModel()

            // Intercept system back during device control
            BackHandler(true, NavigateCallback(backStack, 13))

            // Initialize device connection when first showing
            // Keyed on device.id, so selectDevice runs again only when a different device is
            // selected, not on every recomposition.
            LaunchedEffect(device.id, block = SelectDeviceEffect(viewModel, device, null) as suspend CoroutineScope.() -> Unit)

            // Set live room context when it changes
            // Keyed on the room id, not the object. A changed room with the same id is not
            // re-sent. A cleared room leaves the view model's room as it was.
            LaunchedEffect(selectedLiveRoom.value?.id, block = SetLiveRoomEffect(viewModel, selectedLiveRoom, null) as suspend CoroutineScope.() -> Unit)

            // Set package when it changes
            // Same keying rule as the live room: only an id change, including to or from null,
            // re-sends the package.
            LaunchedEffect(selectedPackage.value?.id, block = SetSelectedPackageEffect(viewModel, selectedPackage, null) as suspend CoroutineScope.() -> Unit)

            // Check if coming from My Devices page (for cache rendering):
            // the nearest earlier back stack entry that is not a navigation graph
            val previousEntry = backStack.previousBackStackEntry
            // False when this is the first entry on the stack. Otherwise true only if the previous
            // destination carries the Route.Devices route.
            val fromMyDevices = previousEntry != null && previousEntry.destination.hasRoute<Route.Devices>()

            // Re-sent whenever the flag flips, so the view model tracks the current back stack
            // source.
            LaunchedEffect(fromMyDevices, block = SetSourceFromMyDevicesEffect(viewModel, fromMyDevices, null) as suspend CoroutineScope.() -> Unit)

            val realTimeStatus by viewModel.realTimeFlow.collectAsState()
            val controlActive by viewModel.controlActive.collectAsState()
            val controlLevel by viewModel.controlLevel.collectAsState()
            val uiState by viewModel.uiStateFlow.collectAsState()
            val dialogVisible by viewModel.dialogVisible.collectAsState()
            val refreshSignal by viewModel.refreshSignal.collectAsState()

            // The session is only handed over while one is active
            val sessionManager = viewModel.sessionManager
            // Checks connected first, so the screen receives null instead of whatever
            // cameraSession holds when no session is active. The camera view is read again on
            // each status change (connect ends by setting the video state).
            val currentSession = if (sessionManager.connected) sessionManager.cameraSession else null

            DeviceControlScreen(
                device = device,
                status = realTimeStatus,
                onBack = NavigateCallback(backStack, 14),
                onJoystickCommand = viewModel::sendCommand,
                onStartControl = ViewModelAction(viewModel, 0),
                onStopControl = ViewModelAction(viewModel, 1),
                // The package panel's 去充值 (answer 电池余额不足)
                onPackageClick = { backStack.navigate(Route.Recharge) },
                showBottomBar = controlActive,
                showPanel = dialogVisible,
                controlItems = refreshSignal,
                controlLevel = controlLevel,
                loading = uiState.isLoading,
                message = uiState.error,
                videoSource = currentSession,
                devicePackage = selectedPackage.value,
                viewModel = viewModel
            )
        } ?: run {
            // No device selected: leave this destination
            LaunchedEffect(Unit) {
                // Keyed on Unit, so the pop is issued once when this branch enters composition,
                // not on each recomposition.
                backStack.popBackStack()
            }
        }
}
