/*
 * Starts zone loading in the home view model's own scope and returns without waiting for it to
 * finish.
 */
package app.navigation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ui.home.HomeViewModel
import ui.home.LoadZonesCoroutine

private suspend fun InitViewModelCoroutine(viewModel: HomeViewModel) {
    viewModel.viewModelScope.launch { LoadZonesCoroutine(viewModel) }
}
