/*
 * Wraps a MutableState<String?> and a callback as a no-argument action: branch 0 forwards any
 * non-null value, and other branches forward only non-blank text and need the state to be
 * non-null.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState

class TextSubmitAction constructor(
    val branch: Int,
    val state: MutableState<String?>,
    val onValue: (String) -> Any?,
) : Function0<Unit> {

    override fun invoke() {
        when (branch) {
            0 -> {
                if (state.value != null) {
                    onValue(state.value!!)
                }
            }
            else -> {
                val inputVal = state.value as String
                if (!inputVal.isBlank()) {
                    onValue(state.value as String)
                }
            }
        }
    }
}
