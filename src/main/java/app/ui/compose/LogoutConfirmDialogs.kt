/*
 * Shows a modal dialog whose white, rounded card hosts the kind 0 content of
 * ComposableSectionLambda. onDismiss runs when the dialog requests dismissal and when the outlined
 * button is tapped, and onConfirm runs from the filled button.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

@Composable
fun LogoutConfirmDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        // The card of RechargeMessageSink kind 1 around the confirm content (ComposableSectionLambda kind 0).
        Card(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            // The receiver passed as scope is the card's column scope.
            ComposableSectionLambda(onDismiss, onConfirm, 0)(this)
        }
    }
}
