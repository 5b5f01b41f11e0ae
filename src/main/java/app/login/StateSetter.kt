/*
 * Adapts a Compose MutableState into a one-argument callback that casts its argument by kind and
 * writes it: kinds 0, 1 and 3 store a Boolean, 2 and 6 a String, 4 and 5 a layout's pixel width as
 * Float, and any other kind a trimmed String.
 */
package app.login

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

@Suppress("UNCHECKED_CAST")
class StateSetter(state: MutableState<*>, private val kind: Int) : Function1<Any?, Unit> {
    private val state = state as MutableState<Any?>

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> { val v = o as Boolean; state.value = v }
            1 -> { val v = o as Boolean; state.value = v }
            2 -> { val s = o as String; state.value = s }
            3 -> { val v = o as Boolean; state.value = v }
            4 -> { val c = o as LayoutCoordinates; state.value = c.size.width.toFloat() }
            5 -> { val c = o as LayoutCoordinates; state.value = c.size.width.toFloat() }
            6 -> { val s = o as String; state.value = s }
            else -> { val s = o as String; state.value = s.trim() }
        }
    }
}
