/* Stand-in for AndEngine with no rendering, no GL and no audio device: only what the game calls. */
package org.andengine.audio;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/** Opens an audio asset to check that it is there; no sound is decoded or played. */
public final class AudioAssets {

	private AudioAssets() {
	}

	public static void open(Context pContext, String pAssetPath) throws IOException {
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			if (in.read() < 0) {
				throw new IOException("Empty audio asset: " + pAssetPath);
			}
		}
	}
}
