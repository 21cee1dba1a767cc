/*
 * Checks the game's rules one part at a time. Column and Board are filled with hats made by hat(),
 * and Progress is read and written through the shared preferences. Where a rule shows only in
 * play, the running game is driven through Play. idleGame launches only as far as the menu, to get
 * an activity and a GameScene that hats can belong to, and the test never sets that scene on the
 * engine.
 */
package com.game.and.tetris.hatris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.game.and.tetris.hatris.constants.Game;
import com.game.and.tetris.hatris.extension.SoundMixer;
import com.game.and.tetris.hatris.models.Board;
import com.game.and.tetris.hatris.models.Column;
import com.game.and.tetris.hatris.models.Hat;
import com.game.and.tetris.hatris.models.Progress;
import com.game.and.tetris.hatris.scenes.GameScene;
import com.game.and.tetris.hatris.scenes.LevelScene;

import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.audio.sound.Sound;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the game rests on: columns, the board, progress, levels, sound flags and the game's end. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * JUnit makes a new instance for each test, so nextTag starts at 0 in every test.
	 */
	private Play play;
	private int nextTag;

	/**
	 * Places a hat at x = 16 + 48 * column, for example 112 for column 2, and gives it the next
	 * tag. Column.deleteHat removes hats by these tags.
	 */
	private Hat hat(GameScene scene, int column, int type) {
		Hat hat = new Hat(16 + 48 * column, 0, new TextureRegion(48, 48),
				play.activity.getVertexBufferObjectManager(), scene, type, 0);
		hat.setTag(nextTag++);
		return hat;
	}

	private GameScene idleGame() {
		play = Play.toMenu();
		return new GameScene(play.activity, null);
	}

	@Test
	public void columnFindsTheFirstRunFromTheBottomAndNestsEqualNeighbours() {
		// Types are listed from the bottom up. Tags 0 to 4 go to this column, so the run [1, 2, 3]
		// is the three hats of type 0. Deleting them leaves type 2 above type 1.
		GameScene scene = idleGame();
		Column column = new Column();
		for (int type : new int[] { 1, 0, 0, 0, 2 }) {
			column.addHat(hat(scene, 0, type));
		}
		ArrayList<Integer> run = column.completeElement(3);
		assertEquals(Arrays.asList(1, 2, 3), run);
		column.deleteHat(run);
		assertEquals(2, column.getTopHatType());
		assertEquals("no run is left", 0, column.completeElement(3).size());

		Column top = new Column();
		for (int type : new int[] { 1, 0, 0 }) {
			top.addHat(hat(scene, 0, type));
		}
		// With only two equal hats in {1, 0, 0}, no run is found. The third 0, added at the top,
		// completes the run.
		assertEquals(0, top.completeElement(3).size());
		top.addHat(hat(scene, 0, 0));
		assertEquals("a run that ends at the top is found", 3, top.completeElement(3).size());
		assertEquals("equal neighbours nest", 31 + 30 + 2 * (30 - 23), top.getHeight(null));
		assertEquals("a matching falling hat nests too", 75 - 23, top.getHeight(hat(scene, 0, 0)));

		// top's hats carry tags 5 to 8, and the hat passed to getHeight took tag 9. Once the run
		// (6, 7, 8) is gone, [5, 9] removes the last hat by its tag, and tag 9, which is not in
		// the column, changes nothing.
		top.deleteHat(top.completeElement(3));
		top.deleteHat(new ArrayList<Integer>(Arrays.asList(5, 9)));
		assertEquals("an empty column has no top type", -1, top.getTopHatType());
	}

	@Test
	public void boardLandingLineDependsOnTheTopHatAndAFullColumnLoses() {
		GameScene scene = idleGame();
		// In empty column 2 the landing line is 361, and one hat raises it to 331. A hat of the
		// same type lands at 354 instead, and hats of another type or in another column are
		// unaffected.
		Board board = new Board(16, 121, 288, 288, 48, 6);
		assertEquals(361, board.getBottomLine(2));
		board.addHat(hat(scene, 2, 0));
		assertEquals(331, board.getBottomLine(2));
		assertEquals("a matching hat lands lower", 354, board.getBottomLine(hat(scene, 2, 0)));
		assertEquals(331, board.getBottomLine(hat(scene, 2, 1)));
		assertEquals(361, board.getBottomLine(hat(scene, 3, 0)));

		// Alternating types 4 and 2 keep neighbours unequal. One hat plus six makes seven and the
		// game is not lost; the eighth hat loses.
		for (int i = 0; i < 6; i++) {
			board.addHat(hat(scene, 2, i % 2 == 0 ? 4 : 2));
		}
		assertFalse(board.isLose());
		board.addHat(hat(scene, 2, 4));
		assertTrue(board.isLose());

		// With the board starting at x 100, getColumn must still map column 2's x back to 2.
		Board wide = new Board(100, 0, 288, 288, 48, 6);
		assertEquals("a column's x maps back to it past the board's start", 2, wide.getColumn(wide.getColumnX(2)));
	}

	@Test
	public void progressOpensTheNextLevelOnlyFromTheHighestOpenOne() {
		// Open level 20 is season 2, level 2, since 20 = 9 * 2 + 2. getCurrentLevelMax(season)
		// returns 20 unchanged for season 0 and 0 for season 3, which lies beyond it.
		Play.prefs().edit().putInt("PREF_LEVEL_OPEN", 20).commit();
		Progress progress = new Progress(RuntimeEnvironment.getApplication());
		assertEquals(2, progress.getCurrentSeasonMax());
		assertEquals(2, progress.getCurrentLevelMax());
		assertEquals("not capped at a season's nine", 20, progress.getCurrentLevelMax(0));
		assertEquals(0, progress.getCurrentLevelMax(3));

		// Finishing season 1, level 4 (number 13) keeps the stored 20. Finishing season 2, level 2
		// (number 20, the highest open level) raises it to 21.
		progress.setCurrentSeason(1);
		progress.setCurrentLevel(4);
		progress.levelProcess();
		assertEquals(20, Play.prefs().getInt("PREF_LEVEL_OPEN", -1));
		progress.setCurrentSeason(2);
		progress.setCurrentLevel(2);
		progress.levelProcess();
		assertEquals(21, Play.prefs().getInt("PREF_LEVEL_OPEN", -1));

		// Score 40 is set first so the reset has a score to clear along with the open level and
		// the current level number.
		progress.setCurrentScore(40);
		progress.resetProgress();
		assertEquals(0, Play.prefs().getInt("PREF_LEVEL_OPEN", -1));
		assertEquals(0, Play.prefs().getInt("PREF_SCORE_CURRENT", -1));
		assertEquals(0, progress.getCurrentLevelNumber());
	}

	@Test
	public void aLevelOutsideTheFileIsTheDefaultOne() {
		play = Play.toMenu();
		// Level numbers 36 and -1 fall outside the file and get the default win count of 10. Level
		// 0 comes from the file and needs 2.
		assertEquals(10, play.activity.getLevel(36).getLevelHatWin());
		assertEquals(10, play.activity.getLevel(-1).getLevelHatWin());
		assertEquals(2, play.activity.getLevel(0).getLevelHatWin());
	}

	@Test
	public void soundMixerObeysTheSoundAndMusicFlags() {
		play = Play.toMenu();
		SoundMixer mixer = play.activity.getSoundMixer();
		Progress progress = play.activity.getUserProgress();
		Sound click = Play.field(mixer, "mButtonClickSound");

		// toMenu leaves the menu music playing, so stopping it is checked while sound is off.
		// Afterwards the music flag alone keeps play from starting the music.
		progress.setSoundEnable(false);
		mixer.play(Game.SOUND_CLICK);
		assertFalse(click.isPlaying());
		mixer.stop(Game.MUSIC_MAIN_MENU);
		assertFalse("music stops whatever the sound flag", play.playing("mMenuMusic"));

		progress.setMusicEnable(false);
		mixer.play(Game.MUSIC_MAIN_MENU);
		assertFalse(play.playing("mMenuMusic"));

		progress.setSoundEnable(true);
		mixer.play(Game.SOUND_CLICK);
		assertTrue(click.isPlaying());
	}

	@Test
	public void aFullColumnLosesAndTouchesWaitThreeSeconds() {
		// This is season 0, level 1. Seven hats alternating types 4 and 2 fill column 2, where the
		// pair's left hat falls. After 2 s the message layer is visible, its child 0 is tagged 1
		// and its child 1 is hidden, and the hat in column 3 has stopped. The first tap is
		// ignored, and after 3 s more a tap returns to the level select.
		play = Play.toGame(1, 0, 1);
		GameScene game = (GameScene) play.scene();
		for (int i = 0; i < 7; i++) {
			game.getBoard().addHat(hat(game, 2, i % 2 == 0 ? 4 : 2));
		}
		Hat other = play.falling(3);
		play.idle(2000);
		assertTrue(game.getChildByIndex(3).isVisible());
		assertEquals("the lose message blinks", 1, game.getChildByIndex(3).getChildByIndex(0).getTag());
		assertFalse(game.getChildByIndex(3).getChildByIndex(1).isVisible());
		assertFalse("the other hat stops", other.isMoving());
		play.tap(160, 240);
		assertTrue("touches wait", play.scene() instanceof GameScene);
		play.idle(3000);
		play.tap(160, 240);
		assertTrue(play.scene() instanceof LevelScene);
	}

	@Test
	public void thePairStopsAtTheBoardEdge() {
		play = Play.toGame(1, 0, 1);
		Hat left = play.falling(2);
		// Each 40-unit drag to the left moves the pair one column. Starting from column 2, the
		// third drag finds the left hat already at column 0, so it stays at x 16 = 16 + 48 * 0.
		for (int i = 0; i < 3; i++) {
			play.touch(MotionEvent.ACTION_DOWN, 200, 440);
			play.touch(MotionEvent.ACTION_MOVE, 160, 440);
			play.touch(MotionEvent.ACTION_UP, 160, 440);
		}
		assertEquals(0, left.getHatColumn());
		assertEquals(16, left.getX(), 0f);
	}

	@Test
	public void aRandomStartingHatNeverMatchesTheOneBelow() {
		// The resting hats of column 0 (x 16) below y 200 are split at y 330 into the bottom hat
		// and the one above it. The bottom hat must be type 1 and the random hat above it any
		// other type.
		play = Play.toGame(5, 0, 5);
		int[] column0 = new int[2];
		int found = 0;
		for (Hat hat : play.hats()) {
			if (!hat.isMoving() && hat.getX() == 16 && hat.getY() > 200) {
				column0[hat.getY() > 330 ? 0 : 1] = hat.getHatType();
				found++;
			}
		}
		assertEquals(2, found);
		assertEquals(1, column0[0]);
		assertNotEquals(1, column0[1]);
	}

	@Test
	public void theScoreShowsAtMostFiveNines() {
		// The stored score is 99998, so any points from the drop push the total past five digits.
		// The display must stop at 99999.
		Play.prefs().edit().putInt("PREF_SCORE_CURRENT", 99998).commit();
		play = Play.toGame(0, 0, 0);
		play.swipeDown();
		play.idle(500);
		assertEquals("99999", play.score());
	}
}
