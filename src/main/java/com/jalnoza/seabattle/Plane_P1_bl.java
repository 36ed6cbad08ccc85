/*
 * Handles the same left-to-right plane pass as Plane_P1, but for the bluetooth games, with its
 * data read from Data_bluetooth. num routes every scene interaction: 1 goes to
 * Game_bluetooth_P1_Scene and 2 to Game_bluetooth_P2_Scene. For any other value no flags are set,
 * the crash check is skipped (so the plane always survives), and the smoke is neither moved nor
 * drawn. At launch the chosen scene also gets bonus_active. When the crash timer ends, it gets
 * Change_of_arrow after its shooting flags are switched. The torpedo receives the same num.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Plane_P1_bl {

	// Ссылки на классы:
	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_bluetooth mData_bluetooth;
	SmokeManager mSmoke;

	//	Спрайты:
	private Sprite plane;

	//	Прочие:
	private Torpedo_P1_bl torpedo;
	private float x, y, y_torpedo; // позиция самолета
	private float x_Smoke, y_Smoke;
	private boolean plane_go = false;
	private boolean crash = false;
	private boolean create_smoke = false;
	private boolean smoke_go = false;
	private boolean _timer = false;
	private float TimeCrash = 0;
	private boolean one = true;

	/**
	 * Selects the target scene: 1 or 2.
	 */
	private int num;



	public Plane_P1_bl(MyGdxGame mg, int num) { // конструктор (передаем сюда ссылку на экземпляр класса);

		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_bluetooth = mg.getData_bluetooth();
		plane = new Sprite(res.texturePlane);
		plane.setOrigin(plane.getWidth()/2, plane.getHeight()/2);
		plane.rotate(180);
		torpedo = new Torpedo_P1_bl(mg, num);

		this.num = num;
	}
	

	public void update(float deltaTime) {
		if (plane_go) {
			// The plane starts at x = -135 and reaches 440 after 2.3 seconds at 250 units per
			// second.
			x += (250 * deltaTime);
			plane.setPosition(x + ((TextureAtlas.AtlasRegion) res.texturePlane).offsetX, y + ((TextureAtlas.AtlasRegion) res.texturePlane).offsetY);

			if (crash && x >= 440) {
				y -= (30 * deltaTime);

				// One-shot block: it plays the sounds, starts the 5.5-second timer and places the
				// smoke at the plane's tail.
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

			// A surviving plane drops its single torpedo here.
			if (!crash && x >= 440 && one) {
				one = false;
				torpedo.torpedo_Go(y_torpedo);
			}
			if (!crash && x >= 1100) { plane_go = false; }
		}

		if (_timer) { TimeCrash += deltaTime; }

		// бонусы
		if (_timer && TimeCrash > 5.5) {

			plane_go = false;
			_timer = false;
			TimeCrash = 0;

			// The flags are set first and Change_of_arrow is called afterwards, so the arrow
			// update sees the new values.
			switch (num) {
				case 1:
					// если разрешен обстрел с левой стороны флота
					Game_bluetooth_P1_Scene.shoot_left = true;
					Game_bluetooth_P1_Scene.Player1_shoot_right = false;
					Game_bluetooth_P1_Scene.Player2_shoot_left = true;
					Game_bluetooth_P1_Scene.Change_of_arrow();
					break;

				case 2:
					// если разрешен обстрел с левой стороны флота
					Game_bluetooth_P2_Scene.shoot_left = true;
					Game_bluetooth_P2_Scene.Player1_shoot_right = false;
					Game_bluetooth_P2_Scene.Player2_shoot_left = true;
					Game_bluetooth_P2_Scene.Change_of_arrow();
					break;
			}
		}

		// Drifting smoke is discarded once it passes x = 3000.
		if (x_Smoke > 3000) {smoke_go = false; x_Smoke = 0; y_Smoke = 0;}
	}

	public void present(SpriteBatch batch, float deltaTime) { 
		update(deltaTime);

		torpedo.present(batch, deltaTime);
		if (plane_go) { plane.draw(batch); }

		if (smoke_go) {

			// Both cases move the smoke the same way; the switch only limits smoke to num 1 or 2.
			switch (num) {
				case 1:

					x_Smoke += (250 * deltaTime);
					y_Smoke -= (30 * deltaTime);

					mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
					break;

				case 2:

					x_Smoke += (250 * deltaTime);
					y_Smoke -= (30 * deltaTime);

					mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
					break;
			}

		}
	}
	

	public void setX(float x){this.x = x; } // установка координаты X
	public void setY(float y){this.y = y; } // установка координаты Y

	public void setStartPos(float x_start, float y_start) {	x = x_start; y = y_start;}
	
	public float getX() { return 0;}
	
	/**
	 * Takes and removes the first entry of yFlightPathList_P1 (the list must not be empty) and
	 * lowers numberPlane_1. The y value stored is the sprite's bottom, 43 below the flight line.
	 */
	public void PlaneGo() {
		crash = false;
		x = (float) -135; // стартовая позиция
		y = mData_bluetooth.yFlightPathList_P1.get(0) - 43;
		mData_bluetooth.yFlightPathList_P1.remove(0);

		mData_bluetooth.numberPlane_1-- ;

		switch (num) {
			case 1:
				// если разрешен обстрел с левой стороны флота
				Game_bluetooth_P1_Scene.shoot_left = false;

				// если разрешен обстрел с правой стороны флота
				Game_bluetooth_P1_Scene.shoot_right = false;

				// Marks a bonus run as active in the chosen scene for the whole flight.
				Game_bluetooth_P1_Scene.bonus_active = true;

				// попали ли в корабль?
				crash = Game_bluetooth_P1_Scene.Check_or_plane_crash(2, y + (float)43);
				break;

			case 2:
				Game_bluetooth_P2_Scene.shoot_left = false;
				Game_bluetooth_P2_Scene.shoot_right = false;
				Game_bluetooth_P2_Scene.bonus_active = true;
				crash = Game_bluetooth_P2_Scene.Check_or_plane_crash(2, y + (float)43);
				break;
		}

		plane_go = true;
		one = true;

		if (crash) {
			mSmoke = new SmokeManager(res.textureAtlas_Smoke,0.1f);
			create_smoke = true;
		}
		else { y_torpedo = y + (float)43; }

		if (Data._sound == 1) {res.sPlaneGo.play();}
	}
}
