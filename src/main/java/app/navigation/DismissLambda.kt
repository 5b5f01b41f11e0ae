package app.navigation

import androidx.compose.runtime.MutableState

/**
 * Click and dismiss callback over one Boolean state: kinds 2, 4 and 7 toggle it (the password eye
 * buttons), every other kind sets it to false (closing a dialog or sheet).
 */
@Suppress("UNCHECKED_CAST")
class DismissLambda(private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val flag = state as MutableState<Boolean>
        when (kind) {
            2, 4, 7 -> flag.value = !flag.value
            else -> flag.value = false
        }
    }
}
