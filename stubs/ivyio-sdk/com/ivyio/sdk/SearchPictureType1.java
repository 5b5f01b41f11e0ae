// Stand-in for the camera vendor's device SDK (com.ivyio.sdk), which cannot be had. It is a device, so it is
// not rebuilt: this holds only what the camera library uses, so that the code compiles and runs.
package com.ivyio.sdk;

public class SearchPictureType1 {
    public int sTime;
    public int eTime;
    public int type;
    public int startNo;
    public int count;
}
