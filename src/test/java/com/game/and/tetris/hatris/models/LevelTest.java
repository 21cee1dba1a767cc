/*
 * Parses a level from one comma-separated line: the speed comes first, then the hats needed, the
 * hats to win and a last text field. Missing fields keep their defaults.
 */
package com.game.and.tetris.hatris.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelTest {

	@Test
	public void missingFieldsKeepTheirDefaults() {
		Level level = new Level("30");
		assertEquals(30f, level.getLevelSpeed(), 0f);
		assertEquals(3, level.getLevelHatNeed());
		assertEquals(10, level.getLevelHatWin());
		assertEquals("", level.getLevelHatSat());
	}

	@Test
	public void runsOfCommasCountAsOneAndFieldsAreTrimmed() {
		// The double comma counts as a single separator, so 4 is still read as the second field.
		Level level = new Level("30,,4, 6 , 12_r ");
		assertEquals(4, level.getLevelHatNeed());
		assertEquals(6, level.getLevelHatWin());
		assertEquals("12_r", level.getLevelHatSat());
	}

	@Test(expected = NumberFormatException.class)
	public void aBadNumberIsRefused() {
		new Level("24,three,10");
	}
}
