/*
 * Shows a house-ad popup: it stitches a framed texture out of atlas pieces plus a supplied ad
 * image and draws it as a 3D decal that swings along a circle into view and back out. The state
 * moves CLOSED, ANIM_OPEN, OPENED, ANIM_CLOSE, CLOSED again. present must be called every frame,
 * since it drives update, which drives the animation and the countdown. openPopup hands input to
 * the popup's own multiplexer and closePopup gives it back. The listener hears which way the popup
 * ended: cross or back key, a click on the ad, or the timer running out.
 */
package com.jalnoza.seabattle.popups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.jalnoza.seabattle.Button;
import com.jalnoza.seabattle.IButtonOld;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.enums.StateMode;
import com.jalnoza.seabattle.interfaces.IPopupResolver;
import com.jalnoza.seabattle.tools.Numeric;

import java.util.ArrayList;

public class HouseAdsPopup implements IPopupResolver {
	private Texture texture = null;
	/**
	 * Countdown start value; update takes 0.8 of each delta off it, so auto-close comes after
	 * about 9 / 0.8 = 11.25 real seconds.
	 */
	private final float SHOW_TIME = 9;

	private Pixmap pixmapPopup;
	private float timeClose;

	private StateMode state = StateMode.CLOSED;
	private final float TIME_S_OPEN = 0.6f;
	private final float TIME_S_CLOSE = 0.4f;
	/**
	 * Length in seconds of the running animation, set to TIME_S_OPEN or TIME_S_CLOSE when one
	 * starts.
	 */
	private float TIME_S = 0.7f;
	private float timeCount;
	private float time; // time in % a linear function that is changed over time

	final private int WIDTH_POPUP = 806;
	final private int HEIGHT_POPUP = 482;
	final private int WIDTH_ADS = 658;
	final private int HEIGHT_ADS = 385;

	private MyGdxGame gm;
	private Resources res;
	private InputMultiplexer saveIM;

	private IHouseAdsPopupListener listenerPopup;

	public interface IHouseAdsPopupListener {
		void onClick();

		void onClose();

		void onTimeUp();
	}

	private InputMultiplexer inputMultiplexer;
	private PerspectiveCamera mCamera;
	private DecalBatch decalBatch;
	private Decal decal;

	private final float START_X = 512;
	private float posX;
	private float posY;

	/**
	 * Opening sweeps 227 to 270 degrees and closing sweeps 270 to 313; openPopup and closePopup
	 * rewrite both bounds.
	 */
	private float START_ANGLE = 227;
	private float END_ANGLE = 270;
	private float angleY;

	/**
	 * The decal moves on a circle of this radius centred at (START_X, posY, -RADIUS). At 270
	 * degrees it lands at x 512, z 0, straight in front of the camera. At 227 degrees it sits near
	 * x -375, z -349, off to the left and further back.
	 */
	private final float RADIUS = 1300;
	private float posZ;

	private float xCross;
	private float yCross;

	private ArrayList<Button> arrButtons;
	private Numeric numberTime;
	private Button button;

