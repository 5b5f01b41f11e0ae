/*
 * Shows a live camera stream in a TextureView, pulling frames by camera handle from the IvyIo
 * native SDK. openVideo stores the handle and listener and calls startDraw, which starts either a
 * hardware thread or a software thread. The hardware thread feeds raw frames to a MediaCodec
 * decoder that renders straight into the view's Surface, and it falls back to the software thread
 * on repeated failures. The software thread copies pixel frames into a Bitmap and draws it on a
 * locked canvas. Both loops run while the static isDraw flag is set and record the last key frame,
 * the frame time and the flow value, which snap, the first-frame notification and the
 * once-per-second speed report read. stopDraw clears isDraw, joins the threads and recycles the
 * bitmap, and closeVideo calls it before asking the SDK to close the stream.
 */
package com.dordato.ipclibrary.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.OpenVideoArgsType0;
import com.dordato.ipclibrary.R;
import com.dordato.ipclibrary.common.Global;
import com.dordato.ipclibrary.common.Logs;
import com.dordato.ipclibrary.model.IvyCamera;
import com.dordato.ipclibrary.sdk.ISdkCallback;
import com.dordato.ipclibrary.util.CommonUtil;
import com.dordato.ipclibrary.util.StringUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Date;

public class VideoSurfaceView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "VideoSurfaceView";
    /**
     * Wraps the view's SurfaceTexture; it is created in onSurfaceTextureAvailable and released on
     * destroy. Both decode threads wait until it is valid, and the hardware decoder renders into
     * it.
     */
    private Surface mSurface;
    /**
     * Hardware decode thread; startDraw starts one only while this is null, and stopDraw joins it
     * and clears it.
     */
    private MediaCodecThread mediaCodecThread;
    private static final boolean LOG = false;
    /**
     * src spans the whole bitmap and dst the whole view, so drawBitmap stretches each frame to
     * fill the view without keeping its aspect ratio.
     */
    private Rect src;
    private Rect dst;
    /**
     * SDK handle of the open camera; while it is zero or negative, both decode loops sleep 15 ms
     * and retry.
     */
    private int cameraHandle = 0;
    /**
     * Stays true until the first-frame notification has been sent; clearVideoView sets it again so
     * the next session notifies once more.
     */
    public boolean isFirstGetData = true;
    /**
     * In milliseconds; used as the timeout of the SDK open, close and snapshot calls and as the
     * delay of stopVideoRunnable.
     */
    private static final int GET_PLAYDATA_TIMEOUT = 30000;
    private Canvas mCanvas;
    /**
     * Static, so one value is shared by every instance of this view; clearing it in any instance
     * ends the decode loops of all of them.
     */
    private static volatile boolean isDraw;
    /**
     * Software-decode frame buffer, shared by the decode thread, stopDraw and copyBitmap; each
     * reader or writer synchronizes on the bitmap object itself.
     */
    private Bitmap mBit = null;
    /**
     * Both start at 0, because the size is read before layout; the surface texture callbacks later
     * set the real size.
     */
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;
    /**
     * Plays the sound loaded in initVideoSurfaceView after a snapshot; snap plays it with sample
     * id 1.
     */
    private SoundPool soundPool;
    private IVideoListener videoListener;// 订阅监听
    /**
     * Last key frame seen; the hardware path copies into this object, while the software path
     * replaces the reference with the received frame.
     */
    private FrameData snapFrameData;
    /**
     * Period in milliseconds of mStreamConnect, and also the age after which a missing frame
     * zeroes the flow samples.
     */
    private static final int TIME_POLLING = 3000;
    /**
     * Set from the SDK's flow value each time a frame arrives; getCurrFlowValue reads it.
     */
    private int curr_flow_value;// 当前网络流速 byte
    /**
     * Ring of the last ten flow samples; lastFlowValueIndex is the slot the next getCurrFlowValue
     * call writes.
     */
    private int[] lastFlowValue = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int lastFlowValueIndex = 0;
    /**
     * Wall-clock milliseconds of the last received frame; 0 means that no frame has arrived yet.
     */
    public long currentTime = 0;
    /**
     * Created without a Looper argument, so it posts to the thread that constructs the view.
     */
    private Handler mHandler = new Handler();
    /**
     * A device is forced onto software decoding when its model string ends with one of these
     * entries or its manufacturer string equals one exactly.
     */
    private String[] supportHardDecodeWeakMobile = {"HUAWEI P6-T00", "H60-L01", "Coolpad 8675", "smartisan", "Redmi 6 Pro"};
    /**
     * Set by the constructor of whichever decode thread was created last; snap and
     * firstFrameNotify pick their path from it.
     */
    private boolean isHardDecode = true;

    /**
     * Each constructor delegates the shared setup to initVideoSurfaceView.
     */
    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoSurfaceView(context);
    }

    public VideoSurfaceView(Context context) {
        super(context);
        initVideoSurfaceView(context);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoSurfaceView(context);
    }


    private void initVideoSurfaceView(Context context) {
        setSurfaceTextureListener(this);
        mCanvas = new Canvas();
        src = new Rect();
        dst = new Rect();
        // getWidth and getHeight still return 0 here; the real size arrives through
        // onSurfaceTextureAvailable.
        surfaceWidth = getWidth();
        surfaceHeight = getHeight();
        // Allows up to five simultaneous streams on the ring audio stream.
        soundPool = new SoundPool(5, AudioManager.STREAM_RING, 5);
        soundPool.load(context, R.raw.paizhao, 1);
        snapFrameData = new FrameData();
    }

    /**
     * startDraw posts this with a 30 s delay; it is removed by the first-frame notification, by
     * stopDraw and by a failed close.
     */
    Runnable stopVideoRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != videoListener) {
            }
        }
    };

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Wraps the texture in the Surface that the decode threads wait for, records the size and
     * stretches dst to the full view.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        mSurface = new Surface(getSurfaceTexture());
        surfaceWidth = i;
        surfaceHeight = i1;
        // Only right and bottom change; left and top stay 0, either from the new Rect or from
        // calcImgSize.
        if (null != dst) {
            dst.right = i;
            dst.bottom = i1;
        }
    }

    /**
     * Keeps dst matched to the new view size, so the software path scales the next frame to it.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        surfaceWidth = i;
        surfaceHeight = i1;
        if (null != dst) {
            dst.right = i;
            dst.bottom = i1;
        }

    }

    /**
     * Stops drawing first, which joins the threads, so that no decoder is still writing when the
     * Surface is released. Returning true lets TextureView release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        stopDraw();
        if (null != mediaCodecThread) {
            mediaCodecThread.interrupt();
            mediaCodecThread = null;
        }
        if (null != mSurface) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    // Update
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // TextureView calls this whenever new content reaches the texture. In hardware mode this
        // is where a rendered frame becomes visible, so it triggers the one-time first-frame
        // notice.
        if (isHardDecode) {
            firstFrameNotify();
        }
    }

    /**
     * 视频数据回调
     */
    public class SoftDecodeThread extends Thread {

        /**
         * Reused across iterations; after a drawing exception it is set to null so the next pass
         * allocates a fresh one.
         */
        private FrameData videoData;

        public SoftDecodeThread() {
            // Construction flips the mode before the thread starts, so snap and firstFrameNotify
            // take the software path.
            isHardDecode = false;
        }

        public void run() {

            Logs.d("SoftDecodeThread start.");
            // Waits, polling every 50 ms, for a usable Surface; if isDraw is cleared first, both
            // loops are skipped and the thread ends.
            while (isDraw) {
                if (mSurface == null || !mSurface.isValid()) {
                    Logs.e("surface is invalid.");
                    SystemClock.sleep(50);
                } else {
                    break;
                }
            }
            while (isDraw) {
                if (cameraHandle <= 0) {
                    Logs.e("cameraHandle is invalid. cameraHandle=" + cameraHandle);
                    SystemClock.sleep(15);
                    continue;
                }

                if (null == videoData) {
                    videoData = new FrameData();
                }
                // Cleared so that a length left over from the previous frame is not taken as a new
                // frame when the SDK fills nothing.
                videoData.dataLen = 0;
                IvyIoInteger flowValue = new IvyIoInteger(0);

                // 拉取视频数据
                int result = IvyIoSdkJni.getStreamData(cameraHandle, 0, videoData, flowValue, 2, 0);

                // 收到数据，处理
                if (videoData.dataLen > 0 && result == 0) {
                    // 留存关键帧数据（用于抓拍）
                    if (videoData.key == 1) {
                        snapFrameData = videoData;
                    }

                    try {
                        // lockCanvas can return null; the finally block only unlocks a canvas that
                        // was actually obtained.
                        mCanvas = lockCanvas();
                        currentTime = System.currentTimeMillis();
                        curr_flow_value = flowValue.intValue();
                        ByteBuffer buf = ByteBuffer.wrap(videoData.data);
                        if (buf.capacity() > 0) {
                            // On the first frame, the bitmap is sized to the stream and
                            // calcImgSize sets src to that size and dst to the current surface
                            // size.
                            if (mBit == null) {
                                mBit = createBitmap(videoData.video_w, videoData.video_h);
                                if (mBit == null) {
                                    Logs.e("bitmap init,bitmap is null.");
                                    // continue inside the try still runs the finally block, so the
                                    // locked canvas is posted before the next pass.
                                    continue;
                                }
                                calcImgSize(mBit.getWidth(), mBit.getHeight());
                            }

                            // On a resolution change, for example from 1280x720 to 1920x1080, the
                            // old bitmap is recycled under its own lock so that copyBitmap cannot
                            // copy it mid-recycle, and then a new one is created.
                            if (mBit.getWidth() != videoData.video_w || mBit.getHeight() != videoData.video_h) {
                                if (!mBit.isRecycled()) {
                                    synchronized (mBit) {
                                        mBit.recycle();
                                    }
                                    mBit = null;
                                }
                                mBit = createBitmap(videoData.video_w, videoData.video_h);
                                if (mBit == null) {
                                    Logs.e("resolution change,bitmap is null.");
                                    continue;
                                }
                                calcImgSize(mBit.getWidth(), mBit.getHeight());
                            }

                            // Runs before the pixels are copied; the notice itself runs later on
                            // the handler thread and reads the bitmap through copyBitmap.
                            firstFrameNotify();

                            if (mBit != null) {
                                synchronized (mBit) {
                                    // For ARGB_8888 the buffer must hold width*height*4 bytes, for
                                    // example 1,228,800 for 640x480; a shorter buffer throws, and
                                    // the catch below resets videoData.
                                    mBit.copyPixelsFromBuffer(buf);
                                    if (mCanvas != null) {
                                        mCanvas.drawBitmap(mBit, src, dst, null);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logs.e("soft decode thread exception.msg=" + e.getMessage());
                        videoData = null;
                    } finally {
                        // Runs for every iteration that locked a canvas, including the continue
                        // and exception exits, so the canvas is always handed back.
                        try {
                            if (mCanvas != null) {
                                unlockCanvasAndPost(mCanvas);
                            } else {
                                Logs.e("canvas is null.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logs.e("unlockCanvasAndPost exception.msg=" + e.getMessage());
                        }
                    }
                } else {
                    SystemClock.sleep((int) (1000 / 66));
                }
            }
        }
    }

    /**
     * Returns null on OutOfMemoryError; both callers log the failure and skip that frame.
     */
    private Bitmap createBitmap(int width, int height) {
        Bitmap bitmap = null;
        try {
            Logs.d("createBitmap start. width=" + width + ",height=" + height);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Logs.d("createBitmap end.");
        } catch (OutOfMemoryError e) {
            Logs.e("createBitmap OutOfMemoryError, run System.gc()");
        }
        return bitmap;
    }

    /**
     * Copies the current bitmap under its lock, so the caller gets an image that the decode
     * thread no longer writes to or recycles. Returns null when there is none.
     */
    private Bitmap copyBitmap() {
        // Read once into a local, so the object that is locked and copied is the same object even
        // if stopDraw sets the field to null meanwhile.
        Bitmap bit = mBit;
        if (bit == null) {
            return null;
        }
        synchronized (bit) {
            return bit.isRecycled() ? null : bit.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    /**
     * Hardware decode loop. It probes the stream format from one raw frame and configures a
     * MediaCodec decoder for H.264 or H.265 that renders into mSurface. It then feeds frames
     * without blocking. On a setup error, an exception or too many empty polls, it ends and starts
     * a SoftDecodeThread.
     */
    public class MediaCodecThread extends Thread {
        private MediaCodec decoder;
        /**
         * Set when the loop ends for a reason that should hand decoding over to the software
         * thread.
         */
        boolean chgSoftDecode;
        int outputBufferIndexIllegalityTimes;
        ByteBuffer[] inputBuffers;
        MediaFormat mediaFormat;
        private int mFormat = 0;
        /**
         * Probe frame used to detect the codec; it is queued as input on every pass until
         * FistFrameData becomes true.
         */
        FrameData IFrameData = new FrameData();
        /**
         * Becomes true once the decoder returns its first non-empty output buffer.
         */
        boolean FistFrameData = false;

        public MediaCodecThread() {
            isHardDecode = true;
        }

        /**
         * Configures a decoder for the given MIME type with a nominal 1920x1080 size, and mSurface
         * as output so decoded frames go straight to the view. The input buffer array is indexed
         * by the indices that dequeueInputBuffer returns.
         */
        private void init(String MIME_TYPE) throws IOException {
            mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, 1920, 1080);
            FistFrameData = false;
            decoder = MediaCodec.createDecoderByType(MIME_TYPE);
            mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
            decoder.configure(mediaFormat, mSurface, null, 0);
            decoder.start();
            Logs.d("decoder start.");
            chgSoftDecode = false;
            inputBuffers = decoder.getInputBuffers();
            outputBufferIndexIllegalityTimes = 0;
        }

        @Override
        public void run() {
            Logs.d("MediaCodecLowThread thread start.");
            while (isDraw) {
                if (mSurface == null || !mSurface.isValid()) {
                    Logs.e("surface is invalid.");
                    SystemClock.sleep(50);
                } else {
                    break;
                }
            }

            // 获取视频编码格式
            while (isDraw) {
                // Polls every 50 ms until a raw frame arrives. A fmt other than 0 or 1 leaves
                // mFormat at its default 0, which selects H.264.
                IvyIoInteger flowValue = new IvyIoInteger(0);
                int frameData = IvyIoSdkJni.getRawStreamData(cameraHandle, 0, IFrameData, flowValue, 0);
                if (frameData == 0 && IFrameData.dataLen > 0) {
                    // 0: H.264, 1: H.265
                    if (IFrameData.fmt == 0) {
                        mFormat = 0;
                    } else if (IFrameData.fmt == 1) {
                        mFormat = 1;
                    }
                    break;
                }
                SystemClock.sleep(50);
            }

            // The MIME type follows the probed format: 1 selects HEVC, anything else AVC.
            String MIME_TYPE = "video/avc";

            if (mFormat == 1) {
                MIME_TYPE = "video/hevc";
            }

            // Releases a decoder left over from an earlier run before init creates a new one.
            if (decoder != null) {
                decoder.stop();
                decoder.release();
                decoder = null;
            }

            // If creating or configuring the decoder fails, for example when no decoder exists for
            // the MIME type, decoding moves to the software thread and this thread returns.
            try {
                init(MIME_TYPE);
            } catch (Exception e) {
                Logs.e("硬解码初始化或配置时异常，改为软解码，Exception=" + e.getMessage());
                if (decoder != null) {
                    decoder.release();
                }
                decoder = null;
                // Assigns the view's field, so a later stopDraw joins the software thread that
                // replaced this one.
                softDecodeThread = new SoftDecodeThread();
                softDecodeThread.start();
                return;
            }

            // Counts consecutive polls without output while input was sent, or without a free
            // input buffer; any output resets it to 0.
            int decodeTimes = 0;
            while (isDraw) {
                if (cameraHandle <= 0) {
                    Logs.d("cameraHandle is invalid. cameraHandle=" + cameraHandle);
                    SystemClock.sleep(15);
                    continue;
                }
                try {
                    // A timeout of 0 makes the call return at once, with a negative index when no
                    // input buffer is free.
                    int inputBufferIndex = decoder.dequeueInputBuffer(0);
                    if (inputBufferIndex >= 0) {
                        IvyIoInteger flowValue = new IvyIoInteger(0);
                        FrameData rawData = new FrameData();
                        // Until the decoder yields its first picture, the probe frame is submitted
                        // again instead of a new one.
                        if (IFrameData != null && !FistFrameData) {
                            rawData = IFrameData;
                        } else {
                            // 拉取视频数据
                            int frameData = IvyIoSdkJni.getRawStreamData(cameraHandle, 0, rawData, flowValue, 0);
                            if (frameData == 0) {
                                Logs.d("ivy_sdk Get Video Data : videoData.frameTag：" + rawData.frameTag + " ,videoData.pts：" + rawData.pts + " ,videoData.fmt：" + rawData.fmt + "  ,frameData.result：" + frameData);
                            }
                        }
                        int dataLen = rawData.dataLen;
                        if (dataLen > 0) {
                            // 留存关键帧数据（用于抓拍）
                            if (rawData.key == 1) {
                                // Deep-copies the key frame, because rawData is a new object each
                                // pass; snap and the first-frame conversion read this copy.
                                snapFrameData.dataLen = rawData.dataLen;
                                snapFrameData.video_w = rawData.video_w;
                                snapFrameData.video_h = rawData.video_h;
                                snapFrameData.frameTag = rawData.frameTag;
                                snapFrameData.pts = rawData.pts;
                                snapFrameData.fmt = rawData.fmt;
                                snapFrameData.data = new byte[rawData.data.length];
                                System.arraycopy(rawData.data, 0, snapFrameData.data, 0, rawData.data.length);
                            }
                            currentTime = System.currentTimeMillis();
                            curr_flow_value = flowValue.intValue();

                            ByteBuffer inputbuffer = inputBuffers[inputBufferIndex];
                            inputbuffer.clear();
                            // put throws when a frame is larger than the input buffer; the
                            // Throwable handler then switches to software decoding.
                            inputbuffer.put(rawData.data, 0, rawData.dataLen);
                        } else {
                            SystemClock.sleep(15);
                        }
                        // Queued even when dataLen is 0, so the dequeued input index always goes
                        // back to the codec.
                        decoder.queueInputBuffer(inputBufferIndex, 0, dataLen, 0, 0);

                        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                        // 获取数据
                        int outputBufferIndex = decoder.dequeueOutputBuffer(bufferInfo, 0);

                        if (outputBufferIndex >= 0) {
                            if (bufferInfo.size != 0) {
                                FistFrameData = true;
                                // Rendering true draws the buffer onto the Surface; empty buffers
                                // are released without rendering.
                                decoder.releaseOutputBuffer(outputBufferIndex, true);
                            } else {
                                decoder.releaseOutputBuffer(outputBufferIndex, false);
                            }
                            firstFrameNotify();
                            decodeTimes = 0;
                        } else {
                            // Only polls that followed real input count, so 1001 such frames in a
                            // row without output trigger the switch.
                            if (dataLen > 0) {
                                decodeTimes++;
                                if (decodeTimes > INDEX_ILLEGATLITY_TIMES) {
                                    Logs.d("dequeueOutputBuffer<0 " + decodeTimes + " times,change to soft decode.");
                                    chgSoftDecode = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        // No input buffer is free: drain one pending output so the decoder can
                        // hand input buffers back, and wait briefly before counting a miss.
                        MediaCodec.BufferInfo pendingInfo = new MediaCodec.BufferInfo();
                        int pendingIndex = decoder.dequeueOutputBuffer(pendingInfo, 0);
                        if (pendingIndex >= 0) {
                            if (pendingInfo.size != 0) {
                                FistFrameData = true;
                            }
                            decoder.releaseOutputBuffer(pendingIndex, pendingInfo.size != 0);
                            decodeTimes = 0;
                            continue;
                        }
                        SystemClock.sleep(15);
                        decodeTimes++;
                        // At the 15 ms sleep per miss, 1001 misses in a row take about 15 s before
                        // the switch to software decoding.
                        if (decodeTimes > INDEX_ILLEGATLITY_TIMES) {
                            Logs.d("dequeueInputBuffer<0 " + decodeTimes + " times,change to soft decode.");
                            chgSoftDecode = true;
                            break;
                        }
                    }
                } catch (Throwable r) {
                    // Any codec error or other Throwable ends the loop and selects software
                    // decoding.
                    Logs.e("硬解码数据播放异常，改为软解码，Throwable=" + r.getMessage());
                    chgSoftDecode = true;
                    break;
                }
            }

            try {
                // The decoder is stopped and released however the loop ended, whether isDraw was
                // cleared or a switch was requested.
                decoder.stop();
                decoder.release();
                decoder = null;
            } catch (Throwable r) {
                Logs.e("解码器释放时异常，Throwable=" + r.getMessage());
            }

            // A normal stop leaves chgSoftDecode false, so no new thread is started.
            if (chgSoftDecode) {
                softDecodeThread = new SoftDecodeThread();
                softDecodeThread.start();
            }
        }
    }

    /**
     * Limit on consecutive misses in MediaCodecThread before it hands over to software decoding.
     */
    private static final int INDEX_ILLEGATLITY_TIMES = 1000;

    /**
     * 计算镜头输出大小
     *
     * @param width  像素宽
     * @param height 像素高
     */
    private void calcImgSize(int width, int height) {
        // 1、根据返回流中数据宽高调整要截取的图片大小
        src.left = 0;
        src.top = 0;
        src.right = width;
        src.bottom = height;

        // 2、根据取得的画布大小调整图片显示区域大小
        dst.left = 0;
        dst.top = 0;
        // Uses the surface size known at this moment; later resizes update dst through the surface
        // texture callbacks.
        dst.right = surfaceWidth;
        dst.bottom = surfaceHeight;
    }

    /**
     * Converts a raw key frame with the SDK's keyFrame2Picture into a 1,048,576-byte scratch
     * buffer. It returns only the reported length, which callers pass to
     * BitmapFactory.decodeByteArray, or null when the SDK result is not 0.
     */
    private byte[] raw2rgb(int handle, byte[] raw) {
        byte[] yuv = new byte[1048576];
        IvyIoInteger transBufferLen = new IvyIoInteger(0);
        int result = IvyIoSdkJni.keyFrame2Picture(handle, raw, yuv, transBufferLen, 0);
        Logs.i("keyFrame2Picture end. result=" + result);
        if (result == 0) {
            return Arrays.copyOfRange(yuv, 0, transBufferLen.intValue());
        } else {
            return null;
        }
    }

    /**
     * 定时抓去第一帧数据
     */
    private Runnable getHardDecodeFirstFrame = new Runnable() {
        @Override
        public void run() {
            if (null != snapFrameData) {
                byte[] bytes = raw2rgb(cameraHandle, snapFrameData.data);
                if (bytes != null) {
                    Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bmp == null) {
                        mHandler.postDelayed(getHardDecodeFirstFrame, 100);
                    } else {
                        if (null != videoListener) {
                            videoListener.firstFrameDone(bmp);
                        }
                    }
                } else {
                    mHandler.postDelayed(getHardDecodeFirstFrame, 100);
                }
            }
        }
    };

    /**
     * Starts the decode threads before the SDK open, so they are already polling when data flows.
     * The open runs on Global.single_es with a 30 s timeout, and its result is posted to the
     * handler thread.
     */
    public void openVideo(IvyCamera camera, IVideoListener videoListener) {
        // Registers the listener again, so the view receives surface callbacks even if another
        // listener was set after construction.
        setSurfaceTextureListener(this);
        cameraHandle = camera.getHandle();
        this.videoListener = videoListener;
        startDraw();

        Global.single_es.execute(new Runnable() {
            public void run() {

                Logs.d("openVideo start.handle=" + cameraHandle);
                OpenVideoArgsType0 args = new OpenVideoArgsType0();
                args.streamType = camera.getStreamType();
                final int result = IvyIoSdkJni.openVideo(cameraHandle, args, GET_PLAYDATA_TIMEOUT, 1);
                Logs.d("openVideo end.handle=" + cameraHandle + ",result=" + result);
                if (result == 0) {
                    mHandler.post(new Runnable() {
                        public void run() {
                            if (null != videoListener) {
                                videoListener.openVideoSucc();
                            }
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        public void run() {
                            if (null != videoListener) {
                                videoListener.openVideoFail(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Issues the SDK open only when the handle equals 2, on Global.es; it starts no drawing and
     * reports no result.
     */
    public void openVideo(IvyCamera camera) {
        cameraHandle = camera.getHandle();
        Global.es.execute(new Runnable() {
            public void run() {
                if (2 == cameraHandle) {
                    Logs.d("openVideo start.handle=" + cameraHandle);
                    OpenVideoArgsType0 args = new OpenVideoArgsType0();
                    args.streamType = camera.getStreamType();
                    final int result = IvyIoSdkJni.openVideo(cameraHandle, args, GET_PLAYDATA_TIMEOUT, 1);
                    Logs.d("openVideo end.handle=" + cameraHandle + ",result=" + result);
                }
            }
        });
    }

    /**
     * Stops drawing on the caller's thread, which includes joining the decode threads, before the
     * SDK close is queued on Global.single_es.
     */
    public void closeVideo() {
        stopDraw();
        stopHardDecodeFrameListener();
        Global.single_es.execute(new Runnable() {
            public void run() {
                Logs.d("closeVideo start.handle=" + cameraHandle);
                final int result = IvyIoSdkJni.closeVideo(cameraHandle, GET_PLAYDATA_TIMEOUT, 1);
                Logs.d("closeVideo end.handle=" + cameraHandle + ",result=" + result);
                if (0 == result) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != videoListener) {
                                videoListener.closeVideoSucc();
                            }
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Removes the pending stop runnable again before reporting the failed
                            // close.
                            mHandler.removeCallbacks(stopVideoRunnable);
                            if (null != videoListener) {
                                videoListener.closeVideoFail(result);
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Written by startDraw and by MediaCodecThread when it falls back; stopDraw joins whatever
     * thread this holds.
     */
    private SoftDecodeThread softDecodeThread;

    /**
     * Sets isDraw before starting a thread so its loops see true, and starts at most one thread of
     * the chosen kind. It then arms the 30 s stop runnable and starts the per-second flow report.
     */
    public void startDraw() {
        isDraw = true;
        if (enableMediaCodec()) {
            if (null == mediaCodecThread) {
                mediaCodecThread = new MediaCodecThread();
                mediaCodecThread.start();
            }
        } else {
            if (softDecodeThread == null) {
                softDecodeThread = new SoftDecodeThread();
                softDecodeThread.start();
            }
        }
        mHandler.removeCallbacks(stopVideoRunnable);
        mHandler.postDelayed(stopVideoRunnable, GET_PLAYDATA_TIMEOUT);
        startNetFlowListener();
    }

    /**
     * Drops the bitmap reference without recycling it, re-arms the first-frame notice and stops
     * the mStreamConnect polling.
     */
    public void clearVideoView() {
        mBit = null;
        isFirstGetData = true;
        mHandler.removeCallbacks(mStreamConnect);
    }

    /**
     * Clears isDraw and then joins the software thread before recycling the bitmap, so the bitmap
     * is no longer being drawn. It then joins the hardware thread, which releases its decoder on
     * exit. The joins block the calling thread until each loop notices the flag.
     */
    private void stopDraw() {
        mHandler.removeCallbacks(stopVideoRunnable);
        stopNetFlowListener();
        isDraw = false;

        if (null != softDecodeThread) {
            try {
                softDecodeThread.join();
            } catch (InterruptedException e) {
            }
        }
        softDecodeThread = null;

        mCanvas = null;
        if (null != mBit && !mBit.isRecycled()) {
            synchronized (mBit) {
                mBit.recycle();
            }
        }
        mBit = null;

        if (null != mediaCodecThread) {
            try {
                mediaCodecThread.join();
            } catch (InterruptedException e) {
            }
        }
        mediaCodecThread = null;

        clearVideoView();

        Logs.e("关闭解码器+++++++++++++++++++++++");
    }

    /**
     * 第一帧通知
     */
    private void firstFrameNotify() {
        // Called from the decode threads and from onSurfaceTextureUpdated. It acts only once per
        // session and only when a listener is set; without a listener the flag stays true and
        // later frames try again.
        if (isFirstGetData) {
            mHandler.removeCallbacks(stopVideoRunnable);
            if (videoListener != null) {
                isFirstGetData = false;
                // Starts the 3 s stall check in mStreamConnect, which then repeats until
                // clearVideoView removes it.
                mHandler.post(mStreamConnect);
                // 绘制第一帧数据
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap mBmp = null;
                        // The hardware path converts the stored key frame through the SDK and
                        // starts the 100 ms retry chain if that yields no bitmap. The software
                        // path copies the current bitmap instead.
                        if (isHardDecode) {
                            if (snapFrameData != null && snapFrameData.data != null) {
                                byte[] bytes = raw2rgb(cameraHandle, snapFrameData.data);
                                if (null != bytes) {
                                    mBmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                }
                                if (mBmp == null) {
                                    startHardDecodeFrameListener();
                                }
                            }
                        } else {
                            mBmp = copyBitmap();
                        }
                        if (mBmp != null) {
                            videoListener.firstFrameDone(mBmp);
                        }
                    }
                });
            }
        }
    }

    /**
     * 开始监听第一帧数据
     */
    private void startHardDecodeFrameListener() {
        // Removing before posting keeps a single retry chain running, even if this is called
        // again.
        mHandler.removeCallbacks(getHardDecodeFirstFrame);
        mHandler.post(getHardDecodeFirstFrame);
    }

    /**
     * 结束监听第一帧数据
     */
    private void stopHardDecodeFrameListener() {
        mHandler.removeCallbacks(getHardDecodeFirstFrame);
    }

    /**
     * 开始采集网络流速度
     */
    private void startNetFlowListener() {
        // Removing before posting keeps a single once-per-second report chain running.
        mHandler.removeCallbacks(getCurrFlowThread);
        mHandler.post(getCurrFlowThread);
    }

    /**
     * 停止采集网络流速度
     */
    private void stopNetFlowListener() {
        mHandler.removeCallbacks(getCurrFlowThread);
    }

    /**
     * Runs on Global.es. In hardware mode, an SDK version of 0 makes it convert the stored key
     * frame locally, and otherwise netSnapPicture writes the file. In software mode, it saves a
     * copy of the current bitmap. Results reach the callback on the handler thread.
     */
    public void snap(final boolean hasSound, final String path, final ISdkCallback callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                if (isHardDecode) {
                    Logs.i("netSnapPicture start");
                    int cameraSdkVersion = IvyIoSdkJni.devSdkVer(cameraHandle);
                    if (cameraSdkVersion == 0) {
                        FrameData videoCapFrameData = captureFrameData();
                        if (videoCapFrameData != null && videoCapFrameData.data != null) {
                            byte[] cameraBitmpData = new byte[1048576];
                            IvyIoInteger transBufferLen = new IvyIoInteger(-1);
                            int result = IvyIoSdkJni.keyFrame2Picture(cameraHandle, videoCapFrameData.data, cameraBitmpData, transBufferLen, 0);
                            if (result == 0) {
                                Bitmap saveBit = BitmapFactory.decodeByteArray(cameraBitmpData, 0, cameraBitmpData.length);
                                CommonUtil.saveBmp2file(saveBit, path);
                            }
                            Logs.i("netSnapPicture end. result=" + result);
                            if (null != callback) {
                                if (result == 0) {
                                    postSuccess(callback, null);
                                } else {
                                    postError(callback, result);
                                }
                            }
                        }
                    } else {
                        int result = IvyIoSdkJni.netSnapPicture(cameraHandle, path, GET_PLAYDATA_TIMEOUT);
                        Logs.i("netSnapPicture end. result=" + result);
                        if (null != callback) {
                            if (result == 0) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (hasSound) {
                                            soundPool.play(1, 1, 1, 0, 0, 1);
                                        }
                                    }
                                });
                                postSuccess(callback, null);
                            } else {
                                postError(callback, result);
                            }
                        }
                    }
                } else {
                    // Saving a copy means stopDraw can recycle mBit while the file is still being
                    // written.
                    Bitmap snapBit = copyBitmap();
                    if (snapBit != null) {
                        CommonUtil.saveBmp2file(snapBit, path);
                        postSuccess(callback, null);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (hasSound) {
                                    soundPool.play(1, 1, 1, 0, 0, 1);
                                }
                            }
                        });
                    } else {
                        // Reports -1 when no software frame has been drawn yet.
                        postError(callback, -1);
                    }
                }
            }
        });
    }

    /**
     * 获取当前网络流量
     *
     * @return 流速
     */
    public int getCurrFlowValue() {

        // Writes the current sample into the ring and averages only the positive entries. For
        // example, with slots holding 200 and 400 and the rest 0, it returns (200 + 400) / 2 =
        // 300. The index wraps after 10 writes, and negative samples are stored as 0.
        int fl_value = 0;
        int count = 0;
        int total = 0;
        if (lastFlowValueIndex >= 10) {
            lastFlowValueIndex = 0;
        }
        if (curr_flow_value < 0)
            curr_flow_value = 0;
        lastFlowValue[lastFlowValueIndex] = curr_flow_value;

        for (int n = 0; n < lastFlowValue.length; n++) {
            int value = lastFlowValue[n];
            if (value > 0) {
                total = total + value;
                count++;
            }
        }
        lastFlowValueIndex++;
        if (count == 0) {
            fl_value = 0;
        } else {
            fl_value = total / count;
        }
        return fl_value;
    }

    /**
     * Every 3 s: if the last frame is 3 s old or older, it zeroes the current and stored samples,
     * so the reported speed drops to 0 during a stall. Date.getTime uses the same clock as
     * currentTime.
     */
    Runnable mStreamConnect = new Runnable() {
        @Override
        public void run() {
            if (currentTime != 0) {
                long difvalue = new Date().getTime() - currentTime;
                if (difvalue >= TIME_POLLING) {
                    curr_flow_value = 0;
                    for (int i = 0; i < lastFlowValue.length; i++) {
                        lastFlowValue[i] = 0;
                    }
                }
            }
            mHandler.postDelayed(mStreamConnect, TIME_POLLING);
        }
    };

    /**
     * 得到当前视频帧数据
     *
     * @return 视频帧数据
     */
    private FrameData captureFrameData() {
        // Returns the stored key frame, or null when there is none.
        if (snapFrameData != null) {
            return snapFrameData;
        }
        return null;
    }

    /**
     * Delivers onSuccess on the handler thread; a null callback is ignored.
     */
    private <T> void postSuccess(final ISdkCallback<T> callback, final T object) {
        if (null != callback) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(object);
                }
            });
        }
    }

    /**
     * Delivers onError with the SDK or local code on the handler thread; a null callback is
     * ignored.
     */
    private void postError(final ISdkCallback callback, final int errorCode) {
        if (null != callback) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(errorCode);
                }
            });
        }
    }

    /**
     * Returns false, which means software decoding, when the model string ends with any list entry
     * or the manufacturer string equals one exactly; the match is case-sensitive. Any other device
     * uses MediaCodec.
     */
    private boolean enableMediaCodec() {
        Logs.d("Android OS Version:" + Build.VERSION.SDK_INT + "\nModel:" + android.os.Build.MODEL + "\nManufacturer:" + android.os.Build.MANUFACTURER);
        for (String supportHardDecodeMobile : supportHardDecodeWeakMobile) {
            if (android.os.Build.MODEL.endsWith(supportHardDecodeMobile)) {
                return false;
            } else if (android.os.Build.MANUFACTURER.equals(supportHardDecodeMobile)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Re-posts itself before reporting, so the speed is formatted by StringUtils.convert2FlowUnit
     * and sent about once per second until stopNetFlowListener removes it.
     */
    private Runnable getCurrFlowThread = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(getCurrFlowThread, 1000);
            if (null != videoListener) {
                String s = StringUtils.convert2FlowUnit(getCurrFlowValue());
                videoListener.netFlowSpeedRefresh(s);
            }
        }
    };
}
