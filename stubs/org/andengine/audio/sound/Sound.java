/* Stand-in for AndEngine with no rendering, no GL and no audio device: only what the game calls. */
package org.andengine.audio.sound;

/** A short sound; playing is kept as state only. */
public class Sound {

	private boolean mPlaying;

	Sound() {
	}

	public void play() {
		mPlaying = true;
	}

	public void stop() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}
}
