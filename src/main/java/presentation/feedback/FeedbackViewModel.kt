package presentation.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.connection.ChapterRepository
import app.connection.FeedbackRepository
import app.result.Failure
import app.result.Success
import com.dalrelor.ztsj.zentovr.domain.model.FeedbackReason
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Feedback screen: reasons, the user's earlier feedback and the form. One state flow, reached as
 * state, mutableUiState and uiState. feedbackApi uploads the attached image.
 */
class FeedbackViewModel(
    internal val feedbackRepository: FeedbackRepository,
    private val feedbackApi: ChapterRepository
) : ViewModel() {
    val uiState = MutableStateFlow(
        FeedbackUiState(false, emptyList(), emptyList(), null, null, null, "", false, false, null, null, null)
    )
    internal val state get() = uiState
    internal val mutableUiState get() = uiState
    internal val repository get() = feedbackRepository

    init {
        refresh()
    }

    /** Closes the success dialog and loads the reasons and the feedback list again. */
    fun refresh() {
        uiState.value = uiState.value.copy(showSuccessDialog = false)
        viewModelScope.launch {
            loadReasons()
            loadFeedbacks()
        }
    }

    fun selectReason(reason: FeedbackReason) {
        FeedbackLambda(0, this, reason)()
    }

    /** Uploads the image, if any, then sends the feedback. Returns whether it was accepted. */
    suspend fun submit(reason: FeedbackReason, description: String, imageBytes: ByteArray?, imageName: String?): Boolean {
        var images = ""
        if (imageBytes != null) {
            when (val upload = feedbackApi.uploadThirdFile(imageBytes, imageName ?: "feedback.jpg")) {
                is Success -> images = upload.value
                is Failure -> {
                    uiState.value = uiState.value.copy(errorMessage = upload.error.message ?: "图片上传失败")
                    return false
                }
            }
            uiState.value = uiState.value.copy(uploadedImageUrl = images)
        }
        return when (val result = feedbackRepository.submitFeedback(reason.name, description, images)) {
            is Success -> true
            is Failure -> {
                uiState.value = uiState.value.copy(errorMessage = result.error.message ?: "提交失败")
                false
            }
        }
    }
}
