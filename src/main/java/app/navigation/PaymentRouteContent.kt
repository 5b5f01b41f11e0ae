/*
 * Three destinations, recharge, recharge history and driving history, each install an
 * always-enabled BackHandler and give their screen a back callback. Both callbacks pop one
 * destination, since every NavigateCallback kind does the same. The two history screens get their
 * view models from Koin and hand them to the screen.
 */
package app.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.history.ChapterViewModel
import app.history.DrivingHistoryScreen
import app.payment.PaymentIconComposable
import app.payment.RechargeHistoryScreen
import app.payment.RechargeHistoryViewModel
import org.koin.compose.viewmodel.koinViewModel

/** The Route.Recharge content (RouteContentLambda kind 0). */
@Composable
fun RechargeRouteContent(backStack: NavController) {
            // Intercept system back
            BackHandler(true, NavigateCallback(backStack, 16))

            // Only the back callback is passed here; no view model is obtained for this screen.
            PaymentIconComposable.Content(
                onBack = NavigateCallback(backStack, 17)
            )
}

/** The Route.RechargeHistory content (RouteContentLambda kind 1). */
@Composable
fun RechargeHistoryRouteContent(backStack: NavController) {
            val viewModel: RechargeHistoryViewModel = koinViewModel()

            // Intercept system back
            BackHandler(true, NavigateCallback(backStack, 2))

            RechargeHistoryScreen(
                viewModel = viewModel,
                onBack = NavigateCallback(backStack, 3)
            )
}

/** The Route.DrivingHistory content (RouteContentLambda kind 2). */
@Composable
fun DrivingHistoryRouteContent(backStack: NavController) {
            // This is a ChapterViewModel obtained from Koin and passed straight into the driving
            // history screen.
            val viewModel: ChapterViewModel = koinViewModel()

            // Intercept system back
            BackHandler(true, NavigateCallback(backStack, 23))

            DrivingHistoryScreen(
                viewModel = viewModel,
                onNavigateBack = NavigateCallback(backStack, 24)
            )
}
