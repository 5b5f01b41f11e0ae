/*
 * Loads a room's devices through the view model's repository and writes the list and the loading
 * and error fields into its state. reloadRoomDevices starts that load for the selected room in
 * viewModelScope.
 */
package app.liveroom.ui

import androidx.lifecycle.viewModelScope
import app.result.Result
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom
import kotlinx.coroutines.launch

suspend fun loadDevicesCoroutine(viewModel: LiveRoomViewModel, id: String) {
    viewModel.uiState.value = viewModel.uiState.value.copy(isLoadingDevices = true, error = null)
    when (val result = viewModel.repository.getDevices(id)) {
        is Result.Success -> {
            viewModel.devices.value = result.data
            viewModel.uiState.value = viewModel.uiState.value.copy(isLoadingDevices = false)
        }

        is Result.Failure -> {
            // On failure the previous device list stays in place, and error takes the exception
            // message, which may be null.
            viewModel.uiState.value = viewModel.uiState.value.copy(
                isLoadingDevices = false,
                error = result.exception.message
            )
        }
    }
}

/** The venue screen's refresh (MultiTaskInvoker selector 0): reloads the selected venue's vehicles. */
fun reloadRoomDevices(viewModel: LiveRoomViewModel) {
            val room: LiveRoom? = viewModel.selectedRoom.value
            // With no current room, no device load starts.
            if (room != null) {
                val roomId = room.id
                viewModel.viewModelScope.launch { loadDevicesCoroutine(viewModel, roomId) }
            }
}
