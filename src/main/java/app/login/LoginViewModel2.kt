/*
 * Holds the register screen's state in two StateFlows: status flags and the registered user.
 * Extension coroutines in this package write the mutable flows, while observers collect the
 * read-only views.
 */
package app.login

import androidx.lifecycle.ViewModel
import app.connection.UserRepository
import com.dalrelor.ztsj.zentovr.domain.model.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class LoginViewModel2(val userRepository: UserRepository  /* 你的仓库接口 */) : ViewModel() {


    val mutableUiState = MutableStateFlow(
        RegisterUiState(
            isLoading = false,
            errorMessage = "",
            registerSuccess = false,
            countdown = 0,
            sendCodeSuccess = false
        )
    )
    /**
     * Read-only view for observers; all writes go through mutableUiState.
     */
    val uiState = mutableUiState.asStateFlow()
    /// 用户信息
    val mutableUser = MutableStateFlow<User?>(null)
    val user = mutableUser.asStateFlow()

    /// 清空错误信息
    fun clearMessage() {
        mutableUiState.value = mutableUiState.value.copy(errorMessage = "")
    }

    /** Sends a "register" code to phone; on success the 60 s countdown starts. */
    suspend fun sendRegisterCode(phone: String) = sendCodeCoroutine(phone)


}
