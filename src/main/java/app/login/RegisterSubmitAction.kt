/*
 * Builds the registration submit handler. When run, it checks agreement, an 11-digit phone, a
 * 6-digit code and a password of at least 6 characters, in that order. It writes only the first
 * failing message into errorMessage. Only when all checks pass does it launch performRegister in
 * viewModelScope with digit-only phone and code.
 */
package app.login

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun RegisterScreen_submitSubmitAction(viewModel: LoginViewModel2, phone: MutableState<String>, password: MutableState<String>, code: MutableState<String>, inviteCode: MutableState<String>, username: MutableState<String>, agreeUserService: MutableState<Boolean>): () -> Unit {
    // The states are read when the lambda runs, not when it is built, so it sees the latest input.
    return {
        // One snapshot is taken, and each error copy keeps the other fields from it.
        val state = viewModel.mutableUiState.value
        when {
            !agreeUserService.value -> viewModel.mutableUiState.value = state.copy(errorMessage = "请阅读并同意协议")
            else -> {
                val p = phone.value
                val pw = password.value
                // An empty invite code or username becomes null.
                val inv = inviteCode.value.ifEmpty { null }
                val c = code.value
                val extra = username.value.ifEmpty { null }
                val v = c.filter { it.isDigit() }
                // Non-digits are stripped before the length check, e.g. "138 0013 8000" becomes
                // 13800138000 (11 digits) and passes.
                val phoneDigits = p.filter { it.isDigit() }
                when {
                    phoneDigits.length != 11 -> viewModel.mutableUiState.value = state.copy(errorMessage = "请输入正确的手机号")
                    v.length != 6 -> viewModel.mutableUiState.value = state.copy(errorMessage = "请输入6位验证码")
                    // The password is not filtered, so every character counts, spaces included.
                    pw.length < 6 -> viewModel.mutableUiState.value = state.copy(errorMessage = "密码至少6位")
                    else -> viewModel.viewModelScope.launch {
                        performRegister(viewModel, phoneDigits, pw, inv, v, extra)
                    }
                }
            }
        }
    }
}
