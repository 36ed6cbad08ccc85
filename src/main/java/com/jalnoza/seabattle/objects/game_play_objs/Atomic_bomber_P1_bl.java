/*
 * Drives one flight of player 1's bomber bonus in the Bluetooth game, moving the plane left to
 * right across the screen and drawing it with its effects. go() starts the flight and decides
 * once, against player 2's air-defense rows, whether it will be shot down; present() then runs
 * update() and draws each frame. On a normal pass, fly_and_boom hands the target area to the
 * shared Atomic_boom_bl. On a crash, a chain of one-shot flags and timers runs in order: a rocket
 * launch, the rocket's explosions, the fall, the bomber's explosion and smoke, then a delayed
 * atomic_boom.boom_after_crash.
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

public class Atomic_bomber_P1_bl {
	public static boolean active;
	/**
	 * one, one2 … one6 and one_expl_2/3 are one-shot latches, each set true by the constructor and
	 * cleared the first time its step fires, so that step runs once per instance.
	 */
	private boolean one, one2;
	private float x, y,X_START_ROCKET=-100,x_rocket,y_rocket;
	private final float X_START=-250;
	private Rectangle area;
	private boolean draw_rocket,one3,one4;
	private float speed_atomic_bomber=250;
	private boolean fly=false,crash;
	
	MyGdxGame mg;
	Resources res;	 
	Data_bluetooth mData_bluetooth;
	Atomic_boom_bl atomic_boom;
	
	private AnimatedFrame  mAnimRocket,mAnimRocketExpl,mAnimRocketExpl_2,mAnimRocketExpl_3,mAnimFall,mAnimExplBomber;
	
	private float x_expl, y_expl, TimeExpl;
	private boolean one_expl_2, one_expl_3;
	private boolean timer_expl, draw_rocket_expl,draw_rocket_expl_2,draw_rocket_expl_3;
	
	

	private boolean fall;
	private float scale;
	private boolean one5,draw_atomic_bomber=true,one6;
	private float x_expl_bomber, y_expl_bomber,Time_after_expl_bomber;
	private boolean draw_expl_bomber,timer_after_expl_bomber;
	private SmokeManager mSmoke;
	private boolean draw_smoke;
	private float x_Smoke, y_Smoke; 
	
	public Atomic_bomber_P1_bl(MyGdxGame mg,Atomic_boom_bl atomic_boom) {		
		one = one2 =one3= one4=true;
		draw_rocket = false;
		one_expl_2 = one_expl_3=true;
		timer_expl = draw_rocket_expl =draw_rocket_expl_2 =draw_rocket_expl_3= false;
		fall=false;
		scale=1.0f;
		one5=one6 =true;
		draw_expl_bomber = false;
		timer_after_expl_bomber=draw_smoke=false;
		
		this.mg = mg;
		res = mg.getResources();
		mData_bluetooth = mg.getDataBluetooth();
		this.atomic_boom=atomic_boom;
		x = X_START;
		// The rocket waits at 1024 and only moves once draw_rocket is set.
		x_rocket=1024;
		
		mAnimRocket=new AnimatedFrame(res.tRocket);
		mAnimRocket.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, -1, null);
		mAnimRocketExpl = new AnimatedFrame(res.tRocket_Expl);	
		mAnimRocketExpl_2 = new AnimatedFrame(res.tRocket_Expl);
		mAnimRocketExpl_3 = new AnimatedFrame(res.tRocket_Expl);
		 mAnimFall=new AnimatedFrame(res.tAtomic_bomber);
		 
		 mAnimExplBomber= new AnimatedFrame(res.textureAtlasBoom);
	}
	/**
	 * Flight logic runs only after go() has set fly; x advances every frame in both the normal and
	 * the crash branch.
	 */
	private void update(float deltaTime){
	if(fly){
		
		if(crash) crash(deltaTime);
		else fly_and_boom(deltaTime);
		x+=speed_atomic_bomber*deltaTime;
	}
		
		
	}
	
	
	public void present(SpriteBatch batch, float deltaTime) {
		update(deltaTime);
		// update() has already run, so nothing is drawn before go() even though time is passed in.
		if(!fly)return;
		
		if(draw_atomic_bomber){
			if(!fall)batch.draw(res.tAtomic_bomber[0], x+res.tAtomic_bomber[0].offsetX, y+res.tAtomic_bomber[0].offsetY);
			else
				batch.draw(mAnimFall.getKeyFrame(deltaTime), x + mAnimFall.getOffsetX(),
						y + mAnimFall.getOffsetY(), mAnimFall.getFrameWidth()	/ 2,
						mAnimFall.getFrameHeight() / 2,
						mAnimFall.getFrameWidth(), mAnimFall.getFrameHeight(), scale, scale,
						0);
		}
		if(draw_expl_bomber)batch.draw(mAnimExplBomber.getKeyFrame(deltaTime),
				x_expl_bomber + mAnimExplBomber.getOffsetX(), y_expl_bomber + mAnimExplBomber.getOffsetY());
		if(draw_rocket){
			// These locals shadow the fields only inside this block; the smoke position below
			// still reads the bomber's field x.
			float x = x_rocket + mAnimRocket.getOffsetX();
			float y = y_rocket + mAnimRocket.getOffsetY();
			// The rocket frame is rotated 180 degrees about its centre because it travels
			// leftward.
			batch.draw(mAnimRocket.getKeyFrame(deltaTime), x, y, mAnimRocket.getFrameWidth()	/ 2,
					mAnimRocket.getFrameHeight() / 2,
					mAnimRocket.getFrameWidth(), mAnimRocket.getFrameHeight(), 1, 1,
					180);
		}	
		if(draw_rocket_expl) batch.draw(mAnimRocketExpl.getKeyFrame(deltaTime),
				x_expl + mAnimRocketExpl.getOffsetX(), y_expl + mAnimRocketExpl.getOffsetY());
		
		if(draw_rocket_expl_2) batch.draw(mAnimRocketExpl_2.getKeyFrame(deltaTime),
				x_expl + mAnimRocketExpl_2.getOffsetX()-20, y_expl + mAnimRocketExpl_2.getOffsetY()+20);
		
		if(draw_rocket_expl_3) batch.draw(mAnimRocketExpl_3.getKeyFrame(deltaTime),
				x_expl + mAnimRocketExpl_3.getOffsetX()+10, y_expl + mAnimRocketExpl_3.getOffsetY()-20);
		
		if(draw_smoke){
			 // The smoke is anchored to the bomber each frame, 28 px in from its left edge and 18
			 // px below its vertical middle.
			 x_Smoke=x+28;
			 y_Smoke=y+res.tAtomic_bomber[0].getRegionHeight()/2-18;
			 mSmoke.present(batch, deltaTime,x_Smoke,y_Smoke);
		}
		
	}
	
	
	public void go(Rectangle area) {
		if(Data._sound==1) res.sBomberGo.play();
		// Both scene classes' static bonus_active flags are set, whichever side is playing.
		Game_bluetooth_P1_Scene.bonus_active=true;
		Game_bluetooth_P2_Scene.bonus_active=true;
		atomic_boom.default_values();
		this.area=area;
		fly=true;
		active=true;
		// y is fixed for the whole flight, so crash checks and the rocket height use the row given
		// here.
		y=area.getY()+15;
		
		check_crash();
		if(crash){
			// Centres the rocket vertically on the bomber sprite; the slower 200 speed applies
			// only to the crash path.
			y_rocket=y+res.tAtomic_bomber[0].getRegionHeight()/2-res.tRocket[0].getRegionHeight()/2;
			speed_atomic_bomber=200;
		}
	}
	
	// The bomber is shot down when its row matches an air-defense line of player 2; that line is used up.
	private void check_crash(){
		int index=0,area_del=-1;	
		for(Integer integer: Data_bluetooth.yLineOfDefenseList_P2){
				// A match on either integer or integer+43 counts. If several entries match,
				// area_del keeps the last index, so only one line is removed per flight.
				if(area.getY()+86==integer || area.getY()+86==integer+43){
					crash=true;		
					area_del=index;									
				}
				index++;
		}
		if(area_del!=-1){
			mData_bluetooth.numberAirDef_2--;
			// area_del is an int, so this removes by index, not by value.
			Data_bluetooth.yLineOfDefenseList_P2.remove(area_del);		
		}			
	}
	
	private void crash(float deltaTime) {
		// Starting from X_START -250 at speed 200, the bomber reaches -100 after 0.75 s, and only
		// then does the rocket launch.
		if(one3 && x>=X_START_ROCKET){
			one3=false;
			draw_rocket=true;
		}
		fly_rocket(deltaTime);
		if(fall)fall(deltaTime);
		if(timer_after_expl_bomber)Time_after_expl_bomber+=deltaTime;
		// Time_after_expl_bomber is already at least 0 on the frame the bomber explodes, so the
		// fire sound plays at once.
		if(one6 && timer_after_expl_bomber && Time_after_expl_bomber>=0){
			one6=false;
			if(Data._sound==1)res.sFire.play();
		}
		if(timer_after_expl_bomber && Time_after_expl_bomber>=1.5){
			timer_after_expl_bomber=false;
			// The follow-up blast uses a fixed x of 387 with the original row's y and size, not
			// the bomber's position.
			Rectangle r2=new Rectangle(387,area.getY(),area.getWidth(),area.getHeight());
			atomic_boom.crash=true;
			atomic_boom.boom_after_crash(r2);
			Smoke.defaultValues();
			draw_smoke=false;
		}
	}
	
	private void fall(float deltaTime){
		// Scale drops 0.4 per second, so it goes from 1.0 to 0.4 in 1.5 s. By then the speed has
		// fallen from 200 to 50, above the floor of 20.
		scale-=0.4*deltaTime;
		speed_atomic_bomber-=100*deltaTime;
		if(speed_atomic_bomber<=20)speed_atomic_bomber=20;
		if(scale<=0.4 && one5){
			one5=false;
			expl_bomber(deltaTime);
		}
	}
	
	

	private void expl_bomber(float deltaTime) {
		// mSmoke was created when the rocket hit, so this relies on fall() being reached only
		// after that step.
		mSmoke.stop=true;
		draw_atomic_bomber=false;
		draw_expl_bomber = true;
		x_expl_bomber = x +30;
		y_expl_bomber = y +30;
		timer_after_expl_bomber=true;
		if(Data._sound==1)res.sRanen.play();
		mAnimExplBomber.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1,new IAnimationEndListener() {
			
			@Override
				public void OnEndAnimation() {
						draw_expl_bomber = false;
							}
				});
		
	}
	private void startAnimFall(){
		mAnimFall.setAnimation(10, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
			
			@Override
			public void OnEndAnimation() {
				
				
			}
		});		
	}
		
	private void fly_rocket(float deltaTime) {
		if(draw_rocket)x_rocket-=400*deltaTime;
		// The rocket hits when the gap from the bomber's left edge drops below the bomber's width;
		// one4 makes this fire once.
		if(x_rocket-x< res.tAtomic_bomber[0].getRegionWidth() && one4){
			one4=false;
			mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.2f);
			draw_smoke = true;
			Smoke.speed_alpha = 0.4f;
			rocket_explosion();
		}
		rorocket_explosion_2(deltaTime);
		
	}
	
	private void rocket_explosion(){
		draw_rocket=false;
		draw_rocket_expl = true;
		x_expl = x_rocket-20;
		y_expl = y_rocket-30;
		startAnimFall();
		fall=true;
		if(Data._sound==1){
			res.sBomberGo.stop();
			res.sAirDefense.play();
			res.sRoaring.play();
		}
		timer_expl = true;
		mAnimRocketExpl.setAnimation(7, AnimatedFrame.AnimationMode.LOOP, 1,
				new IAnimationEndListener() {
					
					@Override
					public void OnEndAnimation() {
						draw_rocket_expl = false;
					}
				});
	}
	
	
	private void rorocket_explosion_2(float deltaTime) {
		// The first burst drifts right at 100 px/s while it is visible.
		if(draw_rocket_expl)x_expl += 100*deltaTime;
		if (timer_expl)
			TimeExpl += deltaTime;
		// TimeExpl starts at the rocket hit, so the extra bursts appear about 0.3 s and 0.6 s
		// later.
		if (timer_expl && one_expl_2 && TimeExpl>0.3) {
			one_expl_2 = false;
			draw_rocket_expl_2 = true;
			mAnimRocketExpl_2.setAnimation(7, AnimatedFrame.AnimationMode.LOOP, 1,
					new IAnimationEndListener() {
						
						@Override
						public void OnEndAnimation() {
							draw_rocket_expl_2 = false;
						}
					});
		}
		if (timer_expl && one_expl_3 && TimeExpl>0.6) {
			one_expl_3 = false;
			draw_rocket_expl_3 = true;
			mAnimRocketExpl_3.setAnimation(7, AnimatedFrame.AnimationMode.LOOP, 1,
					new IAnimationEndListener() {
						
						@Override
						public void OnEndAnimation() {
							draw_rocket_expl_3 = false;
							// The timer stops and resets only when the third burst ends, which
							// ends all TimeExpl counting.
							timer_expl = false;
							TimeExpl=0;
						}
					});
		}
	}
	
	
	private void fly_and_boom(float deltaTime){
		// At speed 250 from x -250, the roar starts at area.x-140 and the bomb drops at
		// area.x+215, 355 px (about 1.4 s) later.
		if(one && x>=area.getX()+215){
			one=false;
			atomic_boom.boom(area);
		}
		if(one2 && x>=area.getX()-140){
			one2=false;
			if(Data._sound==1)res.sRoaring.play();
		}
		
	}
	
	
}
