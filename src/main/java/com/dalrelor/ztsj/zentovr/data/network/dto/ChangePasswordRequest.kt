package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

/**
 * 修改密码请求 DTO
 */
@Serializable
data class ChangePasswordRequest(
    val password: String,
    val phone: String,
    val code: String
)
