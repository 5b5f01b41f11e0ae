/*
 * MQTT listener that decodes each message payload as UTF-8 JSON with the device's lazyHelper and
 * passes its numeric "voltage" field to onVoltage.
 */
package app.device2

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.eclipse.paho.client.mqttv3.IMqttMessageListener
import org.eclipse.paho.client.mqttv3.MqttMessage

class VoltageMessageListener(
    private val device: MqttDeviceClient,
    private val onVoltage: (Float) -> Unit
) : IMqttMessageListener {

    override fun messageArrived(topic: String, message: MqttMessage) {
        // Malformed JSON, a non-object root or a non-primitive voltage field throws here, and the
        // empty catch drops that message.
        try {
            val payload = String(message.payload, Charsets.UTF_8)
            val json = device.lazyHelper.decodeFromString<JsonElement>(payload)
            // The primitive's text is parsed, so both 7.2 and "7.2" give a value; a missing or
            // non-numeric field gives null and no callback.
            val voltage = json.jsonObject["voltage"]?.jsonPrimitive?.content?.toFloatOrNull()
            if (voltage != null) onVoltage(voltage)
        } catch (_: Exception) {
        }
    }
}
