package com.jalnoza.seabattle.objects.game_play_objs;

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

/**
 * Bomber run for an atomic bomb. It enters from x = -250 and flies right. If an air defense strip
 * lies under the bomb point, a rocket comes from x = 1024 and shoots it down. Otherwise the bomb
 * drops once the bomber has passed the area.
 */
public class Atomic_bomber {
	
	MyGdxGame mg;
	Resources res;

	Data mData;
	
	Atomic_boom atomic_boom;
	
	private Rectangle area;		// прямоугольник для хранения координат куда полетит бомбардировщик
	
	private float x, y;
	private final float X_START = -250;		// начальные координаты бомбардировщика ( по умолчанию )
	private float X_START_ROCKET = -100;
	private float Time_after_expl_bomber = 0f;
	
	private float speed_atomic_bomber = 250f;
										 	
	private boolean fly = false; // True - бомбардировщик летит, false - не летит
	  
    public static boolean active = false; 
    
    
    
    private AnimatedFrame mAnimRocket;
  	private AnimatedFrame mAnimRocketExpl;
  	private AnimatedFrame mAnimRocketExpl_2;
  	private AnimatedFrame  mAnimRocketExpl_3;
  	private AnimatedFrame  mAnimFall;
  	private AnimatedFrame mAnimExplBomber;
	
	
	public Atomic_bomber( MyGdxGame mg, Atomic_boom atomic_boom ) {
		
		this.mg = mg;
		
		res = mg.getResources();
		mData = mg.getData();
		
		this.atomic_boom = atomic_boom;
		
		x = X_START;
		
		x_rocket = 1024;
		
		mAnimRocket = new AnimatedFrame( res.tRocket );
		mAnimRocket.setAnimation( 10, AnimationMode.LOOP, -1, null );

		mAnimRocketExpl = new AnimatedFrame( res.tRocket_Expl );	
		mAnimRocketExpl_2 = new AnimatedFrame( res.tRocket_Expl );	
		mAnimRocketExpl_3 = new AnimatedFrame( res.tRocket_Expl );

		mAnimFall = new AnimatedFrame( res.tAtomic_bomber );  // padenie bombardirovshchika

		mAnimExplBomber = new AnimatedFrame( res.textureAtlasBoom );  // explosion bombardir
	}	

	private void update(float dt) {
		
		if ( fly ) {	// True - бомбардировщик летит
			
			if ( crash ) {	// True - ракета попала в бомбардировщик, про€вл€€ ремени
				crash( dt );
			}
			else {	// True - бомбардировщик полетел без ракеты
				fly_and_boom( dt );
			}
			
			// x advances after the checks, so the crash and drop tests see the previous frame's x.
			x += speed_atomic_bomber * dt;
		}
	}
	
	public void present( SpriteBatch spriteBatch, float dt ) {
		
		update( dt );
		
		if ( !fly ) return;
		
		if ( draw_atomic_bomber ) {
			
			if ( !fall )	// пока не падает
			spriteBatch.draw( res.tAtomic_bomber[ 0 ],
					x + res.tAtomic_bomber[ 0 ].offsetX, y + res.tAtomic_bomber[ 0 ].offsetY );
			
			else
				spriteBatch.draw( mAnimFall.getKeyFrame( dt ),
						x + mAnimFall.getOffsetX(), y + mAnimFall.getOffsetY(),
						mAnimFall.getFrameWidth() / 2, mAnimFall.getFrameHeight() / 2,
						mAnimFall.getFrameWidth(), mAnimFall.getFrameHeight(),
						scale, scale, 0f );
		}
		
		if ( draw_expl_bomber ) {
			
			spriteBatch.draw( mAnimExplBomber.getKeyFrame( dt ), x_expl_bomber + mAnimExplBomber.getOffsetX(), y_expl_bomber + mAnimExplBomber.getOffsetY() );
		}
		
		
		// если ракета попала
		if ( draw_rocket )	// рисуем ракету
		spriteBatch.draw( mAnimRocket.getKeyFrame( dt ),
				x_rocket + mAnimRocket.getOffsetX(), y_rocket + mAnimRocket.getOffsetY(),
				mAnimRocket.getFrameWidth() / 2, mAnimRocket.getFrameHeight() / 2, // this is the rotation origin relative to the sprite's position
				mAnimRocket.getFrameWidth(), mAnimRocket.getFrameHeight(), // size
				1, 1, // scale
				180 ); // rotation angle
		
		if ( draw_rocket_expl )	// взрыв ракеты	
		spriteBatch.draw( mAnimRocketExpl.getKeyFrame( dt ), x_expl + mAnimRocketExpl.getOffsetX(), y_expl + mAnimRocketExpl.getOffsetY() );
		
		if ( draw_rocket_expl_2 ) // второй
			spriteBatch.draw( mAnimRocketExpl_2.getKeyFrame( dt ), 
					x_expl + mAnimRocketExpl_2.getOffsetX() - 20, y_expl + mAnimRocketExpl_2.getOffsetY() + 20 );
		
		if ( draw_rocket_expl_3 ) // третий
			spriteBatch.draw( mAnimRocketExpl_3.getKeyFrame( dt ), 
					x_expl + mAnimRocketExpl_3.getOffsetX() + 10, y_expl + mAnimRocketExpl_3.getOffsetY() - 20 );
		
		if ( draw_smoke ) {
			
			// The smoke trails the bomber, 28 px in from its x and 18 px below its vertical
			// middle.
			x_Smoke = x + 28;
			y_Smoke = y + res.tAtomic_bomber[ 0 ].getRegionHeight() / 2 - 18;

			mSmoke.present( spriteBatch, dt, x_Smoke, y_Smoke );
		}
	}

