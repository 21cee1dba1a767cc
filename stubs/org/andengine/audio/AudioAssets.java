/* Stand-in for AndEngine with no rendering, no GL and no audio device: only what the game calls. */
package org.andengine.audio;

import android.content.Context;

import java.io.IOException;

/** Opens an audio asset to check that it is there; no sound is decoded or played. */
public final class AudioAssets {

	private AudioAssets() {
	}

	public static void open(Context pContext, String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
	}
}
