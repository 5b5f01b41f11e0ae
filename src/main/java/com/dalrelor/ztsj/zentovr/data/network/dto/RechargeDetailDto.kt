package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

/**
 * 充值明细 DTO
 */
@Serializable
data class RechargeDetailDto(
    val reqId: String? = null,
    val displayId: Long? = null,
    val amount: String? = null,
    val payType: String? = null,
    val payStatus: String? = null,
    val orderNo: String? = null,
    val createTime: String? = null,
    val updateTime: String? = null
)
