/*
 * Builds a level-select screen of nine star buttons in a 3 by 3 grid, each covered by a lock
 * sprite until the player's progress unlocks it. load() must run first, because create() builds
 * every sprite and text from the font and texture regions that load() fills in. create() then
 * calls update(), which can be called again at any time to match the locks to progress. Tapping an
 * unlocked star stores its index as the current level in the activity's progress, switches to
 * scene 4 and plays sound 0. Every cast assumes the activity is a MainActivityFree.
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

public class LevelScene extends Scene {

    private BaseGameActivity            mGameActivity;
    private Camera   mGameCamera;

    private Font               mMenuFont;
    private ITexture           mMenuFontTexture;
    private BitmapTextureAtlas mButtonsTexture;
    private BitmapTextureAtlas mBackgroundTexture;
    private ITextureRegion     mButtonsPushStar;
    private ITextureRegion     mButtonsHoldStar;
    private ITextureRegion     mBackgroundTextureRegion;
    private ITextureRegion     mLock;

    /**
     * Parallel arrays indexed 0 to 8 in row-major order. update() loops over mButtonLock.length
     * and indexes mButtonStar with the same counter, so both arrays must keep the same length.
     */
    private ButtonSprite[]     mButtonStar = new ButtonSprite[9];
    private Sprite[]           mButtonLock = new Sprite[9];

    /**
     * Highest unlocked grid index for the current season, refreshed on every update().
     */
    private int                mCurrentLevel;

    public LevelScene(BaseGameActivity _activity, Camera _camera) {
        mGameActivity = _activity;
        mGameCamera = _camera;
    }

    public void create() {
        this.setBackground(new Background(0, 0, 0));
        this.attachChild(new Sprite(0, 0, mBackgroundTextureRegion, mGameActivity
                .getVertexBufferObjectManager()));

        // Row i and column j map to index j + i * 3 and to position x = j * 96 + 16, y = i * 96 +
        // 160. For example, i = 1, j = 2 gives index 5 at (208, 256), and neighbouring stars sit
        // 96 units apart.
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++) {
                // AndEngine's ButtonSprite shows its first region normally and the second while
                // pressed, so the hold image is the idle state and the push image is the pressed
                // one.
                mButtonStar[j + i * 3] = new ButtonSprite(
                        j * 96 + 16,
                        i * 96 + 160,
                        mButtonsHoldStar,
                        mButtonsPushStar,
                        mGameActivity.getVertexBufferObjectManager());
                // The lock sits at the star's own coordinates and is attached after it, so it
                // draws on top and hides the star while visible.
                mButtonLock[i * 3 + j] = new Sprite(mButtonStar[i * 3 + j].getX(),
                        mButtonStar[i * 3 + j].getY(),
                        mLock, mGameActivity.getVertexBufferObjectManager());
                // The tag carries the grid index, so the listener code shared by all nine stars
                // knows which level was tapped.
                mButtonStar[i * 3 + j].setTag(i * 3 + j);
                mButtonStar[i * 3 + j].setOnClickListener(new ButtonSprite.OnClickListener() {
                    @Override
                    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                        ((MainActivityFree) mGameActivity).getUserProgress().setCurrentLevel(pButtonSprite.getTag());
                        ((MainActivityFree) mGameActivity).setScene(Game.SCENE_GAME);
                        ((MainActivityFree) mGameActivity).getSoundMixer().play(Game.SOUND_CLICK);
                    }
                });
                this.attachChild(mButtonStar[i * 3 + j]);
                this.attachChild(mButtonLock[i * 3 + j]);
                // Every star is registered here, but the update() call at the end of create()
                // unregisters the locked ones again.
                this.registerTouchArea(mButtonStar[i * 3 + j]);
            }

        final Text mTextTop = new Text(0, 0, mMenuFont, mGameActivity.getString(R.string.level_top), mGameActivity
                .getVertexBufferObjectManager());
        mTextTop.setHorizontalAlign(HorizontalAlign.CENTER);
        // Centres the text across a 320-unit width: a text 200 units wide lands at x = 60.
        mTextTop.setPosition((Game.SCREEN_WIDTH - mTextTop.getWidth()) / 2, 14);
        this.attachChild(mTextTop);

        final Text mTextBottom = new Text(0, 0, mMenuFont, mGameActivity.getString(R.string.level_bottom),
                mGameActivity.getVertexBufferObjectManager());
        mTextBottom.setHorizontalAlign(HorizontalAlign.CENTER);
        mTextBottom.setPosition((Game.SCREEN_WIDTH - mTextBottom.getWidth()) / 2, 86);
        this.attachChild(mTextBottom);
        // With binding on, a touch that starts on a star keeps sending its move and up events to
        // that star even if the finger slides off it.
        this.setTouchAreaBindingOnActionDownEnabled(true);
        // Applies the lock state immediately, so the screen never shows all nine stars as
        // tappable.
        update();
    }

    public void update() {
        final Progress mUserProgress = ((MainActivityFree) mGameActivity).getUserProgress();
        // The season's max level is used directly as a grid index. A value of 2 unlocks stars 0, 1
        // and 2 and locks 3 to 8; a value of 8 or more unlocks all nine, and a negative value
        // locks all.
        mCurrentLevel = mUserProgress.getCurrentLevelMax(mUserProgress.getCurrentSeason());
        for (int i = 0; i < mButtonLock.length; i++) {
            // Unregistering first keeps repeated update() calls from registering the same star
            // twice. The lock is shown by default and hidden only for unlocked stars.
            this.unregisterTouchArea(mButtonStar[i]);
            mButtonLock[i].setVisible(true);
            if (i <= mCurrentLevel) {
                this.registerTouchArea(mButtonStar[i]);
                mButtonLock[i].setVisible(false);
            }
        }
    }

    public void load() {
        // Asset base paths are static settings shared by every scene, so each load() sets them
        // again before creating its own assets.
        FontFactory.setAssetBasePath("font/");
        mMenuFontTexture = new BitmapTextureAtlas(mGameActivity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        mMenuFont = FontFactory.createFromAsset(mGameActivity.getFontManager(), mMenuFontTexture, mGameActivity
                .getAssets(), "Plok.ttf", 38, true,
                Color.WHITE_ABGR_PACKED_INT);
        mMenuFont.load();

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        mBackgroundTexture = new BitmapTextureAtlas(mGameActivity.getTextureManager(), 512, 512,
                TextureOptions.BILINEAR);
        mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTexture,
                mGameActivity, "level_background.png",
                0, 0);
        mBackgroundTexture.load();

        // A 128 by 512 atlas with images stacked at y = 0, 96 and 192, so each image must fit
        // within 96 rows to avoid overlapping the next.
        mButtonsTexture = new BitmapTextureAtlas(mGameActivity.getTextureManager(), 128, 512, TextureOptions.BILINEAR);
        mButtonsPushStar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonsTexture, mGameActivity,
                "level_star_push.png", 0, 0);
        mButtonsHoldStar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonsTexture, mGameActivity,
                "level_star_hold.png", 0, 96);
        mButtonsTexture.load();

        // The lock image shares the star atlas and takes the third 96-row slot, below the two star
        // images.
        mLock = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonsTexture, mGameActivity, "star_lock.png",
                0, 192);
    }
}
