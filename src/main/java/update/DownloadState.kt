package update

/** What ApkDownloader reports: progress in percent (0–100), then success or an error. */
sealed class DownloadState

data class DownloadProgress(val progress: Float) : DownloadState()
