package app.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.access.AccessState
import app.device.PackageSelectionScreen
import app.devices.ui.DeviceViewModel
import app.devices.ui.MyDevicesScreen
import app.liveroom.ui.DeviceSelectionScreen
import app.liveroom.ui.LiveRoomViewModel
import app.ui.common.StaticCallback
import app.ui.compose.DispatchingAction
import app.ui.compose.SnackbarAction
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom
import kotlinx.coroutines.CoroutineScope
import org.koin.compose.viewmodel.koinViewModel

/**
 * Each constructor fixes mode, and invoke casts owner and notifier back to the types stored for
 * that mode, so a new mode needs a matching constructor and branch.
 */
class NavigationScreen {
    // Selects which destination this content renders.
    val mode: Int

    // CoroutineScope for modes 0 and 1, AccessState for mode 2.
    val owner: Any
    val navController: NavHostController

    // SnackbarHostState for modes 0 and 1, the access-denied callback for mode 2.
    val notifier: Any
    val selection: MutableState<*>
    val nextSelection: MutableState<*>

    /**
     * Modes 0 and 1 take the same parameter types in a different order, so the argument order
     * alone decides which destination is built.
     */
    constructor(
        scope: CoroutineScope,
        navController: NavHostController,
        snackbarState: SnackbarHostState,
        selection: MutableState<*>,
        nextSelection: MutableState<*>,
    ) {
        mode = 0
        owner = scope
        this.navController = navController
        notifier = snackbarState
        this.selection = selection
        this.nextSelection = nextSelection
    }

    constructor(
        navController: NavHostController,
        scope: CoroutineScope,
        selection: MutableState<*>,
        nextSelection: MutableState<*>,
        snackbarState: SnackbarHostState,
    ) {
        mode = 1
        this.navController = navController
        owner = scope
        this.selection = selection
        this.nextSelection = nextSelection
        notifier = snackbarState
    }

    /**
     * Only this constructor stores a function in notifier and an AccessState in owner; any mode
     * other than 0 or 1 is read this way.
     */
    constructor(
        accessState: AccessState,
        onAccessDenied: () -> Unit,
        navController: NavHostController,
        selection: MutableState<*>,
        nextSelection: MutableState<*>,
    ) {
        mode = 2
        owner = accessState
        notifier = onAccessDenied
        this.navController = navController
        this.selection = selection
        this.nextSelection = nextSelection
    }

    /**
     * The cast of notifier to a function type is unchecked because of erasure, so a wrong type
     * would fail only when it is called.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        when (mode) {
            0 -> {
                val coroutineScope = owner as CoroutineScope
                val snackbarState = notifier as SnackbarHostState
                val deviceViewModel = koinViewModel<DeviceViewModel>()
                val devicesState = deviceViewModel.devices.collectAsState()
                deviceViewModel.isLoading.collectAsState()

                // Keyed on the view model so the effect is rebuilt only if a different instance is
                // injected; a Unit key runs it once each time this enters composition.
                val refreshEffect = remember(deviceViewModel) { RefreshEffect(deviceViewModel, null) }
                LaunchedEffect(Unit, refreshEffect)

                val devices = devicesState.value
                val onDeviceClick = remember(coroutineScope, deviceViewModel) {
                    DispatchingAction(coroutineScope, deviceViewModel, snackbarState, 2)
                }
                val onEdit = remember(coroutineScope) { SnackbarAction(5, coroutineScope, snackbarState) }
                val onSelect = remember(coroutineScope, navController) {
                    ItemSelectHandler(coroutineScope, navController, snackbarState, selection, nextSelection, 0)
                }
                val onOther = remember { StaticCallback(7) }

                MyDevicesScreen(
                    devices,
                    onDeviceClick,
                    onEdit,
                    onSelect,
                    onOther,
                    Modifier,
                )
            }

            1 -> {
                DeviceSelectionRouteContent(navController, owner as CoroutineScope, selection, nextSelection, notifier as SnackbarHostState)
            }

            else -> {
                val accessState = owner as AccessState
                val onAccessDenied = notifier as () -> Unit

                // Without access, nothing is drawn and the denied callback runs once per entry
                // into composition.
                if (!accessState.isGranted()) {
                    val deniedEffect = remember(onAccessDenied) { InvokeEffect(onAccessDenied, null) }
                    LaunchedEffect(Unit, deniedEffect)
                } else {
                    // The selection must hold a Device here; any other type throws
                    // ClassCastException.
                    val device = selection.value as Device?
                    if (device == null) {
                        // With no device selected, nothing is drawn and the navigation effect runs
                        // once instead.
                        val missingDeviceEffect = remember(navController) { NavigationEffect(navController, null) }
                        LaunchedEffect(Unit, missingDeviceEffect)
                    } else {
                        val onBack = remember(navController) { NavigateOnClick(navController, 11) }
                        BackHandler(true, onBack)

                        val onClose = remember(navController) { NavigateOnClick(navController, 12) }
                        val onPackageSelected = remember(navController) {
                            SelectionNavigator(navController, nextSelection, 2)
                        }
                        PackageSelectionScreen(device, onClose, onPackageSelected)
                    }
                }
            }
        }
    }
}
