/*
 * A falling hat sprite moves down at a set speed through an AndEngine PhysicsHandler until it
 * reaches its column's landing line, then settles. Each frame, onManagedUpdate runs update. On
 * landing it snaps the hat to the line, adds it to the Board, asks the GameScene to clear matches
 * in that column, stops touch input and checks for a loss. While mIsTouching holds, shiftColumn
 * moves the hat one column sideways and drop speeds up its fall. A short tap rolls the hat through
 * the scene, and other touches are passed to the scene.
 */
package com.game.and.tetris.hatris.models;

import com.game.and.tetris.hatris.constants.Game;
import com.game.and.tetris.hatris.scenes.GameScene;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Hat extends Sprite {
	
	private GameScene mGameScene;
	
	/**Type of hat*/
	private int mHatType;
	
	/**Current hat column*/
	private int mCurrentColumn;
	
	/**Speed handeler*/
	private PhysicsHandler mMoveHandler;
	
	/**Speed of moving*/
	private float mHatSpeed;
	
	/**Moving status*/
	private boolean mIsMoving;
	
	/**Touch status*/
	private boolean mIsTouching;
	
	/**Touch coordinate XY*/
	private float mTouchX, mTouchY;
	
	 /**Touch delta XY*/
	private float mDeltaX, mDeltaY;
	
	/**Sprite coordinate XY*/
	private float mSpriteX, mSpriteY;
	
	/**Touch duration*/
	private long mClickTimer = 0;
	
	/**Touch status*/
	private boolean mTouchDown = false;
	
	/**Hat params*/
	private int mHatHeight;
	private int mHatConnect;
	
	public Hat(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager,GameScene _scene, int _type, float _speed) {
		
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		mHatSpeed=_speed;
		mGameScene=_scene;
		mHatType=_type;
		 
		// The scene's board must already exist, since the column is derived here from the spawn x.
		mCurrentColumn = mGameScene.getBoard().getColumn((int)pX); 
		
		mMoveHandler = new PhysicsHandler(this);
		registerUpdateHandler(mMoveHandler);
		mMoveHandler.setVelocity(0, mHatSpeed);
		
		mIsMoving = true;
		// Both flags start true: the hat falls and accepts shift and drop until it lands.
		mIsTouching=true;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);
		update();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
			 mClickTimer = System.currentTimeMillis();
		}
		
		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
			// A release within 100 ms of the press counts as a tap and rolls the hat instead of
			// being passed on; a gap of 0 ms does not count.
			if(System.currentTimeMillis() - mClickTimer  > 0 && System.currentTimeMillis() - mClickTimer  < 100 ){
				mGameScene.rollHat();
				return true; 
			}
		}
		// Other touches, including the press itself, go to the scene's own touch handling.
		mGameScene.touch(pSceneTouchEvent);
		return true;
	}
	
	public void moveHat(float _x,float _y){
		setPosition(_x, _y);
		// The column is recomputed from the new x, so later landing checks read the right stack.
		mCurrentColumn = mGameScene.getBoard().getColumn((int)getX());
	}
	
	private void update(){
		
		// mIsMoving makes this block run once. The line is read with this hat, so a matching top
		// type lets it sink into the overlap.
		if(mIsMoving==true && getY()>=mGameScene.getBoard().getBottomLine(this)){
			mMoveHandler.setVelocity(0, 0);
			mIsMoving=false;
			mIsTouching=false;
			// Snapping to the line removes any overshoot from the last frame step.
			setPosition(getX(), mGameScene.getBoard().getBottomLine(this));
			// The hat joins the column before destroyHats runs, so the clearing sees it, and
			// isLose is checked only after clearing.
			mGameScene.getBoard().addHat(this);
			unregisterUpdateHandler(mMoveHandler);
			mGameScene.destroyHats(mCurrentColumn);
			mGameScene.unregisterTouchArea(this);
			mGameScene.playSound(Game.SOUND_HAT_DROP);
			if(mGameScene.getBoard().isLose()){
				mGameScene.changeStatus(GameScene.STATUS_LOSE);
			}
		}
	}
	
	public void drop(){
		if(mIsTouching==true){
			mIsTouching=false;
			// A fixed fast fall. Clearing mIsTouching stops any further shift or second drop.
			mMoveHandler.setVelocityY(1600);
			mGameScene.playSound(Game.SOUND_HAT_DROP_FAST);
		}
	}
	
	public void shiftColumn(int _shift){
		
		if(mIsTouching==true){
			
			// The target is clamped to the board. A clamped shift that ends on the current column
			// fails the one-step test below, and the hat stays put.
			int mSetColumn=mCurrentColumn+_shift;
			if(mSetColumn>=mGameScene.getBoard().getColumnCount()){
				mSetColumn=mGameScene.getBoard().getColumnCount()-1;
			}
			if(mSetColumn<0){
				mSetColumn=0;
			}
			// Once the hat is past its own landing line, no shift is made and update is skipped.
			if(mGameScene.getBoard().getBottomLine(mCurrentColumn) < getY()){
				return;
			}
			// Only a one-column step is taken, and only while the hat is still above the
			// neighbour's landing line, so a taller stack next door blocks the move.
			if(Math.abs(mCurrentColumn-mSetColumn)==1 && mGameScene.getBoard().getBottomLine(mSetColumn)>getY()){
				mCurrentColumn=mSetColumn;
				setPosition(mGameScene.getBoard().getColumnX(mCurrentColumn),getY());
			}
			
			// Landing is rechecked at once, since the new column may stack higher.
			update();
			
		}
	}
	
	/**
	 * These overloads read the per-type tables in Game, so Column can get any type's overlap.
	 */
	public int getHatHeight(int _type){
		return Game.HAT_HEIGHT[_type];
	}
	
	public int getHatConnect(int _type){
		return Game.HAT_CONNECT[_type];
	}
	
	public int getHatHeight(){
		return Game.HAT_HEIGHT[mHatType];
	}
	
	public int getHatConnect(){
		return Game.HAT_CONNECT[mHatType];
	}
	
	public int getHatColumn(){
		return mCurrentColumn;
	}
	
	public int getHatType(){
		return mHatType;
	}
	
	public boolean isMoving(){
		return mIsMoving;
	}
	
	public boolean isTouching(){
		return mIsTouching;
	}
	
	/**
	 * Freezes the hat without landing it. It is not added to the board and its handler stays
	 * registered, so startMoving can resume it.
	 */
	public void stopMoving(){
		mMoveHandler.setVelocity(0, 0);
		mIsMoving=false;
		mIsTouching=false;
	}
	
	public void startMoving(float _speed){
		mHatSpeed = _speed;
		mMoveHandler.setVelocity(0, mHatSpeed);
		mIsMoving=true;
		mIsTouching=true;
	}

}
