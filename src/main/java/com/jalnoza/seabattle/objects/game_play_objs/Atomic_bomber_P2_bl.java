/*
 * Runs one bomber raid in the Bluetooth game for player two. go() launches the bomber along a
 * target row, and each present() call first advances its state through update() and then draws it.
 * The bomber starts at x 1274 and moves left. If its row matches an entry in the player-one
 * defense list, a rocket shoots it down and the bomb is dropped later at a fixed column; otherwise
 * the bomb goes off over the target. Single-use one* flags and timers built from frame deltas
 * order the events, and state is shared through static fields on the scenes, Smoke and active.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.AnimatedFrame;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_bluetooth;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Smoke;
import com.jalnoza.seabattle.SmokeManager;
import com.jalnoza.seabattle.scenes.game_scenes.Game_bluetooth_P1_Scene;
import com.jalnoza.seabattle.scenes.game_scenes.Game_bluetooth_P2_Scene;

public class Atomic_bomber_P2_bl {
	
	/**
	 * Only incremented here by add(); go() does not consume it.
	 */
	public int numAtomiBomber = 0;
	
	private float x_rocket, y_rocket, x, y; 
	
	private float x_expl, y_expl; 
	
	private Rectangle area;
	
	
	private float TimeExpl;
	/**
	 * Each one* flag starts true and is cleared the first time its event fires, so each event
	 * happens once per instance; nothing in this class sets them back.
	 */
	private boolean one = true, one2 = true,
	                draw_rocket = false,
	                one3 = true,
	                one4 = true,
	                timer_expl = false,
	                crash;
	
	private boolean draw_rocket_expl = false;
	
	private boolean draw_rocket_expl_2 = false;   // эфекты взрыва
	
	private boolean draw_rocket_expl_3 = false;
	
	private boolean one_expl_2 = true,
	        		one_expl_3 = true;
	
	private boolean fall = false;
	
	/**
	 * Pixels per second moving left; crash() lowers it to 200, then it decays toward a floor of
	 * 20.
	 */
	private float 	speed_atomic_bomber = 250;
	private boolean fly = false;
	/**
	 * Static, so it is shared by every instance; go() sets it and nothing in this class clears it.
	 */
	public static boolean active;
	
	private float   scale = 1,
			        x_Smoke, y_Smoke;
	
	private boolean draw_atomic_bomber = true;
	
	private boolean draw_smoke = false,
					one5 = true;     
	
	private boolean draw_expl_bomber = false;
	
	private float x_expl_bomber, y_expl_bomber;
	
	private boolean timer_after_expl_bomber = false;
	
	private float Time_after_expl_bomber;
	
	private boolean one6 = true;
	
	private SmokeManager mSmoke;
	
	MyGdxGame mg;
	Resources res;
	
	private AnimatedFrame mAnimRocket;
	private AnimatedFrame mAnimRocketExpl,
						  mAnimRocketExpl_2,   // эфекты взрыва
						  mAnimRocketExpl_3;
	
	private AnimatedFrame mAnimExplBomber;
	
	private AnimatedFrame mAnimFall;

	private final float X_START = 1274;
	
	Atomic_boom_bl atomic_boom;
	
	Data_bluetooth mData_bluetooth;
	
	public Atomic_bomber_P2_bl(MyGdxGame mg, Atomic_boom_bl Atomic_boom) {
		this.mg = mg;
		res = mg.getResources();
		mData_bluetooth = mg.getDataBluetooth();
		
		mAnimRocket = new AnimatedFrame(res.tRocket);
	    mAnimRocket.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, -1,  null);
	    
	    atomic_boom = Atomic_boom;
	    
	    
		x = X_START;
		// Starts the rocket to the left of x 0 by the explosion frame width plus 150, so it flies
		// in from the left toward the bomber.
		x_rocket = -(res.tRocket_Expl[0].getRegionWidth() + 150);
	    mAnimFall =  new AnimatedFrame(res.tAtomic_bomber);
	    
	    mAnimRocketExpl = new AnimatedFrame(res.tRocket_Expl);
	    mAnimRocketExpl_2 = new AnimatedFrame(res.tRocket_Expl);
	    mAnimRocketExpl_3 = new AnimatedFrame(res.tRocket_Expl);
	    
	    mAnimExplBomber = new AnimatedFrame(res.textureAtlasBoom);
	    
	}
	
	/**
	 * The script step runs before x moves, so its checks see the previous frame's position.
	 */
	private void update(float delta){
		if(fly){
			if(!crash)fly_and_boom(delta);
			else	  crash(delta);
			x -= speed_atomic_bomber*delta;
		}
		// The first rocket explosion drifts left at 100 px/s while it plays; the second and third
		// are drawn at offsets from the same x_expl, so they drift with it.
		if(draw_rocket_expl)
			x_expl -= 100 * delta;
	}
	
	/**
	 * update() runs first, so the state drawn is the state for this frame.
	 */
	public void present(SpriteBatch batch, float delta) {
		update(delta);
		if(fly && draw_atomic_bomber){
			// The bomber is drawn rotated 180 degrees about its centre; before the hit the scale
			// is 1, and after it the fall animation uses the shrinking scale.
			if(!fall)
				batch.draw(res.tAtomic_bomber[0], x + res.tAtomic_bomber[0].offsetX, y + res.tAtomic_bomber[0].offsetY,
		    			res.tAtomic_bomber[0].getRegionWidth()/2, res.tAtomic_bomber[0].getRegionHeight()/2,
		    			res.tAtomic_bomber[0].getRegionWidth(),   res.tAtomic_bomber[0].getRegionHeight(),
		    			1, 1, 180);
			else{
				TextureAtlas.AtlasRegion frame = mAnimFall.getKeyFrame(delta);
			    batch.draw(frame, x + mAnimFall.getOffsetX(), y  + mAnimFall.getOffsetY(), mAnimFall.getFrameWidth()/2, mAnimFall.getFrameHeight()/2,
				    		mAnimFall.getFrameWidth(), mAnimFall.getFrameHeight(), scale, scale, 180);
			}
		}
		
	    if(draw_rocket){
	    	float x__ = x_rocket + mAnimRocket.getOffsetX();
	   	    float y__ = y_rocket + mAnimRocket.getOffsetY();
	    	TextureAtlas.AtlasRegion frame = mAnimRocket.getKeyFrame(delta);
	   	    batch.draw(frame, x__, y__);
	    }
	    if(draw_rocket_expl){
	    	batch.draw(mAnimRocketExpl.getKeyFrame(delta), x_expl + mAnimRocketExpl.getOffsetX(), y_expl + mAnimRocketExpl.getOffsetY());
	    }
	    if(draw_rocket_expl_2){
	    	batch.draw(mAnimRocketExpl_2.getKeyFrame(delta), x_expl + mAnimRocketExpl_2.getOffsetX() - 20, y_expl + mAnimRocketExpl_2.getOffsetY() + 20);
	    }
	    if(draw_rocket_expl_3){
	    	batch.draw(mAnimRocketExpl_3.getKeyFrame(delta), x_expl + mAnimRocketExpl_3.getOffsetX() + 10, y_expl + mAnimRocketExpl_3.getOffsetY() - 20);
	    }
	    if(draw_expl_bomber)
	    	batch.draw(mAnimExplBomber.getKeyFrame(delta), x_expl_bomber + mAnimExplBomber.getOffsetX(), y_expl_bomber + mAnimExplBomber.getOffsetY());
	    
	    // The smoke is placed from the bomber's current x and y each frame so it follows the
	    // falling plane.
	    if(draw_smoke){
			x_Smoke = x + res.tAtomic_bomber[0].getRegionWidth() - 50;
			y_Smoke = y + res.tAtomic_bomber[0].getRegionHeight()/2 -18;
			mSmoke.present(batch, delta, x_Smoke, y_Smoke);
		}
	}
	

	public void add() {
		numAtomiBomber++;
	}

	/**
	 * point is the target row; y is placed 15 px above its bottom. The crash check runs right
	 * away, so the outcome is fixed at launch.
	 */
	public void go(Rectangle point) {
		if(Data._sound == 1)res.sBomberGo.play();
		Game_bluetooth_P1_Scene.bonus_active = true;
		Game_bluetooth_P2_Scene.bonus_active = true;
		atomic_boom.default_values();
		
		area = point;
		fly = true;
		active = true;
		y = area.getY()+15;
		
	    check_crash();
		
	}
	
	// the bomber is shot down when its row is covered by an opponent's air defense line, which is then used up
	private void check_crash(){
		int i = 0, k = -1;
		for(Integer crash_point_for_plane : Data_bluetooth.yLineOfDefenseList_P1){
			// For area y 300 the test value is 386, which matches a list value v when v is 386 or
			// 343.
			if (area.getY()+86 == crash_point_for_plane || area.getY()+86 == (crash_point_for_plane+43)){
				crash = true;
			    k = i;
			}
			++i;
		}
		// If several entries match, k holds the last one, and only that one entry is removed and
		// counted off numberAirDef_1.
		if(k!=-1){
			mData_bluetooth.numberAirDef_1 -=1;
			Data_bluetooth.yLineOfDefenseList_P1.remove(k);
		}
    }
	
	private void crash(float delta){
		// The rocket is only launched once the bomber has passed below x 1024. It is lined up with
		// the bomber's vertical centre.
		if(x < 1024 && one3){
			one3 = false;
    		y_rocket = y + res.tAtomic_bomber[0].getRegionHeight()/2 - res.tRocket[0].getRegionHeight()/2;
    		speed_atomic_bomber = 200;
    		draw_rocket = true;
		}
		
    	if(draw_rocket) x_rocket += 400 * delta;
		
		// This is the hit test: the rocket is closer behind the bomber than the explosion width
		// plus 55, and it is past x 0.
		if( (x - x_rocket) < res.tRocket_Expl[0].getRegionWidth() + 55 && x_rocket  > 0 && one4 ){
			one4 = false;
			if(Data._sound == 1){
				res.sBomberGo.stop();
				res.sAirDefense.play();
				res.sRoaring.play();
			}
			draw_rocket = false;
			
			mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.2f);
			draw_smoke = true;
			Smoke.speed_alpha = 0.4f;
			
			fall = true;
			
			start_anim_fall_a_bomber();
			timer_expl = true;
			// y_expl is derived from the explosion frame width, not its height.
			x_expl = x_rocket + res.tRocket_Expl[0].getRegionWidth() + 20;
			y_expl = y_rocket + res.tRocket_Expl[0].getRegionWidth() - 40;
			
			start_anim_explosion();
			
		}
		
		// The three explosions are staggered: the first at the hit, the second 0.3 s later, and
		// the third at 0.6 s, which also stops the timer.
		if(timer_expl)TimeExpl +=delta;
		if(timer_expl && TimeExpl >= 0.3 && one_expl_2 ){
			one_expl_2 = false;
			start_anim_explosion_2();
		}
		if(timer_expl && TimeExpl >= 0.6 && one_expl_3 ){
			one_expl_3 = false;
			timer_expl = false;
			start_anim_explosion_3();
		}
		
		// Scale drops 0.4 per second from 1, so it reaches 0.4 after about 1.5 s. In that time the
		// speed falls from 200 to about 50, staying above the floor of 20.
		if(fall){
			scale -= 0.4*delta;
			speed_atomic_bomber -= 100*delta;
			if(speed_atomic_bomber <= 20) speed_atomic_bomber = 20;
			if(scale <= 0.4 && one5 ){
				one5 = false;
				expl_bomber(delta);
			}
		}
		
		if(timer_after_expl_bomber) Time_after_expl_bomber += delta;
		// A threshold of 0 means the fire sound plays on the first crash() call after the wreck
		// explodes.
		if( one6 && timer_after_expl_bomber && Time_after_expl_bomber >= 0 ){
			one6 = false;
			if(Data._sound == 1)res.sFire.play();
		}
		if(timer_after_expl_bomber && Time_after_expl_bomber >= 1.5 ){
			timer_after_expl_bomber = false;
			// After 1.5 s the bomb is handed to atomic_boom at x 430 with the target's y, width
			// and height, whatever the original target x was.
			Rectangle area2 = new Rectangle(430, area.getY(), area.getWidth(), area.getHeight());
			atomic_boom.crash = true;
			atomic_boom.boom_after_crash(area2);
			
			Smoke.defaultValues();
			draw_smoke = false;
		}
	}
	
	/**
	 * Switches from drawing the falling plane to a one-shot explosion animation, and starts the
	 * timer that delays the bomb drop.
	 */
	private void expl_bomber(float delta){
		mSmoke.stop = true;
		draw_atomic_bomber = false;
		draw_expl_bomber = true;
		x_expl_bomber = x + res.tAtomic_bomber[0].getRegionWidth() - 145;
		y_expl_bomber = y + 30;
		
		timer_after_expl_bomber = true;
		
		if(Data._sound == 1) res.sRanen.play();
		
		mAnimExplBomber.setAnimation(9.0f, AnimatedFrame.AnimationMode.LOOP, 1 , new IAnimationEndListener() {
	    	@Override
	    	public void OnEndAnimation() {
	    		draw_expl_bomber =false;
	    	  }
	      });
		
		
	}
	
	private void start_anim_explosion(){
		draw_rocket_expl = true;
	    mAnimRocketExpl.setAnimation(7.0f, AnimatedFrame.AnimationMode.LOOP, 1 , new IAnimationEndListener() {
	    	@Override
	    	public void OnEndAnimation() {
	    		draw_rocket_expl = false;
	    	  }
	      });
	}
	
	private void start_anim_explosion_2(){
		draw_rocket_expl_2 = true;
	    mAnimRocketExpl_2.setAnimation(7.0f, AnimatedFrame.AnimationMode.LOOP, 1 , new IAnimationEndListener() {
	    	@Override
	    	public void OnEndAnimation() {
	    		draw_rocket_expl_2 = false;
	    	  }
	      });
	}
	
	private void start_anim_explosion_3(){
		draw_rocket_expl_3 = true;
	    mAnimRocketExpl_3.setAnimation(7.0f, AnimatedFrame.AnimationMode.LOOP, 1 , new IAnimationEndListener() {
	    	@Override
	    	public void OnEndAnimation() {
	    		draw_rocket_expl_3 =false;
	    	  }
	      });
	}
	
	
	/**
	 * The end listener is empty, so nothing changes when the fall animation ends.
	 */
	private void start_anim_fall_a_bomber(){
        mAnimFall.setAnimation(10.0f, AnimatedFrame.AnimationMode.LOOP, 1 , new IAnimationEndListener() {
	    	@Override
	    	public void OnEndAnimation() {
	    	  }
	      });
	}
	
	private void fly_and_boom(float delta){
		// Uses the region's originalWidth, so the trigger point is the bomber's untrimmed right
		// edge. The bomb drops when that edge reaches 215 px left of the target's right side.
		if(one && (x + res.tAtomic_bomber[0].originalWidth) <= (area.getX() + area.getWidth() - 215)){
			one = false;
			atomic_boom.boom(area);
		}
		// The roar plays once, when the right edge reaches 355 px to the right of the target's
		// left side.
		if(one2 && (x + res.tAtomic_bomber[0].originalWidth) <= (area.getX() + 215 + 140)){
			one2 = false;
			if(Data._sound == 1)res.sRoaring.play();
		}
	}
	
}
