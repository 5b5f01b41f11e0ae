/*
 * Plays recorded camera playback on a TextureView. A fetch thread pulls frames from the native SDK
 * into a bounded queue. It pauses the device stream when the queue runs high and resumes it when
 * the queue drains. A decode thread takes the queued frames and renders them to the surface,
 * either through MediaCodec or by copying pixels into a Bitmap, and falls back from MediaCodec to
 * Bitmap when the codec fails. A main-thread runnable reports progress once per second. Open,
 * close, pause, resume and seek run SDK calls on executors and post their results to the main
 * thread. openPBVideo must succeed before startDraw launches any thread, and the surface callbacks
 * stop and restart only the decode thread.
 */
package com.dordato.ipclibrary.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.ivyio.sdk.ClosePlaybackArgs;
import com.ivyio.sdk.ClosePlaybackArgsType0;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.OpenPlaybackArgsType3;
import com.ivyio.sdk.PlaybackPauseArgsType0;
import com.ivyio.sdk.PlaybackPauseArgsType1;
import com.ivyio.sdk.PlaybackResumeArgsType0;
import com.ivyio.sdk.PlaybackResumeArgsType1;
import com.ivyio.sdk.PlaybackSeekArgsType0;
import com.ivyio.sdk.PlaybackSeekArgsType3;
import com.ivyio.sdk.PlaybackVideoInfo;
import com.dordato.ipclibrary.R;
import com.dordato.ipclibrary.common.Global;
import com.dordato.ipclibrary.common.Logs;
import com.dordato.ipclibrary.model.IvyCamera;
import com.dordato.ipclibrary.model.PlaybackRecordInfo;
import com.dordato.ipclibrary.model.PlaybackRecordListInfoArgsType0;
import com.dordato.ipclibrary.model.PlaybackRecordListInfoArgsType1;
import com.dordato.ipclibrary.sdk.ISdkCallback;
import com.dordato.ipclibrary.util.CommonUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Acts as its own SurfaceTextureListener: it is registered in initSurfaceView and again in
 * startDraw, and cleared in stopDraw so that surface callbacks stop restarting decoders once
 * playback is closed.
 */
public class PBVideoSurfaceView extends TextureView implements TextureView.SurfaceTextureListener {
    private final static String TAG = "SDVideoSurfaceView";
    /**
     * Progress scale used for every listener progress value and for the seek percentage passed to
     * seekPBVideo.
     */
    private static final int PROGRESS_MAX = 100;
    /**
     * Milliseconds between progress ticks, and also the delay before onPlayComplete is delivered
     * after progress reaches the maximum.
     */
    private static final int UI_UPDATE_INTERVAL = 1000;
    /**
     * Holds the shutter sound loaded in initSurfaceView; snap plays it by sample ID 1, which is
     * the ID SoundPool gives the first sample loaded.
     */
    private SoundPool soundPool;
    /**
     * Wraps the current SurfaceTexture. It is created when the texture becomes available, passed
     * to MediaCodec as the output target, and released when the texture is destroyed.
     */
    private Surface mSurface;
    private final static boolean LOG = false;
    /**
     * frameTag value that marks the final frame. When a decode thread sees it, it jumps
     * currFrameCount to totalFrameCount so that progress reaches the maximum.
     */
    private final static int PLAYBACK_END_FLAG = 1178944080; //结束flag
    /**
     * supportHardDecode matches each entry against the end of Build.MODEL or the exact
     * Build.MANUFACTURER, and any match forces software decoding.
     */
    private String[] supportHardDecodeWeakMobile = new String[]{"HUAWEI P6-T00", "H60-L01", "Coolpad 8675", "smartisan", "HM 2A"};
    private Canvas canvas;
    /**
     * dst follows the surface size through the texture callbacks, while src is set to the bitmap
     * size by calcImgSize.
     */
    private Rect src, dst;    //src-位图区域  dst-surface显示区域
    /**
     * Loop flag for both decode threads. It is cleared before their joins so that they leave their
     * loops.
     */
    private volatile boolean isDraw = false;    //是否继续绘制
    /**
     * Polled by both decode threads, which sleep 300 ms per check while it is set; the fetch
     * thread ignores it.
     */
    private boolean isPause = false;  //是否暂停
    /**
     * Native playback handle taken from the camera in openPBVideo. The fetch thread only calls the
     * SDK while it is positive.
     */
    private int cameraHandlerNO = 0;    //设备句柄
    /**
     * Frame most recently polled by a decode thread. It is shared by both decoder classes and
     * replaced with an empty frame when the hard decoder falls back.
     */
    private FrameData frameData = new FrameData();  //帧数据
    private SoftDecodeThread softDecodeThread;
    private HardDecodeThread hardDecodeThread;
    private HardGetVideoData getVideoDataThread;
    /**
     * Latest audio frame delivered by the audio presenter's callback. HardDecodeThread compares
     * its pts with the video pts to keep the two in sync.
     */
    private FrameData audioData;//录像声音参数
    /**
     * Format of the last fetched frame. HardDecodeThread picks HEVC when it is 1 and AVC
     * otherwise.
     */
    public int fmt;
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;
    private Bitmap mBit;
    /**
     * In file playback, openPBVideo sets this to totalTime / totalFrame in integer division; for
     * example, 60000 over 1800 frames gives 33.
     */
    private int sleepTime = 30;//每帧间隔(毫秒)

    private int noDataTimes = 0;
    /**
     * Incremented once per polled frame, including frames without data. It is forced to
     * totalFrameCount on the end tag or on audio completion, set by seek, and serves as the
     * numerator of non-ivy progress.
     */
    private long currFrameCount = 0;//当前帧数
    /**
     * pts of the last polled frame, which the progress runnable reads for ivy devices; the end tag
     * replaces it with eTime * 1000.
     */
    private long currFramePTS = 0;//当前帧时间戳
    /**
     * Holds the record's eTime after a time-range open, or the file's totalFrame after a file
     * open, so its unit depends on the open mode.
     */
    private long totalFrameCount = 0;//总帧数或结束时间
    /**
     * Fixed when the queue is created: maxMemory divided by the first frame's buffer length,
     * capped at 4000. For example, 89478485 / 3110400 gives 28 frames.
     */
    private int MAX_CACHE_SIZE = 0;//缓存区大小，最多4000帧
    /**
     * Refreshed on every polled frame. The progress runnable reports failure once 30 seconds pass
     * without an update.
     */
    private long getData_startTime;//最近一次取到帧的时间
    /**
     * Created lazily by the fetch thread from the first frame that carries data. startDraw,
     * stopDraw and both fallbacks set it to null so that the next fetch recreates and resizes it.
     * offer silently drops frames while it is full.
     */
    private BlockingQueue<FrameData> frameQueue;//暂存数据的队列，先进先出
    /**
     * Gates both decode threads. The fetch thread sets it once enough frames are buffered, and
     * clearAVFrameData clears it after a seek so that buffering starts over.
     */
    private volatile boolean isLoadProgress = false;
    /**
     * Loop flag for the fetch thread, set by startDraw and cleared by stopDraw.
     */
    private boolean startingGetData = false;
    /**
     * Last frame handed to the renderer; snap reads its dimensions. stopDraw sets it to null,
     * after which snap reports an error.
     */
    private FrameData currFrameData = new FrameData();
    /**
     * Chosen by startDraw and cleared on fallback. It also makes the fetch thread switch from the
     * raw stream to getPlaybackStreamData.
     */
    private boolean isSupportHardDecode = true;
    /**
     * Main-looper handler: every listener callback and every progress tick runs on it.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays true until the first frame is shown; that frame triggers onPlayStart, starts the
     * progress runnable and starts audio.
     */
    public boolean isFirstGetData = true;//是否第一次接收到数据
    /**
     * Two thirds of the heap limit, used as the memory budget when sizing the frame queue.
     */
    private int maxMemory;//可用于缓存的内存
    private final static int INDEX_ILLEGATLITY_TIMES = 1000;

