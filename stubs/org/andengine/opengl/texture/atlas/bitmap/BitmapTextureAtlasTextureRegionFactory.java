/* Stand-in for AndEngine with no rendering, no GL and no audio device: only what the game calls. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/** Regions from PNG assets under the base path, the size of the image; a missing asset fails. */
public class BitmapTextureAtlasTextureRegionFactory {

	private static final long PNG_SIGNATURE = 0x89504E470D0A1A0AL;

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext,
			String pAssetPath, int pTextureX, int pTextureY) {
		final int[] size = readPngSize(pContext, pAssetPath);
		if (pTextureX < 0 || pTextureY < 0 || pTextureX + size[0] > pBitmapTextureAtlas.getWidth()
				|| pTextureY + size[1] > pBitmapTextureAtlas.getHeight()) {
			throw new IllegalArgumentException(pAssetPath + " does not fit in its texture atlas.");
		}
		return new TextureRegion(size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas,
			Context pContext, String pAssetPath, int pTileColumns, int pTileRows) {
		final int[] size = readPngSize(pContext, pAssetPath);
		pBuildableBitmapTextureAtlas.addTextureAtlasSource(new IBitmapTextureAtlasSource() {
			@Override
			public int getTextureWidth() {
				return size[0];
			}

			@Override
			public int getTextureHeight() {
				return size[1];
			}
		});
		return new TiledTextureRegion(size[0], size[1], pTileColumns, pTileRows);
	}

	/** Width and height from the PNG header (IHDR follows the 8-byte signature). */
	private static int[] readPngSize(Context pContext, String pAssetPath) {
		final String path = sAssetBasePath + pAssetPath;
		try (DataInputStream in = new DataInputStream(pContext.getAssets().open(path))) {
			if (in.readLong() != PNG_SIGNATURE) {
				throw new IllegalArgumentException(path + " is not a PNG image.");
			}
			in.readLong();
			return new int[] { in.readInt(), in.readInt() };
		} catch (IOException e) {
			throw new IllegalArgumentException("Image asset not found: " + path, e);
		}
	}
}
