// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk), which is not served here. It is billing:
// it never pays. payV2 answers in the SDK's result format (resultStatus / memo / result) with
// resultStatus "6001", the SDK's code for a payment the user cancelled, so no order is ever paid.
package com.alipay.sdk.app

import android.app.Activity

class PayTask(@Suppress("unused") private val activity: Activity) {
    fun payV2(orderInfo: String, isShowPayLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to "6001", "memo" to "用户中途取消", "result" to "")
}
