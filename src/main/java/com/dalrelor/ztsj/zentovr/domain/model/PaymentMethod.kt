/*
 * Serializable set of four payment methods, encoded by constant name.
 */
package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class PaymentMethod {
    ALIPAY,
    WECHAT,
    APPLE_PAY,
    GOOGLE_PAY
}
