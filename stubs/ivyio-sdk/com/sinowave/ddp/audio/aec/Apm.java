// Stand-in for the camera vendor's echo-cancelling audio module (com.sinowave.ddp.audio.aec), which cannot be had
// with the device SDK. It is not rebuilt: this holds only what the camera library calls, under the names it calls
// them by. The setup calls do nothing, and audio passes through unchanged.
package com.sinowave.ddp.audio.aec;

public class Apm {

    public int a() { return 0; }
    public int b() { return 0; }
    public int c() { return 0; }
    public int d() { return 0; }
    public int e() { return 0; }
    public int f() { return 0; }
    public int g() { return 0; }
    public int h() { return 0; }
    public int i() { return 0; }
    public int j() { return 0; }
    public int n() { return 0; }

    /** Feeds one block of played-back (far-end) samples. */
    public int l(short[] farEnd, int offset) { return 0; }

    /** Processes one block of microphone samples in place. */
    public int k(short[] nearEnd, int offset) { return 0; }

    /** Sets the stream delay in milliseconds. */
    public int m(int delayMs) { return 0; }

    /** Releases the module. */
    public void o() { }
}
