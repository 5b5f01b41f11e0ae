/*
 * Exposes a video session's connection state and stream configuration as read-only flows behind
 * VideoSessionChannel. Release marks the session disconnected before setting the disposed flag.
 */
package app.device2

import android.content.Context
import app.service.VideoSessionChannel
import com.dalrelor.ztsj.zentovr.domain.model.VideoStreamConfig
import com.dalrelor.ztsj.zentovr.domain.model.WebRTCConnectionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class WebRtcVideoSession(
    appContext: Context
) : VideoSessionChannel {

    internal val mutableConnectionState = MutableStateFlow(WebRTCConnectionState.DISCONNECTED)
    override val connectionState: StateFlow<WebRTCConnectionState> = mutableConnectionState.asStateFlow()

    /**
     * Private and never assigned elsewhere in this class, so streamConfig keeps the default
     * VideoStreamConfig().
     */
    private val mutableStreamConfig = MutableStateFlow(VideoStreamConfig())
    override val streamConfig: StateFlow<VideoStreamConfig> = mutableStreamConfig.asStateFlow()

    internal var disposed = false

    /**
     * Sets DISCONNECTED; the FAILED branch runs only if that assignment throws.
     */
    fun markDisconnected() {
        try {
            mutableConnectionState.value = WebRTCConnectionState.DISCONNECTED
        } catch (e: Exception) {
            mutableConnectionState.value = WebRTCConnectionState.FAILED
        }
    }
    
    override suspend fun release() {
        markDisconnected()
        disposed = true
    }
}
