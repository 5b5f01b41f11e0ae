/*
 * Serializable request body; userId and status are required, and orderId defaults to null.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class CarEndRequest(
    val orderId: String? = null,
    val userId: Int,
    val status: String,
)
