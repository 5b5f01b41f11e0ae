package app.context

import android.content.Context
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * The application context, set once by ZentovrApplication.onCreate for code that has no context
 * of its own.
 */
object AppContextHolder {
    lateinit var appContext: Context

    /** The current month on the device clock and time zone, as "yyyy-MM". */
    fun currentMonth(): String {
        val now = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
        return "${now.year}-${now.monthNumber.toString().padStart(2, '0')}"
    }
}
