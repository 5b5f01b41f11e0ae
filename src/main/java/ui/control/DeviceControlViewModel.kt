package ui.control

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.connection.BookRepository
import app.connection.BookmarkRepository
import app.connection.CameraConnectionManager
import app.connection.CarOrderRepository
import app.connection.PointsRepository
import app.connection.ReportRepositoryContract
import app.result.Failure
import app.result.Success
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DevicePackage
import com.dalrelor.ztsj.zentovr.domain.model.RealTimeConnectionStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.data.storage.LocalStorage

/**
 * Holds one control session: the selected device, its open order and the UI flags. Error flows
 * only write to uiState, never read it.
 */
class DeviceControlViewModel(private val deviceControlRepository: BookRepository, private val drivingRepository: CarOrderRepository, private val pointsRepository: PointsRepository, private val realTimeRepository: CameraConnectionManager, private val deviceRepository: BookmarkRepository, private val reportRepository: ReportRepositoryContract, private val localStorage: LocalStorage) : ViewModel() {
    private val _uiState = MutableStateFlow(DeviceControlUiState(error = null, isLoading = false, exitRequested = false))
    val uiState: StateFlow<DeviceControlUiState> = _uiState.asStateFlow()

    private val _selectedDevice = MutableStateFlow<Device?>(null)
    val selectedDevice: StateFlow<Device?> = _selectedDevice.asStateFlow()

    private val _lastError = MutableStateFlow<String?>(null)
    val lastError: StateFlow<String?> = _lastError.asStateFlow()

    private val _controlActive = MutableStateFlow(false)
    val controlActive: StateFlow<Boolean> = _controlActive.asStateFlow()

    private val _controlLevel = MutableStateFlow<Int>(0)
    val controlLevel: StateFlow<Int> = _controlLevel.asStateFlow()

    private val _timestamp = MutableStateFlow(0L)
    val timestamp: StateFlow<Long> = _timestamp.asStateFlow()

    val realTimeFlow: StateFlow<RealTimeConnectionStatus> = realTimeRepository.connectionStatusFlow

    private val _dialogVisible = MutableStateFlow(false)
    val dialogVisible: StateFlow<Boolean> = _dialogVisible.asStateFlow()

    private val _refreshSignal = MutableStateFlow<List<Any?>>(emptyList())
    val refreshSignal: StateFlow<List<Any?>> = _refreshSignal.asStateFlow()

    val pendingAction = MutableStateFlow<Any?>(null)
    val pendingActionFlow: StateFlow<Any?> = pendingAction.asStateFlow()

    private var connectJob: Job? = null
    private var commandJob: Job? = null
    private var isBusy = false
    private var orderId: String? = null
    private var devicePackage: DevicePackage? = null
    private var isReady = false

    init {
        viewModelScope.launch {
            // Every status emission restamps the time, including repeats of an unchanged status.
            realTimeFlow.collect { _timestamp.value = System.currentTimeMillis() }
        }

        viewModelScope.launch {
            // Any selection change, including a reset to null, clears the loading flag.
            _selectedDevice.collect {
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }

        // 状态监控
        viewModelScope.launch {
            // A null error leaves the earlier message in uiState; only a new non-null message
            // replaces it.
            _lastError.collect {
                if (it != null) _uiState.value = _uiState.value.copy(error = it, isLoading = false)
            }
        }
    }

    private fun sendControlCommand() {
        // The previous request is cancelled even when one of the checks below returns early.
        commandJob?.cancel()
        if (_selectedDevice.value == null) return
        val currentOrderId = orderId ?: return
        val token = localStorage.getAccessToken() ?: return
        commandJob = viewModelScope.launch {
            // Only a failure is surfaced; a successful status result is dropped.
            val order = drivingRepository.status(currentOrderId, token)
            if (order is Failure) {
                _uiState.value = _uiState.value.copy(error = order.exception.message, isLoading = false)
            }
        }
    }

    fun disconnectFromDevice() {
        // This only raises the flag; the connection itself is closed in stopControl.
        _uiState.value = _uiState.value.copy(exitRequested = true)
    }

    fun selectDevice(device: Device) {
        _selectedDevice.value = device
        viewModelScope.launch {
            // This collector runs until viewModelScope ends and only ever sets true; stopControl
            // is what resets it to false.
            realTimeRepository.connectionStatusFlow.collect {
                connectionStatus -> if (connectionStatus.isConnected) _controlActive.value = true
            }
        }
        // The device was already stored above, so this ends work under the new device id. It runs
        // alongside the create call below.
        viewModelScope.launch { stopControl("Driving") }
        viewModelScope.launch {
            try {
                val pkgRes = deviceControlRepository.createDevice(device.id)
                if (pkgRes is Success) {
                    val data = pkgRes.data
                    devicePackage = data
                    // sendControlCommand and stopControl read this id, so it must be set before
                    // the command is sent.
                    orderId = data.orderId
                    sendControlCommand()
                } else {
                    println("[UI] createDevice error deviceId=${device.id}")
                }
            } catch (e: Exception) {
                println("[UI] createDevice exception=${e.message}")
                devicePackage = null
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
    private suspend fun stopControl(reason: String) {
        val deviceId = _selectedDevice.value?.id ?: return
        println("[UI] stopControl enter deviceId=$deviceId, status=$reason")
        try {
            connectJob?.cancel()
            connectJob = null
            commandJob?.cancel()
            commandJob = null
            val token = localStorage.getAccessToken() ?: ""
            _uiState.value = _uiState.value.copy(isLoading = false)
            // Captured so the suspended end call and the log use one id. It is cleared only on
            // success, so after a failure a later stop retries it.
            val capturedOrder = orderId
            // The order is only ended when one is open
            if (!capturedOrder.isNullOrBlank()) {
                val endRes = drivingRepository.endCar(capturedOrder, token, reason)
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
            val disconnectRes = deviceControlRepository.createDevice(deviceId)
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
        viewModelScope.launch {
            stopControl("Exit")
        }
    }
}
