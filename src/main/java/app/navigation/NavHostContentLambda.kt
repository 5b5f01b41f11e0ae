package app.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import app.liveroomlist.LiveRoomListViewModel
import app.liverooms.LiveRoomListScreen
import app.settings.SettingsScreen
import app.settings.SettingsViewModel
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoomStatus
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route
import org.koin.compose.viewmodel.koinViewModel

/**
 * Initialization is keyed on route.id, so it runs once per room list rather than on every
 * recomposition.
 */
fun liveRoomListContent(
    navController: NavController,
    selectedRoom: MutableState<LiveRoom?>,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val route = backStackEntry.toRoute<Route.LiveRoomList>()
    val viewModel = koinViewModel<LiveRoomListViewModel>()
    val uiState by viewModel.uiState.collectAsState()

    LaunchedEffect(route.id) { viewModel.initialize(route) }
    BackHandler(true) { navController.popBackStack() }

    // Venues are mapped to rooms together with their live statistics, if any
    val liveRooms = uiState.venues.map { venue ->
        val status = uiState.liveStatuses[venue.id]
        // LiveRoomStatus.valueOf throws unless the upper-cased status matches a constant name
        // exactly. Missing live statistics count as 0, and showLiveStream is true only for the
        // exact string "1".
        LiveRoom(
            venue.id.toString(),
            venue.name,
            venue.playerName ?: "",
            venue.headImg,
            venue.showLiveStream == "1",
            LiveRoomStatus.valueOf(venue.status.toString().uppercase()),
            status?.viewerCount ?: 0,
            venue.businessHours ?: "",
            status?.registrationCount ?: 0,
            status?.displayMinViewerCount ?: 0,
            venue.description,
            venue.coverImage,
            venue.liveLink,
            venue.kefuLink,
        )
    }

    LiveRoomListScreen(
        liveRooms,
        uiState.error,
        { navController.popBackStack() },
        { room: LiveRoom ->
            selectedRoom.value = room
            // The room reaches the next screen through selectedRoom, not as a route argument, so
            // it is set before navigating.
            navController.navigate(Route.LiveRoom)
        },
        { viewModel.refresh(route) },
        null,
        route.title,
        route.description,
        route.bannerUrl,
    )
}
