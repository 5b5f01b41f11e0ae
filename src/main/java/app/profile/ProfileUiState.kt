/*
 * Profile screen state flags and an optional error; all default to false or null.
 */
package app.profile

data class ProfileUiState(
    val isLoading: Boolean = false,
    val isLoadingProfile: Boolean = false,
    val error: String? = null,
    val logoutSuccess: Boolean = false,
    val profileUpdated: Boolean = false
)
