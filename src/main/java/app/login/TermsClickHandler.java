/*
 * Handles a click at a character offset inside annotated agreement text. It looks for a "terms"
 * annotation covering that offset, then for a "privacy" annotation. For each one found, it writes
 * a dialog title, the annotation's item as the URL, and true into the visibility state. The
 * handler only ever sets visibility to true and never back to false. Every variant runs identical
 * code, so the variant value does not change the result.
 */
package app.login;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class TermsClickHandler implements Function1<Integer, Unit> {
    public final int variant;
    public final AnnotatedString text;
    public final MutableState title;
    public final MutableState url;
    public final MutableState visible;

    public TermsClickHandler(AnnotatedString text, MutableState title, MutableState url, MutableState visible, int variant) {
        this.variant = variant;
        this.text = text;
        this.title = title;
        this.url = url;
        this.visible = visible;
    }

    @Override
    public final Unit invoke(Integer obj) {
        int variant = this.variant;
        // Unboxing throws NullPointerException on a null offset. The offset serves as both the
        // start and the end of each annotation query.
        int offset = (Integer) obj;
        switch (variant) {
            case 0: {
                AnnotatedString text = this.text;
                // firstOrNull keeps only the first matching range, so if several "terms"
                // annotations cover the offset, the first one's item wins. An empty match gives
                // null.
                AnnotatedString.Range termsRange = (AnnotatedString.Range) CollectionsKt.firstOrNull(
                        text.getStringAnnotations("terms", offset, offset));
                MutableState title = this.title;
                MutableState url = this.url;
                MutableState visible = this.visible;
                if (termsRange != null) {
                    title.setValue("服务协议");
                    url.setValue(termsRange.getItem());
                    visible.setValue(Boolean.valueOf(true));
                }
                // The privacy lookup runs even after a terms match. If both tags cover the same
                // offset, the privacy title and URL overwrite the terms ones. Example: an offset
                // inside both ranges ends with the privacy title and the privacy URL, and
                // visibility true.
                AnnotatedString.Range privacyRange = (AnnotatedString.Range) CollectionsKt.firstOrNull(
                        text.getStringAnnotations("privacy", offset, offset));
                if (privacyRange != null) {
                    title.setValue("隐私政策");
                    url.setValue(privacyRange.getItem());
                    visible.setValue(Boolean.valueOf(true));
                }
                // An offset outside every annotation leaves the title, URL and visibility
                // unchanged.
                return Unit.INSTANCE;
            }
            // Variant 1 and the default branch repeat case 0 step for step.
            case 1: {
                AnnotatedString text = this.text;
                AnnotatedString.Range termsRange = (AnnotatedString.Range) CollectionsKt.firstOrNull(
                        text.getStringAnnotations("terms", offset, offset));
                MutableState title = this.title;
                MutableState url = this.url;
                MutableState visible = this.visible;
                if (termsRange != null) {
                    title.setValue("服务协议");
                    url.setValue(termsRange.getItem());
                    visible.setValue(Boolean.valueOf(true));
                }
                AnnotatedString.Range privacyRange = (AnnotatedString.Range) CollectionsKt.firstOrNull(
                        text.getStringAnnotations("privacy", offset, offset));
                if (privacyRange != null) {
                    title.setValue("隐私政策");
                    url.setValue(privacyRange.getItem());
                    visible.setValue(Boolean.valueOf(true));
                }
                return Unit.INSTANCE;
            }
            default: {
                AnnotatedString text = this.text;
                AnnotatedString.Range termsRange = (AnnotatedString.Range) CollectionsKt.firstOrNull(
                        text.getStringAnnotations("terms", offset, offset));
                MutableState title = this.title;
                MutableState url = this.url;
                MutableState visible = this.visible;
                if (termsRange != null) {
                    title.setValue("服务协议");
                    url.setValue(termsRange.getItem());
                    visible.setValue(Boolean.valueOf(true));
                }
                AnnotatedString.Range privacyRange = (AnnotatedString.Range) CollectionsKt.firstOrNull(
                        text.getStringAnnotations("privacy", offset, offset));
                if (privacyRange != null) {
                    title.setValue("隐私政策");
                    url.setValue(privacyRange.getItem());
                    visible.setValue(Boolean.valueOf(true));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
