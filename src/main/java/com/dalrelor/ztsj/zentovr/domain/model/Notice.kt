/*
 * Serializable notice summary; id and title are required, the rest default to null.
 */
package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Notice(
    val id: Long,
    val title: String,
    val noticeType: String? = null,
    val isTop: String? = null,
    val createTime: String? = null
)
