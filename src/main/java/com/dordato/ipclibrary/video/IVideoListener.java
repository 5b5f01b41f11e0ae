/*
 * Callbacks for a video view: open and close results with int codes, speed text, first-frame
 * Bitmap and snapshot bytes.
 */
package com.dordato.ipclibrary.video;

import android.graphics.Bitmap;

public interface IVideoListener {
	public abstract void netFlowSpeedRefresh(String speed);
	public abstract void openVideoSucc();
	public abstract void closeVideoSucc();
	public abstract void openVideoFail(int result);
	public abstract void closeVideoFail(int result);
	public abstract void firstFrameDone(Bitmap bm);
	public abstract void snapFinished(byte[] data);
}
