/* Stand-in for AndEngine with no rendering, no GL and no audio device: only what the game calls. */
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * ACTION_DOWN on the button presses it; leaving it releases it; ACTION_UP while pressed releases it
 * and calls the click listener.
 */
public class ButtonSprite extends Sprite {

	public interface OnClickListener {
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	private OnClickListener mOnClickListener;
	private boolean mPressed;

	public ButtonSprite(float pX, float pY, ITextureRegion pNormalTextureRegion,
			ITextureRegion pPressedTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pNormalTextureRegion, pVertexBufferObjectManager);
	}

	public void setOnClickListener(OnClickListener pOnClickListener) {
		mOnClickListener = pOnClickListener;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		final boolean inside = contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				mPressed = true;
				break;
			case TouchEvent.ACTION_UP:
				final boolean click = mPressed && inside;
				mPressed = false;
				if (click && mOnClickListener != null) {
					mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				break;
			default:
				mPressed = mPressed && inside;
		}
		return true;
	}
}
