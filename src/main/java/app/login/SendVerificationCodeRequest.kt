/*
 * Sends an SMS code for a password reset and then counts down the resend timer in the shared
 * ForgetPasswordViewModel state. invoke suspends on the repository call and writes the outcome
 * into _uiState. On success it launches the countdown in viewModelScope, so invoke returns without
 * waiting for it.
 */
package app.login

import androidx.lifecycle.viewModelScope
import app.remote.AuthRepositoryImpl
import app.result.Failure
import app.result.Success
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SendVerificationCodeRequest(
    val forgetPasswordViewModel: ForgetPasswordViewModel,
    val clickTemp: String
) :  suspend () -> Unit{
    override suspend operator fun invoke() {
        val uiState = forgetPasswordViewModel._uiState
        uiState.value = uiState.value.copy(isLoading = true, errorMessage = "")

        // clickTemp is sent as given, without filtering, and the repository must be an
        // AuthRepositoryImpl.
        when (val result = (forgetPasswordViewModel.userRepository as AuthRepositoryImpl).sendSmsCode(
            clickTemp,
            "reset_password"
        )) {
            is Success -> {
                uiState.value = uiState.value.copy(
                    isLoading = false,
                    countdown = 60,
                    sendCodeSuccess = true,
                )

                // 启动倒计时
                forgetPasswordViewModel.viewModelScope.launch {
                    // countdown is read again on each pass, so starting at 60 it takes sixty
                    // one-second steps to reach 0, and then the loop ends.
                    while (uiState.value.countdown > 0) {
                        delay(1000)



                        uiState.value = uiState.value.copy(countdown =uiState.value.countdown - 1)

                    }
                }
            }

            is Failure -> {
                uiState.value = uiState.value.copy(
                    isLoading = false,
                    errorMessage = result.exception.message ?: "发送验证码失败"
                )
            }

            else -> {
                uiState.value = uiState.value.copy(isLoading = false, errorMessage = "未知错误")
            }
        }
    }
}
