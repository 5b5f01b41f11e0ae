/*
 * Turns a joystick offset into one drive command: a near-centre offset sends STOP over MQTT,
 * otherwise the larger axis picks one of four directions sent at the given speed. Nothing is sent
 * unless control is active, and any exception becomes the screen's error text.
 */
package ui.control

import com.dalrelor.ztsj.zentovr.domain.model.ControlCommandType
import com.dalrelor.ztsj.zentovr.domain.model.DeviceControlCommand
import com.dalrelor.ztsj.zentovr.domain.model.Direction
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sqrt

internal suspend fun DeviceControlViewModel.joystickDriveCoroutine(offsetX: Float, offsetY: Float, speed: Int) {
        val rt = realTimeRepository
        if (!controlActive.value) return  
        try {
            val distance = sqrt(offsetX * offsetX + offsetY * offsetY)
            // Dead zone: an offset of (0.05, 0.05) has length about 0.07, so it stops the device.
            if (distance < 0.1f) {
                // With no device id, nothing is sent but the function still returns here.
                rt.deviceId?.let { deviceId ->
                    val command = DeviceControlCommand(deviceId = deviceId, commandType = ControlCommandType.STOP)
                    // The device id is read again when the command is sent
                    rt.deviceId?.let { currentId ->
                        (rt.mqttService as app.device2.MqttDeviceClient).sendControlCommand(
                            currentId,
                            command
                        )
                    }
                }
                return
            }
            @Suppress("UNUSED_VARIABLE")
            val normalizedDistance = min(1f, distance)
            val absX = abs(offsetX)
            val absY = abs(offsetY)
            // Ties go to the vertical axis: (0.5, 0.5) moves forward, while (0.6, -0.5) moves
            // right because its horizontal part is larger.
            if (absY >= absX) {
                if (offsetY > 0) {
                    rt.sendMoveCommand(Direction.FORWARD, speed)
                } else {
                    rt.sendMoveCommand(Direction.BACKWARD, speed)
                }
            } else {
                if (offsetX < 0) {
                    rt.sendMoveCommand(Direction.LEFT, speed)
                } else {
                    rt.sendMoveCommand(Direction.RIGHT, speed)
                }
            }
        } catch (e: Exception) {
            uiState.value = uiState.value.copy(error = "摇杆控制失败: ${e.message}")  
        }
    
}
