package app.liveroom.ui

import app.result.Result

suspend fun loadDevicesCoroutine(viewModel: LiveRoomViewModel, id: String) {
    // Clears any earlier error so an old message is not shown during the new load.
    viewModel.uiState.value = viewModel.uiState.value.copy(isLoadingDevices = true, error = null)
    when (val result = viewModel.repository.getDevices(id)) {
        is Result.Success -> {
            viewModel.devices.value = result.data
            viewModel.uiState.value = viewModel.uiState.value.copy(isLoadingDevices = false)
        }

        is Result.Failure -> {
            // Failure keeps the previous device list; error is null if the exception has no
            // message.
            viewModel.uiState.value = viewModel.uiState.value.copy(
                isLoadingDevices = false,
                error = result.exception.message
            )
        }
    }
}
