/*
 * Ties a camera device's MQTT channel, IPC camera login and preview together, and publishes one
 * merged connection status. An init block merges the video session, MQTT and IPC state flows into
 * connectionStatus for as long as the internal scope lives. The expected order is initSdk, then
 * connect, then disconnect or close; connect rolls back its own fields on any failure. Several
 * methods cast the injected services to concrete classes, so other implementations fail with
 * ClassCastException.
 */
package app.connection

import android.util.Log
import app.common.LruBitmapPool
import app.device2.CameraController
import app.device2.MqttDeviceClient
import app.device2.WebRtcVideoSession
import app.service.IPCameraService
import app.service.MqttService
import app.service.VideoSessionChannel
import app.data.storage.LocalStorage
import com.dordato.ipclibrary.model.IvyCamera
import com.dordato.ipclibrary.sdk.SDKManager
import com.dalrelor.ztsj.zentovr.domain.model.ControlCommandType
import com.dalrelor.ztsj.zentovr.domain.model.DeviceControlCommand
import com.dalrelor.ztsj.zentovr.domain.model.Direction
import com.dalrelor.ztsj.zentovr.domain.model.RealTimeConnectionStatus
import com.dalrelor.ztsj.zentovr.domain.model.WebRTCConnectionState
import java.io.File
import java.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 摄像头+MQTT 集成连接管理器。
 * 合并 WebRTC 连接 + MQTT 订阅 + 状态上报。
 */
