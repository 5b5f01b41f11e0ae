/*
 * Control command kinds, serialized by their constant names.
 */
package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.serialization.Serializable

/**
 * 控制指令类型
 */
@Serializable
enum class ControlCommandType {
    STOP,
    EMERGENCY,
    MOVE,
    ROTATE
}
