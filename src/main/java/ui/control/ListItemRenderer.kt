/*
 * Builds one Compose list or grid entry from a mixed list of items, choosing the layout by the
 * renderer's kind. A list creates a renderer holding the items, the payload and the kind, then
 * calls it once for each index. Each call casts the element at that index and the payload to the
 * types its branch expects. It then either lays out a row itself or passes the values to a card
 * composable. The scope argument is never read.
 */
package ui.control

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.liveroom.ui.DeviceCard
import app.liveroom.ui.LiveRoomGridCard
import app.ranking.screen.RankingUserItem
import app.theme.AppColors
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom
import com.dalrelor.ztsj.zentovr.domain.model.RankingUser
import presentation.feedback.FeedbackLambda

/**
 * 列表项渲染器，统一将不同实体（小车、直播间、排行榜用户）投影为列表/网格项。
 *
 * 通过 [kind] 区分渲染分支：`0` 使用专用横向卡片，`1` 与 `2` 委托给各自的卡片组件，其余情况回退到排行榜用户项。
 *
 * @param items 待渲染的数据列表，元素类型由 [kind] 决定。
 * @param payload 各分支使用的附加数据：点击回调，或排行榜分支中的当前用户。
 * @param kind 渲染分支标识，决定使用哪一类卡片组件。
 */
class ListItemRenderer(val items: List<Any?>, val payload: Any?, val kind: Int) {
    /**
     * 渲染 [index] 处的列表项；[scope] 为所在列表或网格的项作用域。
     */
    @Composable
    operator fun invoke(scope: Any?, index: Int) {
        if (kind == 0) {
            // 专用横向卡片
            val idx = index
            // The payload must be the Device click callback. Because of type erasure, this cast
            // only checks that it is a one-argument function.
            val cb = payload as ((Device) -> Unit)
            // A null or non-Device element at this index fails the cast while composing.
            val d = items[idx] as Device
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // 左侧裁切车辆照片区域 72dp 正方形
                Box(
                    modifier = Modifier
                        .size(72.dp)
                        .background(AppColors.surface),
                    contentAlignment = Alignment.Center
                ) {
                    // The cover is read once so that the blank check and the image model use the
                    // same value.
                    val cover = d?.coverImage
                    // A null, empty or whitespace-only cover shows the text placeholder instead of
                    // loading an image.
                    if (!cover.isNullOrBlank()) {
                        coil.compose.AsyncImage(
                            model = d?.coverImage,
                            contentDescription = "小车照片",
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                            Text(text = "暂无照片", color = AppColors.textSecondary)
                        }
                    }
                }
                Spacer(Modifier.width(12.dp))
                // Weight 1f gives the text column all the width left between the 72dp photo plus
                // its 12dp gap and the button.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(text = d.name, color = AppColors.primary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                    Spacer(Modifier.height(4.dp))
                    // The serial is upper-cased only for display; for example, ab12 is shown as
                    // AB12.
                    Text(text = "序列号：${d?.deviceSerial?.uppercase()}", color = AppColors.textSecondary, fontSize = 12.sp)
                }
                // 右侧操作按钮
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                    // A click passes this row's device to the callback held in the payload.
                    androidx.compose.material3.Button(
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppColors.primary,
                        ),
                        onClick = { d?.let { cb(it) } }) { Text(text = "查看详情", color = AppColors.surface, style = androidx.compose.ui.text.TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium)) }
                }
            }
        } else if (kind == 1) {
            val cb = payload as ((Device) -> Unit)
            val d = items[index] as Device
            // The lambda wraps the callback so that the card's click handler needs no argument and
            // always reports this device.
            DeviceCard(d, onClick = { cb(d) })
        } else if (kind == 2) {
            val cb = payload as ((LiveRoom) -> Unit)
            val r = items[index] as LiveRoom
            // Keying remember on both the callback and the room keeps the same FeedbackLambda
            // across recompositions and builds a new one only when either value changes.
            LiveRoomGridCard(r, remember(cb, r) { FeedbackLambda(2, cb, r) })
        } else {
            // 排行榜用户项，首项名次为 4
            val idx = index
            val u = items[idx] as RankingUser
            // The rank is the index plus 4, so the element at index 5 is shown as rank 9.
            val rank = idx + 4
            // The payload may be null. The safe call avoids throwing in that case, and the
            // highlight then depends only on the userId comparison.
            val current = payload as RankingUser?
            RankingUserItem(user = u, rank = rank, isCurrentUser = current?.userId == u.userId)
        }
    }
}
