/* Stand-in for AndEngine with no rendering, no GL and no audio device: only what the game calls. */
package org.andengine.audio.sound;

/** There is no audio device here; the game only hands this object on. */
public class SoundManager {
}
