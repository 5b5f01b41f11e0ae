/*
 * Holds one device record as an immutable value that can be built or decoded from partial data.
 */
package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.serialization.Serializable

/**
 * Every property has a null default, so kotlinx.serialization treats each one as optional and
 * leaves missing keys null when decoding.
 */
@Serializable
data class DeviceItem(
    val id: Long? = null,
    val name: String? = null,
    val venueId: Long? = null,

    val status: String? = null,
    val image: String? = null,
    val liveRoomId: Long? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val coverImage: String? = null,
    val deviceSerial: String? = null,
    val voltage: Float? = null,
    val imageDeviceSerial: String? = null,
    val drivername: String? = null,
    val bkImageDeviceSerial: String? = null,
    val online: Boolean? = null
)
