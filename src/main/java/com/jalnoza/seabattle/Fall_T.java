/*
 * Plays a one-shot rocket launch: a touch inside a horizontal band starts the rocket, which
 * accelerates up and to the right until it passes y 600. Reaching that point triggers sound and
 * vibration, a decaying sideways camera shake, and a falling T sprite that drops to its finish
 * position. present calls update every frame, then draws the rocket and the T. When the new-year
 * flag was set at construction, it also draws festive lights that follow the rocket.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;

public class Fall_T {

	private final float X_FINISH_T = 649, Y_FINISH_T = 385;
	private Resources res;
	private Data mData;
	private float x_rocket, y_rocket; // изначальное положение ракеты
	private float x_T, y_T;
	private float speed;
	private Rectangle rect;
	private boolean rocket_go = false;
	private boolean draw = true;
	private float X_START_CAMERA, Y_START_CAMERA;
	private float valueX_CAM = 7, deltaX_CAM;
	private int _variant = 0;
	private float TimeCamera;
	private boolean timerCamera;
	private boolean fall_t = false;
	private boolean draw_fall_t = true;
	MyGdxGame mg;
	private AnimatedFrame mAnimRocket;
	private NewYear new_year;

	public Fall_T(MyGdxGame myGdxGame) {
		mg = myGdxGame;
		mData = mg.getData();
		res = mg.getResources();
		x_rocket = 538;
		y_rocket = 247;
		x_T = 649;
		y_T = 755;
		rect = new Rectangle(0, 330, 1024, 129);// раземры ровно на высоту Т
		mAnimRocket = new AnimatedFrame(res.textureAtlasRaketa);
		X_START_CAMERA = mg.getCamera().position.x;
		Y_START_CAMERA = mg.getCamera().position.y;
		if(Data.new_year){
			new_year = new NewYear(mg);
		}
	}

	public void update(float delta) {
		// ++++++ raketa ++++++
		if (rocket_go) {
			// Speed grows per frame, not per second, so the acceleration depends on the frame
			// rate; x advances at half the y rate.
			speed += 2;
			x_rocket += speed * 0.5 * delta;
			y_rocket += speed * delta;
			if (y_rocket > 600) {
				rocket_go = false;
				draw = false;
				timerCamera = true;
				fall_t = true;
				// The T fall below reuses speed, so it restarts from 0.
				speed = 0;
				if (Data._sound == 1) {
					res.sRocket.stop();
					res.sRanen.play(1.0f);
				}
				if (mData._vibro == 1) {
					Gdx.input.vibrate(250);
				}
			}
		}

		if (timerCamera) {

			TimeCamera += delta;

			// The shake amplitude starts at 7 and falls by 3 per second, so the camera returns to
			// rest after about 2.3 s.
			valueX_CAM -= 3 * delta;

			if (valueX_CAM <= 0) {
				setCameraStartPosition();
			}
		}

		if (timerCamera && TimeCamera > 0.1f) {

			switch (_variant) {
			case 0:
				deltaX_CAM = valueX_CAM;
				break;
			case 1:
				deltaX_CAM = -valueX_CAM;
				break;
			}
			// Alternates the sign of the offset each frame to swing the camera left and right.
			_variant = (_variant + 1) % 2;
			camera_shake();
		}

		if (fall_t) {
			speed += 6;
			y_T -= speed * 2 * delta;
			// Clamped so the T stops exactly at 385, where the static T texture replaces the
			// falling one.
			if (y_T <= Y_FINISH_T) {
				y_T = Y_FINISH_T;
				fall_t = false;
				draw_fall_t = false;
			}
		}
	}

	
	public void present(SpriteBatch batch, float delta) {
		update(delta);

		if (draw) {
			if (!rocket_go)
				batch.draw(res.textureRaketa, x_rocket + res.textureRaketa.offsetX, y_rocket
						+ res.textureRaketa.offsetY);
			else
				batch.draw(mAnimRocket.getKeyFrame(delta), x_rocket + mAnimRocket.getOffsetX(), y_rocket + mAnimRocket.getOffsetY());
		}

		if (draw_fall_t) {
			batch.draw(res.t_fallT, x_T + res.t_fallT.offsetX, y_T + res.t_fallT.offsetY);
		} else {
			batch.draw(res.tT, x_T + res.tT.offsetX, y_T + res.tT.offsetY);
		}
		if(Data.new_year){
			new_year.setPositionLights(x_rocket, y_rocket);
			new_year.present(batch, delta);
		}
	}

	public void touchUp(float x, float y) {

		if (rect != null)
			if (rect.contains(x, y)) {
				// start raketa
				rocket_go = true;
				// Nulling the band makes the launch happen only once.
				rect = null;
				mAnimRocket.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, 1, null);
				if (Data._sound == 1) {
					res.sRocket.play(1.0f);
				}
			}
	}

	private void camera_shake() {
		mg.getCamera().position.set(X_START_CAMERA + deltaX_CAM, Y_START_CAMERA, 0);
		mg.getCamera().update();
	}

	private void setCameraStartPosition() {
		mg.getCamera().position.set(X_START_CAMERA, Y_START_CAMERA, 0);
		mg.getCamera().update();
		timerCamera = false;
	}
}
