/*
 * Plain holder for storage card presence, format error and space figures.
 */
package com.dordato.ipclibrary.model;

public class DevSDInfo {

    public boolean isExist;
    public boolean sdFormatError;
    public long totalSpace;
    public long freeSpace;
}
