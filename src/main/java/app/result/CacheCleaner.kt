package app.result

import android.content.Context

/**
 * Deletes everything inside the app's cache directory, leaving the directory itself.
 */
class CacheCleaner(private val context: Context) : NetworkConfig {
    override fun clearCache() {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
