/*
 * Keeps the login screen's state in two MutableStateFlows that LoginSuspendLambda and
 * PasswordLoginScreen write directly, with read-only StateFlow views for collectors. State starts
 * idle, with no error and no user.
 */
package app.login

import androidx.lifecycle.ViewModel
import app.connection.UserRepository
import com.dalrelor.ztsj.zentovr.domain.model.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PasswordLoginViewModel(val userRepository: UserRepository) : ViewModel() {
    val mutableUiState = MutableStateFlow(PasswordLoginUiState(errorMessage = "", isLoading = false, loginSuccess = false))
    val uiState: StateFlow<PasswordLoginUiState> = mutableUiState.asStateFlow()

    val mutableCurrentUser = MutableStateFlow<User?>(null)
    val currentUser: StateFlow<User?> = mutableCurrentUser.asStateFlow()
}
