/*
 * Builds the home list's rows as a function over LazyListScope, which HomeScreenContent passes as
 * LazyColumn content. The rows come in a fixed order: a header with the banner carousel and notice
 * ticker, an 8 dp gap, a spinner row while loading, an error row when errorMessage is non-empty,
 * then one ZoneListItem per zone. HomeListContent only holds a snapshot of state and callbacks.
 * HomeScreenContent builds a new one whenever any of these change, so the item list is rebuilt
 * from that state.
 */
package ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.ui.compose.SharedCarousel
import app.ui.compose.SystemNoticeTicker
import app.ui.compose.ZoneListItem
import com.dalrelor.ztsj.zentovr.domain.model.BigZone
import ui.control.ListItemGetter

/**
 * 首页列表内容（Banner、公告、区域列表）
 */
internal class HomeListContent(
    val uiState: HomeUiState,
    val notices: List<String>,
    val banners: List<Any>,
    val onLinkClick: (Any) -> Unit,
    val onZoneClick: (Any) -> Unit,
    val modifier: Modifier,
) : (LazyListScope) -> Unit {
    /**
     * 构建列表项
     */
    override fun invoke(scope: LazyListScope) {
        // The header is added first whatever the loading or error state, so the carousel and
        // ticker stay visible while zones load or fail.
        scope.item {
            HomeHeader(
                notices = notices,
                carouselItems = banners,
                onCarouselClick = onLinkClick,
            )
        }
        // The LazyColumn already puts 8 dp between items, so this spacer makes the gap below the
        // header 8 + 8 + 8 = 24 dp.
        scope.item {
            DialogButtons()
        }
        // The loading and error checks are separate, so both rows could show together; the view
        // model clears errorMessage when a load starts.
        if (uiState.isLoading) {
            scope.item {
                DialogButtonsLambda2()
            }
        }
        if (uiState.errorMessage.isNotEmpty()) {
            scope.item {
                HomeErrorRow(uiState)
            }
        }
        // With an empty zones list no zone rows are added. Each element must be a BigZone, or the
        // cast below throws ClassCastException.
        scope.items(
            count = uiState.zones.size,
            contentType = ListItemGetter(uiState.zones, 2)
        ) { index ->
            ZoneListItem(uiState.zones[index] as BigZone, onZoneClick, modifier)
        }
    }
}

/** The home list's header item: the banner carousel above the notice ticker. */
@Composable
fun HomeHeader(notices: List<*>, carouselItems: List<*>, onCarouselClick: (Any) -> Unit) {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        Box {
                            // The unchecked cast to List<Any> does not check elements;
                            // SharedCarousel gets them as they are, and each tap is passed on to
                            // onCarouselClick.
                            SharedCarousel(
                                items = carouselItems as List<Any>,
                                modifier = Modifier.fillMaxWidth(),
                                height = 160,
                                onItemClick = onCarouselClick,
                            )
                        }
                        // This 16 dp separates the carousel from the notice ticker inside the
                        // single header item.
                        Spacer(Modifier.height(16.dp))
                        val modifier: Modifier = Modifier.fillMaxWidth()
                        // AgreementSheetSpec(11), the first commit's notice tap handler, is declared
                        // nowhere, so a tap on a notice does nothing.
                        SystemNoticeTicker(
                            notices = notices as List<String>,
                            modifier = modifier,
                            heightDp = 28,
                            onItemClick = {},
                        )
                    }
}

/** The error row (ScreenLambda2 kind 3). */
@Composable
fun HomeErrorRow(homeUiState: HomeUiState) {
                    // The row shows the raw errorMessage string in the theme's error colour, with
                    // no retry action.
                    Text(
                        text = homeUiState.errorMessage,
                        color = MaterialTheme.colorScheme.error
                    )
}

/** The gap under the header (ComposableSingletons kind 26). */
@Composable
fun DialogButtons() {
    Spacer(Modifier.height(8.dp))
}

/** The loading row (ComposableSingletons kind 27): a centred spinner. */
@Composable
fun DialogButtonsLambda2() {
    // Filling the width lets the spinner be centred horizontally in its row.
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = AppColors.accent)
    }
}
