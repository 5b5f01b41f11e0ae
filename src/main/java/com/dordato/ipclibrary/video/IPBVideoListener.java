package com.dordato.ipclibrary.video;

/**
 * Callbacks for camera playback, the same as INVRPBVideoListener for NVR playback. Each open,
 * close, pause, resume and seek has a success callback and a failure callback, and the failure
 * callback receives an error type.
 */
public interface IPBVideoListener {
	public void onPlayStart();
	public void onPlaying(int uiTime);
	public void onPlayLoadProgress(int handle);
	public void onPlayComplete();
	public void onPlayFail();
	public void openPBVideoSucc();
	public void openPBVideoFail(int nErrorType);
	public void closePBVideoSucc();
	public void closePBVideoFail(int nErrorType);
	public void pausePBVideoSucc();
	public void pausePBVideoFail(int nErrorType);
	public void resumePBVideoSucc();
	public void resumePBVideoFail(int nErrorType);
	public void seekPBVideoSucc();
	public void seekPBVideoFail(int nErrorType);
}
