/*
 * Bluetooth variant of player 2's torpedo: num picks which Bluetooth scene, P1 or P2, gets the
 * per-frame position check and the end-of-flight flags. It flies left at 150 units per second from
 * its right edge at x 500, and once fully past x 0 it sets that scene's flags, calls its
 * Change_of_arrow and stops.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Torpedo_P2_bl {
	private float x, y;
	/**
	 * Static, so every instance of this class shares one flight state, even with different num
	 * values.
	 */
	public static boolean torpedo_go = false;

	private Sprite torpedo;

	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_P1vsP2 mData_P1vsP2;

    private int num;

    public Torpedo_P2_bl(MyGdxGame mg, int num) {// конструктор
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();

		torpedo = new Sprite(res.textureTorpedo);

		// Rotated 180 degrees about its centre so the same texture faces left.
		x = 500 - torpedo.getWidth();
		torpedo.setOrigin(torpedo.getWidth() / 2, torpedo.getHeight() / 2);
		torpedo.rotate(180);

        this.num = num;
	}

	private void update(float delta) {

		if (torpedo_go == true) {
			x -= 150 * delta;

			torpedo.setPosition(x + ((TextureAtlas.AtlasRegion) res.textureTorpedo).offsetX, y
					+ ((TextureAtlas.AtlasRegion) res.textureTorpedo).offsetY);

            switch (num){
                case 1:
                    // The checked point is 5 units right of the sprite's right edge and 25 above
                    // its y.
                    Game_bluetooth_P1_Scene.Check_position_torpedo(1, x + torpedo.getWidth() + 5, y + 25);
                    break;
                case 2:
                    Game_bluetooth_P2_Scene.Check_position_torpedo(1, x + torpedo.getWidth() + 5, y + 25);
                    break;
            }

        } else
			x = 500 - torpedo.getWidth();

		if (torpedo_go == true && x <= 0 - torpedo.getWidth()) {
            // Any num other than 1 or 2 sets no flags but still ends the flight.
            switch (num){
                case 1:
                    Game_bluetooth_P1_Scene.shoot_right = true;
                    Game_bluetooth_P1_Scene.Player1_shoot_right = true;
                    Game_bluetooth_P1_Scene.Player2_shoot_left = false;
                    Game_bluetooth_P1_Scene.Change_of_arrow();
                    break;

                case 2:
                    Game_bluetooth_P2_Scene.shoot_right = true;
                    Game_bluetooth_P2_Scene.Player1_shoot_right = true;
                    Game_bluetooth_P2_Scene.Player2_shoot_left = false;
                    Game_bluetooth_P2_Scene.Change_of_arrow();
                    break;
            }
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
