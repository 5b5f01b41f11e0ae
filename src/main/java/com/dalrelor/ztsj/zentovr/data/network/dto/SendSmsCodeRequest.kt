/*
 * Serializable body with two required, non-null strings: phone and scene.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class SendSmsCodeRequest(
    val phone: String,
    val scene: String
)
