/*
 * Follows a launch in steps rather than with toMenu's single 3.5 s idle, so each stage can be
 * checked: the splash cover fading, the levels loaded while the splash stays, then the menu with
 * its music. It also checks that a pause during loading still ends on the menu.
 */
package com.game.and.tetris.hatris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.and.tetris.hatris.scenes.MenuScene;
import com.game.and.tetris.hatris.scenes.SplashScene;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the README's start command runs: the game from launch to its menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashFadesInThenTheLevelsLoadAndTheMenuPlaysItsMusic() {
		Play play = new Play();
		assertTrue(play.scene() instanceof SplashScene);
		Entity fade = play.scene().getChildByIndex(1);
		play.idle(500);
		assertTrue("the black cover fades away", fade.getAlpha() > 0.2f && fade.getAlpha() < 0.8f);

		play.idle(700);
		assertTrue("the splash stays while the scenes load", play.scene() instanceof SplashScene);
		// Reading level 35, the 36th line, shows that the whole file is loaded by 1.2 s.
		assertEquals("all 36 lines of levels.txt are read", 59f, play.activity.getLevel(35).getLevelSpeed(), 0f);

		play.idle(2300);
		assertTrue(play.scene() instanceof MenuScene);
		assertTrue(play.playing("mMenuMusic"));
		// Prints the menu and its three button labels to the test output.
		System.out.println("Showing " + play.scene().getClass().getSimpleName() + " with buttons "
				+ Play.label(play.scene().getChildByIndex(1)) + ", " + Play.label(play.scene().getChildByIndex(2))
				+ ", " + Play.label(play.scene().getChildByIndex(3)) + "; menu music playing");
	}

	@Test
	public void aPauseWhileTheSplashLoadsStillReachesTheMenu() {
		Play play = new Play();
		play.idle(300);
		// The pause and resume come at 300 ms, during the splash. 3.5 s more must still reach the
		// menu.
		play.controller.pause().resume();
		play.idle(3500);
		assertTrue(play.scene() instanceof MenuScene);
	}
}
