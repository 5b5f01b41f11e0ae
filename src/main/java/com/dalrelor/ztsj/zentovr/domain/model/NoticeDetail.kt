/*
 * Serializable notice that adds optional content; id and title are required, other fields default
 * to null.
 */
package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class NoticeDetail(
    val id: Long,
    val title: String,
    val content: String? = null,
    val noticeType: String? = null,
    val isTop: String? = null,
    val createTime: String? = null
)
