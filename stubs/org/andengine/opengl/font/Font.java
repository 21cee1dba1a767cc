/* Stand-in for AndEngine with no rendering, no GL and no audio device: only what the game calls. */
package org.andengine.opengl.font;

/** A font opened from its asset; only its size matters where nothing is drawn. */
public class Font {

	private final float mSize;

	Font(float pSize) {
		mSize = pSize;
	}

	public float getSize() {
		return mSize;
	}

	/** No glyphs are uploaded to a GPU here. */
	public void load() {
	}
}
