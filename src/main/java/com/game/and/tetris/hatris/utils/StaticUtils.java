package com.game.and.tetris.hatris.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class StaticUtils {

	/**
	 * A reader over the named asset. A missing asset is a packaging fault, so it throws instead of
	 * returning null.
	 */
	public static BufferedReader getReaderFromAssets(Context _context, String _name) {
		try {
			return new BufferedReader(new InputStreamReader(_context.getAssets().open(_name),
					StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException("Asset not found: " + _name, e);
		}
	}
}
