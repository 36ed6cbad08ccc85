/*
 * Animates player 1's plane crossing left to right at 250 units per second, at a height taken from
 * the shared flight path list. PlaneGo() starts a pass and asks Game_Player1vsPlayer2_Scene
 * through Check_or_plane_crash whether the plane is shot down. present() runs once per frame: it
 * calls update() and then draws the torpedo, the plane and the smoke. A plane that survives drops
 * one torpedo at x = 440. A downed plane starts sinking and smoking there instead, and 5.5 seconds
 * later the scene's static shooting flags are switched.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Plane_P1 {

	// Ссылки на классы:
	private Game_Player1vsPlayer2_Scene scene; // ссылка на класс;
	SmokeManager mSmoke;
	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_P1vsP2 mData_P1vsP2;

	//	Спрайты:
	private Sprite plane;

	//	Прочие:
	private Torpedo_P1 torpedo;
	/**
	 * x and y are the sprite's lower-left corner before atlas offsets. y_torpedo is the flight
	 * line, y + 43.
	 */
	private float x, y, y_torpedo; // позиция самолета
	private float x_Smoke, y_Smoke;
	private boolean plane_go = false;
	private boolean crash = false;
	private boolean create_smoke = false;
	private boolean smoke_go = false;
	private boolean _timer = false;
	/**
	 * Seconds since the crash began; once it passes 5.5 the shooting flags are switched.
	 */
	private float TimeCrash = 0;
	/**
	 * Allows exactly one torpedo launch per PlaneGo call.
	 */
	private boolean one = true;






	public Plane_P1(MyGdxGame mg, Game_Player1vsPlayer2_Scene scene) { // конструктор (передаем сюда ссылку на экземпляр класса);
		this.scene = scene;
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();
		plane = new Sprite(res.texturePlane);
		plane.setOrigin(plane.getWidth()/2, plane.getHeight()/2);
		// Turned 180 degrees about its centre; Plane_P2 uses the same texture unrotated for the
		// opposite direction.
		plane.rotate(180);
		torpedo = new Torpedo_P1(mg, scene);
	}

	public void update(float deltaTime) {
		if (plane_go) {
			// Speed is frame-rate independent. Starting at x = -135, the plane reaches 440 after
			// (440 + 135) / 250 = 2.3 seconds.
			x += (250 * deltaTime);
			plane.setPosition(x + ((TextureAtlas.AtlasRegion) res.texturePlane).offsetX, y + ((TextureAtlas.AtlasRegion) res.texturePlane).offsetY);

			if (crash && x >= 440) {
				y -= (30 * deltaTime);

				// Runs once per crash: it plays the sounds, starts the timer and anchors the smoke
				// slightly behind the plane, near its vertical middle.
				if (create_smoke) {
					if (Data._sound == 1){
						res.sAirDefense.play();
						res.sPlaneGo.stop();
						res.sPlaneCrash.play();
					}
					_timer = true;
					create_smoke = false;
					smoke_go = true;
					x_Smoke = x - 4;
					y_Smoke = y + plane.getHeight()/2 - 7;
				}
			}

			if (!crash && x >= 440 && one) {
				one = false;
				torpedo.torpedo_Go(y_torpedo);	
			}
			// A surviving plane stops being drawn once it passes x = 1100.
			if (!crash && x >= 1100) {plane_go = false;	}
		}

		if (_timer) { TimeCrash += deltaTime; }

		// бонусы
		if (_timer && TimeCrash > 5.5) {

			plane_go = false;
			_timer = false;
			TimeCrash = 0;

			// если разрешен обстрел с левой стороны флота
			Game_Player1vsPlayer2_Scene.shoot_left = true;

			Game_Player1vsPlayer2_Scene.Player1_shoot_right = false;

			// если разрешен Обстрел 1 игрока
			Game_Player1vsPlayer2_Scene.Player2_shoot_left = true;
		}

		// The smoke keeps drifting right after the plane stops and is dropped once it passes x =
		// 3000.
		if (x_Smoke > 3000) {smoke_go = false; x_Smoke = 0; y_Smoke = 0;}
	}

	public void present(SpriteBatch batch, float deltaTime) { 
		update(deltaTime);

		torpedo.present(batch, deltaTime);
		if (plane_go) {plane.draw(batch);}

		if (smoke_go) {
			// The smoke moves at the plane's speed and sinking rate, so it stays attached to the
			// falling plane.
			x_Smoke += (250 * deltaTime);
			y_Smoke -= (30 * deltaTime);

			mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
		}
	}

	public void setX(float x){this.x = x; } // установка координаты X
	public void setY(float y){this.y = y; } // установка координаты Y

	public void setStartPos(float x_start, float y_start) {	x = x_start; y = y_start;}
	
	public float getX() { return 0;}
	
	/**
	 * Consumes the first entry of yFlightPathList_P1, so the list must not be empty, and lowers
	 * numberPlane_1 on every call. Subtracting 43 turns the flight line into the sprite's bottom
	 * edge; 43 is added back for the crash check and the torpedo.
	 */
	public void PlaneGo() {
		crash = false;
		x = (float) -135; // стартовая позиция
		y = mData_P1vsP2.yFlightPathList_P1.get(0) - 43;
		mData_P1vsP2.yFlightPathList_P1.remove(0);

		mData_P1vsP2.numberPlane_1-- ;

		// если разрешен обстрел с левой стороны флота
		Game_Player1vsPlayer2_Scene.shoot_left = false;

		// если разрешен обстрел с правой стороны флота
		Game_Player1vsPlayer2_Scene.shoot_right = false;

		// попали ли в корабль?
		crash = Game_Player1vsPlayer2_Scene.Check_or_plane_crash(2, y + (float)43);

		plane_go = true;
		one = true;

		if (crash) {
			mSmoke = new SmokeManager(res.textureAtlas_Smoke,0.1f);
			// The smoke starts only once the plane reaches x = 440 in update(); a shot-down plane
			// never stores a torpedo height.
			create_smoke = true;
		}
		else {y_torpedo = y + (float)43;}

		if (Data._sound == 1) {res.sPlaneGo.play();}
	}
}
