/*
 * Immutable snapshot of the feedback screen. Updates replace it with copy(), changing only the
 * named fields. The ByteArray field compares by reference in equals.
 */
package presentation.feedback

import com.dalrelor.ztsj.zentovr.domain.model.FeedbackItem
import com.dalrelor.ztsj.zentovr.domain.model.FeedbackReason

data class FeedbackUiState(
    val isLoading: Boolean,
    val reasons: List<FeedbackReason>,
    val feedbacks: List<FeedbackItem>,
    val errorMessage: String?,
    val successMessage: String?,
    val selectedReason: FeedbackReason?,
    val description: String,
    val isSubmitting: Boolean,
    val showSuccessDialog: Boolean,
    val selectedImageBytes: ByteArray?,
    val selectedImageName: String?,
    val uploadedImageUrl: String?
)
