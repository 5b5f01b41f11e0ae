/*
 * Serializable set of start, stop and four movement commands for a device.
 */
package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class DeviceCommand {
    START, STOP, FORWARD, BACKWARD, TURN_LEFT, TURN_RIGHT
}
