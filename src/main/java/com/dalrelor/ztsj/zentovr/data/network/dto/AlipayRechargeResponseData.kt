/*
 * Serializable payload with one payParams string, which has no default and so must be present.
 */
package com.dalrelor.ztsj.zentovr.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class AlipayRechargeResponseData(
    val payParams: String // Alipay payment parameters
)
