/*
 * Three zone kinds, serialized by kotlinx.serialization under their constant names.
 */
package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class Zone { FREE, VIP, PAID }
