package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** The body of one NavHost destination, as `composable<Route.X> { ... }` runs it. */
interface ScreenContentFunction {
    @Composable
    fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry)
}
