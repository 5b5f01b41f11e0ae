package ui.control

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.connection.BookRepository
import app.connection.BookmarkRepository
import app.connection.CameraConnectionManager
import app.connection.CarOrderRepository
import app.connection.CategoryRepository
import app.connection.PointsRepository
import app.connection.ReportRepositoryContract
import app.result.Failure
import app.result.Success
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DevicePackage
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom
import com.dalrelor.ztsj.zentovr.domain.model.RealTimeConnectionStatus
import com.dalrelor.ztsj.zentovr.data.network.dto.ConfigDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.data.storage.LocalStorage

/**
 * Holds one control session: the selected device, its open order and the UI flags. Error flows
 * only write to uiState, never read it.
 */
class DeviceControlViewModel(internal val deviceControlRepository: BookRepository, internal val drivingRepository: CarOrderRepository, internal val pointsRepository: PointsRepository, internal val realTimeRepository: CameraConnectionManager, internal val deviceRepository: BookmarkRepository, internal val reportRepository: ReportRepositoryContract, internal val localStorage: LocalStorage, private val categoryRepository: CategoryRepository) : ViewModel() {
    private val _uiState = MutableStateFlow(DeviceControlUiState(error = null, isLoading = false, exitRequested = false))
    val uiState: MutableStateFlow<DeviceControlUiState> = _uiState
    internal val uiStateFlow get() = _uiState

    private val _selectedDevice = MutableStateFlow<Device?>(null)
    val selectedDevice: StateFlow<Device?> = _selectedDevice.asStateFlow()

    // The venue the vehicle was chosen from (SetLiveRoomEffect); the order and the report use its id.
    val liveRoom = MutableStateFlow<LiveRoom?>(null)

    private val _controlActive = MutableStateFlow(false)
    val controlActive: MutableStateFlow<Boolean> = _controlActive

    private val _controlLevel = MutableStateFlow<Int>(0)
    val controlLevel: MutableStateFlow<Int> = _controlLevel

    // The user's points (statusLoaderCoroutine).
    private val _timestamp = MutableStateFlow(0L)
    val timestamp: MutableStateFlow<Long> = _timestamp

    val realTimeFlow: StateFlow<RealTimeConnectionStatus> = realTimeRepository.connectionStatus

    private val _dialogVisible = MutableStateFlow(false)
    val dialogVisible: StateFlow<Boolean> = _dialogVisible.asStateFlow()

    private val _refreshSignal = MutableStateFlow<List<Any?>>(emptyList())
    val refreshSignal: StateFlow<List<Any?>> = _refreshSignal.asStateFlow()

    // The vehicle's throttle config (deviceLoaderCoroutine), read by VolumeStepLambda.
    val pendingAction = MutableStateFlow<ConfigDto?>(null)
    val pendingActionFlow: StateFlow<ConfigDto?> = pendingAction.asStateFlow()
    val config: StateFlow<ConfigDto?> get() = pendingActionFlow

    // The camera view while a session is open (CameraConnectionManager.cameraSession).
    val sessionManager: CameraConnectionManager get() = realTimeRepository

    internal var connectJob: Job? = null
    private var commandJob: Job? = null
    // Set while StartControlAction runs, so a second tap is ignored.
    internal var exitRequested = false
    internal var orderId: String? = null
    var selectedPackage: DevicePackage? = null
    var sourceFromMyDevices = false

