/*
 * Stores a room, its item list, an enabled flag, four callbacks and a modifier, and replays
 * DeviceSelectionScreen with them when invoked with a Composer. Nothing is recomputed: every
 * argument is the value given at construction. The only derived value is the flag word, which is
 * the stored flags with bit 0 set, passed through updateChangedFlags.
 */
package app.liveroom.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom;

import java.util.List;

public final class LiveRoomComposable implements Function2 {
    public final int $$changed;
    public final boolean $enabled;
    public final List $items;
    public final Function0 $onClose;
    public final Function1 $onDelete;
    public final Function0 $onOpen;
    public final Function1 $onSelect;
    public final LiveRoom $room;
    public final Modifier $modifier;

    public LiveRoomComposable(LiveRoom liveRoom, List items, boolean enabled, Function0 onOpen, Function1 onSelect, Function0 onClose, Function1 onDelete, Modifier modifier, int changed) {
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
        // For example, changed = 0 becomes updateChangedFlags(1).
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        LiveRoom liveRoom = this.$room;
        Modifier modifier = this.$modifier;
        // onOpen and onClose are both Function0, and onSelect and onDelete are both Function1, so
        // swapping either pair would still compile; keep the order DeviceSelectionScreen declares.
        DeviceSelectionScreenKt.DeviceSelectionScreen(liveRoom, this.$items, this.$enabled, this.$onOpen, this.$onSelect, this.$onClose, this.$onDelete, modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
