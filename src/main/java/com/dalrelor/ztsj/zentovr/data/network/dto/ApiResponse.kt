/*
 * Generic serializable envelope around typed data; only code and msg lack defaults and must be
 * present.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class ApiResponse<T>(
    val requestId: String = "",
    val code: Int,
    val msg: String,
    val data: T? = null,
    val status: String? = null
)
