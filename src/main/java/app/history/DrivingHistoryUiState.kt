package app.history

import com.dalrelor.ztsj.zentovr.domain.model.DrivingDetail

/**
 * The driving history of one month. errorMessage is null when there is no error.
 */
data class DrivingHistoryUiState(
    val records: List<DrivingDetail> = emptyList(),
    val months: List<String> = emptyList(),
    val selectedMonth: String,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
)
