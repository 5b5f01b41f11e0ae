package com.dordato.ipclibrary.model;

import java.io.Serializable;

/**
 * Java serialization covers every field, including schedule, which stays null until assigned.
 */
public class NVRPedestrianDetectConfig implements Serializable {
    public int channel;
    public int isEnable;//是否启用
    public int isDrawBox;//是否画框
    public int linkage;//消息推送
    public int sensitivity;//灵敏度
    public int triggerInterval;//触发间隔(秒)
    public int snapInterval;//抓拍间隔（Ms）
    public int isTrackEnable; //是否追踪
    public long[] schedule;//布防时间
}