	// ‘ункци€ вызываетс€ в момент выброса бомбы. ј именно если бомба попал в воздушную пушку
	// 1. «аданиe начальных значений
     // 2. ”станавливаем area дл€ бомбардировщика
     // 3. «адание начальnой точки у-координаты для бомбардировщика
     // 4. “екущий активных бомбардировщикт = true
     // 5. ¬ызов функции проверки на воздушную пушку
     // 6. ≈сли воздушна€ пушка была на пути у атомной бомбы
	public void go( Rectangle area ) {
		
		if ( Data._sound == 1 ) {
			
			res.sBomberGo.play();	// звук бомбардировщика "¬вух-вух-вух"
		}
		
		atomic_boom.default_values(); // «аданиe начальных значений
		this.area = area;
		fly = true;
		active = true; // текущий активных бомбардировщикт = true
		
		y = area.getY() + 15;
	
		// check_crash must run after area is set, since it reads area for the bomb point.
		check_crash();
		
		if ( crash ) { // если пр€моугольник воедушной пушки и бомбы пересеклись
			
			// Centers the rocket vertically on the bomber sprite.
			y_rocket = y + res.tAtomic_bomber[0].getRegionHeight() / 2 - res.tRocket[0].getRegionHeight() / 2;
			
			speed_atomic_bomber = 200;
		}
		
	}

		private void check_crash() {
			
			crash = false;
			int k = -1;
			int count = 0;
			
			// создаем прЇмоугольник воздушной пушки и дл€ бомбы, который отвечает размеру пляжа
			
			for ( Rectangle air: mData.AirDefPC_List ) {	
	        	
	        	Rectangle rect = new Rectangle( 559, air.getY(), 430, 86 );  // воздушн€ пушка
	        	
	        	// The bomb point is 10 px right of the area's left edge and 115 px above its
	        	// bottom. E.g. area y 29 gives point y 129. A strip covers two 43 px rows across
	        	// the whole field width.
	        	Rectangle bb = new Rectangle( area.getX() + 10, area.getY() + 15 + 85, 10, 10 );// бомба
	        	
	        	
	        	if ( rect.contains( bb.getX(), bb.getY() ) ) { // если прямоугольники пересеклись
	        		
	        		crash = true;
	                // If several strips hold the point, k keeps the last one, and only that one is
	                // removed.
	                k = count;
	        	}
	        	
	        	count++;
	        }
	    	
	        // и если k != -1 то удал€ем найденную пушку, на пути уатомной бомбы, из списка воздушных пушок
	        if ( k != -1 )
			mData.AirDefPC_List.remove( k );
		}

