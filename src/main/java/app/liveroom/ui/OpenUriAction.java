package app.liveroom.ui;

import androidx.compose.ui.platform.UriHandler;

import b2.y_2;

/**
 * Both values of variant run identical code, so the variant has no effect on what gets opened.
 */
public final class OpenUriAction implements s2.a_2 {
    public final String $uri;
    public final UriHandler $uriHandler;
    public final int variant;

    public OpenUriAction(UriHandler uriHandler, String uri, int variant) {
        this.variant = variant;
        this.$uriHandler = uriHandler;
        this.$uri = uri;
    }

    // Opens the trimmed URI, or an empty one when none is set.
    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                String uri = this.$uri;
                // A null uri still calls openUri, with an empty string, rather than skipping the
                // call.
                this.$uriHandler.openUri((uri == null || (uri = B2.p_2.g1(uri).toString()) == null) ? "" : uri);
                return y_2.a;
            }
            default: {
                String uri = this.$uri;
                this.$uriHandler.openUri((uri == null || (uri = B2.p_2.g1(uri).toString()) == null) ? "" : uri);
                return y_2.a;
            }
        }
    }
}
