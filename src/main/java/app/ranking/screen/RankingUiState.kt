package app.ranking.screen

/**
 * 排行榜UI状态
 * @param isLoadingRanking 是否正在加载排行榜
 * @param error 错误信息
 */
data class RankingUiState(
    val isLoadingRanking: Boolean = false,
    val error: String? = null
)
