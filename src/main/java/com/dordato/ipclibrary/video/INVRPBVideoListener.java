/*
 * Callbacks for playback video: start, progress, load progress, completion and failure, plus a
 * success and failure callback for each of open, close, pause, resume and seek, where every
 * failure callback except onPlayFail carries an int error type.
 */
package com.dordato.ipclibrary.video;

public interface INVRPBVideoListener {

	/**
	 * description:videoview准备播放
	 */
	public void onPlayStart();
	
	/**
	 * description:播放和缓存进度回调
	 * @param uiTime	当前播放进度
	 */
	public void onPlaying(int uiTime);
	
	/**
	 * description:播放加载进度回调
	 * @param handle	进度
	 */
	public void onPlayLoadProgress(int handle);
	
	/**
	 * description:播放完成回调
	 */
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
