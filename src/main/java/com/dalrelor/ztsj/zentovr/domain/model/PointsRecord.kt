package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.datetime.Clock
import kotlinx.serialization.Serializable

/**
 * 积分变动记录 App 通用模型
 */
@Serializable
data class PointsRecord(
    val id: String,
    val userId: String,
    val type: PointsType,
    val amount: Long,
    val balance: Long,          // 变动后余额
    val description: String,
    val relatedOrderId: String? = null,
    val createdAt: Long = Clock.System.now().toEpochMilliseconds()
)
