/* Stand-in for AndEngine with no rendering, no GL and no audio device: only what the game calls. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.IParticleInitializer;

/** Changes each particle over its life; nothing is emitted here. */
public interface IParticleModifier<T> extends IParticleInitializer<T> {
}
