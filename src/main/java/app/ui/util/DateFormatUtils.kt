/*
 * Turns epoch timestamps into local date-time text for display.
 */
package app.ui.util

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

object DateFormatUtils {
    /** Epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the device's time zone. */
    fun formatEpochMs(epochMs: Long): String {
        val t = Instant.fromEpochMilliseconds(epochMs).toLocalDateTime(TimeZone.currentSystemDefault())
        // Pads to two digits, so 7 becomes "07"; the year is not padded.
        fun two(n: Int) = n.toString().padStart(2, '0')
        return "${t.year}-${two(t.monthNumber)}-${two(t.dayOfMonth)} ${two(t.hour)}:${two(t.minute)}:${two(t.second)}"
    }
}
