/*
 * Connects the MQTT client held by TripRepositoryImpl to AppConfig.MQTT_BROKER under a derived
 * client id.
 */
package app.remote

import app.device2.MqttDeviceClient
import com.dalrelor.ztsj.zentovr.core.AppConfig
import kotlinx.datetime.Clock

/**
 * MQTT 设备连接器：生成客户端 ID 并连接到配置的 Broker。
 * 客户端 ID 为空白时使用当前时间戳。
 */
class MqttClientConnector(
    private val clientId: String,
    private val components: TripRepositoryImpl
) {

    suspend fun connect() {
        // A blank clientId such as "  " falls back to the current epoch milliseconds, so each such
        // call gets a new id.
        val id = if (clientId.isNotBlank()) {
            "zentovr_client_$clientId"
        } else {
            "zentovr_client_${Clock.System.now().toEpochMilliseconds()}"
        }
        // The cast throws ClassCastException if mqttService is any other type.
        val mqtt = components.mqttService as MqttDeviceClient
        mqtt.connect(AppConfig.MQTT_BROKER, id)
    }
}
