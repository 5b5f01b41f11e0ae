/*
 * Performs one load of a zone as a suspend block. It marks the state as loading, fetches the
 * zone's venues, then either stores the venues plus a per-venue stats map, or clears loading and
 * sets an error message. Each step writes a new copy into the view model's state flow.
 */
package app.zonedetail

import app.remote.ApiDataSource
import app.result.Result
import com.dalrelor.ztsj.zentovr.domain.model.Venue
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the venues of a zone into the view model's state and derives the
 * device statistics of each venue.
 */
class LoadZoneDetailCoroutine(
    val viewModel: ZoneDetailViewModel,
    val zoneId: Long,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Resetting errorMessage to "" before the request hides any failure left from a previous
        // load.
        viewModel.state.value = viewModel.state.value.copy(isLoading = true, errorMessage = "")
        // Casts the repository to ApiDataSource, so any other AccountRepository implementation
        // throws ClassCastException.
        when (val result = (viewModel.zoneRepository as ApiDataSource).fetchDeviceById(zoneId)) {
            is Result.Success -> {
                viewModel.state.value = viewModel.state.value.copy(venues = result.data as List<Venue>, isLoading = false)
                // Keys are venue ids as strings, and duplicate ids keep the last venue. Null
                // counts become 0, so a null totalCount gives total 0.
                val stats = (result.data as List<Venue>).associate {
                    it.id.toString() to VenueDeviceStats(
                        total = it.totalCount ?: 0,
                        available = it.onlineCount ?: 0,
                        active = it.runningCount ?: 0,
                    )
                }
                // Venues and stats arrive in separate updates, so collectors can briefly see
                // venues without stats.
                viewModel.state.value = viewModel.state.value.copy(deviceStats = stats)
            }
            is Result.Failure -> viewModel.state.value = viewModel.state.value.copy(
                isLoading = false,
                errorMessage = result.exception.message ?: "加载失败",
            )
        }
    }
}
