package app.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import app.liveroom.ui.LiveRoomListScreen
import app.zonedetail.ZoneDetailViewModel
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom
import com.dalrelor.ztsj.zentovr.domain.model.LiveRoomStatus
import com.dalrelor.ztsj.zentovr.presentation.navigation.Route
import org.koin.compose.viewmodel.koinViewModel

/**
 * Initialization is keyed on route.zoneId, so it runs once per room list rather than on every
 * recomposition.
 */
fun liveRoomListContent(
    navController: NavController,
    selectedRoom: MutableState<LiveRoom?>,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val route = backStackEntry.toRoute<Route.LiveRoomList>()
    val viewModel = koinViewModel<ZoneDetailViewModel>()
    val uiState by viewModel.uiState.collectAsState()

    LaunchedEffect(route.zoneId) { LoadLiveRoomListEffect(viewModel, route) }
    BackHandler(true) { navController.popBackStack() }

    // Venues are mapped to rooms together with their live statistics, if any
    val liveRooms = uiState.venues.map { venue ->
        val status = uiState.deviceStats[venue.id.toString()]
        // The server sends the status as a code, "1" for the first constant (the order of the
        // badge labels 营业中/歇业中/建设中/封禁中); a constant's name is read by valueOf. Missing
        // device statistics count as 0, and showLiveStream is true only for the exact string "1".
        LiveRoom(
            venue.id.toString(),
            venue.name,
            venue.playerName ?: "",
            venue.headImg,
            venue.showLiveStream == "1",
            venue.status.toString().toIntOrNull()?.let { LiveRoomStatus.entries[it - 1] } ?: LiveRoomStatus.valueOf(venue.status.toString().uppercase()),
            status?.total ?: 0,
            venue.businessHours ?: "",
            status?.available ?: 0,
            status?.active ?: 0,
            venue.description,
            venue.coverImage,
            venue.liveLink,
            venue.kefuLink,
        )
    }

    LiveRoomListScreen(
        liveRooms,
        uiState.isLoading,
        { navController.popBackStack() },
        { room: LiveRoom ->
            selectedRoom.value = room
            // The room reaches the next screen through selectedRoom, not as a route argument, so
            // it is set before navigating.
            navController.navigate(Route.DeviceSelection)
        },
        { LoadLiveRoomListEffect(viewModel, route) },
        Modifier,
        route.zoneTitle,
        route.zoneDesc,
        route.zoneCover,
    )
}
