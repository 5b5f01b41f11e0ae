/*
 * Renders the feedback screen as one lazy column built from FeedbackUiState: a row of reason
 * chips, the description field, the image box, an optional error line, the submit button and the
 * earlier feedback cards. Each state change recomposes the column from the new snapshot. Typing
 * writes the description straight into the view model's flow; the other taps go through
 * FeedbackLambda and FeedbackAction, with remembered instances. The status helpers map the
 * server's status string to a label and a color for the cards.
 */
package presentation.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.feedback.ReasonItem

/** Status of a feedback item as the server sends it: "0" pending, "1" processed. */
fun getStatusText(status: String): String = if (status == "1") "已处理" else "待处理"

/**
 * Same test as getStatusText: the first color only for "1", the second for anything else, so an
 * unknown status looks pending.
 */
fun getStatusColor(status: String): Color = if (status == "1") Color(0xFF2E7D32) else Color(0xFFEF6C00)

/** The feedback form and, below it, the user's earlier feedback. */
@Composable
internal fun FeedbackContent(
    padding: PaddingValues,
    uiState: State<FeedbackUiState>,
    viewModel: FeedbackViewModel,
    showImagePicker: MutableState<Boolean>,
) {
    // One snapshot per composition; every flow update rebuilds the items below from it.
    val state = uiState.value
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(padding),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item { Text("反馈类型", fontSize = 16.sp) }
        item {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each chip's click lambda is remembered per viewModel and reason, so
                // recomposition reuses it; a chip shows as selected when it equals selectedReason.
                items(state.reasons) { reason ->
                    ReasonItem(
                        reason = reason,
                        selected = state.selectedReason == reason,
                        onClick = remember(viewModel, reason) { FeedbackLambda(0, viewModel, reason) }
                    )
                }
            }
        }
        item {
            // onValueChange copies the whole state with only the new description, so every
            // keystroke replaces the flow's value and recomposes the screen.
            OutlinedTextField(
                value = state.description,
                onValueChange = { viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(description = it) },
                placeholder = { Text("请输入您遇到的问题或建议...") },
                modifier = Modifier.fillMaxWidth().height(140.dp)
            )
        }
        item {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // A grey square stands for the picked image; tapping it opens the picker again.
                Box(
                    modifier = Modifier
                        .size(72.dp)
                        .background(Color(0xFFDDDDDD), RoundedCornerShape(8.dp))
                        .clickable { showImagePicker.value = true },
                    contentAlignment = Alignment.Center
                ) {
                    // The label depends only on whether selectedImageBytes is null, not on the
                    // image itself.
                    Text(if (state.selectedImageBytes == null) "+ 图片" else "已选图片", fontSize = 12.sp, color = Color(0xFF333333))
                }
                // The remove button exists only once an image is picked, so there is nothing to
                // remove before then.
                if (state.selectedImageBytes != null) {
                    TextButton(onClick = remember(viewModel) { FeedbackAction(viewModel, 3) }) { Text("移除图片") }
                }
            }
        }
        // No item at all is added when errorMessage is null, so the layout has no empty gap.
        state.errorMessage?.let { message ->
            item { Text(message, color = Color(0xFFD32F2F), fontSize = 13.sp) }
        }
        item {
            // Disabled while isSubmitting is true, so it cannot be tapped again until that flag
            // clears.
            Button(
                onClick = remember(viewModel) { FeedbackAction(viewModel, 0) },
                enabled = !state.isSubmitting,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The spinner takes the label's place inside the button while submitting.
                if (state.isSubmitting) CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
                else Text("提交")
            }
        }
        // Header and cards appear only when there is earlier feedback; an empty list shows
        // neither.
        if (state.feedbacks.isNotEmpty()) {
            item { Text("我的反馈", fontSize = 16.sp) }
            // Cards have no key, so positions identify them across updates.
            items(state.feedbacks) { feedback -> FeedbackItemCard(feedback) }
        }
    }
}
