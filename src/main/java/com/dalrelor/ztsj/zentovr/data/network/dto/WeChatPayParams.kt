/*
 * Holds WeChat Pay parameters decoded by kotlinx.serialization; no field has a default, so any
 * missing key makes decoding fail.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The package property is backtick-quoted because it is a Kotlin keyword; SerialName keeps its
 * JSON key as package.
 */
@Serializable
data class WeChatPayParams(
    val appid: String,
    val noncestr: String,
    @SerialName("package") val `package`: String,
    val partnerid: String,
    val prepayid: String,
    val sign: String,
    val timestamp: String,
)
