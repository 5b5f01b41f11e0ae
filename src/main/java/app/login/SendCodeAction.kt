/*
 * Sends an SMS code for the screen chosen by tag. It casts first to that screen's view model,
 * reads the phone string from second and keeps only its digits. Anything other than 11 digits sets
 * "请输入正确的手机号" on the view model's state and sends nothing. For example, "123 4567 8901" keeps 11
 * digits and is sent as "12345678901". Sending runs in the view model's viewModelScope, every
 * branch returns Unit, and an unknown tag does nothing.
 */
package app.login

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The "send code" clicks of the auth screens (tags 7 reset, 8 login, 9 register). first is the
 * screen's view model and second the phone state, read when invoked.
 */
@Suppress("UNCHECKED_CAST")
class SendCodeAction(
    val tag: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (tag) {
        7 -> { val vm = first as ForgetPasswordViewModel; val input = (second as MutableState<*>).value as String; val digits = input.filter(Char::isDigit); if (digits.length != 11) vm.uiStateFlow.value = vm.uiStateFlow.value.copy(errorMessage = "请输入正确的手机号") else vm.viewModelScope.launch { vm.sendVerificationCode(digits) }; Unit }
        8 -> { val vm = first as LoginViewModel; val input = (second as MutableState<*>).value as String
            val digits = input.filter(Char::isDigit)
            // Only tag 8 also checks the countdown: it skips the send while countdown is above
            // zero, whereas tags 7 and 9 send on every valid click.
            if (digits.length != 11) vm.mutableUiState.value = vm.mutableUiState.value.copy(errorMessage = "请输入正确的手机号")
            else if (vm.mutableUiState.value.countdown <= 0) vm.viewModelScope.launch { vm.sendLoginCode(digits) }
            Unit }
        9 -> { val vm = first as LoginViewModel2; val input = (second as MutableState<*>).value as String; val digits = input.filter(Char::isDigit); if (digits.length != 11) vm.mutableUiState.value = vm.mutableUiState.value.copy(errorMessage = "请输入正确的手机号") else vm.viewModelScope.launch { vm.sendRegisterCode(digits) }; Unit }
        else -> Unit
    }
}
