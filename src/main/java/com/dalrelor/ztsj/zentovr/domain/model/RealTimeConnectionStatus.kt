package com.dalrelor.ztsj.zentovr.domain.model

/**
 * MQTT / WebRTC 实时连接状态
 */
data class RealTimeConnectionStatus(
    val webrtcState: WebRTCConnectionState = WebRTCConnectionState.DISCONNECTED,
    val mqttState: MQTTConnectionState = MQTTConnectionState.DISCONNECTED,
    val signalStrength: Int = 0,
    val latency: Long = 0,
    val voltage: Float? = null
)
