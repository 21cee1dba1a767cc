/*
 * Lays out a row of equal-width columns in pixel space and keeps one Column per tile, turning each
 * column's stacked height into the y at which a falling hat must stop. Callers map an x to a
 * column with getColumn, ask getBottomLine for the landing y, then use addHat and complete to
 * record and clear stacks. isLose checks every column against the board height.
 */
package com.game.and.tetris.hatris.models;

import java.util.ArrayList;

public class Board {

	private int mStartX; 
    private int mStartY;
    
	private int mWidth; 
    private int mHeight;
    
    private int mTilesCount;
    private int mTileSize;
    
	private Column[] mGameColumn;
    
    public Board(int _x,int _y,int _w,int _h,int _tile,int _count){
    	
    	mStartX= _x; 
        mStartY= _y;
        
    	mWidth= _w; 
        mHeight= _h;
        
        mTilesCount= _count;
        mTileSize= _tile;
        
        mGameColumn= new Column[mTilesCount];
        for(int i=0;i<mTilesCount;i++){
        	mGameColumn[i]=new Column();
        }
    }
    
    /**
     * Landing y on an empty column is the top of the last tile row, e.g. start 100, height 800,
     * tile 80 gives 820.
     */
    public int getBottomLine(){
    	return mStartY + mHeight - mTileSize; 
    }
    
    public int getBottomLine(int _col){
    	return mStartY + mHeight - mTileSize - mGameColumn[_col].getHeight(null);
    }
    
    /**
     * Passing the hat lets the column subtract its overlap when the hat matches the top type, so a
     * matching hat gets a larger landing y.
     */
    public int getBottomLine(Hat _hat){
    	return mStartY + mHeight - mTileSize - mGameColumn[_hat.getHatColumn()].getHeight(_hat);
    }
    
    public int getBottomLine(Hat _hat,int _col){
    	return mStartY + mHeight - mTileSize - mGameColumn[_col].getHeight(_hat);
    }
    
    public int getTiledRandomX(){
    	// Picks a column index in [0, mTilesCount) and returns that column's left x.
    	return mStartX + mTileSize * (int)(Math.random() * mTilesCount);
    }
    
    public int getTopHatType(int _col){
    	return mGameColumn[_col].getTopHatType();
    }
    
    public int getSpawnedY(){
    	return mStartY - mTileSize;
    }
    
    public int getTileSize(){
    	return mTileSize;
    }
    
    public int getColumn(int _x){
    	// Integer division maps any x inside a tile to that tile, e.g. start 40, tile 80, x 200
    	// gives (200-40)/80 = 2.
    	return (_x - mStartX)/mTileSize;
    }
    
    public int getColumnCount(){
    	return mTilesCount;
    }
    
    public int getColumnX(int _column){
    	return mStartX + mTileSize * _column;
    }
    
    public void addHat(Hat _hat){
    	mGameColumn[_hat.getHatColumn()].addHat(_hat);
    }
    
    public boolean isLose(){
    	for(int i=0; i<mTilesCount;i++){
    		// Stack height in pixels is compared against the full board height.
    		if(mGameColumn[i].getHeight(null)>=mHeight){
    			return true;
    		}
    	}
    	return false;
    }
    
    public ArrayList<Integer> complete(int _col,int _count){
    	// Takes the first run of at least _count same-type hats, removes those hats by tag and
    	// returns their tags; the list is empty when no run qualifies.
    	ArrayList<Integer> mTemp=mGameColumn[_col].completeElement(_count);
    	mGameColumn[_col].deleteHat(mTemp);
    	return mTemp;
    }
}
