package app.common

import android.graphics.Bitmap
import android.util.Log
import app.device2.CameraController
import app.device2.MqttDeviceClient
import com.dalrelor.ztsj.zentovr.domain.model.MQTTConnectionState
import com.dordato.ipclibrary.video.IVideoListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * Two callbacks in one class, told apart by kind. Kind 28: the video listener of a
 * CameraController's preview (OpenVideoAction). Kind 29: the Paho client callback of a
 * MqttDeviceClient (ConnectMqttAction). The methods of the other kind's interface do nothing.
 */
class NullBitmapPool(
    private val owner: Any,
    private val kind: Int,
) : IVideoListener, MqttCallbackExtended {

    // kind 28: IVideoListener

    override fun openVideoSucc() {
        if (kind == 28) (owner as CameraController).previewing.value = true
    }

    override fun openVideoFail(result: Int) {
        if (kind == 28) (owner as CameraController).error.value = "openVideo failed(code=$result)"
    }

    override fun closeVideoSucc() {}

    override fun closeVideoFail(result: Int) {
        if (kind == 28) (owner as CameraController).warning.value = "closeVideo failed(code=$result)"
    }

    override fun netFlowSpeedRefresh(speed: String?) {}

    override fun firstFrameDone(bm: Bitmap?) {
        if (kind == 28) Log.d("IPC", "first frame")
    }

    override fun snapFinished(data: ByteArray?) {}

    // kind 29: MqttCallbackExtended

    override fun connectComplete(reconnect: Boolean, serverURI: String?) {
        if (kind == 29) (owner as MqttDeviceClient).mutableConnectionState.value = MQTTConnectionState.CONNECTED
    }

    override fun connectionLost(cause: Throwable?) {
        if (kind == 29) (owner as MqttDeviceClient).mutableConnectionState.value = MQTTConnectionState.CONNECTION_LOST
    }

    override fun messageArrived(topic: String?, message: MqttMessage?) {
        if (kind == 29) (owner as MqttDeviceClient).mutableMessageCount.value++
    }

    override fun deliveryComplete(token: IMqttDeliveryToken?) {}
}
