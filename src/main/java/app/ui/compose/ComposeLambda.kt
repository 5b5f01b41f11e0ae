package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import app.data.storage.LocalStorage
import app.navigation.Destination
import app.ui.navigation.DestinationCallback
import app.theme.AppColors

// Composable lambda bodies, selected by [branch].
class ComposeLambda constructor(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val onSubmit: () -> Unit,
    val thirdCapture: Any?,
    val branch: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Low bits of p2 carry the caller's change flags. A value of 2 in the two lowest bits means
     * nothing changed, so shouldExecute may let the body be skipped through skipToGroupEnd.
     */
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        when (branch) {
            0 -> {
                // Branches 0 and 1 read the same three captures the same way, because branch 0
                // builds branch 1 from its own captures.
                val reasons = firstCapture as List<String>
                val selectedReason = secondCapture as MutableState<String?>
                val onSelect = thirdCapture as (String) -> Unit
                if (p1.shouldExecute(p2 and 3 != 2, p2 and 1)) {
                    if (isTraceInProgress()) {
                        // Every traceEventStart must be matched by the traceEventEnd after the
                        // body, or the trace sections will not nest.
                        traceEventStart(1955873524,p2,-1,"com.example.app.presentation.components.ReportDialog.<anonymous> (ReportDialog.kt:43)")
                    }
                    // The key matches the trace key of branch 1. This keeps the same inner lambda
                    // across recompositions instead of building a new one each time.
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
                        // Passing 0 gives the inner body no change flags, so it runs unless the
                        // composer decides to skip.
                        content.invoke(currentComposer, 0)
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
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
                    val m = Modifier.padding(24.dp)
                    Column(
                        modifier = m,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text("请选择举报原因", modifier = Modifier.align(Alignment.Start), fontSize = 18.sp, fontWeight = FontWeight.Bold)
                        Spacer(modifier = Modifier.height(24.dp))
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Reasons are laid out two per row. For example, 5 reasons give rows
                            // of 2, 2 and 1. An empty list draws no rows.
                            reasons.chunked(2).forEach { rowReasons ->
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                                    verticalAlignment = Alignment.Top
                                ) {
                                    rowReasons.forEach { reason ->
                                        val isSelected = selectedReason.value == reason
                                        Box(
                                            modifier = Modifier
                                                .weight(1f)
                                                .height(48.dp)
                                                .border(1.dp, if (isSelected) AppColors.primary else Color.Gray, RoundedCornerShape(4.dp))
                                                .background(if (isSelected) AppColors.primary.copy(alpha = 0.1f) else Color.Transparent, RoundedCornerShape(4.dp))
                                                .clickable {
                                                    // A click only records the selection. onSelect runs
                                                    // only when the submit button is pressed.
                                                    selectedReason.value = reason
                                                },
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Text(
                                                text = reason,
                                                color = if (isSelected) AppColors.primary else Color.Black,
                                                fontSize = 14.sp,
                                            )
                                        }
                                    }
                                    // Fill remaining space if odd number
                                    if (rowReasons.size < 2) {
                                        // The weighted spacer keeps a lone reason at half width,
                                        // the same as one cell of a full row.
                                        Spacer(modifier = Modifier.weight(1f))
                                    }
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(24.dp))
                        Text(
                            text = "官方提示：如发现在驾驶过程中存在违规行为可以进行举报处理!所有提交的内容仅用户本人可见",
                            fontSize = 10.sp,
                            color = Color.Gray,
                            modifier = Modifier.align(Alignment.Start)
                        )
                        Spacer(modifier = Modifier.height(24.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Top
                        ) {
                            // This button calls onSubmit directly, whatever the current selection.
                            Button(
                                onClick = onSubmit,
                                colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = Color.White),
                                shape = RoundedCornerShape(8.dp),
                                modifier = Modifier.width(100.dp),
                                content = ReportDialogButtons.leadingContent
                            )
                            Spacer(modifier = Modifier.width(16.dp))
                            Button(
                                onClick = remember(onSelect) { TextSubmitAction(0, selectedReason, onSelect) },
                                colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = Color.White),
                                shape = RoundedCornerShape(8.dp),
                                modifier = Modifier.width(100.dp),
                                content = ReportDialogButtons.trailingContent
                            )
                        }
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }
            else -> {
                // destination may be null. In that case no item matches and the empty group below
                // is used.
                val destination = firstCapture as NavDestination?
                val localStorage = secondCapture as LocalStorage
                val navController = thirdCapture as NavController
                if (p1.shouldExecute(p2 and 3 != 2, p2 and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-928182509,p2,-1,"com.example.app.presentation.navigation.AppNavigation.<anonymous> (AppNavigation.kt:80)")
                    }
                    // NavCompose is shown only while the current hierarchy contains a known destination
                    run block@{
                        // Only the first route in the hierarchy that matches any known destination
                        // is used. NavCompose is emitted at most once.
                        destination?.let { dest ->
                            dest.hierarchy.forEach { route ->
                                Destination.all.forEach { destination ->
                                    if (route.hasRoute(destination.route::class)) {
                                        // Exactly one replace group is started on each path, this
                                        // one or the empty one below. The single endReplaceGroup
                                        // after the run block closes whichever was opened.
                                        p1.startReplaceGroup(-485348748)
                                        val destinationCallback = remember(dest) { DestinationCallback(dest, 1) }
                                        // The click action is rebuilt only when localStorage,
                                        // onSubmit or navController changes.
                                        val onItemClick = remember(localStorage, onSubmit, navController) {
                                            NavItemClickAction(localStorage, onSubmit, navController)
                                        }
                                        NavCompose(
                                            destinationCallback,
                                            onItemClick,
                                            null
                                        )
                                        // This leaves only the run block, not invoke.
                                        // endReplaceGroup and traceEventEnd still run after it.
                                        return@block
                                    }
                                }
                            }
                        }
                        // Reached when no destination matched. It opens an empty group with a
                        // different key so the composer can tell the two cases apart.
                        p1.startReplaceGroup(-489962385)
                    }
                    p1.endReplaceGroup()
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
