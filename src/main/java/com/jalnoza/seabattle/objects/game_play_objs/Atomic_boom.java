/*
 * Stages an atomic-strike effect on a target rectangle, advanced each frame by present, which runs
 * update and then draws every active layer. boom starts the small-paper animation, whose end
 * starts low smoke and a timer that opens the white flash 2.5 s later; boom_after_crash jumps
 * straight to the flash. The flash adds a scorch mark, reports the hit to GameScene and starts the
 * fire. The shrinking fire triggers the explosion, whose frames trigger sound, vibration, the
 * smoke wave and a glass crack, while camera shake runs during the flash fade. The once flags keep
 * each stage to a single run until default_values resets them.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.AnimatedFrame;
import com.jalnoza.seabattle.AnimatedFrame.AnimationMode;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Smoke;
import com.jalnoza.seabattle.SmokeManager;
import com.jalnoza.seabattle.scenes.game_scenes.GameScene;

import java.util.ArrayList;

public class Atomic_boom {

	MyGdxGame mg;
	Resources res;
	Data mData;
	GameScene game_scene;

	/**
	 * Sprite anchors, all derived from area in boom or boom_after_crash.
	 */
	private float x_expl, y_expl, x_paper_smal, y_paper_smal, x_paper_expl, y_paper_expl;
	/**
	 * Each timer grows by delta only while its flag is set; deltaX_CAM is the current horizontal
	 * camera offset.
	 */
	private float Time_after_low_boom, TimeCamera, TimeFlash, deltaX_CAM;
	private int width, height;

	private boolean explosion = false, paper_smal = false, white_flash = false, _smoke_low, timer_after_low_boom = false, fire, smoke_wave, once7 = true, timerCamera, timerFlash;

	private Rectangle area;

	private AnimatedFrame mAnim_paper_smal, mAnim_explosion, mAnimFire;

	/**
	 * valueX_CAM is the shake amplitude in pixels, decaying 3 per second from 7, so a shake lasts
	 * about 2.33 s.
	 */
	private float alpha, alpha_smoke_wave = 1, X_START_CAMERA, Y_START_CAMERA, scale_fire = 1, scale_smoke_wave = 0, valueX_CAM = 7;

	Color color;
	private SmokeManager smoke_low;

	public boolean crash = false, pc_shot = false;

	private boolean once = true, once2 = true, once3 = true, once4 = true, once5 = true;
	private int _variant = 0;

	/**
	 * Marks are 1x1 rectangles used only for their x and y.
	 */
	ArrayList<Rectangle> tPaper_ExplList = new ArrayList<Rectangle>();
	ArrayList<Rectangle> tGlass_CrackedList = new ArrayList<Rectangle>();

	public Atomic_boom(MyGdxGame mg, GameScene game_scene) {

		this.mg = mg;
		this.res = mg.getResources();
		this.mData = mg.getData();
		this.game_scene = game_scene;

		mAnim_paper_smal = new AnimatedFrame(res.tPaper_small);
		mAnim_explosion = new AnimatedFrame(res.tExplosion);
		mAnimFire = new AnimatedFrame(res.tFire);
		mAnimFire.setAnimation(7, AnimationMode.LOOP, -1, null);

		width = res.tPaper_Expl.getRegionWidth();
		height = res.tPaper_Expl.getRegionHeight();
		// width and height are ints, so the 0.8 scale truncates, e.g. 75 becomes 60.
		width *= 0.8f;
		height *= 0.8f;

		// Home position that the shake oscillates around and setCameraStartPosition restores.
		X_START_CAMERA = mg.getCamera().position.x;
		Y_START_CAMERA = mg.getCamera().position.y;
	}

	private void update(float delta) {

		if(timer_after_low_boom) {
			Time_after_low_boom += delta;
		}

		if(once3) {
			// The time only grows after the small-paper animation ends, so the fire sound plays
			// 0.9 s after that.
			if(Time_after_low_boom >= 0.9f) {
				once3 = false;

				if(Data._sound == 1) res.sFire.play();
			}
		}

		if(timer_after_low_boom) {
			// Resetting the time to 0 leaves the timer stopped and once3 is already false, so
			// neither stage repeats.
			if(Time_after_low_boom >= 2.5) {
				paper_smal = false;
				timer_after_low_boom = false;
				white_flash = true;
				timerFlash = true;
				Time_after_low_boom = 0;
			}
		}

		if(timerCamera) {
			TimeCamera += delta;
			valueX_CAM -= 3 * delta;
			// When the amplitude reaches zero the shake stops before the next block runs, so no
			// offset with a negative amplitude is applied.
			if(valueX_CAM <= 0) {
				setCameraStartPosition();
			}
		}

		if(timerCamera) {
			// TimeCamera is never reset, so after 0.1 s the offset alternates sign every frame,
			// e.g. +6.7, then -6.65, while shrinking.
			if(TimeCamera > 0.1f) {
				switch (_variant) {
					case 0:
						deltaX_CAM = valueX_CAM;
						break;
					case 1:
						deltaX_CAM = -valueX_CAM;
						break;
				}
				_variant = ++_variant % 2;
				camera_shake();
			}
		}

		if(timerFlash) {
			TimeFlash += delta;
		}

		// Explosion frame thresholds: frame 1 plays sound and vibration, frame 2 starts the smoke
		// wave, frame 6 adds the crack.
		if(mAnim_explosion.getIndexFrame() >= 6) {
			if(once7) {
				once7 = false;
				// The crack sits 30 px left of and below the scorch mark position.
				tGlass_CrackedList.add(new Rectangle(x_paper_expl + res.tGlass_Cracked.offsetX - 30, y_paper_expl + res.tGlass_Cracked.offsetY - 30, 1, 1));
			}
		}

		if(mAnim_explosion.getIndexFrame() >= 2) {
			smoke_wave = true;
		}

		if(mAnim_explosion.getIndexFrame() >= 1) {
			if(once4) {
				once4 = false;
				// A repeat index of -1 plays the vibration pattern once.
				if(mData._vibro == 1) Gdx.input.vibrate(new long[]{0,150, 70, 200, 10, 100, 60, 200, 100, 300, 70, 70, 50, 250, 100, 120}, -1);
				if(Data._sound == 1) res.sAtomic_boom.play();
			}
		}

		if(fire) {
			scale_fire(delta);
		}
	}

	public void present(SpriteBatch batch, float delta) {

		// Updating first lets state changes show in the same frame.
		update(delta);

		if(paper_smal) {
			batch.draw(mAnim_paper_smal.getKeyFrame(delta),
					x_paper_smal + mAnim_paper_smal.getOffsetX(),
					y_paper_smal + mAnim_paper_smal.getOffsetY());
		}

		if(_smoke_low) {
			smoke_low.present(batch, delta, x_paper_smal + 23, y_paper_smal + 15);
			smoke_low.stop = true;
		}

		// Marks are drawn at 80% size with the origin at half the full region size.
		for(int i = 0; i < tPaper_ExplList.size(); ++i) {
			batch.draw(res.tPaper_Expl,
					tPaper_ExplList.get(i).getX(),
					tPaper_ExplList.get(i).getY(),
					res.tPaper_Expl.getRegionWidth() / 2,
					res.tPaper_Expl.getRegionHeight() / 2,
					width,
					height,
					1f, 1f, 0f);
		}

		if(smoke_wave) {
			// The wave grows 4 per second and fades 1.3 per second, so it vanishes after about
			// 0.77 s at scale 3.1.
			scale_smoke_wave += 4 * delta;

			// Checking before subtracting keeps alpha from going negative.
			if(alpha_smoke_wave - 1.3f * delta >= 0) {
				alpha_smoke_wave -= 1.3f * delta;
			}else {
				alpha_smoke_wave = 0f;
				smoke_wave = false;
			}

			color = batch.getColor();
			color.a = alpha_smoke_wave;
			batch.setColor(color);

			batch.draw(res.tSmoke_wave,
					area.getX() - 197 + res.tSmoke_wave.offsetX,
					area.getY() - 195 + res.tSmoke_wave.offsetY,
					res.tSmoke_wave.getRegionWidth() / 2,
					res.tSmoke_wave.getRegionHeight() / 2,
					res.tSmoke_wave.getRegionWidth(),
					res.tSmoke_wave.getRegionHeight(),
					scale_smoke_wave, scale_smoke_wave, 0f);

			// Alpha is set back to 1 so later draws are not faded.
			color.a = 1f;
			batch.setColor(color);
		}

		if(fire) {
			batch.draw(mAnimFire.getKeyFrame(delta),
					area.getX() - 58 + mAnimFire.getOffsetX(),
					area.getY() - 55 + mAnimFire.getOffsetY(),
					mAnimFire.getFrameWidth() / 2,
					mAnimFire.getFrameHeight() / 2,
					mAnimFire.getFrameWidth(),
					mAnimFire.getFrameHeight(),
					scale_fire, scale_fire, 0F);
		}

		if(explosion) {
			batch.draw(mAnim_explosion.getKeyFrame(delta),
					x_expl + mAnim_explosion.getOffsetX(),
					y_expl + mAnim_explosion.getOffsetY());
		}

		for(int i = 0; i < tGlass_CrackedList.size(); ++i) {
			batch.draw(res.tGlass_Cracked,
					tGlass_CrackedList.get(i).getX(),
					tGlass_CrackedList.get(i).getY());
		}

		if (white_flash) {
			// The flash ends the low smoke and restores the shared Smoke settings changed in boom.
			_smoke_low = false;
			Smoke.defaultValues();
			Smoke.atomic_boom = false;

			// One scorch mark and one report per strike; pc_shot picks which scene method gets it.
			if(once5) {
				once5 = false;
				tPaper_ExplList.add(new Rectangle(x_paper_expl + res.tPaper_Expl.offsetX, y_paper_expl + res.tPaper_Expl.offsetY, 1, 1));
				if(pc_shot) {
					game_scene.atomic_boom_pc(area, crash);
				}else {
					game_scene.atomic_boom(area, crash);
				}
				crash = false;
			}

			// Fire starts only while its scale is still positive, so it cannot restart after
			// shrinking to zero.
			if(scale_fire > 0) fire = true;

			// For the first 0.5 s the flash draws at the batch's alpha; then it fades 0.3 per
			// second, about 3.3 s to zero, and the shake starts once alpha drops below 0.9.
			if(TimeFlash > 0.5) {
				timerFlash = false;

				if (alpha - 0.3f * delta >= 0) {
					alpha -= 0.3f * delta;
				}else {
					alpha = 0;
					white_flash = false;
				}
				if(alpha < 0.9) {
					if(once) {
						once = false;
						timerCamera = true;
					}
				}

				color = batch.getColor();
				color.a = alpha;
				batch.setColor(color);
			}

			// The flash is stretched to 1024 by 600 from the origin.
			batch.draw(res.tWhite_flash,
					0 + res.tWhite_flash.offsetX,
					0 + res.tWhite_flash.offsetY,
					res.tWhite_flash.getRegionWidth() / 2,
					res.tWhite_flash.getRegionHeight() / 2,
					1024, 600,
					1f, 1f, 0f);

			// Alpha is restored only on frames where it was changed.
			if(TimeFlash > 0.5) {
				color.a = 1f;
				batch.setColor(color);
			}
		}

	}

	/**
	 * Crash path: no small paper or low smoke; the flash and scorch mark start at once, the mark
	 * offset by (-16, -32).
	 */
	public void boom_after_crash(Rectangle area) {
		this.area = area;
		alpha = 1f;
		white_flash = true;
		timerFlash = true;
		x_paper_expl = area.getX() - 16;
		y_paper_expl = area.getY() - 32;
	}

	public void boom(Rectangle area) {
		this.area = area;
		alpha = 1f;
		if(Data._sound == 1) res.sPaper_small.play();
		x_paper_smal = area.getX() + 80;
		y_paper_smal = area.getY() + 80;
		x_paper_expl = area.getX() - 16;
		y_paper_expl = area.getY() - 32;
		// The listener starts the 2.5 s timer and low smoke, tuning the shared Smoke settings that
		// the flash later resets.
		mAnim_paper_smal.setAnimation(10, AnimationMode.LOOP, 1, new IAnimationEndListener() {
					@Override
					public void OnEndAnimation() {
						timer_after_low_boom = true;
						smoke_low = new SmokeManager(res.textureAtlas_Smoke, 2);
						smoke_low.countTime = 3;
						_smoke_low = true;
						Smoke.speed_alpha = 0.7f;
						Smoke.speed_scale = 45;
						Smoke.atomic_boom = true;
					}
		});
		paper_smal = true;
	}

	/**
	 * The explosion sprite is offset by (-195, -185); when its animation ends it hides itself and
	 * clears Atomic_bomber.active.
	 */
	private void boom_after_flash(Rectangle area) {
		x_expl = area.getX() - 195;
		y_expl = area.getY() - 185;
		mAnim_explosion.setAnimation(4, AnimationMode.LOOP, 1, new IAnimationEndListener() {
					@Override
					public void OnEndAnimation() {
						explosion = false;
						Atomic_bomber.active = false;
					}
		});
		explosion = true;
	}

	/**
	 * Scale falls 0.4 per second from 1, reaching 0.7 after 0.75 s to trigger the explosion and 0
	 * after 2.5 s.
	 */
	private void scale_fire(float delta) {
		scale_fire -= 0.4 * delta;

		if(scale_fire <= 0.7 && once2) {
			once2 = false;
			boom_after_flash(area);
		}

		if(scale_fire <= 0) {
			fire = false;
		}
	}

	private void camera_shake() {
		// Only X is shifted; Y stays at the home position.
		mg.getCamera().position.set(X_START_CAMERA + deltaX_CAM, Y_START_CAMERA, 0f);
        mg.getCamera().update();
	}

	private void setCameraStartPosition() {
		mg.getCamera().position.set(X_START_CAMERA, Y_START_CAMERA, 0f);
		mg.getCamera().update();
		timerCamera = false;
	}

	/**
	 * Recreating the animations drops their frame state and listeners; the camera's current
	 * position becomes the new home.
	 */
	public void default_values(){
		this.x_expl = 0;
		this.y_expl = 0;
		this.explosion = false;
		this.paper_smal = false;
		this.x_paper_smal = 0;
		this.y_paper_smal = 0;
		this.x_paper_expl = 0;
		this.y_paper_expl = 0;
		this.white_flash = false;
		this.timer_after_low_boom = false;
		this.Time_after_low_boom = 0;
		this.area = null;
		this.width = 0;
		this.height = 0;
		this.alpha = 0;
		this.alpha_smoke_wave = 1;
		this.once = true;
		this.once2 = true;
		this.once3 = true;
		this.once4 = true;
		this.once5 = true;
		this.X_START_CAMERA = 0;
		this.Y_START_CAMERA = 0;
		this.deltaX_CAM = 0;
		this.valueX_CAM = 7;
		this.timerCamera = false;
		this.TimeCamera = 0;
		this.timerFlash = false;
		this.TimeFlash = 0;
		this._variant = 0;
		this.color = null;
		this.scale_fire = 1;
		this.fire = false;
		this.smoke_wave = false;
		this.scale_smoke_wave = 0;
		this.crash = false;
		this.pc_shot = false;
		this.once7 = true;

		mAnim_paper_smal = new AnimatedFrame(res.tPaper_small);
		mAnim_explosion = new AnimatedFrame(res.tExplosion);
		mAnimFire = new AnimatedFrame(res.tFire);
		mAnimFire.setAnimation(7, AnimationMode.LOOP, -1, null);

		width = res.tPaper_Expl.getRegionWidth();
		height = res.tPaper_Expl.getRegionHeight();
		width *= 0.8f;
		height *= 0.8f;

		X_START_CAMERA = mg.getCamera().position.x;
		Y_START_CAMERA = mg.getCamera().position.y;
	}


}
