/*
 * Flies one right-side plane from right to left in a bluetooth game, with the same flight, torpedo
 * and crash behaviour as the local right-side plane. num picks which bluetooth scene's static
 * state is used. PlaneGo takes the next path height, clears that scene's shoot flags, sets its
 * bonus flag and asks it whether the pass crashes. present must then run every frame to update and
 * draw the torpedo, plane and smoke. 5.5 s after a crash begins, the scene's right-hand shot flags
 * are set and its arrow change is triggered.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_bluetooth;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.SmokeManager;
import com.jalnoza.seabattle.scenes.game_scenes.Game_bluetooth_P1_Scene;
import com.jalnoza.seabattle.scenes.game_scenes.Game_bluetooth_P2_Scene;

public class Plane_P2_bl {
    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_bluetooth mData_bluetooth;
    private Sprite plane;
    private Torpedo_P2_bl torpedo;

    private float x, y, x_Smoke, y_Smoke, y_torpedo;
    private boolean plane_go = false;
    private boolean crash = false;
    private boolean create_smoke = false,smoke_go = false;
    private boolean _timer = false;
    private float TimeCrash = 0f;
    private boolean one = true;
    /**
     * 1 selects Game_bluetooth_P1_Scene and 2 selects Game_bluetooth_P2_Scene; any other value
     * skips every switch below.
     */
    private int num;

    private float speed = 250f; // cкорость самалета
    SmokeManager mSmoke;

    public Plane_P2_bl(MyGdxGame mg, int num) {
        this.mg = mg;
        res = mg.getResources();
        mData = mg.getData();
        mData_bluetooth = mg.getDataBluetooth();

        plane = new Sprite(res.texturePlane);
        this.num = num;
        torpedo = new Torpedo_P2_bl(mg, num);
    }

    public void update(float delta) {
        if (plane_go) {
            x -= speed * delta;
            plane.setPosition(x + res.texturePlane.offsetX, y + res.texturePlane.offsetY);
            // Starting at 1030 at 250 px/s, a crashing plane reaches x 500 after 2.12 s. It then
            // sinks 30 px/s, and the first such frame plays the sounds, starts the timer and
            // places the smoke.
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

            // Waits for the right edge to pass 500, later than the crash trigger, and fires once
            // per flight.
            if (!crash && x + plane.getWidth() <= 500 && one) {
                one = false;
                torpedo.torpedo_Go(y_torpedo);
            }

            if (!crash && x <= -200) {
                plane_go = false;
            }
        }

        if (_timer)  TimeCrash += delta;
        // Runs on the first frame past 5.5 s after the crash frame. It sets the selected scene's
        // flags and calls its arrow-change method; the two scenes name that method differently.
        if (_timer && TimeCrash > 5.5f){
            _timer = false;TimeCrash = 0f;
            switch (num) {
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
                    Game_bluetooth_P2_Scene.changeOfArrow();
                    break;
            }
        }
        if (x_Smoke < -3000 ){smoke_go = false; x_Smoke = 0;y_Smoke=0;}
    }

    public void present(SpriteBatch batch, float delta) {
        update(delta);
        torpedo.present(batch, delta);

        if (plane_go) {
            plane.draw(batch);
        }
        if (smoke_go) {
            // Both cases move smoke left at the plane's speed. Any other num neither moves nor
            // draws it, but then crash stays false and smoke never starts.
            switch (num) {
                case 1:
                    x_Smoke -= speed*delta; y_Smoke -= 30*delta;
                    mSmoke.present(batch, delta, x_Smoke, y_Smoke);
                    break;
                case 2:
                    x_Smoke -= speed*delta; y_Smoke -= 30*delta;
                    mSmoke.present(batch, delta, x_Smoke, y_Smoke);
                    break;
            }
        }
    }


    public void PlaneGo() {
        crash = false;
        // Needs a non-empty yFlightPathList_P2; removing the used entry makes the next launch take
        // the following height.
        x = 1030; y = mData_bluetooth.yFlightPathList_P2.get(0) - 43;
        mData_bluetooth.yFlightPathList_P2.remove(0);
        mData_bluetooth.numberPlane_2--;
        // Clears both shoot flags, sets bonus_active, then asks the selected scene, with 1 and the
        // path line y+43, whether this pass crashes.
        switch (num) {
            case 1:
                Game_bluetooth_P1_Scene.shoot_left = false;
                Game_bluetooth_P1_Scene.shoot_right = false;
                Game_bluetooth_P1_Scene. bonus_active = true;
                crash = Game_bluetooth_P1_Scene.Check_or_plane_crash(1, y + 43);
                break;
            case 2:
                Game_bluetooth_P2_Scene.shoot_left = false;
                Game_bluetooth_P2_Scene.shoot_right = false;
                Game_bluetooth_P2_Scene. bonus_active = true;
                crash = Game_bluetooth_P2_Scene.Check_or_plane_crash(1, y + 43);
                break;
        }

        plane_go = true;
        one = true;
        // mSmoke is created only here, before create_smoke lets update turn on smoke_go, the flag
        // present checks before using it.
        if (crash){
            mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.10f);create_smoke = true;
        }else{
            y_torpedo = y+43f;
        }
        if (Data._sound==1) { res.sPlaneGo.play(); }
    }

}
