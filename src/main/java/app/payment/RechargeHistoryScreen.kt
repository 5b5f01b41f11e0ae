/*
 * Renders the recharge history page from a RechargeHistoryUiState. RechargeHistoryScreen collects
 * the view model's state flow, requests the current month once, and passes the state and callbacks
 * to the stateless RechargeHistoryContent. The content always shows a month card, then one of four
 * things: a spinner, an error text, an empty notice or the record list. Picking a month in the
 * card calls back into loadMonth. Each record row is drawn by RechargeDetailItem with a StatusTag,
 * and formatMonth and formatRechargeTime turn stored month and time values into display text.
 */
package app.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import app.context.AppContextHolder

import com.dalrelor.ztsj.zentovr.domain.model.PaymentMethod
import com.dalrelor.ztsj.zentovr.domain.model.PaymentStatus
import com.dalrelor.ztsj.zentovr.domain.model.RechargeRecord

@Composable
fun RechargeHistoryScreen(viewModel: RechargeHistoryViewModel, onBack: () -> Unit) {
    // Recomposes whenever the view model publishes a new state copy.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on Unit, so the load runs once when the screen enters composition, not on each
    // recomposition; it uses AppContextHolder's month rather than uiState.selectedMonth.
    LaunchedEffect(Unit) {
        viewModel.loadMonth(AppContextHolder.currentMonth())
    }

    // Reload asks again for the month the state last recorded, and loadMonth updates that month
    // only after a successful fetch.
    RechargeHistoryContent(
        uiState = uiState,
        onBack = onBack,
        onSelectMonth = viewModel::loadMonth,
        onReload = { viewModel.loadMonth(uiState.selectedMonth) },
    )
}

/**
 * Stateless: everything shown comes from uiState, and every user action goes out through the
 * callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RechargeHistoryContent(
    uiState: RechargeHistoryUiState,
    onBack: () -> Unit,
    onSelectMonth: (String) -> Unit,
    onReload: () -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("充值记录") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) { padding ->
        // The month card stands above every state (loading, error, empty, list), so another month
        // can always be picked.
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
        // The total counts only SUCCESS records of the shown list; for example, a 30.00 success
        // and a 50.00 pending record give ¥ 30.00.
        MonthSelectorCard(
            items = uiState.months,
            label = formatMonth(uiState.selectedMonth),
            totalAmount = uiState.filteredRecords.filter { it.status == PaymentStatus.SUCCESS }.sumOf { it.amount },
            onSelect = onSelectMonth,
        )
        // Branch order matters: loading or an error replaces the screen only when no records are
        // shown yet, so a refresh or a failed refresh over existing records keeps the list
        // visible.
        when {
            uiState.isLoading && uiState.filteredRecords.isEmpty() -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
            // An empty errorMessage means no error; loadMonth clears it at the start of each load.
            uiState.errorMessage.isNotEmpty() && uiState.filteredRecords.isEmpty() -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(text = uiState.errorMessage, fontSize = 14.sp, color = Color(0xFF6B7280))
                }
            }
            // Reached when no load is running, there is no error to show, and the last fetch
            // returned no records.
            uiState.filteredRecords.isEmpty() -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(text = "暂无充值记录", fontSize = 16.sp, fontWeight = FontWeight.Medium, color = Color(0xFF111827))
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(text = "请稍后重试或联系客服处理", fontSize = 13.sp, color = Color(0xFF6B7280))
                    }
                }
            }
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                itemsIndexed(uiState.filteredRecords) { index, record ->
                    RechargeDetailItem(record = record)
                    // Dividers go only between items: with 3 records they follow index 0 and 1,
                    // and none follows the last.
                    if (index < uiState.filteredRecords.size - 1) {
                        Divider(modifier = Modifier.padding(horizontal = 16.dp), color = Color(0xFFE5E7EB))
                    }
                }
            }
        }
        }
    }
}

/**
 * Month header card: it shows the formatted month and the summed amount, and tapping anywhere on
 * it opens a dropdown of items.
 */
