package app.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Button labels of the settings dialogs. */
internal object SettingsComposables {
    val confirmButtonContent: @Composable RowScope.() -> Unit = { Text("确定") }
}
