package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavController
import com.dalrelor.ztsj.zentovr.domain.model.Banner
import com.dalrelor.ztsj.zentovr.domain.model.BigZone
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route.LiveRoomList
import org.koin.compose.viewmodel.koinViewModel
import ui.home.HomeScreen
import ui.home.HomeViewModel

/** The Route.Home content (RouteContentLambda kind 3). */
@Composable
fun HomeRouteContent(backStack: NavController) {
            val viewModel: HomeViewModel = koinViewModel()

            // Runs initialize once per entry into composition, not on recomposition.
            LaunchedEffect(Unit) {
                viewModel.initialize()
            }

            // Unlike the other screens, this branch installs no BackHandler, so system back is not
            // intercepted here.
            HomeScreen(
                onZoneClick = { zone -> openZone(backStack, zone as BigZone) },
                viewModel = viewModel
            )
}

/** A zone tap (MultiLambda kind 0): opens the zone's venue list. */
fun openZone(navigate: NavController, zone: BigZone) {
            // Four zone fields are copied into the route.
            navigate.navigate(LiveRoomList(zone.id, zone.title, zone.coverImage, zone.content))
}

/** A banner tap (MultiLambda kind 7): opens the banner's link. */
fun openBannerLink(handler: UriHandler, banner: Banner) {
            val url = banner.jumpUrl
            // A URL is opened only if it is non-null, not blank and begins with one of the two
            // schemes. Any other banner is ignored without error.
            if (url != null && !url.isBlank() && (url.startsWith("http://") || url.startsWith("https://"))) { handler.openUri(url) }
}
