/*
 * Replays a showUpdateDialog call with its captured enabled state, label and hint texts, two
 * booleans, font size, supporting text and two icon callbacks. Of the two flag words, only
 * changedFlags is forced and updated before the call. extraFlags reaches the callee unchanged as
 * its last argument. kind chooses between two branches that make the same call.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FormFieldLambda implements Function2 {
    public final int changedFlags;
    /**
     * Passed through unmodified, after the composer and the derived flags.
     */
    public final int extraFlags;
    public final int kind;
    public final boolean enabled;
    public final String label;
    public final String hint;
    public final boolean singleLine;
    public final boolean isError;
    public final float fontSize;
    public final String supportingText;
    public final Function0 leadingIcon;
    public final Function0 trailingIcon;

    /**
     * Takes two flag words, changedFlags and extraFlags. kind is the last argument.
     */
    public FormFieldLambda(boolean enabled, String label, String hint, boolean singleLine, boolean isError, float fontSize, String supportingText, Function0 leadingIcon, Function0 trailingIcon, int changedFlags, int extraFlags, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.label = label;
        this.hint = hint;
        this.singleLine = singleLine;
        this.isError = isError;
        this.fontSize = fontSize;
        this.supportingText = supportingText;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        // Any kind other than 0 takes the default branch, and both branches make an identical
        // call.
        switch (this.kind) {
            case 0:
                Composer composer0 = (Composer) composer;
                ((Number) $changed).intValue();
                // ORing 1 sets the lowest bit, so the re-run is forced rather than skipped. The
                // incoming value is discarded.
                int $changed1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                UpdateDialogKt.showUpdateDialog(this.enabled, this.label, this.hint, this.singleLine, this.isError, this.fontSize, this.supportingText, this.leadingIcon, this.trailingIcon, composer0, $changed1, this.extraFlags);
                break;
            default:
                Composer $composer = (Composer) composer;
                ((Number) $changed).intValue();
                int $changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                UpdateDialogKt.showUpdateDialog(this.enabled, this.label, this.hint, this.singleLine, this.isError, this.fontSize, this.supportingText, this.leadingIcon, this.trailingIcon, $composer, $changed2, this.extraFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
