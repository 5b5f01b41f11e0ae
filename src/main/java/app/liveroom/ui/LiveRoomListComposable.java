/*
 * Keeps the arguments of a LiveRoomListScreen call and replays that call when invoked with a
 * Composer. The second invoke argument is only unboxed. The stored flags get bit 0 set before
 * updateChangedFlags, and a fixed 0 is appended as the final argument.
 */
package app.liveroom.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class LiveRoomListComposable implements Function2 {
    public final int $$changed;
    public final boolean $enabled;
    public final String $footer;
    public final List $items;
    public final Function0 $onClick;
    public final Function0 $onLongClick;
    public final Function1 $onSelect;
    public final String $subtitle;
    public final String $title;
    public final Modifier $modifier;

    /**
     * Parameters follow the screen's own argument order. Title, subtitle and footer are all
     * String, so a caller that swaps them would still compile and show the wrong text in the wrong
     * place.
     */
    public LiveRoomListComposable(List items, boolean enabled, Function0 onClick, Function1 onSelect, Function0 onLongClick, Modifier modifier, String title, String subtitle, String footer, int changed) {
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
        // For changed = 4 the flags passed on are updateChangedFlags(5).
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        List items = this.$items;
        boolean enabled = this.$enabled;
        Function0 onClick = this.$onClick;
        Modifier modifier = this.$modifier;
        // onClick and onLongClick share the type Function0, so swapping them would still compile.
        // Keep this order matched to liveRoomListScreen.
        LiveRoomListViewsKt.LiveRoomListScreen(items, enabled, onClick, this.$onSelect, this.$onLongClick, modifier, this.$title, this.$subtitle, this.$footer, composer, updateChangedFlags, 0);
        return Unit.INSTANCE;
    }
}
