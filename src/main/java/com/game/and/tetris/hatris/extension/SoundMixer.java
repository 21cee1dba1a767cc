/*
 * Loads the game's seven sound effects and five looping music tracks from assets and plays or
 * stops them by the Game sound and music ids. load must run with the engine's SoundManager and
 * MusicManager before play or stop, because the fields stay null until then. Each play and stop
 * casts the stored activity to MainActivityFree and reads the user's sound and music switches from
 * its Progress, so a settings change applies on the next call.
 */
package com.game.and.tetris.hatris.extension;

import com.game.and.tetris.hatris.MainActivityFree;
import com.game.and.tetris.hatris.constants.Game;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.ui.activity.BaseGameActivity;

public class SoundMixer {

	
	// ===========================================================
	// Sound
	// ===========================================================
	
	private Sound mButtonClickSound;
	/**
	 * Set by load; if one asset fails, it and the ones after it in the same try block stay null.
	 */
	private Sound mHatDropSound; 
	private Sound mHatDropFastSound;
	private Sound mHatDestroySound;
	private Sound mLevelLoseSound;
	private Sound mLevelWinSound;
	private Sound mHatRollSound;
	
		
	// ===========================================================
	// Music
	// ===========================================================
	
	private Music mMenuMusic;
	private Music mGameWinterMusic;
	private Music mGameSpringMusic;
	private Music mGameSummerMusic;
	private Music mGameAutumnMusic;
	
	
	// ===========================================================
	// Variables
	// ===========================================================
	
	private BaseGameActivity mGameActivity;

	private boolean mUserMusic;
	private boolean mUserSound;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public SoundMixer(BaseGameActivity _activity) {
		// Only the activity is stored; no asset is loaded until load.
		mGameActivity = _activity;
	}

	public void load(SoundManager _sound, MusicManager _music) {

		// SOUND

		SoundFactory.setAssetBasePath("sfx/");

		// setAssetBasePath is static, so the "sfx/" prefix applies to every later SoundFactory
		// call in the process.
		try {
			mButtonClickSound = SoundFactory.createSoundFromAsset(_sound,
					mGameActivity, "button_click.ogg");
			mHatDropSound = SoundFactory.createSoundFromAsset(_sound,
					mGameActivity, "drop_hat.ogg");
			mHatDropFastSound = SoundFactory.createSoundFromAsset(_sound,
					mGameActivity, "drop_hat_fast.ogg");
			mHatDestroySound = SoundFactory.createSoundFromAsset(_sound,
					mGameActivity, "destroy_hat.ogg");
			mLevelLoseSound = SoundFactory.createSoundFromAsset(_sound,
					mGameActivity, "level_lose.ogg");
			mLevelWinSound = SoundFactory.createSoundFromAsset(_sound,
					mGameActivity, "level_win.ogg");
			mHatRollSound = SoundFactory.createSoundFromAsset(_sound,
					mGameActivity, "roll_hat.ogg");
		} catch (IOException e) {
			
		}

		// MUSIC
		MusicFactory.setAssetBasePath("mfx/");
		// An IOException ends this block silently, leaving the failed track and the ones after it
		// null.
		try {
			mMenuMusic = MusicFactory.createMusicFromAsset(_music, mGameActivity,
					"music_menu.ogg");
			mMenuMusic.setLooping(true);
			
			mGameWinterMusic = MusicFactory.createMusicFromAsset(_music, mGameActivity,
					"music_winter.ogg");
			mGameWinterMusic.setLooping(true); 
			
			mGameSpringMusic = MusicFactory.createMusicFromAsset(_music, mGameActivity,
					"music_spring.ogg");
			mGameSpringMusic.setLooping(true); 
			
			mGameSummerMusic = MusicFactory.createMusicFromAsset(_music, mGameActivity,
					"music_summer.ogg");
			mGameSummerMusic.setLooping(true); 
			
			mGameAutumnMusic = MusicFactory.createMusicFromAsset(_music, mGameActivity,
					"music_autam.ogg");
			mGameAutumnMusic.setLooping(true); 
			
		} catch (IOException e) {

		}
		 // The master volume of 0.2 scales every track handled by this MusicManager, not only
		 // those loaded here.
		 _music.setMasterVolume(0.2f);
	}

