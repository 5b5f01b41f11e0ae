package app.preferences

import android.content.SharedPreferences
import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings

/**
 * The app's key-value settings, kept in SharedPreferences, which stay reachable for direct reads.
 */
class PreferencesWrapper(val preferences: SharedPreferences) : Settings by SharedPreferencesSettings(preferences)
