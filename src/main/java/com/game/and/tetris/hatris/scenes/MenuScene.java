/*
 * Builds the main menu: a background picture over a white clear colour, and three text buttons
 * stacked at x = 116, y = 240, 300 and 360 that share one pair of idle and pressed images. load()
 * must run before create(), because create() reads the font and regions that load() makes. Start
 * switches the activity to scene 2, Options switches to scene 10 and Exit calls the activity's
 * exit(). Each click also plays sound 0. Every cast assumes the activity is a MainActivityFree.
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

public class MenuScene extends Scene {

    private BaseGameActivity            mGameActivity;
    private Camera   mGameCamera;

    private Font               mMenuFont;
    private ITexture           mMenuFontTexture;
    private BitmapTextureAtlas mButtonsTexture;
    private BitmapTextureAtlas mBackgroundTexture;
    private ITextureRegion     mButtonsPushTextureRegion;
    private ITextureRegion     mButtonsHoldTextureRegion;
    private ITextureRegion     mBackgroundTextureRegion;

    public MenuScene(BaseGameActivity _activity, Camera _camera) {
        mGameActivity = _activity;
        mGameCamera = _camera;
    }

    public void create() {
        // The white clear colour shows only where the background sprite leaves the screen
        // uncovered or transparent.
        this.setBackground(new Background(1, 1, 1));
        this.attachChild(new Sprite(0, 0, mBackgroundTextureRegion, mGameActivity
                .getVertexBufferObjectManager()));

        // The buttons are spaced 60 units apart vertically, so moving one means checking that it
        // still clears its neighbours.
        final TextButton mButtonStart = new TextButton(mMenuFont, mGameActivity.getString(R.string.menu_start), 116,
                240, mButtonsHoldTextureRegion,
                mButtonsPushTextureRegion,
                mGameActivity.getVertexBufferObjectManager());

        // Each listener reaches the activity through an unchecked cast, so hosting this scene in
        // any other activity class throws ClassCastException on the first click.
        mButtonStart.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                ((MainActivityFree) mGameActivity).setScene(Game.SCENE_SEASON);
                ((MainActivityFree) mGameActivity).getSoundMixer().play(Game.SOUND_CLICK);
            }
        });
        this.attachChild(mButtonStart);
        // Attaching only draws the button; it receives touches only after it is registered as a
        // touch area.
        this.registerTouchArea(mButtonStart);

        final TextButton mButtonOptions = new TextButton(mMenuFont, mGameActivity.getString(R.string.menu_option), 116,
                300, mButtonsHoldTextureRegion,
                mButtonsPushTextureRegion,
                mGameActivity.getVertexBufferObjectManager());

        mButtonOptions.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                ((MainActivityFree) mGameActivity).setScene(Game.SCENE_OPTION);
                ((MainActivityFree) mGameActivity).getSoundMixer().play(Game.SOUND_CLICK);
            }
        });
        this.attachChild(mButtonOptions);
        this.registerTouchArea(mButtonOptions);

        final TextButton mButtonExit = new TextButton(mMenuFont, mGameActivity.getString(R.string.menu_exit), 116, 360,
                mButtonsHoldTextureRegion,
                mButtonsPushTextureRegion,
                mGameActivity.getVertexBufferObjectManager());

        mButtonExit.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                ((MainActivityFree) mGameActivity).exit();
                ((MainActivityFree) mGameActivity).getSoundMixer().play(Game.SOUND_CLICK);
            }
        });
        this.attachChild(mButtonExit);
        this.registerTouchArea(mButtonExit);
        // Binding keeps move and up events going to the button where the touch began, even if the
        // finger slides off it.
        this.setTouchAreaBindingOnActionDownEnabled(true);
    }

    public void load() {
        FontFactory.setAssetBasePath("font/");
        // Every atlas in this scene uses premultiplied-alpha filtering, while the level and option
        // scenes use plain BILINEAR.
        mMenuFontTexture = new BitmapTextureAtlas(mGameActivity.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The font is 28 units, antialiased and black, drawn into a 256 by 256 atlas, so every
        // glyph it renders must fit in that atlas.
        mMenuFont = FontFactory.createFromAsset(mGameActivity.getFontManager(), mMenuFontTexture, mGameActivity
                .getAssets(), "Plok.ttf", 28, true,
                Color.BLACK_ABGR_PACKED_INT);
        mMenuFont.load();

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        mBackgroundTexture = new BitmapTextureAtlas(mGameActivity.getTextureManager(), 512, 512,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTexture,
                mGameActivity, "main_menu.png",
                0, 0);
        mBackgroundTexture.load();

        // The hold image at y = 0 and the push image at y = 58 share a 256 by 128 atlas. The hold
        // image must therefore be at most 58 rows tall and the push image at most 70.
        mButtonsTexture = new BitmapTextureAtlas(mGameActivity.getTextureManager(), 256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mButtonsHoldTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonsTexture, mGameActivity,
                "menu_button_hold.png", 0, 0);
        mButtonsPushTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonsTexture, mGameActivity,
                "menu_button_push.png", 0, 58);
        mButtonsTexture.load();
    }
}
