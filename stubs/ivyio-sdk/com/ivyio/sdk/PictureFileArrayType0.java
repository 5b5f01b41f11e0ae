// Stand-in for the camera vendor's device SDK (com.ivyio.sdk), which cannot be had. It is a device, so it is
// not rebuilt: this holds only what the camera library uses, so that the code compiles and runs.
package com.ivyio.sdk;

public class PictureFileArrayType0 {
    public PictureFile[] files = {};
}
