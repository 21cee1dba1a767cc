/*
 * Runs the game's Android activity on AndEngine: a splash scene is shown first, one second later
 * the level list and the menu, season, level, game and option scenes are loaded, the splash fades,
 * and two seconds after that the menu appears. Every scene change goes through setScene, which
 * records the Game.SCENE_* id in mCurrentScene, picks the music and refreshes the target scene;
 * the back key and onResumeGame both reuse that id. The activity also owns the SoundMixer and
 * Progress, exposed through getters, and SoundMixer reads Progress through getUserProgress on each
 * play and stop.
 */
package com.game.and.tetris.hatris;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.game.and.tetris.hatris.constants.Game;
import com.game.and.tetris.hatris.extension.SoundMixer;
import com.game.and.tetris.hatris.free.R;
import com.game.and.tetris.hatris.models.Level;
import com.game.and.tetris.hatris.models.Progress;
import com.game.and.tetris.hatris.scenes.GameScene;
import com.game.and.tetris.hatris.scenes.LevelScene;
import com.game.and.tetris.hatris.scenes.MenuScene;
import com.game.and.tetris.hatris.scenes.OptionScene;
import com.game.and.tetris.hatris.scenes.SeasonScene;
import com.game.and.tetris.hatris.scenes.SplashScene;
import com.game.and.tetris.hatris.utils.StaticUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

public class MainActivityFree extends BaseGameActivity {

	private SplashScene mSplashScene;
	private MenuScene mMenuScene;
	private SeasonScene mSeasonScene;
	private LevelScene mLevelScene;
	private GameScene mGameScene;
	private OptionScene mOptionScene;

	/**
	 * Levels in the line order of levels.txt, so index n holds line n+1; the list is created in
	 * realLoadScene.
	 */
	private ArrayList<Level> mLevels;

	/**
	 * Id of the scene on screen; setScene and the back key change it, and onResumeGame re-enters
	 * it.
	 */
	private int mCurrentScene = Game.SCENE_SPLASH;

	protected Camera mMainCamera;

	private SoundMixer mSoundMixer;

	private Progress mUserProgress;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// This is the first engine callback, so the shared Progress and SoundMixer are created
		// here; the mixer only stores the activity now and loads its assets in realLoadScene, once
		// the engine's managers exist. RatioResolutionPolicy scales the 320x480 virtual screen
		// while keeping its aspect ratio.
		mMainCamera = new Camera(0, 0, Game.SCREEN_WIDTH, Game.SCREEN_HEIGHT);
		mUserProgress = new Progress(this);
		mSoundMixer = new SoundMixer(this);

