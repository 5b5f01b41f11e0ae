package app.result

/**
 * Clears the app's cached files (the settings screen's "clear cache" and the exit cleanup).
 */
interface NetworkConfig {
    fun clearCache()
}
