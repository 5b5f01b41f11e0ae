package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog

@Composable
fun LogoutConfirmDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // A back press or a tap outside the dialog calls onDismiss.
    Dialog(onDismissRequest = onDismiss) {
        ComposeLambda3(1, onDismiss, onConfirm)()
    }
}
