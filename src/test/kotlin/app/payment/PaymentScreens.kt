package app.payment

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import app.testing.click
import app.testing.text
import app.testing.texts
import com.tencent.mm.opensdk.channel.a.b as WeChatChecksum
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelpay.PayResp

// Helpers of the payment area's tests.

/** Opens one of the payment screens from its row on the Profile tab ("充值", "充值记录", "驾驶明细"). */
fun ComponentActivity.openFromProfile(row: String) {
    waitFor("我的")
    if ("稍后再说" in texts()) click("稍后再说")
    click("我的")
    waitFor(row)
    click(row)
}

/** Settles until [text] is on screen, for at most [millis]; fails if it never shows. */
fun ComponentActivity.waitFor(text: String, millis: Long = 10_000) {
    var waited = 0L
    while (text !in texts(250)) {
        waited += 250
        check(waited < millis) { "no \"$text\" within $millis ms: ${texts()}" }
    }
}

/**
 * The Intent that WeChat sends to the app's WXPayEntryActivity with a payment answer: the SDK's
 * envelope (token, sender package, SDK version and the checksum the SDK checks) around PayResp.
 */
fun weChatPayAnswer(errCode: Int): Intent {
    val content = "weixin://sendresp"
    val sender = "com.tencent.mm"
    val bundle = Bundle().also { PayResp().apply { this.errCode = errCode }.toBundle(it) }
    return Intent().putExtras(bundle)
        .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        .putExtra("_mmessage_content", content)
        .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
        .putExtra("_mmessage_appPackage", sender)
        .putExtra("_mmessage_checksum", WeChatChecksum.a(content, Build.SDK_INT, sender))
}
