package app.result

import kotlinx.coroutines.CoroutineScope

/**
 * The cache clearing as a block for withContext, run on the caller's chosen dispatcher.
 */
class CacheCleanupBlock(private val cleaner: NetworkConfig) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        cleaner.clearCache()
    }
}
