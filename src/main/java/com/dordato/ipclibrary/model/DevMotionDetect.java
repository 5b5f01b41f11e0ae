/*
 * Holds motion detection settings as public fields with no logic. The schedule, areaHisi and
 * areaAmba arrays stay null until assigned, and each AreaInfo is one rectangle with its own enable
 * and sensitivity.
 */
package com.dordato.ipclibrary.model;

public class DevMotionDetect {

    public int enable;
    public int sensitivity;
    public int linkage;
    public int snapInterval;
    public int triggerInterval;
    public long[] schedule;
    public long[] areaHisi;
    public int moveAlarmEnable;
    public int pirAlarmEnable;
    public AreaInfo[] areaAmba;

    public static class AreaInfo {
        public int enable;
        public int sensitivity;
        public int x;
        public int y;
        public int width;
        public int height;
    }
}
