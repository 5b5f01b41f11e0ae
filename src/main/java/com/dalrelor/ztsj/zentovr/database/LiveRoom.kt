/*
 * Immutable live room record; is_live and device counts are Long, while streamer avatar and
 * description may be null.
 */
package com.dalrelor.ztsj.zentovr.database

data class LiveRoom (
    val id: String,
    val name: String,
    val streamer_name: String,
    val streamer_avatar: String?,
    val is_live: Long,
    val total_devices: Long,
    val available_devices: Long,
    val active_devices: Long,
    val zone: String,
    val description: String?,
    val created_at: Long
)
