/*
 * Implements one three-argument function object whose integer kind, fixed at construction, selects
 * which fixed body runs on every call. Kinds 0 to 19 cast the first argument to RowScope or
 * LazyItemScope and pass it, with the other two arguments, to the private content helper, which
 * runs a small composable body such as a label, a heading or a spacer. Kinds 20 to 22, and every
 * other value, forward the three arguments, cast to the types each member takes, to
 * Operation.TestOperation or HttpRequestRetryConfig. Calls share no state, and an argument of the
 * wrong type fails at its cast.
 */
package app.liveroom.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.changelist.Operation
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpRetryShouldRetryContext
import io.ktor.client.request.HttpRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse

/**
 * 多个无捕获的 Compose 内容 lambda 与回调合并为一个类，按 kind 分派；
 * 参数依次为接收者、Composer 与 changed 标志（或回调的三个参数）。
 */
class LambdaDispatcher(private val kind: Int) :
    (Any?, Any?, Any?) -> Any? {
    /**
     * The result is Unit for kinds 0 to 19, since content returns nothing; otherwise it is
     * whatever the called member returns, passed back unchanged.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        when (kind) {
        // Kinds whose receiver is RowScope render inside a row, so each body is just the Text
        // shown there.
        0 -> content(p1 as RowScope, p2, p3) {
                    Text("进入直播", fontSize = 10.sp, lineHeight = 10.sp)
                }
        // Centres a secondary-coloured note in a full-width box with 24dp of padding above and
        // below.
        1 -> content(p1 as LazyItemScope, p2, p3) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 24.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("没有更多数据", color = AppColors.textSecondary)
                }
            }
        2 -> content(p1 as RowScope, p2, p3) {
                        Text("返回")
                    }
        // Kinds 3 and 5 render the same text, as do 4 and 6, and also 10, 16 and 19; the kinds
        // stay distinct, so a caller that picks a kind still gets the same output as before.
        3 -> content(p1 as RowScope, p2, p3) { Text("立即开始") }
        4 -> content(p1 as RowScope, p2, p3) { Text("重试") }
        5 -> content(p1 as RowScope, p2, p3) { Text("立即开始") }
        6 -> content(p1 as RowScope, p2, p3) { Text("重试") }
        7 -> content(p1 as RowScope, p2, p3) { Text("我知道了") }
        8 -> content(p1 as LazyItemScope, p2, p3) {
                Text(
                    "电池管理",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        9 -> content(p1 as RowScope, p2, p3) { Text("兑换") }
        10 -> content(p1 as RowScope, p2, p3) { Text("取消") }
        11 -> content(p1 as LazyItemScope, p2, p3) {
                Text(
                    "记录查看",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        12 -> content(p1 as LazyItemScope, p2, p3) {
                Text(
                    "账号设置",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        // A blank 80dp-high list item, with no visible content.
        13 -> content(p1 as LazyItemScope, p2, p3) { Spacer(Modifier.height(80.dp)) }
        14 -> content(p1 as RowScope, p2, p3) { Text("编辑🖊️", fontSize = 12.sp) }
        15 -> content(p1 as RowScope, p2, p3) { Text("保存") }
        16 -> content(p1 as RowScope, p2, p3) { Text("取消") }
        17 -> content(p1 as LazyItemScope, p2, p3) { Spacer(Modifier.height(16.dp)) }
        18 -> content(p1 as RowScope, p2, p3) { Text("确认") }
        19 -> content(p1 as RowScope, p2, p3) { Text("取消") }
        // The three arguments are cast in order to Applier, SlotWriter and RememberManager before
        // the call.
        20 -> Operation.TestOperation.a(
                p1 as Applier<*>, p2 as SlotWriter, p3 as
                RememberManager,
                )
        // Kind 21 and the else branch take the same argument types but call different members.
        21 -> HttpRequestRetryConfig.f(
                p1 as HttpRetryShouldRetryContext,
                p2 as HttpRequest, p3 as HttpResponse,
                )
        // Unlike kind 21, this branch receives the request builder and a Throwable rather than a
        // sent request and its response.
        22 -> HttpRequestRetryConfig.h(
                p1 as HttpRetryShouldRetryContext,
                p2 as HttpRequestBuilder,
                p3 as Throwable,
                )
        else -> HttpRequestRetryConfig.c(p1 as HttpRetryShouldRetryContext, p2 as HttpRequest, p3 as HttpResponse)
    }
}

/** 以编译后的 (接收者, Composer, changed) 形式调用可组合内容。 */
@Suppress("UNCHECKED_CAST")
private fun <S> content(scope: S, composer: Any?, changed: Any?, body: @Composable S.() -> Unit) {
    (body as (S, Composer, Int) -> Unit)(scope, composer as Composer, changed as Int)
}