class CameraConnectionManager(
    private val webrtcService: VideoSessionChannel,
    internal val mqttService: MqttService,
    internal val ipCameraService: IPCameraService,
    private val localStorage: LocalStorage,
) {
    /**
     * Set by connect and cleared by disconnect or by connect's rollback; sendMoveCommand does
     * nothing while it is null.
     */
    var deviceId: String? = null
        private set
    private val _connectionStatus = MutableStateFlow(RealTimeConnectionStatus())
    val connectionStatus: StateFlow<RealTimeConnectionStatus> = _connectionStatus.asStateFlow()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Becomes true at the start of connect, before any step succeeds, and decides which teardown
     * branch disconnect takes.
     */
    var connected = false
        private set
    var cameraSession: Any? = null
        private set

    /**
     * Voltage is not among the merged flows, so each merged status takes it from the current
     * value, and onEach copies it again to keep a voltage written by the MQTT callback in the
     * meantime.
     */
    init {
        combine(
            // WebRTC 状态
            webrtcService.connectionState,
            // MQTT 设备状态
            mqttService.connectionState,
            mqttService.messageCount,
            // IPC 回调状态
            ipCameraService.loggedInState,
            ipCameraService.previewingState, // 预览启动状态
       ) { wrs, mcs, mqttApiCount, loggedIn, previewing ->
            RealTimeConnectionStatus(
                mqttState = mcs,
                voltage = _connectionStatus.value.voltage,
                // 摄像头状态来自 IPC loginDevice + previewing
                webrtcState = when {
                    // Any sign of the IPC side counts as connected: a DISCONNECTED video state
                    // with loggedIn true still gives CONNECTED, and IPC flags only matter when the
                    // video state is not already CONNECTED.
                    wrs == WebRTCConnectionState.CONNECTED -> WebRTCConnectionState.CONNECTED
                    loggedIn == true || previewing == true -> WebRTCConnectionState.CONNECTED
                    wrs == WebRTCConnectionState.CONNECTING -> WebRTCConnectionState.CONNECTING
                    wrs == WebRTCConnectionState.FAILED -> WebRTCConnectionState.FAILED
                    else -> WebRTCConnectionState.DISCONNECTED
                },
           )
        }.onEach { status ->
            _connectionStatus.value = status.copy(voltage = _connectionStatus.value.voltage)
        }.launchIn(scope)
    }

    /**
     * 连接到摄像头设备。
     */
    suspend fun connect(
        deviceId: String,
        cameraUuid: String,
        mqttUrl: String,
        username: String,
        password: String,
   ) {
        try {
            // These fields are set before connecting so the catch block can reset them if any
            // later step throws.
            this.deviceId = deviceId
            connected = true
            // 1. 连接 MQTT 并订阅设备主题
            // The stored suffix is used when present. Otherwise a millisecond timestamp makes the
            // MQTT client id.
            val clientId = localStorage.clientIdSuffix()
                ?: Clock.systemUTC().instant().toEpochMilli()
            // Example: with no stored suffix, the client id becomes the prefix followed by the
            // current epoch milliseconds.
            mqttService.connect(mqttUrl, "zentovr_client_$clientId")
            mqttService.subscribeStatus(deviceId) { }
            mqttService.subscribeVoltage(deviceId) { voltage -> _connectionStatus.value = _connectionStatus.value.copy(voltage = voltage) }
            // 2. IPC 登录
            val ipcOk = withTimeout(8_000) {
                val controller = ipCameraService as CameraController
                Log.d("IPC", "loginDevice start: uuid=$cameraUuid user=$username")
                controller.camera = IvyCamera(cameraUuid, username, password)
                // The coroutine stays suspended until the continuation handed to the pool object
                // is resumed or the timeout cancels it.
                suspendCancellableCoroutine<Boolean> { continuation ->
                    try {
                        controller.camera?.loginDevice(LruBitmapPool(24, controller, continuation))
                    } catch (e: Exception) {
                        Log.e("IPC", "loginDevice exception: ${e.message}", e)
                        controller.loggedIn.value = false
                        controller.error.value = e.message
                        // Resuming an already completed continuation throws, so the failure is
                        // only delivered when nothing has resumed it yet.
                        if (!continuation.isCompleted) {
                            continuation.resumeWith(Result.failure(e))
                        }
                    }
                }
            }
            if (!ipcOk) throw IllegalStateException("IPC 摄像头登录失败")
            // 3. 开始预览
            cameraSession = ipCameraService.startPreview()
            // Later emissions of the merged status flow can overwrite this CONNECTING value.
            _connectionStatus.value = _connectionStatus.value.copy(
                webrtcState = WebRTCConnectionState.CONNECTING,
           )
        } catch (e: Exception) {
            // 回滚连接状态
            mqttService.disconnect()
            this.deviceId = null
            connected = false
            cameraSession = null
            throw e
        }
    }

    suspend fun disconnect() {
        val did = deviceId
        if (did != null) {
            // Both requests go out before the MQTT disconnect below.
            mqttService.requestStatus(did)
            mqttService.requestVoltage(did)
        }

        // Without a prior connect, only the video session is marked disconnected; after one, the
        // preview is stopped and the status is set directly.
        if (!connected) {
            (webrtcService as WebRtcVideoSession).markDisconnected()
        } else {
            ipCameraService.stopPreview()
            cameraSession = null
            _connectionStatus.value = _connectionStatus.value.copy(
                webrtcState = WebRTCConnectionState.DISCONNECTED,
           )
        }
        mqttService.disconnect()
        deviceId = null
        connected = false
    }

    /** SDK 初始化 + 多播锁获取 */
    suspend fun initSdk() {
        // 1. WebRTC 初始化
        val wrtc = webrtcService as WebRtcVideoSession
        val rtcState = wrtc.mutableConnectionState
        // The disposed flag lets this block run only once; later calls leave the state unchanged.
        if (!wrtc.disposed) {
            try {
                rtcState.value = WebRTCConnectionState.CONNECTING
                // 标记 WebRTC 已释放
                wrtc.disposed = true
                rtcState.value = WebRTCConnectionState.DISCONNECTED
            } catch (e: Exception) {
                rtcState.value = WebRTCConnectionState.FAILED
                throw e
            }
        }

        // 2. MQTT 初始化
        val mc = mqttService as MqttDeviceClient
        // The flag is set once and never cleared here.
        if (!mc.closing) {
            mc.closing = true
        }

        // 3. IPC: 初始化日志目录 → SDKManager.init → 多播锁
        val controller = ipCameraService as CameraController
        val ctx = controller.context
        // A failure in log setup or SDK initialisation is only logged, so the multicast lock is
        // acquired in either case.
        try {
            val logDir = File(ctx.getExternalFilesDir(null), "ipc_logs")
            logDir.mkdirs()
            SDKManager.getInstance().initIvySDKLog(logDir.absolutePath, 1)
            SDKManager.getInstance().init(ctx)
            Log.d("IPC", "SDKManager initialized")
        } catch (e: Exception) {
            Log.w("IPC", "SDKManager init failed: ${e.message}")
        }
        controller.acquireMulticastLock()
    }

    /** 发布心跳到心跳主题 */
    suspend fun sendHeartbeat(orderId: String, userId: String, deviceId: String) {
        // The topic is made from the user and device ids, and updated_at is the ISO-8601 form of
        // the current UTC instant.
        val topic = "/driving/heartbeat/$userId/$deviceId"
        val now = Clock.systemUTC().instant().toString()
        val payload = """{"order_id":"$orderId","user_id":"$userId","updated_at":"$now"}"""
        mqttService.publishMessage(topic, payload)
    }

    /**
     * Cancelling the scope last stops the status-merging collector, so connectionStatus no longer
     * changes after close.
     */
    suspend fun close() {
        disconnect()
        webrtcService.release()
        ipCameraService.release()
        scope.cancel()
    }

    suspend fun sendMoveCommand(direction: Direction, speed: Int) {
        deviceId?.let { id ->
            val cmd = DeviceControlCommand(
                deviceId = id, commandType = ControlCommandType.MOVE, direction = direction, speed = speed,
           )
            // deviceId is read again before sending, so a command built just before a disconnect
            // is dropped rather than sent.
            deviceId?.let { currentId ->
                mqttService.sendControlCommand(currentId, cmd)
            }
        }
    }
}
