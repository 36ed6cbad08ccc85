/*
 * Flies one left-side plane from left to right in a bluetooth game, with the same flight, torpedo
 * and crash behaviour as the local two-player plane. num picks which bluetooth scene's static
 * state is read and written. PlaneGo takes the next path height, clears that scene's shoot flags,
 * sets its bonus flag and asks it whether this pass crashes. present must then run every frame to
 * update and draw the torpedo, plane and smoke. 5.5 s after a crash begins, the scene's flags are
 * set and its arrow change is triggered.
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

public class Plane_P1_bl {
    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_bluetooth mData_bluetooth;
    private Sprite plane;
    private Torpedo_P1_bl torpedo;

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

    public Plane_P1_bl(MyGdxGame mg, int numgame) {
        this.mg = mg;
        res = mg.getResources();
        mData = mg.getData();
        mData_bluetooth = mg.getDataBluetooth();

        plane = new Sprite(res.texturePlane);
        plane.setOrigin(plane.getWidth() / 2, plane.getHeight() / 2);
        plane.rotate(180);
        torpedo = new Torpedo_P1_bl(mg, numgame);
        this.num = numgame;
    }

    public void update(float delta) {
        if (plane_go) {
            x += speed * delta;
            plane.setPosition(x + res.texturePlane.offsetX, y + res.texturePlane.offsetY);
            // From x 440 a crashing plane sinks 30 px/s while still moving right. The create_smoke
            // guard keeps the sounds, timer start and smoke placement to the first crashing frame.
            if (crash && x >= 440) {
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
                    x_Smoke =  x -4f; y_Smoke = y + plane.getHeight()/2 - 7f;
                }
            }

            // Reached 2.3 s after launch: (440+135)/250. The one flag keeps it to a single drop
            // per flight.
            if (!crash && x >= 440 && one) {
                one = false;
                torpedo.torpedo_Go(y_torpedo);
            }

            if (!crash && x >= 1100) {
                plane_go = false;
            }
        }

        if (_timer)  TimeCrash += delta;
        // Runs on the first frame past 5.5 s after the crash frame. It hides the plane, sets the
        // selected scene's shoot flags and calls that scene's arrow-change method.
        if (_timer && TimeCrash > 5.5f){
            plane_go= false;_timer = false;TimeCrash = 0f;
            switch (num) {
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
                    Game_bluetooth_P2_Scene.changeOfArrow();
                    break;
            }

        }
        if (x_Smoke > 3000 ){smoke_go = false; x_Smoke = 0;y_Smoke=0;}
    }

    public void present(SpriteBatch batch, float delta) {
        update(delta);
        torpedo.present(batch, delta);

        if (plane_go) {
            plane.draw(batch);
        }
        if (smoke_go) {
            // Both cases move the smoke the same way. For any other num the smoke is neither moved
            // nor drawn, but PlaneGo then leaves crash false, so smoke never starts.
            switch (num) {
                case 1:
                    x_Smoke += speed*delta; y_Smoke -= 30*delta;
                    mSmoke.present(batch, delta, x_Smoke, y_Smoke);
                    break;
                case 2:
                    x_Smoke += speed*delta; y_Smoke -= 30*delta;
                    mSmoke.present(batch, delta, x_Smoke, y_Smoke);
                    break;
            }
        }
    }
    public float getX(){return 0f;}
    public void setX(float v) {x = v;}
    public void setY(float v) {y = v;}
    public void setStartPos(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void PlaneGo() {
        crash = false;
        // Needs a non-empty yFlightPathList_P1; removing the used entry makes the next launch take
        // the following height.
        x = -135f; y = mData_bluetooth.yFlightPathList_P1.get(0) - 43;
        mData_bluetooth.yFlightPathList_P1.remove(0);
        mData_bluetooth.numberPlane_1--;
        // Clears both shoot flags, sets bonus_active, then asks the scene, with 2 and the path
        // line y+43, whether this pass crashes.
        switch (num) {
            case 1:
                Game_bluetooth_P1_Scene.shoot_left = false;
                Game_bluetooth_P1_Scene.shoot_right = false;
                Game_bluetooth_P1_Scene. bonus_active = true;
                crash = Game_bluetooth_P1_Scene.Check_or_plane_crash(2, y + 43);
                break;
            case 2:
                Game_bluetooth_P2_Scene.shoot_left = false;
                Game_bluetooth_P2_Scene.shoot_right = false;
                Game_bluetooth_P2_Scene. bonus_active = true;
                crash = Game_bluetooth_P2_Scene.Check_or_plane_crash(2, y + 43);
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
