/*
 * Starts loading the zone detail for the route's zone and returns at once without waiting for it.
 */
package app.navigation

import androidx.lifecycle.viewModelScope
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route
import app.zonedetail.LoadZoneDetailCoroutine
import app.zonedetail.ZoneDetailViewModel
import kotlinx.coroutines.launch

fun LoadLiveRoomListEffect(
  zoneDetailViewModel: ZoneDetailViewModel,
  current: Route.LiveRoomList
) {

  val zoneDetailScope =
    zoneDetailViewModel.viewModelScope
  // The load runs in the view model's scope, so it is cancelled when the view model is cleared,
  // not when the caller leaves.
  zoneDetailScope.launch(block = LoadZoneDetailCoroutine(zoneDetailViewModel, current.zoneId))
}
