/*
 * Plays a recorded stream from an NVR channel onto this SurfaceView, with a progress callback to
 * the UI. openDiskPBVideo starts a DrawThread and opens playback on a background executor. The
 * thread pulls frames that the SDK has already decoded, copies them into a Bitmap and stretches it
 * over the surface. getSleepTime paces each frame against the clock reported by the
 * AudioThreadNVRPB that the first frame starts. The MediaCodec paths doHardwareDecode_1 and
 * doHardwareDecode_2 take raw AVC/HEVC frames instead and drop to the software path after repeated
 * failures. isPlaying, set by startDraw and cleared by stopDraw, governs every loop, and stopDraw
 * joins the threads before freeing codec, audio and bitmap.
 */
package com.dordato.ipclibrary.video;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ivyio.sdk.ClosePlaybackArgsType0;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.PlaybackPauseArgsType0;
import com.ivyio.sdk.PlaybackResumeArgsType0;
import com.ivyio.sdk.PlaybackSeekArgsType0;
import com.dordato.ipclibrary.common.Global;
import com.dordato.ipclibrary.common.Logs;
import com.dordato.ipclibrary.model.IvyNVR;
import com.dordato.ipclibrary.model.PlaybackRecordInfo;
import com.dordato.ipclibrary.model.PlaybackRecordListInfoArgsType0;

import java.nio.ByteBuffer;

/**
 * Registers itself as its own SurfaceHolder callback, so surface resize and destruction feed
 * straight into layout and stopDraw.
 */
