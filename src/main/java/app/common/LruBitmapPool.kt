package app.common

import android.util.Log
import app.device2.CameraController
import com.dordato.ipclibrary.sdk.ISdkCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Login callback of one IPC camera (kind 24, from CameraConnectionManager.connect): sets the
 * controller's login and error state and resumes the waiting connect with true or false.
 */
class LruBitmapPool(
    private val kind: Int,
    private val controller: CameraController,
    private val continuation: CancellableContinuation<Boolean>,
) : ISdkCallback<Any?> {

    override fun onSuccess(data: Any?) {
        Log.d("IPC", "loginDevice success (kind $kind)")
        controller.loggedIn.value = true
        controller.error.value = null
        continuation.resume(true)
    }

    override fun onError(result: Int) = fail(result)

    override fun onLoginError(result: Int) = fail(result)

    private fun fail(result: Int) {
        Log.w("IPC", "loginDevice failed (kind $kind): code=$result")
        controller.loggedIn.value = false
        controller.error.value = "IPC login failed(code=$result)"
        continuation.resume(false)
    }
}
