/* Stand-in for AndEngine with no rendering, no GL and no audio device: only what the game calls. */
package org.andengine.audio.music;

/** There is no audio device here; the volume is only kept. */
public class MusicManager {

	private float mMasterVolume = 1;

	public void setMasterVolume(float pMasterVolume) {
		mMasterVolume = pMasterVolume;
	}
}
