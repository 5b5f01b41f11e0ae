/*
 * Shows a venue's vehicles so one can be picked. The room comes from the shared selection state,
 * and the vehicles and loading flag come from a Koin LiveRoomViewModel. Picking a vehicle stores
 * it in nextSelection before moving on to package selection. SelectedRoomEffect is relaunched
 * whenever the selected room changes, and back and close both pop one destination. Reports run
 * ReportVenueEffect in the coroutine scope passed in and show their snackbar there.
 */
package app.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.liveroom.ui.DeviceSelectionScreen
import app.liveroom.ui.LiveRoomViewModel
import app.liveroom.ui.reloadRoomDevices
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoomStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/** The Route.DeviceSelection content (NavigationScreen mode 1): the chosen venue and its vehicles. */
@Suppress("UNCHECKED_CAST")
@Composable
fun DeviceSelectionRouteContent(
    navController: NavHostController,
    coroutineScope: CoroutineScope,
    selection: MutableState<*>,
    nextSelection: MutableState<*>,
    snackbarState: SnackbarHostState,
) {
                // The view model's devices and uiState flows are collected as Compose state, so
                // each new emission recomposes this content with fresh values.
                val liveRoomViewModel = koinViewModel<LiveRoomViewModel>()
                val devicesState = liveRoomViewModel.devices.collectAsState()
                val uiState = liveRoomViewModel.uiState.collectAsState()

                // Reading selection here makes the room effect restart whenever the selected room
                // changes, including to or from null.
                val currentRoom = selection.value as LiveRoom?
                LaunchedEffect(currentRoom) {
                    // The unchecked cast lets the effect write the selection as a LiveRoom?; the
                    // cast of its value just above already throws if it holds another type.
                    SelectedRoomEffect(selection as MutableState<LiveRoom?>, liveRoomViewModel)
                }

                // Remembered per navController, so the BackHandler keeps the same callback
                // instance across recompositions.
                val onBack = remember(navController) { NavigateCallback(navController, 9) }
                // Always enabled, so system back goes through the controller instead of the
                // default pop.
                BackHandler(true, onBack)

                // Placeholder room shown until a room has been selected
                val room = selection.value as LiveRoom? ?: LiveRoom(
                    "room_preview",
                    "\u793a\u4f8b\u573a\u5730",
                    "\u4e3b\u64ad",
                    null,
                    false,
                    LiveRoomStatus.OPERATING,
                    0,
                    "",
                    0,
                    0,
                    "\u793a\u4f8b\u8bf4\u660e",
                    null,
                    null,
                    null,
                    0L,
                )
                val devices = devicesState.value
                // While this flag is true the screen shows the vehicle list as loading, whatever
                // devices currently holds.
                val isLoading = uiState.value.isLoadingDevices

                // The close button also only pops back; kinds 9 and 10 differ only in where they
                // are used.
                val onClose = remember(navController) { NavigateCallback(navController, 10) }
                val onDeviceSelected = remember(navController) {
                    // Kind 1 writes the tapped vehicle into nextSelection and then navigates to
                    // DevicePackageSelection, which reads it from that state.
                    SelectionNavigator(navController, nextSelection, 1)
                }
                // The refresh lambda is remembered per view model, so its identity stays stable
                // across recompositions.
                val onRefresh = remember(liveRoomViewModel) { { reloadRoomDevices(liveRoomViewModel) } }
                // The report: ReportVenueEffect with the chosen reason, its snackbar in this scope.
                val onDeviceAction = remember(coroutineScope, liveRoomViewModel) {
                    { type: String -> coroutineScope.launch { ReportVenueEffect(liveRoomViewModel, type, snackbarState) }; Unit }
                }

                // The placeholder room is passed whenever nothing is selected; the last argument
                // is left null.
                DeviceSelectionScreen(
                    room,
                    devices,
                    isLoading,
                    onClose,
                    onDeviceSelected,
                    onRefresh,
                    onDeviceAction,
                    null,
                )
}
