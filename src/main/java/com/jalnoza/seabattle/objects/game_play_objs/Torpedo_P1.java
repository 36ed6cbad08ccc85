/*
 * Moves player one's torpedo to the right across a 1024-wide field in the two-player scene and
 * reports its position to the scene each frame so the scene can check for hits. torpedo_Go arms it
 * on a row y, and present must then be called every frame to advance it and draw it. When x
 * reaches 1024 the flight ends and the scene's static turn flags pass the shot to player two.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_P1vsP2;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.scenes.game_scenes.Game_Player1vsPlayer2_Scene;

public class Torpedo_P1 {
    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_P1vsP2 mData_P1vsP2;
    private Game_Player1vsPlayer2_Scene scene;
    /**
     * Static, so every Torpedo_P1 shares one flight state, and launching one instance launches
     * them all.
     */
    public static boolean torpedo_go;
    /**
     * Launch x, restored on every frame with no torpedo in flight.
     */
    private float x = 450;
    private float y;
    private Sprite torpedo;

    public Torpedo_P1(MyGdxGame mg,Game_Player1vsPlayer2_Scene scene){
        this.scene = scene;
        this.mg = mg;
        res = mg.getResources();
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();


        torpedo = new Sprite(res.textureTorpedo);
    }

    private void update(float delta){
        if (torpedo_go){
            // Speed is 150 units per second scaled by frame time, so a delta of 0.016 adds 2.4.
            x = x + 150*delta;
            torpedo.setPosition(x+ res.textureTorpedo.offsetX, y+res.textureTorpedo.offsetY);

            // Sends code 2 and a point 5 left of x and 25 above y to the scene's hit check on
            // every moving frame.
            Game_Player1vsPlayer2_Scene.Check_position_torpedo(2, x-5, y + 25);
        }else {
            // Because of this reset, each launch starts at 450 wherever the last flight ended.
            x = 450;
        }

        // Checked after the move, so the frame that crosses 1024 still gets its hit check; from
        // 450 this takes (1024-450)/150, about 3.8 seconds.
        if (torpedo_go && x>=1024){
            Game_Player1vsPlayer2_Scene.shoot_left = true;
            Game_Player1vsPlayer2_Scene.Player1_shoot_right = false;
            Game_Player1vsPlayer2_Scene.Player2_shoot_left = true;

            torpedo_go = false;
        }
    }

    public void present(SpriteBatch batch, float delta){
        // Updating first means a flight that ends this frame is not drawn.
        update(delta);

        if (torpedo_go){
            torpedo.draw(batch);
        }
    }

    public void torpedo_Go(float y){
        // Only stores y; the sprite is placed on the next update.
        torpedo_go = true;
        this.y = y;
    }
}
