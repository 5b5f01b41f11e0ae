/*
 * Composable slots for a dialog's title, body and confirm button, fixed texts with no parameters,
 * so every use shows the same words.
 */
package presentation.feedback

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Texts of the feedback success dialog. */
object FeedbackButtonContent {
    val title: @Composable () -> Unit = { Text(text = "提交成功") }
    val text: @Composable () -> Unit = { Text(text = "所有提交的内容仅用户本人可见。感谢您的反馈，我们会尽快处理。") }
    val actionContent: @Composable RowScope.() -> Unit = { Text(text = "确定") }
}
