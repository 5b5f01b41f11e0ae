/*
 * Disconnects and then closes the real-time repository, swallowing any throwable from each so
 * close still runs.
 */
package ui.control

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.stopAndReleaseCoroutine(viewModel: DeviceControlViewModel) { 
    val rt = viewModel.realTimeRepository
    try { rt.disconnect() } catch (_: Throwable) {}
    try { rt.close() } catch (_: Throwable) {}
    
}
