/*
 * Keeps zone detail state in a mutable flow that loaders write to, and exposes it read-only as
 * uiState.
 */
package app.zonedetail

import androidx.lifecycle.ViewModel
import app.connection.AccountRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ZoneDetailViewModel(
    val zoneRepository: AccountRepository,
) : ViewModel() {

    /**
     * Starts with no venues, not loading, and an empty error.
     */
    val state = MutableStateFlow(ZoneDetailUiState(emptyList(), false, "", emptyMap()))
    val uiState: StateFlow<ZoneDetailUiState> = state.asStateFlow()
}
