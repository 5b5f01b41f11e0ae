package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

/**
 * 发送验证码请求
 *
 * @property phone 手机号
 * @property scene 场景，默认 login
 */
@Serializable
data class VerificationCodeRequest(
    val phone: String,
    val scene: String = "login",
)
