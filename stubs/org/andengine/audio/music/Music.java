/* Stand-in for AndEngine with no rendering, no GL and no audio device: only what the game calls. */
package org.andengine.audio.music;

/** A music track; playing, position and looping are kept as state only. */
public class Music {

	private boolean mPlaying;
	private boolean mLooping;
	private int mPositionMillis;

	Music() {
	}

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public void seekTo(int pMilliseconds) {
		mPositionMillis = pMilliseconds;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public boolean isLooping() {
		return mLooping;
	}

	public void setLooping(boolean pLooping) {
		mLooping = pLooping;
	}
}
