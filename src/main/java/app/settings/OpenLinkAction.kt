package app.settings

import androidx.compose.ui.platform.UriHandler
import com.dalrelor.ztsj.zentovr.core.AppConfig

/** Opens a document in the browser: kind 0 the privacy policy, any other kind the terms. */
internal class OpenLinkAction(
    private val uriHandler: UriHandler,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        uriHandler.openUri(if (kind == 0) AppConfig.PRIVACY_URL else AppConfig.TERMS_URL)
    }
}
