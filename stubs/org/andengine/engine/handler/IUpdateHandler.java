/* Stand-in for AndEngine with no rendering, no GL and no audio device: only what the game calls. */
package org.andengine.engine.handler;

/** Something run on every update of the engine or of an entity. */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
