/*
 * Draws an icon and a short label inside a Row, choosing the on or off icon and text from one
 * Boolean State. Selector 0 labels it as audio, and any other selector labels it as microphone.
 */
package ui.control

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

class VoiceToggleIconContent(
    private val onIcon: DrawableResource,
    private val offIcon: DrawableResource,
    private val isOn: State<Boolean>,
    private val selector: Int,
) {
    /**
     * As a RowScope extension it can only be called from a Row's content, where the Image and Text
     * sit side by side in that order.
     */
    @Composable
    public operator fun RowScope.invoke() {
        when (selector) {
            0 -> {
                // Reading isOn.value during composition subscribes this content to the State, so
                // flipping it recomposes both the icon and the label.
                val icon = painterResource(if (isOn.value) onIcon else offIcon)
                val contentDescription = "audio"
                val modifier = Modifier.size(20.dp)
                val contentScale = ContentScale.Fit
                Image(
                    painter = icon,
                    contentDescription = contentDescription,
                    modifier = modifier,
                    contentScale = contentScale
                )
                Text(
                    text = if (isOn.value) "开音" else "静音",
                    fontSize = 14.sp
                )
            }
            else -> {
                // Same layout as branch 0, a 20 dp icon scaled to fit followed by 14 sp text; only
                // the description and labels differ.
                val icon = painterResource(if (isOn.value) onIcon else offIcon)
                val contentDescription = "mic"
                val modifier = Modifier.size(20.dp)
                val contentScale = ContentScale.Fit
                Image(
                    painter = icon,
                    contentDescription = contentDescription,
                    modifier = modifier,
                    contentScale = contentScale
                )
                Text(
                    text = if (isOn.value) "开麦" else "闭麦",
                    fontSize = 14.sp
                )
            }
        }
    }
}
