/*
 * Runs one feedback-screen action, chosen by an integer code, against the FeedbackViewModel's
 * state. Code 0 validates the form and submits it in a coroutine, 1 and 2 both refresh, and any
 * other code drops the attached image.
 */
package presentation.feedback

import androidx.lifecycle.viewModelScope
import com.dalrelor.ztsj.zentovr.domain.model.FeedbackReason
import kotlinx.coroutines.launch

class FeedbackAction(private val viewModel: FeedbackViewModel, private val type: Int) : () -> Unit {
    override fun invoke() {
        when (type) {
    0 -> {
                val s = viewModel.state.value
                val r: FeedbackReason? = s.selectedReason; val d = s.description; val b = s.selectedImageBytes; val n = s.selectedImageName
                // A missing reason is reported before a blank description. Inside the coroutine
                // each update re-reads state.value rather than the snapshot `s`. When submit
                // returns false, only isSubmitting is reset, so the form is kept. On success the
                // form is cleared and the success dialog is shown.
                if (r == null) viewModel.state.value = s.copy(errorMessage = "请选择反馈类型") else if (d.isBlank()) viewModel.state.value = s.copy(errorMessage = "请输入反馈内容") else viewModel.viewModelScope.launch { viewModel.state.value = viewModel.state.value.copy(isSubmitting = true, errorMessage = null); if (!viewModel.submit(r, d, b, n)) { viewModel.state.value = viewModel.state.value.copy(isSubmitting = false); return@launch }; viewModel.state.value = viewModel.state.value.copy(isSubmitting = false, showSuccessDialog = true, description = "", selectedReason = null, selectedImageBytes = null, selectedImageName = null) }
}

// Codes 1 and 2 do the same thing.
1 -> viewModel.refresh()
2 -> viewModel.refresh()
// Clears the attached image
else -> viewModel.state.value = viewModel.state.value.copy(selectedImageBytes = null, selectedImageName = null)
}
    }
}
