/*
 * Launches a coroutine in the view model's viewModelScope that runs LoadKefuWeixinContinuation for
 * that SettingsViewModel; the call returns without waiting for it.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.settings.SettingsViewModel
import kotlinx.coroutines.launch
import app.settings.LoadKefuWeixinContinuation

class ProfileLaunchCoroutine(val viewModel: SettingsViewModel) {
    fun invokeSuspend() {
        viewModel.viewModelScope.launch { LoadKefuWeixinContinuation(viewModel).LoadKefuWeixinContinuation() }
    }
}
