/*
 * Holds the settings screen's state as read-only StateFlows, each backed by an internal mutable
 * flow that the helper classes in this package write directly. Most actions hand this view model
 * to a helper: cache clearing, config loading and unregistering run as suspend steps. Logout runs
 * here in viewModelScope instead. A status message stays set until the screen calls
 * clearStatusMessage, and the showRegister flag stays set until clearShowRegister.
 */
package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.profile.ProfileLaunchCoroutine
import app.remote.AuthRepositoryImpl
import app.connection.ChapterRepository
import app.connection.UserRepository
import app.result.NetworkConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import update.UpdateChecker
import update.UpdateLauncher

class SettingsViewModel(
    internal val versionChecker: UpdateChecker,
    internal val cacheCleaner: NetworkConfig,
    val userRepository: UserRepository,
    internal val systemRepository: ChapterRepository
) : ViewModel() {
    internal val downloader: UpdateLauncher = UpdateLauncher()

    internal val _uiState: MutableStateFlow<SettingsState> = MutableStateFlow(SettingsState())
    val uiState: StateFlow<SettingsState> = _uiState.asStateFlow()

    internal val _kefuWeixin: MutableStateFlow<String?> = MutableStateFlow(null)
    val kefuWeixin: StateFlow<String?> = _kefuWeixin.asStateFlow()

    internal val _updateDialog: MutableStateFlow<UpdateDialogState> = MutableStateFlow(UpdateDialogState())
    val updateDialog: StateFlow<UpdateDialogState> = _updateDialog.asStateFlow()

    internal val _statusMessage: MutableStateFlow<String?> = MutableStateFlow(null)
    val statusMessage: StateFlow<String?> = _statusMessage.asStateFlow()

    /** Loads the customer-service link when the screen opens. */
    fun onScreenPresented() = ProfileLaunchCoroutine(this).invokeSuspend()

    suspend fun checkForUpdate() = VersionLoader(this)

    suspend fun clearCache() = ClearCacheContinuation(this).ClearCacheContinuation()

    fun onConfirmUpgrade() = SettingsAction(this, 1)()

    fun onDismissUpdateDialog() = SettingsAction(this, 2)()

    fun clearStatusMessage() {
        _statusMessage.value = null
    }

    fun clearShowRegister() {
        // copy keeps every other field of the state, so only showRegister changes.
        _uiState.value = _uiState.value.copy(showRegister = false)
    }

    /** Clears the local session, then asks the screen to go back to sign-in. */
    fun logout() {
        viewModelScope.launch {
            // Requires the injected repository to be an AuthRepositoryImpl, because any other type
            // makes this cast throw inside the coroutine.
            val auth = userRepository as AuthRepositoryImpl
            auth.localStorage.logout()
            auth.userState.value = null
            // Set only after local storage and user state are cleared, so the screen navigates
            // with no session left, and clearShowRegister resets it.
            _uiState.value = _uiState.value.copy(showRegister = true)
        }
    }
}
