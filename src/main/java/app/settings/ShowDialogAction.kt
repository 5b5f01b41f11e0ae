package app.settings

import androidx.compose.runtime.MutableState

/** Click handler that opens a dialog by setting its state; kind 1 is logout, 2 is delete account. */
internal class ShowDialogAction(
    private val state: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
