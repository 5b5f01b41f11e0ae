/*
 * Maps each LiveRoomStatus ordinal to a case number from 1 to 4, in a table filled once at class
 * load. Ordinals of constants that are not listed keep 0.
 */
package app.liveroom.ui;

import com.dalrelor.ztsj.zentovr.domain.model.LiveRoomStatus;

// Ordinal lookup table for switches over LiveRoomStatus.
public abstract class LiveRoomStatusSwitchMap {
    public static final int[] $SwitchMap$com$dalrelor$ztsj$zentovr$domain$model$LiveRoomStatus;

    static {
        int[] statusMap = new int[LiveRoomStatus.values().length];
        try {
            // Each entry has its own guard, so a constant absent at run time only leaves its own
            // slot at 0.
            statusMap[LiveRoomStatus.OPERATING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[LiveRoomStatus.CLOSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[LiveRoomStatus.EDITING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[LiveRoomStatus.DISABLED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dalrelor$ztsj$zentovr$domain$model$LiveRoomStatus = statusMap;
    }
}
