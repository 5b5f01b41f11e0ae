/*
 * Lowers the view model's countdown by one each second until it reaches zero, so 60 ends after
 * about sixty ticks.
 */
package app.login

import kotlinx.coroutines.delay

class CountdownTimer(
    private val viewModel: LoginViewModel
) {
    suspend operator fun invoke() {
        while (viewModel.mutableUiState.value.countdown > 0) {
            delay(1000)
            viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
                countdown = viewModel.mutableUiState.value.countdown - 1
            )
        }
    }
}
