package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import app.data.storage.LocalStorage
import app.navigation.Destination
import app.theme.AppColors
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route
import org.jetbrains.compose.resources.painterResource
import routing.RouteKey

/**
 * The bottom bar of the main screen, shown only while the current destination is one of the four
 * bottom destinations (Home, Ranking, Devices, Profile).
 */
@Composable
fun AppBottomBar(destination: NavDestination?, localStorage: LocalStorage, onSubmit: () -> Unit, navController: NavController) {
    // NavCompose is shown only while the current hierarchy contains a known destination
    val entries = Destination.entries as List<Destination>
    if (destination == null || entries.none { isSelected(destination, it.route) }) return
    NavigationBar(containerColor = AppColors.surface) {
        entries.forEach { item ->
            NavigationBarItem(
                selected = isSelected(destination, item.route),
                onClick = { NavItemClickAction(localStorage, onSubmit, navController)(item.route) },
                icon = { Icon(painterResource(item.icon), contentDescription = null, Modifier.size(24.dp)) },
                label = { Text(item.label) },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = AppColors.primary, selectedTextColor = AppColors.primary,
                    unselectedIconColor = AppColors.hint, unselectedTextColor = AppColors.hint,
                ),
            )
        }
    }
}

// true when the destination or one of its parents is the route's class
private fun isSelected(destination: NavDestination, route: RouteKey): Boolean =
    destination.hierarchy.any { it.hasRoute(route::class) }

/**
 * A bottom-bar click: the signed-in user's own pages (Devices, Profile) send a guest back to
 * sign-in; every other tab switches to its destination, keeping one copy of each on the stack.
 */
class NavItemClickAction(
    private val localStorage: LocalStorage,
    private val onLogout: () -> Unit,
    private val navController: NavController,
) : (RouteKey) -> Unit {
    override fun invoke(route: RouteKey) {
        if ((route == Route.Devices || route == Route.Profile) && !localStorage.isLoggedIn()) {
            onLogout()
            return
        }
        navController.navigate(route) {
            popUpTo(navController.graph.findStartDestination().id) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    }
}
