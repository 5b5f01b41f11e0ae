/*
 * Picks a navigation destination's body by an integer kind: invoke casts the one captured value to
 * a NavController and hands it to one of five route content composables. The animation scope and
 * back stack entry are not used. A kind outside 0 to 4 matches no branch, so nothing is drawn.
 */
package app.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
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
      // kind is fixed per instance, so every recomposition of one instance renders the same
      // destination.
      when (kind) {
        // captured must be a NavController, or the cast throws ClassCastException.
        0 -> RechargeRouteContent(captured as NavController)
        1 -> RechargeHistoryRouteContent(captured as NavController)
        2 -> DrivingHistoryRouteContent(captured as NavController)
        3 -> { // Route.Home
            val backStack = captured as NavController
            HomeRouteContent(backStack)
        }
        4 -> { // Route.Feedback
            FeedbackRouteContent(captured as NavController)
        }
      }
    }

}