	public HouseAdsPopup(final MyGdxGame gm, IHouseAdsPopupListener listenerPopup) {
		this.gm = gm;
		this.res = gm.getResources();
		this.listenerPopup = listenerPopup;

		inputMultiplexer = new InputMultiplexer();

		mCamera = new PerspectiveCamera(47, 1024, 600);
		mCamera.position.set(512, 300, 690);
		mCamera.lookAt(512, 300, 0);
		mCamera.near = 1f;
		mCamera.far = 2000;
		mCamera.update();

		decalBatch = new DecalBatch(new CameraGroupStrategy(mCamera));

		posX = START_X;
		posY = 300;
		posZ = -RADIUS;

		xCross = 853;
		// With posY 300 and a popup height of 482, the cross sits at y = 300 + 241 - 61 = 480.
		yCross = posY + HEIGHT_POPUP / 2 - 61;

		arrButtons = new ArrayList<Button>();

		//=================== number ========================
		numberTime = new Numeric(res.tNumberAds);
		// timeClose is still 0 here; the real value is shown once update starts counting down.
		numberTime.setNumber((int)timeClose, 36 + xCross, 25 + yCross, 1, Numeric.AnchorMode.CENTER);
		//================== buttons
		arrButtons.add(button = new Button(res.tBtnCrossAds[0], res.tBtnCrossAds[1], null, null,
				xCross, yCross, 0, 0, 0, 0, new IButtonOld() {

					@Override
					public void onTouchUp() {
						if (listenerPopup != null) listenerPopup.onClose();
						closePopup();
					}

					@Override
					public void onTouchMoved() {
					}

					@Override
					public void onTouchDown() {
					}

				}));

		// Touch-up on this button reports onClick and then starts closing, the same way the cross
		// reports onClose.
		arrButtons.add(button = new Button(null, null, null, null,
				posX, posY, 256 + 122 + 25, WIDTH_POPUP / 2, HEIGHT_POPUP / 2, HEIGHT_POPUP / 2, new IButtonOld() {

			@Override
			public void onTouchUp() {
				if (listenerPopup != null) listenerPopup.onClick();
				closePopup();
			}

			@Override
			public void onTouchMoved() {
			}

			@Override
			public void onTouchDown() {
			}

		}));
	}

	/**
	 * Buttons join the popup's multiplexer only when the opening animation finishes, so taps
	 * during the swing-in are ignored.
	 */
	public void activateButtons() {
		for (int i = 0; i < arrButtons.size(); ++i) {
			inputMultiplexer.addProcessor(arrButtons.get(i));
		}
	}

	public void deactivateButtons() {
		for (int i = 0; i < arrButtons.size(); ++i) {
			inputMultiplexer.removeProcessor(arrButtons.get(i));
		}
	}

	/**
	 * The frame is built from two atlas regions, each drawn as-is and as mirrored copies into four
	 * quadrants of an 806x482 pixmap (y grows downward). The atlas page pixmap is consumed once
	 * and freed at the end. The ad image is scaled into a 658x385 area at (76, 50) and is not
	 * disposed here.
	 */
	private void createTexture(Pixmap image) {
		pixmapPopup = new Pixmap(WIDTH_POPUP, HEIGHT_POPUP, Pixmap.Format.RGBA8888);

		res.tPlateAdsB.getTexture().getTextureData().prepare();
		Pixmap pix = res.tPlateAdsB.getTexture().getTextureData().consumePixmap();

		pixmapPopup.drawPixmap(pix, res.tPlateAdsL.getRegionWidth(), res.tPlateAdsL.getRegionHeight() * 2 - res.tPlateAdsB.getRegionHeight(),
				res.tPlateAdsB.getRegionX(), res.tPlateAdsB.getRegionY(), res.tPlateAdsB.getRegionWidth(), res.tPlateAdsB.getRegionHeight());

		// Each mirrored piece is a new temporary pixmap, so it goes through drawAndDispose to be
		// freed after copying.
		drawAndDispose(flipX(pix, res.tPlateAdsB.getRegionX(), res.tPlateAdsB.getRegionY(), res.tPlateAdsB.getRegionWidth(), res.tPlateAdsB.getRegionHeight())
				, res.tPlateAdsL.getRegionWidth() + res.tPlateAdsB.getRegionWidth(), res.tPlateAdsL.getRegionHeight() * 2 - res.tPlateAdsB.getRegionHeight());

		drawAndDispose(flipY(pix, res.tPlateAdsB.getRegionX(), res.tPlateAdsB.getRegionY(), res.tPlateAdsB.getRegionWidth(), res.tPlateAdsB.getRegionHeight())
				, res.tPlateAdsL.getRegionWidth(), 0);

		drawAndDispose(flipXY(pix, res.tPlateAdsB.getRegionX(), res.tPlateAdsB.getRegionY(), res.tPlateAdsB.getRegionWidth(), res.tPlateAdsB.getRegionHeight())
				, res.tPlateAdsL.getRegionWidth() + res.tPlateAdsB.getRegionWidth(), 0);

		pixmapPopup.drawPixmap(pix, 0, res.tPlateAdsL.getRegionHeight(), res.tPlateAdsL.getRegionX(), res.tPlateAdsL.getRegionY(),
				res.tPlateAdsL.getRegionWidth(), res.tPlateAdsL.getRegionHeight());

		drawAndDispose(flipY(pix, res.tPlateAdsL.getRegionX(), res.tPlateAdsL.getRegionY(), res.tPlateAdsL.getRegionWidth(), res.tPlateAdsL.getRegionHeight())
				, 0, 0);
		drawAndDispose(flipX(pix, res.tPlateAdsL.getRegionX(), res.tPlateAdsL.getRegionY(), res.tPlateAdsL.getRegionWidth(), res.tPlateAdsL.getRegionHeight())
				, res.tPlateAdsL.getRegionWidth() + res.tPlateAdsB.getRegionWidth() * 2, res.tPlateAdsL.getRegionHeight());
		drawAndDispose(flipXY(pix, res.tPlateAdsL.getRegionX(), res.tPlateAdsL.getRegionY(), res.tPlateAdsL.getRegionWidth(), res.tPlateAdsL.getRegionHeight())
				, res.tPlateAdsL.getRegionWidth() + res.tPlateAdsB.getRegionWidth() * 2, 0);

		if (image != null) {
			pixmapPopup.drawPixmap(image, 0, 0, image.getWidth(), image.getHeight(), 76, 50, WIDTH_ADS, HEIGHT_ADS);
		}
		// The texture keeps its own copy of the pixels, so the composed pixmap can be freed at
		// once.
		texture = new Texture(pixmapPopup);
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		pixmapPopup.dispose();
		pixmapPopup = null;
		pix.dispose();

		decal = Decal.newDecal(new TextureRegion(texture));
		decal.lookAt(mCamera.position, mCamera.up);
	}

