/*
 * Streams an APK from a URL into a timestamped file in the app's cache directory as a cold Flow.
 * It reports percentage progress, then a success or an error. After the success is emitted, it
 * hands the saved path to the installer.
 */
package update

import db.impl.ApkInstaller
import util.appContext
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ApkDownloader(private val url: String, private val installer: ApkInstaller) {
    fun download(): Flow<DownloadState> = flow {
        emit(DownloadProgress(0f))

        try {
            val app = appContext()
            val fileName = "update_${System.currentTimeMillis()}.apk"
            // External cache storage is preferred, and the internal cache is used when it is null.
            val dir = app.externalCacheDir ?: app.cacheDir
            val file = File(dir, fileName)
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.connect()
            try {
                // A non-200 response ends the flow here. The finally block still disconnects.
                if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                    emit(DownloadError("Server returned ${conn.responseCode}"))
                    return@flow
                }
                val total = conn.contentLength
                conn.inputStream.use { input ->
                    FileOutputStream(file).use { out ->
                        val buffer = ByteArray(4096)
                        var bytesRead: Long = 0
                        var count: Int
                        while (input.read(buffer).also { count = it } != -1) {
                            bytesRead += count
                            out.write(buffer, 0, count)
                            // contentLength is -1 when the size is unknown, so then only the
                            // initial 0 progress is sent. For example, 2048 of 4096 bytes gives
                            // 50f.
                            if (total > 0) {
                                emit(DownloadProgress(bytesRead * 100f / total))
                            }
                        }
                    }
                }
            } finally {
                conn.disconnect()
            }
            emit(DownloadSuccess(file.absolutePath))
            // If install throws, the catch below also emits a DownloadError after the success.
            installer.install(file.absolutePath)
        } catch (e: Exception) {
            e.printStackTrace()
            emit(DownloadError(e.message ?: "Download failed"))
        }
    }
}
