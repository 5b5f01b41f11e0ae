package com.dalrelor.ztsj.zentovr.presentation.utils

import android.app.Activity
import android.os.Bundle
import app.ui.SharedFlows
import app.ui.WeChatResult
import com.dalrelor.ztsj.zentovr.data.network.dto.WeChatPayParams
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.serialization.json.Json

/**
 * Builds a PayReq from the order's parameters (EXTRA_PARAMS_JSON, a WeChatPayParams as JSON) and
 * sends it to WeChat, then finishes. WeChat answers later through WXPayEntryActivity. Code 10 tells
 * the recharge screen the request went out; when it cannot go out (no parameters, or no WeChat app
 * to take it) the screen gets a failure, so it does not wait for an answer that will never come.
 */
class WeChatPayActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sent = try {
            val params = Json.decodeFromString(
                WeChatPayParams.serializer(),
                intent.getStringExtra(EXTRA_PARAMS_JSON) ?: ""
            )
            val api = WXAPIFactory.createWXAPI(this, params.appid)
            val req = PayReq().apply {
                appId = params.appid
                partnerId = params.partnerid
                prepayId = params.prepayid
                packageValue = params.`package`
                nonceStr = params.noncestr
                timeStamp = params.timestamp
                sign = params.sign
            }
            api.sendReq(req)
        } catch (_: Throwable) {
            false
        }
        SharedFlows.signalFlow.tryEmit(
            if (sent) WeChatResult(10, null) else WeChatResult(BaseResp.ErrCode.ERR_COMM, null)
        )
        finish()
    }

    companion object {
        const val EXTRA_PARAMS_JSON = "EXTRA_PARAMS_JSON"
    }
}
