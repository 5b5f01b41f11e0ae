/*
 * Public-field holder for scheduled recording flags, level, space-full mode, stream and schedule.
 */
package com.dordato.ipclibrary.model;

public class ScheduleRecordConfig {
    public int isEnable;
    public int isEnableAudio;
    public int recordLevel;
    public int spaceFullMode;
    public int streamType;
    public long[] schedule;
}
