/*
 * Holds one venue record that kotlinx.serialization decodes from and encodes to serialized data.
 */
package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and name have no default, so decoding fails when either key is missing, while any other
 * absent key becomes null. The three count fields use snake_case keys such as online_count; the
 * other fields use their property names as keys.
 */
@Serializable
data class Venue(
    val id: Long,
    val channelId: String? = null,
    val bigzoneId: String? = null,
    val name: String,
    val coverImage: String? = null,
    val description: String? = null,
    val showLiveStream: String? = null,
    val inviteCode: String? = null,
    val businessHours: String? = null,
    val liveLink: String? = null,
    val kefuLink: String? = null,
    val password: String? = null,
    val gpsLocation: String? = null,
    val status: String? = null,
    val playerName: String? = null,
    val headImg: String? = null,
    val images: String? = null,
    val tags: String? = null,
    val walletId: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val createBy: Long? = null,
    val updateBy: Long? = null,
    @SerialName("online_count") val onlineCount: Int? = null,
    @SerialName("running_count") val runningCount: Int? = null,
    @SerialName("total_count") val totalCount: Int? = null
)
