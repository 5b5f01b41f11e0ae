/*
 * A stateless update prompt: the caller owns visibility, download state, progress and error, and
 * this only renders them and forwards taps to onUpdate and onDismiss.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The update dialog. progress is in percent (0–100), as ApkDownloader reports it. A forced update
 * has no dismiss button and ignores back and outside taps; a running download cannot be started
 * twice.
 */
@Composable
fun showUpdateDialog(
    visible: Boolean,
    latestVersionName: String,
    description: String,
    isForce: Boolean,
    isDownloading: Boolean,
    progress: Float = 0f,
    downloadError: String? = null,
    onUpdate: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Nothing is composed while hidden.
    if (!visible) return
    // Back presses and outside taps arrive at onDismissRequest; for a forced update they are
    // ignored, leaving only the update button.
    AlertDialog(
        onDismissRequest = { if (!isForce) onDismiss() },
        title = { Text("发现新版本 $latestVersionName") },
        text = {
            Column {
                Text(description)
                if (isDownloading) {
                    Spacer(Modifier.height(12.dp))
                    // The indicator takes a 0–1 fraction, hence the division: progress 42.5 fills
                    // 0.425 of the bar, while the label shows 42% because toInt truncates.
                    LinearProgressIndicator(progress = { progress / 100f }, modifier = Modifier.fillMaxWidth())
                    Text("下载中 ${progress.toInt()}%")
                }
                // The error is shown whether or not a download is running, below the progress when
                // both are set.
                if (downloadError != null) {
                    Spacer(Modifier.height(8.dp))
                    Text("下载失败：$downloadError", color = Color(0xFFD32F2F))
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onUpdate, enabled = !isDownloading) { Text("立即更新") }
        },
        dismissButton = if (isForce) null else {
            { TextButton(onClick = onDismiss, enabled = !isDownloading) { Text("稍后再说") } }
        },
    )
}
