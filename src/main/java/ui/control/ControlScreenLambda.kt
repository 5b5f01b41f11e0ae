/*
 * Supplies the device control screen's composable content through a three-argument function object
 * called in the runtime's lambda shape: one argument, the Composer, and a changed-bits Int. Both
 * kinds first work out whether their argument changed. They then either run their body inside
 * runContent, bracketed by tracing when a trace is active, or skip the group. The opt-in admits
 * the internal runtime API used to remember the inner lambda.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package ui.control

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.DevicePackage
import com.dalrelor.ztsj.zentovr.domain.model.RealTimeConnectionStatus
import app.liveroom.ui.runContent
import app.ui.AutoDisableScreen

/**
 * One class backs two composable lambdas. Kind 0 draws the landscape interface; any other kind
 * wraps a kind-0 instance in AutoDisableScreen.
 */
class ControlScreenLambda(
    private val device: Device,
    private val status: RealTimeConnectionStatus,
    private val content: (Any?, Any?, Any?) -> Any?,
    private val onBack: () -> Unit,
    private val onClose: () -> Unit,
    private val onRetry: () -> Unit,
    private val showBack: Boolean,
    private val isLoading: Boolean,
    private val items: List<Any>,
    private val count: Int,
    private val modifier: Modifier,
    private val visible: Boolean,
    private val title: String,
    private val extra: Any?,
    private val devicePackage: DevicePackage?,
    private val viewModel: DeviceControlViewModel,
    private val kind: Int,
): (Any?, Any?, Any?) -> Any? {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                val wrappedOnBack = p1 as () -> Unit
                val composer = p2 as Composer
                var changed = p3 as Int
                // A zero in the argument's bits (mask 6) means the caller gave no change info, so
                // the composer compares the instance: changed 0 becomes 4 when it differs and 2
                // when it matches.
                if (changed and 6 == 0) {
                    changed =
                        changed or if (composer.changedInstance(wrappedOnBack)) 4 else 2
                }
                // Skipping is possible only when the masked bits equal 18, meaning the argument is
                // the same and the force bit is clear. For example, changed 18 gives 18 and 19 =
                // 18. Changed 4 gives 0, so shouldExecute is told the parameters changed.
                if (composer.shouldExecute(changed and 19 != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart( -1811640555, changed, -1, "com.dalrelor.ztsj.zentovr.presentation.screens.control.DeviceControlScreen.<anonymous>.<anonymous> (DeviceControlScreen.kt:104)" )
                    }
                    // content is cast to a (Float, Float, Int) callback without a runtime check,
                    // so a function taking other types fails only when it is invoked.
                    composer.runContent { LandscapeControlInterface(device, status, wrappedOnBack, content as (Float, Float, Int) -> Unit, onBack, onClose, onRetry, showBack, isLoading, items, count, modifier, visible, title, extra, devicePackage, viewModel) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                val secureOnBack = p1 as () -> Unit
                val composer = p2 as Composer
                var changed = p3 as Int
                if (changed and 6 == 0) {
                    changed =
                        changed or if (composer.changedInstance(secureOnBack)) 4 else 2
                }
                if (composer.shouldExecute(changed and 19 != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart( -215097725, changed, -1, "com.dalrelor.ztsj.zentovr.presentation.screens.control.DeviceControlScreen.<anonymous> (DeviceControlScreen.kt:103)" )
                    }
                    // The key -1811640555 matches the kind-0 trace key. rememberComposableLambda
                    // keeps one lambda at this position and gives it the fresh instance, so
                    // AutoDisableScreen is handed the same reference on each recomposition.
                    composer.runContent { AutoDisableScreen(secureOnBack, rememberComposableLambda(-1811640555, true, ControlScreenLambda(device, status, content, onBack, onClose, onRetry, showBack, isLoading, items, count, modifier, visible, title, extra, devicePackage, viewModel, 0)) as @Composable (() -> Unit) -> Unit) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
