package app.settings

import update.DownloadError
import update.DownloadProgress
import update.DownloadState
import update.DownloadSuccess

/**
 * Receives the APK download states of the settings update dialog (kind 12, the only kind built)
 * and writes them into the dialog state.
 */
internal class ViewModelCallback(
    private val viewModel: SettingsViewModel,
    private val kind: Int,
) : (DownloadState) -> Unit {
    override fun invoke(state: DownloadState) {
        val dialog = viewModel._updateDialog.value
        viewModel._updateDialog.value = when (state) {
            is DownloadProgress -> dialog.copy(isDownloading = true, progress = state.progress, downloadError = null)
            is DownloadSuccess -> dialog.copy(isDownloading = false, progress = 100f)
            is DownloadError -> dialog.copy(isDownloading = false, downloadError = state.message)
        }
    }
}
