package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * App 版本更新信息 DTO
 */
@Serializable
data class AppVersionDto(
    @SerialName("latest_version_name") val latestVersionName: String = "",
    @SerialName("latest_version_code") val latestVersionCode: Int = 0,
    @SerialName("is_force") val isForce: Int = 0,
    @SerialName("update_url") val updateUrl: String = "",
    val description: String = "",
)
