/*
 * Serializable record for one configuration entry, with every field nullable.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so decoding still succeeds when the JSON leaves out any key.
 */
@Serializable
data class SysInfoDto(
    val id: Long? = null,
    val configName: String? = null,
    val configKey: String? = null,
    val configValue: String? = null,
    val configType: String? = null,
    val isFrontend: String? = null,
    val remark: String? = null,
    val createBy: Long? = null,
    val updateBy: Long? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
)
