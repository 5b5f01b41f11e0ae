/*
 * Serializable device control request with an optional direction, an integer speed that defaults
 * to zero, and an epoch-millisecond timestamp taken from the system clock at construction.
 */
package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.datetime.Clock
import kotlinx.serialization.Serializable

@Serializable
data class DeviceControlCommand(
    val deviceId: String,
    val commandType: ControlCommandType,
    val direction: Direction? = null,
    val speed: Int = 0,
    val timestamp: Long = Clock.System.now().toEpochMilliseconds()
)
