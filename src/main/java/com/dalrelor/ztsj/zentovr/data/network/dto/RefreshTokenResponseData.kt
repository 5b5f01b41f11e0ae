package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

/** 刷新 token 响应的 `data`：过期时刻与新 token。 */
@Serializable
data class RefreshTokenResponseData(
    val expire: String,
    val token: String,
)
