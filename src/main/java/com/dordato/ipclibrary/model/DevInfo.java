/*
 * Holds device identity and hardware fields as public values with no logic; strings stay null and
 * numbers 0 until a caller fills them.
 */
package com.dordato.ipclibrary.model;

public class DevInfo {

    public String productName;
    public String firmwareVersion;
    public String hardwareVersion;
    public int platType;
    public int wifiType;
    public int channels;
    public String uid;
    public int oemCode;
    public String devName;
    public int language;
    public String macId;
    public int sensorType;
    public String mac;
    public String serialNo;
    public int devType;
}
