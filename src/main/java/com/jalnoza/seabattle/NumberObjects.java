package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * How many of an arsenal item there are: a small cross followed by the count, e.g. "x2", starting
 * at x, y.
 */
public class NumberObjects {

	private static final float SCALE = 0.5f;

	private TextureAtlas.AtlasRegion cross;
	private Number number;
	private float x, y;
	private int count;

	public NumberObjects(MyGdxGame mg, float x, float y, int count) {
		cross = mg.getResources().textureKrestik;
		number = new Number(mg.getResources().textureAtlasCifr);
		setNumber(x, y, count);
	}

	public void setNumber(float x, float y, int count) {
		this.x = x;
		this.y = y;
		this.count = count;
	}

	public void present(SpriteBatch batch, float delta) {
		batch.draw(cross, x + cross.offsetX, y + cross.offsetY);
		// RIGHT anchors the right edge: measure first, then put the left edge just after the cross
		number.setNumber(count, 0, y, SCALE, Number.AnchorMode.RIGHT);
		number.setNumber(count, x + cross.originalWidth + 2 + number.getWidth(), y, SCALE, Number.AnchorMode.RIGHT);
		number.present(batch, delta);
	}
}