    init {
        viewModelScope.launch {
            // Any selection change, including a reset to null, clears the loading flag.
            _selectedDevice.collect {
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }

        // 状态监控
        viewModelScope.launch { connectionStateWatcherCoroutine() }
        viewModelScope.launch { combinedStatusCollectorCoroutine() }
    }

    internal fun sendControlCommand() {
        // The previous heartbeat is cancelled even when one of the checks below returns early.
        commandJob?.cancel()
        val device = _selectedDevice.value ?: return
        val currentOrderId = orderId ?: return
        val userId = localStorage.getUserId() ?: return
        // Heartbeat now and every 10 s while the order is open; stopControl cancels it.
        commandJob = viewModelScope.launch { OrderStatusPoller(this@DeviceControlViewModel, userId, currentOrderId, device).run() }
    }

    /** One drive input from the buttons: (x, y) picks the direction, speed is the throttle. */
    fun sendCommand(x: Float, y: Float, speed: Int) {
        viewModelScope.launch { sendJoystickInput(x, y, speed) }
    }

    suspend fun sendJoystickInput(x: Float, y: Float, speed: Int) = joystickDriveCoroutine(x, y, speed)

    /** 换车: opens the panel with the other free vehicles of the venue. */
    fun showCarPanel() {
        _dialogVisible.value = true
        viewModelScope.launch {
            val roomId = liveRoom.value?.id ?: _selectedDevice.value?.liveRoomId ?: return@launch
            val devices = categoryRepository.getDevices(roomId)
            if (devices is Success) {
                _refreshSignal.value = devices.data.filter { it.id != _selectedDevice.value?.id && it.status == com.dalrelor.ztsj.zentovr.domain.model.DeviceStatus.IDLE }
            } else if (devices is Failure) {
                _uiState.value = _uiState.value.copy(error = devices.exception.message)
            }
        }
    }

    /** Picks vehicle [index] of the panel; selectDevice ends the current session first. */
    fun switchCar(index: Int) {
        val device = _refreshSignal.value.getOrNull(index) as? Device ?: return
        hideDialog()
        selectDevice(device)
    }

    fun disconnectFromDevice() {
        // This only raises the flag; the connection itself is closed in stopControl.
        _uiState.value = _uiState.value.copy(exitRequested = true)
    }

    fun selectDevice(device: Device) {
        _selectedDevice.value = device
        // SDK, the vehicle's throttle config and the user's points
        viewModelScope.launch { deviceSessionCoroutine() }
        viewModelScope.launch { deviceLoaderCoroutine(device) }
        viewModelScope.launch { statusLoaderCoroutine() }
        // The device was already stored above, so this ends work under the new device id (a
        // switched vehicle's open order ends here). It runs alongside the create call below.
        viewModelScope.launch { stopControl("Driving") }
        viewModelScope.launch {
            try {
                val pkgRes: app.result.Result<Device> = deviceControlRepository.createDevice(device.id)
                if (pkgRes is Success) {
                    // Heartbeat for an order that is still open (returns at once without one).
                    sendControlCommand()
                } else {
                    println("[UI] createDevice error deviceId=${device.id}")
                }
            } catch (e: Exception) {
                println("[UI] createDevice exception=${e.message}")
                selectedPackage = null
                // Clearing the selection makes sendControlCommand and stopControl return early. A
                // non-Success result keeps the selection.
                _selectedDevice.value = null
            }
        }
    }

    fun hideDialog() {
        _dialogVisible.value = false
    }

    /**
     * With no selected device this returns before the try, so the finally cleanup does not run.
     */
    // Not cancellable: leaving the screen clears the view model (and cancels its scope) while the
    // order is being ended.
    internal suspend fun stopControl(reason: String) = withContext(NonCancellable) {
        val deviceId = _selectedDevice.value?.id ?: return@withContext
        println("[UI] stopControl enter deviceId=$deviceId, status=$reason")
        try {
            connectJob?.cancel()
            connectJob = null
            commandJob?.cancel()
            commandJob = null
            val userId = localStorage.getUserId() ?: ""
            _uiState.value = _uiState.value.copy(isLoading = false)
            // Captured so the suspended end call and the log use one id. It is cleared only on
            // success, so after a failure a later stop retries it.
            val capturedOrder = orderId
            // The order is only ended when one is open
            if (!capturedOrder.isNullOrBlank()) {
                val endRes = drivingRepository.endCar(capturedOrder, userId, reason)
                when (endRes) {
                    is Success -> {
                        println("[UI] carEnd success orderId=$capturedOrder")
                        orderId = null
                    }
                    is Failure -> {
                        println("[UI] carEnd error=${endRes.exception.message}")
                        _uiState.value = _uiState.value.copy(error = endRes.exception.message)
                    }
                }
            }
            // Only a failure here is reported; the result data is not used.
            val disconnectRes: app.result.Result<Device> = deviceControlRepository.createDevice(deviceId)
            if (disconnectRes is Failure) {
                _uiState.value = _uiState.value.copy(error = disconnectRes.exception.message)
            }
        } catch (e: Exception) {
            // Exceptions stop here, so the finally block always runs its reset.
            println("[UI] stopControl exception: ${e.message}")
            e.printStackTrace()
        } finally {
            // Runs whether or not the calls above succeeded, so control state is always reset and
            // exit is requested.
            _controlActive.value = false
            _controlLevel.value = 0
            realTimeRepository.disconnect()
            println("[UI] stopControl called disconnectFromDevice")
            disconnectFromDevice()
            println("[UI] stopControl exit: exitRequested=true")
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Jobs are cancelled directly here without waiting for any coroutine to start.
        connectJob?.cancel()
        connectJob = null
        commandJob?.cancel()
        commandJob = null
        // viewModelScope is already cancelled here, so the stop runs in a scope of its own.
        CoroutineScope(Dispatchers.Main).launch {
            stopControl("Exit")
        }
    }
}
