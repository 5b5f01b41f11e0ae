/*
 * Runs one IP camera session: login and preview state, device info, one-way listen audio and talk
 * audio, the Wi‑Fi multicast lock and phone audio routing. startPreview needs loggedIn to be true
 * and camera to be set by the caller. It takes the multicast lock, loads device info under
 * previewLock, then builds the video view on the main thread. setAudioEnabled and setTalkEnabled
 * act only while previewing and are serialized by talkLock; audio routing is saved when the first
 * of them opens and restored only when neither stays enabled. stopPreview tears down talk, audio,
 * video and the SDK session and resets every flow; release also drops the camera, view and lock
 * object.
 */
package app.device2

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Build
import app.service.IPCameraService
import com.dordato.ipclibrary.model.DevAbility
import com.dordato.ipclibrary.model.DevInfo
import com.dordato.ipclibrary.model.IvyCamera
import com.dordato.ipclibrary.sdk.ISdkCallback
import com.dordato.ipclibrary.video.AudioThread
import com.dordato.ipclibrary.video.TalkThread
import com.dordato.ipclibrary.video.VideoSurfaceView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CameraController(
    appContext: Context
) : IPCameraService {

    /**
     * Public mutable flows like this can be written from outside, while each matching ...State
     * property is a read-only view of the same value.
     */
    val loggedIn = MutableStateFlow(false)
    override val loggedInState: StateFlow<Boolean> = loggedIn.asStateFlow()
    @JvmField val previewing = MutableStateFlow(false)
    override val previewingState: StateFlow<Boolean> = previewing.asStateFlow()
    @JvmField val error = MutableStateFlow<String?>(null)
    val errorState: StateFlow<String?> = error.asStateFlow()
    @JvmField val warning = MutableStateFlow<String?>(null)
    val warningState: StateFlow<String?> = warning.asStateFlow()
    private val audioEnabled = MutableStateFlow(false)
    val audioEnabledState: StateFlow<Boolean> = audioEnabled.asStateFlow()
    val talkEnabled = MutableStateFlow(false)
    val talkEnabledState: StateFlow<Boolean> = talkEnabled.asStateFlow()

    /**
     * Methods copy this into a local first, so a later change or release() nulling it does not
     * affect a call already running.
     */
    var camera: IvyCamera? = null

    @JvmField var surfaceView: VideoSurfaceView? = null

    private var audioThread: AudioThread? = null
    private var talkThread: TalkThread? = null
    private var devInfo: DevInfo? = null
    private var devAbility: DevAbility? = null
    /**
     * Comes from devAbility.isEnableSMFullDuplex in loadDeviceInfo and is passed to new
     * AudioThread and TalkThread instances; it stays false until device ability loads and is reset
     * on stop.
     */
    private var fullDuplex = false
    /**
     * talkLock serializes the audio and talk toggles with the teardown in stopPreview; previewLock
     * only guards loadDeviceInfo.
     */
    private val talkLock = Mutex()
    private val previewLock = Mutex()
    private var multicastLock: WifiManager.MulticastLock? = null
    private var audioManager: AudioManager? = null
    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * These hold the phone's routing from before the first open. A non-null savedAudioMode or
     * audioFocusRequest marks routing as already configured.
     */
    private var savedAudioMode: Int? = null
    private var savedSpeakerphone: Boolean? = null
    @JvmField internal val context: Context = appContext

    // ─────────────────────────────────────────────────────────────────────
    // SDK suspend helpers
    // kind: 0 = device ability, 1 = device info, 2 = boolean result
    // ─────────────────────────────────────────────────────────────────────

    private suspend fun awaitFlag(
        kind: Int,
        fn: (SdkCallbackAdapter) -> Unit
    ): Boolean = suspendCancellableCoroutine { cont ->
        try { fn(SdkCallbackAdapter(cont, kind)) }
        catch (e: Exception) { if (!cont.isCompleted) cont.resume(false) }
    }

    /**
     * Unlike awaitFlag, which turns a thrown exception into false, this rethrows it to the caller.
     * loadDeviceInfo wraps each call in runCatching, so a failure leaves the field null.
     */
    private suspend fun <T> awaitValue(
        kind: Int,
        fn: (SdkCallbackAdapter) -> Unit
    ): T? = suspendCancellableCoroutine { cont ->
        try { fn(SdkCallbackAdapter(cont, kind)) }
        catch (e: Exception) { if (!cont.isCompleted) cont.resumeWithException(e) }
    }

    /**
     * Callers ignore the boolean these return, so a failed SDK close still clears the local state.
     */
    private suspend fun closeAudio(camera: IvyCamera) = awaitFlag(2) { camera.closeAudio(it) }
    private suspend fun closeTalk(camera: IvyCamera)  = awaitFlag(2)  { camera.closeTalk(it) }

    // ─────────────────────────────────────────────────────────────────────

    private fun configureAudioRouting() {
        // Once routing has been saved, later calls return here, so the mode and speakerphone
        // saved before the first open are not overwritten when audio and talk are both opened.
        if (audioFocusRequest != null || savedAudioMode != null) return
        try {
            val am = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            audioManager = am
            // The current mode and speakerphone are recorded before switching to
            // MODE_IN_COMMUNICATION with speakerphone on, so restoreAudioRouting can put them
            // back.
            savedAudioMode = am?.mode
            savedSpeakerphone = am?.isSpeakerphoneOn
            am?.mode = AudioManager.MODE_IN_COMMUNICATION
            am?.isSpeakerphoneOn = true

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val attrs = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
                // The focus listener is empty, so focus changes are not acted on. The request is
                // kept so restoreAudioRouting abandons this same object and the guard at the top
                // sees routing as configured.
                audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(attrs)
                    .setOnAudioFocusChangeListener { }
                    .build()
                am?.requestAudioFocus(audioFocusRequest!!)
            } else {
                @Suppress("DEPRECATION")
                am?.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
            }
        } catch (e: Exception) {
            // A failure here is only logged; openAudio and openTalk still go on to open the SDK
            // stream.
            android.util.Log.w("IPC", "Audio routing setup failed: ${e.message}")
        }
    }

    /**
     * Under previewLock, it fetches only the missing pieces and returns at once when both are
     * cached. For example, if devInfo loaded earlier but devAbility failed, only getDevAbility
     * runs. A failed fetch stays null and is retried on the next startPreview. fullDuplex is set
     * only when the ability fetch succeeds.
     */
    suspend fun loadDeviceInfo(camera: IvyCamera) {
        previewLock.withLock {
            if (devInfo != null && devAbility != null) return
            if (devInfo == null) runCatching { devInfo = awaitValue(1) { camera.getDevInfo(it as ISdkCallback<DevInfo>) } }
            if (devAbility == null) {
                runCatching {
                    devAbility = awaitValue<DevAbility>(0) { camera.getDevAbility(it as ISdkCallback<DevAbility>) }
                    fullDuplex = devAbility?.isEnableSMFullDuplex == true
                }
            }
        }
    }

    /**
     * The lock is reference counted, and this method calls acquire only when the lock is first
     * made or is not held. Security and other exceptions are logged, and discovery goes on without
     * the lock.
     */
    override fun acquireMulticastLock() {
        try {
            if (multicastLock == null) {
                val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as? android.net.wifi.WifiManager
                multicastLock = wifiManager?.createMulticastLock("ipc_discovery")
                    ?.apply { setReferenceCounted(true); acquire() }
                    ?.also { android.util.Log.d("IPC", "MulticastLock acquired") }
            } else if (!multicastLock!!.isHeld) {
                multicastLock?.acquire()
                android.util.Log.d("IPC", "MulticastLock re-acquired")
            }
        } catch (e: SecurityException) {
            android.util.Log.w("IPC", "MulticastLock acquire failed: ${e.message}")
        } catch (e: Exception) {
            android.util.Log.w("IPC", "MulticastLock unexpected: ${e.message}")
        }
    }

    /**
     * stopPreview runs first so teardown still sees the current camera and view. After that the
     * references are cleared and the lock object is discarded, not just released.
     */
    override suspend fun release() {
        android.util.Log.d("IPC", "release")
        stopPreview()
        surfaceView = null
        camera = null
        loggedIn.value = false
        previewing.value = false
        error.value = null
        warning.value = null
        devInfo = null
        devAbility = null
        fullDuplex = false
        releaseMulticastLock()
    }

    /**
     * Release errors are swallowed and the field is nulled regardless, so the next
     * acquireMulticastLock creates a new lock.
     */
    private fun releaseMulticastLock() {
        try {
            if (multicastLock?.isHeld == true) {
                multicastLock?.release()
                android.util.Log.d("IPC", "MulticastLock released (final)")
            }
        } catch (_: Exception) {}
        multicastLock = null
    }

    /**
     * The finally block clears the markers even if restoring threw, so the next
     * configureAudioRouting saves fresh values instead of skipping.
     */
    private fun restoreAudioRouting() {
        try {
            val am = audioManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioFocusRequest?.let { am?.abandonAudioFocusRequest(it) }
            } else {
                @Suppress("DEPRECATION")
                am?.abandonAudioFocus(null)
            }
            savedSpeakerphone?.let { am?.isSpeakerphoneOn = it }
            savedAudioMode?.let { am?.mode = it }
        } catch (e: Exception) {
            android.util.Log.w("IPC", "Audio routing restore failed: ${e.message}")
        } finally {
            audioFocusRequest = null
            savedAudioMode = null
        }
    }

    /**
     * It needs a camera and an active preview; otherwise it forces the flag to false and returns.
     * Asking for the current state does nothing. Routing is restored on disable or failed open
     * only when talk is off, because talk shares it. For example, with talk on, turning audio off
     * leaves speakerphone and mode as they are.
     */
    suspend fun setAudioEnabled(enabled: Boolean) = talkLock.withLock {
        val cam = camera
        if (cam == null) { android.util.Log.w("IPC", "setAudioEnabled aborted: camera=null"); audioEnabled.value = false; return@withLock }
        if (!previewing.value) { android.util.Log.w("IPC", "setAudioEnabled aborted: not previewing"); audioEnabled.value = false; return@withLock }

        if (enabled == audioEnabled.value) {
            android.util.Log.d("IPC", "setAudioEnabled no-op: enabled=$enabled")
            return@withLock
        }
        if (enabled) {
            val ok = openAudio(cam)
            if (!ok) { android.util.Log.e("IPC", "openAudio failed"); if (!talkEnabled.value) restoreAudioRouting() }
        } else {
            stopAudio(cam)
            if (!talkEnabled.value) restoreAudioRouting()
        }
    }

    /**
     * Mirrors setAudioEnabled with the roles of talk and audio swapped: routing is restored only
     * when audio is also off.
     */
    suspend fun setTalkEnabled(enabled: Boolean) = talkLock.withLock {
        val cam = camera
        if (cam == null) { android.util.Log.w("IPC", "setTalkEnabled aborted: camera=null"); talkEnabled.value = false; return@withLock }
        if (!previewing.value) { android.util.Log.w("IPC", "setTalkEnabled aborted: not previewing"); talkEnabled.value = false; return@withLock }

        if (enabled == talkEnabled.value) {
            android.util.Log.d("IPC", "setTalkEnabled no-op: enabled=$enabled")
            return@withLock
        }
        if (enabled) {
            val ok = openTalk(cam)
            if (!ok) { android.util.Log.e("IPC", "openTalk failed"); if (!audioEnabled.value) restoreAudioRouting() }
        } else {
            stopTalk(cam)
            if (!audioEnabled.value) restoreAudioRouting()
        }
    }

    /**
     * Routing is configured before the SDK open. If the SDK reports false, it returns false and
     * leaves audioEnabled unchanged. An existing AudioThread is reused. If the thread fails to
     * start, the thread is stopped and dropped, the SDK audio is closed and the flag is cleared.
     */
    suspend fun openAudio(camera: IvyCamera): Boolean {
        configureAudioRouting()
        if (!awaitFlag(2) { camera.openAudio(it) }) { return false }
        return try {
            audioThread = audioThread ?: AudioThread(camera, fullDuplex)
            audioThread?.startAudio()
            audioEnabled.value = true
            true
        } catch (e: Exception) {
            android.util.Log.w("IPC", "AudioThread start exception: ${e.message}")
            audioThread?.runCatching { stopAudio() }
            audioThread = null
            closeAudio(camera)
            audioEnabled.value = false
            false
        }
    }

    /**
     * Works like openAudio for the talk stream. On a thread start failure it closes SDK talk,
     * drops the thread and clears talkEnabled.
     */
    suspend fun openTalk(camera: IvyCamera): Boolean {
        configureAudioRouting()
        if (!awaitFlag(2) { camera.openTalk(it) }) { return false }
        return try {
            talkThread = talkThread ?: TalkThread(camera, fullDuplex)
            talkThread?.startTalk()
            talkEnabled.value = true
            true
        } catch (e: Exception) {
            android.util.Log.w("IPC", "TalkThread start exception: ${e.message}")
            closeTalk(camera)
            talkThread = null
            talkEnabled.value = false
            false
        }
    }

    /**
     * Returns the VideoSurfaceView on success, an error String when no view comes back, and null
     * when not logged in or no camera is set.
     */
    override suspend fun startPreview(): Any? {
        val cam = camera
        if (!loggedIn.value) { android.util.Log.w("IPC", "startPreview aborted: not logged in"); return null }
        if (cam == null)     { android.util.Log.w("IPC", "startPreview aborted: camera=null"); return null }
        // An active preview returns the existing view without reopening video or reloading device
        // info.
        if (previewing.value) return surfaceView
        acquireMulticastLock()
        loadDeviceInfo(cam)
        return withContext(Dispatchers.Main) {
            // OpenVideoAction makes the view once, restarts video on it and hands it back.
            val view = (OpenVideoAction(this@CameraController, cam, null) as suspend CoroutineScope.() -> VideoSurfaceView?)(this)
            // A null view stores the message in error and returns it as the result, with
            // previewing left false.
            surfaceView = view ?: return@withContext "startVideo returned null view".also { error.value = it }
            previewing.value = true
            view
        }
    }

    /**
     * The order is: stop talk and audio and restore routing under talkLock, ignoring failures,
     * then close video on the main thread, destroy the SDK session and reset all state. Camera and
     * view are copied first. With no camera, only the audio and talk flags are cleared before
     * routing is restored.
     */
    override suspend fun stopPreview() {
        android.util.Log.d("IPC", "stopPreview")
        val cam = camera
        val view = surfaceView
        runCatching {
            talkLock.withLock {
                if (cam != null) { stopTalk(cam); stopAudio(cam) }
                else { talkEnabled.value = false; audioEnabled.value = false }
                restoreAudioRouting()
            }
        }
        withContext(Dispatchers.Main) {
            if (view != null) (CloseVideoAction(view, null) as suspend CoroutineScope.() -> Unit?)(this)
        }
        // Errors from destroy are ignored so the state reset below always runs.
        if (cam != null) runCatching { cam.destroy() }
        // The destroyed session is no longer logged in, so the status cannot turn back to connected.
        loggedIn.value = false
        previewing.value = false
        error.value = null
        warning.value = null
        audioEnabled.value = false
        talkEnabled.value = false
        devInfo = null
        devAbility = null
        fullDuplex = false
        // The lock is released but the object is kept, so acquireMulticastLock reacquires it
        // instead of creating a new one.
        try {
            if (multicastLock?.isHeld == true) { multicastLock?.release(); android.util.Log.d("IPC", "MulticastLock released") }
        } catch (e: Exception) { android.util.Log.w("IPC", "MulticastLock release failed: ${e.message}") }
    }

    /**
     * Errors from stopping the thread are ignored. The SDK close is awaited, and the flag is
     * cleared whatever it returns.
     */
    suspend fun stopAudio(camera: IvyCamera) {
        runCatching { audioThread?.stopAudio() }
        audioThread = null
        closeAudio(camera)
        audioEnabled.value = false
    }

    /**
     * Same sequence as stopAudio for the talk thread and SDK talk stream.
     */
    suspend fun stopTalk(camera: IvyCamera) {
        runCatching { talkThread?.stopTalk() }
        talkThread = null
        closeTalk(camera)
        talkEnabled.value = false
    }
}
