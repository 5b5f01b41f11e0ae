package app.liveroom.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import b2.y_2;

import java.util.List;

/**
 * Restart lambda for liveRoomListScreen. It keeps the list, flags, callbacks and texts of one call
 * so Compose can replay it.
 */
public final class LiveRoomListComposable implements s2.p_2 {
    public final int $$changed;
    public final boolean $enabled;
    public final String $footer;
    public final List $items;
    public final s2.a_2 $onClick;
    public final s2.a_2 $onLongClick;
    public final s2.l $onSelect;
    public final String $subtitle;
    public final String $title;
    public final Modifier $modifier;

    public LiveRoomListComposable(List items, boolean enabled, s2.a_2 onClick, s2.l onSelect, s2.a_2 onLongClick, Modifier modifier, String title, String subtitle, String footer, int changed) {
        this.$items = items;
        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$onSelect = onSelect;
        this.$onLongClick = onLongClick;
        this.$modifier = modifier;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$footer = footer;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 1 forces recomposition of the restarted call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        List items = this.$items;
        boolean enabled = this.$enabled;
        s2.a_2 onClick = this.$onClick;
        Modifier modifier = this.$modifier;
        // onClick and onLongClick share the type s2.a_2, so swapping them would still compile.
        // Keep this order matched to liveRoomListScreen.
        LiveRoomListViewsKt.liveRoomListScreen(items, enabled, onClick, this.$onSelect, this.$onLongClick, modifier, this.$title, this.$subtitle, this.$footer, composer, updateChangedFlags);
        return y_2.a;
    }
}
