package app.navigation

import androidx.navigation.NavController

/**
 * Back action of a destination, for its BackHandler and its back button; [kind] only tells the
 * call sites apart. Every kind built so far goes back one destination.
 */
class NavigateCallback(private val navController: NavController, private val kind: Int) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
