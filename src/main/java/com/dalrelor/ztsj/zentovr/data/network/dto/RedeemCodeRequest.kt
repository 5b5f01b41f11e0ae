package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

/**
 * 兑换码请求 DTO
 */
@Serializable
data class RedeemCodeRequest(
    val code: String
)
