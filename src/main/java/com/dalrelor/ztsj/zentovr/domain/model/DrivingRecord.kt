/*
 * Holds one usage record that ties a user, device and live room to a duration, consumed points and
 * start and end times.
 */
package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.datetime.Clock
import kotlinx.serialization.Serializable

/**
 * Serializable, so when createdAt is left out at construction or in decoded input, it falls back
 * to the current epoch milliseconds.
 */
@Serializable
data class DrivingRecord(
    val id: String,
    val userId: String,
    val deviceId: String,
    val deviceName: String,
    val liveRoomId: String,
    val liveRoomName: String,
    val durationMinutes: Int,
    val pointsConsumed: Long,
    val startTime: Long,
    val endTime: Long,
    val createdAt: Long = Clock.System.now().toEpochMilliseconds() // 毫秒时间戳
)
