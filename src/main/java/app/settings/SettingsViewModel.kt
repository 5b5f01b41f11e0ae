package app.settings

import androidx.lifecycle.ViewModel
import app.connection.ChapterRepository
import app.connection.UserRepository
import app.result.NetworkConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import update.UpdateChecker
import update.UpdateLauncher

/**
 * The continuation classes in this package read its repositories and write its flows.
 */
class SettingsViewModel(
    private val versionChecker: UpdateChecker,
    internal val cacheCleaner: NetworkConfig,
    val userRepository: UserRepository,
    internal val systemRepository: ChapterRepository
) : ViewModel() {
    private val downloader: UpdateLauncher = UpdateLauncher()

    /**
     * Internal mutable flows let those classes write state, while the UI sees only read-only
     * StateFlow views.
     */
    internal val _kefuWeixin: MutableStateFlow<String?> = MutableStateFlow(null)
    val kefuWeixin: StateFlow<String?> = _kefuWeixin.asStateFlow()

    private val _updateDialog: MutableStateFlow<UpdateDialogState> = MutableStateFlow(UpdateDialogState())
    val updateDialog: StateFlow<UpdateDialogState> = _updateDialog.asStateFlow()

    /**
     * Null means there is no status message to show.
     */
    internal val _statusMessage: MutableStateFlow<String?> = MutableStateFlow(null)
    val statusMessage: StateFlow<String?> = _statusMessage.asStateFlow()
}
