/*
 * Acts as a text-change callback: it writes the typed input into fieldState, filtered according to
 * the integer mode, and calls clearMessage on the view model after every keystroke.
 */
package app.login

import androidx.compose.runtime.MutableState

class InputFieldListener(
    private val viewModel: LoginViewModel2,
    private val fieldState: MutableState<String>,
    private val value: Int
) :
    Function1<String, Unit> {
    override fun invoke(input: String) {
        when (value) {
            0 -> {
                // Length is checked before filtering, so a 12-character paste such as
                // "138-0000-111" is ignored entirely, even though only 10 digits would remain.
                if (input.length <= 11) {
                    fieldState.value = input.filter { it.isDigit() }
                }
                viewModel.clearMessage()
            }

            1 -> {
                fieldState.value = input
                viewModel.clearMessage()
            }

            2 -> {
                fieldState.value = input
                viewModel.clearMessage()
            }

            else -> {
                if (input.length <= 6) {
                    fieldState.value = input.filter { it.isDigit() }
                }
                viewModel.clearMessage()
            }
        }
    }
}
