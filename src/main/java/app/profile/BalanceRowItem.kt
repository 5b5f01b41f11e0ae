/*
 * Lays out one profile list item: a balance card and a points card side by side, followed by a
 * 12dp gap before the next item.
 */
package app.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.BalanceDisplayCard
import app.ui.compose.PointsDisplayCard
import com.dalrelor.ztsj.zentovr.domain.model.User

class BalanceRowItem(private val user: User?, private val currentTotalPoints: Long):ProfileListContent {
    @Composable
    override fun LazyItemScope.Content() {
        // 余额信息卡片
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min), // 关键：确保高度由内容决定
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each card has weight 1f, so the two split the width left after the 16dp spacing
            // equally. Because the Row is measured at IntrinsicSize.Min, fillMaxHeight stretches
            // both cards to the taller card's height. The balance shows "0.00" when the user or
            // its balance is null.
            BalanceDisplayCard(
                balance = user?.batteryBalance ?: "0.00",
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight() // 填满父Row的高度
            )
            PointsDisplayCard(
                points = currentTotalPoints,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight() // 填满父Row的高度
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
    }
}
