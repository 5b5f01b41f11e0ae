/*
 * Serializable command for one device; speed defaults to 0.5 when omitted.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class DeviceControlRequest(
    val deviceId: String,
    val command: String,
    val speed: Float = 0.5f
)
