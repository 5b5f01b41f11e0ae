package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

/**
 * 反馈原因 DTO
 */
@Serializable
data class FeedbackReasonDto(
    val id: Int,
    val name: String,
    val isActive: String,
    val createdAt: String,
    val updatedAt: String,
    val createBy: Int,
    val updateBy: Int
)
