/*
 * Feedback destination: system back and the screen's back button each pop one destination through
 * NavigateCallback.
 */
package app.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import presentation.feedback.FeedbackScreen

/** Route.Feedback (RouteContentLambda kind 4). */
@Composable
fun FeedbackRouteContent(backStack: NavController) {
    // Intercept system back
    BackHandler(true, NavigateCallback(backStack, 0))

    // This callback is built anew on each recomposition, as it is not remembered.
    FeedbackScreen(
        onBack = NavigateCallback(backStack, 1),
    )
}
