/*
 * Shows one month of the signed-in user's drives from ChapterViewModel's state.
 * DrivingHistoryScreen collects the view model's uiState, starts the current month's load, and
 * passes the state and callbacks to DrivingHistoryContent, which holds no state of its own and
 * draws only what uiState says. Every month picked in the card, the shown month included, goes
 * back into ChapterViewModel.loadHistory, and the state it produces recomposes the screen.
 * MonthSelectorCard keeps only whether its menu is open, and DrivingDetailContent draws each
 * drive.
 */
@file:JvmName("DrivingHistoryKt")

package app.history

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.AssistChip
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.context.AppContextHolder
import app.payment.formatMonth
import app.theme.AppColors
import app.ui.util.DateFormatUtils
import app.ui.util.NetworkImage
import com.dalrelor.ztsj.zentovr.domain.model.DrivingDetail
import java.util.Locale

/** The driving history screen: the chosen month's drives, loading the current month first. */
@Composable
fun DrivingHistoryScreen(viewModel: ChapterViewModel, onNavigateBack: () -> Unit) {
    // Each state that loadHistory emits (first loading, then records or an error) recomposes
    // everything below through this delegate.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on Unit, so the current month is fetched once when the screen enters composition.
    LaunchedEffect(Unit) {
        // This is the same month string the view model's state starts with, so the first request
        // matches the selectedMonth shown before it returns.
        viewModel.loadHistory(AppContextHolder.currentMonth())
    }

    // onReload reads uiState when it runs, so it reloads whichever month is selected at that
    // moment.
    DrivingHistoryContent(
        uiState = uiState,
        onBack = onNavigateBack,
        onSelectMonth = viewModel::loadHistory,
        onReload = { viewModel.loadHistory(uiState.selectedMonth) },
    )
}

/**
 * Bar "驾驶明细" with back; the month card (always shown, with the month's total driving time),
 * then a spinner while loading, "没有更多数据" for an empty month, or the drives with the same
 * text as a footer. Picking a month in the card loads it, the shown one included (onReload is
 * that same load).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DrivingHistoryContent(
    uiState: DrivingHistoryUiState,
    onBack: () -> Unit,
    onSelectMonth: (String) -> Unit,
    onReload: () -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "驾驶明细") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") }
                },
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 16.dp),
        ) {
            // Negative durations count as zero, so a bad record cannot lower the total.
            val totalDuration = uiState.records.sumOf { it.durationSeconds.coerceAtLeast(0L) }
            // The total covers the records currently in state. loadHistory sets the new month and
            // isLoading before its result arrives and keeps the old records, so while a new month
            // loads the card shows that month's name with the previous month's total. For example,
            // after leaving a month with 7200 s of drives, the card shows "累计：2小时0分钟" under the
            // new month until its records arrive.
            MonthSelectorCard(uiState.months, uiState.selectedMonth, totalDuration) { month ->
                if (month == uiState.selectedMonth) onReload() else onSelectMonth(month)
            }
            Spacer(Modifier.height(12.dp))
            // isLoading is checked first, so the spinner hides both old records and any error. A
            // Failure also empties records, so an error message only ever appears in the empty
            // branch, never beside records.
            when {
                uiState.isLoading -> Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
                uiState.records.isEmpty() -> Box(
                    modifier = Modifier.fillMaxWidth().padding(top = 40.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // Empty records with no error mean the month had no drives. With an error, its
                    // message (or "加载失败") replaces the placeholder.
                    Text(text = uiState.errorMessage ?: "没有更多数据", color = AppColors.textSecondary)
                }
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    items(uiState.records) { record -> DrivingDetailContent(record) }
                    // The footer is the list's last item, so it scrolls with the drives.
                    item {
                        Box(
                            Modifier.fillMaxWidth().padding(vertical = 24.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text("没有更多数据", color = AppColors.textSecondary)
                        }
                    }
                }
            }
        }
    }
}

/** The month picker: the month and its total driving time; a tap opens the last 12 months. */
@Composable
fun MonthSelectorCard(months: List<String>, selectedMonth: String, totalSeconds: Long, onSelect: (String) -> Unit) {
    // Whether the menu is open lives only in this card and not in uiState. A reload does not close
    // it; picking an item does.
    val expanded = remember { mutableStateOf(false) }
    Surface(
        modifier = Modifier.fillMaxWidth().clickable { expanded.value = true },
        shape = RoundedCornerShape(12.dp),
        color = Color(0xFF5B86E5),
    ) {
        Box {
            Row(modifier = Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(text = formatMonth(selectedMonth), color = Color.White, fontSize = 16.sp)
                Spacer(Modifier.width(8.dp))
                Icon(Icons.Default.ArrowDropDown, null, tint = Color.White)
                Spacer(Modifier.width(18.dp))
                Text(text = "累计：${formatDuration(totalSeconds)}", color = Color.White, fontSize = 12.sp)
            }
            // The menu sits in the same Box as the row, so it anchors to the card. Until the first
            // load finishes, months is the empty default, so the menu opens with no items.
            DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                MonthMenuContent(months, onSelect, expanded)
            }
        }
    }
}

