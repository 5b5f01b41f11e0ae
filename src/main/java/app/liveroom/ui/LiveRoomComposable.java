package app.liveroom.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import b2.y_2;

import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom;

import java.util.List;

/**
 * Restart lambda for DeviceSelectionScreen. It holds the room, list, enabled flag, callbacks and
 * modifier of the original call so recomposition replays that call unchanged.
 */
public final class LiveRoomComposable implements s2.p_2 {
    public final int $$changed;
    public final boolean $enabled;
    public final List $items;
    public final s2.a_2 $onClose;
    public final s2.l $onDelete;
    public final s2.a_2 $onOpen;
    public final s2.l $onSelect;
    public final LiveRoom $room;
    public final Modifier $modifier;

    public LiveRoomComposable(LiveRoom liveRoom, List items, boolean enabled, s2.a_2 onOpen, s2.l onSelect, s2.a_2 onClose, s2.l onDelete, Modifier modifier, int changed) {
        this.$room = liveRoom;
        this.$items = items;
        this.$enabled = enabled;
        this.$onOpen = onOpen;
        this.$onSelect = onSelect;
        this.$onClose = onClose;
        this.$onDelete = onDelete;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 1 forces the restarted call to recompose rather than skip.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        LiveRoom liveRoom = this.$room;
        Modifier modifier = this.$modifier;
        // onOpen and onClose share one type, as do onSelect and onDelete, so a swapped pair would
        // still compile.
        DeviceSelectionScreenKt.DeviceSelectionScreen(liveRoom, this.$items, this.$enabled, this.$onOpen, this.$onSelect, this.$onClose, this.$onDelete, modifier, composer, updateChangedFlags);
        return y_2.a;
    }
}
