package app.event

/** A progress report, 0 to 1, as PayStatusCollector.onPayWechatStatus reads it. */
data class ProgressEvent(val progress: Float)
