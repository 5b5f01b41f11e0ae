/*
 * Immutable row type pairing a points amount and balance with user, type, description, optional
 * order id and creation time.
 */
package com.dalrelor.ztsj.zentovr.database

data class PointsRecord(
    val id: String,
    val user_id: String,
    val type: String,
    val amount: Long,
    val balance: Long,
    val description: String,
    val related_order_id: String?,
    val created_at: Long,
)
