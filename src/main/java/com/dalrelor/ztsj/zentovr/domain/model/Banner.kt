package com.dalrelor.ztsj.zentovr.domain.model

/**
 * Banner 数据类
 */
data class Banner(
    val id: Long,
    val imageUrl: String,
    val jumpUrl: String?,
    val jumpType: String?,
    val sort: String?
)
