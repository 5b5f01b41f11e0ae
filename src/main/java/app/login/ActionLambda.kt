/*
 * Validates the phone, code and password fields of three screens and then starts the matching
 * account request, or opens a link. A single no-argument callback uses id to pick which branch
 * runs, and each branch casts the four constructor slots to whatever that branch needs. Failed
 * checks write an errorMessage into the caller's MutableStateFlow and return before any coroutine
 * starts. Work that passes is launched in the owning ViewModel's viewModelScope, and the state it
 * updates is read by the screens.
 */
package app.login

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.viewModelScope
import app.remote.AuthRepositoryImpl
import app.result.Failure
import app.result.Success
import app.settings.FallbackSnackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * What each slot holds depends on id; for id 0, lambdaState is the phone, isAgreeState the code
 * and emailState the new password. A holder of the wrong class for the chosen id throws
 * ClassCastException.
 */
class ActionLambda(
    val forgetPasswordViewModel: Any?,
    val lambdaState: Any?,
    val isAgreeState: State<*>,
    val emailState: Any?,
    val id: Int,
) : () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> {
                val passwordViewModelVal = forgetPasswordViewModel as ForgetPasswordViewModel
                val phoneImpl = lambdaState as MutableState<String>
                val codeImpl = isAgreeState as MutableState<String>
                val newPasswordImpl = emailState as MutableState<String>
                val phone = phoneImpl.value
                val code = codeImpl.value
                val newPassword = newPasswordImpl.value
                val uiState = passwordViewModelVal._uiState

                // 验证手机号
                val digitsOnlyPhone = phone.filter { it.isDigit() }
                // Non-digits are removed first, so "138 0013 8000" passes with 11 digits, while
                // "+86 13800138000" fails with 13.
                if (digitsOnlyPhone.length != 11) {
                    uiState.value = uiState.value.copy(errorMessage = "请输入正确的手机号")
                    return
                }

                // 验证验证码
                val digitsOnlyCode = code.filter { it.isDigit() }
                // The code must have exactly six digits once non-digits are removed, so "12-34-56"
                // passes.
                if (digitsOnlyCode.length != 6) {
                    uiState.value = uiState.value.copy(errorMessage = "请输入6位验证码")
                    return
                }

                // 验证新密码
                if (newPassword.length < 6) {
                    uiState.value = uiState.value.copy(errorMessage = "密码至少6位")
                    return
                }
                // 修改密码
                passwordViewModelVal.viewModelScope.launch {
                    // Sets loading and clears any older error before the repository call; each
                    // branch below turns isLoading back to false.
                    uiState.value = uiState.value.copy(isLoading = true, errorMessage = "")

                    // Sends the digit-only phone and code, not the raw input, and needs the
                    // repository to be an AuthRepositoryImpl.
                    when (val result = (passwordViewModelVal.userRepository as AuthRepositoryImpl).changePassword(
                        digitsOnlyPhone, digitsOnlyCode, newPassword
                    )) {
                        is Success -> {
                            // ForgetPasswordScreen's effect keyed on changeSuccess reacts to this
                            // by calling onChangeSuccess and then resetting the flag.
                            uiState.value = uiState.value.copy(isLoading = false, changeSuccess = true)
                        }

                        is Failure -> {
                            // When the exception has no message, a fixed default text is shown.
                            uiState.value = uiState.value.copy(
                                isLoading = false,
                                errorMessage = result.exception.message ?: "修改密码失败"
                            )
                        }

                        else -> {
                            // Covers any result that is neither Success nor Failure.
                            uiState.value = uiState.value.copy(isLoading = false, errorMessage = "未知错误")

                        }
                    }
                }
            }

            // Code login: lambdaState is the agreement flag, isAgreeState the phone and emailState
            // the code.
            1 -> {
                val loginViewModelVal = forgetPasswordViewModel as LoginViewModel
                val uiState: MutableStateFlow<LoginUiState> = loginViewModelVal.mutableUiState
                val isAgree = lambdaState as MutableState<Boolean>
                val phone = isAgreeState as MutableState<String>
                val verificationCode = emailState as MutableState<String>
                // Agreement is checked first, so with a wrong phone as well, only the agreement
                // message appears.
                if (!isAgree.value) {
                    // 未同意协议
                    uiState.value = uiState.value.copy(errorMessage = "请阅读并同意协议")
                    return
                }

                val phoneVal = phone.value
                val verificationCodeVal = verificationCode.value
                val digitsOnly = phoneVal.filter { it.isDigit() }
                if (digitsOnly.length != 11) {
                    uiState.value = uiState.value.copy(errorMessage = "请输入正确的手机号")
                    return
                }
                val digitsOnlyCode = verificationCodeVal.filter { it.isDigit() }
                if (digitsOnlyCode.length != 6) {
                    uiState.value = uiState.value.copy(errorMessage = "请输入6位验证码")
                    return
                }

                // Both values go out digit-only, and LoginRequest2 is built and invoked at once
                // inside the scope.
                loginViewModelVal.viewModelScope.launch {
                    LoginRequest2(loginViewModelVal, digitsOnly, digitsOnlyCode)()
                }
            }

            // Password login: the same agreement and 11-digit phone checks, then a length of at
            // least 6; the password is passed unfiltered.
            2 -> {
                val passwordLoginViewModelVal = forgetPasswordViewModel as PasswordLoginViewModel
                val uiState = passwordLoginViewModelVal.mutableUiState
                val isAgreed = lambdaState as MutableState<Boolean>
                val phoneImpl = isAgreeState as MutableState<String>
                val passwordImpl = emailState as MutableState<String>
                if (!isAgreed.value) {
                    // 未同意协议
                    uiState.value = uiState.value.copy(errorMessage = "请阅读并同意协议")
                    return
                }

                val phoneVal = phoneImpl.value
                val passwordVal = passwordImpl.value
                val digitsOnly = phoneVal.filter { it.isDigit() }
                if (digitsOnly.length != 11) {
                    uiState.value = uiState.value.copy(errorMessage = "请输入正确的手机号")
                    return
                }
                if (passwordVal.length < 6) {
                    uiState.value = uiState.value.copy(errorMessage = "密码至少6位")
                    return
                }
                passwordLoginViewModelVal.viewModelScope.launch {
                    LoginSuspendLambda(
                        passwordLoginViewModelVal, digitsOnly, passwordVal
                    )()
                }
            }

            else -> {
                // Any id other than 0, 1 or 2 lands here: the first slot holds a UriHandler,
                // lambdaState a scope, emailState the snackbar host, and isAgreeState's value the
                // URL.
                val uriHandler = forgetPasswordViewModel as UriHandler
                val scope = lambdaState as CoroutineScope
                val snackbarHostState = emailState as SnackbarHostState
                val url: String? = isAgreeState.value as String?
                if (url == null || url.isBlank()) {
                    scope.launch { FallbackSnackbar(snackbarHostState) }
                } else {
                    uriHandler.openUri(url)
                }
            }
        }
    }

}
