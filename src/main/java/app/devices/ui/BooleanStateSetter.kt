/*
 * A no-argument callback that writes a fixed Boolean into a shared MutableState held by reference:
 * kind 1 writes false, any other kind writes true.
 */
package app.devices.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class BooleanStateSetter(
    private val stateRef: Ref.ObjectRef<MutableState<Boolean>>,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> stateRef.element.value = true
            1 -> stateRef.element.value = false
            else -> stateRef.element.value = true
        }
    }
}
