/*
 * A tappable shortcut tile, with the caller's modifier first, then the click, then 8dp of padding,
 * so the padding lies inside the tap area.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/** One shortcut of the profile: an icon over its label. */
@Composable
fun ProfileShortcutItem(icon: DrawableResource, label: String, onClick: () -> Unit, modifier: Modifier) {
    Column(
        modifier = modifier.clickable(onClick = onClick).padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label doubles as the icon's content description.
        Image(painter = painterResource(icon), contentDescription = label, modifier = Modifier.size(32.dp))
        // The column's horizontal alignment centers the 12sp label under the 32dp icon.
        Text(label, fontSize = 12.sp)
    }
}
