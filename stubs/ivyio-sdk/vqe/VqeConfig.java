// Stand-in for the settings class of the camera vendor's voice-quality module (libSiVqe), which cannot be had with
// the device SDK. It is not rebuilt: this holds only the settings VqeWrapper reads, all left at 0. The shared
// instance stands where the decompiled code reads it from an obfuscated holder class.
package vqe;

public class VqeConfig {

    public static VqeConfig config = new VqeConfig();

    public int mode;
    public int ansLevel;
    public int agcTarget;
    public int agcMaxGain;
    public int agcMinGain;
    public int hpfCutoffFreq;
}
