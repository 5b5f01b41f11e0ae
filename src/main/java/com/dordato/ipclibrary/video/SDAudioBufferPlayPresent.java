/*
 * Plays back one camera's recorded audio from the IvyIo SDK through an AudioTrack.
 * GetAudioDataThread polls the SDK, copies each non-empty frame and queues it. AudioPlayThread
 * drains that queue, passes each frame to the listener, posts audioPlayComplete to the main thread
 * when a frame carries the end tag, and writes the PCM unless muted. init() must run before either
 * thread starts, because it creates the track and the queue. StopRun() clears both loop flags,
 * joins both threads and then releases the track.
 */
package com.dordato.ipclibrary.video;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;
import com.dordato.ipclibrary.common.Logs;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 音频播放
 */

public class SDAudioBufferPlayPresent {
  
    /**
     * 8 kHz mono 16-bit PCM is 16000 bytes per second, so the 960-byte fallback buffer holds 480
     * samples, or 60 ms.
     */
    final int sampleRateInHz = 8000;
    final int defalutBufSize = 960;
	private int cameraHandlerNo = 0;
	private AudioTrack mAudioTrack;
	private BlockingQueue<FrameData> audioQueue;
	private AudioPlayThread audioPlayThread;
	private GetAudioDataThread getAudioDataThread;

	/**
	 * Read by the player loop and cleared by StopRun; volatile so the worker thread sees the
	 * change and exits.
	 */
	public volatile boolean isPlayAudio = false;

	private Handler mUIHandler = new Handler(Looper.getMainLooper());
	/**
	 * A frameTag equal to this marks the last frame of a playback; the frame is still written
	 * after the completion callback is posted.
	 */
	private static final int PLAYBACK_END_FLAG = 1178944080;

	/**
	 * Static, so muting affects every instance in the process.
	 */
	public static boolean isMute = false;

	private volatile boolean isGettingData = false;
    private IPBAudioListener audioListener;

	public SDAudioBufferPlayPresent(int cameraHandlerNo, IPBAudioListener audioListener) {
		this.cameraHandlerNo = cameraHandlerNo;
        this.audioListener = audioListener;
	}

