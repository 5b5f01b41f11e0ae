/*
 * Hosts the registration screen. It keeps every form field and flag as local remembered state,
 * collects the view model's uiState, and passes all of it into RegisterScreenContent inside a
 * Scaffold. A LaunchedEffect keyed on registerSuccess calls handleRegisterSuccess, which reports
 * success to the caller and then resets the flag in the view model.
 */
package app.login

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import org.koin.androidx.compose.koinViewModel

@Composable
fun RegisterScreen(onRegisterSuccess: () -> Unit, onBackClick: () -> Unit, modifier: Modifier = Modifier.background(MaterialTheme.colorScheme.surfaceVariant), viewModel: LoginViewModel2 = koinViewModel<LoginViewModel2>()) {
    // Plain remember, not rememberSaveable, so these values are lost when the activity is
    // recreated.
    val phone = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val username = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val inviteCode = remember { mutableStateOf("") }
    val agreeUserService = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    val srcInvite = remember { mutableStateOf(false) }
    val errorDialogVisible = remember { mutableStateOf("") }
    val pendingInviteConfirm = remember { mutableStateOf("") }
    // A State is passed on rather than a value, so handleRegisterSuccess reads the current value
    // when it runs.
    val state = viewModel.uiState.collectAsState()
    val success = state.value.registerSuccess
    // The effect restarts each time the Boolean changes, including on first composition and when
    // it is reset to false.
    LaunchedEffect(success) {
        handleRegisterSuccess(onRegisterSuccess, viewModel, state)
    }
    Scaffold(content = { innerPadding ->
        RegisterScreenContent(modifier, viewModel, onBackClick, phone, password, state, username, code, isLoading, inviteCode, agreeUserService, pendingInviteConfirm, errorDialogVisible, srcInvite)(innerPadding)
    })
}

/** ResetTermsStateEffect: on success report it, then clear the success flags so it fires once. */
private fun handleRegisterSuccess(onSuccess: () -> Unit, viewModel: LoginViewModel2, state: State<RegisterUiState>) {
    // On the runs with false this guard makes the call do nothing.
    if (state.value.registerSuccess) {
        onSuccess()
        // Setting false restarts the effect above, and the guard ignores that run.
        viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(registerSuccess = false, sendCodeSuccess = false)
    }
}
