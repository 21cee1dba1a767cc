/*
 * Builds and drives the season-selection menu: four season buttons in a 2x2 grid, each with a lock
 * image over it, a full-screen background and two centred text lines. The methods must run in
 * order: load() fills the texture regions and font, create() builds the sprites from them, and
 * update() reads the user's progress to decide which buttons take touches and which locks stay
 * visible. Since create() never registers touch areas, no button responds until update() has run.
 * A click on an unlocked button either opens the level scene for that season or, if the season is
 * not bought, asks the activity to show the purchase screen.
 */
package com.game.and.tetris.hatris.scenes;

import com.game.and.tetris.hatris.MainActivityFree;
import com.game.and.tetris.hatris.constants.Game;
import com.game.and.tetris.hatris.free.R;
import com.game.and.tetris.hatris.models.Progress;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class SeasonScene extends Scene {
	private BaseGameActivity mGameActivity;
	private Camera mGameCamera;

	private BitmapTextureAtlas mBackgroundTexture, mButtonsTexture;
	private ITextureRegion mBackgroundTextureRegion;
	private ITextureRegion mButtonsHoldMenu0, mButtonsHoldMenu1, mButtonsHoldMenu2, mButtonsHoldMenu3;
	private ITextureRegion mButtonsPushMenu0, mButtonsPushMenu1, mButtonsPushMenu2, mButtonsPushMenu3;
	private ITextureRegion mLock;
	private ButtonSprite mButtonMenu0, mButtonMenu1, mButtonMenu2, mButtonMenu3;
	private Sprite mSpriteLock0, mSpriteLock1, mSpriteLock2, mSpriteLock3;
	private ITexture mMenuFontTexture;
	private Font mMenuFont;
	/**
	 * Highest unlocked season index, copied from the user's progress each time update() runs.
	 */
	private int mCurrentSeason;

	public SeasonScene(BaseGameActivity _activity, Camera _camera) {
		mGameActivity = _activity;
		mGameCamera = _camera;
	}

	/**
	 * Requires load() to have run first, because every sprite and text here uses the regions and
	 * font it creates.
	 */
	public void create() {
		// background
		setBackground(new Background(1.0f, 1.0f, 1.0f));
		attachChild(new Sprite(0.0f, 0.0f, mBackgroundTextureRegion, mGameActivity.getVertexBufferObjectManager()));

		// create season 1 button
		mButtonMenu0 = new ButtonSprite(32.0f, 160.0f, mButtonsHoldMenu0, mButtonsPushMenu0, mGameActivity.getVertexBufferObjectManager());
		mButtonMenu0.setTag(0);
		mButtonMenu0.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The activity must be a MainActivityFree or this cast throws when the button is
				// clicked. A bought season is stored as current before the scene switch, so the
				// level scene can read it.
				if (((MainActivityFree) mGameActivity).getUserProgress().getSeasonBuyStatus(0)) {
					((MainActivityFree) mGameActivity).getUserProgress().setCurrentSeason(0);
					((MainActivityFree) mGameActivity).setScene(Game.SCENE_LEVEL);
					((MainActivityFree) mGameActivity).getSoundMixer().play(Game.SOUND_CLICK);
					
				} else {
					((MainActivityFree) mGameActivity).showBuy();
				}
			}
		});
		attachChild(mButtonMenu0);

		// create season 2 button
		mButtonMenu1 = new ButtonSprite(160.0f, 160.0f, mButtonsHoldMenu1, mButtonsPushMenu1, mGameActivity.getVertexBufferObjectManager());
		mButtonMenu1.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (((MainActivityFree) mGameActivity).getUserProgress().getSeasonBuyStatus(1)) {
					((MainActivityFree) mGameActivity).getUserProgress().setCurrentSeason(1);
					((MainActivityFree) mGameActivity).setScene(Game.SCENE_LEVEL);
					((MainActivityFree) mGameActivity).getSoundMixer().play(Game.SOUND_CLICK);
					
				} else {
					((MainActivityFree) mGameActivity).showBuy();
				}
			}
		});
		attachChild(mButtonMenu1);

		// create season 3 button
		mButtonMenu2 = new ButtonSprite(32.0f, 288.0f, mButtonsHoldMenu2, mButtonsPushMenu2, mGameActivity.getVertexBufferObjectManager());
		mButtonMenu2.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (((MainActivityFree) mGameActivity).getUserProgress().getSeasonBuyStatus(2)) {
					((MainActivityFree) mGameActivity).getUserProgress().setCurrentSeason(2);
					((MainActivityFree) mGameActivity).setScene(Game.SCENE_LEVEL);
					((MainActivityFree) mGameActivity).getSoundMixer().play(Game.SOUND_CLICK);
					
				} else {
					((MainActivityFree) mGameActivity).showBuy();
				}
			}
		});
		attachChild(mButtonMenu2);

		// create season 4 button
		mButtonMenu3 = new ButtonSprite(160.0f, 288.0f, mButtonsHoldMenu3, mButtonsPushMenu3, mGameActivity.getVertexBufferObjectManager());
		mButtonMenu3.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (((MainActivityFree) mGameActivity).getUserProgress().getSeasonBuyStatus(3)) {
					((MainActivityFree) mGameActivity).getUserProgress().setCurrentSeason(3);
					((MainActivityFree) mGameActivity).setScene(Game.SCENE_LEVEL);
					((MainActivityFree) mGameActivity).getSoundMixer().play(Game.SOUND_CLICK);
				} else {
					((MainActivityFree) mGameActivity).showBuy();
				}
			}
		});
		attachChild(mButtonMenu3);

		// create locks
		mSpriteLock0 = new Sprite(mButtonMenu0.getX(), mButtonMenu0.getY(),
				mLock, mGameActivity.getVertexBufferObjectManager());
		mSpriteLock1 = new Sprite(mButtonMenu1.getX(), mButtonMenu1.getY(),
				mLock, mGameActivity.getVertexBufferObjectManager());
		mSpriteLock2 = new Sprite(mButtonMenu2.getX(), mButtonMenu2.getY(),
				mLock, mGameActivity.getVertexBufferObjectManager());
		mSpriteLock3 = new Sprite(mButtonMenu3.getX(), mButtonMenu3.getY(),
				mLock, mGameActivity.getVertexBufferObjectManager());

		attachChild(mSpriteLock0);
		attachChild(mSpriteLock1);
		attachChild(mSpriteLock2);
		attachChild(mSpriteLock3);

		// create top text
		Text mTextTop = new Text(0, 0, mMenuFont, mGameActivity.getString(R.string.season_top),
				mGameActivity.getVertexBufferObjectManager());
		mTextTop.setHorizontalAlign(HorizontalAlign.CENTER);
		// Centres by half the spare width, e.g. screen 320 and text 200 wide gives x = 60; the
		// width is only known once the Text has been built with its string.
		mTextTop.setPosition((Game.SCREEN_WIDTH - mTextTop.getWidth()) / 2, 14);
		attachChild(mTextTop);
		// create bottom text
		Text mTextBottom = new Text(0, 0, mMenuFont, mGameActivity.getString(R.string.season_bottom),
				mGameActivity.getVertexBufferObjectManager());
		mTextBottom.setHorizontalAlign(HorizontalAlign.CENTER);
		mTextBottom.setPosition((Game.SCREEN_WIDTH - mTextBottom.getWidth()) / 2, 86);

		attachChild(mTextBottom);

		// Keeps the move and up events of a touch going to the button that got the down event,
		// which the button needs to report a click.
		setTouchAreaBindingOnActionDownEnabled(true);

	}

	/**
	 * Call after create() and again whenever progress changes.
	 */
	public void update() {
		Progress mUserProgress = ((MainActivityFree) mGameActivity).getUserProgress();
		// U boji sesona i zakljucavanje
		mCurrentSeason = mUserProgress.getCurrentSeasonMax();

		// Every button is removed and every lock shown first, so each call starts from a fully
		// locked state; this also keeps a button from being registered twice across repeated
		// calls.
		unregisterTouchArea(mButtonMenu0);
		unregisterTouchArea(mButtonMenu1);
		unregisterTouchArea(mButtonMenu2);
		unregisterTouchArea(mButtonMenu3);

		mSpriteLock0.setVisible(true);
		mSpriteLock1.setVisible(true);
		mSpriteLock2.setVisible(true);
		mSpriteLock3.setVisible(true);

		// A maximum of n unlocks buttons 0 through n: for example 1 enables buttons 0 and 1 and
		// leaves locks 2 and 3 showing. A value below 0 leaves all four locked, and anything above
		// 3 unlocks all four.
		if (mCurrentSeason > -1) {
			registerTouchArea(mButtonMenu0);
			mSpriteLock0.setVisible(false);
		}
		if (mCurrentSeason > 0) {
			registerTouchArea(mButtonMenu1);
			mSpriteLock1.setVisible(false);
		}
		if (mCurrentSeason > 1) {
			registerTouchArea(mButtonMenu2);
			mSpriteLock2.setVisible(false);
		}
		if (mCurrentSeason > 2) {
			registerTouchArea(mButtonMenu3);
			mSpriteLock3.setVisible(false);
		}
	}

	public void load() {
		// Load font
		FontFactory.setAssetBasePath("font/");
		mMenuFontTexture = new BitmapTextureAtlas(mGameActivity.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR);
		// Font size 38, antialiased and white, rendered into its own 256x256 atlas.
		mMenuFont = FontFactory.createFromAsset(mGameActivity.getFontManager(), mMenuFontTexture,
				mGameActivity.getAssets(), "Plok.ttf", 38, true,
				Color.WHITE_ABGR_PACKED_INT);
		mMenuFont.load();
		// Load game graphics
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mBackgroundTexture = new BitmapTextureAtlas(mGameActivity.getTextureManager(), 512,
				512, TextureOptions.BILINEAR);
		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBackgroundTexture,
				mGameActivity, "season_background.png", 0, 0);
		mBackgroundTexture.load();
		// buttons
		mButtonsTexture = new BitmapTextureAtlas(mGameActivity.getTextureManager(), 256,
				1024, TextureOptions.BILINEAR);
		mButtonsHoldMenu0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mButtonsTexture,
				mGameActivity, "menu_season_0_hold.png", 0, 0);
		mButtonsPushMenu0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mButtonsTexture,
				mGameActivity, "menu_season_0_push.png", 128, 0);
		mButtonsHoldMenu1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mButtonsTexture,
				mGameActivity, "menu_season_1_hold.png", 0, 128);
		mButtonsPushMenu1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mButtonsTexture,
				mGameActivity, "menu_season_1_push.png", 128, 128);
		mButtonsHoldMenu2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mButtonsTexture,
				mGameActivity, "menu_season_2_hold.png", 0, 256);
		mButtonsPushMenu2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mButtonsTexture,
				mGameActivity, "menu_season_2_push.png", 128, 256);
		mButtonsHoldMenu3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mButtonsTexture,
				mGameActivity, "menu_season_3_hold.png", 0, 384);
		mButtonsPushMenu3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mButtonsTexture,
				mGameActivity, "menu_season_3_push.png", 128, 384);
		// Lock
		mLock = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonsTexture,
				mGameActivity, "lock_season.png", 0, 512);
		// The atlas is uploaded only after all nine regions are placed in it.
		mButtonsTexture.load();
	}
}
