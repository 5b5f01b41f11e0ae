/*
 * Hosts the home screen: a cropped background image with the list drawn over it. It collects the
 * view model's three state flows and hands their values to HomeScreenContent, which builds a
 * padded LazyColumn from a HomeListContent. Banner taps go through openBannerLink with the
 * platform URI handler, while zone taps go straight to the caller's onZoneClick. HomeScreen never
 * calls initialize, so loading must be started by whoever owns the view model.
 */
package ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import app.navigation.openBannerLink
import com.dalrelor.ztsj.zentovr.domain.model.Banner
import app.resources.IconAssets
import org.jetbrains.compose.resources.painterResource

/**
 * 首页
 * 显示区域列表、Banner、公告
 */
@Composable
fun HomeScreen(
    onZoneClick: (Any) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: HomeViewModel,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The image is drawn first, so the list draws on top of it. Crop fills the whole box and
        // may cut off edges, and a null contentDescription marks it as decorative.
        Image(
            painter = painterResource(IconAssets.background.value),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // collectAsState subscribes to the flow, so each new value triggers recomposition with the
        // latest state.
        val uiState = viewModel.uiState.collectAsState().value
        val banners = viewModel.banners.collectAsState().value
        val uriHandler = LocalUriHandler.current
        val notices = viewModel.notices.collectAsState().value
        // Keying remember on uriHandler keeps the same lambda across recompositions, so
        // HomeScreenContent's remember is not invalidated on every pass. The outer modifier was
        // already used on the Box, so an empty Modifier is passed here.
        HomeScreenContent(
            uiState = uiState,
            banners = banners,
            notices = notices,
            onZoneClick = onZoneClick,
            onLinkClick = remember(uriHandler) { { banner: Any -> openBannerLink(uriHandler, banner as Banner) } },
            modifier = Modifier,
        )
    }
}

/**
 * 首页主内容，构建列表布局
 *
 * @param uiState           首页 UI 状态（加载、错误、区域列表等）
 * @param banners           轮播图数据列表
 * @param notices           公告通知列表
 * @param onZoneClick       区域点击回调
 * @param onLinkClick       链接点击回调
 * @param modifier          Modifier
 */
@Composable
fun HomeScreenContent(
    uiState: HomeUiState,
    banners: List<Any>,
    notices: List<String>,
    onZoneClick: (Any) -> Unit,
    onLinkClick: (Any) -> Unit,
    modifier: Modifier,
) {
    // The padding is applied after fillMaxSize, so it insets the list by 16 dp on every side
    // inside the full-size area.
    LazyColumn(
        modifier = modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = remember(banners, onLinkClick, notices, uiState, onZoneClick, modifier) {
            // remember compares its keys with equals, and HomeUiState is a data class. An equal
            // copy of the state therefore reuses the existing content, and any changed field
            // builds a new one.
            HomeListContent(
                uiState = uiState,
                notices = notices,
                banners = banners,
                onLinkClick = onLinkClick,
                onZoneClick = onZoneClick,
                modifier = modifier,
            )
        }
    )
}