/** The month menu's items; picking one closes the menu and hands the month on. */
@Composable
fun MonthMenuContent(months: List<String>, onSelect: (String) -> Unit, expanded: MutableState<Boolean>) {
    months.forEach { month ->
        DropdownMenuItem(text = { Text(formatMonth(month)) }, onClick = {
            expanded.value = false
            onSelect(month)
        })
    }
}

/** Seconds as "1小时5分钟" (hours left out when zero). */
private fun formatDuration(totalSeconds: Long): String {
    // Whole hours first, then the remaining whole minutes; leftover seconds are dropped. For
    // example, 3900 s gives 1 hour with 300 s left, so "1小时5分钟", and 59 s gives "0分钟". The caller
    // clamps each duration at zero, so the sum it passes is not negative.
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    return if (hours > 0) "${hours}小时${minutes}分钟" else "${minutes}分钟"
}

/** The drive chip's click: the chip only labels the drive, so it does nothing. */
class ChipClickAction(private val kind: Int) : () -> Unit {
    override fun invoke() {}
}

/** The drive chip's label: what the drive used and its fee. */
@Composable
fun DrivingChipLabel(label: String, detail: DrivingDetail) {
    Text(text = label + " ：" + detail.fee, color = Color(0x99000000))
}

/**
 * One drive: a 64 dp cover image, then a column with the vehicle name (or "未知车辆"), the start and
 * end times on two lines, and a chip with the type and fee.
 */
@Composable
fun DrivingDetailContent(detail: DrivingDetail) {
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Modifier order matters here: the grey background is drawn with 8 dp corners before the
        // clip, and the 4 dp clip then applies to the image inside.
        Box(
            modifier = Modifier
                .size(64.dp)
                .background(Color(0xFFE0E0E0), RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(4.dp)),
            contentAlignment = Alignment.Center
        ) {
            NetworkImage(detail.coverImg, "carimg", Modifier, ContentScale.Crop)
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column all the width left after the image and spacer, so long
        // names wrap instead of widening the row.
        Column(modifier = Modifier.weight(1f)) {
            Row(horizontalArrangement = Arrangement.SpaceBetween) {
                Text(
                    detail.deviceName ?: "未知车辆",
                    color = Color(0x99000000),
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.width(8.dp))
            }
            Text(
                DateFormatUtils.formatEpochMs(detail.startEpochMs) + "\n" +
                    DateFormatUtils.formatEpochMs(detail.endEpochMs),
                color = Color(0x99000000),
                fontSize = 12.sp
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The type is normalised before matching, so " Battery " becomes "battery" and
                // maps to "电池". Locale.ROOT keeps the lowercasing the same under every device
                // locale. A null type, "energe" and any other value all show "能量".
                val type = detail.type?.trim()?.lowercase(Locale.ROOT)
                val label = when (type) {
                    "energe" -> "能量"
                    "battery" -> "电池"
                    else -> "能量"
                }
                val onChipClick = remember { ChipClickAction(0) }
                AssistChip(onClick = onChipClick, label = { DrivingChipLabel(label, detail) })
            }
        }
    }
}

