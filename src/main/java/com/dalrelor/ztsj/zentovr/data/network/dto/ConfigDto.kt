/*
 * Serializable device configuration holding car and driver types, three integer throttle bounds,
 * direction and throttle; every field is required when decoding.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class ConfigDto(
    val deviceId: String,
    val carType: String,
    val driverType: String,
    val throttleMax: Int,
    val throttleMid: Int,
    val throttleMin: Int,
    val direction: String,
    val throttle: String
)
