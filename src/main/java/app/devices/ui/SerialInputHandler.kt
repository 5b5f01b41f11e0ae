/*
 * A one-argument callback chosen by kind: kind 0 writes the first 22 characters into a
 * MutableState<String> and returns Unit; any other kind returns true when the reference is null or
 * its Bundle lacks the given key.
 */
package app.devices.ui

import android.os.Bundle
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class SerialInputHandler(
    private val stateRef: Ref.ObjectRef<Any?>,
    private val kind: Int
) : Function1<String, Any?> {
    override fun invoke(newVal: String): Any? = when (kind) {
        0 -> {
            (stateRef.element as MutableState<String>).value = newVal.take(22)
            Unit
        }
        else -> {
            val element = stateRef.element
            element == null || !(element as Bundle).containsKey(newVal)
        }
    }
}
