package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.serialization.Serializable

/**
 * 设备状态枚举
 */
@Serializable
enum class DeviceStatus {
    /**
     * Serialized by name, so renaming a constant breaks existing data.
     */
    IDLE,        // 空闲
    IN_USE,      // 使用中
    OFFLINE,     // 离线
    MAINTENANCE  // 维护中
}
