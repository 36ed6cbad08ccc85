/*
 * Animates player 2's bomber in the two-player game, flying leftward from x = 1200 with the
 * texture unrotated, and controls Game_Player1vsPlayer2_Scene through its static fields.
 * Start_Bomber places it on the chosen row, turns off both sides' shooting and checks the row
 * against player 1's defence lines, deciding in advance whether the pass crashes. present, called
 * each frame, runs update and then draws the plane and the smoke. update either calls random
 * bombing once when the plane enters the target area, or plays the crash and after 5.5 s turns
 * shooting back on for the right side.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_P1vsP2;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.SmokeManager;
import com.jalnoza.seabattle.scenes.game_scenes.GameScene;
import com.jalnoza.seabattle.scenes.game_scenes.Game_Player1vsPlayer2_Scene;

public class Bomber_P2 {

    //--------------------------------------- Переменные или константы -----------------------------------------//
    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_P1vsP2 mData_P1vsP2;

    private Game_Player1vsPlayer2_Scene scene;
    /**
     * Static, shared by every Bomber_P2; it limits the bombing call to once, and this class never
     * sets it back to true.
     */
    public static boolean one = true;
    Rectangle area;
    // ---------------------------------------------------------------------------------------------------------------------//

                                                                    // переменные бомбардировщика
    private final float X_START = 1200;                            // точка появления старта


    private Sprite bomber;                                        // текстура бомбардировщика
    private float x, y;                                          // координаты бомбардировщика
    private boolean _fly = false;                               // флаг полета
    private boolean crash = false;                             // Сбили бомбардировщика
    private boolean create_smoke = false;                     // Порождение дыма
    private boolean smoke_go = false;                        // флаг полета дыма
    SmokeManager mSmoke;                                    // безжизненный дым падающего самолета
    private float x_Smoke, y_Smoke;                        // координаты полета дыма (падение самолета)
    private boolean _timer = false;                       // таймер безжизненного падения самолета
    private float TimeCrash = 0;                         // время безжизненного падения самолета


    // ------------------------------------------------------------------------------------------------------------------------------- //

    public Bomber_P2(MyGdxGame mg, Game_Player1vsPlayer2_Scene scene) {

        this.scene = scene;
        this.mg = mg;

        res = mg.getResources();
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();

        // No rotation or origin is set here, so the texture is drawn as stored.
        bomber = new Sprite(res.textureBomber);
    }

    //---------------------------------------------- Update ------------------------------------------------------------

    public void update (float del) {

        // полет бомбардировщика и сброс бомбы
        if (_fly) {

            // Moves left at 250 units per second; from X_START = 1200 the plane reaches the x <=
            // 500 crash point after 700 / 250 = 2.8 s.
            x -= 250 * del;
            bomber.setPosition(x + res.textureBomber.offsetX , y + res.textureBomber.offsetY);

            // если сбили самолет он безжизненно падает
            if (crash)  {

                if (x <= 500) {

                    // A downed plane now moves up in y at 50 units per second while still moving
                    // left.
                    y+=50*del;
                    // create_smoke is set only in Check_or_shot_down and cleared here, so the
                    // sounds, the GameScene.isArea clearing, the timer start and the smoke
                    // placement happen once per downed pass.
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
            if (!crash && area.contains(x + res.textureBomber.offsetX - 129, y + res.textureBomber.originalHeight / 2)) {


                // The enclosing test probes x plus the texture's offsetX minus 129, at half the
                // plane's height; a plane not marked as downed that enters the area calls random
                // bombing once.
                if (one) {
                    one = false;

                    Random_bombing(area);

                }
            }
        }

        if (_timer) {
            TimeCrash += del;
        }

        // Only a crash starts the timer, so this hand-back runs only 5.5 s into a downed pass. It
        // turns shooting on for the right side and for player 1, and off for player 2's left side.
        if (_timer && TimeCrash > 5.5) {
            _timer = false;
            TimeCrash = 0;

                Game_Player1vsPlayer2_Scene.shoot_right = true;
                Game_Player1vsPlayer2_Scene.Player1_shoot_right = true;
                Game_Player1vsPlayer2_Scene.Player2_shoot_left   = false;

            crash = false;
        }

        // если дым за горизонтом то не нужно отображать его
        if (x_Smoke < -3000) {
            smoke_go = false;
            x_Smoke = 0;
            y_Smoke = 0;
        }
    }

    //********************************************* PRESENT ***************************************************

    public void present(SpriteBatch spriteBatch, float del) {

        // update runs first so drawing uses this frame's position; the smoke is moved here, not in
        // update.
        update(del);

        if (_fly)
            bomber.draw(spriteBatch);

        if (smoke_go) {
                x_Smoke -= 250 * del;
                y_Smoke += 50 * del;
                mSmoke.present(spriteBatch, del, x_Smoke, y_Smoke);
        }
    }

    //------------------------------------------------- Start Bomber -------------------------------------------------------

    public void Start_Bomber(Rectangle rectangle) {

        // A copy, so the caller can reuse its rectangle without moving the trigger area.
        area = new Rectangle(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());

        x = X_START;
        y = -25.5f + rectangle.getY();
        _fly = true;
        Game_Player1vsPlayer2_Scene.isArea = false;

            Game_Player1vsPlayer2_Scene.shoot_left  = false;
            Game_Player1vsPlayer2_Scene.shoot_right  = false;

        // Each start uses one of player 2's bombers, with no lower bound here.
        mData_P1vsP2.numberBomber_2-=1;

            // звук запуска бомбардировщика
        if (Data._sound == 1) res.sBomberGo.play();

        // проверяем сбит ли бомбандировщик и корректируем количество ПВО
        Check_or_shot_down(rectangle.getY()+ 43);
    }

    //------------------------------------------------ Check or shot down ---------------------------------------------

    private void Check_or_shot_down(float y) {

        // проверяем сбит ли бомбандировщик и корректируем количество ПВО
        int i = 0, k = -1;

            for (float x : Data_P1vsP2.yLineOfDefenseList_P1) {

                // Exact float match against player 1's defence entries: row y = 100 gives probe
                // 143, which matches 143 or 100. With several matches, k keeps the last.
                if (y == x || y == x + 43) {
                    crash = true;
                    create_smoke = true;
                    mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
                    k = i;
                }
                i += 1;
            }

            if (k != -1) {
                // Only that last matching entry is removed, so one defence line is spent per
                // downed plane.
                Data_P1vsP2.yLineOfDefenseList_P1.remove(k);
            }
    }

    //----------------------------------------------- Random Bombing -------------------------------------------------------

    private void Random_bombing(Rectangle rectangle){

        // Passes 1 to the scene, whereas Bomber_P1 passes 2 for its own bombing.
        Game_Player1vsPlayer2_Scene.RandomBombing(1, rectangle);

    }

    //**********************************************************************************************************************
}
