/*
 * Runs the cache cleanup on the IO dispatcher, then posts a success or failure status message to
 * the view model.
 */
package app.settings

import app.result.CacheCleanupBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearCacheContinuation internal constructor(private val viewModel: SettingsViewModel) {
    suspend fun ClearCacheContinuation() {
        try {
            withContext(Dispatchers.IO, CacheCleanupBlock(viewModel.cacheCleaner))
            viewModel._statusMessage.value = "缓存清理成功"
        } catch (e: Exception) {
            val message: String? = e.message
            // A null exception message falls back to a generic unknown-error text.
            viewModel._statusMessage.value = "缓存清理失败：" + (message ?: "未知错误")
        }
    }
}
