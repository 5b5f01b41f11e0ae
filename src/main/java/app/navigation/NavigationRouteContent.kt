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
        val uiState by viewModel.uiState.collectAsState()
        var isDragging by remember {
            mutableStateOf(
                false
            )
        }
        // Start from the points at first composition so the first run of the points effect sees no
        // gain.
        var lastPoints by remember {
            mutableStateOf(
                points
            )
        }
        var showLogoutDialog by remember {
            mutableStateOf(
                false
            )
        }

        // Load the profile once when the screen enters composition
        LaunchedEffect(Unit) {
            viewModel.loadUserProfile()
        }

        ProfileScreen(
            user,
            points,
            uiState.isLoading,
            uiState.isLoadingProfile,
            { showLogoutDialog = true },
            { navController.popBackStack() },
            { navController.navigate(NavigationDestination.BrowseHistory.asRoute()) },
            { navController.navigate(NavigationDestination.Favorite.asRoute()) },
            { dragging ->
                isDragging = dragging
                // The boundary effect runs only when the drag ends, not on every drag update.
                if (!dragging) {
                    viewModel.handleBoundaryEffectOnRelease()
                }
            },
            { navController.navigate(NavigationDestination.Settings.asRoute()) },
            { navController.navigate(NavigationDestination.About.asRoute()) },
            {},
            { viewModel.refreshProfile() },
            null,
            { uri -> viewModel.updateAvatar(uri) }
        )

        // Logout confirmation dialog
        ConfirmationDialog(
            show = showLogoutDialog,
            onConfirm = { first, second -> viewModel.logout(first, second) },
            onDismiss = { showLogoutDialog = false },
        )

        // Handle logout success state (from uiState)
        LaunchedEffect(uiState.logoutSuccess) {
            if (uiState.logoutSuccess == true) {
                // Reset the flag before leaving so a later recomposition with the same ViewModel
                // does not navigate back again.
                viewModel.resetLogoutSuccess()
                onNavigateBack()
            }
        }

        // Handle auth errors from uiState
        LaunchedEffect(uiState.error) {
            uiState.error?.let { message ->
                isDragging = false
                snackbarHostState.showSnackbar(message)
                // Clear only after the snackbar is dismissed. Clearing first would change this
                // effect's key, cancel it and drop the message.
                viewModel.clearError()
            }
        }

        // Handle profile updated state
        LaunchedEffect(uiState.profileUpdated) {
            if (uiState.profileUpdated == true) {
                // Dismiss whatever snackbar is showing once the update is confirmed.
                snackbarHostState.currentSnackbarData?.dismiss()
                viewModel.clearProfileUpdated()
            }
        }

        // Handle points effects
        LaunchedEffect(points) {
            val gained = points - lastPoints
            if (gained > 0 && !isDragging) {
                snackbarHostState.showSnackbar("+$gained")
            }
            // Update the baseline after every change, including drops and gains skipped while
            // dragging, so only the next rise is reported. From 40 to 55 shows "+15"; from 55 to
            // 50 shows nothing.
            lastPoints = points
        }
    }
}
