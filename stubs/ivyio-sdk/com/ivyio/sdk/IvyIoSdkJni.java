// Stand-in for the camera vendor's device SDK (com.ivyio.sdk), which cannot be had. It is a device, so it is
// not rebuilt: this holds only what the camera library uses, so that the code compiles and runs. A handle is
// created and logs in at once; opens and closes succeed; no stream, event, picture or record ever arrives.
package com.ivyio.sdk;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class IvyIoSdkJni {

    /** Every call that finds nothing to hand back returns this. */
    private static final int NO_DATA = 1;
    /** checkHandle: a handle that is logged in. */
    private static final int STATE_ONLINE = 2;
    /** checkHandle: a handle that is not logged in yet. */
    private static final int STATE_INIT = 0;

    private static final AtomicInteger nextHandle = new AtomicInteger(1);
    private static final Set<Integer> loggedIn = ConcurrentHashMap.newKeySet();

    public static int init() {
        return 0;
    }

    /** Searches the local network for the device; the stand-in finds none. */
    public static int discoveryDevice(String uid, byte[] out, IvyIoInteger outLen, int timeoutMs) {
        return NO_DATA;
    }

    public static int createEx(String ip, String uid, String mac, String usr, String pwd, int connectType, int port) {
        return nextHandle.getAndIncrement();
    }

    public static int setDispatchLocationType(int handle, int zone) {
        return 0;
    }

    public static int checkHandle(int handle) {
        return loggedIn.contains(handle) ? STATE_ONLINE : STATE_INIT;
    }

    public static int login(int handle, int timeoutMs) {
        loggedIn.add(handle);
        return 0;
    }

    public static int logout(int handle) {
        loggedIn.remove(handle);
        return 0;
    }

    public static int destroy(int handle) {
        loggedIn.remove(handle);
        return 0;
    }

    /** 0: the device is of the newer family. */
    public static int devSdkVer(int handle) {
        return 0;
    }

    public static int getModel(int handle, IvyIoInteger model, int timeoutMs) {
        return 0;
    }

    /** Answers every command with an empty JSON object, written into out with its length in outLen. */
    public static int sendCommand(int handle, int cmd, String json, byte[] out, IvyIoInteger outLen, int timeoutMs) {
        return answer("{}", out, outLen);
    }

    /** Answers every CGI request with result 0. */
    public static int cgiCommand(int handle, String query, byte[] out, IvyIoInteger outLen, int timeoutMs) {
        return answer("<CGI_Result><result>0</result></CGI_Result>", out, outLen);
    }

    private static int answer(String reply, byte[] out, IvyIoInteger outLen) {
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, out, 0, bytes.length);
        outLen.value = bytes.length;
        return 0;
    }

    public static int openVideo(int handle, OpenVideoArgsType0 args, int timeoutMs, int channel) {
        return 0;
    }

    public static int closeVideo(int handle, int timeoutMs, int channel) {
        return 0;
    }

    public static int openAudio(int handle, int streamType, int timeoutMs, int channel) {
        return 0;
    }

    public static int closeAudio(int handle, int timeoutMs, int channel) {
        return 0;
    }

    public static int openTalk(int handle, int timeoutMs, int channel) {
        return 0;
    }

    public static int closeTalk(int handle, int timeoutMs, int channel) {
        return 0;
    }

    /** Sends one block of talk audio; the stand-in takes it and drops it. */
    public static int sendTalkData(int handle, byte[] data, int dataLen) {
        return 0;
    }

    /** kind 0 is video, 1 is audio. */
    public static int getRawStreamData(int handle, int kind, FrameData frame, IvyIoInteger flow, int channel) {
        return NO_DATA;
    }

    public static int getStreamData(int handle, int kind, FrameData frame, IvyIoInteger flow, int format, int channel) {
        return NO_DATA;
    }

    public static int keyFrame2Picture(int handle, byte[] keyFrame, byte[] out, IvyIoInteger outLen, int channel) {
        return NO_DATA;
    }

    public static int netSnapPicture(int handle, String path, int timeoutMs) {
        return NO_DATA;
    }

    public static int getEvent(int handle, Event event) {
        return NO_DATA;
    }

    public static int startRecord(int handle, int type, String path, int maxSec, int channel) {
        return 0;
    }

    public static int stopRecord(int handle, int channel) {
        return 0;
    }

    public static int getPlaybackRecordList(int handle, Object request, Object list, int timeoutMs, int channel) {
        return 0;
    }

    public static int downloadRecord(int handle, DownloadRecord record, String dstPath, int timeoutMs) {
        return NO_DATA;
    }

    public static int downloadRecordCancel(int handle) {
        return 0;
    }

    public static int startDownLoadFosIPCRecord(int handle, String recordPath, String dstPath, int timeoutMs) {
        return NO_DATA;
    }

    public static int stopDownLoadFosIPCRecord(int handle, int timeoutMs) {
        return 0;
    }

    public static int getPictureList(int handle, Object search, Object list, int timeoutMs, int channel) {
        return 0;
    }

    public static int getPicture(int handle, Object request, PictureFileArrayType0 files, IvyIoInteger count, int timeoutMs, int channel) {
        return NO_DATA;
    }

    public static int createEx1(String ip, String uid, String mac, String usr, String pwd, int connectType, int port, int reserve) {
        return nextHandle.getAndIncrement();
    }

    public static int setCPUCount(int handle, int count) {
        return 0;
    }

    public static int openPlayback(int handle, OpenPlaybackArgsType0 args, int timeoutMs, int channels) {
        return 0;
    }

    public static int openPlaybackEx(int handle, OpenPlaybackArgsType3 args, PlaybackVideoInfo info, int timeoutMs, int channels) {
        return 0;
    }

    public static int closePlayback(int handle, ClosePlaybackArgs args, int timeoutMs, int channels) {
        return 0;
    }

    public static int playbackPause(int handle, Object args, int timeoutMs) {
        return 0;
    }

    public static int playbackResume(int handle, Object args, int timeoutMs) {
        return 0;
    }

    public static int playbackSeek(int handle, Object args, int timeoutMs, int channel) {
        return 0;
    }

    /** kind 0 is video, 1 is audio. */
    public static int getPlaybackRawStreamData(int handle, int kind, FrameData frame, IvyIoInteger flow, int channel) {
        return NO_DATA;
    }

    public static int getPlaybackStreamData(int handle, int kind, FrameData frame, IvyIoInteger flow, int format, int channel) {
        return NO_DATA;
    }
}
