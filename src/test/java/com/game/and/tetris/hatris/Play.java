package com.game.and.tetris.hatris;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.game.and.tetris.hatris.models.Hat;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the game as a player does: launches it, lets time pass, touches the screen. */
final class Play {

	final ActivityController<MainActivityFree> controller;
	final MainActivityFree activity;

	Play() {
		controller = Robolectric.buildActivity(MainActivityFree.class).setup();
		activity = controller.get();
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
	}

	/** Launches the game and waits for the splash to give way to the menu. */
	static Play toMenu() {
		Play play = new Play();
		play.idle(3500);
		return play;
	}

	/** Launches with the given open level stored, and walks from the menu into a level. */
	static Play toGame(int progress, int season, int level) {
		prefs().edit().putInt("PREF_LEVEL_OPEN", progress).commit();
		Play play = toMenu();
		play.tap(160, 268);
		play.tap(96 + 128 * (season % 2), 224 + 128 * (season / 2));
		play.tap(64 + 96 * (level % 3), 208 + 96 * (level / 3));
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

	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** A swipe down on an empty part of the board, which drops the falling pair. */
	void swipeDown() {
		touch(MotionEvent.ACTION_DOWN, 40, 420);
		touch(MotionEvent.ACTION_MOVE, 40, 440);
		touch(MotionEvent.ACTION_UP, 40, 440);
	}

	/** The label of a text button, its first child. */
	static String label(Entity button) {
		return ((Text) button.getChildByIndex(0)).getText().toString();
	}

	/** The game scene's layer of hats. */
	ArrayList<Hat> hats() {
		ArrayList<Hat> hats = new ArrayList<Hat>();
		Entity layer = scene().getChildByIndex(1);
		for (int i = 0; i < layer.getChildCount(); i++) {
			hats.add((Hat) layer.getChildByIndex(i));
		}
		return hats;
	}

	/** The falling hat in a column, or null. */
	Hat falling(int column) {
		for (Hat hat : hats()) {
			if (hat.isMoving() && hat.getHatColumn() == column) {
				return hat;
			}
		}
		return null;
	}

	/** The digits the score display shows. */
	String score() {
		StringBuilder digits = new StringBuilder();
		Entity layer = scene().getChildByIndex(0);
		for (int i = 4; i < 9; i++) {
			digits.append(((AnimatedSprite) layer.getChildByIndex(i)).getCurrentTileIndex());
		}
		return digits.toString();
	}

	/** A private field of the game's own objects, such as one of the SoundMixer's tracks. */
	static <T> T field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			@SuppressWarnings("unchecked")
			T value = (T) field.get(owner);
			return value;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	boolean playing(String track) {
		return Play.<Music>field(activity.getSoundMixer(), track).isPlaying();
	}
}
