/*
 * Immutable registration screen state, replaced through copy on each change.
 */
package app.login

data class RegisterUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val registerSuccess: Boolean = false,
    val countdown: Int = 0,
    val sendCodeSuccess: Boolean = false
)
