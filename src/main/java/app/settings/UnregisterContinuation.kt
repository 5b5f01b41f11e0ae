package app.settings

import app.result.AppResult
import app.result.Failure
import app.result.Success
import app.ui.compose.NoArgLambda

class UnregisterContinuation internal constructor(
    private val viewModel: SettingsViewModel,
    private val onComplete: NoArgLambda
) {
    suspend fun Unregister() {
        when (val result: AppResult<Unit> = viewModel.userRepository.unregister()) {
            is Success -> {
                viewModel._statusMessage.value = "注销成功"
                // Runs only on success, after the status message has been set.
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
