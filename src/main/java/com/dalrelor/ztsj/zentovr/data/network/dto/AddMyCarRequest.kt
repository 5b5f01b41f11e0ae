/*
 * Serializable body with one required serial string, encoded under the key serial.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class AddMyCarRequest(
    val serial: String
)
