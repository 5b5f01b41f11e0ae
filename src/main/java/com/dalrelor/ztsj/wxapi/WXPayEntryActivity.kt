/*
 * Receives WeChat Pay callbacks. onCreate reads the app ID from manifest meta-data and hands the
 * launching intent to the SDK, which calls back onReq or onResp on this activity. Payment
 * responses are mapped to an error code and a message and published on SharedFlows.signalFlow.
 * Both callbacks end with finish(), so the activity shows no screen of its own.
 */
package com.dalrelor.ztsj.wxapi

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import app.ui.SharedFlows
import app.ui.WeChatResult
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 从 manifest meta-data 读取 WECHAT_APP_ID，读取失败时为空串
        var appId = ""
        try {
            val appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            appInfo.metaData?.getString("WECHAT_APP_ID")?.let { appId = it }
        } catch (_: Throwable) {
        }
        // handleIntent dispatches to onReq or onResp on this object, and those callbacks are where
        // the activity is closed.
        WXAPIFactory.createWXAPI(this, appId).handleIntent(intent, this)
    }
    
    override fun onReq(req: BaseReq) {
        finish()
    }
    
    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            val errCode = resp.errCode
            val message = when (errCode) {
                BaseResp.ErrCode.ERR_OK -> "微信支付成功"
                BaseResp.ErrCode.ERR_USER_CANCEL -> "用户取消微信支付"
                BaseResp.ErrCode.ERR_COMM -> "微信支付失败"
                else -> "微信支付结果：$errCode"
            }
            // 通过共享流把支付结果传给其他组件
            SharedFlows.signalFlow.tryEmit(WeChatResult(errCode, message))
        }
        finish()
    }
}