		EngineOptions engineOption = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(
						Game.SCREEN_WIDTH, Game.SCREEN_HEIGHT), mMainCamera);

		// Without both flags the engine's sound and music managers handed to SoundMixer.load are
		// not available.
		engineOption.getAudioOptions().setNeedsSound(true);
		engineOption.getAudioOptions().setNeedsMusic(true);

		return engineOption;
	}

	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		// Only the splash resources are loaded here, so the first scene can be shown before the
		// heavier loading in realLoadScene.
		mSplashScene = new SplashScene(this, mMainCamera);
		mSplashScene.load();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		mSplashScene.create();
		pOnCreateSceneCallback.onCreateSceneFinished(mSplashScene);

	}

	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		

		// Later changes to mCurrentScene start from the splash value.
		setScene(Game.SCENE_SPLASH);
		
		// Load the remaining scenes once, one second after the splash is shown
		mEngine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback()  
		    {  
		        public void onTimePassed(final TimerHandler pTimerHandler)  
		        {  
		        	realLoadScene();
		        }  
		    }));  
		
		pOnPopulateSceneCallback.onPopulateSceneFinished();

		
	}
	
	public void realLoadScene(){
		// Each line of levels.txt becomes one Level; on an IOException the levels read so far are
		// kept and the scene loading still goes on.
		mLevels = new ArrayList<Level>();
		BufferedReader mLevelReader = StaticUtils
				.getReaderFromAssets(this, "levels.txt");
		try {
			String mRead;
			while ((mRead = mLevelReader.readLine()) != null) {
				mLevels.add(new Level(mRead));
			}
			mLevelReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Every scene loads its resources before any scene is created, with the sound assets
		// loaded in between.
		mMenuScene = new MenuScene(this, mMainCamera);
		mMenuScene.load();

		mSeasonScene = new SeasonScene(this, mMainCamera);
		mSeasonScene.load();

		mLevelScene = new LevelScene(this, mMainCamera);
		mLevelScene.load();

		mGameScene = new GameScene(this, mMainCamera);
		mGameScene.load();

		mOptionScene = new OptionScene(this, mMainCamera);
		mOptionScene.load();

		mSoundMixer.load(mEngine.getSoundManager(), mEngine.getMusicManager());

		mMenuScene.create();
		mSeasonScene.create();
		mLevelScene.create();
		mGameScene.create();
		mOptionScene.create();
		
		mSplashScene.fadeOut(2);
		
		// Switch to the menu once the splash has faded out
		mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback()  
	    {  
	        public void onTimePassed(final TimerHandler pTimerHandler)  
	        {  
	        	setScene(Game.SCENE_MENU);
	        }  
	    }));  
	}

	@Override
	public synchronized void onPauseGame() {
		// Each of the five music tracks is stopped while paused; sound effects are left alone.
		super.onPauseGame();
		mSoundMixer.stop(Game.MUSIC_MAIN_MENU);
		mSoundMixer.stop(Game.MUSIC_GAME_WINTER);
		mSoundMixer.stop(Game.MUSIC_GAME_SPRING);
		mSoundMixer.stop(Game.MUSIC_GAME_SUMMER);
		mSoundMixer.stop(Game.MUSIC_GAME_AUTUMN);
	}

	@Override
	public synchronized void onResumeGame() {
		// Re-entering the recorded scene restarts the menu music for the menu-type scenes, and for
		// SCENE_GAME it also resets the game scene.
		super.onResumeGame();
		setScene(mCurrentScene);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean returnValue = true;

		// Back steps one scene id down: option returns to menu, otherwise the id drops by one, so
		// game (4) goes to level (3), and menu (1) reaching splash (0) closes the activity.
		// Repeated events are ignored, so a held key moves only one step.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			if (mCurrentScene == Game.SCENE_OPTION)
				mCurrentScene = Game.SCENE_MENU;
			else
				mCurrentScene--;
			if (mCurrentScene == Game.SCENE_SPLASH)
				finish();
			else
				setScene(mCurrentScene);
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;

	}

	/**
	 * Each case chooses the music, and the season, level and option scenes are refreshed through
	 * update before they are shown.
	 */
	public void setScene(int _scene) {
		mCurrentScene = _scene;
		switch (_scene) {
		case Game.SCENE_SPLASH:
			mEngine.setScene(mSplashScene);
			break;
		case Game.SCENE_MENU:
			mSoundMixer.play(Game.MUSIC_MAIN_MENU);
			mEngine.setScene(mMenuScene);
			break;
		case Game.SCENE_SEASON:
			mSoundMixer.play(Game.MUSIC_MAIN_MENU);
			mSeasonScene.update();
			mEngine.setScene(mSeasonScene);
			break;
		// Back from the game lands here, so all season tracks are stopped and the game scene is
		// paused.
		case Game.SCENE_LEVEL:
			mSoundMixer.play(Game.MUSIC_MAIN_MENU);
			mLevelScene.update();
			mEngine.setScene(mLevelScene);
			mSoundMixer.stop(Game.MUSIC_GAME_WINTER);
			mSoundMixer.stop(Game.MUSIC_GAME_SPRING);
			mSoundMixer.stop(Game.MUSIC_GAME_SUMMER);
			mSoundMixer.stop(Game.MUSIC_GAME_AUTUMN);
			mGameScene.changeStatus(GameScene.STATUS_PAUSE);
			break;
		// Entering the game stops the menu music and resets the game scene every time.
		case Game.SCENE_GAME:
			mSoundMixer.stop(Game.MUSIC_MAIN_MENU);
			mGameScene.reset();
			mEngine.setScene(mGameScene);
			break;
		case Game.SCENE_OPTION:
			mSoundMixer.play(Game.MUSIC_MAIN_MENU);
			mOptionScene.update();
			mEngine.setScene(mOptionScene);
			break;
		}
	}

	public void exit() {
		finish();
	}

	public SoundMixer getSoundMixer() {
		return mSoundMixer;
	}

	public Progress getUserProgress() {
		return mUserProgress;
	}
	
	public void resetGame(){
		// Saving right after the reset makes the cleared progress persist.
		mUserProgress.resetProgress();
		mUserProgress.saveProgress();
	}

	public void setUserProgress(Progress mUserProgress) {
		// SoundMixer fetches progress through getUserProgress on every call, so a replacement
		// applies from the next play or stop.
		this.mUserProgress = mUserProgress;
	}

	public Level getLevel(int _num) {
		// Out-of-range numbers yield a fresh Level instead of an exception: with 3 levels loaded,
		// getLevel(3) and getLevel(-1) both return new Level().
		if (mLevels.size() > _num && _num >=0)
			return mLevels.get(_num);
		else
			return new Level();
	}
	
	public void showBuy(){
		// Android dialogs must be built on the UI thread, while this may be called from the
		// engine's thread.
		runOnUiThread(new Runnable() {
			  @Override
			  public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivityFree.this);
				builder.setTitle(getString(R.string.buy_message))
				  .setCancelable(true)
				  .setPositiveButton(getString(R.string.buy_message_yes), new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int id) {
				  		// Opens the app's store page through an ACTION_VIEW intent on a market
				  		// URI.
				  		Intent intent = new Intent(Intent.ACTION_VIEW);
				  		intent.setData(Uri.parse("market://details?id=com.game.and.tetris.hatris"));
				  		startActivity(intent);
				      }
				  });
				  AlertDialog alert = builder.create();
				  alert.show();
			  }
			});
	}
}
