/*
 * Builds two int tables once, at class load: one for DeviceStatus and one for CameraQuality. Each
 * table turns an enum ordinal into a small case number, so a switch can index the table by
 * ordinal.
 */
package app.liveroom.ui;

import com.dalrelor.ztsj.zentovr.domain.model.CameraQuality;
import com.dalrelor.ztsj.zentovr.domain.model.DeviceStatus;

// Ordinal lookup tables for switches over DeviceStatus and CameraQuality.
public abstract class DeviceStatusSwitchMap {
    public static final int[] $SwitchMap$com$dalrelor$ztsj$zentovr$domain$model$DeviceStatus;
    public static final int[] $SwitchMap$com$dalrelor$ztsj$zentovr$domain$model$CameraQuality;

    static {
        // The table is sized from values().length, so every ordinal is in range. Constants without
        // an entry keep 0; for example IDLE maps to 1 and MAINTENANCE maps to 4.
        int[] deviceStatusMap = new int[DeviceStatus.values().length];
        try {
            // Each assignment has its own guard, so a constant missing at run time raises
            // NoSuchFieldError, leaves its slot at 0 and does not stop the remaining entries.
            deviceStatusMap[DeviceStatus.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            deviceStatusMap[DeviceStatus.IN_USE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            deviceStatusMap[DeviceStatus.OFFLINE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            deviceStatusMap[DeviceStatus.MAINTENANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dalrelor$ztsj$zentovr$domain$model$DeviceStatus = deviceStatusMap;
        int[] cameraQualityMap = new int[CameraQuality.values().length];
        try {
            cameraQualityMap[CameraQuality.HD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cameraQualityMap[CameraQuality.ULTRA_HD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dalrelor$ztsj$zentovr$domain$model$CameraQuality = cameraQualityMap;
    }
}
