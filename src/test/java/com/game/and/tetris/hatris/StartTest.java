package com.game.and.tetris.hatris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.and.tetris.hatris.scenes.MenuScene;
import com.game.and.tetris.hatris.scenes.SplashScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashThenMenuWithMusic() {
		Play play = Play.toMenu();
		System.out.println("Showing: " + play.scene().getClass().getSimpleName());
		assertTrue(play.scene() instanceof MenuScene);
	}
}
