/*
 * Download outcome that carries the absolute path of the saved APK file.
 */
package update

data class DownloadSuccess(val filePath: String) : DownloadState()
