/*
 * Plays one NVR channel's playback audio on its own thread. init builds and starts a music-stream
 * AudioTrack, run keeps fetching raw audio through getPlaybackRawStreamData and writing it to the
 * track, and stopRun ends the loop, joins and releases the track. Callers pause through
 * setAudioPlay or setPause, and each write moves the track's notification marker to pts/100 for a
 * listener set with setPlaybackPositionUpdateListener.
 */
package com.dordato.ipclibrary.video;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;
import com.dordato.ipclibrary.common.Logs;

public class AudioThreadNVRPB extends Thread {
	private static final String TAG = "AudioThread";
	/**
	 * Run condition of the loop; cleared by stopRun.
	 */
	public volatile boolean isGetAudio = true;
	public boolean isPlayAudio = false;
	private AudioTrack mAudioTrack;	 
	final int sampleRateInHz = 8000;
	final int defalutBufSize = 960;
	private int nvrSDKHandler = 0;
	private FrameData audioData = new FrameData();
	private int nvrChannel = 0;
	private EAudio mEAudio = EAudio.PREVIEW;
	private Handler currHandler;
	private boolean isGetFirstAudio;
	/**
	 * 是否暂停获取数据，默认非暂停状态
	 */
	private boolean isPause = false;
	private IOnGetDirtyData mIOnGetDirtyData;
	/**
	 * Set from base_audio_pts by the first constructor and by setVideoPts.
	 */
	private long video_pts = -1;
	public enum EAudio {
		
		/** 预览音频*/
		PREVIEW,
		/** 回放音频*/
		PLAYBACK;
	}
	
	public AudioThreadNVRPB(long base_audio_pts,int nvrSDKHandler, int channel, Handler currHandler,EAudio eAudio){
		video_pts = base_audio_pts;
		this.nvrSDKHandler = nvrSDKHandler;
		nvrChannel = channel;
		this.currHandler = currHandler;
		mEAudio = eAudio;
		isGetFirstAudio = false;
		isPlayAudio = false;
	}	
	
	public AudioThreadNVRPB(int nvrSDKHandler, int channel, Handler currHandler,EAudio eAudio){
		this.nvrSDKHandler = nvrSDKHandler;
		nvrChannel = channel;
		this.currHandler = currHandler;
		mEAudio = eAudio;
		isGetFirstAudio = false;
		isPlayAudio = false;
	}
	
	/**
	 * Leaves mEAudio at PREVIEW and video_pts at -1.
	 */
	public AudioThreadNVRPB(int nvrSDKHandler, int channel, Handler currHandler){
		this.nvrSDKHandler = nvrSDKHandler;
		nvrChannel = channel;
		this.currHandler = currHandler;
		isGetFirstAudio = false;
		isPlayAudio = false;
	}
	
	/**
	 * description:初始化音频播放器
	 */
	public void init(){
		int minBufSize = AudioTrack.getMinBufferSize(sampleRateInHz, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		if (minBufSize == AudioTrack.ERROR || minBufSize == 0){
			minBufSize = defalutBufSize;
		}
		
		mAudioTrack = new AudioTrack(
				AudioManager.STREAM_MUSIC, 
				sampleRateInHz, 
				AudioFormat.CHANNEL_OUT_MONO, 
				AudioFormat.ENCODING_PCM_16BIT, 
				minBufSize, 
				AudioTrack.MODE_STREAM);
		
		// An uninitialized track is released.
		if(mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
			mAudioTrack.release();
		} else {
			mAudioTrack.play();
		}
	}
	
	public void pausePlay() {
		if(mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
			mAudioTrack.pause();
		}
	}
	
	public void resumePlay() {
		if(mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
			mAudioTrack.play();
		}
	}

    public static boolean isMute = false;

	@Override
	public void run() {
		super.run();
		try {			
			// Spins without sleeping while the track is missing or paused; while isPause is set it
			// sleeps 15 ms per pass instead.
			while (isGetAudio) {
				if (mAudioTrack == null || mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
					continue;
				}

                if(isPause) {
                    Thread.sleep(15);
                    continue;
                }

                int ret;
    			synchronized (audioData) {
    				// A fresh FrameData for each read, so the object written to the track is not
    				// refilled by the next call.
    				audioData = new FrameData();
    				ret = IvyIoSdkJni.getPlaybackRawStreamData(nvrSDKHandler, 1, audioData, new IvyIoInteger(-1), nvrChannel);
    			}

                // A nonzero result means no data to write; the loop waits 15 ms and retries.
                if(ret != 0 || audioData == null) {
                    Thread.sleep(15);
                    continue;
                }

                Logs.i("mAudioTrack.write");
                if(mAudioTrack!=null && audioData!=null && audioData.data != null){
                	// Writes dataLen bytes, then sets the marker to pts/100 frames, e.g. pts 48000
                	// gives 480; reaching it fires the listener's marker callback.
                	mAudioTrack.write(audioData.data, 0, audioData.dataLen);
                	mAudioTrack.setNotificationMarkerPosition((int)(audioData.pts / 100));
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setPause(boolean pause) {
		this.isPause = pause;
	}
	
	public void setIOnGetDirtyData(IOnGetDirtyData iOnGetDirtyData){
		this.mIOnGetDirtyData = iOnGetDirtyData;
	}
	
	/**
	 * Clears every flag and then joins, so it must not be called from this thread. The track is
	 * stopped and released.
	 */
	public void stopRun(){
		try {
			isPlayAudio = false;
			isGetAudio = false;
			isGetFirstAudio = false;
			isPause = true;
			boolean retry = true;
			while(retry) {
				try {
					Logs.i("AudioThread.join() before channel==" + this.nvrChannel+",instance=="+Thread.currentThread().getName());
					join();
					Logs.i("AudioThread.join() after channel==" + this.nvrChannel+",instance=="+Thread.currentThread().getName());
					retry = false;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Only an initialized track is stopped and released here; init already released one
			// that failed.
			if(mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
				mAudioTrack.stop();
				mAudioTrack.release();
				if(audioData != null){
					audioData.data = null;
					audioData = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pausing the track also halts fetching, since run skips reads while the track is paused.
	 */
	public void setAudioPlay(boolean play){
		isPlayAudio = play;
		if(isPlayAudio){
			resumePlay();
		}else{
			pausePlay();
		}
		
	}
	
	
	/**
	 * A null listener is ignored; mAudioTrack must already exist.
	 */
	public void setPlaybackPositionUpdateListener(AudioTrack.OnPlaybackPositionUpdateListener listener) {
		if(listener != null) {
			mAudioTrack.setPlaybackPositionUpdateListener(listener);
		}
	}
	
	public void setVideoPts(long pts) {
		this.video_pts = pts;
	}

	
	public interface IOnGetDirtyData {
		public void onGetData(long position);
	}
	
}
