/*
 * Carries one named key/value configuration entry, keeping its value as text next to a separate
 * type string.
 */
package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.serialization.Serializable

/**
 * When serialized input leaves out a field that has a default, isFrontend becomes true and the
 * other optional fields become null.
 */
@Serializable
data class SystemConfig(
    val id: Long,
    val name: String,
    val key: String,
    val value: String,
    val type: String,
    val isFrontend: Boolean = true,
    val remark: String? = null,
    val createBy: Long? = null,
    val updateBy: Long? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
