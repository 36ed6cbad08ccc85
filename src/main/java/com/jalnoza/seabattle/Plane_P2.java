/*
 * Animates player 2's plane crossing right to left, mirroring Plane_P1. It starts at x = 1030 and
 * takes its height from yFlightPathList_P2, lowering numberPlane_2. It checks the crash with side
 * 1. A surviving plane drops one torpedo once its right edge passes x = 500. A downed plane sinks
 * and smokes from x = 500, and 5.5 seconds later shoot_right and Player1_shoot_right are set true
 * and Player2_shoot_left false.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Plane_P2 {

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
	private Torpedo_P2 torpedo;
	private float x, y, y_torpedo; // позиция самолета
	private float x_Smoke, y_Smoke;
	private boolean plane_go = false;
	private boolean crash = false;
	private boolean create_smoke = false;
	private boolean smoke_go = false;
	private boolean _timer = false;
	private float TimeCrash = 0;
	private boolean one = true;





	public Plane_P2(MyGdxGame mg, Game_Player1vsPlayer2_Scene scene) { // конструктор (передаем сюда ссылку на экземпляр класса);
		this.scene = scene;
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();
		// Not rotated, unlike Plane_P1, so the texture faces its default way for the leftward
		// flight.
		plane = new Sprite(res.texturePlane);
		torpedo = new Torpedo_P2(mg, scene);
	}
	

	public void update(float deltaTime) {
		if (plane_go) {
				// Starting at x = 1030, the plane reaches 500 after (1030 - 500) / 250 = 2.12
				// seconds.
				x -= (250 * deltaTime);
				plane.setPosition(x + ((TextureAtlas.AtlasRegion) res.texturePlane).offsetX, y + ((TextureAtlas.AtlasRegion) res.texturePlane).offsetY);

				if (crash && x <= 500) {
					y -= (30 * deltaTime);

					if (create_smoke) {
						if (Data._sound == 1) {
							res.sAirDefense.play();
							res.sPlaneGo.stop();
							res.sPlaneCrash.play();
						}
						_timer = true;
						create_smoke = false;
						smoke_go = true;
						// The smoke is placed at the right end of the sprite, which trails behind
						// while the plane flies left.
						x_Smoke = x + plane.getWidth() - 9;
						y_Smoke = y + plane.getHeight() / 2 - 5;
					}
				}
				// Tests the right edge, so the torpedo drops only after the whole sprite has
				// crossed x = 500.
				if (!crash && x + plane.getWidth() <= 500 && one) {
					one = false;
					torpedo.torpedo_Go(y_torpedo);

				}
				// A surviving plane stops being drawn at x = -200.
				if (!crash && x <= -200) {
					plane_go = false;
				}
			}

		if (_timer) { TimeCrash += deltaTime; }

		// бонусы
		if (_timer && TimeCrash > 5.5) {

			_timer = false;
			TimeCrash = 0;

			// если разрешен обстрел с правой стороны флота
			Game_Player1vsPlayer2_Scene.shoot_right = true;

			Game_Player1vsPlayer2_Scene.Player1_shoot_right = true;

			// если разрешен Обстрел 1 игрока
			Game_Player1vsPlayer2_Scene.Player2_shoot_left = false;
		}

		// The smoke drifts left and is dropped once it passes x = -3000.
		if (x_Smoke < -3000) {smoke_go = false; x_Smoke = 0; y_Smoke = 0;}
	}

	public void present(SpriteBatch batch, float deltaTime) { 
		update(deltaTime);

		torpedo.present(batch, deltaTime);
		if (plane_go) {plane.draw(batch);}

		if (smoke_go) {
			x_Smoke -= (250 * deltaTime);
			y_Smoke -= (30 * deltaTime);

			mSmoke.present(batch, deltaTime, x_Smoke, y_Smoke);
		}
	}

	/**
	 * Removes the first entry of yFlightPathList_P2 (the list must not be empty). The plane starts
	 * at x = 1030 with its bottom 43 below the flight line. Both shooting flags are cleared before
	 * the crash check.
	 */
	public void PlaneGo() {
		crash = false;
		x = (float) 1030; // стартовая позиция
		y = mData_P1vsP2.yFlightPathList_P2.get(0) - 43;
		mData_P1vsP2.yFlightPathList_P2.remove(0);

		mData_P1vsP2.numberPlane_2-- ;

		// если разрешен обстрел с левой стороны флота
		Game_Player1vsPlayer2_Scene.shoot_left = false;

		// если разрешен обстрел с правой стороны флота
		Game_Player1vsPlayer2_Scene.shoot_right = false;

		// попали ли в корабль?
		crash = Game_Player1vsPlayer2_Scene.Check_or_plane_crash(1, y + (float)43);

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
