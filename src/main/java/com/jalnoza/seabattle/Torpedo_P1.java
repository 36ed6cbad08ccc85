/*
 * Player 1's torpedo in the two-player scene: once launched it moves right at 150 units per second
 * from x 450, reports a point near it to the scene each frame, and on reaching x 1024 sets the
 * scene's static shooting flags and stops.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Torpedo_P1 {

	private float x =  450, y;
	/**
	 * Static, so every Torpedo_P1 instance shares one flight state.
	 */
	public static boolean torpedo_go = false;

	private Sprite torpedo;

	private Game_Player1vsPlayer2_Scene scene;
	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_P1vsP2 mData_P1vsP2;

	public Torpedo_P1(MyGdxGame mg, Game_Player1vsPlayer2_Scene scene) {// конструктор

		this.scene = scene;
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();

		torpedo = new Sprite(res.textureTorpedo);

	}

	private void update(float delta) {

		if (torpedo_go == true) {
			x += 150 * delta;

			torpedo.setPosition(x + ((TextureAtlas.AtlasRegion) res.textureTorpedo).offsetX, y
					+ ((TextureAtlas.AtlasRegion) res.textureTorpedo).offsetY);

			Game_Player1vsPlayer2_Scene.Check_position_torpedo(2, x - 5, y + 25);

		} else {
			// Reset on every idle frame, so the next launch starts at 450.
			x = 450;
		}




		// From 450 at 150 per second it needs about 3.8 seconds to reach 1024.
		if (torpedo_go == true && x >= 1024) {/** Стрельба сделана через попадание торпеды. */
			Game_Player1vsPlayer2_Scene.shoot_left = true;
			Game_Player1vsPlayer2_Scene.Player1_shoot_right = false;

			Game_Player1vsPlayer2_Scene.Player2_shoot_left = true;

			torpedo_go = false;
		}
	}

	public void present(SpriteBatch sb, float delta) {

		update(delta);

		if (torpedo_go == true)
			torpedo.draw(sb);

	}

	// запуск торпеды
	public void torpedo_Go(float y) {
		torpedo_go = true;
		this.y = y;

	}

}
