/*
 * Holds the consent flow's UI: the sheet body, which delegates to AgreementSheetLambda, the shared
 * label composables, and a full-screen dialog that shows an agreement page in a WebView. The
 * sheet's open-link callback carries a (title, url) pair, the same shape as AgreementViewer's
 * first two parameters. Closing the viewer is left to the caller's onClose.
 */
package app.ui.compose

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/** Body of the first-run consent sheet: the padded sheet of AgreementSheetLambda kind 0. */
@Composable
fun AgreementConsent(onAccept: () -> Unit, onReject: () -> Unit, onOpenUrl: (String, String) -> Unit) {
    // The sheet hands title and url over untyped, so they are cast to String here. Note the
    // argument order: onReject comes before onAccept.
    AgreementSheetLambda(
        { title, url -> onOpenUrl(title as String, url as String) }, onReject, onAccept, 0
    ).Content(null)
}

/** Texts of the consent sheet (ComposableLambdaDispatcher 0, ComposableSingletons 0 and 1). */
object ConsentLambdas {
    val topBarTitle: @Composable () -> Unit = {
        Text(text = "用户协议与隐私政策", style = MaterialTheme.typography.titleLarge)
    }
    /**
     * These labels are typed as RowScope content so they fit a button's content slot directly.
     */
    val declineLabel: @Composable RowScope.() -> Unit = { Text(text = "不同意，退出") }
    val acceptLabel: @Composable RowScope.() -> Unit = { Text(text = "同意并继续") }
}

/**
 * Full-screen viewer of an agreement document: the title in the top bar with a close button, and
 * the page at [url] below it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AgreementViewer(title: String, url: String, onClose: () -> Unit) {
    // usePlatformDefaultWidth = false lets the dialog cover the full screen instead of the
    // platform's default dialog width. A back press or dismiss goes to onClose.
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize()) {
                TopAppBar(
                    title = { Text(title) },
                    navigationIcon = {
                        IconButton(onClick = onClose) { Icon(Icons.Filled.Close, contentDescription = "关闭") }
                    },
                )
                // factory runs once when the view is created. update runs on recomposition and
                // reloads only when the view's current URL differs from url, so recomposing does
                // not reload the same page.
                AndroidView(
                    factory = { context ->
                        WebView(context).apply {
                            // A plain WebViewClient keeps link navigation inside this WebView
                            // instead of handing it to an outside browser.
                            webViewClient = WebViewClient()
                            loadUrl(url)
                        }
                    },
                    update = { view -> if (view.url != url) view.loadUrl(url) },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
}
