/* Stand-in for AndEngine with no rendering, no GL and no audio device: only what the game calls. */
package org.andengine.opengl.util;

/** No GL state exists here; nothing is drawn. */
public class GLState {

	public void enableDither() {
	}
}
