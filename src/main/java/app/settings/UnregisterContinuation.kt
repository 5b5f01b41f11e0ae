/*
 * Closes the delete-account dialog and runs the unregister request in the view model's scope,
 * reporting the result as a status message. The completion callback runs only when unregister
 * succeeds.
 */
package app.settings

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.result.AppResult
import app.result.Failure
import app.result.Success
import app.ui.compose.NoArgLambda
import kotlinx.coroutines.launch

/** Confirms the delete-account dialog (ui.control.ControlActionLambda kind 2): closes it, then unregisters. */
fun confirmUnregister(localViewModel: SettingsViewModel, isBound: MutableState<Any?>, onSettingsUpdated: () -> Any?): Unit {
                isBound.value = false
                val callback = NoArgLambda(9, onSettingsUpdated)
                // viewModelScope ties the request to the view model's lifetime, so it is cancelled
                // when the view model is cleared.
                localViewModel.viewModelScope.launch {
                    UnregisterContinuation(localViewModel, callback).Unregister()
                }
                return Unit
}

class UnregisterContinuation internal constructor(
    private val viewModel: SettingsViewModel,
    private val onComplete: NoArgLambda
) {
    suspend fun Unregister() {
        when (val result: AppResult<Unit> = viewModel.userRepository.unregister()) {
            is Success -> {
                viewModel._statusMessage.value = "注销成功"
                onComplete.invoke()
            }

            is Failure -> {
                viewModel._statusMessage.value = result.error.message ?: "注销失败"
            }

            else -> {
                viewModel._statusMessage.value = "注销失败"
            }
        }
    }
}
