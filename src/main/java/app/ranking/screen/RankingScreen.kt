/*
 * Renders a leaderboard from an already-ordered list of RankingUser. RankingScreen chooses, in
 * priority order, between a loading indicator, the ranked list and an empty state. When there is
 * data, the first three entries go to TopThreeSection, which lays out TopRankingUserCard podium
 * cards. The rest go to a lazy list of RankingUserItem rows numbered from 4. Ranks come from list
 * position, not from points, so the caller must supply the list in ranking order, and the current
 * user is highlighted only in the rows below the podium.
 */
package app.ranking.screen

import app.theme.AppColors
import app.ui.compose.emptyStateView
import app.ui.compose.loadingView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalrelor.ztsj.zentovr.domain.model.RankingUser

/**
 * Stateless screen: the caller owns the list, the loading flag and the refresh action, and
 * onRefresh is invoked only from the empty state's action button.
 */
@Composable
fun RankingScreen(
    rankingUsers: List<RankingUser>, user: RankingUser?, isLoading: Boolean,
    onRefresh: () -> Unit, modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxSize().background(AppColors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Branch order matters: isLoading is checked first, so a non-empty list stays hidden while
        // a reload is in progress.
        when {
            isLoading -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                loadingView(message = "加载排行榜...")
            }
            rankingUsers.isNotEmpty() -> {
                // Keyed on rankingUsers, both slices are recomputed only when a list not equal to
                // the previous one arrives. With five users, topThree holds entries 0 to 2 and
                // others holds entries 3 and 4. With two users, topThree holds both and others is
                // empty.
                val topThree = remember(rankingUsers) { rankingUsers.take(3) }
                val others = remember(rankingUsers) { rankingUsers.drop(3) }
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // 前三名头部区域
                    if (topThree.isNotEmpty()) item {
                        // The podium is a single lazy item, so it scrolls away together with the
                        // rows below it.
                        TopThreeSection(topThree)
                    }
                    // 第三名以后的列表
                    items(others.withIndex().toList()) { (index, rankingUser) ->
                        // 前三名已在头部显示，列表从第四名开始
                        val rank = index + 4
                        // index counts within others, so index 0 is the fourth user overall and
                        // gets rank 4. No key is given to items, so rows are identified by
                        // position.
                        RankingUserItem(
                            user = rankingUser,
                            rank = rank,
                            isCurrentUser = rankingUser.userId == user?.userId
                        )
                    }
                }
            }
            else -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Reached only when not loading and the list is empty; the action button triggers
                // onRefresh.
                emptyStateView(emoji = "🏆", title = "暂无排行数据", subtitle = "还没有用户上榜", actionText = "刷新", onAction = onRefresh)
            }
        }
    }
}

@Composable
fun RankingUserItem(
    user: RankingUser, rank: Int, isCurrentUser: Boolean, modifier: Modifier = Modifier
) {
    // The current user's row gets a primary tint and drops the border, while every other row is
    // white with a faint outline.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = if (isCurrentUser) AppColors.primary.copy(0.1f) else androidx.compose.ui.graphics.Color.White,
        shadowElevation = 0.dp,
        border = if (isCurrentUser) null else BorderStroke(1.dp, AppColors.textSecondary.copy(0.1f))
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // 排名徽章
            Surface(
                modifier = Modifier.size(40.dp),
                shape = CircleShape,
                color = when (rank) {
                    // RankingScreen passes only ranks from 4 upward, so for those rows the else
                    // branch applies.
                    1 -> AppColors.gold.copy(0.2f); 2 -> Color(0xFFC0C0C0).copy(0.2f); 3 -> Color(0xFFCD7F32).copy(0.2f); else -> AppColors.primary.copy(0.2f)
                }
            ) {
                Box(contentAlignment = Alignment.Center) {
                    // The badge text uses the same rank colour at full opacity that the circle
                    // uses at 20 percent.
                    Text("$rank", fontSize = 16.sp, color = when (rank) { 1 -> AppColors.gold; 2 -> Color(0xFFC0C0C0); 3 -> Color(0xFFCD7F32); else -> AppColors.primary }, fontWeight = FontWeight.Bold)
                }
            }
            // weight(1f) gives the name and points column the width left after the 40dp badge and
            // spacing.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // A blank or whitespace-only username shows a fallback label instead of an empty
                // line.
                Text(user.username.takeIf { it.isNotBlank() } ?: "未知用户", fontSize = 16.sp, color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold)
                Text("${user.totalPoints}电池", fontSize = 14.sp, color = AppColors.textSecondary)
            }
        }
    }
}

@Composable
fun TopRankingUserCard(rankingUser: RankingUser, rank: Int, modifier: Modifier = Modifier) {
    // Rank picks the emoji and colour, and any rank outside 1 to 3 falls back to a generic medal
    // with the secondary text colour.
    val (emoji, medalColor, medalSize) = when (rank) {
        1 -> Triple("👑", AppColors.gold, 100.dp)
        2 -> Triple("🥈", androidx.compose.ui.graphics.Color(0xFFC0C0C0), 85.dp)
        3 -> Triple("🥉", androidx.compose.ui.graphics.Color(0xFFCD7F32), 75.dp)
        else -> Triple("🏅", AppColors.textSecondary, 70.dp)
    }
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // First place gets a larger emoji, circle and number, so its card stands taller than the
        // other two.
        Text(emoji, fontSize = if (rank == 1) 32.sp else 24.sp)
        Spacer(modifier = Modifier.height(8.dp))
        Surface(modifier = Modifier.size(if (rank == 1) 60.dp else 50.dp), shape = CircleShape, color = medalColor.copy(0.2f)) {
            Box(contentAlignment = Alignment.Center) {
                Text("$rank", fontSize = if (rank == 1) 24.sp else 20.sp, color = medalColor, fontWeight = FontWeight.Bold)
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // Unlike the row item, no fallback is applied here to a blank name, and maxLines keeps a
        // long name from adding lines to the card.
        Text(rankingUser.username, fontSize = 14.sp, color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center, maxLines = 1)
        Text("${rankingUser.totalPoints}电池", fontSize = 12.sp, color = medalColor, fontWeight = FontWeight.Medium)
    }
}

@Composable
fun TopThreeSection(topThree: List<RankingUser>, modifier: Modifier = Modifier) {
    // The frame matches the style of a RankingUserItem that is not highlighted.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = androidx.compose.ui.graphics.Color.White,
        shadowElevation = 0.dp,
        border = BorderStroke(1.dp, AppColors.textSecondary.copy(0.1f))
    ) {
        // Cards are placed second, first, third and aligned at the bottom, so the taller
        // first-place card sits in the middle on a shared base. getOrNull skips missing places:
        // with two users, second and first each take half the width, and with one user, first
        // place fills the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // 第二名
            topThree.getOrNull(1)?.let { secondPlace ->
                TopRankingUserCard(
                    rankingUser = secondPlace,
                    rank = 2,
                    modifier = Modifier.weight(1f)
                )
            }

            // 第一名（居中）
            topThree.getOrNull(0)?.let { firstPlace ->
                TopRankingUserCard(
                    rankingUser = firstPlace,
                    rank = 1,
                    modifier = Modifier.weight(1f)
                )
            }

            // 第三名
            topThree.getOrNull(2)?.let { thirdPlace ->
                TopRankingUserCard(
                    rankingUser = thirdPlace,
                    rank = 3,
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}
