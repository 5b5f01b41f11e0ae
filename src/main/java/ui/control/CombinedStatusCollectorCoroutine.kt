/*
 * Merges the camera's error and warning flows, preferring the latest error over the latest
 * warning, and feeds non-null results into the view model's error.
 */
package ui.control

import kotlinx.coroutines.flow.combine

internal suspend fun DeviceControlViewModel.combinedStatusCollectorCoroutine() { 
    val camera = realTimeRepository.ipCameraService as app.device2.CameraController
    combine(
        camera.errorState,
        camera.warningState,
    ) { lastError, lastWarning -> lastError ?: lastWarning }
        .collect(StateCollector(this@combinedStatusCollectorCoroutine, 0))  
}
