package ui.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import app.devices.ui.DeviceListItemContent
import app.login.ScreenContentLambda2
import app.navigation.ScreenLambda2
import ui.control.ListItemGetter

/**
 * 首页列表内容（Banner、公告、区域列表）
 */
internal class HomeListContent(
    val uiState: HomeUiState,
    val notices: List<String>,
    val banners: List<Any>,
    val onLinkClick: (String) -> Unit,
    val onZoneClick: (Any) -> Unit,
    val modifier: Modifier,
) : (LazyListScope) -> Unit {
    /**
     * 构建列表项
     */
    override fun invoke(scope: LazyListScope) {
        // Always the first row, even when both notices and banners are empty.
        scope.item {
            ScreenContentLambda2(
                notices = notices,
                banners = banners,
                onLinkClick = onLinkClick,
            ).invoke()
        }
        scope.item {
            DialogButtons()
        }
        // The loading and error rows are added only while their condition holds, so the row count
        // changes with the state.
        if (uiState.isLoading) {
            scope.item {
                DialogButtonsLambda2().invoke()
            }
        }
        if (uiState.errorMessage.isNotEmpty()) {
            scope.item {
                ScreenLambda2(uiState = uiState).invoke()
            }
        }
        // One row per zone. An empty zone list adds no rows.
        scope.items(
            count = uiState.zones.size,
            contentType = ListItemGetter(items = uiState.zones)
        ) { index ->
            DeviceListItemContent(
                zones = uiState.zones,
                onZoneClick = onZoneClick,
                modifier = modifier,
            ).invoke(index)
        }
    }
}
