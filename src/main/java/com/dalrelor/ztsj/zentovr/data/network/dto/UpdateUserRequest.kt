package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

/**
 * 更新用户信息请求
 *
 * @property username 用户名
 * @property avatar 头像 URL
 * @property email 邮箱
 */
@Serializable
data class UpdateUserRequest(
    val username: String? = null,
    val avatar: String? = null,
    val email: String? = null,
)
