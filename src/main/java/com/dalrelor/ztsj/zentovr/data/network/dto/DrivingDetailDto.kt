package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 驾驶明细数据传输对象
 */
@Serializable
data class DrivingDetailDto(
    @SerialName("id") val id: Long? = null,
    @SerialName("orderId") val orderId: String? = null,
    @SerialName("sessionId") val sessionId: String? = null,
    @SerialName("customerId") val customerId: Long? = null,
    @SerialName("customerName") val customerName: String? = null,
    @SerialName("fee") val fee: String? = null, // 接口返回金额字符串
    @SerialName("billingUnit") val billingUnit: String? = null,
    @SerialName("type") val type: String? = null,
    @SerialName("createTime") val createTime: String? = null,
    @SerialName("endTime") val endTime: String? = null,
    @SerialName("startTime") val startTime: String? = null,
    @SerialName("note") val note: String? = null,
    @SerialName("deviceName") val deviceName: String? = null,
    @SerialName("coverImg") val coverImg: String? = null
)
