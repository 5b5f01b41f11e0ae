package com.dordato.ipclibrary.video;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.dordato.ipclibrary.common.Logs;
import com.dordato.ipclibrary.model.IvyCamera;
import com.ivyio.sdk.IvyIoSdkJni;
import com.si.audio.media.javaimpl.VqeWrapper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * Sends the microphone to one camera while talk is open: records 8000 Hz mono 16-bit PCM in
 * 960-byte (60 ms) packets, cleans each packet of the camera's own audio, and hands it to the
 * SDK. Full-duplex devices use the VQE module; the others use the shared WebRtcAec, which
 * AudioThread feeds with the audio being played.
 */
public class TalkThread {
	private final int cameraHandler;
	private final boolean isEnableSMFullDuplex;
	final int sampleRateInHz = 8000;
	/** 480 16-bit samples, the same 60 ms packet size AudioThread plays. */
	private final int period = 480;
	private volatile boolean isTalk = false;
	private Thread mTalkThread = null;
	private AudioRecord mAudioRecord;
	private WebRtcAec mWebRtcAec;
	private VqeWrapper mVqeWrapper;

	public TalkThread(IvyCamera camera, boolean isEnableSMFullDuplex) {
		this.cameraHandler = camera.getHandle();
		this.isEnableSMFullDuplex = isEnableSMFullDuplex;
	}

	/**
	 * Does nothing while talk is already running.
	 */
	public void startTalk() {
		if (mTalkThread != null) {
			return;
		}
		int minBufSize = AudioRecord.getMinBufferSize(sampleRateInHz, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRateInHz,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBufSize, 2 * period));
		if (isEnableSMFullDuplex) {
			mVqeWrapper = new VqeWrapper();
		} else {
			mWebRtcAec = WebRtcAec.getInstance();
			mWebRtcAec.setTalkSendStopRun(false);
		}
		isTalk = true;
		mTalkThread = new Thread(talkRunnable);
		mTalkThread.start();
	}

	/**
	 * Returns after the sending thread has ended and the recorder is released.
	 */
	public void stopTalk() {
		isTalk = false;
		if (mWebRtcAec != null) {
			mWebRtcAec.setTalkSendStopRun(true);
		}
		if (mTalkThread != null) {
			boolean retry = true;
			while (retry) {
				try {
					mTalkThread.join();
					retry = false;
				} catch (InterruptedException e) {

				}
			}
			mTalkThread = null;
		}
		if (mAudioRecord != null) {
			mAudioRecord.release();
			mAudioRecord = null;
		}
	}

	private Runnable talkRunnable = new Runnable() {
		@Override
		public void run() {
			byte[] packet = new byte[2 * period];
			ShortBuffer input = ByteBuffer.allocateDirect(2 * period).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
			ShortBuffer output = ByteBuffer.allocateDirect(2 * period).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
			mAudioRecord.startRecording();
			while (isTalk) {
				int len = mAudioRecord.read(packet, 0, packet.length);
				if (len != packet.length) {
					continue;
				}
				byte[] data;
				if (mVqeWrapper != null) {
					input.position(0);
					input.put(ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer());
					mVqeWrapper.processCapture(input, output, period);
					output.position(0);
					ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(output);
					data = packet;
				} else {
					data = mWebRtcAec.aecProcess(packet);
				}
				int ret = IvyIoSdkJni.sendTalkData(cameraHandler, data, data.length);
				if (ret != 0) {
					Logs.e("sendTalkData ret=" + ret);
				}
			}
			mAudioRecord.stop();
		}
	};
}
