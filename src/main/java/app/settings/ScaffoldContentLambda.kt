package app.settings

import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridDslKt
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import dialogs.DialogConfirmAction
import kotlin.jvm.internal.F
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import seek.SeekTransition
import transition.TransitionTarget

/** Confirm button of the settings dialog. */
@Composable
internal fun DialogConfirmButton(
    viewModel: SettingsViewModel,
    onDismiss: () -> Unit,
    dialogState: MutableState<Boolean>,
) {
    // dialogState is not a remember key, so the action keeps the first dialogState it was built
    // with.
    TextButton(
        onClick = remember(viewModel, onDismiss) { DialogConfirmAction(viewModel, dialogState, onDismiss, 2) },
        content = SettingsComposables.confirmButtonContent,
    )
}

/** Two-argument lambdas sharing three captured values, selected by [kind]. */
internal class ScaffoldContentLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Stores the states as url, show, title, in the order kind 4 reads them back.
     */
    constructor(titleState: MutableState<String>, urlState: MutableState<String>, showState: MutableState<Boolean>) :
        this(urlState, showState, titleState, 4)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every branch casts the captured values and arguments to the types its kind expects. A
        // mismatch throws ClassCastException.
        when (kind) {
            // Kinds 1 and 2 differ only in the arrangement type, horizontal versus vertical.
            1 -> return LazyStaggeredGridDslKt.c(
                first as PaddingValues,
                second as StaggeredGridCells,
                third as Arrangement.Horizontal,
                p1 as Density,
                p2 as Constraints,
            )
            2 -> return LazyStaggeredGridDslKt.b(
                first as PaddingValues,
                second as StaggeredGridCells,
                third as Arrangement.Vertical,
                p1 as Density,
                p2 as Constraints,
            )
            3 -> return TextFieldSelectionState.g(
                first as F,
                second as TextFieldSelectionState,
                third as F,
                p1 as PointerInputChange,
                p2 as Offset,
            )
            // The show flag is set last, so it becomes true only after title and url hold the new
            // values.
            4 -> {
                val urlState = first as MutableState<String>
                val showState = second as MutableState<Boolean>
                val titleState = third as MutableState<String>
                val title = p1 as String
                val url = p2 as String
                titleState.value = title
                urlState.value = url
                showState.value = true
                return Unit
            }
            else -> {
                val scope = first as CoroutineScope
                val transitionState = second as SeekableTransitionState<*>
                val target = third as TransitionTarget
                val value = p1 as Float
                scope.launch(block = SeekTransition(value, transitionState, target))
                return Unit
            }
        }
    }
}
