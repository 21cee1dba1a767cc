/* Stand-in for AndEngine with no rendering, no GL and no audio device: only what the game calls. */
package org.andengine.opengl.texture;

public interface ITexture {

	/** Would upload the texture to the GPU; nothing is uploaded here. */
	void load();
}
