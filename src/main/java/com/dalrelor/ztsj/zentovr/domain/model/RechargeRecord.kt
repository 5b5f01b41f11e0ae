/*
 * Holds one recharge payment: the money amount, the points it grants, the payment method, the
 * status, optional transaction data and creation and completion times in epoch milliseconds.
 */
package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.datetime.Clock
import kotlinx.serialization.Serializable

/**
 * A new record starts as PENDING, and if createdAt is left out when building or decoding one, it
 * takes the current time from Clock.System.
 */
@Serializable
data class RechargeRecord(
    val id: String,
    val userId: String,
    val amount: Double,  // 金额
    val points: Long,  // 点数
    val paymentMethod: PaymentMethod,
    val status: PaymentStatus = PaymentStatus.PENDING,
    val transactionId: String? = null,  // 交易ID
    val payParams: String? = null,  // 支付参数
    val createdAt: Long = Clock.System.now().toEpochMilliseconds(),
    val completedAt: Long? = null
)
