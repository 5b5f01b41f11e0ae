/*
 * Shows the password login form with form fields and dialog flags held as remembered Compose
 * state, and collects the view model's uiState. It hands both to AuthScreenContent inside a
 * Scaffold. When loginSuccess turns true, it calls onLoginSuccess and then resets the flag.
 */
package app.login

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import org.koin.compose.viewmodel.koinViewModel

/**
 * By default the background is surfaceVariant and the view model comes from Koin, so callers may
 * pass neither.
 */
@Composable
fun PasswordLoginScreen(onLoginSuccess: () -> Unit, onNavigateBack: () -> Unit, onForgotPassword: () -> Unit, onRegister: () -> Unit, modifier: Modifier = Modifier.background(MaterialTheme.colorScheme.surfaceVariant), viewModel: PasswordLoginViewModel = koinViewModel()) {
    val viewModelVar = viewModel
    // Each field is passed on as a MutableState, so AuthScreenContent can change it and this
    // screen recomposes.
    val account = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val passwordVisible = remember { mutableStateOf(false) }
    val agreementChecked = remember { mutableStateOf(false) }
    val showAgreementDialog = remember { mutableStateOf(false) }
    val passwordError = remember { mutableStateOf("") }
    val accountError = remember { mutableStateOf("") }
    val uiState = viewModelVar.uiState.collectAsState()
    // Keyed on loginSuccess, the effect restarts on each flip, and the reset to false restarts it
    // once more with the check then false.
    LaunchedEffect(uiState.value.loginSuccess) {
        // ResetStateEffect: report the success, then clear the flag so a return here does not fire it again.
        if (uiState.value.loginSuccess) {
            onLoginSuccess()
            viewModelVar.mutableUiState.value = viewModelVar.mutableUiState.value.copy(loginSuccess = false)
        }
    }
    Scaffold { it ->
        AuthScreenContent(modifier, viewModelVar, onNavigateBack, account, password, passwordVisible, agreementChecked, accountError, passwordError, showAgreementDialog, uiState, onForgotPassword, onRegister)
    }
}
