package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 第三方上传文件响应 data（文件元信息）
 * 包含 path / full_path / name / size / type
 */
@Serializable
data class UploadThirdResponseData(
    val size: Long? = null,
    val path: String? = null,
    @SerialName("full_path")
    val fullPath: String? = null,
    val name: String? = null,
    val type: String? = null,
)
