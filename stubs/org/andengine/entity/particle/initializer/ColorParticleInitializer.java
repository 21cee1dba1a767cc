/* Stand-in for AndEngine with no rendering, no GL and no audio device: only what the game calls. */
package org.andengine.entity.particle.initializer;

/** Kept by its particle system; no particles are emitted here. */
public class ColorParticleInitializer<T> implements IParticleInitializer<T> {

	public ColorParticleInitializer(float pRed, float pGreen, float pBlue) {
	}
}
