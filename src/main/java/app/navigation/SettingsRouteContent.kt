/*
 * Builds the Settings destination body. It uses a Koin SettingsViewModel, and both system back and
 * the screen's back button pop the stack. Logout goes to the view model, and Feedback is pushed as
 * a new route. A LaunchedEffect keyed on uiState.showRegister hands the register request to the
 * caller.
 */
package app.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.settings.SettingsScreen
import app.settings.SettingsViewModel
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route
import org.koin.compose.viewmodel.koinViewModel

/** Route.Settings (moved out of NavHostContentLambda.kt, whose other functions belong to other areas). */
fun settingsContent(
    navController: NavController,
    onShowRegister: () -> Unit,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val viewModel = koinViewModel<SettingsViewModel>()
    val uiState by viewModel.uiState.collectAsState()

    BackHandler(true) { navController.popBackStack() }
    SettingsScreen(
        { navController.popBackStack() },
        { viewModel.logout() },
        { navController.navigate(Route.Feedback) },
        viewModel = viewModel,
    )

    LaunchedEffect(uiState.showRegister) {
        // The comparison with true is needed because showRegister may be null. Clearing after the
        // callback sets the key to a non-true value, so a later true relaunches the effect and
        // fires again.
        if (uiState.showRegister == true) {
            onShowRegister()
            viewModel.clearShowRegister()
        }
    }
}
