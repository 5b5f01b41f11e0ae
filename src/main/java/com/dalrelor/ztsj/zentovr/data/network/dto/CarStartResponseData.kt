/*
 * Start response body in which duration is a String and every field defaults to null, so keys
 * missing from the JSON still decode.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class CarStartResponseData(
    val orderId: String? = null,
    val startTime: String? = null,
    val status: String? = null,
    val duration: String? = null,
    val message: String? = null
)
