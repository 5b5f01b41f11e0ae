/*
 * Renders one of two UI sections chosen by the integer kind and wires the two stored click
 * callbacks to its two actions. Kind 0 builds a centred column of two texts over a row holding an
 * outlined button and a filled button. Any other kind builds a row of two ProfileShortcutItem
 * entries followed by a spacer. In both layouts onSecondaryClick drives the left action and
 * onPrimaryClick drives the right one. The callbacks and kind are fixed at construction and read
 * each time invoke composes.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.IconAssets

/**
 * LogoutConfirmDialog passes its onDismiss as onSecondaryClick and its onConfirm as
 * onPrimaryClick, so this constructor's argument order decides which button confirms.
 */
class ComposableSectionLambda(
    private val onSecondaryClick: () -> Unit,
    private val onPrimaryClick: () -> Unit,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(scope: Any) {
        // Only the exact value 0 selects the first layout; every other value, negative ones
        // included, falls to the else branch.
        when (kind) {
            // Logout confirmation card: title, hint and the two action buttons
            0 -> Column(
                modifier = Modifier.padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "\u786e\u8ba4\u9000\u51fa\u767b\u5f55",
                    modifier = Modifier.padding(bottom = 8.dp),
                    color = Color.Black,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = "\u9000\u51fa\u767b\u5f55\u540e\u5c06\u9700\u8981\u91cd\u65b0\u767b\u5f55\u624d\u80fd\u4f7f\u7528",
                    modifier = Modifier.padding(bottom = 24.dp),
                    color = Color.Gray,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
                // Both buttons have weight 1f in a full-width row, so they share the width left
                // after the 12dp gap equally.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // The outlined button's label is the shared outlinedButtonContent slot from
                    // ExitDialogButtonContents, and it fires onSecondaryClick.
                    OutlinedButton(
                        onClick = onSecondaryClick,
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(24.dp),
                        content = ExitDialogButtonContents.outlinedButtonContent,
                    )
                    // The filled button overrides only the container colour and keeps the other
                    // default button colours; it fires onPrimaryClick.
                    Button(
                        onClick = onPrimaryClick,
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(24.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE75A01)),
                        content = ExitDialogButtonContents.filledButtonContent,
                    )
                }
            }
            // Profile shortcuts row: two entries and an empty slot
            else -> Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The icon is read through IconAssets.drivingDetailsIcon.value each time this
                // composes, and tapping this entry runs onSecondaryClick.
                ProfileShortcutItem(
                    IconAssets.drivingDetailsIcon.value,
                    "\u9a7e\u9a76\u660e\u7ec6",
                    onSecondaryClick,
                    Modifier.weight(1f),
                )
                ProfileShortcutItem(
                    IconAssets.feedbackIcon.value,
                    "\u6211\u7684\u53cd\u9988",
                    onPrimaryClick,
                    Modifier.weight(1f),
                )
                // This weighted spacer takes a third slot, so each shortcut gets a third of the
                // width rather than half; for example a 360dp row minus two 12dp gaps leaves
                // 336dp, giving 112dp each.
                Spacer(Modifier.weight(1f))
            }
        }
    }
}
