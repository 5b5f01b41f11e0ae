/*
 * Point names in pointName, with pointCnt kept apart from the array length.
 */
package com.dordato.ipclibrary.model;

public class ResetPointList {
    public String[] pointName;
    public int pointCnt;
}
