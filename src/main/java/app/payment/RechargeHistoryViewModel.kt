/*
 * Loads recharge records for one month from PointsRepository and publishes the result as a
 * RechargeHistoryUiState through a read-only StateFlow. loadMonth first marks loading and clears
 * the error. On success it replaces the records, builds the 12-month picker list and stores the
 * month. On failure it keeps the old records and sets an error message.
 */
package app.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import app.context.AppContextHolder
import app.connection.PointsRepository
import app.result.Failure
import app.result.Success

class RechargeHistoryViewModel(
    private val pointsRepository: PointsRepository,
) : ViewModel() {

    /**
     * Starts with no records and the current month from AppContextHolder; months stays empty until
     * the first successful load.
     */
    private val _uiState = MutableStateFlow(
        RechargeHistoryUiState(
            records = emptyList(),
            filteredRecords = emptyList(),
            months = emptyList(),
            selectedMonth = AppContextHolder.currentMonth(),
            isLoading = false,
            errorMessage = "",
        ),
    )
    val uiState: StateFlow<RechargeHistoryUiState> = _uiState.asStateFlow()

    fun loadMonth(month: String) {
        // Each call launches its own coroutine, so when calls overlap, the state shows whichever
        // fetch finishes last.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = "")
            when (val result = pointsRepository.fetchRechargeRecords(month)) {
                is Success -> {
                    val data = result.data
                    val current = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
                    // The last 12 months, newest first
                    val months = (0..11).map { index ->
                        val target = current.monthNumber - index
                        // Targets at or below zero wrap into the previous year: in month 3, index
                        // 4 gives target -1, which yields the prior year and month 11.
                        val yearOffset = if (target <= 0) current.year - 1 else current.year
                        val normalMonth = if (target <= 0) target + 12 else target
                        "$yearOffset-${normalMonth.toString().padStart(2, '0')}"
                    }
                    // Both record lists get the full fetched data, and selectedMonth changes only
                    // here, so a failed load leaves the previous month selected.
                    _uiState.value = _uiState.value.copy(
                        records = data,
                        filteredRecords = data,
                        months = months,
                        selectedMonth = month,
                        isLoading = false,
                    )
                }
                is Failure -> {
                    // Old records are kept, so the screen shows this message only when there were
                    // none; a null exception message falls back to "加载失败".
                    _uiState.value = _uiState.value.copy(
                        errorMessage = result.exception.message ?: "加载失败",
                        isLoading = false,
                    )
                }
            }
        }
    }
}
