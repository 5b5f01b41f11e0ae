package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.serialization.Serializable

/**
 * 积分排行榜用户
 */
@Serializable
data class RankingUser(
    val rank: Int,
    val userId: String,
    val username: String,
    val avatar: String? = null,
    @kotlinx.serialization.Serializable(with = PointsAsLongSerializer::class)
    val totalPoints: Long
)
