package update

/** The answer of UpdateChecker: a newer version to install, or none. */
sealed class UpdateCheckResult

data object NoUpdate : UpdateCheckResult()
