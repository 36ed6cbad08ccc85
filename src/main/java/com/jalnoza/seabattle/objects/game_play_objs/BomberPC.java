/*
 * Animates one computer-side bomber pass that flies leftward from x = 1200, and hands the bombing
 * and the turn change to GameScene through that scene's static flags. Start_Bomber must run first:
 * it places the plane on the target row and copies the target rectangle. It also decides up front,
 * by matching the row against the defence lines, whether this pass will be shot down. present is
 * called each frame; it runs update and then draws the plane and any crash smoke. update moves the
 * plane and either triggers the bombing animation when the plane enters the target area or plays
 * the crash.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.SmokeManager;
import com.jalnoza.seabattle.scenes.game_scenes.GameScene;

public class BomberPC {

    MyGdxGame mg;
    Resources res;
    Data mData;
    GameScene game_scene;

    /**
     * Static, so one flag is shared by every BomberPC; it lets the bombing trigger fire only once,
     * and nothing in this class sets it back to true.
     */
    public static boolean one = true;
    Rectangle area;


                                         // bomber
    private final float X_START = 1200; // старт точки
    private Sprite bomber;             // спрайт бомбардировщика
    private float x, y;               // координаты бомбардировщика
    private boolean _fly = false;    // Флаг полета бомбардировщика
    private boolean crash = false;  // Сбили бомбардировщика
    private boolean create_smoke = false; // дым
    private boolean smoke_go = false;
    SmokeManager mSmoke;
    private float x_Smoke, y_Smoke;
    private boolean _timer = false;
    private float TimeCrash = 0;

    /**
     * Decremented once per Start_Bomber call, with no lower bound here.
     */
    public int number_bomber= 0;

    // -------------------------------------------------------------------------------------- //
    // -------------------------------------------------------------------------------------- //

    public BomberPC(MyGdxGame mg, GameScene game_scene) {
        this.mg = mg;
        res = mg.getResources();
        mData = mg.getData();

        this.game_scene = game_scene;

        bomber = new Sprite(res.textureBomber);
        bomber.setOrigin(bomber.getWidth()/2, bomber.getHeight()/2);
    }


    // ------------------------------------- Update -------------------------------------------------------------------

    public void update(float del) {


        // --------------------------- полет бомбардировщика и сброс бомбы -----------------
        if (_fly) {

            // Moves left at 250 units per second; from X_START = 1200 the plane reaches the x <=
            // 500 crash point after 700 / 250 = 2.8 s.
            x -= 250 * del;
            bomber.setPosition(x + res.textureBomber.offsetX, y + res.textureBomber.offsetY);

            // если сбили самолет он безжизненно падает
            if (crash)  {
                if (x <= 500) {
                    y+=50*del;
                    // create_smoke is set only by Check_or_shot_down and cleared here, so the
                    // sounds, the smoke placement and the timer start happen once per shot-down
                    // pass.
                    if (create_smoke) {
                        if (Data._sound == 1) {
                            res.sAirDefense.play();
                            res.sBomberGo.stop();
                            res.sPlaneCrash.play();
                        }

                        GameScene.isArea= false;
                        _timer = true;
                        create_smoke = false;
                        smoke_go = true;
                        x_Smoke = x + res.textureBomber.originalWidth - 27;
                        y_Smoke = y + res.textureBomber.originalHeight / 2 -15;
                    }
                }
            }

            // зона появления бомбардировщика не сбит
            if (!crash && area.contains(x + res.textureBomber.originalWidth - 129, y + res.textureBomber.originalHeight / 2)) {
                // The enclosing test probes a point 129 units in from the plane's right edge at
                // half its height; only a plane not marked as shot down can trigger, and one keeps
                // it to a single trigger.
                if (one) {
                    one = false;
                    //--------------------------- Random Bombing --------------------------------//
                    Random_bombing();
                }
            }
        }
        // ------------------------------------------------------------------------------
        // таймер дыма
        if (_timer) {
            TimeCrash += del;
        }

        // The crash timer is started only in the shot-down branch, so this hand-back of the turn
        // (arrow change, nextShot true) runs only 5.5 s after a crash began; it also resets crash
        // for the next pass.
        if (_timer && TimeCrash > 5.5) {
            _timer = false;
            TimeCrash = 0;
            GameScene.changeOfArrow();

            GameScene.nextShot = true;
            crash = false;
        }

        // если дым за горизонтом то не нужно отображать его
        if (x_Smoke < -3000) {
            smoke_go = false;
            x_Smoke = 0;
            y_Smoke = 0;
        }
    }

    //********************************** PRESENT ***************************************************************

    public void present(SpriteBatch spriteBatch, float del) {

        // update runs before drawing so the sprite is drawn at this frame's position; smoke motion
        // is done here rather than in update, so calling update alone does not move the smoke.
        update(del);

        if (_fly)
            bomber.draw(spriteBatch);

        if (smoke_go) {
            x_Smoke -= 250 * del;
            y_Smoke += 50 * del;
            mSmoke.present(spriteBatch, del, x_Smoke, y_Smoke);
        }
    }

    //----------------------------- Start Bomber -------------------------------------------

    public void Start_Bomber(Rectangle rectangle) {

        // A copy, so later changes the caller makes to its own Rectangle do not move the trigger
        // area.
        area = new Rectangle(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());

        x = X_START;
        // The plane sits 25.5 units below the rectangle's y, while the shot-down probe below uses
        // y + 43.
        y = -25.5f + rectangle.getY();
        _fly = true;

        // Holds back GameScene's next shot until the crash timer releases it; bHit and isArea are
        // set here for GameScene to read.
        GameScene.nextShot = false;
        GameScene.bHit = true;
        GameScene.isArea = false;

        number_bomber-=1;

        // звук запуска бомбардировщика
        if (Data._sound == 1) res.sBomberGo.play();

        // проверяем сбит ли бомбандировщик и корректируем количество ПВО
        Check_or_shot_down(rectangle.getY() + 43);
    }

    //----------------------------- Check or shot down ----------------------------------------

    private void Check_or_shot_down(float y) {

        // проверяем сбит ли бомбандировщик и корректируем количество ПВО
        int i = 0, k = -1;
        // Exact float comparison: a row at y = 100 gives probe 143, which matches a defence entry
        // of 143 or of 100 (100 + 43). When several entries match, k ends at the last one, so only
        // that entry is removed.
        for (float x : mData.yLineOfDefenseList) {
            if (y == x || y == x + 43) {
                crash = true;
                create_smoke = true;
                mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
                k = i;
            }
            i += 1;
        }

        // On a hit one air-defence unit is used up: the counter drops, entry k is removed and
        // GameScene rebuilds its player air-defence list.
        if (k != -1) {
            mData.numberAirDef-=1;
            mData.yLineOfDefenseList.remove(k);
            game_scene.Filling_AirDefensePlayer_List();
        }
    }

    //----------------------------- Random Bombing ----------------------------------------

    private void Random_bombing() {
        // Only raises the flag; GameScene runs the bombing animation itself.
        GameScene._StartAnimBombingPC = true;
    }

    //****************************************************************************************

}
