/*
 * Draws one payment-method choice card: a fixed-height Surface with a centred row holding the icon
 * and the name. The caller owns the selection. isSelected drives the colours and the border, and
 * onClick only reports the tap, so the card changes its look only after the caller's state
 * changes. @JvmName makes Java callers see the function as PaymentOptionItem.
 */
package app.payment

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

object LoadingStateHelper {
    /**
     * One selectable payment method: its icon and name on a card, outlined and tinted in the
     * method's brand colour while selected.
     */
    @Composable
    @JvmStatic
    @JvmName("PaymentOptionItem")
    fun paymentOption(
        name: String,
        iconPainter: Painter,
        isSelected: Boolean,
        brandColor: Color,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // selectable with Role.RadioButton gives the card radio-button semantics. When selected,
        // the background is brandColor at 12% alpha and the border is 2 dp in brandColor. When not
        // selected, the background is white with a 1 dp grey border.
        Surface(
            modifier = modifier
                .height(56.dp)
                .selectable(selected = isSelected, role = Role.RadioButton, onClick = onClick),
            shape = RoundedCornerShape(12.dp),
            color = if (isSelected) brandColor.copy(alpha = 0.12f) else Color.White,
            border = BorderStroke(if (isSelected) 2.dp else 1.dp, if (isSelected) brandColor else Color(0xFFD1D5DB)),
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon has no content description because the name Text beside it carries the
                // label.
                Image(painter = iconPainter, contentDescription = null, modifier = Modifier.size(24.dp))
                Spacer(Modifier.width(8.dp))
                // The name turns brandColor while selected and is near-black otherwise.
                Text(text = name, color = if (isSelected) brandColor else Color(0xFF111827))
            }
        }
    }
}
