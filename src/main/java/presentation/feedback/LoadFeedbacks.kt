/*
 * Replaces the feedback list with the items from getFeedbackList(1, 100). Any other result leaves
 * it unchanged.
 */
package presentation.feedback

import app.result.Success

suspend fun FeedbackViewModel.loadFeedbacks() {
    when (val result = repository.getFeedbackList(1, 100)) {
        is Success -> {
            mutableUiState.value = mutableUiState.value.copy(
                feedbacks = result.value.items
            )
        }
        else -> Unit
    }
}
