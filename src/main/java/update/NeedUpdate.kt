/*
 * Check result meaning the server offers a newer version than the installed one.
 */
package update

data class NeedUpdate(val version: AppVersion) : UpdateCheckResult()
