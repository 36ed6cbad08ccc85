/*
 * Flies one plane from right to left across the screen at 250 units per second, starting at x 1030
 * on the row taken from the front of yFlightPathList_P2. PlaneGo starts a flight, asks the scene
 * chosen by num whether the plane is shot down, and sets the flags that update reads each frame. A
 * plane that is not shot down releases its torpedo once, when its right edge crosses x 500; a
 * shot-down plane starts sinking and smoking at x 500 instead. A 5.5-second timer then gives the
 * next shot to the right cannon. present calls update itself, so callers only call present each
 * frame, after PlaneGo has started a flight.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Plane_P2_bl {

	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_bluetooth mData_bluetooth;
	private Sprite plane;
	/**
	 * Built with the same num as the plane, and drawn on every present call whether or not the
	 * plane is flying.
	 */
	private Torpedo_P2_bl torpedo;
	/**
	 * Value 1 routes turn changes to Game_bluetooth_P1_Scene and 2 to Game_bluetooth_P2_Scene; any
	 * other value touches neither scene and leaves crash false.
	 */
	private int num;	

	private float x;
	private float y;
	
	/**
	 * Row handed to the torpedo, equal to y + 43, which undoes the -43 applied in PlaneGo; set
	 * only when the plane is not shot down.
	 */
	private float y_torpedo;
	private boolean plane_go = false;
	private boolean crash = false;
	private boolean create_smoke = false;
	private boolean smoke_go = false;
	private float x_Smoke;
	private float y_Smoke;
	private boolean _timer = false;
	private float TimeCrash = 0;
	/**
	 * Latch so the torpedo launches only once per flight; PlaneGo sets it back to true.
	 */
	private boolean one = true;
	SmokeManager mSmoke;
	
	public Plane_P2_bl(MyGdxGame _mg, int _num) {
		mg = _mg;
		res = _mg.getResources();
		mData = _mg.getData();
		mData_bluetooth = _mg.getData_bluetooth();
		plane = new Sprite(res.texturePlane);
		num = _num;
		torpedo = new Torpedo_P2_bl(mg, num);
	}
	
	
	public void update(float deltaTime){
		if (plane_go){
			// At 60 frames per second a frame moves about 4.2 units, so from 1030 the plane
			// reaches x 500 after about 2.1 seconds.
			x -= 250 * deltaTime;
			plane.setPosition(x + ((TextureAtlas.AtlasRegion) res.texturePlane).offsetX, y + ((TextureAtlas.AtlasRegion) res.texturePlane).offsetY);
			
			// A shot-down plane sinks at 30 units per second once its left edge reaches x 500.
			if (crash && x <= 500){
				y -= 30 * deltaTime;
				// create_smoke is cleared just below, so the sounds, timer start and smoke anchor
				// happen on a single frame.
				if (create_smoke){
					if (Data._sound == 1){
						res.sAirDefense.play();
						res.sPlaneGo.stop();
						res.sPlaneCrash.play();
					}
					_timer = true;
					create_smoke = false;
					smoke_go = true;
					// Smoke starts 9 units inside the plane's right edge and 5 units below its
					// vertical middle.
					x_Smoke = x + plane.getWidth() - 9;
					y_Smoke = y + plane.getHeight()/2 - 5;
				}
			}
			
			if (!crash && x + plane.getWidth() <= 500 && one){
				one = false;
				torpedo.torpedo_Go(y_torpedo);
			}
			// Only a plane that is not shot down stops at x -200; a shot-down one stays drawn as
			// it keeps moving left and down.
			if (!crash && x <= -200){
				plane_go = false;
			}
		}
		if (_timer){
			TimeCrash += deltaTime;
		}
		// The 5.5 seconds count from the frame the crash began.
		if (_timer && TimeCrash > 5.5){//затем - идёт следующий ход стреляёт P
			_timer = false;
			TimeCrash = 0;
			
			switch (num) {
			case 1:
				Game_bluetooth_P1_Scene.shoot_right = true;//тот кто идёт дальше - включается пушка стрелять следующему
				Game_bluetooth_P1_Scene.Player1_shoot_right = true;
				Game_bluetooth_P1_Scene.Player2_shoot_left = false;
				Game_bluetooth_P1_Scene.Change_of_arrow();
				break;
			case 2:
				Game_bluetooth_P2_Scene.shoot_right = true;//тот кто идёт дальше - включается пушка стрелять следующему
				Game_bluetooth_P2_Scene.Player1_shoot_right = true;
				Game_bluetooth_P2_Scene.Player2_shoot_left = false;
				Game_bluetooth_P2_Scene.Change_of_arrow();
				break;
			}
		
		}
		// The smoke position is reset only after it has drifted past x -3000.
		if (x_Smoke < -3000){
			smoke_go = false;
			x_Smoke = 0;
			y_Smoke = 0;
		}
		
	}
	
	/**
	 * update runs before drawing, and the torpedo is drawn first so the plane is painted over it.
	 */
	public void present(SpriteBatch batch, float deltaTime){
		update(deltaTime);
		torpedo.present(batch, deltaTime);
		if (plane_go){
			plane.draw(batch);
		}
		if (smoke_go){
			switch (num) {
			case 1:
				// Smoke drifts with the same 250 left and 30 down per second as the sinking plane.
				x_Smoke -= 250 * deltaTime;
				y_Smoke -= 30 * deltaTime;
				mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
				break;
			case 2:
				x_Smoke -= 250 * deltaTime;
				y_Smoke -= 30 * deltaTime;
				mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
				break;
			}
		}
	}
	
	/**
	 * Consumes the first row of yFlightPathList_P2, which must not be empty, because get(0) and
	 * remove(0) throw IndexOutOfBoundsException on an empty list.
	 */
	public void PlaneGo(){
		crash = false;
		x = 1030;
		y = mData_bluetooth.yFlightPathList_P2.get(0) - 43;
		mData_bluetooth.yFlightPathList_P2.remove(0);
		mData_bluetooth.numberPlane_2 -= 1;
		
		switch (num) {
		case 1:
			Game_bluetooth_P1_Scene.shoot_left  = false;//выключаем пушку( не можем сами стрелять)
			Game_bluetooth_P1_Scene.shoot_right = false;
			Game_bluetooth_P1_Scene.bonus_active = true;
			// The crash check and y_torpedo both use the row value y + 43 rather than the sprite
			// position.
			crash  = Game_bluetooth_P1_Scene.Check_or_plane_crash(1, y + 43);
			break;
		case 2:
			Game_bluetooth_P2_Scene.shoot_left  = false;//выключаем пушку( не можем сами стрелять)
			Game_bluetooth_P2_Scene.shoot_right = false;
			Game_bluetooth_P2_Scene.bonus_active = true;
			crash  = Game_bluetooth_P2_Scene.Check_or_plane_crash(1, y + 43);
			break;
		}
		
		plane_go = true;
		one = true;
		if (crash){
			// The smoke manager exists only for shot-down flights, which are the only ones that
			// set smoke_go.
			mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);	
			create_smoke = true;
		}else{
			y_torpedo = y + 43;
		}
		if (Data._sound == 1){
			res.sPlaneGo.play();
		}
	}
}
