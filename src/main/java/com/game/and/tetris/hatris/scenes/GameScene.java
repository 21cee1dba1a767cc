/*
 * Runs one level of a falling-pair matching game on an AndEngine scene. load() builds the font and
 * texture atlases, and create() attaches four layer entities, the season backgrounds, blinking win
 * and lose texts, a five-digit score display and a progress marker. reset() rebuilds the board
 * whenever the status is not STATUS_GAME, then calls update() to choose the season background,
 * pre-fill the board from the level string and spawn the first pair. Touch input drops or shifts
 * the falling pair, and each group cleared by destroyHats adds score and one progress step until
 * the level's win count switches to STATUS_WIN. Hat instances receive this scene in their
 * constructor, and score and level results are stored through the activity's user progress.
 */
package com.game.and.tetris.hatris.scenes;

import com.game.and.tetris.hatris.MainActivityFree;
import com.game.and.tetris.hatris.constants.Game;
import com.game.and.tetris.hatris.free.R;
import com.game.and.tetris.hatris.models.Board;
import com.game.and.tetris.hatris.models.Hat;
import com.game.and.tetris.hatris.models.Level;
import com.game.and.tetris.hatris.models.Progress;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Every call into the activity casts it to MainActivityFree, so the scene only works with that
 * activity type.
 */
public class GameScene extends Scene {

	/**
	 * These are indices of the child entities that create() attaches in order. getChildByIndex
	 * depends on that order, so the values must stay 0 to 3 and match LAYER_COUNT.
	 */
	private static final int			LAYER_BACKGROUND = 0;
	private static final int			LAYER_GAME = 1;
	private static final int			LAYER_PARTICLES = 2;
	private static final int			LAYER_MESSAGE = 3;
	private static final int			LAYER_COUNT = 4;
	
	/**
	 * These are the values of mGameStatus that touch() and changeStatus() switch on.
	 */
	public static final int				STATUS_GAME = 0;
	public static final int				STATUS_LOSE = 1;
	public static final int				STATUS_WIN = 2;
	public static final int				STATUS_PAUSE = 3;		// Pause

	/**
	 * All four backgrounds are attached to the background layer. update() hides them all and then
	 * shows only the one for the current season.
	 */
	private Sprite						mBackgroundSprite0;
	private Sprite						mBackgroundSprite1;
	private Sprite						mBackgroundSprite2;
	private Sprite						mBackgroundSprite3;
	
	// Touch control
	private boolean						mTouchEnable;			// Enable touch monitor
	private boolean						mTouchDown;				// True if touch down 
	private float						mTouchX;				// Current touch position
	private float						mTouchY;				// Current touch position
	/**
	 * These hold the finger's offset from the anchor at the previous move event. touch() can then
	 * judge each move step on its own, not only the total offset since the anchor.
	 */
	private float						mDeltaX;				// Delta of touch move for sensitive
	private float						mDeltaY;				// Delta of touch move
	
	private BaseGameActivity 			mGameActivity;
	private Camera						mGameCamera;
	private Board						mGameBoard;
	private ArrayList<Hat>				mHatList;
	/**
	 * Each new hat takes the next value as its tag. destroyHats and deleteHat find hats in the
	 * game layer by these tags, so a value must not be reused while its hat is attached. reset()
	 * never clears the counter, so tags keep rising across levels.
	 */
	private int							mObjectCounter;			// Tag summator
	/**
	 * Starts at -1, which is not STATUS_GAME, so the first reset() performs the full rebuild.
	 */
	private int							mGameStatus;			// Game status variable
	private int							mScoreMeter;			// Score counter
	private int							mCurrentSeason;			// Current background season 
	
	private BitmapTextureAtlas			mBackgroundTexture;		
	private BuildableBitmapTextureAtlas	mHatTextureAtlas;
	private BuildableBitmapTextureAtlas mProgressTextureAtlas; 
	private BuildableBitmapTextureAtlas mScoreTextureAtlas;
	private ITextureRegion				mBackgroundTextureRegion0;
	private ITextureRegion				mBackgroundTextureRegion1;
	private ITextureRegion				mBackgroundTextureRegion2;
	private ITextureRegion				mBackgroundTextureRegion3;
	private TiledTextureRegion			mHatTextureRegion;
	private TiledTextureRegion			mProgressTextureRegion;
	private TiledTextureRegion			mScoreTextureRegion;
	
