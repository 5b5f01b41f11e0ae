/*
 * Turns a card's composable content into a plain (Composer, Int) function object that draws one of
 * two kinds of content, picked by an integer kind code. Each branch first asks the composer
 * whether its body must run and, if not, skips to the group end. Otherwise it opens a trace
 * section when tracing is on, casts the untyped value and extra fields to what that branch needs,
 * and draws the content through runContent. The trace section is closed after the content is
 * drawn.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.liveroom.ui

import coil.compose.AsyncImage
import app.theme.AppColors
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrelor.ztsj.zentovr.domain.model.User

// Runs composable content on the composer handed to a plain (Composer, Int) function object.
@Suppress("UNCHECKED_CAST")
internal fun Composer.runContent(content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(this, 0)
}

/**
 * The meaning of value, extra and flag depends on kind: for 0 they hold a UriHandler, a nullable
 * URL string and a flag for KefuLinkButton; for 1 they hold a nullable User, a click callback and
 * a flag for ProfileAvatar.
 */
class CardContentLambda(
    val kind: Int,
    val value:Any?,
    val flag: Boolean,
    val extra:Any?
) : Function2<Composer, Int, Unit> {

    /**
     * Builds a kind 1 instance with the user as value, hasUid as flag and action as extra.
     */
    constructor(user: User?, action: () -> Unit, hasUid: Boolean) : this(
        1, user, hasUid, action,
    )

    override fun invoke(p1: Composer, p2: Int): Unit {
        // Any kind other than 0 or 1 draws nothing.
        when(kind) {
            0 -> {
                // The body runs when the low two bits of p2 are not 2 or the composer cannot skip;
                // otherwise the earlier output is kept.
                if (p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    if (isTraceInProgress()) traceEventStart(
                        1782042677,
                        p2,
                        -1,
                        "com.dalrelor.ztsj.zentovr.presentation.screens.liveroom.LiveRoomInfoCard.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DeviceSelectionScreen.kt:294)"
                    )
                    // Both casts throw ClassCastException if the fields hold other types; a null
                    // URL is allowed.
                    val uriHandler = value as UriHandler
                    val url = extra as String?
                    p1.runContent { KefuLinkButton(uriHandler, flag, url) }
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    // Skipping leaves the previously composed group in place instead of drawing it
                    // again.
                    p1.skipToGroupEnd()
                }
            }
            1 -> {
                // The same skip check as kind 0, written as an early return.
                if (!p1.shouldExecute((p2 and 3) != 2, p2 and 1)) {
                    p1.skipToGroupEnd()
                    return
                }
                val user = value as User?
                @Suppress("UNCHECKED_CAST")
                val onClickFollow = extra as () -> Unit
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1047202085,
                        p2,
                        -1,
                        "com.dalrelor.ztsj.zentovr.presentation.screens.profile.UserInfoCard.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:348)"
                    )
                }
                p1.runContent { app.profile.ProfileAvatar(user, flag, onClickFollow) }
                if (isTraceInProgress()) {
                    // Closes the trace section opened above; start and end use the same
                    // isTraceInProgress check.
                    traceEventEnd()
                }
            }
        }
    }
}
