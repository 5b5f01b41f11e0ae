/*
 * Callbacks receiving playback audio frames and a playback-complete notice.
 */
package com.dordato.ipclibrary.video;

import com.ivyio.sdk.FrameData;

public interface IPBAudioListener {
	
	public void getAudioData(FrameData audioData);
	
	public void audioPlayComplete();

}
