/*
 * Two profile building blocks: a card that shows a balance string exactly as it is passed in, and
 * a row of three buttons, each forwarding its tap to its own callback.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The balance card of the profile (battery balance, as text). */
@Composable
fun BalanceDisplayCard(balance: String, modifier: Modifier) {
    // The caller's modifier comes first and full width is appended after it.
    Card(
        modifier = modifier.fillMaxWidth(),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        shape = RoundedCornerShape(16.dp),
    ) {
        // 24dp of padding is applied inside the card, around both lines of text.
        Column(modifier = Modifier.padding(24.dp)) {
            Text("余额", fontSize = 14.sp)
            // The balance is drawn larger and bold under the small fixed label, with no formatting
            // of its own.
            Text(balance, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/** 充值 / 兑换码 / 充值记录 buttons under the balance cards. */
@Composable
fun BalanceActionButtons(onRecharge: () -> Unit, onRedeem: () -> Unit, onHistory: () -> Unit, modifier: Modifier?) {
    // A null modifier falls back to the empty Modifier, so the row is full width in every case.
    Row(modifier = (modifier ?: Modifier).fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // The three weights are equal, so the buttons share the width left after the two 12dp
        // gaps; only recharge uses the filled style.
        Button(onClick = onRecharge, modifier = Modifier.weight(1f)) { Text("充值") }
        OutlinedButton(onClick = onRedeem, modifier = Modifier.weight(1f)) { Text("兑换码") }
        OutlinedButton(onClick = onHistory, modifier = Modifier.weight(1f)) { Text("充值记录") }
    }
}
