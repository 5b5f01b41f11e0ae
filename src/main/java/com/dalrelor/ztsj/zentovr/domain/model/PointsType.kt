package com.dalrelor.ztsj.zentovr.domain.model

import kotlinx.serialization.Serializable

/**
 * 积分变动类型 App 通用模型
 */
@Serializable
enum class PointsType {
    /**
     * Serialized by constant name, so renaming any value changes its JSON form.
     */
    RECHARGE,   // 充值获得
    REDEEM,     // 兑换码获得
    CONSUME,    // 消费
    REFUND      // 退款获得
}
