/*
 * Decodes a JSON object whose required integer id must be present.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedbackAddResponseData(
    @SerialName("id") val id: Int
)
