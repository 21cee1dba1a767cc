/*
 * Plays the game the way a player would. Each test launches the activity under Robolectric through
 * Play, taps in camera units, presses back or lets the main looper idle, then checks the current
 * scene, the shared preferences, the score digits and the mixer's tracks. Preferences written
 * before a launch set the starting progress, and Play.toGame's tap formulas pick the season and
 * the level. Scene children are read by index, so these tests depend on the order in which each
 * scene attaches its entities.
 */
package com.game.and.tetris.hatris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;

import com.game.and.tetris.hatris.models.Hat;
import com.game.and.tetris.hatris.scenes.GameScene;
import com.game.and.tetris.hatris.scenes.LevelScene;
import com.game.and.tetris.hatris.scenes.MenuScene;
import com.game.and.tetris.hatris.scenes.OptionScene;
import com.game.and.tetris.hatris.scenes.SeasonScene;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Each thing the player does, from the activity's start, through touches, keys and time. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	/**
	 * On the menu, the taps at y 268, 328 and 388 open the seasons, then the options, then finish
	 * the activity, with back returning to the menu between them. The click sound's state is read
	 * from the mixer by reflection.
	 */
	@Test
	public void mainMenuButtonsOpenTheirScenesWithAClick() {
		Play play = Play.toMenu();
		play.tap(160, 268);
		assertTrue(play.scene() instanceof SeasonScene);
		assertTrue(Play.<Sound>field(play.activity.getSoundMixer(), "mButtonClickSound").isPlaying());
		play.back();
		play.tap(160, 328);
		assertTrue(play.scene() instanceof OptionScene);
		play.back();
		play.tap(160, 388);
		assertTrue(play.activity.isFinishing());
	}

	@Test
	public void seasonSelectOpensSeasonsUpToProgress() {
		// Progress 9 is season 1, level 0, since 9 = 9 * 1 + 0. The test reads children 5 to 8 as
		// the locks of seasons 0 to 3, so seasons 0 and 1 are open and seasons 2 and 3 stay
		// locked.
		Play play = Play.toGame(9, 1, 0);
		play.back();
		play.back();
		Scene seasons = play.scene();
		assertTrue(seasons instanceof SeasonScene);
		assertFalse(seasons.getChildByIndex(5).isVisible());
		assertFalse(seasons.getChildByIndex(6).isVisible());
		assertTrue(seasons.getChildByIndex(7).isVisible());
		assertTrue(seasons.getChildByIndex(8).isVisible());
		// (96, 352) is season 2 by toGame's formula: x = 96 + 128 * (2 % 2) and y = 224 + 128 * (2
		// / 2). (224, 224) below is season 1.
		play.tap(96, 352);
		assertTrue("a locked season is not touchable", play.scene() instanceof SeasonScene);
		play.tap(224, 224);
		assertTrue(play.scene() instanceof LevelScene);
		assertEquals(1, play.activity.getUserProgress().getCurrentSeason());
	}

	/**
	 * With progress 11, season 1 opens stars 0 to 2, since 11 = 9 * 1 + 2. The lock of star s is
	 * child 2 + 2 * s.
	 */
	@Test
	public void levelSelectOpensStarsUpToProgressInTheSeason() {
		Play play = Play.toGame(11, 1, 0);
		play.back();
		Scene levels = play.scene();
		for (int star = 0; star < 9; star++) {
			assertEquals("lock of star " + star, star > 2, levels.getChildByIndex(2 + 2 * star).isVisible());
		}
		// (64, 304) is star 3, the first of the second row, at 208 + 96 * 1. (256, 208) is star 2,
		// at 64 + 96 * 2, and its level number is 9 * 1 + 2 = 11.
		play.tap(64, 304);
		assertTrue("a locked star is not touchable", play.scene() instanceof LevelScene);
		play.tap(256, 208);
		assertTrue(play.scene() instanceof GameScene);
		assertEquals(11, play.activity.getUserProgress().getCurrentLevelNumber());
	}

	@Test
	public void playALevelFromTheFirstPairToTheWin() {
		// Level 0 from a fresh start. It checks the scene's first layer, the season music, an
		// empty score, and the pair falling in columns 2 and 3.
		Play play = Play.toGame(0, 0, 0);
		Scene game = play.scene();
		assertTrue(game.getChildByIndex(0).getChildByIndex(0).isVisible());
		assertFalse(game.getChildByIndex(0).getChildByIndex(3).isVisible());
		assertTrue(play.playing("mGameSpringMusic"));
		assertFalse(play.playing("mMenuMusic"));
		assertEquals("00000", play.score());
		assertEquals("six starting hats, the falling pair and the preview pair", 10, play.hats().size());
		Hat left = play.falling(2);
		Hat right = play.falling(3);
		assertNotNull(left);
		assertNotNull(right);

		play.idle(1000);
		assertTrue("the pair falls", left.getY() > 73);
		// A drag of 40 units to the right moves the pair one column, from 2 and 3 to 3 and 4.
		play.touch(MotionEvent.ACTION_DOWN, 40, 440);
		play.touch(MotionEvent.ACTION_MOVE, 80, 440);
		play.touch(MotionEvent.ACTION_UP, 80, 440);
		assertEquals(3, left.getHatColumn());
		assertEquals(4, right.getHatColumn());

		float leftX = left.getX();
		// The press lands 24 units into the left hat, with only a real 10 ms sleep and no looper
		// idle between down and up, so it stays a short tap.
		play.touch(MotionEvent.ACTION_DOWN, left.getX() + 24, left.getY() + 24);
		sleep(10);
		play.touch(MotionEvent.ACTION_UP, left.getX() + 24, left.getY() + 24);
		// The swap is checked only when the two hats differ in type.
		if (left.getHatType() != right.getHatType()) {
			assertEquals("a quick tap swaps the pair", leftX, right.getX(), 0f);
		}

		// The first drop completes a run of three in column 3 and scores 5. A new pair then
		// appears in column 2.
		play.swipeDown();
		play.idle(500);
		assertFalse(left.isMoving());
		assertEquals("the run of three in column 3 is cleared", "00005", play.score());
		assertNotNull("a new pair falls", play.falling(2));

		play.swipeDown();
		play.idle(500);
		// The second drop wins the level. Child 3 of the game scene is the message layer, and its
		// child 1 holds the text.
		Entity messages = game.getChildByIndex(3);
		assertTrue(messages.isVisible());
		assertEquals(play.activity.getString(com.game.and.tetris.hatris.free.R.string.level_win),
				((Text) messages.getChildByIndex(1)).getText());
		// The next level, 0 + 1, is written to the preferences as soon as the level is won.
		assertEquals("the next level is open and saved", 1, Play.prefs().getInt("PREF_LEVEL_OPEN", 0));

		// The tap at the screen's centre is made only after 3 s of idling. It returns to the level
		// select and stops the season music.
		play.idle(3000);
		play.tap(160, 240);
		assertTrue(play.scene() instanceof LevelScene);
		assertFalse(play.playing("mGameSpringMusic"));
	}

	@Test
	public void optionsToggleSoundAndMusicAndResetProgress() {
		// The game is seeded with progress 5 so the reset has something to clear. The -1 default
		// in the last getInt makes the check fail if the key were removed rather than set to 0.
		Play.prefs().edit().putInt("PREF_LEVEL_OPEN", 5).commit();
		Play play = Play.toMenu();
		play.tap(160, 328);
		Scene options = play.scene();
		// In the options, y 268 toggles sound, y 328 toggles music and y 388 resets progress and
		// returns to the menu. The second music tap restarts the menu music.
		play.tap(160, 268);
		assertEquals("Sound off", Play.label(options.getChildByIndex(1)));
		assertFalse(Play.prefs().getBoolean("PREF_SOUND_ENABLE", true));
		play.tap(160, 328);
		assertEquals("Music off", Play.label(options.getChildByIndex(2)));
		assertFalse(play.playing("mMenuMusic"));
		play.tap(160, 328);
		assertEquals("Music on", Play.label(options.getChildByIndex(2)));
		assertTrue(play.playing("mMenuMusic"));
		play.tap(160, 388);
		assertTrue(play.scene() instanceof MenuScene);
		assertEquals(0, Play.prefs().getInt("PREF_LEVEL_OPEN", -1));
	}

	@Test
	public void backKeyWalksBackThroughTheScenes() {
		// Back walks from the game to the level select, then to the seasons, then to the menu.
		// From the options, back also returns to the menu, and back on the menu finishes the
		// activity.
		Play play = Play.toGame(0, 0, 0);
		play.back();
		assertTrue(play.scene() instanceof LevelScene);
		play.back();
		assertTrue(play.scene() instanceof SeasonScene);
		play.back();
		assertTrue(play.scene() instanceof MenuScene);
		play.tap(160, 328);
		play.back();
		assertTrue("options go back to the menu", play.scene() instanceof MenuScene);
		play.back();
		assertTrue(play.activity.isFinishing());
	}

	@Test
	public void pauseStopsTheMusicAndResumeShowsTheSceneAgain() {
		// Pausing stops the menu music. Resuming restarts it and keeps the menu scene.
		Play play = Play.toMenu();
		play.controller.pause();
		assertFalse(play.playing("mMenuMusic"));
		play.controller.resume();
		assertTrue(play.scene() instanceof MenuScene);
		assertTrue(play.playing("mMenuMusic"));
	}

	@Test
	public void progressAndSettingsLastBetweenRuns() {
		// The first run turns sound and music off, opens season 0 at (96, 224) and star 0 at (64,
		// 208), and drops one pair. It then destroys the activity. The second launch must read all
		// of this back from the preferences.
		Play first = Play.toMenu();
		first.tap(160, 328);
		first.tap(160, 268);
		first.tap(160, 328);
		first.back();
		first.tap(160, 268);
		first.tap(96, 224);
		first.tap(64, 208);
		first.swipeDown();
		first.idle(500);
		first.controller.pause().stop().destroy();

		Play second = Play.toMenu();
		assertFalse("music stays off", second.playing("mMenuMusic"));
		second.tap(160, 328);
		assertEquals("Sound off", Play.label(second.scene().getChildByIndex(1)));
		assertEquals("Music off", Play.label(second.scene().getChildByIndex(2)));
		second.back();
		second.tap(160, 268);
		second.tap(96, 224);
		// Star 1's lock is child 4 (2 + 2 * 1). (160, 208) below opens that star, at x 64 + 96 *
		// 1.
		assertFalse("level 2 is open", second.scene().getChildByIndex(4).isVisible());
		second.tap(160, 208);
		assertEquals("the score is kept", "00010", second.score());
	}

	@Test
	public void buyPromptOpensTheMarketPage() {
		Play play = Play.toMenu();
		// The prompt's title is the buy_message string. Clicking its positive button starts a VIEW
		// intent on the store page of the game's package.
		play.activity.showBuy();
		play.idle(10);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(play.activity.getString(com.game.and.tetris.hatris.free.R.string.buy_message),
				shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		play.idle(10);
		Intent intent = shadowOf(play.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.game.and.tetris.hatris", intent.getDataString());
	}

	/**
	 * An interruption fails the test with an AssertionError instead of being swallowed.
	 */
	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
