package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Price tag of an arsenal item on the buy screen: the price in digits followed by a small dollar
 * sign, starting at x, y.
 */
public class Cost {

	private static final float SCALE = 0.4f;

	private TextureAtlas.AtlasRegion dollar;
	private Number number;
	private int x, y;

	public Cost(MyGdxGame mg, int x, int y, int price) {
		this.x = x;
		this.y = y;
		dollar = mg.getResources().textureBaks_low;
		number = new Number(mg.getResources().textureAtlasCifr);
		// RIGHT anchors the right edge: measure first, then put the left edge at x
		number.setNumber(price, 0, y, SCALE, Number.AnchorMode.RIGHT);
		number.setNumber(price, x + number.getWidth(), y, SCALE, Number.AnchorMode.RIGHT);
	}

	public void present(SpriteBatch batch, float delta) {
		number.present(batch, delta);
		batch.draw(dollar, x + number.getWidth() + 2 + dollar.offsetX, y + dollar.offsetY);
	}
}
