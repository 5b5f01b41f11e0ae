package app.ui.compose

import androidx.compose.runtime.MutableState
import app.data.storage.LocalStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The consent sheet's buttons, as the root builds them: kind 4 accepts (first = LocalStorage,
 * second = the sheet's visibility state), kind 5 declines (first = a CoroutineScope, second =
 * the clean-up step, `{ shutdownManager.cleanupApp() }`), then ends the process.
 */
class ConsentAction(val kind: Int, val first: Any?, val second: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            4 -> {
                // Stored in the settings store, so the sheet stays hidden at every later start.
                (first as LocalStorage).settings.putBoolean("accepted_terms", true)
                (second as MutableState<Boolean>).value = false
            }
            else -> {
                val cleanupApp = second as suspend () -> Unit
                (first as CoroutineScope).launch {
                    cleanupApp()
                    android.os.Process.killProcess(android.os.Process.myPid())
                }
            }
        }
    }
}
