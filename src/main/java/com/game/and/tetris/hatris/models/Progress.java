/*
 * Holds the unlock counter, the selected season and level, the sound and music switches and the
 * current score. Values are loaded from private SharedPreferences when the object is built and
 * written back on save. Levels come in seasons of nine, so a global number is level + season*9,
 * and the counter splits back into season and level by division and remainder. The selected season
 * and level are not stored, so they start at 0 in each new instance.
 */
package com.game.and.tetris.hatris.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.game.and.tetris.hatris.constants.Game;

public class Progress {

	private Context mContext;
	private int mProgress;
	private int mCurrentSeason;
	private int mCurrentLevel;
	private boolean mSoundEnable;
	private boolean mMusicEnable;
	private int mCurrentScore;
	
	private boolean mSeasonBuy0=true;
	private boolean mSeasonBuy1=true;
	private boolean mSeasonBuy2=true;
	private boolean mSeasonBuy3=true;
	
	public Progress(Context _context){
		
		mContext=_context;
		loadProgress();
		
	}
	
	public void loadProgress(){
		getPreferences();
	}
	
	public void saveProgress(){
		setPreferences();
	}
	
	public void levelProcess(){
		
		// Only finishing the highest unlocked level opens the next one, e.g. season 1, level 2 is
		// number 11, so progress 11 becomes 12. Replaying an earlier level leaves progress
		// unchanged.
		if(mCurrentLevel+ mCurrentSeason*9  == mProgress){
			mProgress++;
		}
		
		setPreferences();
		
	}
	
	public void resetProgress(){
		
		mProgress=0;
		mCurrentLevel=0;
		mCurrentSeason=0;
		mCurrentScore=0;
		saveProgress();
		
	}
	/**
	 * Not saved here; it persists only on the next save. Afterwards getCurrentSeasonMax gives 3
	 * and getCurrentLevelMax gives 8.
	 */
	public void maxProgress(){
		
		mProgress=35;
		
	}
	
	public int getCurrentSeasonMax(){
		// Example: progress 20 gives season 20/9 = 2, and level 20%9 = 2 below.
		return mProgress / 9;
	}
	
	public int getCurrentLevelMax(){
		return mProgress % 9;
	}
	
	public int getCurrentLevelMax(int _season){
		 // For seasons before the highest one the result can exceed 8, e.g. progress 20 with
		 // season 0 gives 20. Later seasons give 0.
		 int mLvl=mProgress-_season*9;
		 if(mLvl<0){
			mLvl=0; 
		 }
		return mLvl;
	}
	
	public int getCurrentSeason() {
		return mCurrentSeason;
	}
	
	public void setCurrentSeason(int mCurrentSeason) {
		this.mCurrentSeason = mCurrentSeason;
	}
	
	public int getCurrentLevel() {
		return mCurrentLevel;
	}
	
	public int getCurrentLevelNumber() {
		return mCurrentLevel + mCurrentSeason * 9;
	}
	
	public void setCurrentLevel(int mCurrentLevel) {
		this.mCurrentLevel = mCurrentLevel;
	}
	
	public boolean isSoundEnable() {
		return mSoundEnable;
	}
	
	public void setSoundEnable(boolean mSoundEnable) {
		this.mSoundEnable = mSoundEnable;
	}
	
	public boolean isMusicEnable() {
		return mMusicEnable;
	}
	
	public void setMusicEnable(boolean mMusicEnable) {
		this.mMusicEnable = mMusicEnable;
	}
	
	public int getCurrentScore() {
		return mCurrentScore;
	}
	
	public void setCurrentScore(int mCurrentScore) {
		this.mCurrentScore = mCurrentScore;
	}
	
	private void getPreferences(){
		
		// First-run defaults: nothing unlocked, sound and music on, score 0.
		SharedPreferences prefs = mContext.getSharedPreferences(Game.SHARED_PREF,Context.MODE_PRIVATE);
		mProgress= prefs.getInt(Game.PREF_LEVEL_OPEN, 0);
		mSoundEnable=prefs.getBoolean(Game.PREF_SOUND_ENABLE, true);
		mMusicEnable=prefs.getBoolean(Game.PREF_MUSIC_ENABLE, true);
		mCurrentScore=prefs.getInt(Game.PREF_SCORE_CURRENT, 0);
		
	}
	
	private void setPreferences(){
	
		SharedPreferences prefs = mContext.getSharedPreferences(Game.SHARED_PREF,Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		
		edit.putInt(Game.PREF_LEVEL_OPEN, mProgress);
		edit.putBoolean(Game.PREF_SOUND_ENABLE, mSoundEnable);
		edit.putBoolean(Game.PREF_MUSIC_ENABLE, mMusicEnable);
		edit.putInt(Game.PREF_SCORE_CURRENT, mCurrentScore);
		
		// commit writes the values synchronously on the calling thread.
		edit.commit();
	}
	
	/** Buy or Not 
	 * @param _num season number 
	 * */
	public boolean getSeasonBuyStatus(int _num){
		// Any number outside 0 to 3 also returns true.
		switch(_num){
			case 0: return mSeasonBuy0;
			case 1: return mSeasonBuy1;
			case 2: return mSeasonBuy2;
			case 3: return mSeasonBuy3;
			default: return true;
		}
	}
}
