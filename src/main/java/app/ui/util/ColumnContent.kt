package app.ui.util

import androidx.compose.runtime.Composable

/** Content drawn into a Column: p1 is the ColumnScope, p2 and p3 are unused slots. */
interface ColumnContent {
    @Composable
    operator fun invoke(p1: Any?, p2: Any?, p3: Any?)
}
