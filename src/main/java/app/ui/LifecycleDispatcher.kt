/*
 * One observer class forwards lifecycle events to one of three targets chosen by kind: FLAG_SECURE
 * re-applied on resume, a NavigationHost's lifecycle state pushed to its back stack, or a
 * LoadingState's started flag.
 */
package app.ui

import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import loading.LoadingState
import navigation.internal.NavigationHost

class LifecycleDispatcher(
    private val target: Any,
    private val kind: Int
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val cb = target as LifecycleCallbacks
                if (event == Lifecycle.Event.ON_RESUME) cb.activity.window?.addFlags(
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
            1 -> {
                val host = target as NavigationHost
                // The host's own state is set even without a graph; back stack entries are updated
                // only once a graph exists.
                host.lifecycleState = event.targetState
                if (host.graph != null) {
                    // Loops over a copy, so the walk is unaffected if the back stack changes
                    // during updateState.
                    for (entry in host.backStack.toMutableList()) {
                        val state = entry.state
                        state.entry.hostLifecycleState = event.targetState
                        state.hostLifecycleState = event.targetState
                        state.updateState()
                    }
                }
            }
            else -> {
                val b = target as LoadingState
                // Other events leave isStarted unchanged.
                if (event == Lifecycle.Event.ON_START) b.isStarted = true
                else if (event == Lifecycle.Event.ON_STOP) b.isStarted = false
            }
        }
    }
}
