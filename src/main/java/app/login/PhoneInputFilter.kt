/*
 * Handles text changes for a phone field: it stores the new text and clears the password-login
 * error message, filtering the text only in nonzero modes.
 */
package app.login

import androidx.compose.runtime.MutableState

class PhoneInputFilter(
    private val viewModelHolder: PasswordLoginViewModel,
    private val phoneState: MutableState<String>,
    private val mode: Int
) : (String) -> Unit {
    override fun invoke(it: String) {
        when (mode) {
            0 -> {
                phoneState.value = it
                viewModelHolder.mutableUiState.value =
                    viewModelHolder.mutableUiState.value.copy(errorMessage = "")
            }

            else -> {
                // 手机号最多 11 位，只保留数字
                if (it.length <= 11) {
                    phoneState.value = it.filter { c -> c.isDigit() }
                }
                viewModelHolder.mutableUiState.value =
                    viewModelHolder.mutableUiState.value.copy(errorMessage = "")
            }
        }
    }
}
