/*
 * Immutable user row in which only avatar is nullable, and points, level and time fields are Long.
 */
package com.dalrelor.ztsj.zentovr.database

data class User(
    val id: String,
    val nickname: String,
    val phone: String,
    val avatar: String?,
    val points: Long,
    val driving_time_minutes: Long,
    val member_level: Long,
    val registered_at: Long,
)
