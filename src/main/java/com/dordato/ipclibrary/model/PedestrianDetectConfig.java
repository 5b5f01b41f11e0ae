/*
 * Public-field holder for pedestrian detection flags, sensitivity and snap and trigger intervals.
 */
package com.dordato.ipclibrary.model;

public class PedestrianDetectConfig {
    public int isEnable;
    public int isTrackEnable;
    public int linkage;
    public int sensitivity;
    public int snapInterval;
    public int triggerInterval;
}
