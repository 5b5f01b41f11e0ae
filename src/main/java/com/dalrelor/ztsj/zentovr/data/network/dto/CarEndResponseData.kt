/*
 * Response body with end time, duration, fee, status and message; end_time is the JSON key as
 * written, since no other name is given.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON without any of these keys still decodes.
 */
@Serializable
data class CarEndResponseData(
    val end_time: String? = null,
    val duration: Double? = null,
    val fee: String? = null,
    val status: String? = null,
    val message: String? = null
)
