/*
 * Moves player two's torpedo to the left in the two-player scene as the mirror of player one's.
 * The sprite is turned 180 degrees about its center and starts with its right edge at x 500. Each
 * frame present runs update, which moves the sprite, reports a point just past its right edge to
 * the scene's hit check and then draws it while it flies. When the whole sprite has passed x 0,
 * the scene's flags give the turn back to player one.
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

public class Torpedo_P2 {
    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_P1vsP2 mData_P1vsP2;
    private Game_Player1vsPlayer2_Scene scene;
    /**
     * Static, so every Torpedo_P2 shares one flight state.
     */
    public static boolean torpedo_go;
    private float x;
    private float y;
    private Sprite torpedo;

    public Torpedo_P2(MyGdxGame mg, Game_Player1vsPlayer2_Scene scene){
        this.scene = scene;
        this.mg = mg;
        res = mg.getResources();
        mData = mg.getData();
        mData_P1vsP2= mg.getData_P1vsP2();

        torpedo = new Sprite(res.textureTorpedo);

        // Puts the sprite's right edge at 500; with a width of 100 it starts at 400.
        x = 500 - torpedo.getWidth();

        // With the origin at the center, the rotation flips the image in place without shifting
        // the position set later.
        torpedo.setOrigin(torpedo.getWidth()/2, torpedo.getHeight()/2);

        torpedo.rotate(180);
    }

    private void update(float delta){
        if (torpedo_go){
            // Moves left by 150 units per second of frame time.
            x = x - 150*delta;
            torpedo.setPosition(x+ res.textureTorpedo.offsetX, y+res.textureTorpedo.offsetY);

            // Reports code 1 and a point 5 beyond the sprite's right edge and 25 above y.
            Game_Player1vsPlayer2_Scene.Check_position_torpedo(1, x+torpedo.getWidth()+5, y + 25);
        }else {
            // Restores the start x whenever nothing is in flight.
            x = 500 - torpedo.getWidth();
        }

        // Ends only once the sprite is fully off the left edge; with a width of 100 it travels
        // from 400 to -100, 500 units, about 3.3 seconds.
        if (torpedo_go && x<=0-torpedo.getWidth()){
            Game_Player1vsPlayer2_Scene.shoot_right = true;
            Game_Player1vsPlayer2_Scene.Player1_shoot_right = true;
            Game_Player1vsPlayer2_Scene.Player2_shoot_left = false;
            torpedo_go = false;
        }
    }

    public void present(SpriteBatch batch, float delta){
        update(delta);

        if (torpedo_go){
            torpedo.draw(batch);
        }
    }

    public void torpedo_Go(float y){
        torpedo_go = true;
        this.y = y;
    }
}
