/*
 * Serializable feedback payload with a description, a reason and an optional images string that
 * defaults to null.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackRequest(
    val description: String,
    val images: String? = null,
    val reason: String
)
