/*
 * Holds the login screen's loading, error-message and success flags together.
 */
package app.login

data class PasswordLoginUiState(val isLoading: Boolean, val errorMessage: String, val loginSuccess: Boolean)
