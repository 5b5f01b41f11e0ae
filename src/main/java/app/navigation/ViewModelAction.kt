/*
 * Turns a DeviceControlViewModel into a no-argument callback. kind 0 launches StartControlAction,
 * kind 1 launches stopControl("Driving"), and any other value hides the dialog.
 */
package app.navigation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ui.control.DeviceControlViewModel
import ui.control.StartControlAction

// One action class for several callbacks; kind picks which one runs.
class ViewModelAction(
    private val viewModel: DeviceControlViewModel?,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Kinds 0 and 1 use !!, so a null viewModel throws. The default branch uses a safe call
        // and does nothing when viewModel is null.
        when (kind) {
            // launch returns at once, and the work continues in viewModelScope.
            0 -> viewModel!!.viewModelScope.launch { StartControlAction(viewModel).run() }
            1 -> viewModel!!.viewModelScope.launch { viewModel.stopControl("Driving") }
            else -> viewModel?.hideDialog()
        }
    }
}
