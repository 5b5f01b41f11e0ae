/*
 * Java binding to a native voice-quality library, holding one native handle created in the
 * constructor from VqeConfig.config. Playback samples go in through processFarend and captured
 * samples through processCapture, which writes results to the output buffer; both run at a fixed
 * 8000 Hz.
 */
package com.si.audio.media.javaimpl;

import java.nio.ShortBuffer;

import vqe.VqeConfig;

public class VqeWrapper {
    public long nativeHandle = 0;

    static {
        // Runs once when the class is first initialized, so both libraries are loaded before any
        // handle is created.
        System.loadLibrary("SiVqe");
        System.loadLibrary("vqe_wrapper");
    }

    public VqeWrapper() {
        // Config values are read once here; later changes to VqeConfig.config do not reach
        // this handle.
        VqeConfig vqeConfig = VqeConfig.config;
        // The arguments passed as zero are the ones named denoiseModel, eqProfile, bfFilterLength,
        // bfBandOn and pgaGain.
        nativeHandle = ProcessInit(
                vqeConfig.mode,
                0,
                vqeConfig.ansLevel,
                0,
                0,
                0,
                vqeConfig.agcTarget,
                vqeConfig.agcMaxGain,
                vqeConfig.agcMinGain,
                vqeConfig.hpfCutoffFreq,
                0,
                8000);
    }

    public final void processFarend(ShortBuffer farend, int samples) {
        FarendProcess(nativeHandle, farend, samples, 8000);
    }

    public final void processCapture(ShortBuffer input, ShortBuffer output, int samples) {
        // No extra input buffer is passed; samples is a count of shorts, not bytes.
        ProcessFrame(nativeHandle, input, null, output, samples, 8000);
    }

    private native int FarendProcess(long handle, ShortBuffer farend, int samples, int sampleRate);

    private native int ProcessFrame(
            long handle, ShortBuffer input, ShortBuffer extraInput, ShortBuffer output, int samples, int sampleRate);

    private native long ProcessInit(int mode, int denoiseModel, int ansLevel, int eqProfile, int bfFilterLength,
            int bfBandOn, int agcTarget, int agcMaxGain, int agcMinGain, int hpfCutoffFreq, int pgaGain,
            int sampleRate);
}
