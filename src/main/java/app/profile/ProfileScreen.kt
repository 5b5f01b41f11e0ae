/*
 * Builds the profile tab as a lazy list and keeps the local flags for its menu, avatar picker,
 * redeem dialog and edit dialog. user and points flow in from the caller. Actions go out through
 * the on* callbacks and the view model, which handles avatar upload, redeeming and the user
 * update.
 */
package app.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.DismissLambda
import app.navigation.ExchangeSuccessEffect
import app.ui.CheckUpdateDialog
import app.ui.compose.BalanceActionButtons
import app.ui.compose.ComposableSectionLambda
import com.dalrelor.ztsj.zentovr.domain.model.User

/**
 * 我的: header (avatar, name, ID, phone, level), balance and points, recharge / redeem / history
 * buttons and the shortcuts. The header's 设置 button opens a menu with 编辑资料, 设置 and 退出登录.
 */
@Composable
fun ProfileScreen(
    user: User?,
    points: Long,
    isLoadingProfile: Boolean,
    viewModel: UserProfileViewModel,
    snackbarHostState: SnackbarHostState,
    onLogout: () -> Unit,
    onDrivingDetails: () -> Unit,
    onFeedback: () -> Unit,
    onSettings: () -> Unit,
    onRechargeHistory: () -> Unit,
    onRecharge: () -> Unit,
) {
    // expanded is handed to UserInfoCardItem, which sets it. Each menu button clears it before
    // acting, so the row closes on any choice.
    val expanded = remember { mutableStateOf(false) }
    val showAvatarPicker = remember { mutableStateOf(false) }
    val showRedeemDialog = remember { mutableStateOf(false) }
    val showEditDialog = remember { mutableStateOf(false) }
    // isExchanging is shared by launchRedeemCode and ExchangeSuccessEffect.
    val isExchanging = remember { mutableStateOf(false) }
    val latestPoints = rememberUpdatedState(points)
    // previousPoints is remembered once with the first points value and is not reset here.
    // Together with latestPoints, it is handed to ExchangeSuccessEffect.
    val previousPoints = remember { mutableStateOf(points) }

    // Keyed on points, so each change of points cancels any running effect and starts it again.
    LaunchedEffect(points) { ExchangeSuccessEffect(snackbarHostState, isExchanging, latestPoints, previousPoints) }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item { with(UserInfoCardItem(user, isLoadingProfile, { showAvatarPicker.value = true }, expanded)) { Content() } }
        if (expanded.value) {
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // This button is disabled without a user, matching the user != null guard on
                    // the edit dialog below.
                    TextButton(onClick = { expanded.value = false; showEditDialog.value = true }, enabled = user != null) { Text("编辑资料") }
                    TextButton(onClick = { expanded.value = false; onSettings() }) { Text("设置") }
                    TextButton(onClick = { expanded.value = false; onLogout() }) { Text("退出登录") }
                }
            }
        }
        item { with(BalanceRowItem(user, points)) { Content() } }
        item { BalanceActionButtons(onRecharge, { showRedeemDialog.value = true }, onRechargeHistory, null) }
        item { ComposableSectionLambda(onDrivingDetails, onFeedback, 1)(this) }
    }

    CheckUpdateDialog(
        visible = showAvatarPicker.value,
        onImageSelected = remember(viewModel) {
            // The picker flag is cleared before the upload starts. CheckUpdateDialog's effect is
            // keyed on visible, so a later tap that sets it true again re-runs the effect and
            // reopens the picker.
            val onPicked: (ByteArray, String) -> Any? = { bytes, name -> showAvatarPicker.value = false; launchAvatarUpload(viewModel, bytes, name) }
            onPicked
        },
        onDismiss = remember { DismissLambda(showAvatarPicker, 13) }
    )
    // The redeem dialog is composed only while its flag is set. Its confirm button calls onSubmit
    // and then onDismiss, so a submit also closes it.
    if (showRedeemDialog.value) {
        RedeemCodeDialog(
            onDismiss = { showRedeemDialog.value = false },
            onSubmit = remember(viewModel) { { code: String -> launchRedeemCode(viewModel, isExchanging, code) } }
        )
    }
    // Both conditions are needed. If user becomes null while the dialog is open, the dialog
    // disappears but the flag stays true, so it reappears once a user returns.
    if (showEditDialog.value && user != null) {
        // it is the user copy carrying the typed username, built by EditProfileDialog.
        EditProfileDialog(user, onDismiss = { showEditDialog.value = false }, onSave = { viewModel.updateUser(it) })
    }
}
