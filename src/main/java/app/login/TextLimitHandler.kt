/*
 * Text-change callback that caps a field's length: kind 0 accepts at most 6 characters and any
 * other kind at most 11, while longer input leaves the state as it was.
 */
package app.login

import androidx.compose.runtime.MutableState

class TextLimitHandler(private val host: LoginViewModel, private val state: MutableState<String>, private val kind: Int) : Function1<String, Unit> {
    override fun invoke(s: String) {
        when (kind) {
            0 -> {
                // Example: typing a seventh character is dropped, so the field keeps its previous
                // 6-character value.
                if (s.length <= 6) {
                    state.value = s
                }
                // Any edit clears the error, even when the input was rejected
                host.mutableUiState.value = host.mutableUiState.value.copy(errorMessage = "")
            }
            else -> {
                if (s.length <= 11) {
                    state.value = s
                }
                host.mutableUiState.value = host.mutableUiState.value.copy(errorMessage = "")
            }
        }
    }
}
