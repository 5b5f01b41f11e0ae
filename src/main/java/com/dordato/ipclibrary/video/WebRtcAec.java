/*
 * Applies echo cancellation to captured talk audio, using the most recently played frame as the
 * far-end reference. setCurrentPlayAudioData stamps the frame's pts with the wall-clock time of
 * handoff. aecProcess feeds that frame to the Apm in 160-sample chunks, keeps a running average of
 * the frame's age capped at 30 ms, and passes that delay to the Apm before each chunk of captured
 * audio. The stop-flag setters reset the average.
 */
package com.dordato.ipclibrary.video;

import android.util.Log;

import com.ivyio.sdk.FrameData;
import com.dordato.ipclibrary.common.Logs;
import com.sinowave.ddp.audio.aec.Apm;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * 回声消除
 */

public class WebRtcAec {

	private final String TAG = "WebRtcAec";
	/**
	 * Created eagerly, but the constructor is public, so other instances can still be made.
	 */
	private static WebRtcAec instance = new WebRtcAec();
	private Apm mApm;
	/**获取当前的播放音频数据*/
	private FrameData curr_audio_data;
	private byte[] mAudioBuffer;
	private boolean isAudioPlayStopRun = true; // 停止播放标志
	private boolean isTalkSendStopRun = true; // 停止发送标志
	private final boolean isLOG = true;
	/**
	 * Used until at least one non-zero delay sample has been collected.
	 */
	private int mDelaytime = 100;
	/**
	 * Sum in ms of capped delay samples; divided by mDelayTimeCounter to get the average.
	 */
	int mDelayTimeCollection = 0;
	int mDelayTimeCounter = 0;

	int mAudioBufferLength, mOffset;
	public static WebRtcAec getInstance() {
		return instance;
	}

	public WebRtcAec() {
		initAPM();
	}

	public void initAPM() {
		// The Apm is created and set up only once; later calls do nothing while mApm is set.
		if (mApm == null) {
			try {
				mApm = new Apm();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// 设置Apm模块工作条件的一些参数
		mApm.h();
		mApm.b();
		mApm.a();
		mApm.j();
		mApm.i();
		mApm.e();
		mApm.d();
		mApm.f();
		mApm.g();
		mApm.c();
		mApm.n();
		}
	}

	/** 获取当前播放音频数据 */
	public void setCurrentPlayAudioData(FrameData frameData) {
		curr_audio_data = frameData;
		if(null != curr_audio_data) {
			// Overwrites the caller's pts with the handoff time, so pts no longer holds the stream
			// timestamp.
			curr_audio_data.pts = System.currentTimeMillis();
		}
	}

	private static byte[] shortToBytes(short[] arr) {
		if (null == arr) {
			return null;
		}
		byte[] byteArray = new byte[arr.length * 2];

		// Little-endian, two bytes per sample: the short 0x0102 becomes bytes 02 01.
		ByteBuffer test = ByteBuffer.wrap(byteArray).order(ByteOrder.LITTLE_ENDIAN);
		ShortBuffer test2 = test.asShortBuffer();
		test2.put(arr);
		return byteArray;
	}

	private static short[] bytesToShort(byte[] arr) {
		if (null == arr) {
			return null;
		}
		// An odd trailing byte is dropped: 321 bytes give 160 shorts.
		short[] byteArray = new short[arr.length / 2];
		ByteBuffer test = ByteBuffer.wrap(arr).order(ByteOrder.LITTLE_ENDIAN);
		ShortBuffer test2 = test.asShortBuffer();
		test2.get(byteArray);
		return byteArray;
	}

	public void WriteAudioToLocal(String sAudioFile, byte[] writeBuffer) throws IOException {
		// Opened in append mode, so repeated calls grow the same file.
		FileOutputStream fos = new FileOutputStream(sAudioFile, true);// 追加写入文件末尾
		DataOutputStream dos = new DataOutputStream(fos);
		dos.write(writeBuffer);
		fos.close();
	}

	public byte[] aecProcess(byte[] bytes) {

		/** 获取实时播放时间 */
		if (curr_audio_data != null && curr_audio_data.data != null) {
			long current = System.currentTimeMillis();
			long time = (current - curr_audio_data.pts);
			// A frame handed over 45 ms ago adds 30, not 45.
			if (time > 30) {
				time = 30;
			}
			if (isLOG)
				Log.v("webrtc", "audio get=" + current + " put=" + curr_audio_data.pts + " time=" + time);

			// A sample is added on every call while a frame is set, even when the same frame is
			// reused.
			mDelayTimeCollection += time;
			mDelayTimeCounter++;
			Logs.e("播放音频数据对讲：IVY_SDK " + curr_audio_data.pts);
			FrameData curr = curr_audio_data;
			long playbackTime = curr_audio_data.pts;
			byte[] audioData = curr_audio_data.data;
			short[] byteToShorts = bytesToShort(audioData);
			// Steps of 160 samples: a 640-byte frame gives 320 shorts and calls at offsets 0 and
			// 160.
			for (int offset = 0; offset < audioData.length / 2; offset += 160) {
				mApm.l(byteToShorts, offset);
			}
		}
		/** 自动获取实时延迟 */
		if (mDelayTimeCollection == 0) {
			mDelaytime = 100;
		} else {
			// Integer division: samples of 30, 20 and 25 give 75 / 3 = 25.
			mDelaytime = mDelayTimeCollection / mDelayTimeCounter;
		}
		short[] buf = bytesToShort(bytes);
		for (int offset = 0; offset < bytes.length / 2; offset += 160) {
			if (isLOG)
				Log.v("webrtc", "delay time=" + mDelaytime + " i=" + offset);
			mApm.m(mDelaytime); // 设置流整体的播放延时
			mApm.k(buf, offset);
		}
		// Output has the input's length, minus any odd byte.
		return shortToBytes(buf);
	}

	public boolean isAudioPlayStopRun() {
		return isAudioPlayStopRun;
	}

	public void setAudioPlayStopRun(boolean isAudioPlayStopRun) {
		// Starts a fresh delay average; the current far-end frame is kept.
		this.isAudioPlayStopRun = isAudioPlayStopRun;
		// 每次切换激活,重新计算延时时间
		mDelayTimeCollection = 0;
		mDelayTimeCounter = 0;
	}

	public boolean isTalkSendStopRun() {
		return isTalkSendStopRun;
	}

	public void setTalkSendStopRun(boolean isTalkSendStopRun) {
		this.isTalkSendStopRun = isTalkSendStopRun;
		// 每次切换激活,重新计算延时时间
		curr_audio_data = null;
		mDelayTimeCollection = 0;
		mDelayTimeCounter = 0;
	}

	public void destroy() {
		mDelayTimeCollection = 0;
		mDelayTimeCounter = 0;
		if(null != mApm) {
			// mApm stays non-null afterwards, so initAPM will not create a new one.
			mApm.o();
		}

	}

}
