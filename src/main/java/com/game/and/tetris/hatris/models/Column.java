/*
 * Keeps the ordered stack of hats in one board column, bottom first, and tracks the type of the
 * top hat. Height adds each hat's height but subtracts an overlap wherever a hat sits on one of
 * the same type, so matching hats nest. completeElement finds a run to clear, deleteHat removes it
 * by tag, and the top type is then recomputed.
 */
package com.game.and.tetris.hatris.models;

import java.util.ArrayList;

public class Column {

	private ArrayList<Hat> mHatLink;
	
	private int mTopHatType;
	
	public Column(){
		mHatLink = new ArrayList<Hat>(); 
		// -1 marks an empty column; hat types index the Game tables, so they cannot be -1.
		mTopHatType=-1;
	}
	
	/**
	 * Example: two stacked hats of a type with height 60 and connect 20 give 60+60-20 = 100. A
	 * non-null _hat matching the top type also subtracts its own connect, allowing for the overlap
	 * it will make.
	 */
	public int getHeight(Hat _hat){
		
		int mTempHeight=0;
		
		for(int i=0;i<mHatLink.size();i++){
			
			mTempHeight+=mHatLink.get(i).getHatHeight();
			if(i!=0){
				if(mHatLink.get(i).getHatType()==mHatLink.get(i-1).getHatType()){
					mTempHeight-=mHatLink.get(i).getHatConnect(mHatLink.get(i).getHatType());
				}
			}
		}
		
		if(_hat!=null && mTopHatType==_hat.getHatType()){
			mTempHeight-=_hat.getHatConnect();
		}
		
		return mTempHeight;
	}

	public void addHat(Hat _hat){
		mTopHatType=_hat.getHatType();
		mHatLink.add(_hat);
	}
	
	/**
	 * Scans bottom to top, tracking the current run of equal types. The check at the end of each
	 * pass catches a run that completes on the last hat. Example: types A,B,B,B with _count 3
	 * returns the tags at indexes 1 to 3.
	 */
	public ArrayList<Integer> completeElement(int _count){

		ArrayList<Integer> mRet=new ArrayList<Integer>();
		int mIndexStart=0;
		int mIndexStop=0;
		int mIndexLength=0;
		int mCurrentType=-1;
		for(int i=0;i<mHatLink.size();i++){
			if(mCurrentType ==mHatLink.get(i).getHatType()){
				mIndexStop=i;
				mIndexLength++;
				
			}else{		
				if(mIndexLength>=_count){
					for(int j=mIndexStart;j<=mIndexStop;j++){
						mRet.add(mHatLink.get(j).getTag());
					}
					return mRet;
				}
				mCurrentType = mHatLink.get(i).getHatType();
				mIndexStart=i;
				mIndexStop=i;
				mIndexLength=1;
			}
			
			if(mIndexLength>=_count){
				for(int j=mIndexStart;j<=mIndexStop;j++){
					mRet.add(mHatLink.get(j).getTag());
				}
				return mRet;
			}
		}
		return mRet;
	}
	
	public void deleteHat(ArrayList<Integer> _hat){
		for(int i=0;i<_hat.size();i++){
			for(int j=0;j<mHatLink.size();j++){
				// Each requested tag removes at most one hat, the lowest one carrying that tag.
				if(mHatLink.get(j).getTag()==_hat.get(i)){
					mHatLink.remove(j);
					break;
				}
			}
		}
		
		// The top type is refreshed after removal, and an emptied column goes back to -1.
		if(mHatLink.size()==0){
			mTopHatType=-1;
		}else{
			mTopHatType=mHatLink.get(mHatLink.size()-1).getHatType();
		}
	}
	
	public int getTopHatType(){
		return mTopHatType;
	}
}
