package ui.home

/**
 * 首页 UI 状态，持有区域列表、加载状态及错误信息
 */
data class HomeUiState(
    val zones: List<Any>,
    val isLoading: Boolean,
    val errorMessage: String,
)
