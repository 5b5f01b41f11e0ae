/*
 * A callback that hands a captured string to a UriHandler when invoked and returns Unit.
 */
package app.liveroom.ui;

import androidx.compose.ui.platform.UriHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class OpenUriAction implements Function0<Unit> {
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
    public final Unit invoke() {
        switch (variant) {
            case 0: {
                String uri = this.$uri;
                // Null falls back to "" before openUri is called. Trimming applies only to
                // non-null input, so " x " is opened as "x".
                this.$uriHandler.openUri((uri == null || (uri = StringsKt.trim((CharSequence) uri).toString()) == null) ? "" : uri);
                return Unit.INSTANCE;
            }
            default: {
                String uri = this.$uri;
                this.$uriHandler.openUri((uri == null || (uri = StringsKt.trim((CharSequence) uri).toString()) == null) ? "" : uri);
                return Unit.INSTANCE;
            }
        }
    }
}
