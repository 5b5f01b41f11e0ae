package ui.control

import app.remote.RechargeRepository
import app.result.Failure
import app.result.Success

internal suspend fun DeviceControlViewModel.statusLoaderCoroutine() { 
    // Local storage is refreshed before points are fetched; a failure shows the exception message
    // as the error.
    localStorage.refresh()
    when (val result = (pointsRepository as RechargeRepository).fetchUserPoints()) {
        is Success -> timestamp.value = result.value  
        is Failure -> uiState.value = uiState.value.copy(error = result.exception.message)  
        else -> Unit
    }
}
