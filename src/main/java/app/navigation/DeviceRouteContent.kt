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
    /**
     * The whole body depends on selectedDevice. With no device, only the pop-back branch runs and
     * no view model is requested.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        selectedDevice.value?.let { device ->
            val viewModel: DeviceControlViewModel = koinViewModel()

            // Intercept system back during device control
            BackHandler(true, NavigateCallback(backStack, 13))

            // Initialize device connection when first showing
            LaunchedEffect(device.id) {
                // Keyed on device.id, so selectDevice runs again only when a different device is
                // selected, not on every recomposition.
                viewModel.selectDevice(device)
            }

            // Set live room context when it changes
            LaunchedEffect(selectedLiveRoom.value?.id) {
                // Keyed on the room id, not the object. A changed room with the same id is not
                // re-sent. Clearing the room sends null.
                viewModel.setLiveRoom(selectedLiveRoom.value)
            }

            // Set package when it changes
            LaunchedEffect(selectedPackage.value?.id) {
                // Same keying rule as the live room: only an id change, including to or from null,
                // re-sends the package.
                viewModel.setSelectedPackage(selectedPackage.value)
            }

            // Check if coming from My Devices page (for cache rendering):
            // the nearest earlier back stack entry that is not a navigation graph
            val previousEntry = backStack.previousBackStackEntry
            // False when this is the first entry on the stack. Otherwise true only if the previous
            // destination carries the Route.Devices route.
            val fromMyDevices = previousEntry != null && previousEntry.destination.hasRoute<Route.Devices>()

            LaunchedEffect(fromMyDevices) {
                // Re-sent whenever the flag flips, so the view model tracks the current back stack
                // source.
                viewModel.setSourceFromMyDevices(fromMyDevices)
            }

            val realTimeStatus by viewModel.realTimeFlow.collectAsState()
            val controlActive by viewModel.controlActiveFlow.collectAsState()
            val controlLevel by viewModel.controlLevelFlow.collectAsState()
            val uiState by viewModel.uiStateFlow.collectAsState()
            val dialogVisible by viewModel.dialogVisibleFlow.collectAsState()
            val refreshSignal by viewModel.refreshSignalFlow.collectAsState()

            // The session is only handed over while one is active
            val sessionManager = viewModel.sessionManager
            // Checks isSessionActive first, so the screen receives null instead of whatever
            // activeSession holds when no session is active.
            val currentSession = if (sessionManager.isSessionActive) sessionManager.activeSession else null

            DeviceControlScreen(
                device = device,
                realTimeStatus = realTimeStatus,
                onNavigateBack = NavigateCallback(backStack, 14),
                onSendCommand = viewModel::sendCommand,
                refreshSignal = refreshSignal,
                onHideDialog = viewModel::hideDialog,
                onDisconnect = viewModel::disconnectFromDevice,
                onSendKeyFrameRequest = NavigateCallback(backStack, 15),
                showDialog = dialogVisible,
                isLoading = uiState.isLoading,
                controlActive = controlActive,
                controlLevel = controlLevel,
                error = uiState.error,
                currentSession = currentSession,
                selectedPackage = selectedPackage.value,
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
}
