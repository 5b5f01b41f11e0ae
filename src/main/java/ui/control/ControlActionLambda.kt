/*
 * Packs up to three captured values and an integer selector into one no-argument function, so one
 * class can serve as several different callbacks. Calling it casts the three slots to the types
 * that the selector's branch expects. The branch then launches a coroutine, updates Compose
 * states, or forwards to another function and returns that result. Slots are untyped, so each
 * selector must be paired with matching values, and a mismatch only fails with a
 * ClassCastException when invoked.
 */
package ui.control

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListItemProviderKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.LazyLayoutPagerKt
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.runtime.Anchor
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.State
import androidx.compose.runtime.changelist.OperationErrorContext
import androidx.compose.runtime.changelist.OperationKt
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.DropUnlessLifecycleKt
import androidx.lifecycle.viewModelScope
import app.device2.CameraController
import common.ActionLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.settings.SettingsViewModel
import app.settings.UnregisterContinuation
import app.ui.compose.NoArgLambda
import kotlin.jvm.internal.Ref

class ControlActionLambda(
    private val first: Any?,
    private val second: Any?,
    private val stateRef: Any?,
    private val selector: Int,
) : () -> Any? {
    /**
     * Takes the State first but stores it in the third slot, where branches 0, 3 and 4 read
     * stateRef back as a State.
     */
    constructor(state: State<*>, first: Any?, second: Any?, selector: Int) : this(first, second, state, selector)

    override fun invoke(): Any? {
        when (selector) {
            0 -> {
                val scope = first as CoroutineScope
                val cameraController = second as CameraController
                val state = stateRef as State<*>
                // Only starts the job in the given scope and returns Unit at once; the job's
                // lifetime follows that scope.
                scope.launch(block = CameraStateJob(cameraController, state, null) as suspend CoroutineScope.() -> Unit)
                return Unit
            }
            1 -> {
                val onSelect = first as (Any?) -> Unit
                val selectedIsoRef = second as Ref.ObjectRef<*>
                val expandedRef = stateRef as Ref.ObjectRef<*>
                // The selected value goes to onSelect before it is reset to an empty string, so
                // swapping these steps would hand the callback an empty string.
                onSelect((selectedIsoRef.element as MutableState<*>).value)
                (expandedRef.element as MutableState<Any?>).value = false
                (selectedIsoRef.element as MutableState<Any?>).value = ""
                return Unit
            }
            2 -> {
                val localViewModel = first as SettingsViewModel
                val isBound = second as MutableState<Any?>
                val onSettingsUpdated = stateRef as () -> Any?
                return app.settings.confirmUnregister(localViewModel, isBound, onSettingsUpdated)
            }
            3 -> return LazyListItemProviderKt.b(stateRef as State<*>, first as LazyListState, second as LazyItemScopeImpl)
            4 -> return LazyLayoutPagerKt.c(stateRef as State<*>, first as State<*>, second as () -> Any?)
            5 -> return BringIntoViewResponderNode.a(first as BringIntoViewResponderNode, second as LayoutCoordinates, stateRef as () -> Any?)
            6 -> return OperationKt.a(first as Anchor, second as SlotWriter, stateRef as OperationErrorContext)
            7 -> return DropUnlessLifecycleKt.a(first as LifecycleOwner, second as Lifecycle.State, stateRef as () -> Any?)
            else -> {
                // Every selector other than 0 to 7 lands here. Example: QR loading false and cloud
                // loading true leaves willShowQrCode unchanged, while both false sets it to false.
                // A null loading value fails the Boolean cast.
                val isLoadingQrcode = first as MutableState<*>
                val isLoadingCloud = second as MutableState<*>
                val willShowQrCode = stateRef as MutableState<Any?>
                if (!(isLoadingQrcode.value as Boolean) && !(isLoadingCloud.value as Boolean)) {
                    willShowQrCode.value = false
                }
                return Unit
            }
        }
    }
}
