/*
 * Callbacks for a live view: per-channel open and close results, speed text and first-frame
 * Bitmap.
 */
package com.dordato.ipclibrary.video;

import android.graphics.Bitmap;

public interface INVRLiveVideoView {
	public void netFlowSpeedRefresh(String info);
	public void onOpenVideoFail(int chn);
	public void closeVideoSuccess();
	public void closeVideoFail(int chn);
	public void firstFrameDone(Bitmap bm);
	public void openVideoSuccess(int chn);
}