public class PBVideoSurfaceViewNVR extends SurfaceView implements
        SurfaceHolder.Callback {

    /**
     * Load progress reported once the first frame is drawn, and the top of the 0–100 playback
     * progress scale.
     */
    private final static int PROGRESS_MAX = 100;
    /**
     * Timeout in milliseconds passed to every playback SDK call: open, close, seek, pause and
     * resume.
     */
    private final static int TIME_OUT = 30000;
    /**
     * Period of playingProgressRunnable while it keeps rescheduling itself.
     */
    private static final int UI_UPDATE_INTERVAL = 1000;

    /**
     * Time of the last software-drawn frame or the last resumeDraw. playingProgressRunnable
     * reports failure once 30 s pass without it being refreshed.
     */
    private long getData_startTime;
    /**
     * Record being played. Its sTime/eTime bound the progress and seek arithmetic, and it stays
     * null until the open task runs.
     */
    private PlaybackRecordListInfoArgsType0 currPlayBackVideoInfo;
    private INVRPBVideoListener videoListener;

    /**
     * 是否是第一帧数据(播放成功)
     */
    private boolean isFirstGetData = true;

    @SuppressWarnings("unused")
    private long startFrameTime, endFrameTime;
    /**
     * SDK playback handle from IvyNVR.getSDKHandler(). DrawThread reads only while it is greater
     * than 0.
     */
    public int nvrHandlerNO = -1;

    /**
     * Channel index. Open and close turn it into a bit mask, but seek passes it as is.
     */
    public int nvrChannel = 0;
    /**
     * One FrameData reused for every SDK read. startDraw creates it and stopDraw nulls it, so its
     * presence also marks an active session.
     */
    private FrameData videoData = null;
    /**
     * Pts of the previously paced frame. getSleepTime subtracts it from the current pts to get the
     * nominal frame gap.
     */
    private long preVideoPts = 0;
    /**
     * Wraps the current frame's pixel bytes for copyPixelsFromBuffer.
     */
    private ByteBuffer buffer = null;
    private SurfaceHolder sfh = null;
    private DrawThread mDrawThread = null;
    private AudioThreadNVRPB mAudioThread = null;
    /**
     * Single run flag read by the draw thread, both codec loops and the codec callbacks. Clearing
     * it is what makes them exit.
     */
    private boolean isPlaying = false;

    /**
     * Reused frame bitmap, rebuilt only when the incoming frame size changes.
     */
    private Bitmap mBit = null;
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;
    private int imgWidth = 0;
    private int imgHeight = 0;
    /**
     * Bound to the looper of the thread that built the view. SDK result callbacks are posted
     * through it.
     */
    public Handler mHandler = new Handler();

    private int NoDataCount = 0;
    private Context context = null;

    @SuppressWarnings("unused")
    private long sleepTime = 0, delayTime = 0;

    @SuppressWarnings("unused")
    private PlayerThread mPlayerThread = null;
    /**
     * Set by doHardwareDecode_1 when its failure counter passes the limit, so that it hands over
     * to software decoding after releasing the codec.
     */
    boolean chgSoftDecode = false;
    /**
     * Set by doHardwareDecode_1 when the stream resolution changes, so that it rebuilds the codec
     * at the new size.
     */
    boolean isDoDecode_1 = false;

    /**
     * Size of the scratch array allocated per input callback: 2 MiB (2 × 1024 × 1024).
     */
    private int iFrameSize = 2097152;
    /**
     * Last frame rate reported by the stream. Used for codec dequeue timeouts and to cap the
     * pacing carry-over.
     */
    private int frameRate = 25;

    /**
     * Lock shared by PlayerThread and stopDraw, so the codec is released only after the hardware
     * decode call has returned.
     */
    private Object playObject = new Object();

    /**
     * Audio clock used for pacing. It is moved forward by AudioTrack marker callbacks and set
     * directly by dirty-data callbacks. preAudioTime is the value seen on the previous pacing
     * pass.
     */
    private long currAudioTime = 0, preAudioTime = 0;
    /**
     * Guards currAudioTime between the AudioTrack callback thread and getSleepTime.
     */
    private Object currAudioObject = new Object();

    /**
     * Pts of the newest frame read. getFramePTS exposes it, and it drives both progress and A/V
     * sync.
     */
    private long videoFramePts = 0;

    /**
     * Model suffixes or manufacturer names for which supportHardDecode returns false.
     */
    private String[] supportHardDecodeWeakMobile = new String[]{
            "HUAWEI P6-T00", "samsung", "H60-L01", "Coolpad 8675", "smartisan",
            "HM 2A",
    };
    /**
     * Consecutive codec failures tolerated before switching to software decoding: switching
     * happens on the 41st.
     */
    private static final int INDEX_ILLEGATLITY_TIMES = 40;
    /**
     * Static, so the failure count is shared by every instance of this view in the process.
     */
    private static int outputBufferIndexIllegalityTimes = 0;

    /**
     * Size used to configure a decoder before the real frame size is known. doHardwareDecode_1
     * updates it when frames report a different size.
     */
    private int decode1PicWidth = 1920;
    private int decode1PicHeight = 1080;

    /**
     * Byte count queued into the codec for the current frame. It is 0 when no frame was read,
     * which queues an empty buffer.
     */
    private IvyIoInteger outLen = new IvyIoInteger(0);
    private IvyIoInteger flow_value = new IvyIoInteger(-1);
    /**
     * Failed codec initialisations so far. Hardware retries stop at INIT_EXCEPTIONTITIMES.
     */
    private int mInitExceptoinTime = 0;

    /**
     * Receives the probe frame read only to choose between AVC and HEVC before a codec exists.
     */
    FrameData IFrameData = new FrameData();

    private Bitmap mDrawBit = null;
    private Canvas mCanvas;

    private Rect src, dst;

    private final static int INIT_EXCEPTIONTITIMES = 5;
    /**
     * True after the audio thread reports dirty data. Marker updates to the audio clock are then
     * ignored and pacing falls back to pts timing.
     */
    private boolean isPauseAudio = false;

    /**
     * Main-thread handler that owns the progress loop, so the loop can be cancelled from any
     * thread by removeCallbacks.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs once a second on the main thread. It turns the current pts into a 0–100 percentage of
     * the record, reports it, and stops itself on completion or stall.
     */
    private Runnable playingProgressRunnable = new Runnable() {

        @Override
        public void run() {
            // With no pts yet (getFramePTS gives -1 or 0) the run only reschedules itself, and the
            // stall check below is not reached.
            if (currPlayBackVideoInfo != null && getFramePTS() != -1 && 0 != getFramePTS()) {
                // pts divided by 1000 is compared against sTime. Example: sTime 1000, eTime 1600,
                // pts 1 300 000 gives offset 300 out of 600, so progress is 50.
                int offsetTime = (int) (getFramePTS() / 1000 - currPlayBackVideoInfo.sTime);
                if (offsetTime > 0) {
                    int progress;
                    long totalTime = currPlayBackVideoInfo.eTime - currPlayBackVideoInfo.sTime;
                    // The float division avoids integer truncation to 0. The cast then floors, so
                    // 299/600 gives 49.
                    progress = (int) ((float) offsetTime / totalTime * 100);
                    Log.e(" seek--", "offsetTime: " + offsetTime + " totalTime:" + totalTime + " progress: " + progress);
                    if (videoListener != null && isPlaying) {
                        // Clamped because pts can run past eTime, which would give more than 100.
                        progress = progress >= 100 ? 100 : progress;
                        videoListener.onPlaying(progress);
                        // Completion is delayed 1 s, presumably so that the final 100 is seen
                        // first. The delayed runnable checks the listener again because it may
                        // have been cleared.
                        if (100 == progress) {
                            mUIHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != videoListener) {
                                        videoListener.onPlayComplete();
                                    }
                                }
                            }, 1000);
                        }
                    }
                    // Stall check: 30 s without a drawn frame or a resume reports failure and ends
                    // the loop for good. Only resumeDraw or a new first frame restarts it.
                    if (System.currentTimeMillis() - getData_startTime >= 30000) {
                        if (videoListener != null) {
                            videoListener.onPlayFail();
                        }
                        mUIHandler.removeCallbacks(playingProgressRunnable);
                        return;
                    }
                    // From 98 on the loop stops, so progress events end there unless the 100
                    // branch above already fired.
                    if (98 <= progress) {
                        mUIHandler.removeCallbacks(playingProgressRunnable);
                        return;
                    }
                }
            }
            // Reached when there is no usable pts, a non-positive offset, or progress below 98.
            mUIHandler.postDelayed(this, UI_UPDATE_INTERVAL);
        }
    };

    public PBVideoSurfaceViewNVR(Context context) {
        super(context);
        initVideoSurfaceView(context);
    }

    public PBVideoSurfaceViewNVR(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoSurfaceView(context);
    }

    public PBVideoSurfaceViewNVR(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoSurfaceView(context);
    }

    /**
     * Fills dst with the whole surface at (0,0). The frame is therefore stretched to the view with
     * no letterboxing, and the width and height arguments only shape src.
     */
    private void calcImgSize(int width, int height) {
        imgWidth = surfaceWidth;
        imgHeight = surfaceHeight;

        src.left = 0;
        src.top = 0;
        src.right = width;
        src.bottom = height;
        dst.left = (0 / 2);
        dst.top = (0 / 2);
        dst.right = imgWidth + (0 / 2);
        dst.bottom = imgHeight + (0 / 2);
    }

    /**
     * Returns null for non-positive sizes or when allocation runs out of memory. Callers skip
     * drawing while mBit is null and try again on the next frame.
     */
    private Bitmap createBitmap(int x, int y) {
        Bitmap b = null;
        if (x > 0 && y > 0) {
            try {
                b = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                System.gc();
                System.runFinalization();
                b = null;
            }
        }
        return b;
    }

    /**
     * Decodes with the asynchronous MediaCodec callback API (Lollipop and up), rendering straight
     * to the surface. On a missing decoder or repeated failures it falls back to the software
     * DrawThread. Synchronized with stopAndReleaseCodec on this view.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private synchronized void doHardwareDecode_2() {
        if (!isPlaying) {
            return;
        }
        // Busy-waits, with no sleep, re-fetching the holder until the surface is valid or playback
        // stops.
        while (isPlaying && !sfh.getSurface().isValid()) {
            sfh = getHolder();
            Logs.d("  channels===" + nvrChannel + "  surface不可用");
        }
        String videoMime = MediaFormat.MIMETYPE_VIDEO_AVC;
        // Polls every 50 ms until a frame arrives. Format 0 selects AVC, 1 selects HEVC, and any
        // other value keeps the AVC default.
        while (isPlaying) {
            int playbackStreamData = IvyIoSdkJni.getPlaybackRawStreamData(nvrHandlerNO, 0, IFrameData, flow_value, nvrChannel);
            if (0 == playbackStreamData && IFrameData.dataLen > 0) {
                if (0 == IFrameData.fmt) {
                    videoMime = MediaFormat.MIMETYPE_VIDEO_AVC;
                } else if (1 == IFrameData.fmt) {
                    videoMime = MediaFormat.MIMETYPE_VIDEO_HEVC;
                }
                break;
            } else {
                SystemClock.sleep(50);
            }
        }
        try {
            isFirstGetData = true;
            mediaFormat = MediaFormat.createVideoFormat(videoMime, decode1PicWidth, decode1PicHeight);
            // Asks the platform whether any decoder handles this format at the 1920×1080 default
            // size. If none does, it goes straight to software decoding.
            MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
            String mediaCodecInfo = codecList.findDecoderForFormat(mediaFormat);
            if (mediaCodecInfo == null) {
                stopAndReleaseCodec();
                doSoftwareDecode();
                return;
            }

            codec = MediaCodec.createDecoderByType(videoMime);
        } catch (Throwable e) {
            e.printStackTrace();
            stopAndReleaseCodec();
            mInitExceptoinTime++;
            if (mInitExceptoinTime < INIT_EXCEPTIONTITIMES) {
                doHardwareDecode_2();
            } else {
                mInitExceptoinTime = 0;
                doSoftwareDecode();
            }
            return;
        }

        // From here on, frames are driven by codec callbacks rather than a loop. Every callback
        // checks isPlaying, so clearing it ends feeding.
        codec.setCallback(new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                try {
                    if (isPlaying) {
                        byte[] iframeData = new byte[iFrameSize];
                        int playbackStreamData = IvyIoSdkJni.getPlaybackRawStreamData(nvrHandlerNO, 0, videoData, flow_value, nvrChannel);
                        // A failed or empty read still queues the buffer with length 0, so the
                        // codec keeps handing out input buffers.
                        if (playbackStreamData == 0 && videoData != null && videoData.data != null && videoData.data.length > 0) {
                            sendDrawFirstMsg();
                            videoFramePts = videoData.pts;
                            // frame tag marking the end of the playback stream
                            if (null != videoListener && 1178944080 == videoData.frameTag) {
                                videoListener.onPlayComplete();
                            }
                            // The whole frame is copied, so a frame larger than the codec's input
                            // buffer throws and counts toward the failure limit below.
                            outLen.value = videoData.data.length;
                            frameRate = videoData.video_frameRate;
                            ByteBuffer inputBuffer = codec.getInputBuffer(index);
                            inputBuffer.clear();
                            inputBuffer.put(videoData.data, 0, outLen.intValue());
                        } else {
                            outLen.value = 0;
                        }

                        // Every buffer is queued with the same presentation time, 5000 µs. Timing
                        // comes from getSleepTime blocking this callback, not from pts.
                        codec.queueInputBuffer(index, 0, outLen.intValue(), 5000, 0);
                        // Pacing runs only for a real frame, throttling input to about the
                        // stream's rate.
                        if (outLen.intValue() > 0 && playbackStreamData == 0) {
                            if (videoData != null && videoData.data != null && videoData.data.length > 0) {
                                getSleepTime();
                            }
                        }

                        if (!isPlaying) {
                            return;
                        }
                    }

                    // A clean pass resets the shared failure count, so only consecutive failures
                    // reach the threshold.
                    outputBufferIndexIllegalityTimes = 0;
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logs.i("onInputBufferAvailable==" + e.getMessage());
                    // Input and output failures share one counter. The 41st in a row tears down
                    // the codec and starts the software thread.
                    outputBufferIndexIllegalityTimes++;
                    if (outputBufferIndexIllegalityTimes > INDEX_ILLEGATLITY_TIMES) {
                        outputBufferIndexIllegalityTimes = 0;
                        stopAndReleaseCodec();
                        doSoftwareDecode();
                    }
                }
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                try {
                    codec.getOutputBuffer(index);
                    MediaFormat bufferFormat = codec.getOutputFormat(index);
                    // Renders the buffer to the configured surface as it is released. No pixels
                    // are read back here.
                    codec.releaseOutputBuffer(index, true);
                    // A stop detected from the output side releases the codec, since no loop
                    // exists to clean it up.
                    if (!isPlaying) {
                        stopAndReleaseCodec();
                        return;
                    }

                    outputBufferIndexIllegalityTimes = 0;
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logs.i("onOutputBufferAvailable==" + e.getMessage());

                    outputBufferIndexIllegalityTimes++;
                    if (outputBufferIndexIllegalityTimes > INDEX_ILLEGATLITY_TIMES) {
                        outputBufferIndexIllegalityTimes = 0;
                        stopAndReleaseCodec();
                        doSoftwareDecode();
                    }
                }
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                e.printStackTrace();
                Logs.e("onError " + e.getMessage());
                stopAndReleaseCodec();
                outputBufferIndexIllegalityTimes++;
                SystemClock.sleep(15);
                if (outputBufferIndexIllegalityTimes > INDEX_ILLEGATLITY_TIMES) {
                    doSoftwareDecode();
                } else {
                    doHardwareDecode_2();
                }
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                Logs.i("onOutputFormatChanged==" + format.toString());
                if (videoData != null && videoData.video_h > 0 && videoData.video_w > 0) {
                    format.setInteger(MediaFormat.KEY_WIDTH, videoData.video_w);
                    format.setInteger(MediaFormat.KEY_HEIGHT, videoData.video_h);
                }
            }

        });

        // The callback must be set before configure for asynchronous mode. A failure here is only
        // logged, leaving no decoding running.
        try {
            codec.configure(mediaFormat, sfh.getSurface(), null, 0);
            Logs.i("codec.start() " + codec.getOutputFormat().toString());
            // mediaFormat is replaced by the codec's output format before start.
            mediaFormat = codec.getOutputFormat();
            codec.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private MediaCodec codec;
    private MediaFormat mediaFormat;

    @SuppressLint("InlinedApi")
    private synchronized void doHardwareDecode_1() {
        if (!isPlaying) {
            return;
        }
        while (isPlaying && !sfh.getSurface().isValid()) {
            sfh = getHolder();
            Logs.d("  channels===" + nvrChannel + "  surface不可用");
        }
        String videoMime = MediaFormat.MIMETYPE_VIDEO_AVC;
        while (isPlaying) {
            int playbackStreamData = IvyIoSdkJni.getPlaybackRawStreamData(nvrHandlerNO, 0, IFrameData, flow_value, nvrChannel);
            if (0 == playbackStreamData && IFrameData.dataLen > 0) {
                if (0 == IFrameData.fmt) {
                    videoMime = MediaFormat.MIMETYPE_VIDEO_AVC;
                } else if (1 == IFrameData.fmt) {
                    videoMime = MediaFormat.MIMETYPE_VIDEO_HEVC;
                }
                break;
            } else {
                SystemClock.sleep(50);
            }
        }
        // Both exit flags are cleared on every (re)entry, so only this pass's outcome decides what
        // runs after release.
        isDoDecode_1 = false;
        chgSoftDecode = false;
        isFirstGetData = true;

        mediaFormat = MediaFormat.createVideoFormat(videoMime, decode1PicWidth, decode1PicHeight);

        ByteBuffer[] inputBufferID;
        ByteBuffer[] outputBufferID;
        try {
            codec = MediaCodec.createDecoderByType(videoMime);
            // A max input size of 0 is set explicitly before configure.
            mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
            codec.configure(mediaFormat, sfh.getSurface(), null, 0);
            codec.start();
            inputBufferID = codec.getInputBuffers();
            outputBufferID = codec.getOutputBuffers();
        } catch (Throwable e) {
            e.printStackTrace();
            Logs.e("doHardwareDecode_1 init Throwable");
            stopAndReleaseCodec();
            mInitExceptoinTime++;
            if (mInitExceptoinTime < INIT_EXCEPTIONTITIMES) {
                doHardwareDecode_1();
            } else {
                mInitExceptoinTime = 0;
                doSoftwareDecode();
            }
            return;
        }
        outputBufferIndexIllegalityTimes = 0;
        mInitExceptoinTime = 0;
        // Each pass offers at most one input frame and then waits up to one frame interval for an
        // output.
        while (isPlaying) {
            try {

                // Timeout 0 makes this non-blocking. With no free input buffer only the output
                // side is serviced this pass.
                int inputBufferIndex = codec.dequeueInputBuffer(0);
                if (inputBufferIndex >= 0) {
                    int playbackStreamData = IvyIoSdkJni.getPlaybackRawStreamData(nvrHandlerNO, 0, videoData, flow_value, nvrChannel);
                    if (playbackStreamData == 0 && videoData != null && videoData.data != null && videoData.data.length > 0) {
                        videoFramePts = videoData.pts;
                        // frame tag marking the end of the playback stream
                        if (null != videoListener && 1178944080 == videoData.frameTag) {
                            videoListener.onPlayComplete();
                        }
                        outLen.value = videoData.data.length;
                        frameRate = videoData.video_frameRate;
                        // A new non-zero size is stored and the loop exits, and the codec is
                        // rebuilt at that size after release. The frame that triggered this is not
                        // decoded.
                        if (videoData.video_w > 0 && videoData.video_h > 0 && (decode1PicWidth != videoData.video_w || decode1PicHeight != videoData.video_h)) {
                            decode1PicWidth = videoData.video_w;
                            decode1PicHeight = videoData.video_h;
                            mediaFormat.setInteger(MediaFormat.KEY_WIDTH, videoData.video_w);
                            mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, videoData.video_h);
                            isDoDecode_1 = true;
                            ByteBuffer inputBuffer = inputBufferID[inputBufferIndex];
                            inputBuffer.clear();
                            inputBuffer.put(videoData.data, 0, 0);
                            break;
                        }

                        ByteBuffer inputBuffer = inputBufferID[inputBufferIndex];
                        inputBuffer.clear();
                        inputBuffer.put(videoData.data, 0, outLen.intValue());
                    } else {
                        outLen.value = 0;
                    }

                    // Pacing runs on any successful read with data, before the buffer is queued.
                    if (playbackStreamData == 0) {
                        if (videoData != null && videoData.data != null && videoData.data.length > 0) {
                            getSleepTime();
                        }
                    }
                    codec.queueInputBuffer(inputBufferIndex, 0, outLen.intValue(), 0, 0);
                } else {
                    Logs.d("codec.dequeueInputBuffer==" + inputBufferIndex);
                }

                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                // Guards the division below. 25 fps gives a dequeue timeout of 1 000 000 / 25 = 40
                // 000 µs, or 40 ms.
                if (0 == frameRate) {
                    frameRate = 25;
                }
                int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 1000000 / frameRate);

                // Rendering a buffer is the only success signal that resets the failure count in
                // this loop.
                if (outputBufferIndex >= 0) {
                    codec.releaseOutputBuffer(outputBufferIndex, true);
                    sendDrawFirstMsg();
                    outputBufferIndexIllegalityTimes = 0;
                } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    outputBufferID = codec.getOutputBuffers();
                } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    codec.getOutputFormat();
                } else if (outLen.intValue() > 0) {
                    outputBufferIndexIllegalityTimes++;
                    if (outputBufferIndexIllegalityTimes > INDEX_ILLEGATLITY_TIMES) {
                        chgSoftDecode = true;
                        break;
                    }
                }

            } catch (Throwable e) {
                e.printStackTrace();
                Logs.e("doHardwareDecode_1 do queueInputBuffer Throwable");
                outputBufferIndexIllegalityTimes++;
                if (outputBufferIndexIllegalityTimes > INDEX_ILLEGATLITY_TIMES) {
                    chgSoftDecode = true;
                    break;
                }
            }
        }

        // The codec is always freed before either follow-up, so the next decoder never competes
        // with this one for the surface.
        stopAndReleaseCodec();

        if (chgSoftDecode) {
            Logs.i("change to doSoftwareDecode");
            doSoftwareDecode();
        } else if (isDoDecode_1) {
            Logs.i("contine doHardwareDecode_1");
            doHardwareDecode_1();
        }
    }

    /**
     * Does nothing once stopped. Otherwise it starts a new draw thread at maximum priority, and
     * stopDraw later joins it.
     */
    private void doSoftwareDecode() {
        if (!isPlaying) {
            return;
        }
        mDrawThread = new DrawThread();
        mDrawThread.setPriority(Thread.MAX_PRIORITY);
        mDrawThread.start();
    }

    /**
     * Runs the asynchronous hardware path while holding playObject, so stopDraw's locked codec
     * release waits for it.
     */
    public class PlayerThread extends Thread {
        @Override
        public void run() {
            mInitExceptoinTime = 0;
            synchronized (playObject) {
                doHardwareDecode_2();
            }
        }
    }

    /**
     * Software path: each pass reads one decoded frame, paces it, draws it into a locked canvas
     * and posts it.
     */
    public class DrawThread extends Thread {

        /**
         * Its own flow counter, separate from the outer field of the same name used by the codec
         * paths.
         */
        private IvyIoInteger flow_value = new IvyIoInteger(-1);

        @Override
        public void run() {
            if (isPlaying) {
                isFirstGetData = true;
            }
            while (isPlaying) {
                // While the surface is invalid it polls every 10 ms instead of reading frames, so
                // no data is consumed.
                if (!sfh.getSurface().isValid()) {
                    Logs.d("  channels===" + nvrChannel + "  surface不可用");
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    continue;
                }
                try {
                    // No read happens until a positive handle is set and startDraw has created
                    // videoData.
                    if (nvrHandlerNO > 0 && videoData != null) {
                        NoDataCount = 0;
                        // Reads a frame the SDK has already decoded into pixel bytes, as opposed
                        // to the raw stream that the codec paths read.
                        int playbackStreamData = IvyIoSdkJni.getPlaybackStreamData(nvrHandlerNO, 0, videoData, flow_value, 2, nvrChannel);
                        if (videoData.data != null && playbackStreamData == 0) {
                            videoFramePts = videoData.pts;
                            frameRate = videoData.video_frameRate;
                            // frame tag marking the end of the playback stream
                            if (null != videoListener && 1178944080 == videoData.frameTag) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != videoListener) {
                                            videoListener.onPlayComplete();
                                        }
                                    }
                                });
                            }
                            getSleepTime();
                            try {
                                // lockCanvas is called before the buffer checks, so the finally
                                // block must post whenever a canvas was obtained.
                                mCanvas = sfh.lockCanvas();
                                buffer = ByteBuffer.wrap(videoData.data);
                                if (buffer != null && buffer.capacity() > 0) {
                                    // The bitmap is rebuilt only when the frame size changes. The
                                    // old one is recycled first to free its pixel memory promptly.
                                    if (mBit == null || mBit.getWidth() != videoData.video_w || mBit.getHeight() != videoData.video_h) {
                                        if (mBit != null && !mBit.isRecycled()) {
                                            mBit.recycle();
                                            mBit = null;
                                        }
                                        mBit = createBitmap(videoData.video_w, videoData.video_h);
                                    }
                                    // First frame only: starts audio, reports load progress of
                                    // 100, and (re)starts the progress loop on the main thread.
                                    if (null != videoListener && isFirstGetData) {
                                        isFirstGetData = false;
                                        starAudio();
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                videoListener.onPlayLoadProgress(PROGRESS_MAX);
                                                mUIHandler.removeCallbacks(playingProgressRunnable);
                                                mUIHandler.post(playingProgressRunnable);
                                            }
                                        });
                                    }
                                    // The stall timer is refreshed only when a frame is actually
                                    // drawn.
                                    if (mBit != null) {
                                        getData_startTime = System.currentTimeMillis();
                                        sendDrawFirstMsg();
                                        // With ARGB_8888 the buffer must hold width × height × 4
                                        // bytes (1920×1080 needs 8 294 400). A shorter buffer
                                        // throws, and the catch below discards the bitmap.
                                        mBit.copyPixelsFromBuffer(buffer);

                                        // Rewinding resets the buffer position that the copy
                                        // advanced.
                                        buffer.rewind();
                                        // Recomputed every frame, so a resized surface is picked
                                        // up at once.
                                        calcImgSize(mBit.getWidth(), mBit.getHeight());
                                        mCanvas.drawColor(Color.BLACK);
                                        mCanvas.drawBitmap(mBit, null, dst, null);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (mBit != null && !mBit.isRecycled()) {
                                    mBit.recycle();
                                    System.gc();
                                }
                                mBit = null;
                            } finally {
                                // Always posts a locked canvas, even after a failure. Otherwise
                                // the surface would stay locked.
                                if (mCanvas != null) {
                                    sfh.unlockCanvasAndPost(mCanvas);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * While isFirstGetData is still set, it starts audio if needed and restarts the progress loop.
     * It does not clear the flag itself.
     */
    private void sendDrawFirstMsg() {
        if (isFirstGetData) {
            starAudio();
            mUIHandler.removeCallbacks(playingProgressRunnable);
            mUIHandler.post(playingProgressRunnable);
        }
    }

    /**
     * Creates the audio thread at most once per session, starting at the current frame's pts, so
     * videoData must be non-null. stopDraw nulls the thread so the next session creates a new one.
     */
    private void starAudio() {
        if (mAudioThread == null) {
            mAudioThread = new AudioThreadNVRPB(videoData.pts, nvrHandlerNO, nvrChannel, null, AudioThreadNVRPB.EAudio.PLAYBACK);
            mAudioThread.isPlayAudio = true;
            mAudioThread.init();
            mAudioThread.setIOnGetDirtyData(new AudioThreadNVRPB.IOnGetDirtyData() {
                @Override
                public void onGetData(long pts) {
                    Logs.i("onGetData pts==" + pts);
                    // Dirty-data reports switch getSleepTime to plain pts pacing and set the audio
                    // clock directly to the reported pts.
                    isPauseAudio = true;
                    currAudioTime = pts;
                }
            });
            mAudioThread.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {

                @Override
                public void onPeriodicNotification(AudioTrack track) {

                }

                @Override
                public void onMarkerReached(AudioTrack track) {
                    try {
                        synchronized (currAudioObject) {
                            if (!isPauseAudio) {
                                // The marker position times 100 becomes the audio clock. It only
                                // moves forward and is ignored while dirty-data mode is on.
                                long audioTime = track.getNotificationMarkerPosition() * 100;
                                if (audioTime > currAudioTime && audioTime > 0) {
                                    currAudioTime = audioTime;
                                    Logs.d("currAudioTime==" + currAudioTime);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The listeners are set before the thread starts, so no early audio event is missed.
            mAudioThread.start();
            mAudioThread.setAudioPlay(true);
        }
    }

    /**
     * Registers the surface callbacks and allocates the two Rects that calcImgSize fills in place.
     */
    private void initVideoSurfaceView(Context context) {
        sfh = getHolder();
        sfh.addCallback(this);
        this.context = context;

        src = new Rect();
        dst = new Rect();
        initVideoSurfaceViewWH();
    }

    /**
     * Returns false when the device model ends with any listed entry or the manufacturer equals
     * one. Otherwise it returns true.
     */
    private boolean supportHardDecode() {
        Logs.d("Android OS Version:" + android.os.Build.VERSION.SDK_INT
                + "\nModel:" + android.os.Build.MODEL + "\nManufacturer:"
                + android.os.Build.MANUFACTURER);

        for (String str : supportHardDecodeWeakMobile) {
            if (android.os.Build.MODEL.endsWith(str)) {
                return false;
            } else if (android.os.Build.MANUFACTURER.equals(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * getWidth/getHeight are 0 before layout. surfaceChanged calls this again with the real size.
     */
    private void initVideoSurfaceViewWH() {

        surfaceWidth = getWidth();

        surfaceHeight = getHeight();

    }

    public void setChannel(int channel) {
        this.nvrChannel = channel;
    }

    /**
     * Sets isPlaying before the thread starts so its loop does not exit at once. Rendering can
     * begin before the playback open completes.
     */
    public void startDraw() {
        isPlaying = true;
        videoData = new FrameData();

        doSoftwareDecode();
    }

    /**
     * isClearVideoData true keeps the last bitmap. False recycles it. Called from the UI thread
     * and from surfaceDestroyed, it blocks until the draw thread finishes its current pass.
     */
    public void stopDraw(boolean isClearVideoData) {

        Logs.i("  channels===" + nvrChannel + "  stopDraw begin");

        // Clearing the flag first lets every loop and callback wind down before the joins below.
        isPlaying = false;
        if (mDrawThread != null) {
            // The join is retried after an interrupt, so the method never returns while the thread
            // may still touch the surface or bitmap.
            while (true) {
                try {
                    Logs.i("mDrawThread.join() before channel==" + nvrChannel);
                    mDrawThread.join();
                    Logs.i("mDrawThread.join() after channel==" + nvrChannel);
                    break;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        mDrawThread = null;

        if (mPlayerThread != null) {
            while (true) {
                try {
                    Logs.i("mPlayerThread.join() before channel==" + nvrChannel);
                    mPlayerThread.join();
                    Logs.i("mPlayerThread.join() after channel==" + nvrChannel);
                    break;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Releases the codec only after the player thread has left doHardwareDecode_2, under
            // the same lock.
            synchronized (playObject) {
                stopAndReleaseCodec();
            }
        }
        mPlayerThread = null;

        if (mAudioThread != null) {
            mAudioThread.stopRun();
        }
        mAudioThread = null;

        // Dropping the frame object makes DrawThread's guard fail if it ever runs again before
        // startDraw.
        if (videoData != null) {
            videoData.data = null;
            videoData = null;
        }

        Logs.i("  channels===" + nvrChannel + "  stopDraw end");

        if (buffer != null)
            buffer.clear();
        buffer = null;

        if (!isClearVideoData) {
            if (mBit != null && !mBit.isRecycled()) {
                mBit.recycle();
                System.gc();
            }
            mBit = null;
        }

        mCanvas = null;
        // Stops progress callbacks so a finished session reports nothing more.
        mUIHandler.removeCallbacks(playingProgressRunnable);
    }

    /**
     * Stop and release sit in separate try blocks, so release still runs if stop throws. codec
     * ends up null either way, making repeated calls no-ops.
     */
    private synchronized void stopAndReleaseCodec() {
        try {
            if (codec != null) {
                codec.stop();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (codec != null) {
                codec.release();
            }
            codec = null;
        } catch (Throwable e) {
            e.printStackTrace();
            codec = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logs.i("  channels===" + nvrChannel + "  surfaceChanged");
        initVideoSurfaceViewWH();
        if (mBit != null) {
            calcImgSize(mBit.getWidth(), mBit.getHeight());
        } else {
            calcImgSize(decode1PicWidth, decode1PicHeight);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logs.e("  channels===" + nvrChannel + "  surfaceDestroyed");
        stopDraw(false);
    }

    /**
     * Blocks the calling thread to pace frames. It uses the audio clock when audio is usable and
     * the pts gap otherwise, and never sleeps 500 ms or more.
     */
    private void getSleepTime() {
        endFrameTime = System.currentTimeMillis();

        try {
            // The second test is already covered by the first. Together they mean audio is less
            // than 500 ms ahead of video, so dirty-data mode ends and the audio thread gets the
            // video pts.
            if (currAudioTime - videoFramePts < 500 || videoFramePts >= currAudioTime) {
                isPauseAudio = false;
                if (mAudioThread != null) {
                    mAudioThread.setPause(false);
                    mAudioThread.setVideoPts(videoFramePts);
                }
            }

            synchronized (currAudioObject) {
                // Pts pacing: the gap between frame pts values minus the time spent since the last
                // call minus any carried delay. Example: gap 40, elapsed 10, carry 0 gives a 30 ms
                // sleep.
                if (isPauseAudio) {
                    sleepTime = videoData.pts - preVideoPts
                            - (endFrameTime - startFrameTime) - delayTime;
                    if (sleepTime < 0) {
                        delayTime = 0 - sleepTime;
						// An overrun is carried into the next frame, capped at one frame interval.
						// An elapsed time of 100 on a gap of 40 gives −60, which is capped to 40
						// at 25 fps.
						if(frameRate > 0 && delayTime > (1000/frameRate)){
							delayTime = 1000/frameRate;
						}
                    } else {
                        delayTime = 0;
                    }
                } else {
                    // Uses audio timing when the clock went backward, has no earlier value, or has
                    // caught up with video. Otherwise, with audio advancing but behind, the final
                    // branch waits the difference.
                    if (currAudioTime < preAudioTime || preAudioTime <= 0
                            || currAudioTime >= videoFramePts) {
                        // Audio moved forward and reached the video frame, so the frame is shown
                        // without delay.
                        if (currAudioTime > preAudioTime && currAudioTime >= videoFramePts) {
                            preAudioTime = currAudioTime;
                            sleepTime = 0;
                        } else {
                            sleepTime = videoData.pts - preVideoPts
                                    - (endFrameTime - startFrameTime) - delayTime;
                            if (sleepTime < 0) {
                                delayTime = 0 - sleepTime;
								if(frameRate > 0 && delayTime > (1000/frameRate)){
									delayTime = 1000/frameRate;
								}
                            } else {
                                delayTime = 0;
                            }
                        }
                    } else {
                        // video is ahead of the audio clock: wait for the audio
                        sleepTime = videoFramePts - currAudioTime;
                        preAudioTime = currAudioTime;
                    }
                }
            }

            // Non-positive or large values skip the sleep, so a jump after a seek does not freeze
            // drawing.
            if (sleepTime > 0 && sleepTime < 500) {
                SystemClock.sleep(sleepTime);
            }
            // Records this frame as the base for the next gap. An exception, such as videoData
            // being nulled by stopDraw, skips this update.
            preVideoPts = videoData.pts;
            startFrameTime = System.currentTimeMillis();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts drawing at once, then opens playback on Global.single_es and posts the result to the
     * listener. playbackRecordInfo must be a PlaybackRecordListInfoArgsType0, or the cast fails on
     * the executor thread.
     */
    public void openDiskPBVideo(final IvyNVR nvrHandler, final int channel,
                                final PlaybackRecordInfo playbackRecordInfo, final INVRPBVideoListener videoListener) {
        this.nvrHandlerNO = nvrHandler.getSDKHandler();
        this.nvrChannel = channel;
        this.videoListener = videoListener;
        startDraw();
        Global.single_es.execute(new Runnable() {

            @Override
            public void run() {
                Logs.d("openNVRVideo start.handle=" + nvrHandlerNO);
                // One bit per channel: channel 3 gives mask 8.
                int nvrItemMask = 1 << channel;
                // Stored before the open call so progress and seek can use the time range as soon
                // as frames arrive.
                final PlaybackRecordListInfoArgsType0 recordListInfoArgsType0 = (PlaybackRecordListInfoArgsType0) playbackRecordInfo;
                currPlayBackVideoInfo = recordListInfoArgsType0;
                OpenPlaybackArgsType0 openPlaybackArgs = new OpenPlaybackArgsType0();
                openPlaybackArgs.argsType = 0;
                openPlaybackArgs.sTime = recordListInfoArgsType0.sTime;
                openPlaybackArgs.eTime = recordListInfoArgsType0.eTime;
                openPlaybackArgs.streamType = 0;
                // Requests the record's sTime–eTime range with stream type 0 and blocks this
                // executor thread for up to TIME_OUT.
                int result = IvyIoSdkJni.openPlayback(nvrHandlerNO,
                        openPlaybackArgs, TIME_OUT, nvrItemMask);
                Logs.d("openNVRVideo end.handle=" + nvrHandlerNO + ",result="
                        + result);
                if (result == 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (videoListener != null) {
                                videoListener.openPBVideoSucc();
                            }
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (videoListener != null) {
                                videoListener.openPBVideoFail(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Stops drawing synchronously, then closes playback on the same executor as open. The result
     * goes to the listener passed in here, not to the stored one.
     */
    public void closeDiskPBVideo(int channel, final INVRPBVideoListener videoListener) {
        this.stopDraw(false);
        final int nvrItemMask = 1 << channel;
        Global.single_es.execute(new Runnable() {

            @Override
            public void run() {
                ClosePlaybackArgsType0 closePlaybackArgs = new ClosePlaybackArgsType0();
                Logs.e("IvyIoSdkJni.closePlayback start multiChannel=" + nvrItemMask);
                int result = IvyIoSdkJni.closePlayback(nvrHandlerNO, closePlaybackArgs, TIME_OUT,
                        nvrItemMask);
                Logs.d("closeVideo end.handle=" + nvrHandlerNO + ",result=" + result);
                if (result == 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (videoListener != null) {
                                videoListener.closePBVideoSucc();
                            }
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (videoListener != null) {
                                videoListener.closePBVideoFail(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Same as the other overload, but the result goes to the listener stored by openDiskPBVideo.
     */
    public void closeDiskPBVideo(final int channel) {
        this.stopDraw(false);
        Global.single_es.execute(new Runnable() {

            @Override
            public void run() {
                int nvrItemMask = 1 << channel;
                ClosePlaybackArgsType0 closePlaybackArgs = new ClosePlaybackArgsType0();
                Logs.e("IvyIoSdkJni.closePlayback start multiChannel=" + nvrItemMask);
                int result = IvyIoSdkJni.closePlayback(nvrHandlerNO, closePlaybackArgs, TIME_OUT,
                        nvrItemMask);
                Logs.d("closeVideo end.handle=" + nvrHandlerNO + ",result=" + result);
                if (result == 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (videoListener != null) {
                                videoListener.closePBVideoSucc();
                            }
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (videoListener != null) {
                                videoListener.closePBVideoFail(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * seekTime is a percentage of the record. Example: sTime 1000, eTime 1600 and seekTime 25 give
     * 25/100 × 600 + 1000 = 1150. With no record loaded, seekTime is sent unchanged.
     */
    public void seekPBVideo(final int seekTime, final int channel) {
        this.pauseDraw();
        Global.es.execute(new Runnable() {

            @Override
            public void run() {
                Logs.d("playbackSeek start.handle=" + nvrHandlerNO);
                long tempSeekTime = seekTime;
                if (currPlayBackVideoInfo != null) {
                    long totalTime = currPlayBackVideoInfo.eTime - currPlayBackVideoInfo.sTime;
                    tempSeekTime = (long) ((double) seekTime / 100 * totalTime + currPlayBackVideoInfo.sTime);
                }
                PlaybackSeekArgsType0 playbackSeekArgs = new PlaybackSeekArgsType0();
                playbackSeekArgs.seekTime = tempSeekTime;
                // The channel is passed as a plain index, not the bit mask used by open and close.
                final int result = IvyIoSdkJni.playbackSeek(nvrHandlerNO, playbackSeekArgs, TIME_OUT, channel);
                Logs.d("playbackSeek end.handle=" + nvrHandlerNO + ",result=" + result);
                if (result == 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Drawing and progress resume whether the seek succeeded or failed, so
                            // a failed seek does not leave the view paused.
                            resumeDraw();
                            if (videoListener != null) {
                                videoListener.seekPBVideoSucc();
                            }
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            resumeDraw();
                            if (videoListener != null) {
                                videoListener.seekPBVideoFail(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Pauses local audio and progress at once, before the device confirms the pause. A failed
     * pause does not resume them.
     */
    public void pausePBVideo() {
        this.pauseDraw();
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                Logs.d("playbackPause start.handle=" + nvrHandlerNO);
                PlaybackPauseArgsType0 playbackPauseArgs = new PlaybackPauseArgsType0();
                final int result = IvyIoSdkJni.playbackPause(nvrHandlerNO, playbackPauseArgs, TIME_OUT);
                Logs.d("playbackPause end.handle=" + nvrHandlerNO + ",result=" + result);
                if (result == 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (videoListener != null) {
                                videoListener.pausePBVideoSucc();
                            }
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (videoListener != null) {
                                videoListener.pausePBVideoFail(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Local audio and progress restart only after the device confirms the resume.
     */
    public void resumePBVideo() {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                Logs.d("playbackResume start.handle=" + nvrHandlerNO);
                PlaybackResumeArgsType0 playbackResumeArgs = new PlaybackResumeArgsType0();
                final int result = IvyIoSdkJni.playbackResume(nvrHandlerNO, playbackResumeArgs, TIME_OUT);
                Logs.d("playbackResume end.handle=" + nvrHandlerNO + ",result=" + result);
                if (result == 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            resumeDraw();
                            if (videoListener != null) {
                                videoListener.resumePBVideoSucc();
                            }
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (videoListener != null) {
                                videoListener.resumePBVideoFail(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Pauses only audio and the progress loop. The draw thread keeps running and pulls whatever
     * the SDK delivers.
     */
    public void pauseDraw() {
        if (mAudioThread != null) {
            mAudioThread.pausePlay();
        }
        mUIHandler.removeCallbacks(playingProgressRunnable);
    }

    public void resumeDraw() {
        if (mAudioThread != null) {
            mAudioThread.resumePlay();
        }
        // Restarts the 30 s stall window from now, so the pause time does not count as a stall.
        getData_startTime = System.currentTimeMillis();
        mUIHandler.removeCallbacks(playingProgressRunnable);
        mUIHandler.post(playingProgressRunnable);
    }

    public boolean getPlayingState() {
        return isPlaying;
    }

    /**
     * Returns -1 until the first frame sets a non-zero pts.
     */
    public long getFramePTS() {
        if (videoFramePts != 0)
            return videoFramePts;
        return -1;
    }

    /**
     * Sets the static mute flag, which affects the audio of every playback view at once.
     */
    public void closePBAudio() {
        AudioThreadNVRPB.isMute = true;
    }

    public void openPBAudio() {
        AudioThreadNVRPB.isMute = false;
    }
}
