/*
 * Shows a white rounded card that asks for a vehicle serial, caps typed text at 22 characters,
 * shows a live length counter and enables the submit button only for 8 to 22 characters. The
 * caller owns both states: serial keeps the text across recompositions, and show is set to false
 * right after onConfirm receives the text, so whatever observes it can hide the dialog.
 */
package app.devices.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/**
 * 添加车辆对话框内容
 */
@Composable
fun AddVehicleDialogContent(
    serial: MutableState<String>,
    onConfirm: (String) -> Unit,
    show: MutableState<Boolean>
) {
    Surface(shape = RoundedCornerShape(16.dp), color = Color.White, tonalElevation = 6.dp) {
        // The widthIn bounds keep the card between 280 and 360 dp wide no matter how much text is
        // typed.
        Column(
            Modifier.padding(horizontal = 20.dp, vertical = 16.dp).widthIn(min = 280.dp, max = 360.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("🚙", fontSize = 20.sp); Spacer(Modifier.width(8.dp))
                Text("添加车辆", fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            }
            Text("请输入序列号", color = AppColors.hint, fontSize = 14.sp)
            // Only length is limited here: take(22) keeps the first 22 characters, so pasting 30
            // characters stores 22 and the counter stops at 22/22; characters themselves are not
            // filtered.
            TextField(
                serial.value, { serial.value = it.take(22) },
                placeholder = { Text("8-22位字母或数字", fontSize = 14.sp) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text), singleLine = true,
                colors = TextFieldDefaults.colors(focusedIndicatorColor = Color(0xFFFF6B6B), unfocusedIndicatorColor = Color(0xFFFF6B6B))
            )
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
                // The counter reads the same state as the field, so typing "ABC123" shows "6/22".
                Text("${serial.value.length}/22", fontSize = 12.sp, color = Color(0xFFFF6B6B))
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
                // Because input is already capped at 22, only the lower bound matters in practice:
                // 7 characters leaves the button disabled, 8 enables it; onConfirm runs before
                // show is cleared.
                TextButton(onClick = { onConfirm(serial.value); show.value = false }, enabled = serial.value.length in 8..22,
                    content = { Text("提交", fontSize = 16.sp, fontWeight = FontWeight.Bold) })
            }
        }
    }
}
