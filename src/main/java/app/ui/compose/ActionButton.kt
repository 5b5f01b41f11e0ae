/*
 * A stateless button: the caller supplies the label and the action, and the button keeps no state
 * of its own.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/** A full-width outlined button showing [text]; the login screen's "游客体验" guest entry. */
@Composable
fun ActionButton(text: String, onClick: () -> Unit) {
    // The padding comes before fillMaxWidth, so the button spans the width minus 32 dp. A 26 dp
    // radius is more than half of the 40 dp height, so the ends are fully round.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth().height(40.dp),
        shape = RoundedCornerShape(26.dp),
    ) {
        // The label uses the brand primary colour.
        Text(text = text, color = AppColors.primary, fontSize = 14.sp)
    }
}
