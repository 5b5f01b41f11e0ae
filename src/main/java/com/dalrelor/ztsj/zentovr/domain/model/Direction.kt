/*
 * Serializable enum of the six control directions, including vertical UP and DOWN.
 */
package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.serialization.Serializable

/**
 * 控制方向枚举
 */
@Serializable
enum class Direction {
    FORWARD, BACKWARD, LEFT, RIGHT, UP, DOWN
}
