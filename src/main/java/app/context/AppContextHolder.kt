package app.context

import android.content.Context

/**
 * The application context, set once by ZentovrApplication.onCreate for code that has no context
 * of its own.
 */
object AppContextHolder {
    lateinit var appContext: Context
}
