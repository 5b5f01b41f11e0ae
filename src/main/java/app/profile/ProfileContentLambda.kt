/*
 * Draws the profile header: a title, a circular avatar slot, and the username with a settings
 * button. Below these it shows ID, masked phone and member level lines, each replaced by a loading
 * text while the profile loads. ProfileContentLambda exposes this body through the three-argument
 * ColumnContent invoke. UserInfoCardItem is the list item that passes the same inputs to
 * UserInfoCard, along with a settings toggle over a shared expanded state.
 */
package app.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import app.ui.util.ColumnContent
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import com.dalrelor.ztsj.zentovr.domain.model.User

class ProfileContentLambda(
    private val user: User?,
    private val onEdit: () -> Unit,
    private val isLoadingProfile: Boolean,
    private val onSettingsClick: () -> Unit
) : ColumnContent {
    @Composable
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // The first argument must be a ColumnScope; any other value makes the cast throw
        // ClassCastException. The other two arguments are ignored.
        val columnScope = p1 as ColumnScope
        columnScope.UserInfoBody(onEdit)
    }

    /**
     * Receives the class's onEdit from invoke and reads the user and isLoadingProfile fields for
     * the avatar and detail lines.
     */
    @Composable
    private fun ColumnScope.UserInfoBody(onEdit: () -> Unit) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "个人信息",
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onBackground
            )
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 头像
                Surface(
                    modifier = Modifier.size(60.dp),
                    shape = CircleShape,
                    color = AppColors.primary.copy(alpha = 0.2f)
                ) {
                    // The avatar is drawn inside a 60dp circle tinted with primary at 20% alpha,
                    // and receives the user, the loading flag and the edit callback.
                    ProfileAvatar(user, isLoadingProfile, onEdit)
                }

                Spacer(modifier = Modifier.width(16.dp))

                // Weight 1f gives this column all the width left after the 60dp avatar and the
                // 16dp spacer.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The loading flag takes precedence over user data; once loading ends, a
                        // null user or a null username falls back to the not-logged-in
                        // placeholder.
                        Text(
                            text = if (isLoadingProfile) "加载中…" else (user?.username
                                ?: "未登录用户"),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onBackground
                        )
                        // Clicking only invokes the settings callback; in UserInfoCardItem that
                        // callback flips the expanded state.
                        TextButton(onClick = onSettingsClick) {
                            Text(text = "设置", color = AppColors.primary)
                            Icon(
                                imageVector = Icons.Default.KeyboardArrowDown,
                                contentDescription = "设置菜单",
                                tint = AppColors.primary,
                                modifier = Modifier
                                    .size(18.dp)
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = if (isLoadingProfile) "ID: 加载中…" else "ID: ${user?.id}",
                        fontSize = 14.sp,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    // Characters at indices 3 to 6 are replaced by four asterisks, so
                    // "12345678901" becomes "123****8901". The phone must have at least 7
                    // characters for replaceRange to succeed, and a null user or phone shows the
                    // unbound text.
                    Text(
                        text = if (isLoadingProfile) "手机号: 加载中…" else "手机号: ${
                            user?.phone?.replaceRange(
                                3,
                                7,
                                "****"
                            ) ?: "未绑定"
                        }",
                        fontSize = 14.sp,
                        color = MaterialTheme.colorScheme.onSurface
                    )

                    // The member level line ignores the loading flag and appears whenever a user
                    // is present. The smart cast lets user.memberLevel be read without a safe
                    // call.
                    if (user != null) {
                        Text(
                            text = "会员等级: Lv.${user.memberLevel}",
                            fontSize = 14.sp,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Profile list item that shows the user info card and toggles the settings menu through the
 * caller's expanded state.
 */
class UserInfoCardItem(
    private val user: User?,
    private val isLoadingProfile: Boolean,
    private val onEdit: () -> Unit,
    private val expanded: MutableState<Boolean>
) : ProfileListContent {
    /**
     * remember keeps one toggle lambda across recompositions. Because the lambda reads
     * expanded.value at click time, each click flips the current value: false becomes true, then
     * true becomes false.
     */
    @Composable
    override fun LazyItemScope.Content() {
        // 切换设置菜单的展开状态
        val onSettingsClick = remember { { expanded.value = !expanded.value } }
        UserInfoCard(user, onEdit, isLoadingProfile, onSettingsClick)
    }
}
