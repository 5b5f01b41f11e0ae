/*
 * Adapts a string callback to Paho's IMqttMessageListener by decoding each payload as UTF-8. A
 * null message drops the delivery without calling back.
 */
package app.device2

import org.eclipse.paho.client.mqttv3.IMqttMessageListener
import org.eclipse.paho.client.mqttv3.MqttMessage

class MqttMessageAdapter(
    private val callback: (@ParameterName(name = "payload") String) -> Unit
) : IMqttMessageListener {
    override fun messageArrived(topic: String?, message: MqttMessage?) {
        val payload = try {
            message!!.payload.toString(Charsets.UTF_8)
        } catch (e: Exception) {
            return
        }
        callback(payload)
    }
}
