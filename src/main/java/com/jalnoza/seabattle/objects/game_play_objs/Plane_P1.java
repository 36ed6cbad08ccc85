/*
 * Flies one left-side plane from left to right and, when the scene marks the pass as shot down,
 * plays its fall with a smoke trail. PlaneGo starts a flight from the next entry of the shared
 * flight-path list and asks the scene whether the pass crashes. After that, present must run every
 * frame: it advances state through update, then draws the torpedo, the plane and the smoke. A
 * surviving plane drops its torpedo once; a crashing one sets the scene's static shoot flags 5.5 s
 * after its fall begins.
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

public class Plane_P1 {
    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_P1vsP2 mData_P1vsP2;
    private Game_Player1vsPlayer2_Scene scene;
    private Sprite plane;
    private Torpedo_P1 torpedo;

    /**
     * y sits 43 px below the flight-path line stored in the list, and y_torpedo keeps that line
     * for the drop.
     */
    private float x, y, x_Smoke, y_Smoke, y_torpedo;
    private boolean plane_go = false;
    private boolean crash = false;
    private boolean create_smoke = false,smoke_go = false;
    private boolean _timer = false;
    private float TimeCrash = 0f;
    /**
     * Cleared when the torpedo is released, so it goes once per flight; PlaneGo sets it again.
     */
    private boolean one = true;

    private float speed = 250f; // cкорость самалета
    SmokeManager mSmoke;

    public Plane_P1(MyGdxGame mg, Game_Player1vsPlayer2_Scene scene) {
        this.scene = scene;
        this.mg = mg;
        res = mg.getResources();
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();

        plane = new Sprite(res.texturePlane);
        plane.setOrigin(plane.getWidth() / 2, plane.getHeight() / 2);
        // Turned 180° about its centre for rightward flight; Plane_P2 draws the same texture
        // unturned.
        plane.rotate(180);
        torpedo = new Torpedo_P1(mg, scene);
    }

    public void update(float delta) {
        if (plane_go) {
            x += speed * delta;
            plane.setPosition(x + res.texturePlane.offsetX, y + res.texturePlane.offsetY);
            // From x 440 a crashing plane sinks 30 px/s while still moving right at 250 px/s.
            // create_smoke limits the sounds, timer start and smoke start to the first such frame.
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

            // A surviving plane starts at x -135 at 250 px/s, so it reaches 440 after
            // (440+135)/250 = 2.3 s.
            if (!crash && x >= 440 && one) {
                one = false;
                torpedo.torpedo_Go(y_torpedo);
            }

            if (!crash && x >= 1100) {
                plane_go = false;
            }
        }

        // The timer runs whether or not the plane is still moving, so the flags below are set on
        // the first frame past 5.5 s after the crash frame.
        if (_timer)  TimeCrash += delta;
        if (_timer && TimeCrash > 5.5f){
            plane_go= false;_timer = false;TimeCrash = 0f;
            Game_Player1vsPlayer2_Scene.shoot_left = true;
            Game_Player1vsPlayer2_Scene.Player1_shoot_right = false;
            Game_Player1vsPlayer2_Scene.Player2_shoot_left = true;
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
            // Smoke moves only while drawn, at the plane's speed and sink rate. Starting near x
            // 436, it passes 3000 after about 10 s, and update then switches it off.
            x_Smoke += speed*delta; y_Smoke -= 30*delta;
            mSmoke.present(batch, delta, x_Smoke, y_Smoke);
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
        // Needs a non-empty yFlightPathList_P1; the used entry is removed so the next call takes
        // the following one.
        x = -135f; y = mData_P1vsP2.yFlightPathList_P1.get(0) - 43;
        mData_P1vsP2.yFlightPathList_P1.remove(0);
        mData_P1vsP2.numberPlane_1--;
        Game_Player1vsPlayer2_Scene.shoot_left  = false;
        Game_Player1vsPlayer2_Scene.shoot_right = false;
        crash = Game_Player1vsPlayer2_Scene.Check_or_plane_crash(2,y+43);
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
