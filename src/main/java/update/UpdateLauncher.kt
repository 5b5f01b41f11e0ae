/*
 * Opens an update URL in one of two ways. A market link goes to a view intent. Any other URL is
 * downloaded as an APK on the IO dispatcher, and each download state is passed to the caller
 * within the given scope.
 */
package update

import android.content.Intent
import android.net.Uri
import db.impl.ApkInstaller
import util.appContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class UpdateLauncher() {
    private  val installer: ApkInstaller = ApkInstaller()
    fun openUrl(scope: CoroutineScope, url: String,onState:(DownloadState)->Unit, onFallback:() ->Unit ){
        // Blank URLs do nothing, and neither callback is called.
        if (url.isBlank()) return
        if (url.startsWith("market://")) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                appContext().startActivity(intent)
                return
            } catch (_: Throwable) {

            }
            // Reached only when starting the market activity threw.
            onFallback()
        } else {
            ApkDownloader(url = url, installer).download()
                .flowOn(Dispatchers.IO)
                .onEach { state -> onState(state) }
                .launchIn(scope)
        }
    }
}
