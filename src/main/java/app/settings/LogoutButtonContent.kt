package app.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Label of the logout button; shows a progress text while [processing]. */
internal class LogoutButtonContent(
    private val processing: Boolean,
) {

    @Composable
    operator fun RowScope.invoke() {
        // The label switches to the progress text while processing is true.
        Text(if (processing) "处理中…" else "退出登录")
    }
}
