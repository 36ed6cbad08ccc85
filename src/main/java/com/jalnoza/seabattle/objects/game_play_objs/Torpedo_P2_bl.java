/*
 * Flies player two's torpedo to the left for the bluetooth games, with num choosing which
 * bluetooth scene receives the hit checks and the turn hand-off. The sprite is turned 180 degrees
 * about its center and starts with its right edge at x 500. Each frame present runs update, which
 * moves the sprite 150 units per second and reports a point 5 beyond its right edge, then draws it
 * while it flies. When the sprite has fully passed x 0, the chosen scene's flags return the turn
 * to player one and its arrow-change method is called. The flight flag is static and shared by
 * every Torpedo_P2_bl.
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

public class Torpedo_P2_bl {
    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_P1vsP2 mData_P1vsP2;
    /**
     * One flag for all instances, separate from Torpedo_P2's.
     */
    public static boolean torpedo_go;
    private float x;
    private float y;
    private Sprite torpedo;
    /**
     * 1 selects Game_bluetooth_P1_Scene and 2 selects Game_bluetooth_P2_Scene; other values move
     * and draw the torpedo but report to no scene.
     */
    private int num;

    public Torpedo_P2_bl(MyGdxGame mg,int num){
        this.mg = mg;
        res = mg.getResources();
        mData = mg.getData();
        mData_P1vsP2= mg.getData_P1vsP2();

        torpedo = new Sprite(res.textureTorpedo);

        // The right edge starts at 500, so a sprite 100 wide starts at 400.
        x = 500 - torpedo.getWidth();

        // The center origin lets the 180-degree turn flip the image in place.
        torpedo.setOrigin(torpedo.getWidth()/2, torpedo.getHeight()/2);

        torpedo.rotate(180);

        this.num = num;
    }

    private void update(float delta){
        if (torpedo_go){
            // Moves left, so a delta of 0.02 subtracts 3.
            x = x - 150*delta;
            torpedo.setPosition(x+ res.textureTorpedo.offsetX, y+res.textureTorpedo.offsetY);

            // Reports code 1 and the point (x+width+5, y+25) to the chosen scene.
            switch (num){
                case 1:
                    Game_bluetooth_P1_Scene.Check_position_torpedo(1, x+torpedo.getWidth()+5, y + 25);
                    break;
                case 2:
                    Game_bluetooth_P2_Scene.Check_position_torpedo(1, x+torpedo.getWidth()+5, y + 25);
                    break;
            }

        }else {
            // Reset while idle so each launch starts at 500 minus the width.
            x = 500 - torpedo.getWidth();
        }

        // True once x is at or below minus the width, so the sprite has fully left the screen.
        if (torpedo_go && x<=0-torpedo.getWidth()){
            switch (num){
                case 1:
                    Game_bluetooth_P1_Scene.shoot_right = true;
                    Game_bluetooth_P1_Scene.Player1_shoot_right = true;
                    Game_bluetooth_P1_Scene.Player2_shoot_left = false;
                    // The arrow-change method is called only after the flags are set.
                    Game_bluetooth_P1_Scene.Change_of_arrow();
                    break;
                case 2:
                    Game_bluetooth_P2_Scene.shoot_right = true;
                    Game_bluetooth_P2_Scene.Player1_shoot_right = true;
                    Game_bluetooth_P2_Scene.Player2_shoot_left = false;
                    Game_bluetooth_P2_Scene.changeOfArrow();
                    break;
            }
            // Cleared for any num, so the flight always ends here.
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
