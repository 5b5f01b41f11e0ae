/*
 * Redeems an exchange code for the profile screen. launchRedeemCode starts a coroutine in the view
 * model's scope that calls submitCode, and submitCode builds and invokes an ExchangePoints. The
 * invocation sets isLoading, calls redeemCode on the points repository, and then either reloads
 * the user info or stores an error message.
 */
package app.profile

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.remote.RechargeRepository
import app.result.Failure
import app.result.Success
import kotlinx.coroutines.launch

/** Redeems a code from the redeem dialog (ui.compose.ActionDispatcher kind 1). */
fun launchRedeemCode(viewModel: UserProfileViewModel, vipStatus: MutableState<Boolean>, code: String): Unit {
    // This is set to true as soon as the request is launched, before redeemCode returns.
    vipStatus.value = true
    viewModel.viewModelScope.launch {
        viewModel.submitCode(code)
    }
    return Unit
}

class ExchangePoints(
    private val viewModel: UserProfileViewModel,
    private val exchangeCode: String
) {

    suspend operator fun invoke() {
        viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = true)

        // 使用 redeemCode 接口（传入 code）
        when (val result = (viewModel.pointsRepository as RechargeRepository).redeemCode(exchangeCode)) {
            is Success -> {
                // 兑换成功后刷新本地用户信息
                viewModel.loadUserInfo()
                // loadUserInfo starts its own coroutine, so isLoading is cleared here while that
                // refresh may still be running under isLoadingProfile.
                viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = false)
            }

            is Failure -> {
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    isLoading = false,
                    error = "兑换失败: ${result.exception.message}"
                )
            }
        }
    }
}
