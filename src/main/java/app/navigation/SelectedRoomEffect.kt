/*
 * Copies the room held in screen state into the view model and starts loading that room's devices;
 * a null room changes nothing.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom
import app.liveroom.ui.LiveRoomViewModel
import app.liveroom.ui.loadDevicesCoroutine
import kotlinx.coroutines.launch

/** 将选中的场地同步到 ViewModel */
fun SelectedRoomEffect(
  selectedRoom: MutableState<LiveRoom?>,
  viewModel: LiveRoomViewModel
) {

  val currentRoom = selectedRoom.value

  if (currentRoom != null) {
    viewModel.selectedRoom.value = currentRoom
    val roomId = currentRoom.id
    // launch returns immediately, so each call with a non-null room starts another load in the
    // view model's scope.
    viewModel.viewModelScope.launch {
      loadDevicesCoroutine(viewModel, roomId)
    }
  }
}
