/*
 * Public-field holder for a device's audio detection settings, schedule as longs.
 */
package com.dordato.ipclibrary.model;

public class DevAudioDetect {
    public int enable;
    public int linkage;
    public int snapInterval;
    public int triggerInterval;
    public int sensitivity;
    public long[] schedule;
}
