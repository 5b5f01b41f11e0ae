/*
 * Holds the arguments of one deviceStatItem call and replays that call when invoked with a
 * Composer. The second invoke argument is read as a Number and then ignored. The stored change
 * flags are ORed with 1 and passed through updateChangedFlags before the call.
 */
package app.liveroom.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import b2.y_2;

public final class LabelComposable implements s2.p_2 {
    public final long $fontSize;
    public final int $$changed;
    public final String $imageUrl;
    public final Modifier $modifier;
    public final String $subtitle;
    public final String $title;

    public LabelComposable(String title, String subtitle, String imageUrl, long fontSize, Modifier modifier, int changed) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$imageUrl = imageUrl;
        this.$fontSize = fontSize;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        String str = this.$title;
        Modifier modifier = this.$modifier;
        // Argument order must match deviceStatItem: title, subtitle, image URL, font size,
        // modifier, then the composer and the flags.
        LiveRoomListViewsKt.deviceStatItem(str, this.$subtitle, this.$imageUrl, this.$fontSize, modifier, composer, updateChangedFlags);
        return y_2.a;
    }
}
