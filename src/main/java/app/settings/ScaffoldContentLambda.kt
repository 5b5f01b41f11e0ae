/*
 * Provides the settings dialog's confirm button and a two-argument lambda class that writes into
 * captured states. DialogConfirmButton remembers a click action that calls confirmUnregister with
 * the view model, dialog state and onDismiss. ScaffoldContentLambda keeps three captured values by
 * position and, for kind 4, behaves as (title, url) -> Unit.
 */
package app.settings

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** Confirm button of the settings dialog. */
@Composable
internal fun DialogConfirmButton(
    viewModel: SettingsViewModel,
    onDismiss: () -> Unit,
    dialogState: MutableState<Boolean>,
) {
    // The lambda instance is reused across recompositions and rebuilt only when viewModel or
    // onDismiss change.
    val action = remember(viewModel, onDismiss) { { confirmUnregister(viewModel, dialogState as MutableState<Any?>, onDismiss) } }
    TextButton(
        onClick = { action() },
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
     * Stores the states out of order, with urlState first, showState second and titleState third,
     * to match the casts in the kind 4 branch.
     */
    constructor(titleState: MutableState<String>, urlState: MutableState<String>, showState: MutableState<Boolean>) :
        this(urlState, showState, titleState, 4)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            4 -> {
                val urlState = first as MutableState<String>
                val showState = second as MutableState<Boolean>
                val titleState = third as MutableState<String>
                val title = p1 as String
                val url = p2 as String
                // Title and URL are written before showState turns true, so whatever shows on that
                // flag already sees the new values.
                titleState.value = title
                urlState.value = url
                showState.value = true
                return Unit
            }
            else -> return Unit
        }
    }
}
