/*
 * Serializable Alipay recharge body holding an Int amount plus a product name.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AlipayRechargeRequest(
    @SerialName("amount")
    val amount: Int,
    @SerialName("product_name")
    val product_name: String = "充值"
){
    /**
     * Kotlin calls that pass only amount resolve here, so product_name becomes 电池购买.
     */
    constructor(amount: Int): this(amount, "电池购买")
}
