/*
 * Groups video width, height, framerate and bitrate, defaulting to 1280x720 at 30 frames and
 * bitrate 2,000,000.
 */
package com.dalrelor.ztsj.zentovr.domain.model

data class VideoStreamConfig(
    val width: Int = 1280,
    val height: Int = 720,
    val framerate: Int = 30,
    val bitrate: Int = 2_000_000
)
