/*
 * Builds the my-vehicles screen and its vehicle card. MyDevicesScreen keeps two pieces of
 * remembered state, the dialog flag and the typed serial. It shares the flag among three
 * BooleanStateSetter instances (kinds 0, 1 and 2) and AddVehicleDialogContent. DeviceCard maps
 * each DeviceStatus to a label and a colour and shows them through statusLabel.
 */
package app.devices.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.theme.AppColors
import app.ui.compose.statusLabel
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DeviceStatus
import kotlin.jvm.internal.Ref

/**
 * My vehicles: the bar with 扫码 ([onScan]) and 添加 (the add dialog, whose serial goes to [onAdd]),
 * then the bound vehicles, each with its status ([onStatusClick]) and 驾驶 ([onSelect]); with none,
 * the empty card whose button opens the same dialog.
 */
@Composable
fun MyDevicesScreen(
    devices: List<Device>,
    onAdd: (String) -> Unit,
    onScan: () -> Unit,
    onSelect: (Device) -> Unit,
    onStatusClick: (Device) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The flag's MutableState sits inside a Ref.ObjectRef, so the setters and the dialog share one
    // holder. remember keeps that holder for as long as the screen stays in composition.
    val showDialog = remember { Ref.ObjectRef<MutableState<Boolean>>().apply { element = mutableStateOf(false) } }
    // Kept at screen level rather than inside the dialog, so the typed serial outlives each
    // opening and closing of the dialog.
    val serial = remember { mutableStateOf("") }
    Column(modifier.fillMaxSize()) {
        Row(
            Modifier.fillMaxWidth().background(AppColors.primary).padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = "我的设备", color = Color.White, fontSize = 18.sp, modifier = Modifier.weight(1f))
            TextButton(onClick = onScan) { Text(text = "扫码", color = Color.White) }
            // An unkeyed remember keeps one setter instance for this call site, so recomposition
            // does not hand the button a new click handler.
            TextButton(onClick = remember { BooleanStateSetter(showDialog, 0) }) {
                Text(text = "添加", color = Color.White, softWrap = false, maxLines = 1)
            }
        }
        // An empty list shows only the empty card, while the header row above is drawn in both
        // cases.
        if (devices.isEmpty()) {
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                EmptyStateCardContent(remember { BooleanStateSetter(showDialog, 2) })
            }
        } else {
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Items are keyed by index only; DeviceListItemContent gets the whole list and
                // both callbacks and is invoked with the item scope and the index.
                items(devices.size) { DeviceListItemContent(devices, onStatusClick, onSelect, 0)(this, it) }
            }
        }
    }
    // Reading the flag here makes the screen recompose when it flips. The Dialog is composed only
    // while the flag is true, and its content gets the MutableState itself so it can set it.
    if (showDialog.element.value) {
        Dialog(onDismissRequest = remember { BooleanStateSetter(showDialog, 1) }) {
            AddVehicleDialogContent(serial, onAdd, showDialog.element)
        }
    }
}

/** One bound vehicle: name, serial, its status badge and the 驾驶 button. */
@Composable
fun DeviceCard(device: Device, onStatusClick: () -> Any?, onSelect: () -> Any?, modifier: Modifier = Modifier) {
    // The when is exhaustive over DeviceStatus, so adding a status breaks the build here until
    // that status gets a label and a colour.
    val (label, tint) = when (device.status) {
        DeviceStatus.IDLE -> "空闲" to AppColors.success
        DeviceStatus.IN_USE -> "使用中" to AppColors.primary
        DeviceStatus.MAINTENANCE -> "维护中" to AppColors.gold
        DeviceStatus.OFFLINE -> "离线" to Color.Gray
    }
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(device.name, fontSize = 16.sp, fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
                Spacer(Modifier.height(4.dp))
                // A null serial shows as a dash.
                Text("序列号：" + (device.deviceSerial ?: "—"), fontSize = 12.sp, color = AppColors.textSecondary)
                Spacer(Modifier.height(4.dp))
                // Only the status badge reacts to a status tap; the rest of the card has no click.
                statusLabel(label, tint, 11.sp, Modifier.clickable { onStatusClick() })
            }
            // onSelect returns Any?, so it is wrapped in a lambda to fit the Unit click handler.
            Button(onClick = { onSelect() }) { Text(text = "驾驶") }
        }
    }
}

/** The empty state (ComposeLambda kind 2): no vehicles yet, and a button that opens the add dialog. */
@Composable
fun EmptyStateCardContent(onAdd: BooleanStateSetter) {
    Column(
        modifier = Modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("暂无设备", fontSize = 16.sp)
        Spacer(Modifier.height(8.dp))
        Text("点击右上角“添加”绑定设备", color = AppColors.textPrimary, fontSize = 12.sp)
        Spacer(Modifier.height(16.dp))
        // The button runs the setter instance the screen remembered for kind 2.
        OutlinedButton(onClick = onAdd, content = { Text("添加设备") })
    }
}

