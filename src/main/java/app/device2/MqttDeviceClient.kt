/*
 * Wraps a Paho MqttAsyncClient behind MqttService, sending and receiving on per-device topics of
 * the form device/<id>/control, device/<id>/status and device/<id>/voltage. Connect and disconnect
 * set up or tear down the client and update the shared connection-state flow. That flow gates the
 * other calls: publishing, commands and subscriptions return at once, doing nothing, unless it
 * reads CONNECTED, so connect has to succeed first. The blocking client work runs on
 * Dispatchers.IO, either inline or through action objects built with this client.
 */
package app.device2

import com.dalrelor.ztsj.zentovr.domain.model.ControlCommandType
import com.dalrelor.ztsj.zentovr.domain.model.DeviceControlCommand
import com.dalrelor.ztsj.zentovr.domain.model.Direction
import com.dalrelor.ztsj.zentovr.domain.model.MQTTConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttMessage

class MqttDeviceClient(
) : app.service.MqttService {

    /**
     * Null before a connect action sets it and again after disconnect. The publish paths call it
     * through safe calls, so a null client turns a publish into a no-op.
     */
    @JvmField internal var mqttClient: MqttAsyncClient? = null
    
    /**
     * On any exception connect sets this to FAILED, and disconnect always leaves it at
     * DISCONNECTED. The CONNECTED check in each send or subscribe method reads it.
     */
    @JvmField internal val mutableConnectionState = MutableStateFlow(MQTTConnectionState.DISCONNECTED)
    override val connectionState: StateFlow<MQTTConnectionState> = mutableConnectionState.asStateFlow()
    
    internal val mutableMessageCount = MutableStateFlow(0L)
    override val messageCount: StateFlow<Long> = mutableMessageCount.asStateFlow()
    
    @JvmField internal val commandCache = mutableMapOf<String, Any>()
    
    internal val lazyHelper = Json { ignoreUnknownKeys = true }
    
    internal var closing = false
    
    /**
     * Each call builds a new client for serverUri, the broker address whole, with the given client
     * id and in-memory persistence (ConnectMqttAction). Any failure sets FAILED.
     */
    override suspend fun connect(serverUri: String, clientId: String) {
        try {
            withContext(Dispatchers.IO, ConnectMqttAction(this, serverUri, clientId, null) as suspend CoroutineScope.() -> Unit)
        } catch (exception: Exception) {
            mutableConnectionState.value = MQTTConnectionState.FAILED
        }
    }

    override suspend fun disconnect() {
        try {
            withContext(Dispatchers.IO) {
                // The client is captured first so the field can be cleared in finally even when
                // disconnect or waitForCompletion throws, and close then runs on the captured
                // instance.
                val client = mqttClient
                try {
                    client?.disconnect()?.waitForCompletion()
                } finally {
                    mqttClient = null
                    client?.close()
                }
            }
        } catch (exception: Exception) {
        }
        // Reached even when disconnecting failed, because the exception above is swallowed.
        mutableConnectionState.value = MQTTConnectionState.DISCONNECTED
    }

    override suspend fun publishMessage(
        topic: String,
        message: String
    ) {
        // When not connected, the message is dropped silently and the caller gets no error.
        if (mutableConnectionState.value != MQTTConnectionState.CONNECTED) {
            return
        }
        
        val mqttMessage = MqttMessage(message.toByteArray(Charsets.UTF_8))
        // QoS 1 together with waitForCompletion holds the coroutine until delivery completes.
        // Unlike sendControlCommand, failures here reach the caller.
        mqttMessage.qos = 1
        mqttMessage.isRetained = false
        
        withContext(Dispatchers.IO) {
            mqttClient?.publish(topic, mqttMessage)?.waitForCompletion()
        }
    }
    
    override suspend fun sendControlCommand(
        deviceId: String,
        command: DeviceControlCommand
    ) {
        if (mutableConnectionState.value != MQTTConnectionState.CONNECTED) {
            return
        }
        
        val topic = "device/$deviceId/control"
        val speed = command.speed
        
        // Moving drives a single motor (A or B); rotating drives both motors together
        val messageJson = when (command.commandType) {
            // For example, MOVE LEFT at speed 50 sends {"motor":"B","speed":50,"direction":1}. Any
            // direction not listed falls back to a get_status request.
            ControlCommandType.MOVE -> when (command.direction) {
                Direction.FORWARD -> "{\"motor\":\"A\",\"speed\":" + speed + ",\"direction\":1}"
                Direction.BACKWARD -> "{\"motor\":\"A\",\"speed\":" + speed + ",\"direction\":-1}"
                Direction.LEFT -> "{\"motor\":\"B\",\"speed\":" + speed + ",\"direction\":1}"
                Direction.RIGHT -> "{\"motor\":\"B\",\"speed\":" + speed + ",\"direction\":-1}"
                else -> "{\"command\":\"get_status\"}"
            }
            
            // ROTATE handles only LEFT and RIGHT, whose payloads differ only in directionB. Any
            // other direction sends get_status.
            ControlCommandType.ROTATE -> when (command.direction) {
                Direction.LEFT -> "{\"command\":\"set_both\",\"speedA\":$speed,\"directionA\":1,\"speedB\":$speed,\"directionB\":-1}"
                Direction.RIGHT -> "{\"command\":\"set_both\",\"speedA\":$speed,\"directionA\":1,\"speedB\":$speed,\"directionB\":1}"
                else -> "{\"command\":\"get_status\"}"
            }
            
            // STOP and EMERGENCY produce the same stop_all payload.
            ControlCommandType.STOP, ControlCommandType.EMERGENCY -> "{\"command\":\"stop_all\"}"
        }
        
        val mqttMessage = MqttMessage(messageJson.toByteArray(Charsets.UTF_8))
        // QoS 0 and no waitForCompletion, so the call returns without delivery being confirmed.
        mqttMessage.qos = 0
        mqttMessage.isRetained = false
        
        try {
            android.util.Log.e("MQTT", "sendControlCommand: ${topic} ${messageJson}")
            withContext(Dispatchers.IO) {
                mqttClient?.publish(topic, mqttMessage)
            }
        } catch (exception: Exception) {
            android.util.Log.e("MQTT", "sendControlCommand: ${topic} ${messageJson}${exception.message ?: "unknown"}")
            // 记录错误但不抛出异常
        }
    }
    
    override suspend fun subscribeStatus(
        deviceId: String,
        callback: (String) -> Unit
    ) {
        if (mutableConnectionState.value != MQTTConnectionState.CONNECTED) {
            return
        }
        val topic = "device/$deviceId/status"
        // Subscribing is handed to SubscribeTopicAction with the raw string callback. Exceptions
        // from it are not caught here.
        withContext(Dispatchers.IO, SubscribeTopicAction(this, topic, callback, null) as suspend CoroutineScope.() -> Unit?)
    }
    
    override suspend fun subscribeVoltage(
        deviceId: String,
        callback: (Float) -> Unit
    ) {
        if (mutableConnectionState.value != MQTTConnectionState.CONNECTED) {
            return
        }
        val topic = "device/$deviceId/voltage"
        
        // VoltageMessageListener reads the voltage field of each payload.
        withContext(Dispatchers.IO, SubscribeWithListenerAction(this, topic, callback, null) as suspend CoroutineScope.() -> Unit?)
    }
    
    override suspend fun requestStatus(
        deviceId: String
    ) {
        // There is no CONNECTED check here, and any exception from UnsubscribeAction on the status
        // topic is swallowed.
        val topic = "device/" + deviceId + "/status"
        try {
            withContext(Dispatchers.IO, UnsubscribeAction(this, topic, null) as suspend CoroutineScope.() -> Any?)
        } catch (exception: Exception) {
        }
    }
    
    override suspend fun requestVoltage(
        deviceId: String
    ) {
        // Same pattern as requestStatus, using the voltage topic and UnsubscribeAndRemoveAction,
        // with errors swallowed.
        val topic = "device/" + deviceId + "/voltage"
        try {
            withContext(Dispatchers.IO, UnsubscribeAndRemoveAction(this, topic, null) as suspend CoroutineScope.() -> Any?)
        } catch (exception: Exception) {
        }
    }
}
