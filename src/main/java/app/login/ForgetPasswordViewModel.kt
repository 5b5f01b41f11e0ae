/*
 * Keeps the forgotten-password screen state in one MutableStateFlow. _uiState is public and
 * written directly by ActionLambda, SendVerificationCodeRequest and the screen, while uiState
 * gives a read-only view of the same flow.
 */
package app.login

import androidx.lifecycle.ViewModel
import app.connection.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 找回密码ViewModel
 * 处理手机号+验证码+新密码修改
 */
class ForgetPasswordViewModel(
    val userRepository: UserRepository   // 注入AuthRepositoryImpl实现类
) : ViewModel() {


    val _uiState = MutableStateFlow(
        ForgetPasswordUiState(
            isLoading = false,
            errorMessage = "",
            changeSuccess = false,
            countdown = 0,
            sendCodeSuccess = false
        )
    )
    val uiState: StateFlow<ForgetPasswordUiState> = _uiState.asStateFlow()
    /**
     * Returns the same mutable flow as _uiState, not a copy.
     */
    val uiStateFlow get() = _uiState

    /** Sends a "reset_password" code to phone; on success the 60 s countdown starts. */
    suspend fun sendVerificationCode(phone: String) = SendVerificationCodeRequest(this, phone)()

    // 清除错误信息
    fun clearError() {
        _uiState.value = _uiState.value.copy(errorMessage = "")
    }

}
