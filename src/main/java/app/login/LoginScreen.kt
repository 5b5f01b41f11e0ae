/*
 * Hosts the login page. It keeps field values and agreement-viewer state in remembered holders and
 * hands them, with the view model, to the content lambda. It also reacts to the shared UI state:
 * when loginSuccess turns true, the effect calls onLoginSuccess and then clears that flag and
 * sendCodeSuccess in the view model. The agreement viewer is drawn over the scaffold only while
 * passwordVisible is true.
 */
package app.login

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeContent
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import app.navigation.DismissLambda
import app.ui.compose.AgreementViewer
import org.koin.androidx.compose.koinViewModel

@Composable
fun LoginScreen(
    onLoginSuccess: () -> Unit,
    onGuestLogin: () -> Unit,
    onRegister: () -> Unit,
    onPasswordLogin: () -> Unit,
    onForgotPassword: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: LoginViewModel = koinViewModel()
) {
    // This may be null when no software keyboard controller is available, and it is passed on to
    // the content as is.
    val keyboardController = LocalSoftwareKeyboardController.current

// ==================== State ====================
    // Plain state holders: the content writes them. accountNumber, password and passwordVisible
    // hold the title, URL and visibility of the agreement viewer.
    val phoneNumber = remember { mutableStateOf("") }
    val verificationCode = remember { mutableStateOf("") }
    val agreed = remember { mutableStateOf(false) }
    val passwordVisible = remember { mutableStateOf(false) }
    val password = remember { mutableStateOf("") }
    val accountNumber = remember { mutableStateOf("") }

// ==================== UI State ====================
// 使用 by 委托按条件来表示直接拿到值
    val uiState = viewModel.uiState.collectAsState()


// ==================== 事件监听 ====================
// LaunchedEffect 是一个 Compose 方法用于在 Compose 执行合作
    LaunchedEffect(uiState.value.loginSuccess) {
        if (uiState.value.loginSuccess) {
            onLoginSuccess()
            // ResetDialogStateEffect: the flags are cleared so a later return here does not fire again.
            viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(loginSuccess = false, sendCodeSuccess = false)
        }
    }


// ==================== UI ====================
// 创建一个SnackbarHostState实例，它是管理Snackbar显示状态的核心对象
    val snackbarHostState = remember { SnackbarHostState() }
    Scaffold(
        modifier = modifier.fillMaxSize(),
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = Color.White,
        contentWindowInsets = WindowInsets.safeContent
    ) {
        LoginContentLambda(
            keyboardController, viewModel, onGuestLogin, uiState, phoneNumber, verificationCode,
            agreed, accountNumber, password, passwordVisible,
            onPasswordLoginClick = onPasswordLogin, onRegisterClick = onRegister, onForgotPasswordClick = onForgotPassword
        ).Content()
    }
    if (passwordVisible.value) {
        // remember keeps the same DismissLambda instance across recompositions while the viewer is
        // shown; it receives the passwordVisible holder itself, not its value.
        AgreementViewer(accountNumber.value, password.value, remember { DismissLambda(passwordVisible, 6) })
    }
}
