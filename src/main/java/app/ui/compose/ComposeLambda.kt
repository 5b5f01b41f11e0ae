/*
 * Implements a Function2<Composer, Int, Unit> whose invoke runs one of three composable bodies
 * chosen by branch, reading its inputs from three untyped captures plus onSubmit. Branch 0 wraps a
 * nested instance set to branch 1 with rememberComposableLambda and shows it inside a padded,
 * rounded, white Surface, so those two branches form an outer and an inner layer around
 * ReportDialogContent. Any other branch renders AppBottomBar. Each branch follows the same order:
 * it casts its captures, asks the composer whether to execute, brackets the work with trace start
 * and end events while tracing is active, and otherwise skips to the group end.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.data.storage.LocalStorage
import app.liveroom.ui.runContent

// Composable lambda bodies, selected by [branch].
class ComposeLambda constructor(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val onSubmit: () -> Unit,
    val thirdCapture: Any?,
    val branch: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * p2 carries flags from the caller, and its low two bits drive the execute test: p2 = 2 passes
     * false so the composer may skip, while p2 = 0 or 3 passes true.
     */
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        when (branch) {
            0 -> {
                // Captures are cast per branch, so a capture of the wrong class throws
                // ClassCastException here, before any composition work starts.
                val reasons = firstCapture as List<String>
                val selectedReason = secondCapture as MutableState<String?>
                val onSelect = thirdCapture as (String) -> Unit
                if (p1.shouldExecute(p2 and 3 != 2, p2 and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1955873524,p2,-1,"com.example.app.presentation.components.ReportDialog.<anonymous> (ReportDialog.kt:43)")
                    }
                    p1.runContent {
                        // The nested instance gets onSelect as its third capture and branch 1, so
                        // the inner body sees the same reasons, state and callbacks as this outer
                        // one.
                        val content = rememberComposableLambda(
                            -1518479025,
                            true,
                            ComposeLambda(reasons, selectedReason, onSubmit, onSelect, 1)
                        )
                        Surface(
                            modifier = Modifier.fillMaxWidth().padding(16.dp),
                            shape = RoundedCornerShape(16.dp),
                            color = Color.White
                        ) {
                            // The flags value 0 makes the first shouldExecute argument true in
                            // branch 1.
                            content.invoke(currentComposer, 0)
                        }
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When execution is declined, the group is skipped and neither content nor
                    // trace events are emitted.
                    p1.skipToGroupEnd()
                }
                return
            }
            1 -> {
                val reasons = firstCapture as List<String>
                val selectedReason = secondCapture as MutableState<String?>
                val onSelect = thirdCapture as (String) -> Unit
                if (p1.shouldExecute(p2 and 3 != 2, p2 and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1518479025,p2,-1,"com.example.app.presentation.components.ReportDialog.<anonymous>.<anonymous> (ReportDialog.kt:48)")
                    }
                    p1.runContent { ReportDialogContent(reasons, selectedReason, onSubmit, onSelect) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }
            else -> {
                // The destination may be null, while the storage and controller casts need
                // non-null values.
                val destination = firstCapture as NavDestination?
                val localStorage = secondCapture as LocalStorage
                val navController = thirdCapture as NavController
                if (p1.shouldExecute(p2 and 3 != 2, p2 and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-928182509,p2,-1,"com.example.app.presentation.navigation.AppNavigation.<anonymous> (AppNavigation.kt:80)")
                    }
                    p1.runContent { AppBottomBar(destination, localStorage, onSubmit, navController) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }
        }
    }
}
