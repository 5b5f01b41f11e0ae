/*
 * Holds the update details mapped from the server's version response.
 */
package update

data class AppVersion(
    val latestVersionName: String,
    val latestVersionCode: Int,
    val isForce: Boolean,
    val updateUrl: String,
    val description: String
)
