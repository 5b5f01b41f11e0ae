/*
 * Shows a month heading with a dropdown arrow and a running total, and lets the user tap it to
 * open a month picker. One caller-owned MutableState<Boolean> holds whether the menu is open. A
 * tap on the row sets it to true, dismissing the menu sets it to false, and the same state goes to
 * MonthMenuContent along with the month list and selection callback.
 */
package app.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.history.MonthMenuContent
import app.ui.util.formatAmount

/**
 * The caller owns menuExpanded and must keep it across recompositions; months and onMonthSelected
 * are passed on to the menu content unchanged.
 */
@Composable
internal fun MonthSelectorCard(
    label: String,
    total: Double,
    months: List<String>,
    onMonthSelected: (String) -> Unit,
    menuExpanded: MutableState<Boolean>,
) {
    Column(
        modifier = Modifier.padding(16.dp),
    ) {
        // Min intrinsic height makes the Box exactly as tall as the row, so the DropdownMenu
        // anchors right under the heading.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
        ) {
            // Padding comes before clickable, so the 8.dp end padding is not part of the tap area;
            // a tap only opens the menu and never closes it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent)
                    .padding(end = 8.dp)
                    .clickable { menuExpanded.value = true },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "${formatMonth(label)}",
                    color = Color.White,
                    fontSize = 16.sp,
                )
                Spacer(Modifier.width(8.dp))
                Icon(Icons.Default.ArrowDropDown, null, tint = Color.White)
                Spacer(Modifier.width(18.dp))
                // The total is formatted by formatAmount and shown after a fixed label and yuan
                // sign.
                Text(
                    text = "累计：¥ ${total.formatAmount()}",
                    color = Color.White,
                    fontSize = 12.sp,
                )
            }
            // Tapping outside or pressing back calls onDismissRequest, which is the only step here
            // that clears the shared state.
            DropdownMenu(
                expanded = menuExpanded.value,
                onDismissRequest = { menuExpanded.value = false },
            ) {
                MonthMenuContent(months, onMonthSelected, menuExpanded)
            }
        }
        Spacer(Modifier.height(4.dp))
    }
}
