/*
 * Shows a splash image centred on the camera with a full-screen black rectangle over it, whose
 * alpha is animated to fade the image in or out. load() must run before create(), which builds the
 * sprite, puts the rectangle on top and starts the one-second fade-in straight away. fadeOut() can
 * then be called with any duration to cover the screen with black again.
 */
package com.game.and.tetris.hatris.scenes;

import com.game.and.tetris.hatris.constants.Game;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.activity.BaseGameActivity;

public class SplashScene extends Scene {
	private BaseGameActivity mGameActivity;
	private Camera mGameCamera;
	private Rectangle mFadeRectangle;

	private BitmapTextureAtlas mTextureAtlas;
	private TextureRegion mTextureRegion;

	public SplashScene(BaseGameActivity _mActivity, Camera _mCamera) {
		mGameActivity = _mActivity;
		mGameCamera = _mCamera;
		// Dodamo šrafuu i napravimo crno-prozirni efekt za fade
		mFadeRectangle = new Rectangle(0, 0, Game.SCREEN_WIDTH, Game.SCREEN_HEIGHT, mGameActivity.getVertexBufferObjectManager());
		mFadeRectangle.setColor(0.0f, 0.0f, 0.0f);
	}

	public void create() {
		setBackground(new Background(1.0f, 1.0f, 1.0f));
		Sprite splash = new Sprite(0, 0, mTextureRegion, mGameActivity.getVertexBufferObjectManager()) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);

				// Dithering is turned on only while this sprite draws, smoothing colour banding in
				// the image.
				pGLState.enableDither();
			}
		};
		// Centred on the camera: half the spare width and half the spare height.
		splash.setPosition((mGameCamera.getWidth() - splash.getWidth()) * 0.5f, (mGameCamera.getHeight() - splash.getHeight()) * 0.5f);
		attachChild(splash);

		// Attached last so it draws over the splash.
		attachChild(mFadeRectangle);

		fadeIn();
	}

	public void load() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mTextureAtlas = new BitmapTextureAtlas(mGameActivity.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mTextureAtlas,
				mGameActivity, "splash.png", 0, 0);
		mTextureAtlas.load();
	}

	public void fadeIn() {
		// FadeOutModifier fadeIn je zapravo pretvranje fade rectanglea iz crnog
		// u potpuno prozirni

		FadeOutModifier mFade = new FadeOutModifier(1.0f);
		// The modifier removes itself once done, so the next fade starts from a fresh modifier.
		mFade.setAutoUnregisterWhenFinished(true);
		mFadeRectangle.registerEntityModifier(mFade);
	}

	/**
	 * Alpha goes from 0 to 1 over the given number of seconds.
	 */
	public void fadeOut(float _time) {
		// FadeInModifier fadeOut je zapravo pretvranje fade rectanglea iz
		// prozirnog u nepropustljivo crno
		FadeInModifier mFade = new FadeInModifier(_time);
		mFade.setAutoUnregisterWhenFinished(true);
		mFadeRectangle.registerEntityModifier(mFade);

	}
}
