/* Stand-in for AndEngine with no rendering, no GL and no audio device: only what the game calls. */
package org.andengine.entity.modifier;

/** Alpha 0 to 1. */
public class FadeInModifier extends AlphaModifier {

	public FadeInModifier(float pDuration) {
		super(pDuration, 0, 1);
	}
}
