/*
 * Fills the drive screen's video area with either a camera View embedded through AndroidView or a
 * centered status line on black.
 */
package app.ui.compose

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.dalrelor.ztsj.zentovr.domain.model.RealTimeConnectionStatus
import com.dalrelor.ztsj.zentovr.domain.model.WebRTCConnectionState

/**
 * The drive screen's video: the camera's view when [source] is one (CameraController.startPreview),
 * otherwise a black background with the video state, or [source] itself when it is an error text.
 */
@Composable
fun VideoBackground(modifier: Modifier, source: Any?, status: RealTimeConnectionStatus) {
    Box(modifier = modifier.background(Color.Black), contentAlignment = Alignment.Center) {
        if (source is View) {
            // A View can have only one parent, so the factory detaches it from any previous parent
            // before AndroidView attaches it.
            AndroidView(
                factory = { source.also { (it.parent as? ViewGroup)?.removeView(it) } },
                modifier = Modifier.fillMaxSize(),
            )
        } else {
            // A String source wins over the connection state; otherwise webrtcState picks the
            // text, with RECONNECTING showing the same text as CONNECTING.
            val text = source as? String ?: when (status.webrtcState) {
                WebRTCConnectionState.CONNECTING, WebRTCConnectionState.RECONNECTING -> "视频连接中…"
                WebRTCConnectionState.FAILED -> "视频连接失败"
                else -> "未连接视频"
            }
            // White at 70% alpha on the black box.
            Text(text = text, color = Color.White.copy(alpha = 0.7f), fontSize = 14.sp)
        }
    }
}
