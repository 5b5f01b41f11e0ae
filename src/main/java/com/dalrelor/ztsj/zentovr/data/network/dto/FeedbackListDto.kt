package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

/**
 * 反馈记录列表 DTO
 */
@Serializable
data class FeedbackListDto(
    val count: Int,
    val pageIndex: Int,
    val pageSize: Int,
    val list: List<FeedbackItemDto>
)