		// ей задаютс€ параметры дл€ анимации падени€ бомбардировщика
	private void startAnimFall() {		
	    
		mAnimFall.setAnimation( 10f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
		
			@Override
			public void OnEndAnimation() {
	    				
			}
		});
	}
		
		private float x_rocket, y_rocket;			// x y координаты ракети
		
		// пол€тels бомбардировщик используетьс€ логика :
	     // 1. задание анимации дл€ ракети
         // 2.вызов fly_rocket()
	    // 3.вызов fall()
		private void crash( float dt ) {	
			
			if ( one3 ) { // задание анимации дл€ ракети
				
    			// The rocket appears once the bomber reaches x = -100. one3 keeps this to a single
    			// time.
    			if ( ( x ) >= X_START_ROCKET ) {
    				
    				one3 = false;
    				
    				draw_rocket = true;

    			}
    		}
    		
    		fly_rocket( dt );
    		
    		if ( fall ) {
    			
    			fall( dt );
    		}
    		
    		if ( timer_after_expl_bomber ) {
    			
    			Time_after_expl_bomber += dt;
    		}
    		
    		// Time_after_expl_bomber >= 0 already holds on the frame the timer starts, so the fire
    		// sound plays right when the bomber explodes.
    		if ( one6 && timer_after_expl_bomber ) {
    			
    			if ( Time_after_expl_bomber >= 0f ) {
    				
	    			one6 = false;
	    			
	    			if ( Data._sound == 1 )
	        		res.sFire.play();
    			}
    		}

    		if ( timer_after_expl_bomber ) {
    			
    			// About 1.5 s after the bomber explodes, the bomb is set off as a crash. It goes
    			// at x 387, at the area's y and size. Smoke is reset and hidden.
    			if ( Time_after_expl_bomber >= 1.5 ) {
    				
    				timer_after_expl_bomber = false;
 
	    			// создаЄм прямоугольник дл€ бомбы в момент движени€ к воздушной
	    				// пушки (если она находитьс€ на пути бобы)
	    			Rectangle bb = new Rectangle( 387, area.getY(), area.getWidth(), area.getHeight() );
	    			
					// пор€док происход€щих событий после кра€ бомбардировщика:
					// 1.признак того, что бомбардировщик был сбит
					// 2. ак самое запускаетс€ функци€ boom_after_crash - файл Atomic_boom.java
					// 3.установка значений эфекта дыма дл€ начальных значени€м и потом его выключение
					
					// 1.
					atomic_boom.crash = true;
					// 2.
					atomic_boom.boom_after_crash( bb );
					// 3.
					Smoke.defaultValues();
	    			draw_smoke = false;
    			} 
    		}
		}

private boolean fall = false;	// True - падает, false - не падает

