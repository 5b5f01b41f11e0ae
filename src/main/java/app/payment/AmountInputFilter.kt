package app.payment

import androidx.compose.runtime.MutableState

/**
 * onValueChange of the recharge screen's custom-amount field: stores the typed text filtered, and
 * deselects the amount chip.
 */
fun filterAmountInput(upperCaseToState: MutableState<String>, upperNumberToState: MutableState<Double?>, number: String) {
    // Keeps only digits and '.', dropping everything else. "1a2.3.4" becomes "12.3.4",
    // because several dots are not rejected. Char.isDigit also accepts non-ASCII
    // Unicode digits.
    val filtered = buildString {
        val limit = number.length
        var digits = 0
        while (digits < limit) {
            val char = number[digits]
            if (char.isDigit() || char == '.') {
                append(char)
            }
            digits++
        }
    }
    upperCaseToState.value = filtered
    // Cleared on every edit, including when the filtered text is unchanged.
    upperNumberToState.value = null
}
