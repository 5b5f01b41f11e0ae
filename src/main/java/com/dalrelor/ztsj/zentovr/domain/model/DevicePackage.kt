package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.serialization.Serializable

/**
 * 设备套餐数据类
 */
@Serializable
data class DevicePackage(
    val id: Long,
    val name: String,
    val price: String,
    val minutes: Int,
    val type: String,
    val isEnabled: Boolean = true
)