	/**
	 * While paused, the player loop skips polling, but the reader keeps filling the queue.
	 */
	public void PausePlay() {
		if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
			mAudioTrack.pause();
		}
    }

	public void ResumePlay() {
        if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
			mAudioTrack.play();
		}
    }

	/**
	 * Flags are cleared before the joins so both loops can exit. The track is released only after
	 * both threads have finished, so no write reaches a released track.
	 */
	public void StopRun() {
		isPlayAudio = false;
        isGettingData = false;
        if (getAudioDataThread != null) {
            try {
				//等待线程处理完毕，再回到UI线程下处理其它任务
				getAudioDataThread.join();
            } catch (InterruptedException e) {
            }
			// An interrupted join is ignored and the reference is dropped anyway.
			getAudioDataThread = null;
        }
        if (audioPlayThread != null) {
            try {
				audioPlayThread.join();
            } catch (InterruptedException e) {
            }
			audioPlayThread = null;
        }
		if (mAudioTrack != null) {
			try {
				// stop() is called only on an initialized track that is not already stopped;
				// release() runs in either case, and any exception is swallowed.
				if (mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED && mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
					mAudioTrack.stop();
				}
				mAudioTrack.release();
			} catch (Exception e) {
			}
        }
		mAudioTrack = null;
		// With the queue gone, init() must run again before the threads are restarted.
		audioQueue = null;
    }

	/**
	 * Drops frames not yet played; the reader may queue new ones right away.
	 */
	public void clearAudioData() {
		if (audioQueue != null) {
			audioQueue.clear();
		}
    }

	//开始获取音频数据包
	public void getAudioData() {
		// The flag is set before start() so run() enters its loop; while a thread object exists,
		// no second thread is created.
		isGettingData = true;
        if (getAudioDataThread == null) {
			getAudioDataThread = new GetAudioDataThread();
			getAudioDataThread.start();
        }
	}

	public void init() {
        int minBufSize = AudioTrack.getMinBufferSize(sampleRateInHz,
                //设置输出声道为单声道
                AudioFormat.CHANNEL_OUT_MONO,
                //设置音频数据块是8位还是16位
                AudioFormat.ENCODING_PCM_16BIT);
        // Only ERROR and 0 fall back to the 960-byte size; any other value from getMinBufferSize
        // is used as the buffer size.
        if (minBufSize == AudioTrack.ERROR || minBufSize == 0) {
            minBufSize = defalutBufSize;
        }
        //STREAM的意思是由用户在应用程序通过write方式把数据一次一次得写到audiotrack中
        //这个和我们在socket中发送数据一样，应用层从某个地方获取数据，例如通过编解码得到PCM数据，然后write到
        //audiotrack
        //MODE_STREAM
        //还有一个MODE_STATIC，它对应的是一次性将所有的数据写入audiotrack中
        mAudioTrack = new AudioTrack(
                //设置播放流的类型设置播放流的类型,STREAM_MUSIC：音乐回放即媒体音量
                AudioManager.STREAM_MUSIC,
                //设置采样率,采样率为8k,每秒钟能够采集的样本个数。理论上采样率越高,采样的频率越快,
                // 得到的声音越接近原始的声音。但数字信号的带宽是与采样率成正比的
                sampleRateInHz,
                //设置输出声道为单声道
                AudioFormat.CHANNEL_OUT_MONO,
                //设置音频数据块是8位还是16位数据编码方式，PCM采集到的数据
                AudioFormat.ENCODING_PCM_16BIT,
                //配置所需最小的缓冲区大小，最小缓冲区的值能保证音频不丢帧
                minBufSize, AudioTrack.MODE_STREAM);
        // A track that failed to initialize is released and init() runs again with a new one.
        if (mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
            mAudioTrack.release();
            init();
        } else {
			mAudioTrack.play();
        }
		// A new queue on each init, so frames queued before are not carried over.
		audioQueue = new LinkedBlockingQueue<FrameData>();
    }

	public class GetAudioDataThread extends Thread {
		/**
		 * Reused as the SDK's output buffer on every call, which is why each frame is copied
		 * before it is queued.
		 */
		FrameData audioData = new FrameData();
		IvyIoInteger outValue = new IvyIoInteger(-1);

		public GetAudioDataThread() {

		}

		@Override
		public void run() {
            int nRet;
            while (isGettingData) {
                nRet = IvyIoSdkJni.getPlaybackRawStreamData(cameraHandlerNo, 1, audioData, outValue, 0);
                // Only a zero return with a positive length counts as a frame; anything else
                // sleeps 20 ms before trying again.
                if (nRet == 0 && audioData.dataLen > 0) {
					if(audioData.data != null) {
						FrameData audio = new FrameData();
						audio.data = new byte[audioData.dataLen];
						// Copies exactly dataLen bytes, for example 320 bytes, even if the SDK
						// buffer is larger.
						System.arraycopy(audioData.data, 0, audio.data, 0, audioData.dataLen);
						audio.dataLen = audioData.dataLen;
                        audio.frameTag = audioData.frameTag;
						audio.pts = audioData.pts;
						// LinkedBlockingQueue is unbounded here, so offer() does not reject frames
						// for lack of room.
						audioQueue.offer(audio);
					}
                } else {
                    SystemClock.sleep(20);
                }
			}
        }
	}

	public void startAudioPlay() {
		isPlayAudio = true;
        if (audioPlayThread == null) {
            audioPlayThread = new AudioPlayThread();
            audioPlayThread.start();
        }
    }

	public class AudioPlayThread extends Thread {
		@Override
		public void run() {
			// poll() does not block, so with an empty queue or a paused track the loop spins
			// without sleeping.
			while (isPlayAudio) {
				if (mAudioTrack != null) {
					if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
						continue;
					}
					// While muted, frames are still polled and passed on but not written.
					if (mAudioTrack != null) {
						long audioStartTime = System.currentTimeMillis();
						FrameData audioFrameData = audioQueue.poll();
						if (audioFrameData != null) {
							if(audioListener != null) {
								audioListener.getAudioData(audioFrameData);
							}
							// Covers only the poll and the listener call, not the write.
							int audioPlayTime = (int) (System.currentTimeMillis() - audioStartTime);
							if (PLAYBACK_END_FLAG == audioFrameData.frameTag) {
								mUIHandler.post(new Runnable() {
									@Override
									public void run() {
										if(audioListener != null) {
											audioListener.audioPlayComplete();
										}
									}
								});
							}
							if (!isMute) {
								// In MODE_STREAM this write blocks until the data is queued in the
								// track, which paces the loop.
								mAudioTrack.write(audioFrameData.data, 0, audioFrameData.data.length);
							}
							Logs.e("音视频同步 音频开始播放: " + audioPlayTime);
						}
					}
				}
			}
		}
	}

}
