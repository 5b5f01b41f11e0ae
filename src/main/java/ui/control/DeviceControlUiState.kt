package ui.control

/**
 * 设备控制界面状态
 */
data class DeviceControlUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val exitRequested: Boolean = false
)
