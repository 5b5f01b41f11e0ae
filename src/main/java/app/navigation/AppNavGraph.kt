package app.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route
import kotlinx.coroutines.CoroutineScope
import navgraph.addRoute
import app.data.storage.LocalStorage

/**
 * Builds the navigation graph. Devices, DeviceSelection, DevicePackageSelection and DeviceControl
 * share one deviceState, so a selection made on one screen is seen by the others.
 */
private class AppNavGraph(
    private val snackbarHostState: SnackbarHostState,
    private val deviceState: MutableState<DeviceState?>,
    private val selectedPackageState: MutableState<PackageBar?>,
    private val controlState: MutableState<DeviceControlState?>,
    private val scope: CoroutineScope,
    private val navController: NavController,
    private val repository: LocalStorage,
    private val onSettingsAction: () -> Unit
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // ComposableContent serves five routes, chosen by its index: 0 Recharge, 1
        // RechargeHistory, 2 DrivingHistory, 3 Home, 4 Feedback. Changing an index shows a
        // different screen.
        addRoute(builder, Route.Home::class, composableLambdaInstance(-1563853066, true, ComposableContent(navController, 3)))
        addRoute(builder, Route.Ranking::class, NavGraphLambdas.rankingContent)
        addRoute(
            builder,
            Route.Devices::class,
            composableLambdaInstance(
                719404606,
                true,
                NavigationScreen(scope, navController, snackbarHostState, deviceState, selectedPackageState)
            )
        )
        addRoute(
            builder,
            Route.Profile::class,
            composableLambdaInstance(2057896861, true, NavigationRouteContent(navController, onSettingsAction, snackbarHostState))
        )
        // NavHostContentLambda also depends on its index: 0 here, 1 for Settings, each with
        // different captured state.
        addRoute(
            builder,
            Route.LiveRoomList::class,
            composableLambdaInstance(-898578180, true, NavHostContentLambda(navController, controlState, 0))
        )
        // NavigationScreen is picked by argument types, so reordering arguments may pick a
        // different screen.
        addRoute(
            builder,
            Route.DeviceSelection::class,
            composableLambdaInstance(439914075, true, NavigationScreen(navController, scope, controlState, deviceState, snackbarHostState))
        )
        addRoute(
            builder,
            Route.DevicePackageSelection::class,
            composableLambdaInstance(
                1778406330,
                true,
                NavigationScreen(repository, onSettingsAction, navController, deviceState, selectedPackageState)
            )
        )
        addRoute(
            builder,
            Route.DeviceControl::class,
            composableLambdaInstance(-1178068711, true, DeviceRouteContent(navController, deviceState, controlState, selectedPackageState))
        )
        addRoute(builder, Route.Recharge::class, composableLambdaInstance(160423544, true, ComposableContent(navController, 0)))
        addRoute(
            builder,
            Route.RechargeHistory::class,
            composableLambdaInstance(1498915799, true, ComposableContent(navController, 1))
        )
        addRoute(
            builder,
            Route.DrivingHistory::class,
            composableLambdaInstance(1054718921, true, ComposableContent(navController, 2))
        )
        addRoute(
            builder,
            Route.Settings::class,
            composableLambdaInstance(-1901756120, true, NavHostContentLambda(navController, onSettingsAction, 1))
        )
        addRoute(builder, Route.Feedback::class, composableLambdaInstance(-563263865, true, ComposableContent(navController, 4)))
    }
}
