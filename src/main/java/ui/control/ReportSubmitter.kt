/*
 * Files a report for the device's venue and shows the outcome in a snackbar. The room ID is taken
 * from the live room, or else from the selected device's liveRoomId. If neither exists, a local
 * Failure is used and the repository is not called.
 */
package ui.control

import androidx.compose.material3.SnackbarHostState
import app.result.Failure
import app.result.Result
import app.result.Success
import kotlinx.coroutines.CoroutineScope

/**
 * 从 Composable 函数中提取的 lambda 类。
 */
class ReportSubmitter(
    private val viewModel: DeviceControlViewModel?,

    private val deviceId: String,

    private val snackbarHostState: SnackbarHostState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var result: Result<*>? = null
        val viewModel = viewModel
        if (viewModel != null) {
            // 优先使用直播间 ID，否则使用设备所属的直播间 ID
            val roomId: String? = viewModel.liveRoom.value?.id ?: viewModel.selectedDevice.value?.liveRoomId
            // deviceId is sent as the report type, with empty content.
            result = if (roomId != null) viewModel.reportRepository.report(
                type = deviceId, content = "", venueId = roomId
            ) else Failure(Exception("未找到场地信息"))
        }
        // With a null viewModel, result stays null, so neither branch runs and no message appears.
        if (result is Success) snackbarHostState.showSnackbar("举报成功")
        else if (result is Failure) {
            snackbarHostState.showSnackbar("举报失败: " + result.exception.message)
        }
    }
}
