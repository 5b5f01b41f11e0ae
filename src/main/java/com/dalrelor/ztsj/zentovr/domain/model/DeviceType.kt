/*
 * Serializable enum naming the vehicle kinds a device can represent.
 */
package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.serialization.Serializable

/**
 * 设备类型枚举
 */
@Serializable
enum class DeviceType {
    CAR,
    SUV,
    RACE_CAR,
    OFF_ROAD,    // 越野车
    F1           // F1赛车
}
