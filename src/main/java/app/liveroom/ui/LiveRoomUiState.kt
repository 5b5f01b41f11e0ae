/*
 * Live room screen state holding two loading flags and an optional error message.
 */
package app.liveroom.ui

data class LiveRoomUiState(
    val isLoadingRooms: Boolean = false,
    val isLoadingDevices: Boolean = false,
    val error: String? = null
)
