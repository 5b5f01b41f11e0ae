/*
 * Immutable recharge row: transaction_id and completed_at may be null, while created_at is always
 * set.
 */
package com.dalrelor.ztsj.zentovr.database

data class RechargeRecord(
    val id: String,
    val user_id: String,
    val amount: Double,
    val points: Long,
    val payment_method: String,
    val status: String,
    val transaction_id: String?,
    val created_at: Long,
    val completed_at: Long?,
)