	/**
	 * The preview pair sits at (25,32) and (73,32). Both are attached and registered as touch
	 * areas, but they join mHatList only when spawnElement moves them to the spawn row.
	 */
	private Hat							mHatNext0;				// Tail hat slot
	private Hat							mHatNext1;				// Tail hat slot
	
	private AnimatedSprite[]			mScoreChar;				// Score meter chars
	private AnimatedSprite				mProgressMarker;		// Progress meter marker
	
	/**
	 * mProgressMeter counts cleared groups. mProgressMeterMax is the level's hat-win count, and
	 * updateProgress scales the marker position between the two.
	 */
	private float						mProgressMeter;			// Progress status meter and its maximum
	private float						mProgressMeterMax;	
	
	private Text						mTextWin;				// Lose and win level texts
	private Text						mTextLose;
	private Font						mMessageFont;
	private ITexture					mMessageFontTexture;
	
	private boolean						needDestroy;
	private Level						mLevelParameters;
	
	/**
	 * Only state is set up here; no sprites are built. load() and create() must run before reset()
	 * or update(), which use the textures and sprites. The score starts from the saved progress,
	 * so it carries over between levels. reset() builds the Board with the same arguments, so both
	 * calls must change together.
	 */
	public GameScene(BaseGameActivity _activity, Camera _camera)
	{
		mGameActivity = _activity;
		mGameCamera = _camera;
		
		mHatList = new ArrayList<Hat>();
		mGameBoard = new Board(16,121,6*48,6*48,48,6);
		mGameStatus = -1;
		mHatNext0 = null;
		mHatNext1 = null;
		mScoreMeter = ((MainActivityFree)mGameActivity).getUserProgress().getCurrentScore();
		mProgressMeter = 0;
		mTouchEnable = true;
		mLevelParameters = ((MainActivityFree)mGameActivity).getLevel(((MainActivityFree)mGameActivity).getUserProgress().getCurrentLevelNumber());
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * The score is clamped to 99999 because only five digit sprites exist. The string is
	 * left-padded with zeros, and each character minus 48 (the code of '0') gives its tile index 0
	 * to 9. For example, 1234 becomes "01234", which sets the tiles 0, 1, 2, 3, 4. The method
	 * saves progress on every call and needs mScoreChar from create().
	 */
	private void updateScore(int _score)
	{
		mScoreMeter = _score;
		if(mScoreMeter > 99999) 
		{
			mScoreMeter = 99999;
		}
		String mScore = "" + mScoreMeter;
		int mLength = mScore.length();
		// The bound uses mLength, which is taken before padding, because mScore.length() grows
		// with each added zero.
		for(int i=0;i<5-mLength;i++)
		{
			mScore = "0" + mScore;
		}
		for(int i=0;i<mScore.length();i++)
		{
			mScoreChar[i].setCurrentTileIndex(mScore.charAt(i)-48);
		}
		((MainActivityFree)mGameActivity).getUserProgress().setCurrentScore(mScoreMeter);
		((MainActivityFree)mGameActivity).getUserProgress().saveProgress();
	}
	
	/**
	 * The meter is clamped to the maximum and then mapped linearly onto the x range from 150 to
	 * 312 minus the marker width. For example, with a marker 32 wide, a maximum of 10 and progress
	 * 5, the stop is 280 and the position is 150 + (130/10)*5 = 215. Reaching the maximum switches
	 * to STATUS_WIN and reports the level through levelProcess().
	 */
	private void updateProgress(float _progress)
	{
		mProgressMeter = _progress;
		
		if(mProgressMeter > mProgressMeterMax)
		{
			mProgressMeter = mProgressMeterMax;
		}
		
		float mLineStart = 150;
		float mLineStop = 312 - mProgressMarker.getWidth();
		float mPosition = mLineStart + ((mLineStop-mLineStart)/mProgressMeterMax)*mProgressMeter;
		mProgressMarker.setX(mPosition);
		
		if(mProgressMeter >= mProgressMeterMax)
		{
			changeStatus(GameScene.STATUS_WIN);
			((MainActivityFree)mGameActivity).getUserProgress().levelProcess();
		}
	}
	
	/**
	 * The method does nothing while a level is in play. Otherwise it restores the saved score,
	 * removes every hat and the preview pair, builds a new list and board, and reloads the level
	 * parameters.
	 */
	@Override
	public void reset()
	{
		if(mGameStatus != GameScene.STATUS_GAME)
		{
			mScoreMeter = ((MainActivityFree)mGameActivity).getUserProgress().getCurrentScore();
			
			for(int i=0;i<mHatList.size();i++)
			{
				// Hats are detached by their tag and stop taking touches. The preview pair is
				// handled separately, because it is not yet in mHatList.
				getChildByIndex(GameScene.LAYER_GAME).detachChild(mHatList.get(i).getTag());
				unregisterTouchArea(mHatList.get(i));
			}
			
			getChildByIndex(GameScene.LAYER_GAME).detachChild(mHatNext0);
			getChildByIndex(GameScene.LAYER_GAME).detachChild(mHatNext1);
			unregisterTouchArea(mHatNext0);
			unregisterTouchArea(mHatNext1);
			mHatNext0 = null;
			mHatNext1 = null;
			
			mHatList = new ArrayList<Hat>();
			mGameBoard = new Board(16,121,6*48,6*48,48,6);
			
			mLevelParameters = ((MainActivityFree)mGameActivity).getLevel(((MainActivityFree)mGameActivity).getUserProgress().getCurrentLevelNumber());
			// The status must be STATUS_GAME before update(), because update() calls
			// spawnElement(), which only acts in that status. mProgressMeterMax must be set before
			// update() because updateProgress divides by it.
			changeStatus(GameScene.STATUS_GAME);
			mProgressMeterMax = mLevelParameters.getLevelHatWin();
			update();
			mProgressMeter = 0;
			mProgressMeterMax = mLevelParameters.getLevelHatWin();
		}
	}
	
	/**
	 * The method acts only while playing and when no hat in mHatList reports isTouching(), so a
	 * new pair never starts while one is active. The preview pair is moved to columns 2 and 3 on
	 * the spawn row, started at the level speed, tagged and added to mHatList. fillHats() then
	 * creates the next preview. If no preview exists yet, one is made first.
	 */
	public void spawnElement()
	{
		if((mGameStatus == GameScene.STATUS_GAME) && (!isTouchElement()))
		{
			if(mHatNext0 == null)
			{
				fillHats();
			}
			
			mHatNext0.moveHat(mGameBoard.getColumnX(2),mGameBoard.getSpawnedY());
			mHatNext0.startMoving(mLevelParameters.getLevelSpeed());
			mHatList.add(mHatNext0);
			mHatList.get(mHatList.size()-1).setTag(mObjectCounter);
			mObjectCounter ++;
			
			mHatNext1.moveHat(mGameBoard.getColumnX(3),mGameBoard.getSpawnedY());
			mHatNext1.startMoving(mLevelParameters.getLevelSpeed());
			mHatList.add(mHatNext1);
			mHatList.get(mHatList.size()-1).setTag(mObjectCounter);
			mObjectCounter ++;
			
			fillHats();
		}		
	}
	
	/**
	 * The method builds a new preview pair of random types 0 to 6; truncating Math.random()*7
	 * matches the seven tiles of hat_tiles.png. The shared tiled region's current tile is set just
	 * before each Hat is built with it. Both hats get touch registration but are not added to
	 * mHatList.
	 */
	private void fillHats()
	{
		int mHatType = (int)(Math.random()*7.0);
		mHatTextureRegion.setCurrentTileIndex(mHatType);
		mHatNext0 = new Hat(25,32,mHatTextureRegion,mGameActivity.getVertexBufferObjectManager(),this,mHatType, mLevelParameters.getLevelSpeed());
		mHatNext0.startMoving(mLevelParameters.getLevelSpeed());
		mHatNext0.stopMoving();
		getChildByIndex(GameScene.LAYER_GAME).attachChild(mHatNext0);	
		registerTouchArea(mHatNext0);
		
		mHatType = (int)(Math.random()*7.0);
		mHatTextureRegion.setCurrentTileIndex(mHatType);
		mHatNext1 = new Hat(73,32,mHatTextureRegion,mGameActivity.getVertexBufferObjectManager(),this,mHatType, mLevelParameters.getLevelSpeed());
		mHatNext1.startMoving(mLevelParameters.getLevelSpeed());
		mHatNext1.stopMoving();
		getChildByIndex(GameScene.LAYER_GAME).attachChild(mHatNext1);
		registerTouchArea(mHatNext1);
	}
	
	/**
	 * For every touching hat, the target column must lie in 0 to columnCount-1. The column's
	 * bottom line must also not be less than the hat's y, so the shift is refused when the stack
	 * there already reaches higher than the hat. For example, shifting by -1 from column 0 gives
	 * -1 and is rejected. When no hat is touching, the method returns true.
	 */
	public boolean isShiftEnable(int _shift)
	{
		for(int i=0;i<mHatList.size();i++)
		{
			if(mHatList.get(i).isTouching())
			{
				int mTestColumn = mHatList.get(i).getHatColumn() + _shift;
				
				if((mTestColumn < 0) || (mTestColumn >= getBoard().getColumnCount()))
				{
					return false;
				}
				
				if((getBoard().getBottomLine(mTestColumn) < mHatList.get(i).getY()))
				{
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Returns true as soon as any hat in mHatList reports isTouching(). spawnElement and
	 * destroyHats use it to hold back a new pair.
	 */
	public boolean isTouchElement()
	{
		for(int i=0;i<mHatList.size();i++)
		{
			if(mHatList.get(i).isTouching())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a new list of the touching hats in mHatList order. rollHat relies on that order for
	 * the first two.
	 */
	public ArrayList<Hat> getTouchElement()
	{
		ArrayList<Hat> mRet = new ArrayList<Hat>();
		for(int i=0;i<mHatList.size();i++)
		{
			if(mHatList.get(i).isTouching())
			{
				mRet.add(mHatList.get(i));
			}
		}
		return mRet;
	}
	
	/**
	 * Must run after load(), since the sprites and texts use its regions and font.
	 */
	public void create()
	{	
		// Create layers of scene
		for(int i=0;i<GameScene.LAYER_COUNT;i++)
		{
			attachChild(new Entity());
		}
		
		// Create background and attach to layers
		setBackground(new Background(0,0,0));
		
		mBackgroundSprite0 = new Sprite(0,0,mBackgroundTextureRegion0,mGameActivity.getVertexBufferObjectManager());
		mBackgroundSprite1 = new Sprite(0,0,mBackgroundTextureRegion1,mGameActivity.getVertexBufferObjectManager());
		mBackgroundSprite2 = new Sprite(0,0,mBackgroundTextureRegion2,mGameActivity.getVertexBufferObjectManager());
		mBackgroundSprite3 = new Sprite(0,0,mBackgroundTextureRegion3,mGameActivity.getVertexBufferObjectManager());

		getChildByIndex(GameScene.LAYER_BACKGROUND).attachChild(mBackgroundSprite0);
		getChildByIndex(GameScene.LAYER_BACKGROUND).attachChild(mBackgroundSprite1);
		getChildByIndex(GameScene.LAYER_BACKGROUND).attachChild(mBackgroundSprite2);
		getChildByIndex(GameScene.LAYER_BACKGROUND).attachChild(mBackgroundSprite3);

		// The scene listener passes every event to touch() and consumes it. Area binding keeps
		// move and up events going to the touch area that received the down event.
		setOnSceneTouchListener(new IOnSceneTouchListener(){
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				touch(pSceneTouchEvent);
				return true;
			}});
		setTouchAreaBindingOnActionDownEnabled(true);
		
		// Messages are centered on a 320x480 screen
		mTextLose = new Text(0, 0,mMessageFont,mGameActivity.getString(R.string.level_lose),mGameActivity.getVertexBufferObjectManager());
		mTextLose.setPosition(160 - mTextLose.getWidth()/2,240 - mTextLose.getHeight()/2);
		// Every 0.5 s this timer toggles the text's visibility, but only while its tag is 1.
		// changeStatus sets the tag to 1 on the message to show and to 0 on the other.
		mTextLose.registerUpdateHandler(new TimerHandler(0.5f,true,new ITimerCallback() {	
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				if(mTextLose.getTag() == 1)
				{
					if(mTextLose.isVisible())
					{
						mTextLose.setVisible(false);
					}
					else
					{
						mTextLose.setVisible(true);
					}
				}
			}
		}));
		getChildByIndex(GameScene.LAYER_MESSAGE).attachChild(mTextLose);
		
		mTextWin = new Text(0, 0,mMessageFont,mGameActivity.getString(R.string.level_win),mGameActivity.getVertexBufferObjectManager());
		mTextWin.setPosition(160 - mTextWin.getWidth()/2,240 - mTextWin.getHeight()/2);
		mTextWin.registerUpdateHandler(new TimerHandler(0.5f,true,new ITimerCallback() {	
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				if(mTextWin.getTag() == 1)
				{
					if(mTextWin.isVisible())
					{
						mTextWin.setVisible(false);
					}
					else
					{
						mTextWin.setVisible(true);
					}
				}
			}
		}));
		getChildByIndex(GameScene.LAYER_MESSAGE).attachChild(mTextWin);
		// The whole message layer stays hidden until changeStatus reports a win or a loss.
		getChildByIndex(GameScene.LAYER_MESSAGE).setVisible(false);
		
		mScoreChar = new AnimatedSprite[5];
		for(int i=0;i<mScoreChar.length;i++)
		{
			// The digits are placed 32 px apart, at x = 152, 184, 216, 248 and 280.
			mScoreChar[i] = new AnimatedSprite(152+(i*32),20,mScoreTextureRegion,mGameActivity.getVertexBufferObjectManager());
			mScoreChar[i].setCurrentTileIndex(0);
			getChildByIndex(GameScene.LAYER_BACKGROUND).attachChild(mScoreChar[i]);
		}
		
		// The starting x of 180 is replaced by updateProgress, which positions the marker from the
		// meter.
		mProgressMarker = new AnimatedSprite(180,57,mProgressTextureRegion,mGameActivity.getVertexBufferObjectManager());
		mProgressMarker.setCurrentTileIndex(0);
		getChildByIndex(GameScene.LAYER_BACKGROUND).attachChild(mProgressMarker);
	}
	
	/**
	 * Touches are ignored while mTouchEnable is false, which covers the 3 s after a win or loss.
	 * During play, a down event sets the anchor and clears the step offsets.
	 */
	public void touch(TouchEvent pSceneTouchEvent)
	{
		if(mTouchEnable)
		{
			switch (mGameStatus)
			{
				case GameScene.STATUS_GAME:
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						mTouchDown = true;
						mTouchX = pSceneTouchEvent.getX();
						mTouchY = pSceneTouchEvent.getY();
						
						mDeltaX = 0;
						mDeltaY = 0;
					}
					
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						mTouchDown = false;
					}
						
					if((pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) && (mTouchDown))
					{
						float cx = pSceneTouchEvent.getX() - mTouchX;
						float cy = pSceneTouchEvent.getY() - mTouchY;
					
						// A move step of more than 10 px down with under 4 px of sideways drift
						// counts as a swipe. It calls drop() on every hat, re-anchors, and the
						// break leaves the switch.
						if((cy-mDeltaY) > 10 && (Math.abs(cx-mDeltaX) < 4))
						{
							mTouchX = pSceneTouchEvent.getX();
							mTouchY = pSceneTouchEvent.getY();
							
							for(int i=0;i<mHatList.size();i++)
							{
								mHatList.get(i).drop();
							}
							break;
						}
						
						mDeltaY = cy;
						mDeltaX = cx;
						
						// The cast applies to cx*1.3 before the integer division by tile size.
						// With a tile of 48, cx=40 gives 52/48 = 1 column, while cx=30 gives 39/48
						// = 0. The anchor moves only after a real shift, so small moves keep
						// adding up until they reach a column.
						int mShift = (int) (cx * 1.3f) / getBoard().getTileSize();
						if((mShift != 0) && isShiftEnable(mShift))
						{
							mTouchX = pSceneTouchEvent.getX();
							mTouchY = pSceneTouchEvent.getY();
							
							for(int i=0;i<mHatList.size();i++)
							{
								mHatList.get(i).shiftColumn(mShift);
							}
							
						}
					}	
					break;
				// After a win or a loss, lifting the finger returns to the level scene.
				case GameScene.STATUS_LOSE:
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						((MainActivityFree)mGameActivity).setScene(Game.SCENE_LEVEL);
					}
					break;
				case GameScene.STATUS_WIN:
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						((MainActivityFree)mGameActivity).setScene(Game.SCENE_LEVEL);
					}
					break;
			}
		}
	}
	
