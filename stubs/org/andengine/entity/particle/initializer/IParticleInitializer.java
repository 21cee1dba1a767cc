/* Stand-in for AndEngine with no rendering, no GL and no audio device: only what the game calls. */
package org.andengine.entity.particle.initializer;

/** Sets up each particle of a particle system; nothing is emitted here. */
public interface IParticleInitializer<T> {
}
