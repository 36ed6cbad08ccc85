/*
 * Draws a whole number with one atlas region per digit, left to right. Width is the sum of the
 * digits' untrimmed widths times scale, and the anchor decides where the left edge goes.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * A whole number drawn with digit regions 0..9, scaled, its right edge or its centre at x.
 */
public class Number {

	public enum AnchorMode {
		RIGHT, CENTER
	}

	private TextureAtlas.AtlasRegion[] digits;
	private String text = "0";
	private float x, y, scale = 1f;
	private AnchorMode anchorMode = AnchorMode.RIGHT;

	public Number(TextureAtlas.AtlasRegion[] digits) {
		this.digits = digits;
	}

	public void setNumber(int number, float x, float y, float scale, AnchorMode anchorMode) {
		// there is no region for a minus sign
		this.text = String.valueOf(Math.abs(number));
		this.x = x;
		this.y = y;
		this.scale = scale;
		this.anchorMode = anchorMode;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	/**
	 * With two digits 20 px wide at scale 0.5, the width is 20.
	 */
	public float getWidth() {
		float width = 0;
		for (int i = 0; i < text.length(); i++)
			width += region(text.charAt(i)).originalWidth * scale;
		return width;
	}

	public void present(SpriteBatch batch, float delta) {
		// For RIGHT at x = 100 and width 20, drawing starts at 80; for CENTER it starts at 90.
		float left = anchorMode == AnchorMode.RIGHT ? x - getWidth() : x - getWidth() / 2;
		for (int i = 0; i < text.length(); i++) {
			TextureAtlas.AtlasRegion r = region(text.charAt(i));
			// Offsets restore the trimmed margins, and the cursor then moves by the untrimmed
			// width.
			batch.draw(r, left + r.offsetX * scale, y + r.offsetY * scale, r.getRegionWidth() * scale, r.getRegionHeight() * scale);
			left += r.originalWidth * scale;
		}
	}

	private TextureAtlas.AtlasRegion region(char c) {
		// The digit character picks its region by index: '7' gives digits[7].
		return digits[c - '0'];
	}
}
