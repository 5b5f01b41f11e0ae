/*
 * Download outcome that carries a readable reason for the failure.
 */
package update

data class DownloadError(val message: String) : DownloadState()
