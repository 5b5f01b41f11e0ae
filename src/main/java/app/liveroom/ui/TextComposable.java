/*
 * Captures the text and styling arguments of a MarqueeText call and replays that call when invoked
 * with a Composer. Before the call, bit 0 of the stored flags is set and the flags are passed
 * through updateChangedFlags.
 */
package app.liveroom.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;

import b2.y_2;

public final class TextComposable implements s2.p_2 {
    public final long $color;
    public final int $$changed;
    public final long $fontSize;
    public final FontWeight $fontWeight;
    public final float $letterSpacing;
    public final Modifier $modifier;
    public final int $overflow;
    public final int $maxLines;
    public final String $text;

    /**
     * color and fontSize are both long, and maxLines and overflow are both int, so swapped
     * arguments would compile; keep the order MarqueeText uses.
     */
    public TextComposable(String text, Modifier modifier, long color, FontWeight fontWeight, long fontSize, float letterSpacing, int maxLines, int overflow, int changed) {
        this.$text = text;
        this.$modifier = modifier;
        this.$color = color;
        this.$fontWeight = fontWeight;
        this.$fontSize = fontSize;
        this.$letterSpacing = letterSpacing;
        this.$maxLines = maxLines;
        this.$overflow = overflow;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer and the second a Number, or the casts throw
        // ClassCastException.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        String str = this.$text;
        Modifier modifier = this.$modifier;
        DeviceSelectionScreenKt.MarqueeText(str, modifier, this.$color, this.$fontWeight, this.$fontSize, this.$letterSpacing, this.$maxLines, this.$overflow, composer, updateChangedFlags);
        return y_2.a;
    }
}
