/*
 * Camera quality levels, serialized by their constant names.
 */
package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.serialization.Serializable

/**
 * 摄像头画质
 */
@Serializable
enum class CameraQuality {
    HD,
    ULTRA_HD
}
