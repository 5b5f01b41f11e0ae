/*
 * Holds a serializable user record whose balances, points and minutes are stored as strings.
 * Computed properties parse those strings into numbers on each read, falling back to zero when a
 * value does not parse.
 */
package com.dalrelor.ztsj.zentovr.domain.model

import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class User(
    val id: Long,
    val username: String,
    val avatar: String = "",
    val phone: String,
    val batteryBalance: String = "0.00",
    val totalChargeAmount: String = "0.00",
    val energyBalance: String = "0",
    val fixedPassMinutes: String = "0",
    val status: String = "1",
    val email: String = "",
    val inviteCode: String = "",
    val pid: String = "0",
    val vid: String = "0",
    val cid: String = "0",
    val createdAt: String = "",
    val updatedAt: String = "",
    val createBy: Long = 0,
    val updateBy: Long = 0
) {
    val balance: Double get() = batteryBalance.toDoubleOrNull() ?: 0.0
    val drivingTimeMinutes: Long get() = fixedPassMinutes.toLongOrNull() ?: 0L
    val nickname: String get() = username.ifEmpty { "" + id }
    /**
     * Thresholds are checked from highest to lowest, so 1999 points gives level 2 and 2000 gives
     * level 3.
     */
    val memberLevel: Int get() = when {
        points >= 10000 -> 5
        points >= 5000 -> 4
        points >= 2000 -> 3
        points >= 500 -> 2
        else -> 1
    }
    val points: Long get() = energyBalance.toLongOrNull() ?: 0L

    /**
     * An empty or non-ISO createdAt makes Instant.parse throw, so the current time is returned
     * instead and the value can change between reads.
     */
    val registeredAt: Long get() {
        return try {
            val instant = Instant.parse(createdAt)
            instant.toEpochMilli()
        } catch (_: Exception) {
            Instant.now().toEpochMilli()
        }
    }
}