private float scale = 1f; 		// масштаб бомбы

	// 1.изменить  значение масштаба бомбардировщика ( чтобы она умен€лась со временем )
	// 2.изменить  скорость бомбардировщика ( чтобы она умен€лась со временем )
		
	private void fall( float dt ) {
		
		// Scale falls 0.4 per second, so it goes from 1 to 0.4 in 1.5 s. Speed drops 100 per
		// second and stops at 20; from 200 that takes 1.8 s.
		scale -= 1 * 0.4 * dt;
		if ( ( speed_atomic_bomber -= 100 * dt ) <= 20 ) { // 20
			
			speed_atomic_bomber = 20;
		}
			
		// one5 keeps the bomber explosion to a single start, even though scale stays at or below
		// 0.4 on later frames.
		if ( scale <= 0.4 ) {
			
			if ( one5 ) {
				
				one5 = false;
				
				expl_bomber( dt ); 
			}
		}
	}
	
	private float x_expl_bomber, y_expl_bomber;	// координаты взрыва бомбы бомбардировищика 
	private void expl_bomber( float dt ) {

		mSmoke.stop = true;
		
		draw_atomic_bomber = false;
		
		draw_expl_bomber = true;
		
		x_expl_bomber = x + 30;
		y_expl_bomber = y + 30;
		
		timer_after_expl_bomber = true;
		
		if ( Data._sound == 1 )
		res.sRanen.play();
		
		mAnimExplBomber.setAnimation( 9, AnimationMode.LOOP, 1, new IAnimationEndListener() {
			
			@Override
			public void OnEndAnimation() {
				
				draw_expl_bomber = false;
			}
		});
	}
	
	private float x_expl, y_expl;				// ракет
		
	private float TimeExpl = 0f;

		// 1. Anim_RocketExpl
     	// 2. Anim_Fall
		private void fly_rocket( float dt ) {
			
			if ( draw_rocket ) {
				x_rocket -= 400 * dt;
			}
			
			// Hit test: the rocket is within one bomber width to the right of the bomber's x. one4
			// makes it fire once.
			if ( x_rocket - x < res.tAtomic_bomber[ 0 ].getRegionWidth() && one4 ) {
				
				one4 = false;
				
				mSmoke = new SmokeManager( res.textureAtlas_Smoke, 0.2f );
	    		draw_smoke = true;
	    		
	    		Smoke.speed_alpha = 0.4f;
				
				rocket_explosion();
			}
			
			rorocket_explosion_2( dt );
		}
		
		private void rocket_explosion() {	
			
			draw_rocket = false;	// не рисуем ракеты
			draw_rocket_expl = true;
			
			x_expl = x_rocket - 20; 
			y_expl = y_rocket - 30;	
				
			
			
			startAnimFall();
			
			fall = true;
			
			if ( Data._sound == 1 ) {
				
				res.sBomberGo.stop();
				res.sAirDefense.play();
				res.sRoaring.play();
			}
			
			timer_expl = true;	
			
			mAnimRocketExpl.setAnimation( 7, AnimationMode.LOOP, 1, new IAnimationEndListener() {
				
				@Override
				public void OnEndAnimation() {
					
					draw_rocket_expl = false;
					
				}
			});
				
		}
		
	private boolean timer_expl = false; // True - включен таймер, false - отключен
				
	private boolean one_expl_2 = true;
		private boolean one_expl_3 = true;
		
		/**
		 * Three staggered rocket blasts: the first at the hit, the second after 0.3 s (offset -20,
		 * +20), the third after 0.6 s (offset +10, -20). All follow x_expl, which drifts right 100
		 * px/s while the first blast shows. The third blast's end stops and resets the timer.
		 */
		private void rorocket_explosion_2( float dt ) {
			
			if ( draw_rocket_expl )
			x_expl += 100 * dt;
			
			if ( timer_expl )
			TimeExpl += dt;
			
			if ( timer_expl && one_expl_2 ) {
				
				if ( TimeExpl > 0.15 * 2 ) {
					
					one_expl_2 = false;
					
					draw_rocket_expl_2 = true;
					
					mAnimRocketExpl_2.setAnimation( 7f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
						
						@Override
						public void OnEndAnimation() {
							
							draw_rocket_expl_2 = false;
						}
					});
				}
			}
			
			if ( timer_expl && one_expl_3 ) {
				
				if ( TimeExpl > 0.30 * 2 ) {
					
					one_expl_3 = false;
					
					draw_rocket_expl_3 = true;

					mAnimRocketExpl_3.setAnimation( 7f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
						
						@Override
						public void OnEndAnimation() {
							
							draw_rocket_expl_3 = false;
							
							timer_expl = false;
							TimeExpl = 0f;
						}
					});
				} 
			}
		}	
		
		/**
		 * The one* flags only ever go from true to false in this class, so each effect they guard
		 * runs at most once per instance.
		 */
		private boolean one2 = true;	// запуск звука воздуха
		
		private boolean one = true;
		
		private void fly_and_boom( float dt ) {
			
			// The bomb drops once the bomber's left edge is 215 px past the area's left edge, the
			// full area width. The roar starts 140 px before the area.
			if ( one && x >= area.getX() + 215 ) { 
				
				one = false;
				
				atomic_boom.boom( area );
			}
			
			if ( one2 && x >= area.getX() - 140 ) {
				
				one2 = false;
				
				if ( Data._sound == 1 )
				res.sRoaring.play();
			}
		}

	// это ключи фиксьруеет состо€ние и позвол€ют запускать только один единственный процесс.
	// ¬от пример дл€ чего нужен ключ one2 - звук воздуха. ’очу чтобы звук запускалось только 
	// одни раз, потому что потом снова запускатьс€ не позвол€ет one2=false;
	
	private boolean one3 = true;	
	private boolean one4 = true;	
	
	private boolean one5 = true;
	private boolean one6 = true;

	
	private boolean crash = false; // True - бомба отсекут бомбу, false - бомба не отрезал путь и дошел до бомбы
									// срабатывает в момент запуска бомбы
	
	private boolean draw_atomic_bomber = true; // True - рисоват, false - не рисовать
	
	private boolean draw_rocket = false; 	  // True - рисовать ракету, false - не рисовать ракету
	private boolean draw_rocket_expl = false; // True - рисовать первый взрыв ракети, false - не рисовать взрыв ракети
	private boolean draw_rocket_expl_2 = false;
	private boolean draw_rocket_expl_3 = false;
	
	private boolean draw_expl_bomber = false;
	
	
	private boolean timer_after_expl_bomber = false;
	
	private SmokeManager mSmoke;	// дым
	
	private boolean draw_smoke = false;	// True - рисовать дым, false - не рисовать дым
	private float x_Smoke, y_Smoke;
}
