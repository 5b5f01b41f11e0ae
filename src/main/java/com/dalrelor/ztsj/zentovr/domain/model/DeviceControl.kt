/*
 * Serializable command for one device, with a 0.5f default speed and an epoch-millisecond
 * timestamp read when each instance is built.
 */
package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.datetime.Clock
import kotlinx.serialization.Serializable

@Serializable
data class DeviceControl(
    val deviceId: String,
    val command: DeviceCommand,
    val speed: Float = 0.5f,
    val timestamp: Long = Clock.System.now().toEpochMilliseconds()
)
