/*
 * Serializable banner record; id and imageUrl must be present, while the jump and sort fields
 * default to null.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class BannerDto(
    val id: Long,
    val imageUrl: String,
    val jumpUrl: String? = null,
    val jumpType: String? = null,
    val sort: String? = null,
)
