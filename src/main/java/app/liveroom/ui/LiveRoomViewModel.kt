package app.liveroom.ui

import androidx.lifecycle.ViewModel
import app.connection.CategoryRepository
import app.connection.ReportRepositoryContract
import com.dalrelor.ztsj.zentovr.domain.model.Device
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 场地详情 ViewModel: the selected venue, its vehicles and the loading state. Loading is
 * [loadDevicesCoroutine]; reporting the venue goes through [reportRepository].
 */
class LiveRoomViewModel(
    val repository: CategoryRepository,
    val reportRepository: ReportRepositoryContract,
) : ViewModel() {
    val uiState = MutableStateFlow(LiveRoomUiState())
    val devices = MutableStateFlow<List<Device>>(emptyList())
    val selectedRoom = MutableStateFlow<LiveRoom?>(null)
}
