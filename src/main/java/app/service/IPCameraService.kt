package app.service

import kotlinx.coroutines.flow.StateFlow

/**
 * The vehicle's IP camera: login and preview state, the preview itself, and the Wi-Fi multicast
 * lock its discovery needs. CameraController implements it.
 */
interface IPCameraService {
    val loggedInState: StateFlow<Boolean>
    val previewingState: StateFlow<Boolean>

    /** The preview view, an error text when no view comes back, or null before login. */
    suspend fun startPreview(): Any?
    suspend fun stopPreview()
    fun acquireMulticastLock()
    suspend fun release()
}
