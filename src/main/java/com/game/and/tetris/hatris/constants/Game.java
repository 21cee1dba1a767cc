/*
 * Constants shared across the game: the virtual screen size, per-index hat dimensions, scene ids,
 * preference keys, and the sound and music ids that SoundMixer maps to assets.
 */
package com.game.and.tetris.hatris.constants;

public class Game {

	/**
	 * Virtual resolution used for the camera and the resolution policy.
	 */
	public static final int SCREEN_WIDTH = 320;
	public static final int SCREEN_HEIGHT = 480;
	
	/**
	 * Parallel arrays of seven entries read by the same index; each HAT_CONNECT entry is smaller
	 * than the HAT_HEIGHT at its index, e.g. 23 against 30 at index 0.
	 */
	public static final int HAT_HEIGHT[] = {30,31,37,28,46,27,18};
	public static final int HAT_CONNECT[] = {23,21,32,18,39,18,14};
	
	// ----- Scenes
	public static final int SCENE_SPLASH = 0;
	/**
	 * Ids 0 to 4 must stay consecutive because the back key steps down by one; SCENE_OPTION sits
	 * outside that run and is mapped back to the menu explicitly.
	 */
	public static final int SCENE_MENU = 1;
	public static final int SCENE_SEASON = 2;
	public static final int SCENE_LEVEL = 3;
	public static final int SCENE_GAME = 4;
	public static final int SCENE_OPTION = 10;

	// ----- Progress ---------
	public static final String SHARED_PREF = "SHARED_PREF";
	public static final String PREF_SEASON0_OPEN = "PREF_SEASON0_OPEN";
	public static final String PREF_SEASON1_OPEN = "PREF_SEASON1_OPEN";
	public static final String PREF_SEASON2_OPEN = "PREF_SEASON2_OPEN";
	public static final String PREF_SEASON3_OPEN = "PREF_SEASON3_OPEN";
	public static final String PREF_LEVEL_OPEN = "PREF_LEVEL_OPEN";
	public static final String PREF_SCORE_CURRENT = "PREF_SCORE_CURRENT";
	public static final String PREF_MUSIC_ENABLE = "PREF_MUSIC_ENABLE";
	public static final String PREF_SOUND_ENABLE = "PREF_SOUND_ENABLE";
	
	// ----- Sounds -------------
	public static final int SOUND_CLICK = 0;
	public static final int SOUND_HAT_DROP = 1;
	public static final int SOUND_HAT_DROP_FAST = 2;
	public static final int SOUND_HAT_DESTROY = 3;
	public static final int SOUND_LEVEL_LOSE = 4;
	public static final int SOUND_LEVEL_WIN = 5;
	public static final int SOUND_HAT_ROLL = 6;
	
	// ----- Music ---------------
	public static final int MUSIC_MAIN_MENU = 1000;
	/**
	 * Music ids start at 1000 so they never collide with sound ids 0 to 6, since play and stop
	 * test both ranges with one int.
	 */
	public static final int MUSIC_GAME_WINTER = 1001;
	public static final int MUSIC_GAME_SPRING = 1002;
	public static final int MUSIC_GAME_SUMMER = 1003;
	public static final int MUSIC_GAME_AUTUMN = 1004; 
	
	
}
