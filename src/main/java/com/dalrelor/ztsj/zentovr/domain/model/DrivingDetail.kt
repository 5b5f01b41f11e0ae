/*
 * Holds one driving record as a serializable value, where only id is required and every other
 * field defaults to null, zero or a "0.00" fee string.
 */
package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, input that lacks any defaulted key still decodes using that default,
 * but input without id fails to decode.
 */
@Serializable
data class DrivingDetail(
    val id: String,
    val orderId: String? = null,
    val sessionId: String? = null,
    val userId: String? = null,
    val username: String? = null,
    val type: String? = null,
    val fee: String = "0.00",
    val startEpochMs: Long = 0,
    val endEpochMs: Long = 0,
    val durationSeconds: Long = 0,
    val duration: Long = 0,
    val trackName: String? = null,
    val deviceName: String? = null,
    val coverImg: String? = null,
)
