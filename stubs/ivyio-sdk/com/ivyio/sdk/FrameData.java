// Stand-in for the camera vendor's device SDK (com.ivyio.sdk), which cannot be had. It is a device, so it is
// not rebuilt: this holds only what the camera library uses, so that the code compiles and runs.
package com.ivyio.sdk;

public class FrameData {
    public byte[] data;
    public int dataLen;
    /** 1 for a key frame. */
    public int key;
    /** 0 for H.264, 1 for H.265. */
    public int fmt;
    public int video_w;
    public int video_h;
    public int video_frameRate;
    public long pts;
    public int frameTag;
    public int index;
}
