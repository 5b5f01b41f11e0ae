package app.ui.feedback

import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dalrelor.ztsj.zentovr.domain.model.FeedbackReason

/** One feedback reason as a chip; the selected one is highlighted. */
@Composable
fun ReasonItem(reason: FeedbackReason, selected: Boolean, onClick: () -> Unit) {
    FilterChip(selected = selected, onClick = onClick, label = { Text(reason.name) })
}
