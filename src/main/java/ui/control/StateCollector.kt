/*
 * Flow collector dispatching on kind: 0 writes a non-null string into the view model's error, 1
 * clears that error on true and ignores false, and any other kind forwards whether a connection
 * status is CONNECTED to the target.
 */
package ui.control

import com.dalrelor.ztsj.zentovr.domain.model.RealTimeConnectionStatus
import com.dalrelor.ztsj.zentovr.domain.model.WebRTCConnectionState
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(private val target: Any, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> { val e = value as String? ?: return; val h = target as DeviceControlViewModel; h.uiState.value = h.uiState.value.copy(error = e) }
            1 -> {
                val e = value as Boolean
                if (e) { val h = target as DeviceControlViewModel; h.uiState.value = h.uiState.value.copy(error = null) }
            }
            else -> {
                // In this branch target must itself be a FlowCollector, not the view model.
                val status = value as RealTimeConnectionStatus
                (target as FlowCollector<Any?>).emit(status.webrtcState == WebRTCConnectionState.CONNECTED)
            }
        }
    }
}
