/*
 * Registers an account through the repository and reports the outcome in the view model's UI
 * state. On success it stores the returned user and sets registerSuccess. Any other result ends
 * loading and sets an error message.
 */
package app.login

import app.remote.AuthRepositoryImpl
import app.result.Failure
import app.result.Success

/** Submits the checked register form; each value goes to its own request field. */
suspend fun performRegister(viewModel: LoginViewModel2, phone: String, password: String, inviteCode: String?, code: String, username: String?) =
    viewModel.registerCoroutine(account = phone, code = code, password = password, inviteCode = inviteCode, nickname = username)

///  注册
suspend fun LoginViewModel2.registerCoroutine(
    account:String,
    code: String,
    password: String,
    inviteCode: String?,
    nickname: String? = null
) {
    // Clears any earlier error so that only this attempt's outcome shows.
    mutableUiState.value = mutableUiState.value.copy(isLoading = true, errorMessage = "")
    // The repository must be an AuthRepositoryImpl, or this cast throws ClassCastException.
    val result = (userRepository as AuthRepositoryImpl).registerWithPassword(phone = account, code = code, password = password, inviteCode = inviteCode, username = nickname)

    when(result){
        is Success->{
            mutableUser.value = result.data
            mutableUiState.value = mutableUiState.value.copy(isLoading = false, registerSuccess = true)
        }
        is Failure->{
            // Uses a fixed message when the exception carries none.
            mutableUiState.value = mutableUiState.value.copy(isLoading = false, errorMessage = result.exception.message ?: "注册失败")
        }
        else->{
            mutableUiState.value = mutableUiState.value.copy(isLoading = false, errorMessage = "未知错误")
        }
    }
}