    /**
     * Created by startAudio and stopped and set to null by stopAudio, so each playback session
     * gets a new presenter.
     */
    private SDAudioBufferPlayPresent mAudioPresent;

    /**
     * Set by openPBVideo. The overloads that take a listener report that call's result to their
     * argument instead.
     */
    private IPBVideoListener videoListener;   //当前视屏播放回调监听事件
    private int MAX_TIMES_NO_GET_VIDEO_DATA = 4000;
    /**
     * Set from devSdkVer(handle) == 0 in openPBVideo. It selects time-based progress and seek, and
     * chooses between the pause, resume and close argument types.
     */
    private boolean isIvySmartDevice = false;//当前的视频是否支持智能ivy回放
    /**
     * Set by seekPBVideo for ivy devices. The fetch thread then discards frames until one arrives
     * carrying a specific frameTag, and clears it at that point.
     */
    private boolean isIvySeekSend = false;
    /**
     * True between startDraw and stopDraw; the surface callbacks stop or restart decode threads
     * only while it is set.
     */
    private boolean isStartDraw = false;

    /**
     * Set only by a time-range (Type0) open.
     */
    private PlaybackRecordListInfoArgsType0 currPlaybackRecordInfo;//当前回放视频信息
    /**
     * Set only by a file-path (Type1) open.
     */
    private PlaybackVideoInfo currPlayBackVideoInfo;//当前回放视频信息


