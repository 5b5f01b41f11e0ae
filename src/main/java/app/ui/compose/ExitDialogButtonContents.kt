package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** Button labels of the logout confirm card. */
object ExitDialogButtonContents {
    val outlinedButtonContent: @Composable RowScope.() -> Unit = { ComposableSingletons(3)(this, null, null) }
    val filledButtonContent: @Composable RowScope.() -> Unit = { ComposableSingletons(4)(this, null, null) }
}
