/*
 * Immutable snapshot of zone detail state, replaced through copy on each update.
 */
package app.zonedetail

import com.dalrelor.ztsj.zentovr.domain.model.Venue

data class ZoneDetailUiState(
    val venues: List<Venue>,
    val isLoading: Boolean,
    val errorMessage: String?,
    val deviceStats: Map<String, VenueDeviceStats>,
)
