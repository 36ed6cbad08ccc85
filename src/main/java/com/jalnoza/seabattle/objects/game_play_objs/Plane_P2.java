/*
 * Flies one right-side plane from right to left and, when the scene marks the pass as shot down,
 * plays its fall with a smoke trail moving left. PlaneGo launches from x 1030 at the next height
 * of the shared flight-path list and asks the scene whether the pass crashes. After that, present
 * must run every frame: it updates state, then draws the torpedo, the plane and any smoke. A
 * surviving plane drops its torpedo once; 5.5 s after a crash begins, the scene's static flags for
 * the right-hand shot are set.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_P1vsP2;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.SmokeManager;
import com.jalnoza.seabattle.scenes.game_scenes.Game_Player1vsPlayer2_Scene;

public class Plane_P2 {
    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_P1vsP2 mData_P1vsP2;
    private Game_Player1vsPlayer2_Scene scene;
    private Sprite plane;
    private Torpedo_P2 torpedo;

    private float x, y, x_Smoke, y_Smoke, y_torpedo;
    private boolean plane_go = false;
    private boolean crash = false;
    private boolean create_smoke = false,smoke_go = false;
    private boolean _timer = false;
    private float TimeCrash = 0f;
    private boolean one = true;

    private float speed = 250f; // cкорость самалета
    SmokeManager mSmoke;

    public Plane_P2(MyGdxGame mg, Game_Player1vsPlayer2_Scene scene) {
        this.scene = scene;
        this.mg = mg;
        res = mg.getResources();
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();

        // Left unturned, unlike Plane_P1's sprite, since this plane flies leftwards.
        plane = new Sprite(res.texturePlane);
        torpedo = new Torpedo_P2(mg, scene);
    }

    public void update(float delta) {
        if (plane_go) {
            x -= speed * delta;
            plane.setPosition(x + res.texturePlane.offsetX, y + res.texturePlane.offsetY);
            // The crash starts when the left edge x falls to 500, (1030-500)/250 = 2.12 s after
            // launch. Smoke starts near the right edge, at x + width - 9.
            if (crash && x <= 500) {
                y -= 30 * delta;
                if (create_smoke) {
                    if (Data._sound==1) {
                        res.sAirDefense.play();
                        res.sPlaneGo.stop();
                        res.sPlaneCrash.play();
                    }
                    _timer = true;
                    create_smoke = false;
                    smoke_go = true;
                    x_Smoke =  x + plane.getWidth()- 9f; y_Smoke = y + plane.getHeight()/2 - 5f;
                }
            }

            // Waits for the right edge, x plus width, to pass 500, so the drop comes after the x
            // at which a crash would start.
            if (!crash && x + plane.getWidth() <= 500 && one) {
                one = false;
                torpedo.torpedo_Go(y_torpedo);
            }

            if (!crash && x <= -200) {
                plane_go = false;
            }
        }

        if (_timer)  TimeCrash += delta;
        // Fires on the first frame past 5.5 s after the crash frame and sets the flags that hand
        // the shot to the right side's controls.
        if (_timer && TimeCrash > 5.5f){
             _timer = false;TimeCrash = 0f;
            Game_Player1vsPlayer2_Scene.shoot_right = true;
            Game_Player1vsPlayer2_Scene.Player1_shoot_right = true;
            Game_Player1vsPlayer2_Scene.Player2_shoot_left = false;
        }
        // Smoke drifts left while drawn, so it is switched off once it passes -3000.
        if (x_Smoke < -3000 ){smoke_go = false; x_Smoke = 0;y_Smoke=0;}
    }

    public void present(SpriteBatch batch, float delta) {
        update(delta);
        torpedo.present(batch, delta);

        if (plane_go) {
            plane.draw(batch);
        }
        if (smoke_go) {
            x_Smoke -= speed*delta; y_Smoke -= 30*delta;
            mSmoke.present(batch, delta, x_Smoke, y_Smoke);
        }
    }


    public void PlaneGo() {
        crash = false;
        // Needs a non-empty yFlightPathList_P2; the used height is removed, and numberPlane_2
        // drops by one.
        x = 1030; y = mData_P1vsP2.yFlightPathList_P2.get(0) - 43;
        mData_P1vsP2.yFlightPathList_P2.remove(0);
        mData_P1vsP2.numberPlane_2--;
        Game_Player1vsPlayer2_Scene.shoot_left  = false;
        Game_Player1vsPlayer2_Scene.shoot_right = false;
        crash = Game_Player1vsPlayer2_Scene.Check_or_plane_crash(1,y+43);
        plane_go = true;
        one = true;
        if (crash){
            mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.10f);create_smoke = true;
        }else{
            y_torpedo = y+43f;
        }
        if (Data._sound==1) { res.sPlaneGo.play(); }
    }

}
