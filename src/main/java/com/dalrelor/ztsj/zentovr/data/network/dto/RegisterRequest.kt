package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

/** 注册请求，字段为 `phone` / `username` / `code`。 */
@Serializable
data class RegisterRequest(
    val phone: String,
    val username: String,
    val code: String,
)
