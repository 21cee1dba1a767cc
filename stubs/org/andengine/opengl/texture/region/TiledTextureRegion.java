/* Stand-in for AndEngine with no rendering, no GL and no audio device: only what the game calls. */
package org.andengine.opengl.texture.region;

/** A region cut into equal tiles, columns times rows; its size is one tile. */
public class TiledTextureRegion implements ITextureRegion {

	private final TextureRegion[] mTiles;
	private int mCurrentTileIndex;

	public TiledTextureRegion(float pWidth, float pHeight, int pTileColumns, int pTileRows) {
		mTiles = new TextureRegion[pTileColumns * pTileRows];
		for (int i = 0; i < mTiles.length; i++) {
			mTiles[i] = new TextureRegion(pWidth / pTileColumns, pHeight / pTileRows);
		}
	}

	public ITextureRegion getTextureRegion(int pTileIndex) {
		return mTiles[pTileIndex];
	}

	public void setCurrentTileIndex(int pCurrentTileIndex) {
		mCurrentTileIndex = pCurrentTileIndex;
	}

	@Override
	public float getWidth() {
		return mTiles[mCurrentTileIndex].getWidth();
	}

	@Override
	public float getHeight() {
		return mTiles[mCurrentTileIndex].getHeight();
	}
}
