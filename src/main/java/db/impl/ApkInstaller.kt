package db.impl

import android.content.Intent
import androidx.core.content.FileProvider
import util.appContext
import java.io.File

/**
 * Hands a downloaded APK to the system installer. The file is shared through the app's
 * FileProvider (authority <package>.fileprovider, folders in res/xml/file_paths.xml).
 */
class ApkInstaller {
    fun install(filePath: String) {
        val context = appContext()
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(filePath))
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(intent)
    }
}
