/*
 * Loads the ranking from the repository on each call and publishes it through three flows that
 * screens collect. refresh runs loadRanking in viewModelScope, so the work is cancelled with the
 * view model.
 */
package app.ranking.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.connection.CarOrderRepository
import app.data.storage.LocalStorage
import app.result.Result
import com.dalrelor.ztsj.zentovr.domain.model.RankingUser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 排行榜 ViewModel: the ranking list, the signed-in user's own entry in it, and the loading state.
 */
class FavoriteViewModel(
    val carOrderRepository: CarOrderRepository,
    val localStorage: LocalStorage,
) : ViewModel() {
    val items = MutableStateFlow<List<RankingUser>>(emptyList())
    val user = MutableStateFlow<RankingUser?>(null)
    val uiState = MutableStateFlow(RankingUiState())

    suspend fun loadRanking() {
        // The error is cleared at the start so a stale message does not show during a reload.
        uiState.value = uiState.value.copy(isLoadingRanking = true, error = null)
        when (val result = carOrderRepository.getTripSummary(RANKING_LIMIT)) {
            is Result.Success -> {
                items.value = result.data
                // user stays null when the signed-in id is not among the returned entries. On
                // failure, items and user keep their previous values.
                user.value = result.data.firstOrNull { it.userId == localStorage.getUserId() }
                uiState.value = uiState.value.copy(isLoadingRanking = false)
            }
            is Result.Failure -> uiState.value = uiState.value.copy(isLoadingRanking = false, error = result.exception.message)
        }
    }

    companion object {
        /**
         * The number of ranking entries requested from getTripSummary.
         */
        private const val RANKING_LIMIT = 50

        /** Reloads the ranking in the view model's scope. */
        @JvmStatic
        fun refresh(viewModel: FavoriteViewModel) {
            viewModel.viewModelScope.launch { viewModel.loadRanking() }
        }
    }
}
