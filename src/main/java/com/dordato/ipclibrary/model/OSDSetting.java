/*
 * Public-field holder for the display position and four int on/off flags.
 */
package com.dordato.ipclibrary.model;

public class OSDSetting {
    public int dispPos;
    public int isEnableDevName;
    public int isEnableOSDMask;
    public int isEnableTempAndHumid;
    public int isEnableTimeStamp;
}
