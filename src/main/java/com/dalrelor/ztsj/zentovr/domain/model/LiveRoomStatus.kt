package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.serialization.Serializable

/**
 * 场馆状态
 */
@Serializable
enum class LiveRoomStatus {
    /**
     * Serialized by constant name, so renaming an entry breaks existing encoded data.
     */
    OPERATING,    // 运营中
    CLOSED,      // 已关闭
    EDITING,     // 修改中
    DISABLED     // 禁用
}
