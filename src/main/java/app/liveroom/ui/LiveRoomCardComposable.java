/*
 * Captures a LiveRoom with width, height and elevation values, and replays LiveRoomInfoCard with
 * them when invoked with a Composer. The second argument is unboxed and discarded. The stored
 * flags, with bit 0 set, pass through updateChangedFlags first.
 */
package app.liveroom.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.dalrelor.ztsj.zentovr.domain.model.LiveRoom;

public final class LiveRoomCardComposable implements Function2 {
    public final int $$changed;
    public final int $elevationDp;
    public final int $heightDp;
    public final Modifier $modifier;
    public final LiveRoom $room;
    public final int $widthDp;

    public LiveRoomCardComposable(LiveRoom liveRoom, int widthDp, int heightDp, int elevationDp, Modifier modifier, int changed) {
        this.$room = liveRoom;
        this.$widthDp = widthDp;
        this.$heightDp = heightDp;
        this.$elevationDp = elevationDp;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // ORing with 1 sets the lowest bit; for changed = 6 the value passed on is
        // updateChangedFlags(7).
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        LiveRoom liveRoom = this.$room;
        Modifier modifier = this.$modifier;
        // All three size values are int and are passed by position as width, height, elevation, so
        // a swapped order would still compile.
        DeviceSelectionScreenKt.LiveRoomInfoCard(liveRoom, this.$widthDp, this.$heightDp, this.$elevationDp, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
