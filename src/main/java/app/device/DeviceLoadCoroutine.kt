/*
 * Loads a device's enabled packages into the view model's flows. The numeric device id is read
 * directly, or else found by matching the device serial in the list fetched for its live room id.
 * Any failure clears the list and sets an error, and points and balance are always reloaded at the
 * end.
 */
package app.device

import androidx.lifecycle.viewModelScope
import app.result.Result
import com.dalrelor.ztsj.zentovr.domain.model.DeviceItem
import com.dalrelor.ztsj.zentovr.domain.model.Device
import kotlinx.coroutines.launch

/**
 * 加载设备的已启用套餐：优先直接解析设备ID，否则按场馆ID获取设备列表并匹配。
 */
fun DeviceViewModel.loadDevice(device: Device) {
    viewModelScope.launch {
        _loading.value = true
        _errorMessage.value = null
        try {
            var deviceId = device.id.toLongOrNull()
            if (deviceId == null) {
                val liveRoomIdInt = device.liveRoomId.toLongOrNull()
                if (liveRoomIdInt != null) {
                    val result = zoneRepository.fetchDevice(liveRoomIdInt)
                    if (result is Result.Success) {
                        val allDevices = result.data as List<DeviceItem>
                        // A null serial never matches, so the id stays null.
                        deviceId = allDevices.find { device.deviceSerial != null && it.deviceSerial == device.deviceSerial }?.id
                    }
                }
            }
            if (deviceId == null) {
                _errorMessage.value = "无法解析设备ID（缺少场馆ID或未在设备列表中匹配）"
                _devicePackages.value = emptyList()
                return@launch
            }
            // Disabled packages are dropped: of three fetched with one disabled, two are kept.
            _devicePackages.value = devicePackageRepository.fetchDevicePackages(deviceId).filter { it.isEnabled }
        } catch (e: Exception) {
            // The message may be null, so a failure can leave no error text.
            _errorMessage.value = e.message
            _devicePackages.value = emptyList()
        } finally {
            // This also runs after the early return, so loading is cleared there too.
            _loading.value = false
            // 同步刷新积分和余额
            loadPoints()
            loadBalance()
        }
    }
}
