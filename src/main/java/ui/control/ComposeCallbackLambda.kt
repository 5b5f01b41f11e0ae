/*
 * Packs several one-argument callbacks into one function object: the constructor captures four
 * values and a kind, and invoke casts the captures and its argument to the types that kind expects
 * before acting. Kind 0 hides a dialog and starts a report submission; kinds 1 to 3 hand all five
 * values to a library function and return its result; any other kind raises a shared flag and
 * forwards to a target. A capture of the wrong type for its kind only shows up when invoke runs,
 * as a cast failure.
 */
package ui.control

import android.os.Bundle
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The kind is fixed at construction, so each instance always takes the same one of the five
 * branches.
 */
class ComposeCallbackLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int,
): (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = first as CoroutineScope
                val showDialog = second as MutableState<Boolean>
                val viewModel = third as DeviceControlViewModel
                val snackbarHostState = fourth as SnackbarHostState
                val reason = p1 as String
                // The dialog is hidden before the launch, so it closes at once; launch does not
                // suspend, so invoke returns Unit before the submission finishes.
                showDialog.value = false
                scope.launch {
                    reportSubmitter(viewModel, reason, snackbarHostState)
                }
                Unit
            }
            1 -> {
                CoreTextFieldKt.i(
                    first as LegacyTextFieldState,
                    second as TextInputService?,
                    third as TextFieldValue,
                    fourth as ImeOptions,
                    p1 as DisposableEffectScope)
            }
            2 -> {
                TextFieldSelectionState_androidKt.h(
                    first as State<Boolean?>, second as ContextMenuState,
                    third as Function2<ContextMenuScope?, kotlin.coroutines.Continuation<*>?, *>,
                    fourth as TextFieldSelectionState?,
                    p1 as ContextMenuScope)
            }
            3 -> {
                TextFieldSelectionState_androidKt.f(
                    first as Function0<Unit>?,
                    second as Function0<Unit>?,
                    third as TextFieldSelectionState,
                    fourth as TextToolbarState,
                    p1 as TextContextMenuSession?)
            }
            else -> {
                val wasInterrupted = first as Ref.BooleanRef
                val target = second as t0.f_2
                val destination = third as q0.v_2
                val args = fourth as Bundle?
                val entry = p1 as q0.k_2
                // The flag is set before the forward call, so it reads true afterwards even if
                // target.a throws.
                wasInterrupted.element = true
                target.a(destination, args, entry, emptyList())
                Unit
            }
        }
    }
}
