/*
 * Starts a control session for the view model's selected device. It blocks overlapping starts,
 * connects the real-time camera stream, then either starts control with no order or creates one
 * through the driving repository; both paths launch the CountdownTimer and mark control active.
 * Failures surface as uiStateFlow's error, and a failed order is undone through rollBackOrder. All
 * shared state, such as controlActive, controlLevel, connectJob and orderId, lives on the view
 * model, and run() is the only public entry point.
 */
package ui.control

import androidx.lifecycle.viewModelScope
import app.result.Failure
import app.result.Result
import app.result.Success
import com.dalrelor.ztsj.zentovr.core.AppConfig
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DeviceStatus
import com.dalrelor.ztsj.zentovr.domain.model.DeviceType
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom
import kotlinx.coroutines.launch

internal class StartControlAction(private val viewModel: DeviceControlViewModel) {
    suspend fun run() {
        // With no selected device it returns silently; the venue may be null, and a missing user
        // id becomes an empty string.
        val device = viewModel.selectedDevice.value ?: return
        val venue = viewModel.liveRoom.value
        val userId = viewModel.localStorage.getUserId().orEmpty()

        // exitRequested acts as an in-progress flag, so a call made while a start is running or
        // control is active is dropped. It is cleared in finally and guards only for the length of
        // this call.
        if (viewModel.exitRequested || viewModel.controlActive.value) {
            println("[UI] startControl ignored: already starting or controlling")
            return
        }
        viewModel.exitRequested = true

        try {
            start(device, venue, userId)
        } catch (e: Exception) {
            println("[UI] startControl connect failed: ${e.message}")
            // An error already set during start, for example by the rollback, is kept and only
            // isLoading is cleared; otherwise the exception message becomes the connection error.
            if (!viewModel.uiStateFlow.value.error.isNullOrBlank()) {
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(isLoading = false)
            } else {
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(isLoading = false, error = "连接失败: ${e.message}")
            }
        } finally {
            viewModel.exitRequested = false
        }
    }

    private suspend fun start(device: Device, venue: LiveRoom?, userId: String) {
        val deviceId = device.id
        val serial = device.deviceSerial.orEmpty()
        val uuid = device.imageDeviceSerial.orEmpty()
        println("[UI] startControl enter deviceId=$deviceId, deviceSerial=$serial, uuid=$uuid")
        // Loading is shown and any earlier error cleared before connecting; each branch of start
        // below clears isLoading again.
        viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(isLoading = true, error = null)

        val deviceResult: Result<Device> = Success(
            Device(
                deviceId,
                "Device-$deviceId",
                "",
                DeviceType.CAR,
                "",
                DeviceStatus.IN_USE,
                "100",
                "",
            ),
        )

        if (deviceResult is Success) {
            val imageUuid = device.imageDeviceSerial
            // Without imageDeviceSerial there is no camera to preview, so the start ends with an
            // error and no connection.
            if (!imageUuid.isNullOrBlank()) {
                println("[UI] startControl using IPC camera preview uuid=$imageUuid")
                val cameraSerial = device.deviceSerial.orEmpty()
                val mqttBroker = AppConfig.MQTT_BROKER
                // This connect runs before any order is created, so an exception here skips
                // startOrder and lands in run()'s catch.
                viewModel.realTimeRepository.connect(cameraSerial, imageUuid, mqttBroker, "admin", "CAMERA_PASSWORD")
                println("[UI] startControl connected, awaiting order/start logic")
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(isLoading = false)

                startOrder(device, venue, userId)
            } else {
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(isLoading = false, error = "设备未绑定摄像头")
            }
        } else if (deviceResult is Failure) {
            val msg = deviceResult.exception.message
            println("[UI] startControlling error=$msg")
            if (viewModel.uiStateFlow.value.error == msg) {
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(isLoading = false)
            } else {
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(isLoading = false, error = msg)
            }
        }
    }

    private suspend fun startOrder(deviceData: Device, venue: LiveRoom?, userId: String) {
        val selectedPackage = viewModel.selectedPackage
        // Without a package or venue, or on the user's own vehicle, control starts with no order and the timer
        // counts from zero.
        if (viewModel.sourceFromMyDevices || selectedPackage == null || venue == null) {
            val packageId = if (selectedPackage != null) selectedPackage.id else "null"
            val venueId = venue?.id ?: "null"
            println("[UI] carStart skipped: isFromMyDevices=${viewModel.sourceFromMyDevices}, pkgId=$packageId, venueId=$venueId")
            // The previous connectJob is cancelled before the new timer is launched and stored, so
            // the earlier timer from connectJob stops counting.
            viewModel.controlLevel.value = 0
            viewModel.connectJob?.cancel()
            viewModel.connectJob = viewModel.viewModelScope.launch { CountdownTimer(viewModel).run() }
            viewModel.controlActive.value = true
            println("[UI] startControl controlling=true without order, timer started")
            // No order is created on this path, so startHeartbeat sends only if an orderId is
            // already set on the view model.
            startHeartbeat()
            return
        }

        // startCar takes the package id and type; its result carries the new orderId and an
        // optional duration string.
        val orderResult = viewModel.drivingRepository.startCar(userId, deviceData.id, venue.id, selectedPackage.id, selectedPackage.type)
        if (orderResult is Success) {
            viewModel.orderId = orderResult.value.orderId
            println("[UI] carStart success orderId=${viewModel.orderId.orEmpty()}")
            val orderId = viewModel.orderId
            if (!orderId.isNullOrBlank()) {
                // The timer resumes from the server's duration, so a duration of 30 continues
                // counting from 30 seconds.
                viewModel.controlLevel.value = orderResult.value.duration?.toIntOrNull() ?: 0
                viewModel.connectJob?.cancel()
                viewModel.connectJob = viewModel.viewModelScope.launch { CountdownTimer(viewModel).run() }
                viewModel.controlActive.value = true
                println("[UI] startControl controlling=true, timer started")
                startHeartbeat()
            } else {
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(error = "订单创建失败：缺少订单ID")
                // A success without an order id is handled like a failure: the error is set first,
                // then the session is rolled back.
                rollBackOrder(deviceData.id)
            }
        } else if (orderResult is Failure) {
            val orderMsg = orderResult.exception.message
            println("[UI] carStart error=$orderMsg")
            // Shown after the rollback: the video's late "connected" (the preview starts
            // asynchronously) would otherwise clear it before the user sees it.
            rollBackOrder(deviceData.id)
            viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(error = orderMsg)
        } else {
            // Reached only when the result is neither Success nor Failure; the heartbeat still
            // needs an existing orderId.
            startHeartbeat()
        }
    }

    // 仅在已有订单号时启动心跳
    private fun startHeartbeat() {
        val existingOrderId = viewModel.orderId
        if (!existingOrderId.isNullOrBlank()) {
            println("[UI] startHeartbeat begin for orderId=$existingOrderId")
            viewModel.sendControlCommand()
        }
    }

    /**
     * Calls createDevice with the device id. On success it marks control inactive and resets the
     * level to 0; on failure its message replaces the error. disconnect runs whichever result
     * createDevice returns.
     */
    private suspend fun rollBackOrder(deviceId: String) {
        val rollback: Result<Device> = viewModel.deviceControlRepository.createDevice(deviceId)
        if (rollback is Success) {
            viewModel.controlActive.value = false
            viewModel.controlLevel.value = 0
        } else if (rollback is Failure) {
            viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(error = rollback.exception.message)
        }
        viewModel.realTimeRepository.disconnect()
    }
}
