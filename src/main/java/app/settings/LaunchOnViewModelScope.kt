package app.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Starts the view model's work in its own scope, independent of the caller's scope. */
internal class LaunchOnViewModelScope(
    private val viewModel: SettingsViewModel,
) {

    /**
     * Returns once logout is launched, without waiting. Cancelling the caller does not cancel
     * logout.
     */
    suspend operator fun invoke() {
        viewModel.viewModelScope.launch { viewModel.logout() }
    }
}
