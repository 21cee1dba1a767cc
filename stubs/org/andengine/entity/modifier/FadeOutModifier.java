/* Stand-in for AndEngine with no rendering, no GL and no audio device: only what the game calls. */
package org.andengine.entity.modifier;

/** Alpha 1 to 0. */
public class FadeOutModifier extends AlphaModifier {

	public FadeOutModifier(float pDuration) {
		super(pDuration, 1, 0);
	}
}
