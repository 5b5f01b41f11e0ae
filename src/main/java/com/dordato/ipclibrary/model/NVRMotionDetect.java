/*
 * Plain data holder for one channel's motion detection settings, with an area array, its column
 * and row counts, and a schedule.
 */
package com.dordato.ipclibrary.model;

/**
 * 移动检测实体类
 */
public class NVRMotionDetect {
    public int channel;
    public int enable;
    public int[] area;
    public int colNumber;
    public int rowNumber;
    public long[] schedule;
    public int sensitivity;//灵敏度
    public int triggerInterval;//时间间隔
    public int linkage;//标记联动
    public int pirAlarmEnable;//推送开关
    public int moveAlarmEnable;//追加标志
    public int snapInterval;//快照间隔
}
