/*
 * Lowers the UI state's countdown by one each second until it reaches zero.
 */
package app.login

/// 开始倒计时
suspend fun LoginViewModel2.countdownCoroutine() {
    while (mutableUiState.value.countdown > 0) {
        kotlinx.coroutines.delay(1000)
        mutableUiState.value = mutableUiState.value.copy(countdown = mutableUiState.value.countdown - 1)
    }
}
