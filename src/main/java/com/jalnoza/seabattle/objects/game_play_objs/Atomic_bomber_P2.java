/*
 * Plays the player-two bomber attack: go() launches a plane from the right edge, and each
 * present() call runs update(), which moves it left and picks either a normal bombing run or a
 * shoot-down sequence. On a normal run, fly_and_boom() triggers atomic_boom.boom over the target
 * area once the plane nears it. If check_crash() matched a player-one defense line at the target
 * row, crash() instead fires a rocket from the left, makes the plane fall and shrink, staggers
 * three rocket explosions, blows up the plane, and then drops the bomb at a fixed ocean column.
 * One-shot boolean flags and timers drive each stage, so present() must be called once per frame
 * with that frame's delta.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.AnimatedFrame;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_P1vsP2;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Smoke;
import com.jalnoza.seabattle.SmokeManager;

public class Atomic_bomber_P2 {
	 
	/**
	 * Static, so a single flag is shared by all instances; go() sets it and nothing in this class
	 * clears it.
	 */
	public static boolean active = false;
	private SmokeManager mSmoke;
	private float x_Smoke, y_Smoke;
	public int numAtomiBomber = 0;
	private float speed_atomic_bomber = 250;
	private boolean fly = false, crash;
	private float x, y;
	/**
	 * The plane enters at the right edge, and x only ever decreases after that.
	 */
	private final float X_START = 1276 - 2 ;
	private Rectangle area;
	MyGdxGame mg;
	Resources res;
	Data_P1vsP2 mData_P1vsP2;
	
	private float x_rocket, y_rocket;
	private AnimatedFrame mAnimRocket;
	Atomic_boom_p1vsp2 atomic_boom;
	/**
	 * These one* flags only go from true to false in this class, so each stage they guard runs at
	 * most once per instance.
	 */
	private boolean one = true, one2 = true , draw_rocket = false , one3 = true, one4 = true, timer_expl = false;
	private float x_expl, y_expl;
	private boolean draw_rocket_expl = false, draw_rocket_expl_2 = false, draw_rocket_expl_3 = false, one_expl_2 = true , one_expl_3 = true, fall = false;
	private AnimatedFrame mAnimFall, mAnimRocketExpl, mAnimRocketExpl_2, mAnimRocketExpl_3;
	 
	private float TimeExpl;
	private float scale  = 1;
	private boolean draw_atomic_bomber = true, draw_smoke = false, one5 = true;
	
	private boolean draw_expl_bomber = false, timer_after_expl_bomber = false, one6 = true;

	private float x_expl_bomber, y_expl_bomber, Time_after_expl_bomber;
	private AnimatedFrame mAnimExplBomber;
	
	public Atomic_bomber_P2(MyGdxGame mg, Atomic_boom_p1vsp2 atomic_boom){ 
		this.mg = mg;       
        res = mg.getResources();
        mData_P1vsP2 = mg.getData_P1vsP2();    
        mAnimRocket = new AnimatedFrame(res.tRocket);
        mAnimRocket.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, -1, null);
        this.atomic_boom = atomic_boom;
        this.x = X_START;
        // The rocket starts off-screen to the left, one explosion-frame width plus 150 px left of
        // 0.
        x_rocket = - ( res.tRocket_Expl[0].getRegionWidth() + 150 );
        mAnimFall = new AnimatedFrame(res.tAtomic_bomber);
        mAnimRocketExpl = new AnimatedFrame(res.tRocket_Expl);
        
        mAnimRocketExpl_2 = new AnimatedFrame(res.tRocket_Expl);
        
        mAnimRocketExpl_3 = new AnimatedFrame(res.tRocket_Expl);
        
        mAnimExplBomber = new AnimatedFrame(res.textureAtlasBoom);
	} 
	
	/**
	 * Stage logic runs before x moves, so each stage check sees the previous frame's position;
	 * while the first rocket explosion is drawn it drifts left at 100 px/s.
	 */
	private void update(float delta){
		if(fly) {
			if(crash) crash(delta);
			else fly_and_boom(delta);
		
			x -= speed_atomic_bomber * delta;  
		}
		
		if(draw_rocket_expl) x_expl -= 100 * delta;
	} 
	 
	public void present(SpriteBatch batch, float delta){ 
		update(delta); 
		if(fly && draw_atomic_bomber) {
			// The plane is drawn rotated 180 degrees about its frame centre; the falling animation
			// also applies the shrinking scale, while the normal frame stays at scale 1.
			if(!fall) batch.draw(res.tAtomic_bomber[0], x + res.tAtomic_bomber[0].offsetX, y + res.tAtomic_bomber[0].offsetY, res.tAtomic_bomber[0].getRegionWidth() / 2 , res.tAtomic_bomber[0].getRegionHeight() / 2 ,  res.tAtomic_bomber[0].getRegionWidth() , res.tAtomic_bomber[0].getRegionHeight() , 1 , 1 , 180);
			else{
				batch.draw(mAnimFall.getKeyFrame(delta), x + mAnimFall.getOffsetX() , y + mAnimFall.getOffsetY() , mAnimFall.getFrameWidth() / 2 , mAnimFall.getFrameHeight() / 2 ,  mAnimFall.getFrameWidth() , mAnimFall.getFrameHeight() , scale , scale , 180);
			}
		}
		
		if(draw_rocket) batch.draw(mAnimRocket.getKeyFrame(delta), x_rocket + mAnimRocket.getOffsetX(), y_rocket + mAnimRocket.getOffsetY());
		
		if(draw_rocket_expl) batch.draw(mAnimRocketExpl.getKeyFrame(delta),  x_expl + mAnimRocketExpl.getOffsetX(), y_expl + mAnimRocketExpl.getOffsetY());
		
		if(draw_rocket_expl_2) batch.draw(mAnimRocketExpl_2.getKeyFrame(delta),  x_expl + mAnimRocketExpl_2.getOffsetX() - 20, y_expl + mAnimRocketExpl_2.getOffsetY() + 20);
		
		if(draw_rocket_expl_3) batch.draw(mAnimRocketExpl_3.getKeyFrame(delta),  x_expl + mAnimRocketExpl_3.getOffsetX() + 10, y_expl + mAnimRocketExpl_3.getOffsetY() - 20);
		
		if(draw_expl_bomber){
			batch.draw(mAnimExplBomber.getKeyFrame(delta), x_expl_bomber + mAnimExplBomber.getOffsetX(), y_expl_bomber + mAnimExplBomber.getOffsetY());  
		} 
		
		if(draw_smoke) {
			// The smoke is anchored near the right end of the plane's frame, at x plus the frame
			// width minus 50.
			x_Smoke = x + res.tAtomic_bomber[0].getRegionWidth() - 50;
			y_Smoke = y_Smoke = y + res.tAtomic_bomber[0].getRegionHeight() / 2 - 18;
			mSmoke.present(batch, delta, x_Smoke, y_Smoke);                // показать Smoke
		}
	} 
	
	public void add(){ 
		numAtomiBomber++;
	}

	 
	 
	/**
	 * go() resets the shared bomb before each run; area must be set before check_crash(), which
	 * reads area.getY().
	 */
	public void go(Rectangle area){
		if(Data._sound == 1) res.sBomberGo.play(); 
			atomic_boom.default_values();
			this.area = area;     
			fly = true;  
			active = true;
			y = area.getY() + 15; 
			check_crash();
	} 
	
	/**
	 * A row matches when area.y + 86 equals a defense entry or that entry plus 43; for example,
	 * area.y 100 matches 186 or 143. Only the last matching index is removed, and the counter
	 * drops by one even when several entries match.
	 */
	private void check_crash(){
		int i = 0, del = -1;
		for(Float c:Data_P1vsP2.yLineOfDefenseList_P1){
			if(area.getY() + 86 == c || area.getY() + 86 == c + 43){
				crash = true;
				del = i;
			}
			i++;
		}
		if(del != -1){
			mData_P1vsP2.numberAirDef_1--;
			Data_P1vsP2.yLineOfDefenseList_P1.remove(del);  
		}
	} 
	
	private void crash(float delta){ 
		// The rocket launches once the plane crosses x = 1024, and its y centres it on the plane's
		// midline.
		if(x < 1024 && one3){
			one3 = false;
			y_rocket = y + res.tAtomic_bomber[0].getRegionHeight() / 2 - res.tRocket[0].getRegionHeight() / 2;
			speed_atomic_bomber = 200;
			draw_rocket = true;
		} 
	
		if(draw_rocket) x_rocket += 400 * delta; 
		
		// The hit fires when the gap between the plane's x and the rocket's x drops below 55 plus
		// the explosion width, and the rocket has already crossed x = 0.
		if(x - x_rocket < 55 + res.tRocket_Expl[0].getRegionWidth() && x_rocket > 0 && one4){
			//После взрыва ракеты атомный бомбардировщик падает
			one4 = false;
			
			if(Data._sound == 1) { 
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
			x_expl = x_rocket + res.tRocket_Expl[0].getRegionWidth() + 20;
			y_expl = y_rocket + res.tRocket_Expl[0].getRegionWidth() - 40;
			
			start_anim_explosion(); 
		}  
		
		if(timer_expl) TimeExpl += delta;
		// The second and third explosions follow 0.3 s and 0.6 s after the hit; clearing
		// timer_expl at the third stops TimeExpl from counting.
		if(timer_expl && TimeExpl >= 0.3 && one_expl_2){
			one_expl_2 = false;
			start_anim_explosion_2();
		}
		
		if(timer_expl && TimeExpl >= 0.6 && one_expl_3){
			one_expl_3 = false;
			timer_expl = false;
			start_anim_explosion_3();
		}
		
		// Example: scale falls from 1 at 0.4 per second and reaches 0.4 after 1.5 s. Speed falls
		// from 200 at 100 per second, so it is 50 when the plane explodes and would hit its floor
		// of 20 after 1.8 s.
		if(fall){
			scale -= 0.4 * delta;
			speed_atomic_bomber -= 100 * delta;
			if(speed_atomic_bomber <= 20) speed_atomic_bomber = 20;
			
			if(scale <= 0.4 && one5){
				one5 = false;
				expl_bomber(delta);
			}  
		}
		
		if(timer_after_expl_bomber) Time_after_expl_bomber += delta;
		// Time_after_expl_bomber is already >= 0 on the first frame after the plane explodes, so
		// the fire sound starts at once and only once.
		if(one6){
			if(timer_after_expl_bomber && Time_after_expl_bomber >= 0){
				one6 = false;
				if(Data._sound == 1) res.sFire.play();
			}
		}
		
		// After 1.5 s, the bomb lands at x = 430 with the target row's y and size. atomic_boom is
		// flagged as a crash drop, and the smoke values are reset.
		if(timer_after_expl_bomber && Time_after_expl_bomber >= 1.5){
			timer_after_expl_bomber = false;
			
			Rectangle oceanArea = new Rectangle(430, area.getY(), area.getWidth(), area.getHeight());
			
			atomic_boom.p1_shot = false;
			atomic_boom.crash = true;
			atomic_boom.boom_after_crash(oceanArea);
			Smoke.defaultValues();
			draw_smoke = false;
		}
		 
	}
	
	/**
	 * This hides the plane and shows an explosion offset from its position; the end listener stops
	 * drawing the explosion when the animation ends.
	 */
	private void expl_bomber(float delta){ 
		mSmoke.stop = true;
		draw_atomic_bomber = false;
		draw_expl_bomber = true;
		x_expl_bomber = x + res.tAtomic_bomber[0].getRegionWidth() - 145;
		y_expl_bomber = y + 30;
		timer_after_expl_bomber = true; 
		if(Data._sound == 1) res.sRanen.play();
		
		mAnimExplBomber.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {

			@Override
			public void OnEndAnimation() {
				draw_expl_bomber = false;
			}
		});
	}
	
	/**
	 * The three rocket explosions use the same atlas but separate AnimatedFrame objects, so their
	 * timings run independently; each listener clears its own draw flag.
	 */
	private void start_anim_explosion(){
		draw_rocket_expl = true;
		mAnimRocketExpl.setAnimation(7, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {

			@Override
			public void OnEndAnimation() {
				draw_rocket_expl = false;
			} 
		});   
	}
	
	private void start_anim_explosion_2(){
		draw_rocket_expl_2 = true;
		mAnimRocketExpl_2.setAnimation(7, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {

			@Override
			public void OnEndAnimation() {
				draw_rocket_expl_2 = false;
			}
		});   
	}
	
	private void start_anim_explosion_3(){
		draw_rocket_expl_3 = true;
		mAnimRocketExpl_3.setAnimation(7, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {

			@Override
			public void OnEndAnimation() {
				draw_rocket_expl_3 = false;
			}
		});   
	}
	
	private void start_anim_fall_a_bomber(){
		mAnimFall.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {

			@Override
			public void OnEndAnimation() { 
			}
		});   
	}
	
	private void fly_and_boom(float delta){
		// The bomb is released once the plane's x + originalWidth falls to 215 px left of the
		// area's right edge; the roar sound follows at area.x + 355.
		if(one && x + res.tAtomic_bomber[0].originalWidth <= area.getX() + area.getWidth() - 215) {
			one = false;
			
			atomic_boom.p1_shot = false;
			atomic_boom.boom(area);
		}
		
		if(one2 && x + res.tAtomic_bomber[0].originalWidth <= area.getX() + 215 + 140){
			one2 = false;
			  
			if(Data._sound == 1) res.sRoaring.play();
		}
	} 
	
	
}
