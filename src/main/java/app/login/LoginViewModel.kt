/*
 * Holds the login page's state in a mutable flow that the request classes and the screen write
 * directly. It exposes read-only views of that state and of a nullable event, and starts code
 * sending.
 */
package app.login

import androidx.lifecycle.ViewModel
import app.connection.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class LoginViewModel(
    val userRepository: UserRepository
) : ViewModel() {

    val mutableUiState = MutableStateFlow(
        LoginUiState(
            isLoading = false,
            errorMessage = "",
            loginSuccess = false,
            countdown = 0,
            sendCodeSuccess = false
        )
    )
    val uiState = mutableUiState.asStateFlow()


    /**
     * Starts as null; a successful login writes the repository's returned data here.
     */
    val mutableEvent = MutableStateFlow<Any?>(null)
    val event = mutableEvent.asStateFlow()

    /** Sends a "login" code to phone; on success the 60 s countdown starts. */
    suspend fun sendLoginCode(phone: String) = SendCodeRequest(this, phone)()

}
