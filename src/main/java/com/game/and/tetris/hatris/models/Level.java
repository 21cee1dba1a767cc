/*
 * Parses one comma-separated level line into fall speed, run length needed to clear, hat count to
 * win and a text field, keeping the default for any field the line omits.
 */
package com.game.and.tetris.hatris.models;

public class Level {

	/**
	 * Default params
	 */
	private float mLevelSpeed=24;
	private int mLevelHatNeed=3;
	private int mLevelHatWin=10;
	private String mLevelHatSat="";
	
	public Level(){
		
	}
	
	public Level(String _level){
		
		// Runs of commas act as one separator. For example, "40, 3, 12" gives speed 40, need 3 and
		// win 12, and leaves the text empty. A non-numeric field throws NumberFormatException.
		String[] mTempData = _level.split("[,]+");
		
		if(mTempData.length>0){
			mLevelSpeed=Float.parseFloat(mTempData[0].trim());
		}
		
		if(mTempData.length>1){
			mLevelHatNeed=Integer.parseInt(mTempData[1].trim());
		}
		
		if(mTempData.length>2){
			mLevelHatWin=Integer.parseInt(mTempData[2].trim());
		}
		
		if(mTempData.length>3){
			mLevelHatSat=mTempData[3].trim();
		}
		
	}
	
	public String getLevelHatSat(){
		return mLevelHatSat;
	}
	
	public float getLevelSpeed(){
		return mLevelSpeed;
	}
	
	public int getLevelHatNeed(){
		return mLevelHatNeed;
	}
	
	public int getLevelHatWin(){
		return mLevelHatWin;
	}
}
