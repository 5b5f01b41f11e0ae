package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 通知详情。
 */
@Serializable
data class NoticeDetailDto(
    @SerialName("Id") val id: Long,
    @SerialName("Title") val title: String,
    @SerialName("Content") val content: String? = null,
    @SerialName("NoticeType") val noticeType: String? = null,
    @SerialName("IsTop") val isTop: String? = null,
    @SerialName("CreateTime") val createTime: String? = null
)
