package app.settings

/** showRegister asks the settings route to leave for the sign-in screens (after logout). */
data class SettingsState(
    val showRegister: Boolean = false
)
