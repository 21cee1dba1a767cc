/*
 * Builds a ButtonSprite carrying a text label that is kept centred on the button, both when it is
 * created and after setText.
 */
package com.game.and.tetris.hatris.extension;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class TextButton extends ButtonSprite {

	private Text mButtonText;
	

	public TextButton(Font _font, String _text, float pX, float pY,
			ITextureRegion pNormalTextureRegion,
			ITextureRegion pPressedTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pNormalTextureRegion, pPressedTextureRegion,
				pVertexBufferObjectManager);

		// The Text gets room only for the characters of the initial string, so later setText calls
		// must not pass a longer one.
		mButtonText = new Text(0, 0, _font, _text,
				pVertexBufferObjectManager);
		mButtonText.setHorizontalAlign(HorizontalAlign.CENTER);
		// Child coordinates are relative to the button, so a 200-wide button with 80-wide text
		// puts the label at x = 60.
		mButtonText.setPosition(
				(getWidth() - mButtonText.getWidth()) / 2,
				(getHeight() - mButtonText.getHeight()) / 2);
		this.attachChild(mButtonText);

	}

	public void setText(String _text) {
		mButtonText.setText(_text);
		// Recentering is needed because the label's width changes with the new string.
		mButtonText.setPosition(
				(getWidth() - mButtonText.getWidth()) / 2,
				(getHeight() - mButtonText.getHeight()) / 2);
	}

}
