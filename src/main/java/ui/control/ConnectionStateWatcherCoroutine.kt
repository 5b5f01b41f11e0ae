/*
 * Reduces connection status to a connected flag, passes on only changes, and clears the view
 * model's error each time the connection becomes connected.
 */
package ui.control

import com.dalrelor.ztsj.zentovr.domain.model.WebRTCConnectionState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun DeviceControlViewModel.connectionStateWatcherCoroutine() { 
    realTimeRepository.connectionStatus
        .map { it.webrtcState == WebRTCConnectionState.CONNECTED }
        .distinctUntilChanged()
        .collect(StateCollector(this@connectionStateWatcherCoroutine, 1))  
}
