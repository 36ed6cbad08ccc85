/*
 * Flies player one's torpedo to the right like the two-player version, but sends hit checks and
 * the turn hand-off to one of two bluetooth scenes chosen by num. Each frame present calls update,
 * which moves the torpedo 150 units per second, reports it to the chosen scene and then draws it
 * while it flies. At x 1024 it sets that scene's turn flags, calls its arrow-change method and
 * ends the flight. The static flight flag is shared by every Torpedo_P1_bl.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_P1vsP2;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.scenes.game_scenes.Game_bluetooth_P1_Scene;
import com.jalnoza.seabattle.scenes.game_scenes.Game_bluetooth_P2_Scene;

public class Torpedo_P1_bl {
    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_P1vsP2 mData_P1vsP2;
    /**
     * Shared by all instances of this class, separate from Torpedo_P1's flag.
     */
    public static boolean torpedo_go;
    private float x = 450;
    private float y;
    private Sprite torpedo;
    /**
     * 1 selects Game_bluetooth_P1_Scene and 2 selects Game_bluetooth_P2_Scene; any other value
     * still moves and draws the torpedo but reports nothing and sets no flags.
     */
    private int num;

    public Torpedo_P1_bl(MyGdxGame mg,int num){

        this.mg = mg;
        res = mg.getResources();
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();
        this.num = num;

        torpedo = new Sprite(res.textureTorpedo);

    }

    private void update(float delta){
        if (torpedo_go){
            // With a delta of 0.02 this adds 3 units.
            x = x + 150*delta;
            torpedo.setPosition(x+ res.textureTorpedo.offsetX, y+res.textureTorpedo.offsetY);

            // Reports code 2 and the point (x-5, y+25) to the chosen scene's hit check.
            switch (num){
                case 1:
                    Game_bluetooth_P1_Scene.Check_position_torpedo(2, x-5, y + 25);
                    break;
                case 2:
                    Game_bluetooth_P2_Scene.Check_position_torpedo(2, x-5, y + 25);
                    break;
            }

        }else {
            // Keeps the next launch starting at 450.
            x = 450;
        }

        // Reached about 3.8 seconds after launch, (1024-450)/150; the hit check above has already
        // run for this frame.
        if (torpedo_go && x>=1024){

            switch (num){
                case 1:
                    Game_bluetooth_P1_Scene.shoot_left = true;
                    Game_bluetooth_P1_Scene.Player1_shoot_right = false;
                    Game_bluetooth_P1_Scene.Player2_shoot_left = true;
                    // Besides the flags, both bluetooth scenes get their arrow-change method
                    // called, which the two-player path does not do.
                    Game_bluetooth_P1_Scene.Change_of_arrow();
                    break;
                case 2:
                    Game_bluetooth_P2_Scene.shoot_left = true;
                    Game_bluetooth_P2_Scene.Player1_shoot_right = false;
                    Game_bluetooth_P2_Scene.Player2_shoot_left = true;
                    Game_bluetooth_P2_Scene.changeOfArrow();
                    break;
            }

            // Cleared whatever num is, so an unmatched num still ends the flight.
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