	/**
	 * Copies a temporary pixmap into the popup image at (x, y) and frees it; src must not be used
	 * afterwards.
	 */
	private void drawAndDispose(Pixmap src, int x, int y) {
		pixmapPopup.drawPixmap(src, x, y);
		src.dispose();
	}

	/**
	 * Returns a new w by h pixmap holding the region at (kX, kY) mirrored left to right; with w 4,
	 * column 0 reads source column kX + 3. The caller owns and must dispose the result.
	 */
	public Pixmap flipX(Pixmap p, int kX, int kY, int w, int h) {
		Pixmap result = new Pixmap(w, h, p.getFormat());
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				result.drawPixel(x, y, p.getPixel(w + kX - x - 1, y + kY));
			}
		}
		return result;
	}

	/**
	 * Same as flipX but mirrors top to bottom, reading row kY + h - 1 - y.
	 */
	public Pixmap flipY(Pixmap p, int kX, int kY, int w, int h) {
		Pixmap result = new Pixmap(w, h, p.getFormat());
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				result.drawPixel(x, y, p.getPixel(x + kX, h + kY - y - 1));
			}
		}
		return result;
	}

	/**
	 * Mirrors on both axes, which turns the region by 180 degrees.
	 */
	public Pixmap flipXY(Pixmap p, int kX, int kY, int w, int h) {
		Pixmap result = new Pixmap(w, h, p.getFormat());
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				result.drawPixel(x, y, p.getPixel(w + kX - x - 1, h + kY - y - 1));
			}
		}
		return result;
	}

	/**
	 * time is the fraction of TIME_S elapsed, capped at 1, and the angle is interpolated linearly
	 * between the bounds. For example, 0.3 s into a 0.6 s opening gives time 0.5 and an angle of
	 * 248.5.
	 */
	public void animation(float delta) {
		timeCount += delta;
		time = timeCount / TIME_S;
		if (time > 1) {
			time = 1;
			if (state == StateMode.ANIM_OPEN) {
				state = StateMode.OPENED;
				activateButtons();
			} else if (state == StateMode.ANIM_CLOSE) {
				state = StateMode.CLOSED;
				deactivateButtons();
				// Freeing the texture here makes present stop drawing the decal.
				dispose();
			}
		}
		angleY = START_ANGLE + time * (END_ANGLE - START_ANGLE);
	}

	@Override
	public void openPopup(Object... arg) {
		if (arg.length > 0) {
			createTexture((Pixmap) arg[0]);
		}
		state = StateMode.ANIM_OPEN;
		TIME_S = TIME_S_OPEN;
		timeCount = 0;
		START_ANGLE = 227;
		END_ANGLE = 270;
		timeClose = SHOW_TIME;

		// Saved so closePopup can restore it. The current processor must be an InputMultiplexer or
		// null, or the cast throws.
		saveIM = (InputMultiplexer) Gdx.input.getInputProcessor();
		Gdx.input.setInputProcessor(inputMultiplexer);
	}

	@Override
	public void closePopup() {
		state = StateMode.ANIM_CLOSE;
		TIME_S = TIME_S_CLOSE;
		timeCount = 0;
		START_ANGLE = 270;
		END_ANGLE = 270 + 43;

		// Input goes back to the game as soon as closing starts, while the popup is still
		// animating out.
		Gdx.input.setInputProcessor(saveIM);
	}

	@Override
	public void quitPopup() {
		// Switches straight to CLOSED with no closing animation.
		state = StateMode.CLOSED;
	}

	@Override
	public void changeScene() {

	}

	public void update(float delta) {
		if (state == StateMode.ANIM_OPEN || state == StateMode.ANIM_CLOSE) {
			animation(delta);
		} else if (state == StateMode.OPENED) {
			// Back or Q counts as the cross, so the listener gets onClose.
			if (Gdx.input.isKeyJustPressed(Keys.BACK) || Gdx.input.isKeyJustPressed(Keys.Q)) {
				if (listenerPopup != null)
					listenerPopup.onClose();

				closePopup();
			}
			if (timeClose > 0) {
				timeClose -= delta * 0.8f;
				// Shows the countdown rounded up: 8.3 seconds left displays 9.
				numberTime.setNumber((int) (timeClose + 1));
			} else {
				if (listenerPopup != null)
					listenerPopup.onTimeUp();
				closePopup();
			}
		}
	}

	@Override
	public void present(SpriteBatch batch, float delta) {
		// update runs only from here, so a closed popup neither animates nor counts down.
		if (state == StateMode.CLOSED) return;

		update(delta);
		if (texture != null) {
			// The sprite batch is paused while the decal batch draws with its own camera, then
			// resumed for the caller. The caller must therefore pass a batch that has already
			// begun.
			batch.end();
			Gdx.gl.glEnable(GL20.GL_BLEND);
			decal.setPosition((float) (posX + RADIUS * Math.cos(-Math.toRadians(angleY))),
					posY, (float) (posZ + RADIUS * Math.sin(-Math.toRadians(angleY))));
			// Turning by angleY + 90 keeps the decal facing the circle's centre line; at 270 it
			// turns by 360, square to the camera.
			decal.setRotationY(angleY + 90);
			decalBatch.add(decal);
			decalBatch.flush();
			Gdx.gl.glDisable(GL20.GL_BLEND);
			batch.begin();
		}

		// The buttons and the countdown appear only while fully open, not during either animation.
		if (state == StateMode.OPENED) {
			for (int i = 0; i < arrButtons.size(); ++i) {
				arrButtons.get(i).present(batch, delta);
			}

			numberTime.present(batch);
		}
	}

	@Override
	public boolean getState() {
		// Reports true during both animations as well as when fully open.
		return state != StateMode.CLOSED;
	}

	public void dispose() {
		if (texture != null) {
			texture.dispose();
			texture = null;
		}
	}

}
