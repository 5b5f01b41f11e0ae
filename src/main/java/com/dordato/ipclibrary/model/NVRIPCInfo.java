package com.dordato.ipclibrary.model;

public class NVRIPCInfo implements Comparable<NVRIPCInfo>{
    public String uid;//IPC设备Uid
    public String macAddr;//IPC设备mac地址
    public int workState;//IPC工作状态
    public int channel;//IPC设备通道
    public int batteryLevel;//IPC电池电量
    public int powerStatus;//IPC电源状态
    public int temperature;//IPC温度
    public int isOnline;//IPC在线状态
    public String sysVer;//IPC pps区分版本partition*
    public String ip;//IPC设备ip
    public String devName;//IPC设备昵称
    public String appVer;//IPC设备版本app区分版本ipcfirm*
    public int wifiLevel;//IPC wifi信号强度
    public int protocol;
    public boolean connected;

    //按 sysVer_appVer 字符串比较版本
    @Override
    public int compareTo(NVRIPCInfo o) {
        // Comparison is by text, not by number, so sysVer "1.10" sorts before "1.9". A null sysVer
        // or appVer compares as the text "null".
        String tmpThis = this.sysVer + "_" +this.appVer;
        String tmpTarget = o.sysVer + "_" + o.appVer;
        return tmpThis.compareTo(tmpTarget);
    }
}
