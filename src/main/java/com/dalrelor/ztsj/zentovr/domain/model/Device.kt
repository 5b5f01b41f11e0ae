/*
 * Holds one device's state as an immutable, serializable record: its identity, live room, look,
 * battery, camera quality and who controls it since when. The controller, start time, serials,
 * driver and online fields default to null, so they may stay unknown.
 */
package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, a property with a default may be absent from decoded input and then
 * takes that default.
 */
@Serializable
data class Device(
    val id: String,
    val name: String,
    val liveRoomId: String,
    val type: DeviceType = DeviceType.CAR,
    val color: String,
    val status: DeviceStatus = DeviceStatus.IDLE,
    val batteryLevel: String,
    val coverImage: String,
    val cameraQuality: CameraQuality = CameraQuality.HD,
    val controllerId: String? = null, //谁正在控制
    val controlStartTime: Long? = null,
    val deviceSerial: String? = null, // 硬件序列号
    val driverName: String? = null, // 司机名称
    val imageDeviceSerial: String? = null, // 图传设备序列号
    val online: Boolean? = null // 在线状态：true在线 false不在线 null未知
)
