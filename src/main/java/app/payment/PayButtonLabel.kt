package app.payment

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.util.formatAmount

/**
 * The pay button's content: while processing, a 20 dp spinner replaces the label, so no amount is
 * shown until isProcessing turns false. A null amount leaves only "支付元".
 */
@Composable
fun PayButtonLabel(selectedAmount: Double?, isProcessing: MutableState<Boolean>) {
    if (isProcessing.value) {
        CircularProgressIndicator(modifier = Modifier.size(20.dp))
    } else {
        Text("支付" + (selectedAmount?.formatAmount() ?: "") + "元")
    }
}
