package com.dalrelor.ztsj.zentovr.database

/**
 * 驾驶记录实体
 */
data class DrivingRecord (
    val id: String,
    val user_id: String,
    val device_id: String,
    val device_name: String,
    val live_room_id: String,
    val live_room_name: String,
    val duration_minutes: Long,
    val points_consumed: Long,
    val start_time: Long,
    val end_time: Long,
    val created_at: Long
)
