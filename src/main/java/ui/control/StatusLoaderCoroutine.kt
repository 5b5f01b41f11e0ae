/*
 * Fetches user points once and stores a successful value in timestamp; results that are neither
 * Success nor Failure change nothing.
 */
package ui.control

import app.remote.RechargeRepository
import app.result.Failure
import app.result.Success

internal suspend fun DeviceControlViewModel.statusLoaderCoroutine() { 
    // A failure shows the exception message as the error.
    when (val result = (pointsRepository as RechargeRepository).fetchUserPoints()) {
        is Success -> timestamp.value = result.value  
        is Failure -> uiState.value = uiState.value.copy(error = result.exception.message)  
        else -> Unit
    }
}
