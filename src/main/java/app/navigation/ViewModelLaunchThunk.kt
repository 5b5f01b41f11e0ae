/*
 * Launches a Logout call in the profile view model's scope when invoked; both kind branches do the
 * same work.
 */
package app.navigation

import androidx.lifecycle.viewModelScope
import app.profile.UserProfileViewModel
import kotlinx.coroutines.launch

class ViewModelLaunchThunk(val viewModel: UserProfileViewModel, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.viewModelScope.launch { app.profile.Logout(viewModel)() }
            else -> viewModel.viewModelScope.launch { app.profile.Logout(viewModel)() }
        }
    }
}
