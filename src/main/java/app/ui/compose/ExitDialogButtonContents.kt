/*
 * Keeps the two label lambdas as single instances, handed to the logout confirm card as its cancel
 * (outlined) and confirm (filled) button content.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/** Button labels of the logout confirm card. */
object ExitDialogButtonContents {
    val outlinedButtonContent: @Composable RowScope.() -> Unit = { ExitDialogCancelLabel() }
    val filledButtonContent: @Composable RowScope.() -> Unit = { ExitDialogConfirmLabel() }
}

/** ComposableSingletons kind 3. */
@Composable
fun ExitDialogCancelLabel() {
    // Gray suits the outlined button; the confirm label is white for the filled one.
    Text(text = "取消", color = Color.Gray, fontSize = 16.sp)
}

/** ComposableSingletons kind 4. */
@Composable
fun ExitDialogConfirmLabel() {
    Text(text = "确认退出", color = Color.White, fontSize = 16.sp)
}
