/*
 * Calls unbindDevice for the device and, on Success, stores the returned value as a ConfigDto in
 * pendingAction; any other result is ignored.
 */
package ui.control

import app.remote.SessionRepository
import app.result.Success
import com.dalrelor.ztsj.zentovr.domain.model.Device

internal suspend fun DeviceControlViewModel.deviceLoaderCoroutine(device: Device) { 
    when (val result = (deviceRepository as SessionRepository).unbindDevice(device.id)) {
        is Success -> pendingAction.value = result.value as com.dalrelor.ztsj.zentovr.data.network.dto.ConfigDto?
        else -> Unit
    }
}
