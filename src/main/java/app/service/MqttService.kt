package app.service

import com.dalrelor.ztsj.zentovr.domain.model.DeviceControlCommand
import com.dalrelor.ztsj.zentovr.domain.model.MQTTConnectionState
import kotlinx.coroutines.flow.StateFlow

/**
 * The MQTT link to the vehicles: connection state, control commands, heartbeats and the device
 * status and voltage topics. MqttDeviceClient implements it.
 */
interface MqttService {
    val connectionState: StateFlow<MQTTConnectionState>
    val messageCount: StateFlow<Long>

    /** serverUri is the broker address whole, e.g. "tcp://host:1883". */
    suspend fun connect(serverUri: String, clientId: String)
    suspend fun disconnect()
    suspend fun publishMessage(topic: String, message: String)
    suspend fun sendControlCommand(deviceId: String, command: DeviceControlCommand)
    suspend fun subscribeStatus(deviceId: String, callback: (String) -> Unit)
    suspend fun subscribeVoltage(deviceId: String, callback: (Float) -> Unit)
    suspend fun requestStatus(deviceId: String)
    suspend fun requestVoltage(deviceId: String)
}
