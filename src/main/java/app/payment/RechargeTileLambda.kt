/*
 * Renders one recharge option as a centered column. It shows the amount at index with a currency
 * prefix, and below it the value tierSource derives from that amount, both formatted through
 * formatAmount.
 */
package app.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.util.formatAmount

@Composable
fun RechargeAmountTile(amountSource: List<Number>, index: Int, tierSource: (Number) -> Number) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.padding(vertical = 16.dp)
    ) {
        // index must lie within amountSource or the list access throws. Each Number is turned into
        // a Double before formatting.
        Text("￥ " + amountSource[index].toDouble().formatAmount())
        val bonusValue = tierSource(amountSource[index]).toDouble().formatAmount()
        Text("得 " + bonusValue + " 电池", style = MaterialTheme.typography.labelSmall)
    }
}
