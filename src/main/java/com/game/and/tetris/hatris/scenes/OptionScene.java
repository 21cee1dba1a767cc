/*
 * Builds the options screen: three text buttons over the main-menu background that toggle sound,
 * toggle music and reset the player's progress. The sound and music flags are read from the
 * activity's progress once, in the constructor, and then kept in fields. Each toggle flips its
 * field, writes it back to progress and calls update() to relabel the buttons. load() must run
 * before create(), and update() after it, because the buttons start with the "on" labels whatever
 * the flags say. Every cast assumes the activity is a MainActivityFree whose progress already
 * exists when this scene is constructed.
 */
package com.game.and.tetris.hatris.scenes;

import com.game.and.tetris.hatris.MainActivityFree;
import com.game.and.tetris.hatris.constants.Game;
import com.game.and.tetris.hatris.extension.TextButton;
import com.game.and.tetris.hatris.free.R;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.color.Color;

public class OptionScene extends Scene {

    private BaseGameActivity  mGameActivity;
    private Camera            mGameCamera;
    private Font              mMenuFont;
    private ITexture          mMenuFontTexture;
    private BitmapTextureAtlas mButtonsTexture;
    private BitmapTextureAtlas mBackgroundTexture;
    private ITextureRegion    mButtonsPushTextureRegion;
    private ITextureRegion    mButtonsHoldTextureRegion;
    private ITextureRegion    mBackgroundTextureRegion;

    private TextButton        mButtonOptionSound;
    private TextButton        mButtonOptionMusic;
    private TextButton        mButtonOptionReset;

    /**
     * Cached copies of the progress flags. They are written only by the constructor and the toggle
     * handlers, and they alone decide which labels update() shows.
     */
    private boolean           mUserSound;
    private boolean           mUserMusic;

    public OptionScene(BaseGameActivity _activity, Camera _camera) {
        mGameActivity = _activity;
        mGameCamera = _camera;
        this.mUserSound = ((MainActivityFree) mGameActivity).getUserProgress().isSoundEnable();
        this.mUserMusic = ((MainActivityFree) mGameActivity).getUserProgress().isMusicEnable();
    }

    public void create() {
        this.setBackground(new Background(1, 1, 1));
        this.attachChild(new Sprite(0, 0, mBackgroundTextureRegion, mGameActivity
                .getVertexBufferObjectManager()));
        // Starts with the "on" label, which update() replaces to match mUserSound.
        mButtonOptionSound = new TextButton(mMenuFont, mGameActivity.getString(R.string.option_sound_on), 116, 240,
                mButtonsHoldTextureRegion,
                mButtonsPushTextureRegion,
                mGameActivity.getVertexBufferObjectManager());
        mButtonOptionSound.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // The flag is flipped first, then stored and relabelled, so after a click the
                // field, the stored flag and the label all agree.
                mUserSound = !mUserSound;
                ((MainActivityFree) mGameActivity).getUserProgress().setSoundEnable(mUserSound);
                ((MainActivityFree) mGameActivity).getUserProgress().saveProgress();
                ((MainActivityFree) mGameActivity).getSoundMixer().play(Game.SOUND_CLICK);
                update();
            }
        });
        this.attachChild(mButtonOptionSound);
        this.registerTouchArea(mButtonOptionSound);
        mButtonOptionMusic = new TextButton(mMenuFont, mGameActivity.getString(R.string.option_music_on), 116, 300,
                mButtonsHoldTextureRegion,
                mButtonsPushTextureRegion,
                mGameActivity.getVertexBufferObjectManager());
        mButtonOptionMusic.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                mUserMusic = !mUserMusic;
                ((MainActivityFree) mGameActivity).getUserProgress().setMusicEnable(mUserMusic);
                ((MainActivityFree) mGameActivity).getUserProgress().saveProgress();
                ((MainActivityFree) mGameActivity).getSoundMixer().play(Game.SOUND_CLICK);
                // Sound 0 is played on every click. Id 1000 is then started or stopped to follow
                // the new music flag.
                if (mUserMusic) ((MainActivityFree) mGameActivity).getSoundMixer().play(Game.MUSIC_MAIN_MENU);
                else ((MainActivityFree) mGameActivity).getSoundMixer().stop(Game.MUSIC_MAIN_MENU);
                update();
            }
        });
        this.attachChild(mButtonOptionMusic);
        this.registerTouchArea(mButtonOptionMusic);
        mButtonOptionReset = new TextButton(mMenuFont, mGameActivity.getString(R.string.option_profile_reset), 116, 360,
                mButtonsHoldTextureRegion,
                mButtonsPushTextureRegion,
                mGameActivity.getVertexBufferObjectManager());
        // Reset clears progress through the activity and then switches to scene 1. The cached
        // sound and music fields are left as they were.
        mButtonOptionReset.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                ((MainActivityFree) mGameActivity).getUserProgress().resetProgress();
                ((MainActivityFree) mGameActivity).setScene(Game.SCENE_MENU);
                ((MainActivityFree) mGameActivity).getSoundMixer().play(Game.SOUND_CLICK);
            }
        });
        this.attachChild(mButtonOptionReset);
        this.registerTouchArea(mButtonOptionReset);

        // Binding keeps move and up events going to the button where the touch began, even if the
        // finger slides off it.
        this.setTouchAreaBindingOnActionDownEnabled(true);
    }

    public void update() {
        // Each label is chosen from its cached flag alone: true gives the "on" string, false the
        // "off" one. This must not run before create(), because the buttons are null until then.
        if (this.mUserSound) mButtonOptionSound.setText(mGameActivity.getString(R.string.option_sound_on));
        else
            mButtonOptionSound.setText(mGameActivity.getString(R.string.option_sound_off));
        if (this.mUserMusic) mButtonOptionMusic.setText(mGameActivity.getString(R.string.option_music_on));
        else
            mButtonOptionMusic.setText(mGameActivity.getString(R.string.option_music_off));
    }

    /**
     * Loads the same font and images as the main menu, but into separate atlases with plain
     * BILINEAR filtering, so this scene holds its own copies.
     */
    public void load() {
        FontFactory.setAssetBasePath("font/");
        mMenuFontTexture = new BitmapTextureAtlas(mGameActivity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        mMenuFont = FontFactory.createFromAsset(mGameActivity.getFontManager(), mMenuFontTexture, mGameActivity
                .getAssets(), "Plok.ttf", 28, true,
                Color.BLACK_ABGR_PACKED_INT);
        mMenuFont.load();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        mBackgroundTexture = new BitmapTextureAtlas(mGameActivity.getTextureManager(), 512, 512,
                TextureOptions.BILINEAR);
        mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTexture,
                mGameActivity, "main_menu.png",
                0, 0);
        mBackgroundTexture.load();
        // The hold image at y = 0 and the push image at y = 58 share a 256 by 128 atlas, so the
        // hold image must fit in 58 rows.
        mButtonsTexture = new BitmapTextureAtlas(mGameActivity.getTextureManager(), 256, 128, TextureOptions.BILINEAR);
        mButtonsHoldTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonsTexture, mGameActivity,
                "menu_button_hold.png", 0, 0);
        mButtonsPushTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonsTexture, mGameActivity,
                "menu_button_push.png", 0, 58);
        mButtonsTexture.load();
    }
}
