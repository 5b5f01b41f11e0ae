/*
 * Adds a device by name through the view model and shows the outcome in a snackbar.
 */
package app.navigation

import androidx.compose.material3.SnackbarHostState
import app.devices.ui.DeviceViewModel
import app.result.Result

suspend fun AddDeviceCoroutine(
    deviceRepository: DeviceViewModel,
    deviceName: String,
    snackbarHostState: SnackbarHostState
) {
    when (val result = deviceRepository.addDevice(deviceName)) {
        is Result.Success -> snackbarHostState.showSnackbar("设备添加成功：$deviceName")
        is Result.Failure -> {
            // On failure, the exception's message is shown, with a fixed fallback text when the
            // message is null.
            val errorMessage = result.exception.message ?: "设备添加失败"
            snackbarHostState.showSnackbar(errorMessage)
        }
    }
}
