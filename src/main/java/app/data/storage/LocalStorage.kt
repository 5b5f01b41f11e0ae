/*
 * Persists login session state as key-value pairs through the PreferencesWrapper that the given
 * Settings is cast to in each method. Setters store a value or remove its key on null, getters
 * report an absent key as null, isLoggedIn combines the flag with the stored token and user id,
 * and logout resets them all.
 */
package app.data.storage

import app.preferences.PreferencesWrapper
import com.russhwolf.settings.Settings
import com.russhwolf.settings.set

class LocalStorage(@JvmField val settings: Settings) {
    companion object {
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_IS_LOGGED_IN = "is_logged_in"
        private const val KEY_LAST_LOGIN_TIME = "last_login_time"
    }

    /**
     * Checks contains first so an absent key yields null rather than the empty default, while a
     * stored empty string is returned as is.
     */
    fun getAccessToken(): String? {
        val preferences = (settings as PreferencesWrapper).preferences
        return if (preferences.contains(KEY_ACCESS_TOKEN)) preferences.getString(KEY_ACCESS_TOKEN, "") else null
    }

    fun getUserId(): String? {
        val preferences = (settings as PreferencesWrapper).preferences
        return if (preferences.contains(KEY_USER_ID)) preferences.getString(KEY_USER_ID, "") else null
    }

    /**
     * Suffix of this app's MQTT client id: the stored user ID, or null when none is stored.
     */
    fun clientIdSuffix(): String? = getUserId()

    /**
     * True when the flag is set, a non-blank token exists and a user id is stored; flag true with
     * token "" gives false.
     */
    fun isLoggedIn(): Boolean {
        return (settings as PreferencesWrapper).preferences.getBoolean(KEY_IS_LOGGED_IN, false) &&
            getAccessToken() != null && getUserId() != null && !getAccessToken().isNullOrBlank()
    }

    fun setAccessToken(token: String?) {
        if (token != null) {
            (settings as PreferencesWrapper)[KEY_ACCESS_TOKEN] = token
        } else {
            (settings as PreferencesWrapper).remove(KEY_ACCESS_TOKEN)
        }
    }

    fun setLoggedIn(loggedIn: Boolean) {
        (settings as PreferencesWrapper)[KEY_IS_LOGGED_IN] = loggedIn
    }

    fun setLastLoginTime(time: Long) {
        (settings as PreferencesWrapper).preferences.edit().putLong(KEY_LAST_LOGIN_TIME, time).apply()
    }

    fun setUserId(userId: String?) {
        if (userId != null) {
            (settings as PreferencesWrapper)[KEY_USER_ID] = userId
        } else {
            (settings as PreferencesWrapper).remove(KEY_USER_ID)
        }
    }

    /**
     * Removes both tokens and the user id, then writes false and 0, so those two keys stay present
     * with reset values.
     */
    fun logout() {
        setAccessToken(null)
        (settings as PreferencesWrapper).remove(KEY_REFRESH_TOKEN)
        setUserId(null)
        (settings as PreferencesWrapper)[KEY_IS_LOGGED_IN] = false
        setLastLoginTime(0)
    }
}
