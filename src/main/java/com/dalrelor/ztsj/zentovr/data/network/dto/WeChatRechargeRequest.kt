package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * 微信充值请求
 */
@Serializable
data class WeChatRechargeRequest(
    val amount: Int, // 金额
    @Required val product_name: String = "充值" // 商品名称
)
