/*
 * Serializable device package record; most fields, including enabled, price and nums, are held as
 * strings.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so decoding accepts JSON missing any field and leaves it null.
 */
@Serializable
data class DevicePackageDto(
    val id: Long? = null,
    val name: String? = null,
    val venueId: String? = null,
    val templateId: String? = null,
    val isEnabled: String? = null,
    val currentPrice: String? = null,
    val nums: String? = null,
    val type: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val createBy: Long? = null,
    val updateBy: Long? = null
)
