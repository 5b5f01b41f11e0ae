/*
 * Holds one disk's index, space figures and status codes as public fields, with no logic.
 */
package com.dordato.ipclibrary.model;

public class DiskInfo {
    public int index;
    public long totalSpace;
    public long freeSpace;
    public String name;
    public int canFormat;
    public int isFormated;
    public int busy;
    public int state;
    public int busType;
    public int busId;
}
