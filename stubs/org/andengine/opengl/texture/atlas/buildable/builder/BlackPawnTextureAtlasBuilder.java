/* Stand-in for AndEngine with no rendering, no GL and no audio device: only what the game calls. */
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * Places the sources in rows, left to right, each padded on every side, and fails when they do not
 * fit; only the fit is checked, as nothing is drawn.
 */
public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, A extends BitmapTextureAtlas>
		implements ITextureAtlasBuilder<S, A> {

	private final int mBorderSpacing;
	private final int mSourceSpacing;
	private final int mSourcePadding;

	public BlackPawnTextureAtlasBuilder(int pBorderSpacing, int pSourceSpacing, int pSourcePadding) {
		mBorderSpacing = pBorderSpacing;
		mSourceSpacing = pSourceSpacing;
		mSourcePadding = pSourcePadding;
	}

	@Override
	public void build(A pTextureAtlas, List<S> pSources) throws TextureAtlasBuilderException {
		int x = mBorderSpacing;
		int y = mBorderSpacing;
		int rowHeight = 0;
		for (S source : pSources) {
			final int width = source.getTextureWidth() + 2 * mSourcePadding;
			final int height = source.getTextureHeight() + 2 * mSourcePadding;
			if (x + width > pTextureAtlas.getWidth() - mBorderSpacing) {
				x = mBorderSpacing;
				y += rowHeight + mSourceSpacing;
				rowHeight = 0;
			}
			if (x + width > pTextureAtlas.getWidth() - mBorderSpacing
					|| y + height > pTextureAtlas.getHeight() - mBorderSpacing) {
				throw new TextureAtlasBuilderException("Sources do not fit in the texture atlas.");
			}
			x += width + mSourceSpacing;
			rowHeight = Math.max(rowHeight, height);
		}
	}
}
