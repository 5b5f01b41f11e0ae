/*
 * Shows the signed-in user's vehicles in MyDevicesScreen, reloading them from a Koin-provided
 * DeviceViewModel once each time the screen enters composition. The screen receives four
 * callbacks. A tap with a serial launches AddDeviceCoroutine on the caller's scope. Choosing a
 * vehicle goes through driveMyDevice. That function writes the caller-held selection states before
 * it navigates to Route.DeviceControl, so those states must really hold a Device? and a nullable
 * value.
 */
package app.navigation

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.devices.ui.DeviceViewModel
import app.devices.ui.MyDevicesScreen
import app.ui.common.StaticCallback
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DeviceStatus
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/** The Route.Devices content (NavigationScreen mode 0): My vehicles. */
@Composable
fun DevicesRouteContent(
    coroutineScope: CoroutineScope,
    navController: NavHostController,
    snackbarState: SnackbarHostState,
    selection: MutableState<*>,
    nextSelection: MutableState<*>,
) {
    val deviceViewModel = koinViewModel<DeviceViewModel>()
    val devicesState = deviceViewModel.devices.collectAsState()
    deviceViewModel.isLoading.collectAsState()

    // A Unit key reloads the list once each time this enters composition.
    LaunchedEffect(Unit) { deviceViewModel.loadDevices() }

    // Reading the collected value here recomposes the screen with the new list whenever the view
    // model publishes one.
    val devices = devicesState.value
    // The trailing Unit gives the lambda the type (String) -> Unit instead of returning the
    // launched Job.
    val onDeviceClick = remember(coroutineScope, deviceViewModel) {
        { serial: String -> coroutineScope.launch { AddDeviceCoroutine(deviceViewModel, serial, snackbarState) }; Unit }
    }
    val onEdit = remember(coroutineScope) { { showNoScanResult(coroutineScope, snackbarState) } }
    // The callback is remembered per scope and controller; selection and nextSelection are
    // forwarded untouched to driveMyDevice.
    val onSelect = remember(coroutineScope, navController) {
        { device: Device -> driveMyDevice(coroutineScope, navController, snackbarState, selection, nextSelection, device) }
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

/** The scan button (DispatchingAction tag 5): no scan result, said in a short snackbar. */
fun showNoScanResult(scope: CoroutineScope, hostState: SnackbarHostState) {
    scope.launch { hostState.showSnackbar("未检测到扫码结果", duration = SnackbarDuration.Short) }
}

/** 驾驶 on one of my vehicles (CapturedLambda kind 0). */
@Suppress("UNCHECKED_CAST")
fun driveMyDevice(
    scope: CoroutineScope,
    navigator: NavController,
    snackbarHost: SnackbarHostState,
    selection: MutableState<*>,
    nextSelection: MutableState<*>,
    device: Device,
) {
    val selectedDevice = selection as MutableState<Device?>
    val deviceControlState = nextSelection as MutableState<Any?>
    // An IN_USE vehicle changes no state and does not navigate; only VehicleInUseCoroutine runs.
    // Otherwise the vehicle is stored and nextSelection is set to null before navigating, so
    // DeviceControl starts with this vehicle and no earlier package choice.
    if (device.status == DeviceStatus.IN_USE) { scope.launch { VehicleInUseCoroutine(snackbarHost) } } else { selectedDevice.value = device; deviceControlState.value = null; navigator.navigate(Route.DeviceControl) }
}
