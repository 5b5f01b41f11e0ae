/*
 * Builds the settings page in Compose: a reusable logout card, a tappable settings row with an
 * optional subtitle and a trailing arrow, and the screen that wires them to two view models.
 * SettingsScreen reads the loading flag from UserProfileViewModel, and it reads update-dialog
 * state, status messages and kefuWeixin from SettingsViewModel. It keeps its own remembered flags
 * for the two confirmation dialogs and shares them, with the snackbar state and scope, with
 * SettingsScreenContent. When a flag is set to true, the matching dialog drawn after the Scaffold
 * appears. Each status message is shown once as a snackbar and then cleared in the view model.
 */
package app.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.UserProfileViewModel
import app.ui.compose.ButtonContent
import app.ui.compose.LogoutConfirmDialog
import app.ui.compose.MyAppBar
import app.ui.compose.showUpdateDialog
import com.dalrelor.ztsj.zentovr.core.AppConfig
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * A white card with 2dp elevation, 24dp rounded corners, 32dp padding on every side and full
 * width, wrapping ButtonContent; onClick and loading pass through to it unchanged.
 */
@Composable
fun LogoutButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    loading: Boolean
){
    val colors = CardDefaults.cardColors(containerColor = Color.White)
    val elevation =  CardDefaults.cardElevation(defaultElevation = 2.dp)

    Card(
        modifier = modifier
            .padding(32.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(24.dp),
        colors = colors,
        elevation = elevation
    ) {
        ButtonContent(
            text = "退出登录",
            onClick = onClick,
            loading = loading
        )
    }
}

@Composable
internal fun SettingItem(
    title: String,
    subtitle: String? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The row is always 52dp high whatever the text size. Because clickable comes before padding,
    // the 16dp side padding is part of the touch target; moving padding ahead of clickable would
    // shrink the tappable area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .clickable { onClick() }
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )

        // The weighted spacer takes all leftover width, so the title stays at the start while the
        // subtitle and arrow are pushed to the end.
        Spacer(modifier = Modifier.weight(1f))

        // A null subtitle drops both its text and the 6dp gap, so the arrow sits alone at the end.
        // An empty string still keeps the gap.
        if (subtitle != null) {
            Text(
                text = subtitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.width(6.dp))
        }

        // 箭头符号
        Text(
            ">",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 16.sp
        )
    }
}

/**
 * 设置主页面
 */
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    onFeedback:() -> Unit,
    modifier: Modifier = Modifier,
    viewModel: SettingsViewModel = koinViewModel(),
) {
    // The logout loading flag comes from the profile view model, not from SettingsViewModel.
    val userViewModel: UserProfileViewModel = koinViewModel()
    val state = userViewModel.uiState.collectAsState()
    val loading = state.value.isLoading
    val uriHandler = LocalUriHandler.current

    val snackbarHostState = remember { SnackbarHostState() }
    val showExitDialog = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    // This is read from AppConfig once, on first composition. Later changes in AppConfig are not
    // seen unless this state is written.
    val currentEnvironment = remember {
        mutableStateOf(AppConfig.currentEnvironment)
    }
    val updateDialogState by viewModel.updateDialog.collectAsState()
    val statusMessage by viewModel.statusMessage.collectAsState()
    val showLogoutDialog = remember { mutableStateOf(false) }
    // This is kept as a State instead of being unwrapped, so whatever reads .value recomposes when
    // the value changes.
    val kefuWeixin = viewModel.kefuWeixin.collectAsState()

    // Keyed on Unit, so it runs each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.onScreenPresented() }

    // The snackbar is launched in the remembered scope, not in the effect itself. Clearing the
    // message changes the key, which restarts and cancels this effect; a snackbar shown directly
    // here would be cut off at once. Launching also lets clearStatusMessage run immediately
    // instead of waiting for the snackbar to end.
    LaunchedEffect(statusMessage) {
        val message = statusMessage
        if (!message.isNullOrEmpty()) {
            coroutineScope.launch {
                snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
            }
            viewModel.clearStatusMessage()
        }
    }

    // SettingsScreenContent returns a function that is invoked right away with the Scaffold's
    // innerPadding.
    Scaffold(
        topBar = {
            MyAppBar(
                title = "设置",
                canBack = true,
                onPressedBack = onBack
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { innerPadding ->
        SettingsScreenContent(
            modifier = modifier,
            loading = loading,
            uriHandler = uriHandler,
            onFeedback = onFeedback,
            kefuWeixin = kefuWeixin,
            scope = coroutineScope,
            viewModel = viewModel,
            dialogState = showExitDialog,
            snackbarState = snackbarHostState,
            confirmState = showLogoutDialog
        )(innerPadding)
    }

    // 退出登录确认弹窗
    if (showLogoutDialog.value) {
        // Confirming calls onLogout without resetting the flag; only dismissing clears it.
        LogoutConfirmDialog(
            onConfirm = onLogout,
            onDismiss = { showLogoutDialog.value = false }
        )
    }

    // Both a tap outside the dialog and the cancel button only clear the flag and do nothing else.
    if (showExitDialog.value) {
        // 注销账号: confirming hides the dialog and deletes the account; onLogout runs only when
        // that succeeds.
        AlertDialog(
            onDismissRequest = { showExitDialog.value = false },
            confirmButton = {
                DialogConfirmButton(viewModel, onLogout, showExitDialog)
            },
            dismissButton = {
                TextButton(onClick = { showExitDialog.value = false }) {
                    Text("取消")
                }
            },
            title = { Text("提示") },
            text = { Text("确定要注销账号吗？") }
        )
    }

    // 版本更新弹窗
    showUpdateDialog(
        visible = updateDialogState.visible,
        latestVersionName = updateDialogState.latestVersionName,
        description = updateDialogState.description,
        isForce = updateDialogState.isForce,
        isDownloading = updateDialogState.isDownloading,
        progress = updateDialogState.progress,
        downloadError = updateDialogState.downloadError,
        onUpdate = { viewModel.onConfirmUpgrade() },
        onDismiss = { viewModel.onDismissUpdateDialog() }
    )
}
