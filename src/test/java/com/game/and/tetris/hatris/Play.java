package com.game.and.tetris.hatris;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives the game as a player does: launches it, lets time pass, touches the screen. */
final class Play {

	final ActivityController<MainActivityFree> controller;
	final MainActivityFree activity;

	private Play() {
		controller = Robolectric.buildActivity(MainActivityFree.class).setup();
		activity = controller.get();
	}

	/** Launches the game and waits for the splash to give way to the menu. */
	static Play toMenu() {
		Play play = new Play();
		play.idle(3500);
		return play;
	}

	void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	Scene scene() {
		return activity.getEngine().getScene();
	}

	/** The view the engine draws into and takes touches from. */
	View screen() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Sends a touch at a point in camera units (320x480), scaled to the view. */
	void touch(int action, float x, float y) {
		View screen = screen();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action,
				x * screen.getWidth() / 320f, y * screen.getHeight() / 480f, 0);
		screen.dispatchTouchEvent(event);
		event.recycle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(20);
	}

	/** Taps the middle of an entity with a size. */
	void tap(Entity button, float width, float height) {
		tap(button.getSceneX() + width / 2, button.getSceneY() + height / 2);
	}
}
