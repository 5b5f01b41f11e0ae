/*
 * Holds the device list, a loading flag and an error message as StateFlows, and starts a load as
 * soon as it is created. loadDevices launches in viewModelScope, calls the repository's logout(),
 * and either maps the returned DeviceItem list into Device objects or stores the failure message.
 * addDevice casts the repository to SessionRepository, calls login with the serial and, on
 * success, starts a reload without waiting for it.
 */
package app.devices.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.connection.BookmarkRepository
import app.remote.SessionRepository
import app.result.Result
import com.dalrelor.ztsj.zentovr.domain.model.DeviceItem
import com.dalrelor.ztsj.zentovr.domain.model.CameraQuality
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DeviceStatus
import com.dalrelor.ztsj.zentovr.domain.model.DeviceType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 设备管理的 ViewModel
 * 负责加载设备列表、添加设备（序列号）
 */
class DeviceViewModel(
    // 设备数据仓库
    private val deviceRepository: BookmarkRepository
) : ViewModel() {

    // 可变的设备列表状态
    private val _devices = MutableStateFlow<List<Device>>(emptyList())
    // 对外暴露的不可变设备列表
    val devices: StateFlow<List<Device>> = _devices.asStateFlow()

    // 加载中状态
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    // 错误信息
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    // 初始化时自动加载设备列表
    init {
        // Loading starts at construction, so collectors see isLoading switch to true soon after
        // the ViewModel is created.
        loadDevices()
    }

    /**
     * 加载所有设备
     * 从 Repository 获取数据后映射为 UI 层的 Device 实体
     */
    fun loadDevices() {
        viewModelScope.launch {
            _isLoading.value = true
            // Clearing the error before each load keeps a message from an earlier failure from
            // showing alongside fresh data.
            _error.value = null
            when (val result = deviceRepository.logout()) {
                is Result.Success -> {
                    // Mapping rules: a null id becomes "unknown", liveRoomId prefers venueId, then
                    // liveRoomId, then an empty string, and status is lowercased first, so
                    // "Running" maps to IN_USE while null or unknown values become OFFLINE;
                    // battery is always "0" and quality HD.
                    _devices.value = (result.data as List<DeviceItem>).map { dto ->
                        Device(
                            id = dto.id?.toString() ?: "unknown",
                            name = dto.name ?: "未命名设备",
                            liveRoomId = dto.venueId?.toString() ?: dto.liveRoomId?.toString() ?: "",
                            type = DeviceType.CAR, // 统一用 CAR
                            color = "",
                            status = when (dto.status?.lowercase()) {
                                "运行中", "running" -> DeviceStatus.IN_USE
                                "故障", "fault" -> DeviceStatus.OFFLINE
                                "idle", "空闲" -> DeviceStatus.IDLE
                                "维护中", "repairing" -> DeviceStatus.MAINTENANCE
                                "使用中" -> DeviceStatus.IN_USE
                                else -> DeviceStatus.OFFLINE
                            },
                            batteryLevel = "0",
                            coverImage = dto.coverImage?.toString() ?: "",
                            cameraQuality = CameraQuality.HD,
                            deviceSerial = dto.deviceSerial,
                            imageDeviceSerial = dto.imageDeviceSerial
                        )
                    }
                }
                is Result.Failure -> {
                    // A failure with no message stores the fallback text; the device list keeps
                    // its previous contents.
                    _error.value = result.exception.message ?: "加载失败"
                }
            }
            // Loading is reset after either branch so the indicator stops whether the load
            // succeeded or failed.
            _isLoading.value = false
        }
    }

    /**
     * 添加设备（通过序列号）
     * 成功后自动刷新设备列表
     */
    suspend fun addDevice(serial: String): Result<*> {
        return try {
            // If the repository is not a SessionRepository, the cast throws and the catch below
            // returns it as a Failure.
            val result = (deviceRepository as SessionRepository).login(serial)
            if (result is Result.Success) {
                // loadDevices only launches a coroutine, so this returns before the refreshed list
                // arrives.
                loadDevices()
            }
            result
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
