/*
 * Builds the profile destination. It gets a UserProfileViewModel from Koin, collects its user,
 * points and UI state, and passes them with navigation callbacks to ProfileScreen. A local flag
 * shows the logout dialog. When the UI state later reports logoutSuccess, the screen calls
 * clearMessage and then navigates back. UI-state errors go to the shared snackbar before being
 * cleared, and each effect is keyed on one state field.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.profile.ProfileScreen
import app.profile.UserProfileViewModel
import app.ui.compose.LogoutConfirmDialog
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route
import org.koin.compose.viewmodel.koinViewModel

/**
 * 需要特殊导航的 Content Lambda（涉及回调处理）
 */
class NavigationRouteContent(
    private val navController: NavController,
    private val onNavigateBack: () -> Unit,
    private val snackbarHostState: SnackbarHostState
) : ScreenContentFunction {
    @Composable
    override fun invoke(
        contentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val viewModel =
            koinViewModel<UserProfileViewModel>()
        val user by viewModel.user.collectAsState()
        val points by viewModel.points.collectAsState()
        // The State holder is kept as well as its value so AvatarUpdateSuccessEffect can read the
        // current state later, not only this recomposition's snapshot.
        val uiStateHolder = viewModel.uiState.collectAsState()
        val uiState = uiStateHolder.value
        // remember keeps the flag across recompositions only, so it starts false each time the
        // screen enters composition.
        var showLogoutDialog by remember {
            mutableStateOf(
                false
            )
        }

        // Load the profile once when the screen enters composition
        LaunchedEffect(Unit) {
            viewModel.loadUserInfo()
        }

        ProfileScreen(
            user,
            points,
            uiState.isLoadingProfile,
            viewModel,
            snackbarHostState,
            { showLogoutDialog = true },
            { navController.navigate(Route.DrivingHistory) },
            { navController.navigate(Route.Feedback) },
            { navController.navigate(Route.Settings) },
            { navController.navigate(Route.RechargeHistory) },
            { navController.navigate(Route.Recharge) },
        )

        // Logout confirmation dialog: confirm runs Logout on the view model's scope
        if (showLogoutDialog) {
            LogoutConfirmDialog(
                onConfirm = remember(viewModel) { ViewModelLaunchThunk(viewModel, 0) },
                onDismiss = { showLogoutDialog = false },
            )
        }

        // Handle logout success state (from uiState)
        LaunchedEffect(uiState.logoutSuccess) {
            // The explicit == true check means both null and false skip navigation.
            if (uiState.logoutSuccess == true) {
                viewModel.clearMessage()
                onNavigateBack()
            }
        }

        // Handle auth errors from uiState
        LaunchedEffect(uiState.error) {
            uiState.error?.let { message ->
                snackbarHostState.showSnackbar(message)
                // showSnackbar suspends until the snackbar is dismissed, so the error is cleared
                // only afterwards. If the error changes meanwhile, this effect is cancelled and
                // restarts with the new message.
                viewModel.clearError()
            }
        }

        // Handle profile updated state: "头像更新成功"
        LaunchedEffect(uiState.profileUpdated) {
            // This also runs on first composition, because LaunchedEffect starts once before its
            // key ever changes.
            AvatarUpdateSuccessEffect(snackbarHostState, viewModel, uiStateHolder)
        }
    }
}
