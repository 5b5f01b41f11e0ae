package app.common

import android.app.Activity

/**
 * Posted to the UI thread when a payment screen is done; kind 1 finishes the activity.
 */
class DismissRunnable(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> activity.finish()
        }
    }
}
