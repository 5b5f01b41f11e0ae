package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.serialization.Serializable

/**
 * 专区
 */
@Serializable
data class BigZone(
    val id: Long,
    val name: String,
    val coverImage: String? = null,
    val title: String? = null,
    val content: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val createBy: Long? = null,
    val updateBy: Long? = null
)
