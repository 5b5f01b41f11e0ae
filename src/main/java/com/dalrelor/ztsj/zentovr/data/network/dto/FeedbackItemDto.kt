package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

/**
 * 反馈记录项 DTO
 */
@Serializable
data class FeedbackItemDto(
    val id: Int,
    val userId: String,
    val username: String,
    val reason: String,
    val description: String,
    val images: String?,
    val status: String,
    val adminRemark: String?,
    val createdAt: String,
    val updatedAt: String,
    val createBy: Int,
    val updateBy: Int
)
