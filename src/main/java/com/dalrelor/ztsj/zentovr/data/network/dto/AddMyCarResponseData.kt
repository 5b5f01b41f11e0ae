/*
 * Serializable payload that maps three snake_case keys to camelCase properties.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so a missing key decodes without error.
 */
@Serializable
data class AddMyCarResponseData(
    @SerialName("device_id")
    val deviceId: Long? = null,
    @SerialName("device_serial")
    val deviceSerial: String? = null,
    @SerialName("user_id")
    val userId: Long? = null
)
