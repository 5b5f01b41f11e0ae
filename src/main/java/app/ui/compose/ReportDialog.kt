package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Dialog
import app.ui.compose.ComposeLambda

@Composable
fun ReportDialog(
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    var selectedReason by remember { mutableStateOf<String?>(null) }
    val reasons = listOf("色情低俗", "违法犯罪", "政治敏感", "网络暴力")

    Dialog(onDismissRequest = onDismiss) {
        // Confirm does nothing until a reason is picked; the chosen reason is kept across
        // recompositions by remember.
        ComposeLambda(reasons, selectedReason, { selectedReason = it }, onDismiss, { selectedReason?.let(onConfirm) })
    }
}
