package com.jalnoza.seabattle;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Push button: the idle texture at rest, the pressed one while the finger that pressed it stays
 * inside. Without textures it is an invisible touch area made of the deltas alone.
 */
public class Button extends InputAdapter {

	private IButtonOld listener;

	private TextureRegion idleTexture, pressedTexture;
	private Sound releaseSound, pressSound;

	private float posX, posY;
	private float deltaX_L, deltaX_R, deltaY_T, deltaY_B;
	private float scale = 1f;

	private boolean isPressed = false;
	private int lastFingerId = -1;

	public Button(TextureRegion idleTexture, TextureRegion pressedTexture,
			Sound pressSound, Sound releaseSound,
			float x, float y,
			float deltaX_L, float deltaX_R, float deltaY_T, float deltaY_B,
			IButtonOld listener) {
		this.listener = listener;
		this.idleTexture = idleTexture;
		this.pressedTexture = pressedTexture;
		this.pressSound = pressSound;
		this.releaseSound = releaseSound;
		this.posX = x;
		this.posY = y;
		this.deltaX_L = deltaX_L;
		this.deltaX_R = deltaX_R;
		this.deltaY_T = deltaY_T;
		this.deltaY_B = deltaY_B;
	}

	/**
	 * Scaled around the texture's centre; the touch area shrinks or grows with it.
	 */
	public void present(SpriteBatch batch, float delta) {
		TextureRegion region = isPressed && pressedTexture != null ? pressedTexture : idleTexture;
		if (region != null)
			batch.draw(region, posX, posY, getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), scale, scale, 0);
	}

	public void setPosition(float x, float y) {
		posX = x;
		posY = y;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	private float getWidth() {
		return idleTexture != null ? idleTexture.getRegionWidth() : 0;
	}

	private float getHeight() {
		return idleTexture != null ? idleTexture.getRegionHeight() : 0;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// screen coordinates to the 1024x600 virtual screen, y pointing up
		int x = ((screenX - MyGdxGame.svX) * 1024 / MyGdxGame.svW);
		int y = 600 - ((screenY - MyGdxGame.svY) * 600 / MyGdxGame.svH);
		if (contains(x, y) && lastFingerId == -1) {
			isPressed = true;
			lastFingerId = pointer;
			if (pressSound != null && Data._sound == 1)
				pressSound.play(1.0f);
			listener.onTouchDown();
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		int x = ((screenX - MyGdxGame.svX) * 1024 / MyGdxGame.svW);
		int y = 600 - ((screenY - MyGdxGame.svY) * 600 / MyGdxGame.svH);
		if (contains(x, y) && lastFingerId == pointer) {
			listener.onTouchMoved();
		} else if (contains(x, y) && lastFingerId == -1) {
			// the finger left the button and came back without being lifted
			isPressed = true;
			lastFingerId = pointer;
			listener.onTouchMoved();
		} else if (!contains(x, y) && lastFingerId == pointer) {
			isPressed = false;
			lastFingerId = -1;
		}
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		int x = ((screenX - MyGdxGame.svX) * 1024 / MyGdxGame.svW);
		int y = 600 - ((screenY - MyGdxGame.svY) * 600 / MyGdxGame.svH);
		if (lastFingerId == pointer) {
			isPressed = false;
			lastFingerId = -1;
			if (contains(x, y)) {
				if (releaseSound != null && Data._sound == 1)
					releaseSound.play(1.0f);
				listener.onTouchUp();
			}
		}
		return false;
	}

	/**
	 * The scaled texture grown by the deltas, edges inclusive.
	 */
	public boolean contains(int x, int y) {
		float w = getWidth() * scale, h = getHeight() * scale;
		float left = posX + (getWidth() - w) / 2, bottom = posY + (getHeight() - h) / 2;
		return x >= left - deltaX_L && x <= left + w + deltaX_R
				&& y >= bottom - deltaY_B && y <= bottom + h + deltaY_T;
	}
}
