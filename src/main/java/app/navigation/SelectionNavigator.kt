package app.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route

/**
 * A choice on one screen that leads to the next: stores the chosen item in [state] (held above the
 * graph) and navigates on. Kind 1: a vehicle, then the package selection; kind 2: a package, then
 * the drive screen.
 */
class SelectionNavigator(
    private val navController: NavController,
    private val state: MutableState<*>,
    private val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: Any?) {
        (state as MutableState<Any?>).value = item
        when (kind) {
            1 -> navController.navigate(Route.DevicePackageSelection)
            else -> navController.navigate(Route.DeviceControl)
        }
    }
}