@Composable
fun MonthSelectorCard(
    items: List<String>,
    label: String,
    totalAmount: Double,
    onSelect: (String) -> Unit,
) {
    // The open/closed flag is local to the card and survives recomposition through remember.
    var expanded by remember { mutableStateOf(false) }
    Surface(
        modifier = Modifier.fillMaxWidth().clickable { expanded = true },
        shape = RoundedCornerShape(12.dp),
        color = Color(0xFF5B86E5),
    ) {
        Row(
            modifier = Modifier.padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = label, fontSize = 16.sp, fontWeight = FontWeight.Medium, color = Color(0xFF111827))
                Spacer(modifier = Modifier.size(4.dp))
                Text(text = "本月充值", fontSize = 13.sp, color = Color(0xFF6B7280))
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Always two decimals, so 12.5 shows as ¥ 12.50; String.format uses the default
                // locale.
                Text(text = "¥ ${"%.2f".format(totalAmount)}", color = Color(0xFF16A34A), fontWeight = FontWeight.Medium)
                Spacer(modifier = Modifier.size(4.dp))
                Text("▾", color = Color(0xFF6B7280))
            }
            // Until the first successful load, items is empty, so the menu opens with no entries.
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                // Choosing an entry closes the menu and then hands the raw month string to
                // onSelect; the label changes only once new state arrives.
                items.forEach { month ->
                    DropdownMenuItem(text = { Text(formatMonth(month)) }, onClick = {
                        expanded = false
                        onSelect(month)
                    })
                }
            }
        }
    }
}

/**
 * One record row: status circle, method name, id and local time, points for successful payments,
 * and either the amount or "--".
 */
@Composable
fun RechargeDetailItem(record: RechargeRecord) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = Color.White,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            StatusTag(record.status)
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                // The payment method names the record; other methods get the generic "充值" label.
                Text(text = when (record.paymentMethod) { PaymentMethod.ALIPAY -> "支付宝支付"; PaymentMethod.WECHAT -> "微信支付"; else -> "充值" }, fontSize = 15.sp, fontWeight = FontWeight.Medium, color = Color(0xFF111827))
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = "流水号：${record.id}  ${formatRechargeTime(record.createdAt)}",
                    fontSize = 11.sp,
                    color = Color(0xFF6B7280),
                )
                // Points appear only for SUCCESS, matching the amount column, which shows "--" for
                // every other status.
                if (record.status == PaymentStatus.SUCCESS) {
                    Spacer(modifier = Modifier.height(3.dp))
                    Text(text = "${record.points}次", fontSize = 11.sp, color = Color(0xFF16A34A))
                }
            }
            Text(
                text = (if (record.status == PaymentStatus.SUCCESS) "¥${"%.2f".format(record.amount)}" else "--"),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                color = if (record.status == PaymentStatus.SUCCESS) Color(0xFF16A34A) else Color(0xFF6B7280),
            )
        }
    }
}

/**
 * Maps a status to a short label and color inside a 40dp circle; the when has no else branch, so
 * any new PaymentStatus value needs its own entry here to compile.
 */
@Composable
fun StatusTag(status: PaymentStatus) {
    val (text, color) = when (status) {
        PaymentStatus.SUCCESS -> "成功" to Color(0xFF5B86E5)
        PaymentStatus.PENDING -> "待付" to Color(0xFFFF9800)
        PaymentStatus.CANCELLED -> "取消" to Color(0xFF9E9E9E)
        PaymentStatus.FAILED -> "失败" to Color(0xFFE53935)
    }
    Box(
        modifier = Modifier.height(40.dp).width(40.dp).clip(CircleShape).background(color),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = text, color = Color.White, fontSize = 12.sp)
    }
}

/**
 * A value that splits on '-' into exactly two parts becomes year/month text, so "Y-MM" turns into
 * "Y年MM月"; anything else is returned unchanged.
 */
fun formatMonth(month: String): String {
    val parts = month.split("-")
    return if (parts.size == 2) "${parts[0]}年${parts[1]}月" else month
}

/** Epoch milliseconds as "yyyy-MM-dd HH:mm" in the device's time zone. */
private fun formatRechargeTime(epochMs: Long): String {
    val t = Instant.fromEpochMilliseconds(epochMs).toLocalDateTime(TimeZone.currentSystemDefault())
    // Zero-pads to two digits: 7 becomes "07", and 12 stays "12".
    fun two(n: Int) = n.toString().padStart(2, '0')
    return "${t.year}-${two(t.monthNumber)}-${two(t.dayOfMonth)} ${two(t.hour)}:${two(t.minute)}"
}
