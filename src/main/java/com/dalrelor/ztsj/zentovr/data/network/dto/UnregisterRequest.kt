/*
 * Serializable body whose only field, userId, is a required Long.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class UnregisterRequest(
    val userId: Long,
)
