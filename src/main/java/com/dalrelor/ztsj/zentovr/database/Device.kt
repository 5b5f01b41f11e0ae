/*
 * Immutable device record linked to a live room by id; controller fields may be null.
 */
package com.dalrelor.ztsj.zentovr.database

data class Device (
    val id: String,
    val name: String,
    val live_room_id: String,
    val type: String,
    val color: String,
    val status: String,
    val battery_level: Long,
    val camera_quality: String,
    val controller_id: String?,
    val control_start_time: Long?
)
