package app.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.data.storage.LocalStorage
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DevicePackage
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route
import com.russhwolf.settings.Settings as AppSettings
import kotlinx.coroutines.CoroutineScope

/**
 * The main screen's NavHost, starting at Home. The chosen vehicle, package and venue are held here,
 * above the graph, so every destination sees the same selection.
 */
@Composable
fun OriginalAppNavigation(
    modifier: Modifier,
    onLogout: () -> Unit,
    session: LocalStorage,
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope,
    settings: AppSettings?,
    currentRoute: String?,
    isAppReady: Boolean?,
    navController: NavHostController,
) {
    val deviceState = remember { mutableStateOf<Device?>(null) }
    val selectedPackageState = remember { mutableStateOf<DevicePackage?>(null) }
    val controlState = remember { mutableStateOf<LiveRoom?>(null) }
    NavHost(
        navController, Route.Home, modifier,
        builder = AppNavGraph(snackbarHostState, deviceState, selectedPackageState, controlState, scope, navController, session, onLogout),
    )
}

/**
 * Builds the navigation graph. Devices, DeviceSelection, DevicePackageSelection and DeviceControl
 * share one deviceState, so a selection made on one screen is seen by the others.
 */
private class AppNavGraph(
    private val snackbarHostState: SnackbarHostState,
    private val deviceState: MutableState<Device?>,
    private val selectedPackageState: MutableState<DevicePackage?>,
    private val controlState: MutableState<LiveRoom?>,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
    private val repository: LocalStorage,
    private val onSettingsAction: () -> Unit
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable<Route.Home> { HomeRouteContent(navController) }
        builder.composable<Route.LiveRoomList>(content = liveRoomListContent(navController, controlState))
        builder.composable<Route.DeviceSelection> {
            DeviceSelectionRouteContent(navController, scope, controlState, deviceState, snackbarHostState)
        }
        builder.composable<Route.Ranking>(content = ScreenLambda)
        builder.composable<Route.DeviceControl> {
            DeviceControlRouteContent(navController, deviceState, controlState, selectedPackageState)
        }
        builder.composable<Route.Profile> { NavigationRouteContent(navController, onSettingsAction, snackbarHostState).invoke(this, it) }
        builder.composable<Route.Settings>(content = settingsContent(navController, onSettingsAction))
        builder.composable<Route.Feedback> { FeedbackRouteContent(navController) }
        builder.composable<Route.Recharge> { RechargeRouteContent(navController) }
        builder.composable<Route.RechargeHistory> { RechargeHistoryRouteContent(navController) }
        builder.composable<Route.DrivingHistory> { DrivingHistoryRouteContent(navController) }
    }
}
