/*
 * Renders a device row that shows the device name, a reading chosen by the selected package's type
 * and a select button, plus a confirm button that saves an edited copy of a user. Both composables
 * hold no state of their own: they read the passed State objects during composition and hand
 * results back only through the onSelect and onSave callbacks.
 */
package app.device

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DevicePackage
import com.dalrelor.ztsj.zentovr.domain.model.User

@Composable
internal fun DevicePackageSelectionContent(
    selectedPackage: State<DevicePackage?>,
    onSelect: (DevicePackage?) -> Unit,
    device: Device,
    batteryValue: State<Double>,
    energyValue: State<Long>
) {
    Surface(tonalElevation = 2.dp) {
        // SpaceBetween pushes the name column to the start and the button to the end of the
        // full-width row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = device.name, fontWeight = FontWeight.Bold)
                // The type must equal "battery" or "energe" exactly; no selection or any other
                // type falls to the placeholder. A Double is appended by its toString, so a
                // battery value of 85 shows as "电池：85.0".
                val lbl = when (selectedPackage.value?.type) {
                    "battery" -> "电池：" + batteryValue.value
                    "energe" -> "能量：" + energyValue.value
                    else -> "电池：—"
                }
                Text(text = lbl, style = MaterialTheme.typography.bodySmall)
            }
            // Passes the selection read at click time; disabling the button while it is null keeps
            // onSelect from getting null from here.
            Button(onClick = { onSelect(selectedPackage.value) }, enabled = selectedPackage.value != null) {
                Text("选择")
            }
        }
    }
}

// Confirm button of the profile edit dialog.
@Composable
internal fun EditProfileConfirmButton(
    nickname: MutableState<String>,
    signature: MutableState<String>,
    avatar: MutableState<String>,
    user: User,
    onSave: (User) -> Unit
) {
    // copy keeps every other User field and replaces the name and avatar with the fields' current
    // values at click time, unvalidated, so empty strings are saved as they are. User has no
    // signature field, so the signature is not saved.
    TextButton(onClick = {
        onSave(user.copy(username = nickname.value, avatar = avatar.value))
    }) {
        Text("保存")
    }
}
