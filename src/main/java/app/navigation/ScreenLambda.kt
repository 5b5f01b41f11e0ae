/*
 * Supplies a navigation destination body that gets a FavoriteViewModel from Koin, collects its
 * items, user and UI-state flows, and renders RankingScreen from them, with refresh routed through
 * a function called on the FavoriteViewModel class.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import app.ranking.screen.RankingScreen
import app.ranking.screen.FavoriteViewModel
import org.koin.compose.viewmodel.koinViewModel

val ScreenLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val viewModel = koinViewModel<FavoriteViewModel>()
    val ranking by viewModel.items.collectAsState()
    val appUser by viewModel.user.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the ranking loads once when this entry enters composition, not on each
        // recomposition.
        viewModel.loadRanking()
    }
    RankingScreen(
        rankingUsers = ranking,
        user = appUser,
        isLoading = uiState.isLoadingRanking,
        onRefresh = { FavoriteViewModel.refresh(viewModel) }
    )
}
