/*
 * Immutable snapshot of the recharge history page that the view model copies and the screen reads.
 */
package app.payment

import com.dalrelor.ztsj.zentovr.domain.model.RechargeRecord

data class RechargeHistoryUiState(
    val records: List<RechargeRecord>,
    val filteredRecords: List<RechargeRecord>,
    val months: List<String>,
    val selectedMonth: String,
    val isLoading: Boolean,
    val errorMessage: String,
)
