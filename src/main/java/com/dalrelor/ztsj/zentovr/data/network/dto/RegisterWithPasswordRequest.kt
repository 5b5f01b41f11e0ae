package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

/** 带密码的注册请求；`inviteCode` 与 `username` 可省略。 */
@Serializable
data class RegisterWithPasswordRequest(
    val inviteCode: String? = null,
    val password: String,
    val phone: String,
    val code: String,
    val username: String? = null,
)
