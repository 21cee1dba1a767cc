/* Stand-in for AndEngine with no rendering, no GL and no audio device: only what the game calls. */
package org.andengine.engine.options.resolutionpolicy;

/** Keeps the camera aspect ratio on screen; nothing is drawn here, so it only carries the ratio. */
public class RatioResolutionPolicy {

	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
	}
}
