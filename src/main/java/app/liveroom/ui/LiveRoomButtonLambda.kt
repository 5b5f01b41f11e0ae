/*
 * Wraps LiveLinkButton for one live room as a (Composer, Int) function object. It keeps the room,
 * URI handler, URL and enabled flag it is built with. When composed, it runs the button only if
 * the composer does not skip this group, and it brackets that call in a trace section while
 * tracing is on.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.liveroom.ui

import androidx.compose.material3.Button
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom

class LiveRoomButtonLambda(val liveRoom: LiveRoom, val uriHandler: UriHandler, val url:String?, val enabled: Boolean) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int): Unit {
        // If the low two bits of p2 are 2 and the composer can skip, the previous output is kept
        // and nothing runs.
        if (!p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
            p1.skipToGroupEnd()
            return
        }
        // The trace section is only opened while tracing is on, and it is closed under the same
        // check after the button is drawn.
        if (isTraceInProgress()) {
            traceEventStart(
                1469100574,
                p2,
                -1,
                "com.dalrelor.ztsj.zentovr.presentation.screens.liveroom.LiveRoomInfoCard.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DeviceSelectionScreen.kt:319)"
            )
        }
        // runContent calls the button with 0 as its Int argument.
        p1.runContent { LiveLinkButton(liveRoom, uriHandler, url, enabled) }
        if (isTraceInProgress()) traceEventEnd()
    }
}
