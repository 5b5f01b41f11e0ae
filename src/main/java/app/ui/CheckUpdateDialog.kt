package app.ui

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.ui.compose.ImagePickerEffect

/**
 * Image picker: while visible it opens the system picker for images. A picked image is read and
 * handed on as (bytes, file name); cancelling calls onDismiss.
 */
@Composable
fun CheckUpdateDialog(
    visible: Boolean,
    onImageSelected: (ByteArray, String) -> Any?,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        val bytes = uri?.let { context.contentResolver.openInputStream(it)?.use { input -> input.readBytes() } }
        if (bytes == null) onDismiss() else onImageSelected(bytes, "image_${System.currentTimeMillis()}.jpg")
    }
    LaunchedEffect(visible) { ImagePickerEffect(visible, picker, null).invokeSuspend(Unit) }
}
