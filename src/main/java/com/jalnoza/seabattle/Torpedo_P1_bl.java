/*
 * Bluetooth variant of player 1's torpedo: num picks whether the position checks and the
 * end-of-flight flags go to the P1 or the P2 Bluetooth scene. Launched by torpedo_Go, it moves
 * right at 150 units per second from x 450, and at x 1024 it sets that scene's static shooting
 * flags, calls its Change_of_arrow and stops.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Torpedo_P1_bl {
	private float x =  450, y;


    /**
     * Only 1 and 2 are handled; any other value skips the position checks and the end flags,
     * though the flight still stops at 1024.
     */
    private int num;

	/**
	 * Static and separate from Torpedo_P1's flag, so all instances of this class share one flight
	 * state.
	 */
	public static boolean torpedo_go = false;

	private Sprite torpedo;

	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_P1vsP2 mData_P1vsP2;

    public Torpedo_P1_bl(MyGdxGame mg, int num) {// конструктор
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();
        this.num = num;

		torpedo = new Sprite(res.textureTorpedo);

	}

	private void update(float delta) {

		if (torpedo_go == true) {
			x += 150 * delta;

			torpedo.setPosition(x + ((TextureAtlas.AtlasRegion) res.textureTorpedo).offsetX, y
					+ ((TextureAtlas.AtlasRegion) res.textureTorpedo).offsetY);

            switch (num){
                case 1:
                    Game_bluetooth_P1_Scene.Check_position_torpedo(2, x - 5, y + 25);
                    break;
                case 2:
                    Game_bluetooth_P2_Scene.Check_position_torpedo(2, x - 5, y + 25);
                    break;
            }
        } else {
			// Reset on every idle frame, so a relaunch starts again at 450.
			x = 450;
		}

		if (torpedo_go == true && x >= 1024) {/** Стрельба сделана через попадание торпеды. */
            switch (num){
                case 1:
                    Game_bluetooth_P1_Scene.shoot_left = true;
                    Game_bluetooth_P1_Scene.Player1_shoot_right = false;

                    Game_bluetooth_P1_Scene.Player2_shoot_left = true;
                    Game_bluetooth_P1_Scene.Change_of_arrow();
                    break;
                case 2:
                    Game_bluetooth_P2_Scene.shoot_left = true;
                    Game_bluetooth_P2_Scene.Player1_shoot_right = false;

                    Game_bluetooth_P2_Scene.Player2_shoot_left = true;
                    Game_bluetooth_P2_Scene.Change_of_arrow();
                    break;
            }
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
