package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.datetime.Clock
import kotlinx.serialization.Serializable

/**
 * 场馆领域模型
 */
@Serializable
data class LiveRoom(
    val id: String,
    val name: String,
    val streamerName: String,
    val streamerAvatar: String? = null,
    val isLive: Boolean = false,
    val status: LiveRoomStatus = LiveRoomStatus.OPERATING,
    val totalDevices: Int = 0,
    val businessHours: String,
    val availableDevices: Int = 0,
    val activeDevices: Int = 0,
    val description: String? = null,
    val coverImage: String? = null,
    val liveLink: String? = null,
    val kefuLink: String? = null,
    val createdAt: Long = Clock.System.now().toEpochMilliseconds()
)
