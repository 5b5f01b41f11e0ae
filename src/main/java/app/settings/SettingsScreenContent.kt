/*
 * Draws the settings screen body inside a scaffold's padding: a card of setting entries separated
 * by dividers, then the logout button and a footer. Each click handler is created inside remember,
 * so the same handler object survives recomposition; the keys name the captured values whose
 * change should rebuild it. The update check and cache clearing go through SettingsAction kinds 3
 * and 0. The account-deletion entry and the logout button hand dialogState and confirmState to
 * ShowDialogAction.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import app.login.ActionLambda

/**
 * Holds every dependency of the body as a constructor property, so an instance can be called with
 * the scaffold padding like a function.
 */
internal class SettingsScreenContent(
    val modifier: Modifier,
    val loading: Boolean,
    val uriHandler: UriHandler,
    val onFeedback: () -> Unit,
    val kefuWeixin: State<String?>,
    val scope: CoroutineScope,
    val viewModel: SettingsViewModel,
    val dialogState: MutableState<Boolean>,
    val snackbarState: SnackbarHostState,
    val confirmState: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The padding comes after background in the chain, so the background fills the whole area
        // while the children are inset.
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Card(
                Modifier.fillMaxWidth().padding(16.dp),
                RoundedCornerShape(12.dp),
                CardDefaults.cardColors(MaterialTheme.colorScheme.surface),
                CardDefaults.cardElevation(2.dp),
            ) {
                Column(Modifier.fillMaxWidth(), Arrangement.Top, Alignment.Start) {
                    SettingItem(
                        title = "隐私政策",
                        onClick = remember(uriHandler) { OpenLinkAction(uriHandler, 0) },
                    )
                    HorizontalDivider()
                    SettingItem(
                        title = "用户协议",
                        onClick = remember(uriHandler) { OpenLinkAction(uriHandler, 1) },
                    )
                    HorizontalDivider()
                    // onFeedback is passed through unchanged, so whether it stays the same object
                    // is up to the caller.
                    SettingItem(
                        title = "意见反馈",
                        onClick = onFeedback,
                    )
                    HorizontalDivider()
                    // With no keys, this handler stays bound to the first dialogState seen for as
                    // long as this call stays in the composition.
                    SettingItem(
                        title = "注销账号",
                        onClick = remember { ShowDialogAction(dialogState, 2) },
                    )
                    HorizontalDivider()
                    SettingItem(
                        title = "微信客服",
                        onClick = remember(kefuWeixin, uriHandler, scope) {
                            // The kefuWeixin State object is passed rather than its current value,
                            // so the value is not read during composition here. The handler is
                            // rebuilt whenever the State object, uriHandler or scope changes.
                            ActionLambda(uriHandler, scope, kefuWeixin, snackbarState, 3)
                        },
                    )
                    HorizontalDivider()
                    // Both this entry and cache clearing use viewModel as their key, so a new view
                    // model instance gets fresh actions bound to it.
                    SettingItem(
                        title = "检查更新",
                        subtitle = "1.0.5",
                        onClick = remember(viewModel) { SettingsAction(viewModel, 3) },
                    )
                    HorizontalDivider()
                    SettingItem(
                        title = "清除缓存",
                        onClick = remember(viewModel) { SettingsAction(viewModel, 0) },
                    )
                }
            }
            // Like the account-deletion entry, this has no remember keys, so it keeps the first
            // confirmState it saw.
            LogoutButton(
                onClick = remember { ShowDialogAction(confirmState, 1) },
                loading = loading,
            )

            Spacer(Modifier.height(16.dp))
            // align on this Text's own modifier centers the footer even though the Column aligns
            // its children to the start.
            Text(
                "© 2025 示例公司 All rights reserved \n 渝ICP备0000000000号-4",
                Modifier
                    .padding(16.dp)
                    .align(Alignment.CenterHorizontally),
                color = Color.Gray,
                fontSize = 18.sp,
            )
        }
    }
}
