/*
 * Forces a MainActivity into landscape and hides its system bars, picking an insets controller by
 * SDK level. run is a suspend function that waits 100 ms before changing anything, and any other
 * Context makes it return at once.
 */
package app.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import androidx.core.view.InsetsControllerApi26
import androidx.core.view.InsetsControllerApi35
import androidx.core.view.PlatformInsetsController
import androidx.core.view.SoftwareKeyboardControllerCompat
import com.dalrelor.ztsj.zentovr.MainActivity
import insets.InsetsControllerBase
import kotlinx.coroutines.delay

class LandscapeLock(context: Context) {
    private val activity = context as? MainActivity

    suspend fun run() {
        if (activity == null) return

        delay(100)

        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        val window = activity.window
        val controller = SoftwareKeyboardControllerCompat(activity.window.decorView)

        // Checks go from the newest API level down, so each device takes the first branch its
        // level meets; for example, API 33 gets PlatformInsetsController with 1.
        val insetsController: InsetsControllerBase = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> {
                InsetsControllerApi35(window, controller, 1)
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                PlatformInsetsController(window, controller, 1)
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                InsetsControllerApi26(window, controller, 0)
            }

            else -> {
                PlatformInsetsController(window, controller, 0)
            }
        }

        insetsController.hideSystemBars()
        insetsController.setTransientBarsBehavior()
    }
}
