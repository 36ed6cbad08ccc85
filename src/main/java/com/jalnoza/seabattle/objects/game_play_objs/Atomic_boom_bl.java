/*
 * Plays a staged atomic-blast effect for the two Bluetooth game scenes, driven once per frame by
 * present(), which calls update() before drawing. boom() starts a small paper animation, and
 * boom_after_crash() skips straight to the white flash. After the flash the fire shrinks, the main
 * explosion runs, the camera shakes and cracked glass appears, each step set off by timers,
 * animation frame indexes or one-shot once flags. When the flash begins, the owning scene is told
 * about the hit through numScene and send_shot. default_values() must be called before the object
 * is reused.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.AnimatedFrame;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Smoke;
import com.jalnoza.seabattle.SmokeManager;
import com.jalnoza.seabattle.scenes.game_scenes.Game_bluetooth_P1_Scene;
import com.jalnoza.seabattle.scenes.game_scenes.Game_bluetooth_P2_Scene;

import java.util.ArrayList;

public class Atomic_boom_bl {
	Game_bluetooth_P1_Scene game_scene_p1;
	Game_bluetooth_P2_Scene game_scene_p2;
	/**
	 * Stage flags: paper_smal, then timer_after_low_boom, then white_flash, fire and explosion,
	 * roughly in that order.
	 */
	private boolean explosion = false, paper_smal = false, white_flash = false, timer_after_low_boom = false;
	private float x_expl, y_expl, x_paper_expl, y_paper_expl, x_paper_smal, y_paper_smal, Time_after_low_boom, alpha;
	private float scale_smoke_wave, alpha_smoke_wave = 1f, deltaX_CAM, valueX_CAM = 7f;
	private SmokeManager smoke_low;
	private AnimatedFrame mAnim_explosion, mAnim_paper_smal, mAnimFire;
	Resources res;
	Data mData;
	MyGdxGame mg;
	/**
	 * numScene picks which scene gets the flash notification: 1 for the P1 scene, 2 for the P2
	 * scene. Any other value notifies neither.
	 */
	private int width, height, _variant = 0, numScene;
	/**
	 * Each once flag makes its step fire a single time per blast; default_values() sets them back
	 * to true.
	 */
	private boolean once = true, once2 = true, once3 = true, once4 = true, once5 = true, once7 = true, timerCamera, timerFlash,
			fire = false, smoke_wave = false, _smoke_low = false;
	private float X_START_CAMERA, Y_START_CAMERA, TimeCamera, TimeFlash, scale_fire = 1.0f;
	private Rectangle area; // координаты разорвавшейся бумажки появления атомного взрыва
	/**
	 * Both are read and cleared when the flash first draws. send_shot picks the atomic_boom_send
	 * callback instead of the per-player one.
	 */
	public boolean crash = false, send_shot = false;
	ArrayList<Rectangle> tPaper_ExplList = new ArrayList<Rectangle>();
	ArrayList<Rectangle> tGlass_CrackedList = new ArrayList<Rectangle>();
	Color color;
	// ---------------------------------------------------------------------------------------------
	public Atomic_boom_bl (MyGdxGame mg, int numScene) {
		this.mg = mg;
		this.res = mg.getResources();
		this.mData = mg.getData();
		this.numScene = numScene;
		
		mAnim_paper_smal = new AnimatedFrame(res.tPaper_small);
		mAnim_explosion = new AnimatedFrame(res.tExplosion);
		mAnimFire = new AnimatedFrame(res.tFire);
        mAnimFire.setAnimation(7, AnimatedFrame.AnimationMode.LOOP, -1, null);

        width = res.tPaper_Expl.getRegionWidth();
        height = res.tPaper_Expl.getRegionHeight();
		// The paper explosion sprite is drawn at 80% of its region size, for example 100x50
		// becomes 80x40.
		width *= 0.8f;
		height *= 0.8f;

		// The resting camera position, which setCameraStartPosition() restores after the shake.
		X_START_CAMERA = mg.getCamera().position.x;
        Y_START_CAMERA = mg.getCamera().position.y;
	}

	public void set_game_scene_p1(Game_bluetooth_P1_Scene screen) {
		this.game_scene_p1 = screen;
	}
	
	public void set_game_scene_p2(Game_bluetooth_P2_Scene screen) {
		this.game_scene_p2 = screen;
	}
	
	// ---------------------------------------------------------------------------------------------
	private void update(float time) {
		
		if (timer_after_low_boom) 
			Time_after_low_boom += time;
		
		// Time_after_low_boom stays 0 until the small paper animation ends, so this fire sound
		// plays 0.9 s after that point.
		if (once3 && (Time_after_low_boom >= 0.9f)) {
			once3 = false;
			if(Data._sound == 1) res.sFire.play();
		}

		// 2.5 s after the paper animation ends, the paper is hidden and the white flash starts
		// with its own timer.
		if (timer_after_low_boom && (Time_after_low_boom >= 2.5)) {
			paper_smal = timer_after_low_boom = false;
			white_flash = timerFlash = true;
			Time_after_low_boom = 0;
		}

		if (timerCamera) {
			TimeCamera += time;

			// The shake amplitude falls by 3 per second from 7, so the shake lasts about 2.3 s
			// before the camera is put back.
			valueX_CAM -= 3f * time;

			if (valueX_CAM <= 0f)
			{
				setCameraStartPosition();
			}
		}
		// After the first 0.1 s the offset alternates sign on every frame, moving the camera left
		// and right by the shrinking amplitude.
		if (timerCamera && (TimeCamera > 0.1f)) {
			switch (_variant) {
			case 0:
				deltaX_CAM = valueX_CAM;
				break;

			case 1:
				deltaX_CAM = -valueX_CAM;
				break;

			default:
				break;
			}
			_variant = (_variant + 1) % 2;

			camera_shake();
		}
		
		if(timerFlash)
			TimeFlash += time;
		
		// Frame thresholds of the explosion animation trigger its effects: frame 1 vibration and
		// sound, frame 2 the smoke wave, frame 6 the cracked glass.
		if ((mAnim_explosion.getIndexFrame() >= 6) && once7) {
			once7 = false;
			tGlass_CrackedList.add(new Rectangle(x_paper_expl + res.tGlass_Cracked.offsetX - 30, y_paper_expl + res.tGlass_Cracked.offsetY - 30, 1, 1));
		}

		if (mAnim_explosion.getIndexFrame() >= 2) {
			smoke_wave = true;
		}

		if ((mAnim_explosion.getIndexFrame() >= 1) && once4) {
			once4 = false;
			// Android-style vibration pattern; the -1 repeat index plays it once.
			if(mData._vibro == 1) Gdx.input.vibrate(new long[] {0, 150, 70, 200, 10, 100, 60, 200, 100, 300, 70, 70, 50, 250, 100, 120}, -1);

			if(Data._sound == 1) res.sAtomic_boom.play();
		}

		if (fire)
			scale_fire(time);

	}
	// ---------------------------------------------------------------------------------------------
	public void present(SpriteBatch batch, float time) {
		update(time);

		if (paper_smal) batch.draw(mAnim_paper_smal.getKeyFrame(time), x_paper_smal + mAnim_paper_smal.getOffsetX(), y_paper_smal + mAnim_paper_smal.getOffsetY());
		// The low smoke is drawn at a fixed offset from the small paper position.
		if (_smoke_low) {smoke_low.present(batch, time, x_paper_smal + 23, y_paper_smal + 15); smoke_low.stop = true;}

		for (int i = 0; i < tPaper_ExplList.size(); i++) {
			batch.draw(res.tPaper_Expl, tPaper_ExplList.get(i).getX(), tPaper_ExplList.get(i).getY(), res.tPaper_Expl.getRegionWidth() / 2, res.tPaper_Expl.getRegionHeight() / 2, width, height, 1, 1, 0);
		}

		if (smoke_wave) {

			// The wave grows by 4 per second while fading by 1.3 per second. From full opacity it
			// disappears after about 0.77 s.
			scale_smoke_wave += 4f * time;
			if (alpha_smoke_wave - (1.3f * time) >= 0)
				alpha_smoke_wave -= 1.3f * time;
			else{
				alpha_smoke_wave = 0;
				smoke_wave = false;
			}

			// set transparency
			color = batch.getColor();
			color.a = alpha_smoke_wave;
			batch.setColor(color);

			batch.draw(res.tSmoke_wave, area.getX() - 197 + res.tSmoke_wave.offsetX, area.getY() - 195 + res.tSmoke_wave.offsetY, 
						res.tSmoke_wave.getRegionWidth() / 2, res.tSmoke_wave.getRegionHeight() / 2, res.tSmoke_wave.getRegionWidth(), res.tSmoke_wave.getRegionHeight(), 
						scale_smoke_wave, scale_smoke_wave, 0);

			// set transparency
			color.a = 1f;
			batch.setColor(color);
		}

		if (fire) {
			TextureAtlas.AtlasRegion region_fire = mAnimFire.getKeyFrame(time);
			batch.draw(region_fire, area.getX() - 58 + mAnimFire.getOffsetX(), area.getY() - 55 + mAnimFire.getOffsetY(),
					mAnimFire.getFrameWidth() / 2, mAnimFire.getFrameHeight() / 2, mAnimFire.getFrameWidth(), mAnimFire.getFrameHeight(),
					scale_fire, scale_fire, 0);
		}

		if (explosion)
			batch.draw(mAnim_explosion.getKeyFrame(time), x_expl + mAnim_explosion.getOffsetX(), y_expl + mAnim_explosion.getOffsetY());

		for (int i = 0; i < tGlass_CrackedList.size(); i++)
			batch.draw(res.tGlass_Cracked, tGlass_CrackedList.get(i).getX(), tGlass_CrackedList.get(i).getY());

		// The flash ends the low smoke and resets the static Smoke settings that the paper
		// callback changed.
		if (white_flash) {
			_smoke_low = false;
			Smoke.defaultValues();
			Smoke.atomic_boom = false;
			
			// Runs on the first flash frame only. It leaves the paper explosion mark, reports area
			// and crash to the owning scene, and clears crash.
			if(once5) {
				once5 = false;
				tPaper_ExplList.add(new Rectangle(x_paper_expl + res.tPaper_Expl.offsetX, y_paper_expl + res.tPaper_Expl.offsetY, 1, 1));
				switch (numScene) {
				case 1:
					if(!send_shot) 
						game_scene_p1.atomic_boom_p1(area, crash); 
					else 
						game_scene_p1.atomic_boom_send(area, crash); 
					
					break;

				case 2:
					if(!send_shot){ 
						game_scene_p2.atomic_boom_p2(area, crash); 
					} else {
						game_scene_p2.atomic_boom_send(area, crash); 
					}
					break;
				}
				
				crash = false;
			}
			
			// Starts the shrinking fire; once scale_fire reaches 0 it stays at 0, so the fire is
			// not restarted.
			if (scale_fire > 0) fire = true;
			
			// The flash holds at full alpha for 0.5 s, then fades by 0.3 per second, about 3.3 s
			// from 1 to 0.
			if (TimeFlash > 0.5) {
				timerFlash = false;
				if (alpha - (0.3f * time) >= 0)
					alpha -= 0.3f * time;
				else{
					alpha = 0;
					white_flash = false;
				}
						
				// The camera shake begins once the fade drops below 0.9, about a third of a second
				// into the fade.
				if ((alpha < 0.9) && once) { 
					once = false; 
					timerCamera = true; 
				}
				
				// set transparency
				color = batch.getColor();
				color.a = alpha;
				batch.setColor(color);
			}

			// draw white flash
			batch.draw(res.tWhite_flash, 0 + res.tWhite_flash.offsetX, 0 + res.tWhite_flash.offsetY, 
						res.tWhite_flash.getRegionWidth() / 2, res.tWhite_flash.getRegionHeight() / 2, 1024, 600, 1, 1, 0);
			
			// set transparency
			if(TimeFlash > 0.5){
				color.a = 1.0f;
				batch.setColor(color);
			}
		}
	}
	// ---------------------------------------------------------------------------------------------
	//CRASH
	public void boom_after_crash(Rectangle rect) {
		area = rect;
		alpha = 1;
		white_flash = timerFlash = true;
		x_paper_expl = rect.getX() - 16;
		y_paper_expl = rect.getY() - 32;
	}
	// ---------------------------------------------------------------------------------------------
	public void boom(Rectangle rect) {
		area = rect;
		alpha = 1;
		if(Data._sound == 1) res.sPaper_small.play();
		x_paper_smal = rect.getX() + 80;
		y_paper_smal = rect.getY() + 80;
		x_paper_expl = rect.getX() - 16;
		y_paper_expl = rect.getY() - 32;
		mAnim_paper_smal.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				timer_after_low_boom = true;
				smoke_low = new SmokeManager(res.textureAtlas_Smoke, 2f);
				smoke_low.countTime = 3f;
				_smoke_low = true;
				Smoke.speed_alpha = 0.7f;
				Smoke.speed_scale = 45f;
				Smoke.atomic_boom = true;
			}
		});
		paper_smal = true;
	}
	// ---------------------------------------------------------------------------------------------
	private void boom_after_flash(Rectangle rect) {
		// The explosion sprite is offset by -195/-185 from the hit rectangle.
		x_expl = rect.getX() - 195;
		y_expl = rect.getY() - 185;

		mAnim_explosion.setAnimation(4, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				explosion = false;
				Atomic_bomber_P1_bl.active = false;
				Atomic_bomber_P2_bl.active = false;
			}
		});

		explosion = true;
	}
	// ---------------------------------------------------------------------------------------------
	private void scale_fire(float time) {
		// The fire shrinks by 0.4 per second from 1.0. At 0.7, after 0.75 s, the main explosion
		// starts, and at 0, after 2.5 s, the fire stops drawing.
		scale_fire -= time * 0.4;

		if(scale_fire <= 0.7 && once2){
			once2 = false;
			boom_after_flash(area);
		}
		
		if (scale_fire <= 0){
			fire = false;
		}
	}
	// ---------------------------------------------------------------------------------------------
	private void camera_shake() {
		// Only x is offset; y and z stay fixed, with z forced to 0.
		mg.getCamera().position.set(X_START_CAMERA + deltaX_CAM, Y_START_CAMERA, 0);
		mg.getCamera().update();
    }
	// ---------------------------------------------------------------------------------------------
	private void setCameraStartPosition() {	
		// set start position of camera
        mg.getCamera().position.set(X_START_CAMERA, Y_START_CAMERA, 0);
        mg.getCamera().update();
        timerCamera = false;
    }
	// ---------------------------------------------------------------------------------------------
	public void default_values() {
		x_expl = y_expl = 0;
		
        explosion = paper_smal = false;
        x_paper_smal = y_paper_smal = 0;
        x_paper_expl = y_paper_expl = 0;

        white_flash = timer_after_low_boom = false;
        Time_after_low_boom = 0;
        area = null;

        width = 0;
        height = 0;

        alpha = 0;
        alpha_smoke_wave = 1f;
        once = once2 = once3 = once4 = once5 = true;

        X_START_CAMERA = Y_START_CAMERA = 0; 
        deltaX_CAM = 0; valueX_CAM = 7f; 
        timerCamera = false; 
        TimeCamera = 0; 
        timerFlash = false; 
        TimeFlash = 0;

        _variant = 0;
        color = null;
        scale_fire = 1.0f;
        fire = smoke_wave = false;
        scale_smoke_wave = 0;
        
        crash = send_shot = false;

        once7 = true;
        
        mAnim_paper_smal = new AnimatedFrame(res.tPaper_small);
		mAnim_explosion = new AnimatedFrame(res.tExplosion);
		mAnimFire = new AnimatedFrame(res.tFire);
        mAnimFire.setAnimation(7, AnimatedFrame.AnimationMode.LOOP, -1, null);
        width = res.tPaper_Expl.getRegionWidth();
        height = res.tPaper_Expl.getRegionHeight();
		width *= 0.8f;
		height *= 0.8f;
		X_START_CAMERA = mg.getCamera().position.x;
        Y_START_CAMERA = mg.getCamera().position.y;
	}
	// ---------------------------------------------------------------------------------------------
}
