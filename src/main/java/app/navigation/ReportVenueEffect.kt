/*
 * Sends a report of the given type for the room selected in the view model through its repository,
 * then shows the outcome in a snackbar.
 */
package app.navigation

import androidx.compose.material3.SnackbarHostState
import app.liveroom.ui.LiveRoomViewModel
import app.result.Result
import app.result.Failure

/** 处理场地报告 */
suspend fun ReportVenueEffect(
  viewModel: LiveRoomViewModel,
  type: String,
  snackbarHostState: SnackbarHostState
) {

  val selectedRoom = viewModel.selectedRoom
  val venueId = selectedRoom.value?.id
  // With no room selected no request is made; a local Failure is built instead so both paths share
  // the result handling below.
  val result = if (venueId != null) {
    viewModel.reportRepository.report(
      type = type,
      content = "",
      venueId = venueId
    )
  } else {
    Failure(Exception("未选择场地"))
  }

  when (result) {
    is Result.Success -> snackbarHostState.showSnackbar(message = "举报成功")
    is Result.Failure -> snackbarHostState.showSnackbar(
      message = "举报失败: ${result.exception.message}"
    )
  }
}
