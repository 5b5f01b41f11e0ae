package app.navigation

import android.graphics.RectF
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AndroidParagraph
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt
import com.dalrelor.ztsj.zentovr.domain.model.DrivingDetail
import com.dalrelor.ztsj.zentovr.domain.model.PaymentMethod
import com.dalrelor.ztsj.zentovr.domain.model.RankingUser
import com.dalrelor.ztsj.zentovr.domain.model.RechargeRecord
import io.ktor.client.engine.okhttp.OkHttpEngineKt
import io.ktor.http.URLBuilder
import io.ktor.http.URLParserKt
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt
import kotlinx.coroutines.future.FutureKt
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import app.devices.ui.AppIcons
import app.devices.ui.BooleanStateSetter
import app.history.DrivingDetailContent
import app.payment.RechargeStatusBadge
import app.profile.launchAvatarUpload
import app.profile.UserProfileViewModel
import app.theme.AppColors
import presentation.feedback.FeedbackAction
import presentation.feedback.FeedbackButtonContent
import presentation.feedback.FeedbackViewModel
import app.ui.util.DateFormatUtils
import app.ui.util.FormatUtils
import app.ui.util.NetworkImage

/**
 * Two-argument lambda whose behaviour is selected by [kind]; [payload] is the captured value.
 */
class ComposeLambda(val payload: Any?, val kind: Int) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every branch casts payload and both arguments to the types its kind expects, so a
        // mismatched combination throws ClassCastException. Kinds 7 to 12 pass the three values to
        // the named helper and return its result unchanged. Any kind not listed, including
        // negative ones or ones above 12, falls to the last branch.
        when (kind) {
            0 -> {
                val viewModel = payload as UserProfileViewModel
                val bytes = p1 as ByteArray
                val name = p2 as String
                return launchAvatarUpload(viewModel, bytes, name)
            }
            1 -> {
                val delimiters = payload as CharArray
                val sequence = p1 as CharSequence
                val startIndex = p2 as Int
                // Matching is case-sensitive and starts at startIndex. For example, delimiters
                // ",;" in "a,b" from index 0 give Pair(1, 1): the match position and a fixed
                // length of one character. It returns null when no delimiter appears at or after
                // startIndex.
                val index = sequence.indexOfAny(delimiters, startIndex, false)
                return if (index < 0) null else Pair(index, 1)
            }
            2 -> {
                val onAdd = payload as BooleanStateSetter
                // p2 carries the caller's change flags, which are passed through unchanged.
                renderComposable(p1 as Composer, p2 as Int) { EmptyStateCardContent(onAdd) }
                return Unit
            }
            3 -> {
                val detail = payload as DrivingDetail
                renderComposable(p1 as Composer, p2 as Int) { DrivingDetailContent(detail) }
                return Unit
            }
            4 -> {
                val viewModel = payload as FeedbackViewModel
                renderComposable(p1 as Composer, p2 as Int) { FeedbackTopBarAction(viewModel) }
                return Unit
            }
            5 -> {
                val record = payload as RechargeRecord
                renderComposable(p1 as Composer, p2 as Int) { RechargeDetailContent(record) }
                return Unit
            }
            6 -> {
                val user = payload as RankingUser
                renderComposable(p1 as Composer, p2 as Int) { RankingUserInitial(user) }
                return Unit
            }
            7 -> return SnapshotStateObserver.a(payload as SnapshotStateObserver, p1 as Set<*>, p2 as Snapshot)
            8 -> return AndroidParagraph.a(payload as TextInclusionStrategy, p1 as RectF, p2 as RectF)
            9 -> return SavedStateHandleSaverKt.b(payload as Saver<*, *>, p1 as SaverScope, p2 as MutableState<*>)
            10 -> return OkHttpEngineKt.b(payload as a3.v_2, p1 as String, p2 as String)
            11 -> return URLParserKt.a(payload as URLBuilder, p1 as String, p2 as List<*>)
            12 -> return SafeCollector_commonKt.a(payload as SafeCollector<*>, p1 as Int, p2 as g2.g_2)
            else -> return FutureKt.c(payload as CompletableDeferred<*>, p1, p2 as Throwable)
        }
    }
}

// Runs a composable body with the composer and change flags handed in by the caller.
@Suppress("UNCHECKED_CAST")
private fun renderComposable(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}

@Composable
private fun EmptyStateCardContent(onAdd: BooleanStateSetter) {
    Column(
        modifier = Modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("暂无设备", fontSize = 16.sp)
        Spacer(Modifier.height(8.dp))
        Text("点击右上角“添加”绑定设备", color = AppColors.textPrimary, fontSize = 12.sp)
        Spacer(Modifier.height(16.dp))
        OutlinedButton(onClick = onAdd, content = AppIcons.emptyStateButtonContent)
    }
}

@Composable
private fun FeedbackTopBarAction(viewModel: FeedbackViewModel) {
    // This is keyed on viewModel, so a different ViewModel gets a fresh action instead of one
    // bound to the old instance.
    val onClick = remember(viewModel) { FeedbackAction(viewModel, 2) }
    TextButton(onClick = onClick, content = FeedbackButtonContent.actionContent)
}

@Composable
private fun RechargeDetailContent(record: RechargeRecord) {
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // The timestamp is read as epoch milliseconds and shown in the device's current time
            // zone, so the same record can show different wall-clock times on devices in different
            // zones. monthNumber is 1 to 12.
            val createdAt = Instant.fromEpochMilliseconds(record.createdAt)
                .toLocalDateTime(TimeZone.currentSystemDefault())
            Text(
                FormatUtils.formatDateTime(
                    createdAt.year,
                    createdAt.monthNumber,
                    createdAt.dayOfMonth,
                    createdAt.hour,
                    createdAt.minute,
                    createdAt.second
                ),
                color = Color(0x99000000),
                fontSize = 12.sp
            )
            Spacer(Modifier.height(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        "电池购买",
                        color = Color(0xFF477AFF),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // The when has no else branch, so adding a PaymentMethod constant will not
                    // compile until a label is added here.
                    val methodText = when (record.paymentMethod) {
                        PaymentMethod.ALIPAY -> "支付宝支付"
                        PaymentMethod.WECHAT -> "微信支付"
                        PaymentMethod.APPLE_PAY -> "Apple Pay"
                        PaymentMethod.GOOGLE_PAY -> "Google Pay"
                    }
                    Text(methodText, color = Color(0x99000000), fontSize = 12.sp)
                }
                Text(
                    FormatUtils.formatAmount(record.amount).toString(),
                    color = Color(0xFF333333),
                    fontSize = 18.sp
                )
            }
        }
        // The badge sits outside the weighted column, so it keeps its own width and the text
        // column takes the rest.
        RechargeStatusBadge(record.status)
    }
}

@Composable
private fun RankingUserInitial(user: RankingUser) {
    Box(contentAlignment = Alignment.Center) {
        Text(
            user.username.take(1),
            color = AppColors.primary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
