/* Stand-in for AndEngine with no rendering, no GL and no audio device: only what the game calls. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/** Moves an entity alpha from one value to another over its duration. */
public class AlphaModifier {

	private final float mDuration;
	private final float mFromAlpha;
	private final float mToAlpha;
	private float mSecondsElapsed;
	private boolean mAutoUnregisterWhenFinished;

	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
		mDuration = pDuration;
		mFromAlpha = pFromAlpha;
		mToAlpha = pToAlpha;
	}

	public void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished) {
		mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}

	public boolean isAutoUnregisterWhenFinished() {
		return mAutoUnregisterWhenFinished;
	}

	/** Sets the alpha for the time so far; true once the duration has passed. */
	public boolean onUpdate(float pSecondsElapsed, Entity pEntity) {
		mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
		final float progress = mDuration > 0 ? mSecondsElapsed / mDuration : 1;
		pEntity.setAlpha(mFromAlpha + (mToAlpha - mFromAlpha) * progress);
		return mSecondsElapsed >= mDuration;
	}
}
