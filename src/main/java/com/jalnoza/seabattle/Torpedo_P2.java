/*
 * Player 2's torpedo in the two-player scene: it flies right to left at 150 units per second,
 * checks a point ahead of it against the scene each frame, and once fully off the left edge sets
 * the scene's static shooting flags the opposite way to player 1's torpedo and stops.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Torpedo_P2 {
	private float x, y;
	public static boolean torpedo_go = false;

	private Sprite torpedo;

	private Game_Player1vsPlayer2_Scene scene;
	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_P1vsP2 mData_P1vsP2;

	public Torpedo_P2(MyGdxGame mg, Game_Player1vsPlayer2_Scene scene) {// конструктор

		this.scene = scene;
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();

		torpedo = new Sprite(res.textureTorpedo);

		// Starts with its right edge at x 500 and is turned 180 degrees about its centre so it
		// points left.
		x = 500 - torpedo.getWidth();
		torpedo.setOrigin(torpedo.getWidth() / 2, torpedo.getHeight() / 2);
		torpedo.rotate(180);

	}

	private void update(float delta) {

		if (torpedo_go == true) {
			x -= 150 * delta;

			torpedo.setPosition(x + ((TextureAtlas.AtlasRegion) res.textureTorpedo).offsetX, y
					+ ((TextureAtlas.AtlasRegion) res.textureTorpedo).offsetY);

			Game_Player1vsPlayer2_Scene.Check_position_torpedo(1, x + torpedo.getWidth() + 5, y + 25);

		} else
			x = 500 - torpedo.getWidth();

		// Ends once the whole sprite has passed x 0; with a width of 100 it runs from 400 to -100,
		// about 3.3 seconds.
		if (torpedo_go == true && x <= 0 - torpedo.getWidth()) {
			Game_Player1vsPlayer2_Scene.shoot_right = true;
			Game_Player1vsPlayer2_Scene.Player1_shoot_right = true;

			Game_Player1vsPlayer2_Scene.Player2_shoot_left = false;
			torpedo_go = false;
		}

	}

	public void present(SpriteBatch sb, float delta) {

		update(delta);

		if (torpedo_go == true) {
			torpedo.draw(sb);
		}

	}

	// запуск торпеды
	public void torpedo_Go(float y) {
		torpedo_go = true;
		this.y = y;
	}

}
