/*
 * Suspends the caller until the MQTT client held by TripRepositoryImpl reports CONNECTED.
 */
package app.remote

import app.device2.MqttDeviceClient
import com.dalrelor.ztsj.zentovr.domain.model.MQTTConnectionState
import kotlinx.coroutines.delay

/**
 * MQTT 连接等待器：每 50 毫秒轮询一次，直到连接状态为 CONNECTED。
 */
class MqttConnectionWaiter(
    private val components: TripRepositoryImpl
) {

    suspend fun waitForConnection() {
        val mqtt = components.mqttService as MqttDeviceClient
        // There is no timeout: the loop ends only on connection or when the coroutine is
        // cancelled, which delay observes.
        while (mqtt.connectionState.value != MQTTConnectionState.CONNECTED) {
            delay(50)
        }
    }
}
