package app.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.connection.CarOrderRepository
import app.context.AppContextHolder
import app.result.Failure
import app.result.Success
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * The driving history screen's view model: loads the signed-in user's drives of one month, the
 * same way RechargeHistoryViewModel loads recharges.
 */
class ChapterViewModel(
    private val carOrderRepository: CarOrderRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(DrivingHistoryUiState(selectedMonth = AppContextHolder.currentMonth()))
    val uiState: StateFlow<DrivingHistoryUiState> = _uiState.asStateFlow()

    private var loadJob: Job? = null

    /**
     * Each call launches its own coroutine and cancels the previous one, so only the latest
     * request sets the state. The month is selected at once, so the card shows it
     * while it loads.
     */
    fun loadHistory(month: String) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _uiState.value = _uiState.value.copy(selectedMonth = month, isLoading = true, errorMessage = null)
            // The repository turns a cancelled request into a Failure, so a cancelled load stops here.
            when (val result = carOrderRepository.getDrivingHistory(month, 1, PAGE_SIZE).also { ensureActive() }) {
                is Success -> _uiState.value = _uiState.value.copy(
                    records = result.data,
                    months = lastTwelveMonths(),
                    isLoading = false,
                )
                is Failure -> _uiState.value = _uiState.value.copy(
                    records = emptyList(),
                    months = lastTwelveMonths(),
                    errorMessage = result.exception.message ?: "加载失败",
                    isLoading = false,
                )
            }
        }
    }

    /** The last 12 months on the device clock, newest first, as "yyyy-MM". */
    private fun lastTwelveMonths(): List<String> {
        val current = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
        return (0..11).map { index ->
            val target = current.monthNumber - index
            val year = if (target <= 0) current.year - 1 else current.year
            val month = if (target <= 0) target + 12 else target
            "$year-${month.toString().padStart(2, '0')}"
        }
    }

    private companion object {
        const val PAGE_SIZE = 100
    }
}
