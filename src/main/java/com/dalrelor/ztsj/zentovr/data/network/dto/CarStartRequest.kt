/*
 * Request body of four required integer ids and a type string.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class CarStartRequest(
    val userId: Int,
    val carId: Int,
    val venueId: Int,
    val packageId: Int,
    val type: String
)
