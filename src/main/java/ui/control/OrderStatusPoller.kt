/*
 * Keeps an order alive by sending a heartbeat for the given order, user and device at once and
 * then every 10 seconds until the coroutine running run() is cancelled; an exception from any
 * single send is ignored.
 */
package ui.control

import com.dalrelor.ztsj.zentovr.domain.model.Device
import kotlinx.coroutines.delay

internal class OrderStatusPoller(
    private val viewModel: DeviceControlViewModel,
    private val userId: String,
    private val orderId: String,
    private val device: Device,
) {
    suspend fun run() {
        sendHeartbeat()
        // 心跳保活 — 每 10 秒一次
        while (true) {
            delay(10_000)
            sendHeartbeat()
        }
    }

    private suspend fun sendHeartbeat() {
        try {
            viewModel.realTimeRepository.sendHeartbeat(orderId, userId, device.id)
        } catch (e: Exception) {
            // 心跳失败忽略，下次继续发送
        }
    }
}
