package app.login

import app.remote.AuthRepositoryImpl
import app.result.Failure
import app.result.Success

///  注册
suspend fun LoginViewModel2.registerCoroutine(
    account:String,
    password: String,
    nickname: String,
    inviteCode: String,
    email: String? = null
) {
    // Clear any earlier error so the UI does not show a stale message while the request runs.
    mutableUiState.value = mutableUiState.value.copy(isLoading = true, errorMessage = "")
    // The repository must be an AuthRepositoryImpl here, or this cast throws ClassCastException.
    val result = (userRepository as AuthRepositoryImpl).registerWithPassword(account,password, nickname, inviteCode, email)

    when(result){
        is Success->{
            // The user is published before registerSuccess, so observers reacting to success
            // already see it.
            mutableUser.value = result.data
            mutableUiState.value = mutableUiState.value.copy(isLoading = false, registerSuccess = true)
        }
        is Failure->{
            mutableUiState.value = mutableUiState.value.copy(isLoading = false, errorMessage = result.exception.message ?: "注册失败")
        }
        else->{
            mutableUiState.value = mutableUiState.value.copy(isLoading = false, errorMessage = "未知错误")
        }
    }
}
