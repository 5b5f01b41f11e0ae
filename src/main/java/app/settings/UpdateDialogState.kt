package app.settings

/**
 * The default instance is a hidden dialog with no download in progress, zero progress and no
 * message or error.
 */
data class UpdateDialogState(
    val visible: Boolean = false,
    val latestVersionName: String = "",
    val description: String = "",
    val updateUrl: String = "",
    val isForce: Boolean = false,
    val message: String? = null,
    val isDownloading: Boolean = false,
    val progress: Float = 0f,
    val downloadError: String? = null
)
