/*
 * Serializable reply with nullable string fields userId and deleted; a missing key decodes to
 * null.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class UnregisterResponseData(
    val userId: String? = null,
    val deleted: String? = null,
)
