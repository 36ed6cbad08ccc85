/*
 * Flies the computer's atomic bomber from right to left across the row chosen by go(), then either
 * drops the atomic bomb or, if a player air-defense line covers that row, is shot down by a
 * rocket. present() must be called every frame. It first runs update(), which moves the bomber and
 * hands off to fly_and_boom() or crash(), and then draws whatever the boolean flags enable. Both
 * branches end by driving the shared Atomic_boom: boom() on a normal pass, or boom_after_crash()
 * about 1.5 s after the bomber explodes.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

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
import com.jalnoza.seabattle.scenes.game_scenes.GameScene;

public class Atomic_bomber_PC {
	/**
	 * Starting x lies beyond the 1024 line that crash() waits for before launching the rocket.
	 */
	private final float X_START = 1274; 
	private	float 	x,x_rocket,y,y_rocket,x_Smoke,y_Smoke,x_expl,y_expl,	x_expl_bomber,y_expl_bomber;
	
	private AnimatedFrame mAnimRocket,mAnimRocketExpl,mAnimRocketExpl_2,mAnimRocketExpl_3,mAnimFall,mAnimExplBomber;
	GameScene game_scene;
	/**
	 * Counter changed only by add(); nothing else in this class reads it.
	 */
	public int	numAtomiBomber= 0;
	private float speed_atomic_bomber = 250;
	private SmokeManager mSmoke; 
	private Rectangle area;
	/**
	 * The "one…" flags are one-shot latches: each lets its guarded step run on a single frame
	 * only.
	 */
	private	boolean fly = false, 	one = true,one2 = true,draw_rocket = false,
			one3 = true,one4 = true,timer_expl = false,	draw_rocket_expl = false,draw_rocket_expl_2 = false,
			draw_rocket_expl_3 = false,one_expl_2 = true,one_expl_3 = true,fall = false,
			crash;
	private	float TimeExpl;
	private	float scale  = 1,Time_after_expl_bomber;
	private boolean draw_atomic_bomber = true,draw_smoke = false,one5 = true,draw_expl_bomber = false,
			timer_after_expl_bomber = false,one6 = true;
	Atomic_boom atomic_boom;
	/**
	 * Static, so it is shared by every instance; go() sets it.
	 */
	public static boolean active = false;
	
	Resources res; 
	MyGdxGame mg;
	Data mData;
	public Atomic_bomber_PC (MyGdxGame mg, Atomic_boom atomic_boom,GameScene game_scene){
		this.mg = mg;
	   	res = mg.getResources();
	   	mData = mg.getData();
	   	this.game_scene = game_scene;
		mAnimRocket = new AnimatedFrame(res.tRocket);
		mAnimRocket.setAnimation(10,AnimatedFrame.AnimationMode.LOOP,-1,null);
		this.atomic_boom = atomic_boom;
		x = X_START;
		// The rocket starts off the left edge, at minus (explosion width + 150), so the x_rocket >
		// 0 test in crash() cannot trigger a hit before the rocket is visible.
		x_rocket  = -(res.tRocket_Expl[0].getRegionWidth()+150);
		mAnimFall = new AnimatedFrame(res.tAtomic_bomber);
		mAnimRocketExpl = new AnimatedFrame(res.tRocket_Expl);
		mAnimRocketExpl_2 = new AnimatedFrame(res.tRocket_Expl);
		mAnimRocketExpl_3 = new AnimatedFrame(res.tRocket_Expl);
		mAnimExplBomber = new AnimatedFrame(res.textureAtlasBoom);
	}

   /**
    * x keeps decreasing in both branches, so a falling bomber still drifts left, only more slowly.
    */
   private void update(float dt) {
		if (fly) {
			if (crash) {
				crash(dt);
			} else {
				fly_and_boom(dt);
			}
			x -= speed_atomic_bomber * dt;
		}
		// While the first rocket explosion is shown, its anchor slides left at 100 px/s with the
		// bomber; explosions 2 and 3 use the same anchor.
		if (draw_rocket_expl) {x_expl  -= dt*100;}
	}
 
   public void present (SpriteBatch batch, float dt) {
	   update(dt);
	    if (fly) {
			if (draw_atomic_bomber) {
				if (fall == false) {
					// The intact bomber is drawn at scale 1 and rotated 180 degrees about its own
					// centre.
					batch.draw(res.tAtomic_bomber[0], 
							x + res.tAtomic_bomber[0].offsetX, 
							y + res.tAtomic_bomber[0].offsetY,
							res.tAtomic_bomber[0].getRegionWidth()/2, 
							res.tAtomic_bomber[0].getRegionHeight()/2 , 
							res.tAtomic_bomber[0].getRegionWidth(), 
							res.tAtomic_bomber[0].getRegionHeight(), 1, 1, 180);
				} else {batch.draw(mAnimFall.getKeyFrame(dt), 
						    x + mAnimFall.getOffsetX(), 
						    y + mAnimFall.getOffsetY(), 
						    mAnimFall.getFrameWidth()/2, 
						    mAnimFall.getFrameHeight()/2 , 
						    mAnimFall.getFrameWidth(), 
						    mAnimFall.getFrameHeight(), scale, scale, 180);}
		} 
	 }
	if (draw_rocket) {
		float x_anim = x_rocket + mAnimRocket.getOffsetX();
		float y_anim = y_rocket + mAnimRocket.getOffsetY();
		batch.draw(mAnimRocket.getKeyFrame(dt), x_anim, y_anim);
	}
		
	  if (draw_rocket_expl) {
			float x_anim = x_expl + mAnimRocketExpl.getOffsetX();
			float y_anim = y_expl + mAnimRocketExpl.getOffsetY();
			batch.draw(mAnimRocketExpl.getKeyFrame(dt),x_anim,y_anim);
	  }
	  // Explosions 2 and 3 reuse x_expl/y_expl with small fixed offsets, so the three bursts form
	  // a cluster.
	  if (draw_rocket_expl_2) {batch.draw(mAnimRocketExpl_2.getKeyFrame(dt), x_expl + mAnimRocketExpl_2.getOffsetX()-20,y_expl + mAnimRocketExpl_2.getOffsetY()+20);}
	  if (draw_rocket_expl_3) {batch.draw(mAnimRocketExpl_3.getKeyFrame(dt), x_expl + mAnimRocketExpl_3.getOffsetX()+10,y_expl + mAnimRocketExpl_3.getOffsetY()-20);}
	  if (draw_expl_bomber) {batch.draw(mAnimExplBomber.getKeyFrame(dt), x_expl_bomber + mAnimExplBomber.getOffsetX(),y_expl_bomber + mAnimExplBomber.getOffsetY()); } 
	  
	  
	  if (draw_smoke) {
			// The smoke origin is recomputed every frame from the bomber's position, so the trail
			// follows it.
			x_Smoke = x + res.tAtomic_bomber[0].getRegionWidth() - 50;
			y_Smoke = y + res.tAtomic_bomber[0].getRegionHeight()/2-18;
			mSmoke.present(batch,dt,x_Smoke,y_Smoke);
		}
  	} 
  public void add(){
    numAtomiBomber++;
 }
  
	/**
	 * Resets the bomb, puts the bomber 15 px above the row's bottom and decides once, at launch,
	 * whether this flight crashes.
	 */
	public void go(Rectangle area) {
		if (Data._sound == 1) {res.sBomberGo.play();}
		atomic_boom.default_values();
		this.area = area;
		fly = true;
		active = true;
		y = area.getY() + 15;
		check_crash();
	}
    
	// The bomber is shot down if its row is covered by a player's air defense line
	private void check_crash() {
		// Match example: a row at y = 300 gives 386, which matches a stored line at 386 or at 343
		// (343 + 43). The comparison is exact float equality.
		int element_yLineOfDefense = -1;
		int i = 0;
		for (float position: mData.yLineOfDefenseList) {
			if (area.getY() + 86 == position ||
					area.getY() + 86 == position + 43) {
				crash = true; 
				element_yLineOfDefense = i; }; 
			i++; }
	
		// Only the last matching index is removed, so one air-defense line is used up per
		// shot-down bomber, and the player's list is then rebuilt.
		if (element_yLineOfDefense != -1) { 
			mData.numberAirDef--;
			mData.yLineOfDefenseList.remove(element_yLineOfDefense);
			game_scene.Filling_AirDefensePlayer_List();}
	}  
   
   private void crash(float Dt) {
		// The rocket launches once the bomber passes x = 1024. It is centred vertically on the
		// bomber, which slows to 200.
		if (x < 1024 && one3) {
			one3 = false;
			y_rocket = y + res.tAtomic_bomber[0].getRegionHeight()/2 - res.tRocket[0].getRegionHeight()/2;
			speed_atomic_bomber = 200;
			draw_rocket = true;}
		
		if (draw_rocket) {x_rocket += 400 * Dt;}
			
		// Hit test: with an explosion region 100 px wide, the rocket hits once it is on screen and
		// less than 155 px behind the bomber's x.
		if (x - x_rocket < res.tRocket_Expl[0].getRegionWidth()+55 && x_rocket > 0 && one4) {
			one4 = false;
			if (Data._sound == 1) {res.sBomberGo.stop(); res.sAirDefense.play();
			res.sRoaring.play();
			}
			draw_rocket = false;
			mSmoke = new SmokeManager (res.textureAtlas_Smoke,0.2f);
			draw_smoke = true;
			Smoke.speed_alpha = 0.4f;
			fall = true;
			start_anim_fall_a_bomber(); 
			timer_expl = true;
			// The first explosion is placed ahead of the rocket's last position.
			x_expl  = x_rocket + res.tRocket_Expl[0].getRegionWidth()+20 ;
			y_expl  = y_rocket + res.tRocket_Expl[0].getRegionWidth()-40;
			start_anim_explosion();
			}
		
			// The timer staggers the three rocket explosions at 0, 0.3 and 0.6 s after the hit.
			if (timer_expl) {TimeExpl += Dt;}
			if (TimeExpl >= 0.3 && one_expl_2 && timer_expl) {one_expl_2 = false; start_anim_explosion_2();}
			if (TimeExpl >= 0.6 && one_expl_3 && timer_expl) {one_expl_3 = false; timer_expl = false; start_anim_explosion_3();}
			
	    if (fall) {
	    	// The scale falls 0.4 per second from 1, so it reaches 0.4 after about 1.5 s. Speed
	    	// drops from 200 by 100 per second and is clamped at 20 after 1.8 s.
	    	scale = (float) (scale- 0.4 * Dt);
	    	speed_atomic_bomber -= 100 * Dt;
	    	if (speed_atomic_bomber <= 20) {speed_atomic_bomber = 20;}
	    	if (scale <= 0.4 && one5) {one5 = false;  expl_bomber(Dt);}
	    	}
	   
	    if (timer_after_expl_bomber) {Time_after_expl_bomber += Dt;}
	    // Time_after_expl_bomber is never negative, so the fire sound plays on the first frame
	    // after the bomber explodes.
	    if (one6 && timer_after_expl_bomber && Time_after_expl_bomber >= 0) {
	    		one6 = false;
	    		if (Data._sound == 1) {res.sFire.play();}
	    }
	    if (timer_after_expl_bomber){
	    	// After 1.5 s the crash damage is applied to a rectangle at x = 430 with the targeted
	    	// row's y and size.
	    	if (Time_after_expl_bomber >= 1.5) {
	    		timer_after_expl_bomber = false;
	    			Rectangle area_player = new Rectangle(430f,area.getY(), area.getWidth(), area.getHeight());
	    			atomic_boom.pc_shot = true;
	    			atomic_boom.crash = true;
	    			atomic_boom.boom_after_crash(area_player);
	    			Smoke.defaultValues();
		    	    draw_smoke = false;
		    	    
	    	}
	    }
	}
  
    /**
     * Stops the smoke, replaces the bomber sprite with its explosion and starts the timer that
     * crash() uses to apply the crash damage.
     */
    private void expl_bomber(float Dt) {
    	mSmoke.stop = true;
    	draw_atomic_bomber = false;
    	draw_expl_bomber = true;
    	x_expl_bomber = x + res.tAtomic_bomber[0].getRegionWidth() - 145;
    	y_expl_bomber = y + 30;
    	timer_after_expl_bomber = true;
    	if (Data._sound == 1) {res.sRanen.play();}
		 mAnimExplBomber.setAnimation(9,AnimatedFrame.AnimationMode.LOOP,1,new IAnimationEndListener() {
				@Override
				public void OnEndAnimation() { 
					draw_expl_bomber = false;
				}  
	        });
    }
    
    /**
     * Each explosion's end listener clears its draw flag, so present() stops drawing it.
     */
    private void start_anim_explosion(){
		draw_rocket_expl = true;
		 mAnimRocketExpl.setAnimation(7,AnimatedFrame.AnimationMode.LOOP,1,new IAnimationEndListener() {
				@Override
				public void OnEndAnimation() { 
					draw_rocket_expl = false;
				}  
	        });
	}
 
 private void start_anim_explosion_2(){
	 draw_rocket_expl_2 = true;
	 mAnimRocketExpl_2.setAnimation(7,AnimatedFrame.AnimationMode.LOOP,1,new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() { 
				draw_rocket_expl_2 = false;
			}  
     });
}
 
 private void start_anim_explosion_3(){
	 draw_rocket_expl_3 = true;
	 mAnimRocketExpl_3.setAnimation(7,AnimatedFrame.AnimationMode.LOOP,1,new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() { 
				draw_rocket_expl_3 = false;
			}  
     });
}
 
 /**
  * The fall animation's end listener does nothing, so drawing the falling bomber depends only on
  * draw_atomic_bomber.
  */
 private void start_anim_fall_a_bomber(){
	 mAnimFall.setAnimation(10,AnimatedFrame.AnimationMode.LOOP,1,new IAnimationEndListener() {
		 	@Override
			public void OnEndAnimation() {
			}
	     });
 }
 
 private void fly_and_boom(float Dt) {
		// The bomb drops once the bomber's right edge is 215 px inside the area's right side. The
		// roaring sound plays later, when that edge is 355 px right of the area's left side.
		if (one && x + res.tAtomic_bomber[0].originalWidth <= area.getX()+area.getWidth() - 215) {
			one = false;
			atomic_boom.pc_shot = true;
			atomic_boom.boom(area);}
		if (one2 && x + res.tAtomic_bomber[0].originalWidth <= area.getX() + 215 + 140) {
			one2 = false;
			if (Data._sound == 1) {res.sRoaring.play();}}
	}
 
}
