/*
 * Holds one notice decoded by kotlinx.serialization; only id and Title are required, and a missing
 * NoticeType, IsTop or CreateTime decodes as null.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NoticeDto(
    val id: Long,
    @SerialName("Title") val title: String,
    @SerialName("NoticeType") val noticeType: String? = null,
    @SerialName("IsTop") val isTop: String? = null,
    @SerialName("CreateTime") val createTime: String? = null,
)
