package ui.control

import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPausedSystemClock

/**
 * Robolectric's SystemClock.sleep only moves the virtual clock forward. The camera library's decode
 * and audio threads poll with it, so they would push the main looper's clock (and with it the
 * countdown and the heartbeat) far ahead of real time. Here it sleeps the calling thread, as on a device.
 */
@Implements(SystemClock::class)
class RealSleepSystemClock : ShadowPausedSystemClock() {
    companion object {
        // Hides the parent's static sleep, as a Java shadow would.
        @Suppress("ACCIDENTAL_OVERRIDE")
        @JvmStatic
        @Implementation
        fun sleep(millis: Long) = Thread.sleep(millis)
    }
}
