/*
 * Runs settings-screen actions on the view model, chosen by an integer kind. Kind 0 launches cache
 * clearing and kind 3 launches an update check, both in viewModelScope. Kind 1 opens the pending
 * update URL through the downloader, and kind 2 or any other kind hides the update dialog unless a
 * download is running. Kind 1 also passes the downloader a SettingsAction of kind 4, which falls
 * into that hide branch.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** `() -> Unit` actions of the settings screen bound to [SettingsViewModel], selected by [kind]. */
internal class SettingsAction(
    private val viewModel: SettingsViewModel,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> viewModel.viewModelScope.launch { viewModel.clearCache() }
            1 -> {
                val url = viewModel._updateDialog.value.updateUrl
                // An empty or whitespace-only URL skips the downloader call entirely.
                if (!url.isBlank()) {
                    viewModel.downloader.openUrl(
                        viewModel.viewModelScope,
                        url,
                        ViewModelCallback(viewModel, 12),
                        SettingsAction(viewModel, 4),
                    )
                }
            }
            2 -> {
                // The dialog may only be dismissed while no download is running
                val state = viewModel._updateDialog.value
                if (!state.isDownloading) {
                    viewModel._updateDialog.value = state.copy(visible = false)
                }
            }
            3 -> viewModel.viewModelScope.launch { viewModel.checkForUpdate() }
            else -> {
                if (!viewModel._updateDialog.value.isDownloading) {
                    viewModel._updateDialog.value = viewModel._updateDialog.value.copy(visible = false)
                }
            }
        }
    }
}
