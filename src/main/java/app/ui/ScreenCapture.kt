/*
 * Blocks screenshots while content is shown by holding FLAG_SECURE on the activity window, and
 * lifts it when the composable leaves or the user finishes. The flag is added once on entry,
 * re-added on each resume, and cleared both on dispose and in the callback handed to content.
 */
package app.ui

import androidx.activity.ComponentActivity
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun AutoDisableScreen(onBack: () -> Unit, content: @Composable (() -> Unit) -> Unit) {
    val activity = LocalContext.current as? ComponentActivity

    val lifecycle = LocalLifecycleOwner.current

    // Without an activity, content runs with plain onBack and no flag handling.
    if (activity == null) {
        content(onBack)
        return
    }

    // Keyed by activity, so a new activity gets fresh callbacks and re-runs the effects keyed on
    // them.
    val callbacks = remember(activity) {
        LifecycleCallbacks().apply {
            this.activity = activity
        }
    }

    LaunchedEffect(callbacks) {
        callbacks.activity.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    DisposableEffect(lifecycle, callbacks) {
        // Re-adds the flag on every resume (LifecycleDispatcher kind 0).
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) callbacks.activity.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        lifecycle.lifecycle.addObserver(observer)
        onDispose {
            lifecycle.lifecycle.removeObserver(observer)
        }
    }

    DisposableEffect(callbacks) {
        onDispose {
            callbacks.activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    // Remembered per callbacks and onBack, so content gets the same lambda until either changes.
    val handleDone = remember(callbacks, onBack) {
        {
            callbacks.activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            onBack()
        }
    }

    content(handleDone)
}
