/*
 * Animates one bomber run in the two-player Bluetooth game. Start_Bomber copies the chosen target
 * rectangle, places the plane at x 1200 and checks its flight line against the first player's
 * air-defence rows. present then calls update every frame, which moves the plane left at 250 px/s.
 * A plane that is not shot down raises its scene's bombing-animation flag when a point inside its
 * sprite enters the target area; a shot-down plane instead climbs with smoke from x 500 and, 5.5 s
 * later, gives shooting back to the scene. num picks which of the two scene classes' static flags
 * are written.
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
import com.jalnoza.seabattle.scenes.game_scenes.GameScene;
import com.jalnoza.seabattle.scenes.game_scenes.Game_bluetooth_P1_Scene;
import com.jalnoza.seabattle.scenes.game_scenes.Game_bluetooth_P2_Scene;

public class Bomber_P2_bl {

    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_bluetooth mData_bluetooth;
    private Sprite bomber;
    /**
     * Logical plane position; the sprite is drawn at these values plus the atlas region offsets.
     */
    private float x;
    private float y;
    /**
     * Smoke position, taken from the plane when the crash starts and then moved by present at the
     * plane's own speed.
     */
    private float x_Smoke;
    private float y_Smoke;
    private final float X_START = 1200;
    private int num;
    private boolean _fly = false;
    private boolean crash = false;
    private boolean create_smoke = false;
    private boolean smoke_go = false;
    private boolean _timer = false;
    /**
     * Seconds counted while _timer is set; passing 5.5 ends the crash and restores the scene's
     * shooting flags.
     */
    private float TimeCrash = 0;

    SmokeManager mSmoke;

    public Bomber_P2_bl(MyGdxGame mg, int number)
    {
        this.mg = mg;
        res = mg.getResources();
        mData = mg.getData();
        mData_bluetooth = mg.getDataBluetooth();

        num = number;
        bomber = new Sprite(res.textureBomber);
    }
    public void update(float delta) {

        if(_fly)
        {
            // x is decremented inside the call, so the sprite already uses the new x; at 60 fps
            // each frame moves it about 4.17 px, and going from 1200 to 500 takes 2.8 s.
            bomber.setPosition((x-=250*delta) + TextureAtlas.AtlasRegion.class.cast(res.textureBomber).offsetX, y+TextureAtlas.AtlasRegion.class.cast(res.textureBomber).offsetY);

            // CRASH THE PLANE
            if(crash)
                if(x<=500)
                {
                    // A shot-down plane flies level until it reaches x 500, then y grows by 50
                    // px/s for the rest of the flight.
                    y+=50*delta;
                    // create_smoke is set only by Check_or_shot_down and cleared here, so the
                    // sounds, smoke start and timer happen once per crash.
                    if(create_smoke) {
                        if(Data._sound == 1) {
                            res.sAirDefense.play();
                            res.sBomberGo.stop();
                            res.sPlaneCrash.play();
                        }
                        GameScene.isArea = false;
                        _timer = true;
                        create_smoke = false;
                        smoke_go = true;
                        // Smoke starts 27 px inside the sprite's right edge and 15 px below its
                        // vertical middle, measured from the unshifted position.
                        x_Smoke = x + TextureAtlas.AtlasRegion.class.cast(res.textureBomber).originalWidth - 27;
                        y_Smoke = y + TextureAtlas.AtlasRegion.class.cast(res.textureBomber).originalHeight/2 - 15;
                    }
                }
            if(!crash)
            {
                // The test point is 129 px left of the sprite's right edge, at half its height;
                // because one is static, the first plane of any instance to hit clears it for all.
                if (area.contains(x + TextureAtlas.AtlasRegion.class.cast(res.textureBomber).originalWidth - 129,
                        y + TextureAtlas.AtlasRegion.class.cast(res.textureBomber).originalHeight / 2) && one) {
                    one = false;
                    switch (num) {
                        case 1:
                            Game_bluetooth_P1_Scene._StartAnimBombing = true;
                            break;
                        case 2:
                            Game_bluetooth_P2_Scene._StartAnimBombing = true;
                            break;
                    }
                }
            }
        }
        // возрождение экрана
        if(_timer)
            TimeCrash+=delta;
        // After the crash, shooting returns to the first player's right side and the scene's arrow
        // is redrawn.
        if(_timer)
        {
            if(TimeCrash > 5.5)
            {
                _timer = false;
                TimeCrash = 0;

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
                crash = false;
            }
        }
        // Once the smoke has drifted past x -3000 it stops being drawn and its position is zeroed.
        if(x_Smoke<-3000) {
            smoke_go = false;
            x_Smoke = 0;
            y_Smoke = 0;
        }

    }
    /**
     * Call once per frame; it runs update itself before drawing.
     */
    public void present(SpriteBatch batcher, float delta) {
        update(delta);

        if(_fly)
            bomber.draw(batcher);
        if(smoke_go) {
            // Both cases move the smoke the same way, and a num other than 1 or 2 leaves it
            // undrawn; mSmoke exists whenever smoke_go is set, since both come only from a crash.
            switch (num) {
                case 1:
                    x_Smoke -= 250 * delta;
                    y_Smoke += 50 * delta;
                    mSmoke.present(batcher, delta, x_Smoke, y_Smoke);
                    break;
                case 2:
                    x_Smoke -= 250 * delta;
                    y_Smoke += 50 * delta;
                    mSmoke.present(batcher, delta, x_Smoke, y_Smoke);
                    break;
            }
        }
    }
    // Начало анимации полета самолёта
    // В данный метод передается: - выбраный квадрат, иначе говоря регион кое-го Игрока
    //                            - флаг "случайные бомбардировки"
    Rectangle area;
    /**
     * Static, so every instance shares it; the first bombing trigger clears it and this class
     * never sets it back.
     */
    public static boolean one = true;
    public void Start_Bomber(Rectangle rect, boolean random_bombing)
    {
        // A separate copy, so later changes to the caller's rectangle do not move the target.
        area = new Rectangle(rect.getX(),rect.getY(),rect.getWidth(),rect.getHeight());
        // Start_bombers_position
        x = X_START;
        // Starting height is 25.5 px below the target's y.
        y = rect.getY() - 25.5f;
        _fly = true;

        switch (num) {
            case 1:
                Game_bluetooth_P1_Scene.isArea = false;
                Game_bluetooth_P1_Scene.shoot_left = false;
                Game_bluetooth_P1_Scene.shoot_right = false;
                Game_bluetooth_P1_Scene.bonus_active = true;
                break;
            case 2:
                Game_bluetooth_P2_Scene.isArea = false;
                Game_bluetooth_P2_Scene.shoot_left = false;
                Game_bluetooth_P2_Scene.shoot_right = false;
                Game_bluetooth_P2_Scene.bonus_active = true;
                break;
        }
        // The second player's bomber stock is reduced for either num.
        mData_bluetooth.numberBomber_2--;
        if(Data._sound == 1)
            res.sBomberGo.play();
        // The flight line is the target y plus 43; a target at y 100 gives 143, which matches a
        // defence row stored as 143 or as 100.
        Check_or_shot_down(rect.getY() + 43);

        if(random_bombing)
            Random_bombing(rect); // Бросание случайных бомб
    }
    // Проверка, сбит самолет или нет, то есть есть ли зона ПВО на линии полёта
    private void Check_or_shot_down(float y_bomber)
    {
        // del keeps the index of the last matching row; only that row is removed, and only after
        // the loop, so the list is not changed while it is iterated.
        int i = 0;
        int del = -1;
        for(Integer y_line : Data_bluetooth.yLineOfDefenseList_P1)
        {
            // The Integer is unboxed and widened to float and compared exactly, so only rows on
            // the same grid line match.
            if(y_bomber == y_line || y_bomber == y_line+43) {
                crash = true;
                create_smoke = true;
                mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
                del = i;
            }
            i++;
        }
        if(del!=-1)
            Data_bluetooth.yLineOfDefenseList_P1.remove(del);
    }

    // Метод из одного сбрасывает много бомб за раз
    private void Random_bombing(Rectangle rect)
    {
        // Always goes to the P2 scene with argument 1, whatever num is.
        Game_bluetooth_P2_Scene.RandomBombing(1, rect);
    }
}