    /**
     * Reschedules itself every UI_UPDATE_INTERVAL until progress reaches the maximum, frames stop
     * arriving for 30 seconds, or a caller removes it. While the needed record info is null or no
     * frame has been decoded, it simply reschedules.
     */
    private Runnable playingProgressRunnable = new Runnable() {
        @Override
        public void run() {
            int progress = 0;
            if (isIvySmartDevice) {
                if (null != currPlaybackRecordInfo) {
                    long nowPTS = getPTS();
                    if (nowPTS != -1 && 0 != nowPTS) {
                        // A PTS above 999999999 is treated as milliseconds and divided by 1000.
                        // For example, sTime 1000000, eTime 1000600 and PTS 1000300000 give
                        // (1000300 - 1000000) / 600 * 100 = 50. A smaller PTS is used as it is.
                        if (nowPTS > 999999999)
                            progress = (int) ((float) (int) (nowPTS / 1000 - currPlaybackRecordInfo.sTime) / (currPlaybackRecordInfo.eTime - currPlaybackRecordInfo.sTime) * PROGRESS_MAX);
                        else
                            progress = (int) ((float) (int) (nowPTS - currPlaybackRecordInfo.sTime) / (currPlaybackRecordInfo.eTime - currPlaybackRecordInfo.sTime) * PROGRESS_MAX);
                        Logs.e("ivy seek-- " + progress);
                        // onPlaying is sent only after buffering has finished. At the maximum,
                        // onPlayComplete is posted one interval later.
                        if (null != videoListener && isLoadProgress) {
                            videoListener.onPlaying(progress);
                            if (PROGRESS_MAX == progress) {
                                mUIHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != videoListener)
                                            videoListener.onPlayComplete();
                                    }
                                }, UI_UPDATE_INTERVAL);
                            }
                        }
                        long errorTime = 30 * 1000;
                        //判断超过次时间，不能再获取数据，认为已经结束了
                        if (System.currentTimeMillis() - getData_startTime >= errorTime) {
                            if (null != videoListener)
                                videoListener.onPlayFail();
                            mUIHandler.removeCallbacks(this);
                            return;
                        }
                        //达到100%
                        if (PROGRESS_MAX <= progress) {
                            mUIHandler.removeCallbacks(this);
                            return;
                        }
                    }
                }
            } else {
                // Non-ivy progress is currFrameCount / totalFrameCount; for example, 450 of 1800
                // gives 25. A total of 0 keeps progress at 0.
                if (null != currPlayBackVideoInfo) {
                    float ftemp = 0;
                    if (totalFrameCount != 0) {
                        ftemp = (float) currFrameCount / totalFrameCount;
                    }
                    int pro = (int) (ftemp * 100);
                    // An empty queue at 90% or more counts as finished: the count is snapped to
                    // the total and progress is set to the maximum.
                    if (null != frameQueue && frameQueue.size() <= 0 &&
                            90 <= pro) {
                        currFrameCount = totalFrameCount;
                        pro = PROGRESS_MAX;
                    }
                    if (null != videoListener && isLoadProgress) {
                        Log.e("fos seek--", pro + "");
                        videoListener.onPlaying(pro);
                        if (PROGRESS_MAX == pro) {
                            mUIHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != videoListener)
                                        videoListener.onPlayComplete();
                                }
                            }, UI_UPDATE_INTERVAL);
                        }
                    }

                    //判断超过次时间，不能再获取数据，认为已经结束了
                    if (System.currentTimeMillis() - getData_startTime >= 30 * 1000
                            && null != frameQueue && frameQueue.size() <= 0) {
                        if (null != videoListener)
                            videoListener.onPlayFail();
                        mUIHandler.removeCallbacks(this);
                        return;
                    }

                    if (PROGRESS_MAX <= pro) {
                        mUIHandler.removeCallbacks(this);
                        return;
                    }
                }
            }
            // Reached only when playback has neither finished nor failed, so the tick repeats.
            mUIHandler.postDelayed(this, UI_UPDATE_INTERVAL);
        }
    };

    /**
     * All three constructors go through initSurfaceView, so the listener, rects and sound are set
     * however the view is created.
     */
    public PBVideoSurfaceView(Context context) {
        super(context);
        initSurfaceView(context);
    }

    public PBVideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSurfaceView(context);
    }

    public PBVideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSurfaceView(context);
    }

    /**
     * Wraps the new texture in a Surface, sizes dst to the texture and clears the destroyed flag.
     * If playback is active, it restarts only the decoder; the fetch thread and queued frames are
     * kept.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(getSurfaceTexture());
        surfaceWidth = width;
        surfaceHeight = height;
        if (null != dst) {
            dst.right = width;
            dst.bottom = height;
        }
        // openPBVideo's success step reads this flag, so an open that finishes while no surface
        // exists never starts drawing.
        is_surface_destroy = false;
        if (isStartDraw) {
            startDecodeThread();
        }
    }

    /**
     * Only dst changes; src keeps the bitmap size, so the software decoder stretches each frame to
     * the new size.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        if (null != dst) {
            dst.right = width;
            dst.bottom = height;
        }
    }

    /**
     * The destroyed flag is set first so that a pending open will not start drawing. The decode
     * threads are joined before the Surface is released.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        is_surface_destroy = true;
        if (isStartDraw) {
            Logs.e("我已销毁+++++++++++++++++++++++");
            stopDecodeThread();
        }
        if (null != mSurface) {
            mSurface.release();
        }
        // Returning true lets the view release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * 初始化窗口界面
     * 1.属性参数的初始化 (src:位图区域  dst:画面显示区域)
     * 2.设置SurfaceTexture的监听
     * 3.创建soundPool并加载截屏声音
     */
    private void initSurfaceView(Context context) {
        // The listener has to be attached before the texture exists, otherwise
        // onSurfaceTextureAvailable never fires and mSurface stays null.
        setSurfaceTextureListener(this);
        canvas = new Canvas();
        src = new Rect();
        dst = new Rect();
        // Usually 0 at construction time; the real size arrives through the texture callbacks.
        surfaceWidth = getWidth();
        surfaceHeight = getHeight();
        // For example, a 192 MB heap limit gives a 128 MB frame budget.
        maxMemory = (int) (2 * Runtime.getRuntime().maxMemory() / 3);
        Logs.d("cacheSize------------->>>" + maxMemory);
        // Up to 5 simultaneous streams on the ring stream. load gives the first sample ID 1, which
        // snap then plays.
        soundPool = new SoundPool(5, AudioManager.STREAM_RING, 5);
        //加载raw文件中的声音，musicId 为当前声音资源
        soundPool.load(context, R.raw.paizhao, 1);
    }

    /**
     * Called after a successful seek. Clearing isLoadProgress idles the decoders until the fetch
     * thread has buffered again, and dropping the queued video and audio keeps frames from before
     * the seek from being shown.
     */
    private void clearAVFrameData() {
        isLoadProgress = false;
        if (null != frameQueue) {
            frameQueue.clear();
        }
        if (null != mAudioPresent) {
            mAudioPresent.clearAudioData();
        }
    }

    /**
     * src covers the whole bitmap and dst the whole surface, so frames are stretched to fill the
     * view without keeping their aspect ratio.
     */
    private void calcImgSize(int imgWidth, int imgHeight) {
        src.left = 0;
        src.top = 0;
        src.right = imgWidth;
        src.bottom = imgHeight;

        dst.left = 0;
        dst.top = 0;
        dst.right = surfaceWidth;
        dst.bottom = surfaceHeight;
    }

    /**
     * 解码线程数据，循环解封装计算位图宽高，生成位图，绘制位图  Runnable
     */
    public class SoftDecodeThread extends Thread {
        /**
         * Stays false until the first key frame; frames before it are discarded.
         */
        private boolean flag;
        private long lastTime = 0l;
        long last_pts = 0;
        private int offset = 0;

        private SoftDecodeThread() {
        }

        @Override
        public void run() {
            Logs.d("SoftDecodeThread start.");
            while (isDraw) {
                // An invalid surface only costs a 5 ms pause. Unless drawing has stopped, the same
                // iteration then carries on.
                if (null != mSurface && !mSurface.isValid()) {//mSurface 无效时，停5毫秒
                    Logs.e("surface不可用");
                    SystemClock.sleep(5);
                    if (!isDraw) {
                        return;
                    }
                }
                if (isPause) {
                    SystemClock.sleep(300);//暂停播放
                } else if (isLoadProgress && null != frameQueue) { //帧队列存在
                    lastTime = System.currentTimeMillis();
                    // poll does not block; a null result means the queue is empty and the loop
                    // tries again at once.
                    frameData = frameQueue.poll(); //获取帧
                    if (null != frameData) {
                        if (!flag) {
                            // Before the first key frame, non-key frames are dropped at 15 ms
                            // intervals.
                            if (frameData.key == 0) {//0：表示的是P帧  1：表示I帧  第一帧为 0
                                SystemClock.sleep(15);
                                continue;
                            }
                        }
                        flag = true;
                        currFrameCount++;
                        currFramePTS = frameData.pts;
                        getData_startTime = System.currentTimeMillis();
                        if (PLAYBACK_END_FLAG == frameData.frameTag) {
                            Logs.e("接收到结束帧：" + currFrameCount);
                            currFrameCount = totalFrameCount;
                            if (null != currPlaybackRecordInfo) {
                                currFramePTS = currPlaybackRecordInfo.eTime * 1000;
                            }
                        }
                        // Empty frames are skipped only after the counters are updated, so they
                        // still count toward progress.
                        if (frameData.dataLen <= 0) {
                            SystemClock.sleep(15);
                            continue;
                        }
                        currFrameData = frameData;
                        try {
                            noDataTimes = 0;
                            // lockCanvas returns null when the surface cannot be locked; the
                            // finally block unlocks only a non-null canvas.
                            canvas = lockCanvas();
                            Buffer buffer = ByteBuffer.wrap(frameData.data);
                            // The bitmap is rebuilt only when the frame size changes, and the old
                            // bitmap is recycled first.
                            if (buffer != null && buffer.capacity() > 0
                                    && (null == mBit || (mBit.getWidth() != frameData.video_w || mBit.getHeight() != frameData.video_h))) {
                                if (null != mBit && !mBit.isRecycled()) {
                                    mBit.recycle();
                                }
                                mBit = null;
                                // createBitmap returns null on OutOfMemoryError. That frame is
                                // then not drawn, and the next frame retries because mBit is null.
                                mBit = createBitmap(frameData.video_w, frameData.video_h);//创建位图
                                calcImgSize(mBit.getWidth(), mBit.getHeight());
                            }

                            // The first drawn frame reports full load progress and onPlayStart,
                            // restarts the progress runnable and starts audio playback.
                            if (isFirstGetData) {//首帧处理
                                isFirstGetData = false;
                                mUIHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != videoListener)
                                            videoListener.onPlayLoadProgress(PROGRESS_MAX);
                                        if (null != videoListener)
                                            videoListener.onPlayStart();
                                        mUIHandler.removeCallbacks(playingProgressRunnable);
                                        mUIHandler.post(playingProgressRunnable);
                                    }
                                });
                                if (null != mAudioPresent) {
                                    mAudioPresent.startAudioPlay();
                                }
                            }

                            if (null != mBit) {
                                mBit.copyPixelsFromBuffer(buffer);//byte[] 放入 Buffer 在 放入 Bitmap
                                canvas.drawBitmap(mBit, src, dst, null);
                                // Measures the time from poll to draw; non-ivy pacing sleeps for
                                // the rest of sleepTime. For example, sleepTime 33 minus 10 ms
                                // spent gives a 23 ms sleep.
                                int currFrameDuration = (int) (System.currentTimeMillis() - lastTime);

                                // For ivy devices, this thread only logs the pts gap and does not
                                // pace between frames.
                                if (isIvySmartDevice) {
                                    if (last_pts > 0) {
                                        offset = (int) (frameData.pts - last_pts); //实际时间
                                        Logs.d("FosSdkJNI.frameData.pts  - last_pts ,播放等待时间=" + offset);
                                    }
                                    last_pts = frameData.pts;
                                } else {
                                    if (currFrameDuration < sleepTime) {
                                        SystemClock.sleep(sleepTime - currFrameDuration);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failed frame is logged and the loop moves on; the finally block
                            // still releases the canvas.
                            e.printStackTrace();
                        } finally {
                            if (null != canvas) {
                                unlockCanvasAndPost(canvas);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 循环从SDK获取回放流数据放入帧队列，
     * 队列缓存过多时暂停回放，缓存不足时恢复回放，并通知加载进度
     */
    public class HardGetVideoData extends Thread {

        /**
         * True while the device stream is paused because the queue ran high. It ensures that pause
         * and resume are each sent only once per cycle.
         */
        private boolean execute_first = false;
        FrameData frameData;


        /**
         * Output argument for the SDK read calls.
         */
        IvyIoInteger flow_value = new IvyIoInteger(0);
        int totalFrame = 0;
        @Override
        public void run() {
            while (startingGetData) {
                frameData = new FrameData();
                if (cameraHandlerNO > 0) {
                    frameData.dataLen = 0;
                    int nRes;
                    // With hardware decoding, the raw stream is read with no delay. Otherwise the
                    // decoded stream is read and each call is followed by a sleepTime pause.
                    if (isSupportHardDecode) {
                        nRes = IvyIoSdkJni.getPlaybackRawStreamData(cameraHandlerNO, 0, frameData, flow_value, 0);
                    } else {
                        nRes = IvyIoSdkJni.getPlaybackStreamData(cameraHandlerNO, 0, frameData, flow_value, 2, 0);
                        SystemClock.sleep(sleepTime);
                    }
                    // 0 means a frame was read; any other result waits 10 ms before the next
                    // attempt.
                    if (0 == nRes) {
                        totalFrame++;
                        // The fields and the whole data array are copied into a new object, so the
                        // queued frame owns its bytes independently of the SDK's output object.
                        FrameData currFrameData = new FrameData();
                        currFrameData.dataLen = frameData.dataLen;
                        currFrameData.video_w = frameData.video_w;
                        currFrameData.video_h = frameData.video_h;
                        currFrameData.frameTag = frameData.frameTag;
                        currFrameData.pts = frameData.pts;
                        currFrameData.video_frameRate = frameData.video_frameRate;
                        currFrameData.key = frameData.key;
                        currFrameData.fmt = frameData.fmt;
                        fmt = frameData.fmt;
                        if (frameData.data != null) {
                            // The queue is sized once per session from the first frame buffer's
                            // length, so later frames with larger buffers do not change its
                            // capacity.
                            if (frameQueue == null) {
                                MAX_CACHE_SIZE = maxMemory / frameData.data.length;
                                if (MAX_CACHE_SIZE > 4000) {
                                    MAX_CACHE_SIZE = 4000;
                                }
                                frameQueue = new LinkedBlockingQueue<FrameData>(MAX_CACHE_SIZE);
                            }
                            Logs.e(" 缓冲区数据大小：" + frameData.data.length + " 数据长度：" + frameData.dataLen + " frameQueue：" + frameQueue.size());
                            currFrameData.data = new byte[frameData.data.length];
                            System.arraycopy(frameData.data, 0, currFrameData.data, 0, frameData.data.length);
                        }
                        // Frames that arrive before the queue exists (no data yet) are dropped.
                        if (null != frameQueue) {
                            // After an ivy seek, frames are discarded until one carries the
                            // expected tag. continue also skips the flow-control checks below.
                            if (isIvySmartDevice && isIvySeekSend) {
                                if (currFrameData.frameTag != 1179861584) {
                                    continue;
                                } else {
                                    isIvySeekSend = false;
                                }
                            }
                            // offer returns false when the queue is full, and the frame is then
                            // lost.
                            frameQueue.offer(currFrameData);
                            final int size = null != frameQueue ? frameQueue.size() : 0;
                            // The fetch pauses the device stream above 3/4 of the queue capacity,
                            // or at full capacity when 3/4 is below 100. Example: capacity 800
                            // pauses above 600; capacity 120 gives 90, so it pauses at 120.
                            int ivyHalfCache = MAX_CACHE_SIZE * 3 / 4;
                            ivyHalfCache = (100 > ivyHalfCache) ? MAX_CACHE_SIZE - 1 : ivyHalfCache;
                            // Pauses the device stream once after the threshold is passed;
                            // execute_first blocks repeats until the queue drains.
                            if (size > ivyHalfCache && !execute_first) {
                                execute_first = true;
                                pausePBVideo(cameraHandlerNO);
                                Logs.e("HardGetVideoData FosSdkJNI.PausePBVideo 暂停播放: " + nRes);
                            }
                            // First buffering phase. Load progress is reported until a target size
                            // is reached, and then decoding is released by setting isLoadProgress.
                            if (!isLoadProgress) {
                                if (isIvySmartDevice) {
                                    // The ivy target is min(MAX_CACHE_SIZE, 60); for example, 15
                                    // queued frames out of 60 report 25.
                                    int ivyTotalCache = MAX_CACHE_SIZE < 60 ? MAX_CACHE_SIZE : 60;
                                    if (size < ivyTotalCache) {
                                        // A single queued frame with fewer than 9 units left
                                        // before eTime releases decoding at once, so a short
                                        // remainder does not wait for a full buffer.
                                        if (size == 1 && totalFrameCount - currFrameData.pts / 1000 < 9) {
                                            isLoadProgress = true;
                                            continue;
                                        }
                                        final int queueSize = size;
                                        mUIHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (null != videoListener)
                                                    videoListener.onPlayLoadProgress(queueSize * PROGRESS_MAX / ivyTotalCache);
                                            }
                                        });
                                        // Skips the resume check for this iteration.
                                        continue;
                                    }
                                } else if (size < MAX_CACHE_SIZE / 20) {
                                    // A single queued frame with fewer than 200 frames left in
                                    // total releases decoding at once.
                                    if (size == 1 && totalFrameCount - currFrameCount < 200) {
                                        isLoadProgress = true;
                                        continue;
                                    }
                                    final int queueSize = size;
                                    mUIHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (null != videoListener && MAX_CACHE_SIZE != 0)
                                                videoListener.onPlayLoadProgress(queueSize * PROGRESS_MAX / (MAX_CACHE_SIZE / 20));
                                        }
                                    });
                                    continue;
                                }
                                // Target reached: report full load progress and let the decoders
                                // start.
                                mUIHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != videoListener)
                                            videoListener.onPlayLoadProgress(PROGRESS_MAX);
                                    }
                                });
                                isLoadProgress = true;
                            }
                        }
                    } else {
                        SystemClock.sleep(10);
                    }

                    // Resumes the device stream once the queue drops below MAX_CACHE_SIZE / 40,
                    // with a minimum of 1. For example, 4000 gives 100; 28 gives 0, raised to 1,
                    // so the stream resumes only when the queue is empty.
                    if (execute_first) {
                        int lowStatus = MAX_CACHE_SIZE / 40;
                        if (null != frameQueue) {
                            int currSize = frameQueue.size();
                            lowStatus = lowStatus != 0 ? lowStatus : 1;
                            if (currSize < lowStatus) {
                                execute_first = false;
                                resumePBVideo(cameraHandlerNO);
                                Logs.e("HardGetVideoData FosSdkJNI.ResumePBVideo 继续播放: " + nRes);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 硬解码播放线程
     * 用MediaCodec解码队列中的帧并渲染到surface，初始化或解码异常时改为软解码
     */
    public class HardDecodeThread extends Thread {
        /**
         * Stays false until a key frame passes CommonUtil.ISIFrameData; frames with data are
         * skipped before that.
         */
        private boolean flag;
        private long lastTime = 0l;
        long last_pts = 0;
        private int offset = 0;
        private MediaCodec decoder;

        private HardDecodeThread() {
        }

        @Override
        public void run() {
            Logs.d("MediaCodecLowThread thread start.");
            // Waits in 50 ms steps for a valid surface, because the codec needs one to render
            // into.
            while (isDraw) {
                if (null != mSurface && mSurface.isValid()) {
                    break;
                } else {
                    Logs.e("surface is invalid.");
                    SystemClock.sleep(50);
                }
            }

            //创建H.264的解码codec，队列有数据后按帧格式决定是否改用H.265
            String headMimeType = "video/avc";
            // Waits for the first queued frame so that fmt is known before the codec type is
            // chosen.
            while (isDraw) {
                if (null == frameQueue || frameQueue.size() <= 0) {
                    SystemClock.sleep(50);
                } else {
                    if (fmt == 1) {
                        headMimeType = "video/hevc";
                    }
                    break;
                }
            }

            // 1920x1080 is only the size given at configure time; the stream itself carries the
            // real dimensions.
            MediaFormat format = MediaFormat.createVideoFormat(headMimeType, 1920, 1080);

            try {
                flag = false;
                this.decoder = MediaCodec.createDecoderByType(headMimeType);
                format.setInteger("max-input-size", 0);
                format.setInteger("frame-rate", 15); //帧率
                // reset runs before configure; configure binds the output to mSurface, so decoded
                // frames never pass through Java.
                this.decoder.reset();
                this.decoder.configure(format, mSurface, null, 0);
                this.decoder.start();
                Logs.d("decoder start.");
            } catch (Exception e) {
                Logs.e("硬解码初始化或配置时异常，改为软解码，Exception=" + e.getMessage());
                e.printStackTrace();
                if (null != this.decoder) {
                    this.decoder.stop();
                    this.decoder.release();
                }
                this.decoder = null;
                frameData = new FrameData();
                // Set to true here, so the soft decoder consumes frames as soon as they arrive
                // instead of waiting for a new buffering phase.
                isLoadProgress = true;
                if (null != frameQueue) {
                    frameQueue.clear();
                    frameQueue = null;
                }
                softDecodeThread = new SoftDecodeThread();
                isSupportHardDecode = false;
                softDecodeThread.start();
                currFrameCount = 0;
                return;
            }

            // Array-style buffer access: the index returned by dequeueInputBuffer selects the
            // entry in this array.
            ByteBuffer[] inputBuffers = decoder.getInputBuffers();
            boolean decodeError = false;

            //从队列中取数据
            while (isDraw) {
                try {
                    if (isPause) { //判断播放是否暂停
                        SystemClock.sleep(300);
                        continue;
                    } else {
                        // While buffering, the loop spins without sleeping until the fetch thread
                        // releases it.
                        if (!isLoadProgress || null == frameQueue) { //队列有没有数据
                            continue;
                        }
                        frameData = frameQueue.poll();  //取出一帧
                        if (null == frameData) {
                            continue;
                        }
                        // Counters are updated before the data check, so frames without data still
                        // count toward progress.
                        currFrameCount++;  //更新当前帧数
                        currFramePTS = frameData.pts;
                        getData_startTime = System.currentTimeMillis();
                        if (null != frameData.data) {
                            lastTime = System.currentTimeMillis();
                        } else {
                            continue;
                        }
                        if (PLAYBACK_END_FLAG == frameData.frameTag) {
                            Logs.e("接收到结束帧：" + currFrameCount);
                            currFrameCount = totalFrameCount;
                            if (null != currPlaybackRecordInfo) {
                                currFramePTS = currPlaybackRecordInfo.eTime * 1000;
                            }
                        }
                        // Frames with data wait for the first verified key frame; frames with
                        // dataLen 0 skip this gate and go to the codec.
                        if (frameData.dataLen > 0 && frameData.data.length > 0) {
                            if (!flag) {
                                if (frameData.key == 1) {
                                    if (CommonUtil.ISIFrameData(frameData.fmt, frameData.data)) {
                                        flag = true;
                                    }
                                }
                            }
                            if (!flag) {
                                continue;
                            }
                        }
                        // A timeout of -1 blocks until an input buffer is free. If the array is
                        // larger than the buffer, put throws, and the outer catch turns that into
                        // a fallback.
                        int inputBufferIndex = decoder.dequeueInputBuffer(-1);
                        if (inputBufferIndex >= 0) {
                            noDataTimes = 0;
                            ByteBuffer inBuf = inputBuffers[inputBufferIndex];
                            inBuf.clear();
                            inBuf.put(frameData.data, 0, frameData.data.length);
                            currFrameData = frameData;
                            // Only dataLen bytes are submitted, and the presentation time is
                            // always 0.
                            decoder.queueInputBuffer(inputBufferIndex, 0, frameData.dataLen, 0, 0);
                        }

                        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                        // A timeout of 0 collects at most one ready output per input. The true
                        // argument renders it to the surface.
                        int outputBufferIndex = decoder.dequeueOutputBuffer(bufferInfo, 0);
                        if (outputBufferIndex >= 0) {
                            Logs.e("音视频同步 硬解视频数据播放: " + frameData.pts);
                            decoder.releaseOutputBuffer(outputBufferIndex, true);
                            // The first rendered frame reports full load progress and onPlayStart,
                            // restarts the progress runnable and starts audio.
                            if (isFirstGetData) { //首帧处理
                                isFirstGetData = false;
                                mUIHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != videoListener)
                                            videoListener.onPlayLoadProgress(PROGRESS_MAX);
                                        if (null != videoListener)
                                            videoListener.onPlayStart();
                                        mUIHandler.removeCallbacks(playingProgressRunnable);
                                        mUIHandler.post(playingProgressRunnable);
                                    }
                                });
                                if (null != mAudioPresent) {
                                    mAudioPresent.startAudioPlay();
                                }
                            }
                        }
                        int currFrameDuration = (int) (System.currentTimeMillis() - lastTime);
                        if (frameData.dataLen > 0 && null != mAudioPresent) {
                            if (mAudioPresent.isPlayAudio && null != audioData //音频解码不为空
                                    && audioData.pts > 0 && frameData.pts > 0) {
                                //实际计算
                                long ptsDiff = audioData.pts - frameData.pts;
                                if (-40 > ptsDiff && -150 < ptsDiff) {
                                    if (ptsDiff < 0) {
                                        SystemClock.sleep(frameData.pts - audioData.pts);
                                    }
                                }
                                if (40 < ptsDiff) {
                                    currFrameDuration = sleepTime - 1;
                                }
                                Logs.e("播放视频数据返回结果：IVY_SDK   video frame:" + (null != frameData.data ? frameData.pts : -1) + "  audio frame:" + (null != audioData.data ? audioData.pts : -1) + " 时差：" + ptsDiff);
                            }
                        }


                        // Ivy pacing sleeps the gap between consecutive pts minus the time already
                        // spent, and only when that gap is under 100. For example, pts 1000 then
                        // 1066 with 20 ms spent gives a 46 ms sleep; larger jumps, such as after a
                        // seek, are not slept.
                        if (isIvySmartDevice) {
                            if (last_pts > 0) {
                                offset = (int) (frameData.pts - last_pts); //实际时间
                            }
                            last_pts = frameData.pts;

                            Logs.d("ivy offset：" + offset + "dx " + currFrameDuration);
                            if (currFrameDuration < offset && offset < 100) {
                                SystemClock.sleep(offset - currFrameDuration);
                            }
                        } else {
                            // Other devices are paced to a fixed sleepTime per frame.
                            if (currFrameDuration < sleepTime) {
                                //判断当前时间和上次刷新时间
                                SystemClock.sleep(sleepTime - currFrameDuration);
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    // Any Throwable in the loop, including codec errors, ends decoding and
                    // triggers the fallback below.
                    decodeError = true;
                    break;
                }
            }
            //停止解码器
            try {
                // Errors during teardown are only logged, so the fallback below still runs.
                decoder.stop();
                decoder.reset();
                decoder.release();
            } catch (Throwable e) {
                Logs.e("解码器释放时异常，Throwable = " + e.getMessage());
            }

            //解码异常退出时改为软解码
            if (decodeError) {
                if (null != frameQueue) {
                    frameQueue.clear();
                    frameQueue = null;
                }
                currFrameCount = 0;
                isLoadProgress = false;
                frameData = new FrameData();
                softDecodeThread = new SoftDecodeThread();
                isSupportHardDecode = false;
                softDecodeThread.start();
            }
        }
    }



    /**
     * Returns null on OutOfMemoryError after asking for GC and finalization, so every caller must
     * handle null.
     */
    private Bitmap createBitmap(int width, int height) {
        Bitmap bm = null;
        try {
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e1) {
            System.gc();
            System.runFinalization();
        }
        return bm;
    }

    //截屏操作
    public void snap(boolean playSound, final String filePath, final ISdkCallback callback) {
        if (null != callback && null != currFrameData) { //当前帧数据存在才截屏
            Bitmap bitmap = null;
            bitmap = getBitmap(currFrameData.video_w, currFrameData.video_h);
            if (null != bitmap) {
                CommonUtil.saveBmp2file(bitmap, filePath);
                if (playSound) {
                    // Sound ID 1 at full volume in both channels, with priority 0, no loop and
                    // normal rate.
                    soundPool.play(1, 1, 1, 0, 0, 1);
                }
                postSuccess(callback, null);
            } else {
                postError(callback, -1);
            }
        } else {
            postError(callback, -1);
        }
    }

    /**
     * Runs on the main thread after a successful open. It resets session state, chooses the
     * decoder and starts the fetch thread and audio. Threads are created only when their fields
     * are null, and stopDraw sets those fields to null. The queue is set to null so that it is
     * resized for this session.
     */
    private void startDraw() {
        setSurfaceTextureListener(this);
        isDraw = true;
        isPause = false;
        isStartDraw = true;
        noDataTimes = 0;
        startingGetData = true;
        isLoadProgress = false;
        isFirstGetData = true;
        // Hardware decoding is tried first unless the device model or manufacturer is on the list.
        isSupportHardDecode = supportHardDecode();
        currFrameCount = 0;
        currFramePTS = 0;
        MAX_CACHE_SIZE = 0;
        if (null != frameQueue) {
            frameQueue.clear();
            frameQueue = null;
        }
        if (isSupportHardDecode) {
            if (hardDecodeThread == null) {
                hardDecodeThread = new HardDecodeThread();
                hardDecodeThread.start();
            }
        } else {
            if (softDecodeThread == null) {
                softDecodeThread = new SoftDecodeThread();
                softDecodeThread.start();
            }
        }

        if (getVideoDataThread == null) {
            getVideoDataThread = new HardGetVideoData();
            getVideoDataThread.start();
        }
        startAudio();
    }

    /**
     * Joins any running decoder before starting a new one. The fetch thread and the queue are left
     * alone, so decoding continues from frames already buffered.
     */
    private void startDecodeThread() {
        stopDecodeThread();
        isDraw = true;
        noDataTimes = 0;
        if (isSupportHardDecode) {
            if (hardDecodeThread == null) {
                hardDecodeThread = new HardDecodeThread();
                hardDecodeThread.start();
            }
        } else {
            if (softDecodeThread == null) {
                softDecodeThread = new SoftDecodeThread();
                softDecodeThread.start();
            }
        }
    }

    /**
     * Blocks the caller until both decode threads exit, retrying each join after an interrupt.
     * isDraw is cleared first so that their loops end. It also stops the progress runnable.
     */
    public void stopDecodeThread() {
        isDraw = false;
        if (null != mBit && !mBit.isRecycled()) {
            mBit.recycle();
        }
        mBit = null;
        if (softDecodeThread != null) {
            while (true) {
                try {
                    softDecodeThread.join();
                    break;
                } catch (InterruptedException ignored) {

                }
            }
        }
        softDecodeThread = null;
        canvas = null;
        if (hardDecodeThread != null) {
            while (true) {
                try {
                    hardDecodeThread.join();
                    break;
                } catch (InterruptedException ignored) {

                }
            }
        }
        hardDecodeThread = null;
        mUIHandler.removeCallbacks(playingProgressRunnable);
    }

    /**
     * The listener is detached first so that surface callbacks cannot restart decoders. Every loop
     * flag is cleared before the joins so that all three threads exit. After that, audio is
     * stopped and the queue and counters are reset.
     */
    private void stopDraw() {
        setSurfaceTextureListener(null);
        isStartDraw = false;
        isDraw = false;
        isPause = false;
        startingGetData = false;
        // After this, snap reports an error until a new frame is rendered.
        currFrameData = null;
        isFirstGetData = false;
        isLoadProgress = false;
        isIvySeekSend = false;

        if (null != mBit && !mBit.isRecycled()) {
            mBit.recycle();
        }
        mBit = null;
        if (softDecodeThread != null) {
            while (true) {
                try {
                    softDecodeThread.join();
                    break;
                } catch (InterruptedException ignored) {
                }
            }
        }
        softDecodeThread = null;
        canvas = null;
        if (hardDecodeThread != null) {
            while (true) {
                try {
                    hardDecodeThread.join();
                    break;
                } catch (InterruptedException ignored) {

                }
            }
        }
        hardDecodeThread = null;
        if (getVideoDataThread != null) {
            while (true) {
                try {
                    getVideoDataThread.join();
                    break;
                } catch (InterruptedException ignored) {

                }
            }
        }
        getVideoDataThread = null;

        stopAudio();
        frameQueue = null;

        currFrameCount = 0;
        currFramePTS = 0;
        totalFrameCount = 0;

        mUIHandler.removeCallbacks(playingProgressRunnable);
        Logs.e("关闭解码器+++++++++++++++++++++++");
    }

    /**
     * The presenter is created once per session, since stopAudio sets it to null, and is
     * initialised each time. Its completion callback marks the end the same way the end tag does.
     * Its data callback stores the latest audio frame for sync.
     */
    private void startAudio() {
        if (null == mAudioPresent) {
            mAudioPresent = new SDAudioBufferPlayPresent(cameraHandlerNO, new IPBAudioListener() {
                @Override
                public void audioPlayComplete() {
                    currFrameCount = totalFrameCount;
                    Logs.e("接收到结束帧：" + currFrameCount);
                    if (null != currPlaybackRecordInfo) {
                        currFramePTS = currPlaybackRecordInfo.eTime * 1000;
                    }
                }

                @Override
                public void getAudioData(FrameData _audioData) {
                    audioData = _audioData;
                }
            });
        }
        mAudioPresent.init();
        mAudioPresent.getAudioData();
    }

    /**
     * StopRun ends the presenter, and setting the field to null makes the next startAudio create a
     * new one.
     */
    private void stopAudio() {
        if (null != mAudioPresent) {
            mAudioPresent.StopRun();
            mAudioPresent = null;
        }
    }

    /**
     * The handle, listener and device type are recorded synchronously. The open itself runs on
     * Global.single_es, the executor close also uses. A Type0 record opens a time range and stores
     * eTime as the total. Any other record is treated as Type1 and opened by file path, which
     * fills PlaybackVideoInfo.
     */
    public void openPBVideo(final IvyCamera camera, final PlaybackRecordInfo playbackRecordInfo, final IPBVideoListener videoListener) {
        this.cameraHandlerNO = camera.getHandle();
        final int cameraHandler = cameraHandlerNO;
        this.videoListener = videoListener;
        this.isIvySmartDevice = IvyIoSdkJni.devSdkVer(cameraHandler) == 0;
        Runnable callable = new Runnable() {
            @Override
            public void run() {
                if (playbackRecordInfo instanceof PlaybackRecordListInfoArgsType0) {
                    PlaybackRecordListInfoArgsType0 info = (PlaybackRecordListInfoArgsType0) playbackRecordInfo;
                    Logs.d("openPlayback start.handle=" + cameraHandlerNO);
                    currPlaybackRecordInfo = info;
                    OpenPlaybackArgsType0 openArgs = new OpenPlaybackArgsType0();
                    openArgs.argsType = 0;
                    openArgs.sTime = info.sTime;
                    openArgs.eTime = info.eTime;
                    openArgs.streamType = info.recordType;
                    // Waits up to 30000 for the device. On success, drawing starts on the main
                    // thread only if a listener is set and the surface still exists; otherwise
                    // neither startDraw nor the success callback runs.
                    int result = IvyIoSdkJni.openPlayback(cameraHandlerNO, openArgs, 30000, 1);
                    Logs.d("openPlayback end.handle=" + cameraHandlerNO + ",result=" + result);
                    if (result == 0) {
                        setTotalFrameCount(openArgs.eTime);
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != videoListener && !is_surface_destroy) {
                                    startDraw();
                                    videoListener.openPBVideoSucc();
                                }
                            }
                        });
                    } else {
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != videoListener)
                                    videoListener.openPBVideoFail(result);
                            }
                        });
                    }
                } else {
                    PlaybackRecordListInfoArgsType1 info = (PlaybackRecordListInfoArgsType1) playbackRecordInfo;
                    Logs.d("openPlayback start.handle=" + cameraHandlerNO);
                    OpenPlaybackArgsType3 openArgs = new OpenPlaybackArgsType3();
                    openArgs.filePath = info.recordPath;
                    PlaybackVideoInfo playbackVideoInfo = new PlaybackVideoInfo();
                    int result = IvyIoSdkJni.openPlaybackEx(cameraHandlerNO, openArgs, playbackVideoInfo, 30000, 1);
                    Logs.d("openPlayback end.handle=" + cameraHandlerNO + ",result=" + result);
                    if (result == 0) {
                        currPlayBackVideoInfo = playbackVideoInfo;
                        // A file reporting zero frames is treated as a failure, and the result
                        // passed on is 0.
                        if (playbackVideoInfo.totalFrame > 0) {
                            setTotalFrameCount(playbackVideoInfo.totalFrame);
                            // For example, 60000 over 1800 frames gives a 33 ms pace.
                            sleepTime = playbackVideoInfo.totalTime / playbackVideoInfo.totalFrame;
                            mUIHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != videoListener && !is_surface_destroy) {
                                        startDraw();
                                        Logs.e("我能正常执行+++++++++++++++++++++++" + String.valueOf(videoListener));
                                        videoListener.openPBVideoSucc();
                                    }
                                }
                            });
                        } else {
                            mUIHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != videoListener)
                                        videoListener.openPBVideoFail(result);
                                }
                            });
                        }
                    } else {
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != videoListener)
                                    videoListener.openPBVideoFail(result);
                            }
                        });
                    }
                }
            }
        };
        Global.single_es.execute(callable);
    }

    /**
     * stopDraw joins every thread on the caller's thread before the SDK close is queued. The
     * result goes to the listener stored at open time.
     */
    public void closePBVideo() {
        stopDraw();
        Runnable callable = new Runnable() {
            @Override
            public void run() {
                Logs.d("closePlayback start.handle=" + cameraHandlerNO);
                ClosePlaybackArgs closeArgs = isIvySmartDevice ? new ClosePlaybackArgsType0() : new ClosePlaybackArgs();
                int result = IvyIoSdkJni.closePlayback(cameraHandlerNO, closeArgs, 30000, 1);
                Logs.d("closePlayback end.handle=" + cameraHandlerNO + ",result=" + result);
                if (result == 0) {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != videoListener)
                                videoListener.closePBVideoSucc();
                        }
                    });
                } else {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != videoListener)
                                videoListener.closePBVideoFail(result);
                        }
                    });
                }
            }
        };
        Global.single_es.execute(callable);
    }

    /**
     * Same as closePBVideo(), except that the result goes to the listener given here.
     */
    public void closePBVideo(final IPBVideoListener videoListener) {
        stopDraw();
        Runnable callable = new Runnable() {
            @Override
            public void run() {
                Logs.d("closePlayback start.handle=" + cameraHandlerNO);
                ClosePlaybackArgs closeArgs = isIvySmartDevice ? new ClosePlaybackArgsType0() : new ClosePlaybackArgs();
                int result = IvyIoSdkJni.closePlayback(cameraHandlerNO, closeArgs, 30000, 1);
                Logs.d("closePlayback end.handle=" + cameraHandlerNO + ",result=" + result);
                if (result == 0) {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != videoListener)
                                videoListener.closePBVideoSucc();
                        }
                    });
                } else {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != videoListener)
                                videoListener.closePBVideoFail(result);
                        }
                    });
                }
            }
        };
        Global.single_es.execute(callable);
    }

    /**
     * The device stream is resumed first. Local drawing, audio and the progress ticks resume only
     * after the SDK succeeds; on failure the view stays paused.
     */
    public void resumePBVideo() {
        Runnable callable = new Runnable() {
            @Override
            public void run() {
                Logs.d("playbackResume start.handle=" + cameraHandlerNO);
                final int result = resumePBVideo(cameraHandlerNO);
                Logs.d("playbackResume end.handle=" + cameraHandlerNO + ",result=" + result);
                if (result == 0) {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            resumeDraw();
                            if (null != videoListener)
                                videoListener.resumePBVideoSucc();
                        }
                    });
                } else {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != videoListener)
                                videoListener.resumePBVideoFail(result);
                        }
                    });
                }
            }
        };
        Global.es.execute(callable);
    }

    /**
     * Same as resumePBVideo(), except that the result goes to the listener given here.
     */
    public void resumePBVideo(final IPBVideoListener videoListener) {
        Runnable callable = new Runnable() {
            @Override
            public void run() {
                Logs.d("playbackResume start.handle=" + cameraHandlerNO);
                final int result = resumePBVideo(cameraHandlerNO);
                Logs.d("playbackResume end.handle=" + cameraHandlerNO + ",result=" + result);
                if (result == 0) {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            resumeDraw();
                            if (null != videoListener)
                                videoListener.resumePBVideoSucc();
                        }
                    });
                } else {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != videoListener)
                                videoListener.resumePBVideoFail(result);
                        }
                    });
                }
            }
        };
        Global.es.execute(callable);
    }

    /**
     * Chooses the resume argument type by device kind. The fetch thread also calls this for flow
     * control.
     */
    private int resumePBVideo(int handle) {
        int result = IvyIoSdkJni.playbackResume(handle,
                isIvySmartDevice ? new PlaybackResumeArgsType0() : new PlaybackResumeArgsType1(), 30000);
        return result;
    }

    /**
     * Unlike resume, drawing and audio pause at once, before the SDK call, and stay paused even if
     * the SDK call fails.
     */
    public void pausePBVideo() {
        pauseDraw();
        Runnable callable = new Runnable() {
            @Override
            public void run() {
                Logs.d("playbackPause start.handle=" + cameraHandlerNO);
                final int result = pausePBVideo(cameraHandlerNO);
                Logs.d("playbackPause end.handle=" + cameraHandlerNO + ",result=" + result);
                if (result == 0) {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != videoListener)
                                videoListener.pausePBVideoSucc();
                        }
                    });
                } else {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != videoListener)
                                videoListener.pausePBVideoFail(result);
                        }
                    });
                }
            }
        };
        Global.es.execute(callable);
    }

    /**
     * Same as pausePBVideo(), except that the result goes to the listener given here.
     */
    public void pausePBVideo(final IPBVideoListener videoListener) {
        pauseDraw();
        Runnable callable = new Runnable() {
            @Override
            public void run() {
                Logs.d("playbackPause start.handle=" + cameraHandlerNO);
                final int result = pausePBVideo(cameraHandlerNO);
                Logs.d("playbackPause end.handle=" + cameraHandlerNO + ",result=" + result);
                if (result == 0) {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != videoListener)
                                videoListener.pausePBVideoSucc();
                        }
                    });
                } else {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != videoListener)
                                videoListener.pausePBVideoFail(result);
                        }
                    });
                }
            }
        };
        Global.es.execute(callable);
    }

    /**
     * Chooses the pause argument type by device kind. The fetch thread also calls this when the
     * queue runs high.
     */
    private int pausePBVideo(int handle) {
        int result = IvyIoSdkJni.playbackPause(handle,
                isIvySmartDevice ? new PlaybackPauseArgsType0() : new PlaybackPauseArgsType1(), 30000);
        return result;
    }

    /**
     * seekTime is a percentage from 0 to 100. Drawing pauses during the call and resumes whatever
     * the result. On success, the frame count is set to the new position (25 of 1800 frames gives
     * 450) and buffered video and audio are dropped, but only when a listener is set.
     */
    public void seekPBVideo(final int seekTime) {
        pauseDraw();
        Runnable callable = new Runnable() {
            @Override
            public void run() {
                long currTotalTime = 0l;
                if (isIvySmartDevice) { //ivy 对应的播放器
                    isIvySeekSend = true;
                    if (null != currPlaybackRecordInfo) {
                        long currDuration = currPlaybackRecordInfo.eTime - currPlaybackRecordInfo.sTime;
                        // Ivy target in milliseconds: the seconds are truncated before * 1000. For
                        // example, sTime 1000000, eTime 1000600 and 25 give 1000150000.
                        currTotalTime = (long) (currPlaybackRecordInfo.sTime + (double) seekTime / 100 * currDuration) * 1000l; //毫秒级
                    }
                } else {//老sdk
                    if (null != currPlayBackVideoInfo) {
                        // Non-ivy target is a share of totalTime; for example, 25 of 60000 gives
                        // 15000.
                        currTotalTime = (int) ((double) seekTime / 100 * currPlayBackVideoInfo.totalTime);
                    }
                }
                Logs.d("playbackSeek start.handle=" + cameraHandlerNO);
                final int result = seekPBVideo(cameraHandlerNO, currTotalTime);
                Logs.d("playbackSeek end.handle=" + cameraHandlerNO + ",result=" + result);
                if (result == 0) {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            resumeDraw();
                            if (null != videoListener) {
                                if (!isIvySmartDevice) {
                                    setCurrFrameCount((int) ((double) seekTime / 100 * currPlayBackVideoInfo.totalFrame));
                                }
                                clearAVFrameData();
                                videoListener.seekPBVideoSucc();
                            }
                        }
                    });
                } else {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            resumeDraw();
                            if (null != videoListener)
                                videoListener.seekPBVideoFail(result);
                        }
                    });
                }
            }
        };
        Global.es.execute(callable);
    }

    /**
     * Returns 1, which callers treat as failure, when the info needed for the current device kind
     * is missing.
     */
    private int seekPBVideo(int handle, long seekTime) {
        int result = 1;
        if (isIvySmartDevice) {
            if (null != currPlaybackRecordInfo) {
                PlaybackSeekArgsType0 seekArgs = new PlaybackSeekArgsType0();
                seekArgs.seekTime = seekTime;
                result = IvyIoSdkJni.playbackSeek(handle, seekArgs, 30000, 0);
            }
        } else {
            if (null != currPlayBackVideoInfo) {
                PlaybackSeekArgsType3 seekArgs = new PlaybackSeekArgsType3();
                seekArgs.seekTime = (int) seekTime;
                result = IvyIoSdkJni.playbackSeek(handle, seekArgs, 30000, 0);
            }
        }
        return result;
    }

    /**
     * Sets a static flag on the presenter class, so it applies to every presenter.
     */
    public void closePBAudio() {
        SDAudioBufferPlayPresent.isMute = true;
    }

    public void openPBAudio() {
        SDAudioBufferPlayPresent.isMute = false;
    }

    /**
     * Removing the runnable before posting it again leaves exactly one progress loop running.
     */
    private void resumeDraw() {
        isPause = false;
        if (null != mAudioPresent) {
            mAudioPresent.ResumePlay();
        }
        mUIHandler.removeCallbacks(playingProgressRunnable);
        mUIHandler.post(playingProgressRunnable);
        Logs.e("resumeDraw FosSdkJNI.ResumePBVideo 继续播放: ");
    }

    /**
     * The progress runnable is removed so that no ticks arrive while paused.
     */
    private void pauseDraw() {
        isPause = true;
        if (null != mAudioPresent) {
            mAudioPresent.PausePlay();
        }
        Logs.e("pauseDraw FosSdkJNI.PausePBVideo 暂停播放: ");
        mUIHandler.removeCallbacks(playingProgressRunnable);
    }

    /**
     * Hardware decoding is refused when the model ends with a listed entry or the manufacturer
     * equals one.
     */
    private boolean supportHardDecode() {
        Logs.d("Android OS Version:" + android.os.Build.VERSION.SDK_INT + "\nModel:" + android.os.Build.MODEL + "\nManufacturer:" + android.os.Build.MANUFACTURER);
        for (String weakModel : supportHardDecodeWeakMobile) {
            if (android.os.Build.MODEL.endsWith(weakModel)) {
                return false;
            } else if (android.os.Build.MANUFACTURER.equals(weakModel)) {
                return false;
            }
        }
        return true;
    }

    private long getPTS() {
        return currFramePTS;
    }


    /**
     * Holds eTime for a time-range open and the frame total for a file open.
     */
    public void setTotalFrameCount(long totalFrameCount) {
        this.totalFrameCount = totalFrameCount;
    }

    public long getLonTotalFrameCount() {
        return totalFrameCount;
    }

    public boolean isPlayingAudio() {
        return null != mAudioPresent ? mAudioPresent.isPlayAudio : false;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public long getCurrentFrame() {
        return currFrameCount;
    }

    public void setCurrFrameCount(long currFrameCount) {
        this.currFrameCount = currFrameCount;
    }

    /**
     * Defaults to false and is updated only by the texture callbacks; openPBVideo's success step
     * checks it on the main thread.
     */
    private boolean is_surface_destroy;

    /**
     * Delivers the error on the main thread; a null callback is ignored.
     */
    private <T> void postError(final ISdkCallback<T> callback, final int errorCode) {
        if (null != callback) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(errorCode);
                }
            });
        }
    }

    /**
     * Delivers the result on the main thread; a null callback is ignored.
     */
    private <T> void postSuccess(final ISdkCallback<T> callback, final T returnData) {
        if (null != callback) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(returnData);
                }
            });
        }
    }

}
