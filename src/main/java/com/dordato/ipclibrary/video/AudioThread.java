/*
 * Plays a camera's live audio with two worker threads that share audioDataQueue. getAudioData
 * pulls raw audio from the SDK with cameraHandler, cuts it into 960-byte frames, drops quiet
 * frames and queues the rest, and audioPlayRunnable polls the queue and writes each frame to an
 * AudioTrack. In full-duplex mode frames pass through VqeWrapper on a voice-call stream; otherwise
 * they go to a music stream and are shared with the WebRtcAec singleton. stopAudio clears
 * isPlayAudio, joins both threads, then releases the track and drops the queue.
 */
package com.dordato.ipclibrary.video;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;
import com.dordato.ipclibrary.common.Logs;
import com.dordato.ipclibrary.model.IvyCamera;
import com.si.audio.media.javaimpl.VqeWrapper;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioThread {
	private static String TAG = "AudioThread";
	private int cameraHandler;
	/**
	 * Run condition of both worker loops; volatile so the write from stopAudio is seen by them.
	 */
	private volatile boolean isPlayAudio = true;
	final int sampleRateInHz = 8000;
	final int defalutBufSize = 960;
	private AudioTrack mAudioTrack;
	/**
	 * Created by the producer thread on its first successful read and set to null by stopAudio;
	 * the playback loop checks it for null on each pass.
	 */
	private volatile BlockingQueue<FrameData> audioDataQueue;
	private Thread mAudioThread = null;
	private boolean isEnableSMFullDuplex;
	
	/*回音消除*/
	private VqeWrapper mVqeWrapper;
	/**
	 * Direct buffer of 2*period bytes, that is 480 shorts, exactly one 960-byte queued frame.
	 */
	private ShortBuffer sbRefAudio;
	private int period = 480;/*音频帧长度60ms*/	
	
	private WebRtcAec mWebRtcAec;
	/**最大缓存包数*/
	private static final int MAX_CACHE_QUEUE_SIZE = 10;
	
	public AudioThread(IvyCamera camera,boolean isEnableSMFullDuplex) {
		this.cameraHandler = camera.getHandle();
		this.isEnableSMFullDuplex = isEnableSMFullDuplex;
	}
	
	/**
	 * mAudioTrack is only non-null between startAudio and stopAudio.
	 */
	public void PausePlay() {
		if(mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED)
			mAudioTrack.pause();
	}
	
	public void ResumePlay() {
		if(mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED)
			mAudioTrack.play();
	}
	
	/**
	 * Opens path in append mode, so repeated calls add raw bytes to the end; the stream is closed
	 * in finally even if write throws.
	 */
	public void WriteAudioToLocal(String path, byte[] data) throws IOException {
		FileOutputStream fout = new FileOutputStream(path, true);
		try {
			DataOutputStream dos = new DataOutputStream(fout);
			dos.write(data);
		} finally {
			fout.close();
		}
	}
	
	public void startAudio() {
		if(mAudioThread == null) {
			mAudioThread = new Thread(audioPlayRunnable);
			
			// getMinBufferSize returns a negative error code on failure; zero is treated the same
			// way below.
			int minBufSize = AudioTrack.getMinBufferSize(sampleRateInHz, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
			/* 
			 * 获取失败时使用默认大小
			 */ 
			if (minBufSize <= 0) {
				minBufSize = defalutBufSize;
			}
			
			// sbRefAudio and mVqeWrapper are only set up here, which is why the playback loop
			// tests mVqeWrapper before touching sbRefAudio.
			if(isEnableSMFullDuplex){
				mVqeWrapper = new VqeWrapper();
				sbRefAudio = ByteBuffer.allocateDirect(2*period).asShortBuffer();
				mAudioTrack = new AudioTrack(
					AudioManager.STREAM_VOICE_CALL, 
					sampleRateInHz, 
					AudioFormat.CHANNEL_OUT_MONO, 
					AudioFormat.ENCODING_PCM_16BIT, 
					minBufSize, 
					AudioTrack.MODE_STREAM);
				
			}else{
				mWebRtcAec = WebRtcAec.getInstance();
				mWebRtcAec.setAudioPlayStopRun(false);
				mAudioTrack = new AudioTrack(
					AudioManager.STREAM_MUSIC, 
					sampleRateInHz, 
					AudioFormat.CHANNEL_OUT_MONO, 
					AudioFormat.ENCODING_PCM_16BIT, 
					minBufSize, 
					AudioTrack.MODE_STREAM);
			}
			
			// A failed track is released and mAudioThread reset, so a later startAudio call
			// rebuilds both.
			if(mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
				mAudioTrack.release();
				mAudioThread = null;
				throw new IllegalStateException("AudioTrack is not initialized");
			} else {
				mAudioTrack.play();
			}
		}
		if(mGetAudioDataThread == null){
			mGetAudioDataThread = new Thread(getAudioData);
		}
		// Set before the threads start so neither loop exits at once.
		isPlayAudio = true;
		mAudioThread.start();
		mGetAudioDataThread.start();
	}
	
	/**
	 * The playback thread is joined before the track is stopped and released, so it never writes
	 * to a released track; an interrupt during a join is swallowed and the join retried until the
	 * thread ends.
	 */
	public void stopAudio() {
		if(mWebRtcAec != null){
			mWebRtcAec.setAudioPlayStopRun(true);
		}
		isPlayAudio = false;
		if(mAudioThread != null) {
			boolean retry = true;
			while(retry) {
				try {
					mAudioThread.join();
					retry = false;
				} catch (InterruptedException e) {
					
				}
			}
			if(mAudioTrack != null) {
				try {
					// stop is skipped for an uninitialized or already stopped track.
					if(!(mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED || mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED)) {
						mAudioTrack.stop();
					}
					mAudioTrack.release();
				} catch (Exception e) {
					Logs.e(e.getMessage());
				}
			}

			mAudioTrack = null;
			mAudioThread = null;
		}
		
		if(mGetAudioDataThread != null){
			boolean retry = true;
			while(retry){
				try{
					mGetAudioDataThread.join();
					retry = false;
				}catch(InterruptedException e){
					
				}
			}
		}
		mGetAudioDataThread = null;
		// Done only after the producer has ended, so no frame is offered into a queue that is
		// being discarded.
		if(audioDataQueue != null) {
			audioDataQueue.clear();
			audioDataQueue = null;
		}
	}
	
	/**
	 * Consumer loop: it polls without blocking and retries straight away when the track or queue
	 * is null, the track is paused, or the queue is empty.
	 */
	private Runnable audioPlayRunnable = new Runnable() {
        FrameData audioData = new FrameData();
        public void run() {
        	byte[] data = null;
        	while(isPlayAudio){
        		if(mAudioTrack == null){
        			continue;
        		}
	            if(!(mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED)) {
	            	if(audioDataQueue == null)
	            		continue;
	            	audioData = audioDataQueue.poll();
	                if(audioData != null && audioData.data != null){
	                	
	                	// The frame is copied so the queued FrameData stays untouched, loaded into
	                	// sbRefAudio as 480 shorts, passed to processFarend, and whatever
	                	// sbRefAudio then holds is written back over the copy before it is played.
	                	if(mVqeWrapper!=null) {
	                		data = new byte[audioData.data.length];	
	                    	System.arraycopy(audioData.data, 0, data, 0, data.length);
	                    	
	                        sbRefAudio.position(0);  
	                        sbRefAudio.put(ByteBuffer.wrap(data).asShortBuffer()); 
							mVqeWrapper.processFarend(sbRefAudio, period);
							sbRefAudio.position(0);
							short[] sData =  new short[period];
							sbRefAudio.get(sData);				
							ShortBuffer sBuffer = ByteBuffer.wrap(data).asShortBuffer();
							sBuffer.put(sData);
	                    	mAudioTrack.write(data, 0, data.length);
	                	} else {
	                		// Without VqeWrapper the frame goes to WebRtcAec unless
	                		// isTalkSendStopRun is true, then is written unchanged.
	                		if(mWebRtcAec != null && !mWebRtcAec.isTalkSendStopRun()){
	                			mWebRtcAec.setCurrentPlayAudioData(audioData);
	                		}
	                		int ret = mAudioTrack.write(audioData.data, 0, audioData.data.length);
	                		Logs.d("play ret=" + ret);
	                	}	                	
	                    Logs.d("audioData.data len=" + audioData.data.length + ",real len=" + audioData.dataLen);
	                }
	            }else {
	            	Logs.d("mAudioTrack.getPlayState()=" + mAudioTrack.getPlayState());
	            }
        	}
        }
    };
    
    private Thread mGetAudioDataThread = null;
    /**
     * 在播放的同时获取音频数据，按960字节分包后放入队列。
     */
    int mAudioBufferLength;
    private byte[] mAudioBuffer;
    int mOffset;
    /**
     * Producer loop. Example: an empty buffer receiving 1300 bytes yields one 960-byte frame and
     * keeps 340 bytes at mOffset 960; a following 800-byte read moves those 340 bytes to index 0,
     * appends to 1140, yields one frame and keeps 180.
     */
    private Runnable getAudioData = new Runnable() {
    	
		@Override
		public void run() {
			FrameData audioData = new FrameData();
	    	ArrayList<FrameData> tmp = new ArrayList<FrameData>(); //缓存队列
	    	
	    	while (isPlayAudio) {
	    		IvyIoInteger videoTs = new IvyIoInteger(0);
	            int ret = IvyIoSdkJni.getRawStreamData(cameraHandler, 1, audioData, videoTs, 0);
				// A nonzero result, null data or non-positive dataLen gives nothing to cut, so the
				// loop sleeps 5 ms and retries.
				if(ret!=0 || audioData.data==null || audioData.dataLen <=0){
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}
				
				final long begin = System.currentTimeMillis();

				if (audioDataQueue==null)
					audioDataQueue = new LinkedBlockingQueue<FrameData>();
				// With 10 or more frames waiting, the oldest is removed through drainTo and thrown
				// away, keeping the backlog bounded.
				if ((audioDataQueue!=null) && (audioDataQueue.size()>=MAX_CACHE_QUEUE_SIZE)){
					audioDataQueue.drainTo(tmp, 1);
					tmp.clear();
				}
				
				if (mAudioBuffer == null) {
					mAudioBuffer = new byte[3008];
					mOffset = 0;
				}
				
				// Copies no more than the array holds, even if dataLen claims more.
				int dataLen = Math.min(audioData.dataLen, audioData.data.length);	
				ensureAudioBufferCapacity(mAudioBufferLength + dataLen);
				if (mAudioBufferLength == 0) {
					mOffset = 0;
					
					System.arraycopy(audioData.data, 0, mAudioBuffer,
							mAudioBufferLength, dataLen);
					mAudioBufferLength += dataLen;
				} else {
					// Leftover bytes move from mOffset to index 0 before the append; capacity was
					// ensured for leftover plus new data.
					System.arraycopy(mAudioBuffer, mOffset, mAudioBuffer, 0,
							mAudioBufferLength);
					
					System.arraycopy(audioData.data, 0, mAudioBuffer,
							mAudioBufferLength, dataLen);
					mAudioBufferLength += dataLen;
				}
				
				int lenThreshold = 960;
				int off = 0;
				FrameData tmpData;
				while(mAudioBufferLength >= lenThreshold) {
					tmpData = new FrameData();
					tmpData.data = new byte[lenThreshold];
					tmpData.dataLen = lenThreshold;
					tmpData.index = audioData.index;
					tmpData.pts = audioData.pts;
					System.arraycopy(mAudioBuffer, off, tmpData.data, 0, lenThreshold);
					
					if(audioDataQueue != null) {
						/*根据音频数据判断当前是否有噪音*/
						double total = 0; 
						// Each sample is little-endian signed 16-bit: the low byte masked to
						// 0..255 and the sign-extended high byte shifted in, then scaled to about
						// -1..1; absolute values are summed.
						for(int i=0; i<tmpData.data.length/2; i++) { 
							double y=(double)(((tmpData.data[i*2] & 0xff) | tmpData.data[i*2+1] << 8))/32768.0; 
							total+=Math.abs(y); 
						} 
						// For a 960-byte frame this is total/960/2, i.e. total/1920.
						double soundValue = total/tmpData.data.length/2;
						long end = System.currentTimeMillis();
						Logs.e("获取当前音频数据返回结果完："
								+ "IVY_SDK "
								+ " frame:"
								+ (tmpData.data != null?tmpData.pts:-1)
								+ " 当前音频数据队列大小："
								+ audioDataQueue.size()
								+" 音频数据接收耗时："
								+(end - begin)
								+" 当前毫秒数："
								+ System.currentTimeMillis()
								+ " 当前帧序号："
								+ soundValue);
						// Frames at or below this level are never queued or played.
						if(soundValue > 0.0002536707305908203) {
							audioDataQueue.offer(tmpData);
						}
					}
					mAudioBufferLength -= lenThreshold;
					off += lenThreshold;
				}
				
				// If no bytes remain, the next read resets mOffset to 0 anyway.
				if(mAudioBufferLength != 0)
					mOffset = off;
	        	
	    	}
		}
	};

	/**
	 * Grows mAudioBuffer to exactly required bytes, keeping its contents; it never shrinks.
	 */
	private void ensureAudioBufferCapacity(int required) {
		if (mAudioBuffer.length < required) {
			byte[] grown = new byte[required];
			System.arraycopy(mAudioBuffer, 0, grown, 0, mAudioBuffer.length);
			mAudioBuffer = grown;
		}
	}
}
