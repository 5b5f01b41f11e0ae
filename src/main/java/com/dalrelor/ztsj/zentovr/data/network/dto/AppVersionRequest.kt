package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * App 版本检测请求 DTO
 */
@Serializable
data class AppVersionRequest(
    @Required val platform: Int = 1,
    @SerialName("current_version_code") val currentVersionCode: Int,
)