	public void play(int _sound) {
		// Both switches run on every call, but the id ranges don't overlap, so only one can match:
		// play(1000) with sound on and music off finds no effect in the first switch and skips the
		// second, so nothing plays.
		if ( ((MainActivityFree)mGameActivity).getUserProgress().isSoundEnable())
		switch(_sound){
			case Game.SOUND_CLICK:
				mButtonClickSound.play();
				break;
			case Game.SOUND_HAT_DROP:
				mHatDropSound.play();
				break;
			case Game.SOUND_HAT_DROP_FAST:
				mHatDropFastSound.play();
				break;
			case Game.SOUND_HAT_DESTROY:
				mHatDestroySound.play();
				break;
			case Game.SOUND_LEVEL_LOSE:
				mLevelLoseSound.play();
				break;
			case Game.SOUND_LEVEL_WIN:
				mLevelWinSound.play();
				break;
			case Game.SOUND_HAT_ROLL:
				mHatRollSound.play();
				break;
		}
		if ( ((MainActivityFree)mGameActivity).getUserProgress().isMusicEnable())
		switch(_sound){
			case Game.MUSIC_MAIN_MENU:				
				mMenuMusic.play();
				break;
			case Game.MUSIC_GAME_WINTER:				
				mGameWinterMusic.play();
				break;
			case Game.MUSIC_GAME_SPRING:				
				mGameSpringMusic.play();
				break;
			case Game.MUSIC_GAME_SUMMER:				
				mGameSummerMusic.play();
				break;
			case Game.MUSIC_GAME_AUTUMN:				
				mGameAutumnMusic.play();
				break;
		}
	}

	public void stop(int _sound) {
		// Effects are stopped only while sound is enabled, and SOUND_HAT_ROLL has no case here, so
		// stop(6) does nothing.
		if ( ((MainActivityFree)mGameActivity).getUserProgress().isSoundEnable())
			switch(_sound){
				case Game.SOUND_CLICK:
					mButtonClickSound.stop();
					break;
				case Game.SOUND_HAT_DROP:
					mHatDropSound.stop();
					break;
				case Game.SOUND_HAT_DROP_FAST:
					mHatDropFastSound.stop();
					break;
				case Game.SOUND_HAT_DESTROY:
					mHatDestroySound.stop();
					break;
				case Game.SOUND_LEVEL_LOSE:
					mLevelLoseSound.stop();
					break;
				case Game.SOUND_LEVEL_WIN:
					mLevelWinSound.stop();
					break;
			}
		// Music is stopped regardless of the sound setting; musicStop only acts if it is playing
		switch(_sound){
			case Game.MUSIC_MAIN_MENU:				
				musicStop(mMenuMusic);
				break;
			case Game.MUSIC_GAME_WINTER:				
				musicStop(mGameWinterMusic);
				break;
			case Game.MUSIC_GAME_SPRING:				
				musicStop(mGameSpringMusic);
				break;
			case Game.MUSIC_GAME_SUMMER:				
				musicStop(mGameSummerMusic);
				break;
			case Game.MUSIC_GAME_AUTUMN:				
				musicStop(mGameAutumnMusic);
				break;
		}
	}

	

	// ===========================================================
	// Private
	// ===========================================================
	
	private void musicStop(Music _music){
		// Pausing and rewinding instead of stopping keeps the Music object usable for the next
		// play(); a track that is not playing, or not loaded yet, is left as it is.
		if (_music != null && _music.isPlaying()){
			_music.pause();
			_music.seekTo(0);
		}
	}
	
}
