package app.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.data.storage.LocalStorage
import app.device.DevicePackageSelectionScreen
import com.dalrelor.ztsj.zentovr.domain.model.Device

/**
 * The Route.DevicePackageSelection content (NavigationScreen mode 2): the chosen vehicle's
 * packages, for a signed-in user only.
 */
@Composable
fun DevicePackageSelectionRouteContent(
    accessState: LocalStorage,
    onAccessDenied: () -> Unit,
    navController: NavHostController,
    selection: MutableState<*>,
    nextSelection: MutableState<*>,
) {

    // Without access, nothing is drawn and the denied callback runs once per entry
    // into composition.
    if (!accessState.isLoggedIn()) {
        LaunchedEffect(Unit) { onAccessDenied() }
    } else {
        // The selection must hold a Device here; any other type throws
        // ClassCastException.
        val device = selection.value as Device?
        if (device == null) {
            // With no device selected, nothing is drawn and the navigation effect runs
            // once instead: it goes back.
            LaunchedEffect(Unit) { navController.popBackStack() }
        } else {
            val onBack = remember(navController) { NavigateCallback(navController, 11) }
            BackHandler(true, onBack)

            val onClose = remember(navController) { NavigateCallback(navController, 12) }
            val onPackageSelected = remember(navController) {
                SelectionNavigator(navController, nextSelection, 2)
            }
            DevicePackageSelectionScreen(device, onClose, onPackageSelected)
        }
    }
}
