/*
 * Animates a bomber in the Bluetooth game that flies rightward from x = -200 with its sprite
 * turned 180 degrees; num picks whether it drives Game_bluetooth_P1_Scene (1) or
 * Game_bluetooth_P2_Scene (2) through their static fields. Start_Bomber places the plane on the
 * row, clears the shooting flags and marks a bonus as active. It then checks the row against
 * Data_bluetooth's player 2 defence lines to decide the crash in advance and, for an enemy start,
 * requests random bombing at once. present, called every frame, runs update and then draws. update
 * triggers the chosen scene's bombing animation once when the plane enters the area, or plays the
 * crash and after 5.5 s hands the turn back.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_bluetooth;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.SmokeManager;
import com.jalnoza.seabattle.scenes.game_scenes.Game_bluetooth_P1_Scene;
import com.jalnoza.seabattle.scenes.game_scenes.Game_bluetooth_P2_Scene;

public class Bomber_P1_bl {

    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_bluetooth mData_bluetooth;
    /**
     * Selects the scene: 1 for Game_bluetooth_P1_Scene, 2 for Game_bluetooth_P2_Scene. Any other
     * value makes every switch here skip its scene updates, and present then neither moves nor
     * draws the smoke.
     */
    private int num;


    /**
     * Static, shared by all Bomber_P1_bl instances; it limits the area trigger to once, and this
     * class never resets it.
     */
    public static boolean one = true;
    Rectangle area;


                                                                        // bomber
    private final float X_START = -200;                                // старт точки
    private Sprite bomber;                                            // спрайт бомбардировщика
    private float x, y;                                              // координаты бомбардировщика
    private boolean _fly = false;                                  // Флаг полета бомбардировщика
    private boolean crash = false;                                // Сбили бомбардировщика
    private boolean create_smoke = false;                        // дым
    private boolean smoke_go = false;                           // флаг полета дыма
    SmokeManager mSmoke;                                       // менеджер дыма
    private float x_Smoke, y_Smoke;                           // координаты дыма
    private boolean _timer = false;                          // таймер падения самолета
    private float TimeCrash = 0;                            // время падения самолета

    // -------------------------------------------------------------------------------------- //
    // -------------------------------------------------------------------------------------- //

    public Bomber_P1_bl(MyGdxGame mg, int num) {

        this.mg = mg;
        res = mg.getResources();
        mData = mg.getData();
        mData_bluetooth = mg.getDataBluetooth();
        this.num = num;

        bomber = new Sprite(res.textureBomber);
        bomber.setOrigin(bomber.getWidth()/2, bomber.getHeight()/2);
        bomber.rotate(180);
    }


    // ------------------------------------- Update -------------------------------------------------------------------

    public void update(float del) {


        // --------------------------- полет бомбардировщика и сброс бомбы -----------------
        if (_fly) {

            // Moves right at 250 units per second; from -200 the plane reaches the x >= 440 crash
            // point after 640 / 250 = 2.56 s.
            x += 250 * del;
            bomber.setPosition(x + res.textureBomber.offsetX, y + res.textureBomber.offsetY);

            // если сбили самолет он безжизненно падает
            if (crash)  {

                if (x >= 440) {


                    y -= 50 * del;

                    // Runs once per downed pass, because create_smoke is set only in
                    // Check_or_shot_down and cleared here; this branch clears no isArea flag.
                    if (create_smoke) {
                        if (Data._sound == 1) {
                            res.sAirDefense.play();
                            res.sBomberGo.stop();
                            res.sPlaneCrash.play();
                        }
                        _timer = true;
                        create_smoke = false;
                        smoke_go = true;
                        x_Smoke = x + 4;
                        y_Smoke = y + res.textureBomber.originalHeight / 2 -2;
                    }
                }
            }

            // зона появления бомбардировщика не сбит
            if (!crash && area.contains(x + 129, y + res.textureBomber.originalHeight / 2)) {
                // The enclosing test probes 129 units right of x at half the plane's height; a
                // plane not marked as downed that enters the area sets the chosen scene's
                // bombing-animation flag once.
                if (one) {
                    one = false;

                    switch (num){
                        case 1: // Random Bombing
                            Game_bluetooth_P1_Scene._StartAnimBombing = true;
                            break;
                        case 2: // Random Bombing
                            Game_bluetooth_P2_Scene._StartAnimBombing = true;
                            break;
                    }

                }
            }
        }
        // ------------------------------------------------------------------------------
        // таймер дыма
        if (_timer) TimeCrash += del;

        // The timer runs only after a crash, so this turn hand-back happens only 5.5 s into a
        // downed pass; it also calls the scene's arrow change, named Change_of_arrow in one scene
        // and changeOfArrow in the other.
        if (_timer && TimeCrash > 5.5) {
            _timer = false;
            TimeCrash = 0;

            switch (num){
                case 1:
                    Game_bluetooth_P1_Scene.shoot_left  = true;
                    Game_bluetooth_P1_Scene.Player1_shoot_right = false;
                    Game_bluetooth_P1_Scene.Player2_shoot_left  = true;
                    Game_bluetooth_P1_Scene.Change_of_arrow();
                    break;
                case 2:
                    Game_bluetooth_P2_Scene.shoot_left  = true;
                    Game_bluetooth_P2_Scene.Player1_shoot_right = false;
                    Game_bluetooth_P2_Scene.Player2_shoot_left  = true;
                    Game_bluetooth_P2_Scene.changeOfArrow();
                    break;
            }

            crash = false;
        }

        // если дым за горизонтом то не нужно отображать его
        if (x_Smoke > 3000) {
            smoke_go = false;
            x_Smoke = 0;
            y_Smoke = 0;
        }
    }

    //********************************** PRESENT ***************************************************************

    public void present(SpriteBatch spriteBatch, float del) {

        update(del);

        if (_fly)
            bomber.draw(spriteBatch);

        if (smoke_go) {

            // Both cases move and draw the smoke the same way; the switch only limits this to num
            // 1 or 2.
            switch (num){
                case 1:
                    x_Smoke += 250 * del;
                    y_Smoke -= 50 * del;
                    mSmoke.present(spriteBatch, del, x_Smoke, y_Smoke);
                    break;
                case 2:
                    x_Smoke += 250 * del;
                    y_Smoke -= 50 * del;
                    mSmoke.present(spriteBatch, del, x_Smoke, y_Smoke);
                    break;
            }
        }
    }

    //----------------------------- Start Bomber -------------------------------------------

    public void Start_Bomber(Rectangle rectangle, boolean enemy) {

        // A copy, so later changes to the caller's rectangle do not shift the trigger area.
        area = new Rectangle(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());

        x = X_START;
        y = -25.5f + rectangle.getY();
        _fly = true;

        // Both shooting flags go off while the plane flies and bonus_active is raised; the crash
        // timer in update later sets shoot_left back on.
        switch (num){
            case 1:
                Game_bluetooth_P1_Scene.isArea= false;
                Game_bluetooth_P1_Scene.shoot_left  = false;
                Game_bluetooth_P1_Scene.shoot_right  = false;
                Game_bluetooth_P1_Scene.bonus_active = true;
                break;
            case 2:
                Game_bluetooth_P2_Scene.isArea= false;
                Game_bluetooth_P2_Scene.shoot_left  = false;
                Game_bluetooth_P2_Scene.shoot_right  = false;
                Game_bluetooth_P2_Scene.bonus_active = true;
                break;
        }
        // Each start uses one of numberBomber_1, whatever num is, with no lower bound here.
        mData_bluetooth.numberBomber_1-=1;

        // звук запуска бомбардировщика
        if (Data._sound == 1) res.sBomberGo.play();

        // проверяем сбит ли бомбандировщик и корректируем количество ПВО
        Check_or_shot_down(rectangle.getY() + 43);

        // For an enemy start, bombing is requested immediately. This is separate from the
        // animation flag that the area trigger in update sets.
        if (enemy)
            Random_bombing(rectangle);


    }

    //----------------------------- Check or shot down ----------------------------------------

    private void Check_or_shot_down(float y) {

        // проверяем сбит ли бомбандировщик и корректируем количество ПВО
        int i = 0, k = -1;
        // Entries are ints compared with the float probe: row y = 100 gives probe 143, which
        // matches an entry of 143 or of 100. If several entries match, k keeps the last.
        for (int x : Data_bluetooth.yLineOfDefenseList_P2) {

            if (y == x || y == x + 43) {
                crash = true;
                create_smoke = true;
                mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
                k = i;
            }
            i += 1;
        }

        if (k != -1) {
            // Only the last matching entry is removed, which spends one defence line per downed
            // plane whatever num is.
            Data_bluetooth.yLineOfDefenseList_P2.remove(k);
        }
    }

    //----------------------------- Random Bombing ----------------------------------------

    private void Random_bombing(Rectangle rectangle) {

        // Goes to Game_bluetooth_P1_Scene with first argument 2 for either num.
        Game_bluetooth_P1_Scene.RandomBombing(2, rectangle);
    }

    //****************************************************************************************

}