	/**
	 * The asset base paths are static settings of the factories, so they are set right before each
	 * group of assets is created. The message font is 48 px in opaque red (ARGB 0xFFFF0000).
	 */
	public void load()
	{
		FontFactory.setAssetBasePath("font/");
		
		mMessageFontTexture = new BitmapTextureAtlas(mGameActivity.getTextureManager(),256,256,TextureOptions.BILINEAR);
		mMessageFont = FontFactory.createFromAsset(mGameActivity.getFontManager(),mMessageFontTexture,mGameActivity.getAssets(),"Plok.ttf",48,true,0xFFFF0000);
		mMessageFont.load();
		
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Each background occupies one 512x512 quadrant of the 1024x1024 atlas.
		mBackgroundTexture = new BitmapTextureAtlas(mGameActivity.getTextureManager(),1024,1024,TextureOptions.BILINEAR);
		mBackgroundTextureRegion0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTexture, mGameActivity, "game_background_0.png", 0, 0);
		mBackgroundTextureRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTexture, mGameActivity, "game_background_1.png", 512, 0);
		mBackgroundTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTexture, mGameActivity, "game_background_2.png", 0, 512);
		mBackgroundTextureRegion3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTexture, mGameActivity, "game_background_3.png", 512, 512);
		mBackgroundTexture.load();
		
		mHatTextureAtlas = new BuildableBitmapTextureAtlas(mGameActivity.getTextureManager(),512,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mHatTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mHatTextureAtlas, mGameActivity, "hat_tiles.png", 7, 1);		
		try {
			mHatTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			mHatTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {}
		
		mProgressTextureAtlas = new BuildableBitmapTextureAtlas(mGameActivity.getTextureManager(),256,64,TextureOptions.BILINEAR);
		// The progress marker has four tiles. update() selects a tile by the season number 0 to 3.
		mProgressTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mProgressTextureAtlas, mGameActivity, "progress_tiles.png", 4, 1);		
		try {
			mProgressTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			mProgressTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {}

		mScoreTextureAtlas = new BuildableBitmapTextureAtlas(mGameActivity.getTextureManager(),512,64,TextureOptions.BILINEAR);
		// The score font has ten tiles, one per digit, in the order updateScore indexes them.
		mScoreTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mScoreTextureAtlas, mGameActivity, "score_font.png", 10, 1);		
		try {
			mScoreTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			mScoreTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {}
	}

	/**
	 * Reloads the level and season, then shows the matching background and starts its music; a
	 * season outside 0 to 3 leaves every background hidden. It redraws the score, moves the marker
	 * to the start and tints it by season. It then pre-fills the board from the level string and
	 * spawns the first pair. It expects mProgressMeterMax to be set and the status to be
	 * STATUS_GAME.
	 */
	public void update()
	{
		mLevelParameters = ((MainActivityFree)mGameActivity).getLevel(((MainActivityFree)mGameActivity).getUserProgress().getCurrentLevelNumber());
		Progress mUserProgress = ((MainActivityFree) mGameActivity).getUserProgress();
		mCurrentSeason = mUserProgress.getCurrentSeason();
		
		mBackgroundSprite0.setVisible(false);
		mBackgroundSprite1.setVisible(false);
		mBackgroundSprite2.setVisible(false);
		mBackgroundSprite3.setVisible(false);
		
		// Show the season background and start its music
		switch (mCurrentSeason)
		{
			case 0:
				mBackgroundSprite0.setVisible(true);
				((MainActivityFree)mGameActivity).getSoundMixer().play(Game.MUSIC_GAME_SPRING);
				break;
			case 1:
				mBackgroundSprite1.setVisible(true);
				((MainActivityFree)mGameActivity).getSoundMixer().play(Game.MUSIC_GAME_SUMMER);
				break;
			case 2:
				mBackgroundSprite2.setVisible(true);
				((MainActivityFree)mGameActivity).getSoundMixer().play(Game.MUSIC_GAME_AUTUMN);
				break;
			case 3:
				mBackgroundSprite3.setVisible(true);
				((MainActivityFree)mGameActivity).getSoundMixer().play(Game.MUSIC_GAME_WINTER);
				break;
		}
		
		updateScore(mScoreMeter);
		updateProgress(0.0f);
		mProgressMarker.setCurrentTileIndex(mCurrentSeason);
				
		fillHats(mLevelParameters);
		spawnElement();
		mHatNext0.startMoving(mLevelParameters.getLevelSpeed());
		mHatNext0.stopMoving();
		mHatNext1.startMoving(mLevelParameters.getLevelSpeed());
		mHatNext1.stopMoving();
	}

	public Board getBoard()
	{
		return mGameBoard;
	}
	
	public void finish()
	{
		((MainActivityFree)mGameActivity).setScene(Game.SCENE_MENU);
	}

	/**
	 * Asks the board to complete column _col with the level's hat-need count and receives the tags
	 * of the hats to remove. Any non-empty result adds 5 points and one progress step once per
	 * call, whatever the count. The progress step can switch to STATUS_WIN, which then blocks the
	 * closing spawnElement. Clearing mTouchDown makes a held finger lift and press again before
	 * moves act.
	 */
	public void destroyHats(int _col)
	{
		ArrayList<Integer> mDestroyHat = getBoard().complete(_col, mLevelParameters.getLevelHatNeed());
		mTouchDown = false;
		 
		if(mDestroyHat.size() > 0)
		{
			playSound(Game.SOUND_HAT_DESTROY);
			updateScore(mScoreMeter+5);
			updateProgress(mProgressMeter+1.0f);
		}
		
		for(int i=0;i<mDestroyHat.size();i++)
		{
			// Each tag is taken to name a Hat attached to the game layer. Its position and tile
			// seed the particle burst.
			Hat mHat = (Hat) getChildByIndex(GameScene.LAYER_GAME).getChildByTag(mDestroyHat.get(i));
			PointParticleEmitter mDestroyHatParticleEmitter = new PointParticleEmitter(mHat.getX(),mHat.getY());

			mHatTextureRegion.setCurrentTileIndex(mHat.getHatType());
			ITextureRegion mTile = mHatTextureRegion.getTextureRegion(mHat.getHatType());
						
		    // The system emits 60 particles a second, up to 8 at once, each using the hat's own
		    // tile.
		    final SpriteParticleSystem mDestroyHatParticlesSystem = new SpriteParticleSystem(mDestroyHatParticleEmitter, 60, 60, 8, mTile, mGameActivity.getVertexBufferObjectManager());
			mDestroyHatParticlesSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(0.8f, 0.8f, 0.8f));
			mDestroyHatParticlesSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(0.5f));
			// Particles fade from 0.8 to 0 and shrink from 1 to 0 over their first 0.5 s, while
			// moving at random speeds within ±64 px/s.
			mDestroyHatParticlesSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 0.5f, 0.8f, 0));
			mDestroyHatParticlesSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-64, 64, -64f, 64f));
			mDestroyHatParticlesSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 0.5f, 1, 0));
			getChildByIndex(GameScene.LAYER_PARTICLES).attachChild(mDestroyHatParticlesSystem);
			
			// This one-shot timer detaches the system after 0.45 s and unregisters itself, so no
			// handler piles up.
			registerUpdateHandler(new TimerHandler(0.45f, new ITimerCallback() {
				  @Override
				  public void onTimePassed(final TimerHandler pTimerHandler) {
					  getChildByIndex(GameScene.LAYER_PARTICLES).detachChild(mDestroyHatParticlesSystem);
					  unregisterUpdateHandler(pTimerHandler);
				  }
			  }));
			deleteHat(mDestroyHat.get(i));
		}
		
		if(!isTouchElement())
		{
			spawnElement();
		}
	}
	
	/**
	 * Hides the hat with this tag and stops its touch input. It stays attached and in mHatList,
	 * and an unknown tag does nothing.
	 */
	public void deleteHat(int _tag)
	{
		if(getChildByIndex(GameScene.LAYER_GAME).getChildByTag(_tag) != null)
		{
			getChildByIndex(GameScene.LAYER_GAME).getChildByTag(_tag).setVisible(false);
			unregisterTouchArea((ITouchArea)getChildByIndex(GameScene.LAYER_GAME).getChildByTag(_tag));
		}
	}

	/**
	 * Swaps the positions of the first two touching hats only when their types differ, then plays
	 * a sound. With fewer than two touching hats, nothing happens.
	 */
	public void rollHat()
	{
		ArrayList<Hat> mTemp = getTouchElement();
		float x,y;
		if((mTemp.size() > 1) && (mTemp.get(0).getHatType() != mTemp.get(1).getHatType()))
		{
			x = mTemp.get(0).getX();
			y = mTemp.get(0).getY();
			mTemp.get(0).moveHat(mTemp.get(1).getX(),mTemp.get(1).getY());
			mTemp.get(1).moveHat(x,y);	
			
			playSound(Game.SOUND_HAT_DROP_FAST);
		}
	}
	
	/**
	 * STATUS_GAME hides the message layer. STATUS_LOSE and STATUS_WIN play a sound, choose which
	 * text blinks, show the layer and lock touch briefly. Any other value is only stored.
	 */
	public void changeStatus(int _status)
	{
		mGameStatus = _status;
		
		switch (mGameStatus)
		{
			case GameScene.STATUS_GAME:
				// Disable all messages
				getChildByIndex(GameScene.LAYER_MESSAGE).setVisible(false);
				break;
			case GameScene.STATUS_LOSE:			
				playSound(Game.SOUND_LEVEL_LOSE);
				
				// The other text is hidden explicitly because its blink timer stops toggling once
				// its tag is 0, and it could otherwise stay visible from an earlier result.
				mTextWin.setVisible(false);
				mTextLose.setTag(1);
				mTextWin.setTag(0);
				getChildByIndex(GameScene.LAYER_MESSAGE).setVisible(true);
				stopTouching();
				break;
			case GameScene.STATUS_WIN:				
				playSound(Game.SOUND_LEVEL_WIN);
				
				mTextLose.setVisible(false);
				mTextLose.setTag(0);
				mTextWin.setTag(1);
				getChildByIndex(GameScene.LAYER_MESSAGE).setVisible(true);
				stopTouching();
				break;
		}
	}
	
	/**
	 * Disables touch and stops every moving hat. A 3 s one-shot timer then turns touch back on.
	 * Until it does, even the ACTION_UP that would leave the scene is ignored.
	 */
	private void stopTouching()
	{		
		mTouchEnable = false;
		
		for(int i=0;i<mHatList.size();i++)
		{
			if(mHatList.get(i).isMoving())
			{
				mHatList.get(i).stopMoving();
			}
		}
		
		registerUpdateHandler(new TimerHandler(3.0f, new ITimerCallback() {
		  @Override
		  public void onTimePassed(final TimerHandler pTimerHandler) {
			  mTouchEnable = true;
			  unregisterUpdateHandler(pTimerHandler);
		  }
	  }));
	}

	public void playSound(int _sound)
	{
		((MainActivityFree)mGameActivity).getSoundMixer().play(_sound);
	}
	
	/**
	 * Reads the level's hat string from left to right. A digit places a hat of that type in the
	 * current column, '_' skips a column, and 'r' places a random type. Other characters are
	 * ignored. Each hat lands on the board's bottom line, is added to the board and mHatList, and
	 * is attached. For example, with 6 columns, "01_2r3" fills columns 0, 1, 3, 4 and 5 and leaves
	 * column 2 empty.
	 */
	public void fillHats(Level _level)
	{
		int mColumnMeter = 0;
		int mHatType;
		String mLevelData = _level.getLevelHatSat();
		
		for(int i=0;i<mLevelData.length();i++)
		{
			char mChar = mLevelData.charAt(i);
			
			if((mChar >= '0') && (mChar <= '9'))
			{
				mHatType = Integer.parseInt("" + mChar);
				mHatTextureRegion.setCurrentTileIndex(mHatType);
				
				Hat mBottomHat = new Hat(25,32,mHatTextureRegion,mGameActivity.getVertexBufferObjectManager(),this,mHatType, mLevelParameters.getLevelSpeed());
				mBottomHat.stopMoving();	// Don't show moving hats!
				mHatList.add(mBottomHat);
				mHatList.get(mHatList.size()-1).setTag(mObjectCounter);
				mObjectCounter ++;
				
				mBottomHat.moveHat(mGameBoard.getColumnX(mColumnMeter),0);
				mBottomHat.moveHat(mGameBoard.getColumnX(mColumnMeter),mGameBoard.getBottomLine(mBottomHat));

				// The hat is registered with the board before the next character, so a later 'r'
				// in the same column sees it through getTopHatType.
				mGameBoard.addHat(mBottomHat);
				getChildByIndex(GameScene.LAYER_GAME).attachChild(mBottomHat);
				
				mColumnMeter ++;
			}
			else if(mChar == '_')
			{
				mColumnMeter ++;
			}
			else if (mChar == 'r')
			{
				mHatType = (int)(Math.random() * 7.0);
				
				// The type is re-rolled until it differs from the column's top hat, so a random
				// hat never lands directly on its own type. Six of the seven values pass, so the
				// loop ends quickly.
				while(mGameBoard.getTopHatType(mColumnMeter) == mHatType)
				{
					mHatType = (int)(Math.random() * 7.0);
				}
				
				mHatTextureRegion.setCurrentTileIndex(mHatType);
				
				Hat mBottomHat = new Hat(25,32,mHatTextureRegion,mGameActivity.getVertexBufferObjectManager(),this,mHatType, mLevelParameters.getLevelSpeed());
				mBottomHat.stopMoving();	// Don't show moving hats!
				mHatList.add(mBottomHat);
				mHatList.get(mHatList.size()-1).setTag(mObjectCounter);
				mObjectCounter ++;
				
				mBottomHat.moveHat(mGameBoard.getColumnX(mColumnMeter),0);
				mBottomHat.moveHat(mGameBoard.getColumnX(mColumnMeter),mGameBoard.getBottomLine(mBottomHat));

				mGameBoard.addHat(mBottomHat);
				getChildByIndex(GameScene.LAYER_GAME).attachChild(mBottomHat);
				
				mColumnMeter ++;
			}
				
			// After the last column, the counter wraps to 0, so further characters stack a new row
			// on top.
			if(mColumnMeter >= mGameBoard.getColumnCount())
			{
				mColumnMeter = 0;
			}
		}		
	}
	
}
