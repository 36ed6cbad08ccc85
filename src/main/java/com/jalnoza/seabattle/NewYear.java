package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Festive lights that blink along with the rocket of the menu title while Data.new_year is set.
 */
public class NewYear {

	private AnimatedFrame lights;
	private float x, y;

	public NewYear(MyGdxGame mg) {
		lights = new AnimatedFrame(mg.getResources().tLights);
		lights.setAnimation(4, AnimatedFrame.AnimationMode.LOOP, -1, null);
	}

	public void setPositionLights(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void present(SpriteBatch batch, float delta) {
		batch.draw(lights.getKeyFrame(delta), x + lights.getOffsetX(), y + lights.getOffsetY());
	}
}
