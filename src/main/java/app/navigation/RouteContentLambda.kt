package app.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.history.ChapterViewModel
import app.history.DrivingHistoryScreen
import app.payment.PaymentIconComposable
import app.payment.RechargeHistoryScreen
import app.payment.RechargeHistoryViewModel
import org.koin.compose.viewmodel.koinViewModel
import presentation.feedback.FeedbackScreen
import ui.home.HomeScreen
import ui.home.HomeViewModel

/**
 * Route bodies for several destinations, selected by `kind`.
 */
class RouteContentLambda(
    val captured: Any,
    val kind: Int,
) : ScreenContentFunction {
    @Composable
    override fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
      when (kind) {
        0 -> {
            // captured must be a NavController, or the cast throws ClassCastException.
            val backStack = captured as NavController

            // Intercept system back
            BackHandler(true, NavigateCallback(backStack, 16))

            PaymentIconComposable.Content(
                onBack = NavigateCallback(backStack, 17)
            )
        }
        1 -> { // Route.RechargeHistory
            val backStack = captured as NavController
            val viewModel: RechargeHistoryViewModel = koinViewModel()

            // Intercept system back
            BackHandler(true, NavigateCallback(backStack, 2))

            RechargeHistoryScreen(
                viewModel = viewModel,
                onBack = NavigateCallback(backStack, 3)
            )
        }
        2 -> { // Route.HistoryPage
            val backStack = captured as NavController
            val viewModel: ChapterViewModel = koinViewModel()

            // Intercept system back
            BackHandler(true, NavigateCallback(backStack, 23))

            DrivingHistoryScreen(
                viewModel = viewModel,
                onNavigateBack = NavigateCallback(backStack, 24)
            )
        }
        3 -> { // Route.Home
            val backStack = captured as NavController
            HomeRouteContent(backStack)
        }
        4 -> { // Route.Feedback
            val backStack = captured as NavController

            // Intercept system back
            BackHandler(true, NavigateCallback(backStack, 0))

            FeedbackScreen(
                onBack = NavigateCallback(backStack, 1),
            )
        }
      }
    }

}
