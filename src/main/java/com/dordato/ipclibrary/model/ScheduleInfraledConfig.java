/*
 * Four parallel arrays of three entries; period i starts and ends at index i.
 */
package com.dordato.ipclibrary.model;

/**
 * Three night-light periods, indexes 0 to 2.
 */
public class ScheduleInfraledConfig {
    public int[] startHour = new int[3];
    public int[] startMin = new int[3];
    public int[] endHour = new int[3];
    public int[] endMin = new int[3];
}
