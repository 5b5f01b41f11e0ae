/*
 * Fetches feedback reasons into the view model state. It sets isLoading first and clears it on
 * every result, and success also preselects the first reason, or null if the list is empty.
 */
package presentation.feedback

import app.result.Failure
import app.result.Success

suspend fun FeedbackViewModel.loadReasons() {
    mutableUiState.value = mutableUiState.value.copy(
        isLoading = true
    )
    
    when (val result = repository.getFeedbackReasons()) {
        is Success -> {
            mutableUiState.value = mutableUiState.value.copy(
                isLoading = false,
                reasons = result.value,
                selectedReason = result.value.firstOrNull()
            )
        }
        is Failure -> {
            // A failure keeps the old reasons and shows the error message.
            mutableUiState.value = mutableUiState.value.copy(
                isLoading = false,
                errorMessage = result.error.message
            )
        }
        else -> {
            mutableUiState.value = mutableUiState.value.copy(isLoading = false)
        }
    }
}
