package com.dalrelor.ztsj.zentovr.domain.model

/**
 * MQTT 连接状态
 */
enum class MQTTConnectionState {
    DISCONNECTED,          // 已断开连接
    CONNECTING,            // 正在连接
    CONNECTED,             // 已连接
    /**
     * Kept apart from DISCONNECTED so a dropped connection can be told from a closed one.
     */
    CONNECTION_LOST,       // 连接丢失
    RECONNECTING,          // 重连中
    FAILED,                // 连接失败
    RECONNECTION_FAILED    // 重连失败
}
