package app.service

import com.dalrelor.ztsj.zentovr.domain.model.VideoStreamConfig
import com.dalrelor.ztsj.zentovr.domain.model.WebRTCConnectionState
import kotlinx.coroutines.flow.StateFlow

/**
 * A video session's connection state and stream settings. WebRtcVideoSession implements it.
 */
interface VideoSessionChannel {
    val connectionState: StateFlow<WebRTCConnectionState>
    val streamConfig: StateFlow<VideoStreamConfig>

    suspend fun release()
}
