/*
 * Draws and drives player one's sliding bonus panel in the two-player game. The panel rests up at
 * y 480; a press on its handle strip (BonusRect) followed by a release slides it down to y 0 or
 * back up, and dragging makes it follow the finger. The scene calls present each frame, which
 * first runs update to advance the slide and the highlight, and it routes touchDown, touchMoved
 * and touchUp here. Once the panel is fully down, releasing on one of five fixed buttons uses a
 * bonus against Area_right, Plane_P1, Atomic_area_right or the popup, then sends the panel back
 * up.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_P1vsP2;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.NumberObjects;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.popups.AirDefInfoPopup;
import com.jalnoza.seabattle.scenes.game_scenes.Game_Player1vsPlayer2_Scene;

public class BonusPanel_Left {//моя панель с бонусами (при игре вдвоем)

    /**
     * Public static flags shared by every instance of this class. In this class only _bomber and
     * _radar are written: they are set when that bonus is chosen and cleared on a release inside
     * BonusRect.
     */
    public static boolean _plane=false;
    public static boolean _bomber, _radar, _a_bomb, _air_def;

// ----------------------------
    private float speed = 2000f;// скорость появление панели
    /**
     * Recomputed by update each frame. It is true only while the panel is down and a finger is
     * over one of the five bonus buttons.
     */
    private boolean drawRedBand = false;// при подведении пальца к блоку бонуса (для проверки)
    /**
     * Finger position in the 1024x600 virtual coordinates, converted in update from raw screen
     * pixels.
     */
    float x_finger, y_finger;// координаты точки нажатия пальца

    /**
     * y is the panel's bottom edge: Y_START (480) when fully up, 0 when fully down. x never
     * changes after construction.
     */
    private float x,y;// координаты отрисовки

    /**
     * The highlight's x is fixed at the panel's start x; yRedBand is chosen per button in
     * Verify_the_location.
     */
    private float xRedBand;
    private float yRedBand;

    /**
     * True from touchDown until touchUp. update uses it to poll the current finger position for
     * highlighting.
     */
    private boolean finger_touch = false;


    /**
     * Handle strip that starts a drag. It sits 20 units above the panel's bottom and is moved
     * whenever y settles or is dragged. The five bonus rectangles below are absolute and line up
     * with the artwork only when y is 0.
     */
    private Rectangle BonusRect; //МОЙ РЕКТАНГЛ ДЛЯ ЛЕВОЙ ПАНЕЛИ БОНУСОВ
    private Rectangle BomberRect;// Ректангл бомбардировщика
    private Rectangle PlaneRect;// Ректангл самолета
    private Rectangle RadarRect;// Ректангл радара
    private Rectangle A_BombRect;// Ректангл Атомной бомбы
    private Rectangle AirDefRect;// Ректангл защиты

    /**
     * Records the last resting position and changes only when an animation finishes, so during a
     * drag it still holds where the panel started.
     */
    private boolean panel_up = true;
    /**
     * True whenever the panel is not fully up (see update), and also set as soon as a drag begins.
     */
    public boolean panel_active = false;

// -------------------------------------------------------------------------------------------------------
//                                   ----  Parametrs ----
// -------------------------------------------------------------------------------------------------------

    private final float X_START = 55;                // Х
    private final float Y_START = 480;               // Y стартовое положение панели

// -------------------------------------------------------------------------------------------------------

    private NumberObjects numBomber,numPlane,numRadar,numA_Bomb,numAir_Def;

// -------------------------------------------------------------------------------------------------------
    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_P1vsP2 mData_P1vsP2;

// --------------------------------------------------------------------------------------------------------
    private Atomic_area_right atomic_area;
    private Plane_P1 plane;// для отрисовки самолета
// --------------------------------------------------------------------------------------------------------
    private AirDefInfoPopup airDefInfoPopup;// для отоброжения попапа
    Area_right area_right;

    public BonusPanel_Left(MyGdxGame mg, Atomic_area_right atomic_area, Game_Player1vsPlayer2_Scene playScreen, AirDefInfoPopup airDefInfoPopup ){
        this.mg = mg;
        this.airDefInfoPopup = airDefInfoPopup;
        res = mg.getResources();
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();

        this.atomic_area = atomic_area;

    //------------------------------------------------- on the field Coordinates ----
        x = X_START;
        y = Y_START;

    // ---------------------------------------------------------------------- bonus_rect draw-------------------
        xRedBand = x;
        // With x 55 and y 480, the strip starts at (110, 500).
        BonusRect	 = new Rectangle(x + 55      ,  y + 20   ,  332, 120);// мой ректангл для левой панели бонусов
        // Fixed rows at y 520, 420, 320, 225 and 125, each 85 high. They do not overlap, so a
        // point hits at most one button.
        BomberRect	 = new Rectangle(x + 60	     , 520		 ,  280  ,  85);// бомбордировщик
        PlaneRect	 = new Rectangle(x + 60	     , 420		 ,  280  ,  85);// самолет
        RadarRect	 = new Rectangle(x + 60      , 320		 ,	280  ,  85);// радар
        A_BombRect	 = new Rectangle(x + 60      , 225		 ,	280  ,  85);// Атомная бомба
        AirDefRect	 = new Rectangle(x + 60		 , 125		 ,	280  ,  85);// Защита от бомб
         // ---------------------------------------------------------------------- bonus_rect draw-------------------

    // ---------------------------------------------------------------------- mData_P1vsP2.number draw-------------------

        numBomber = new NumberObjects(mg,x + 220,y + 530,mData_P1vsP2.numberBomber_1);
        numPlane = new NumberObjects(mg,x + 220,y + 530,mData_P1vsP2.numberPlane_1);
        numRadar = new NumberObjects(mg,x + 220,y + 530,mData_P1vsP2.numberRadar_1);
        numA_Bomb = new NumberObjects(mg,x + 220,y + 530,mData_P1vsP2.numberA_Bomb_1);
        numAir_Def = new NumberObjects(mg,x + 220,y + 530,mData_P1vsP2.numberAirDef_1);

    // ---------------------------------------------------------------------- mData_P1vsP2.number draw-------------------
        plane = new Plane_P1(mg,playScreen);
    // ---------------------------------------------------------------------- area -------------------

        area_right = new Area_right(mg,playScreen);

    // ---------------------------------------------------------------------- end area -------------------

    }
    /**
     * Advances any slide first, so panel_active and the highlight check see this frame's y.
     */
    private void update(float delta){// все что нужно расчитать


        if(movePanelDown) movePanelDown(delta);
        if(movePanelUp) movePanelUp(delta);

        if(y != Y_START)panel_active = true;
        else panel_active = false;

        drawRedBand = false;

        if(!panel_up) {// если панель спущена
            if (finger_touch){

                // Maps raw screen pixels into the 1024x600 virtual area (svX/svY offset, svW/svH
                // size) and flips y so that 0 is at the bottom. For example, with zero offsets and
                // a 2048x1200 view, input (1024, 300) gives (512, 450).
                x_finger = (Gdx.input.getX() - mg.svX) * 1024 / mg.svW;
                y_finger = 600 - (((Gdx.input.getY() - mg.svY) * 600) / mg.svH);

                Verify_the_location(x_finger,y_finger);// проверяю находится ли палец в области какойто кнопки
            }
        }

    }
    /**
     * Called once per frame. Updating before drawing keeps the panel, the counts and the handle
     * strip in step.
     */
    public void present(SpriteBatch batch,float delta, Camera camera){

        update(delta);

        batch.draw(res.tBonusPanel,x+res.tBonusPanel.offsetX,y+res.tBonusPanel.offsetY);

            // Each count is placed relative to the panel's x,y before drawing, so the digits slide
            // with it; the bomber digits sit at (315, y+540).
            numBomber.setNumber(x + 260,y + 540,mData_P1vsP2.numberBomber_1);
            numBomber.present(batch,delta);

            numPlane.setNumber(x + 260,y + 437,mData_P1vsP2.numberPlane_1);
            numPlane.present(batch,delta);

            numRadar.setNumber(x + 260,y + 343,mData_P1vsP2.numberRadar_1);
            numRadar.present(batch,delta);

            numA_Bomb.setNumber(x + 260,y + 250,mData_P1vsP2.numberA_Bomb_1);
            numA_Bomb.present(batch,delta);

            // The air-defence figure is the size of the static yLineOfDefenseList_P1, not
            // numberAirDef_1.
            numAir_Def.setNumber(x + 260,y + 150,Data_P1vsP2.yLineOfDefenseList_P1.size());
            numAir_Def.present(batch,delta);

        // Highlights only when the panel is fully down, matching the y == 0 rule in
        // Verify_the_locationUP.
        if(drawRedBand && y == 0) batch.draw(res.tRedBand,  xRedBand+res.tRedBand.offsetX, yRedBand + res.tRedBand.offsetY);// подсвечиваемый красный? блок бонуса

        // Red overlay while the handle is held. It is drawn before the zone and the plane, so
        // those appear on top of it.
        if(finger_touch_the_panel)batch.draw(res.tRedBonusPanel,  x+res.tRedBonusPanel.offsetX, y + res.tRedBonusPanel.offsetY);// красный блок для перемещения

        area_right.present(batch,delta,camera);
        plane.present(batch,delta);
    }

    /**
     * Release handling runs in a fixed order: forward to the target zone, try a bonus button, end
     * the gesture, finish a drag, then cancel any zone selection if the release is on the handle.
     */
    public void touchUp(float x, float y){


        // The zone gets the release only while it is shown or blinking and the finger is off the
        // handle, so taps on the handle never count as target picks.
        if(( area_right._draw ||  area_right._blink) && !BonusRect.contains(x, y))//если в данный момент зона отображена
            area_right.touchUp(x,y);


        // Bonus buttons react only while panel_up is false and a press was recorded by touchDown.
        if(!panel_up && finger_touch)Verify_the_locationUP(x,y);

        finger_touch = false;
        // Re-arms touchMoved so the next drag records a fresh finger offset and plays the click
        // again.
        once = true;
  //-----------------------------drag panel block------------------------------

        if(finger_touch_the_panel){
            finger_touch_the_panel = false;
            if(panel_up == true)movePanelDown = true;
            else movePanelUp = true;
        }
    //-----------------------------end drag panel block------------------------------

        if(BonusRect.contains(x, y)){
            area_right.setBlink(false);
            Game_Player1vsPlayer2_Scene.isArea = false;
            _bomber = false;
            _radar = false;
            area_right.finger_touch = false;
        }
    }

    /**
     * A press on the handle starts a drag. Presses elsewhere go to the zone only while the zone is
     * visible.
     */
    public void touchDown(float x, float y){
        if((area_right._draw ||  area_right._blink) && !BonusRect.contains(x, y))//если в данный момент зона отображена
            area_right.touchDown(x,y);

        if(BonusRect.contains(x, y)){
            finger_touch_the_panel = true;
        }

        finger_touch = true;
    }

    /**
     * Tests the five rows separately. Because they do not overlap, at most one sets yRedBand;
     * outside all of them drawRedBand stays false from update.
     */
    private void Verify_the_location(float x,float y){// подсветка кнопки бонуса под пальцем
        if(BomberRect.contains(x,y)) {
            drawRedBand = true;
            yRedBand = 502;
        }
        if(PlaneRect.contains(x,y)) {
            drawRedBand = true;
            yRedBand = 410;
        }
        if(RadarRect.contains(x,y)) {
            drawRedBand = true;
            yRedBand = 310;
        }
        if(A_BombRect.contains(x,y)) {
            drawRedBand = true;
            yRedBand = 220;
        }
        if(AirDefRect.contains(x,y)) {
            drawRedBand = true;
            yRedBand = 120;
        }


    }

    /**
     * Bomber, radar and atomic bomb need a nonzero player-one count. The plane needs a nonempty
     * yFlightPathList_P1 rather than numberPlane_1. Air defence always opens the popup. Each
     * accepted choice sends the panel back up.
     */
    private void Verify_the_locationUP(float x,float y){// при отпускании пальца с кнопки бонуса

        // Needed because the button rectangles are absolute and match the artwork only at y 0.
        if(this.y != 0)return;// панель должна быть полностью спущена


        if(BomberRect.contains(x,y)) {
            if(mData_P1vsP2.numberBomber_1 != 0) {

                // Bomber and radar share the blinking Area_right zone. The static flag and isArea
                // tell other code which one is armed.
                area_right.setBlink(true);
                Game_Player1vsPlayer2_Scene.isArea = true;
                _bomber = true;
                movePanelUp = true;
            }
        }
        if(PlaneRect.contains(x,y)) {
            if(mData_P1vsP2.yFlightPathList_P1.size() != 0) {// если есть линии просматривания для показа над ними
                plane.PlaneGo();
                movePanelUp = true;
            }
        }
        if(RadarRect.contains(x,y)) {
            if(mData_P1vsP2.numberRadar_1 != 0) {
                movePanelUp = true;
                area_right.setBlink(true);
                Game_Player1vsPlayer2_Scene.isArea = true;
                _radar = true;
            }

        }

        if(A_BombRect.contains(x,y)) {
            if(mData_P1vsP2.numberA_Bomb_1 != 0) {
                atomic_area.enable();
                movePanelUp = true;
            }
        }
        if(AirDefRect.contains(x,y)){
            airDefInfoPopup.open();
            movePanelUp = true;
        }

    }

    /**
     * One-shot latch per gesture. It is cleared on the first touchMoved over the handle and reset
     * in touchUp.
     */
    private boolean once = true;

    private boolean finger_touch_the_panel = false;// палец нажат на панели
    private boolean movePanelDown = false;
    private boolean movePanelUp = false;

    /**
     * Offset between the finger's y and the panel bottom, captured at drag start so the panel does
     * not jump to the finger.
     */
    private float delta_y = 0;
    /**
     * Once the finger is on the handle, the flag stays set until touchUp, so the panel keeps
     * following even if a fast move leaves BonusRect.
     */
    public void touchMoved(float x, float y){


        if(BonusRect.contains(x,y)) {
            finger_touch_the_panel = true;
            panel_active = true;
            if(once) {
                once = false;
                if (Data._sound == 1)res.sClickPlane.play(1.0f);
                // Example: with the panel at 480 and the finger at 530 this is 50; a later finger
                // y of 300 then places the panel at 250.
                delta_y = y - this.y;// дельта между пальцем и я
            }
        }



        if(finger_touch_the_panel){
            this.y = y - delta_y;// двигаю на дельту между пальцем и я

            // Clamped only at the bottom, so the panel never goes below 0 but may be dragged above
            // Y_START.
            if(this.y <= 0){
                this.y = 0;
            }

            // Keeps the handle 20 units above the moving panel bottom, so later moves keep hitting
            // it.
            BonusRect.set(BonusRect.getX(),this.y+20,387,120);// двигаю ректангл
        }
    }

    /**
     * Runs each frame from update while movePanelDown is set. On reaching 0 it snaps exactly, so
     * the y == 0 checks in present and Verify_the_locationUP succeed, and it records panel_up as
     * false.
     */
    private void movePanelDown(float dT){// спускание панельки
        y -= speed * dT;
        if(y <= 0){
            y = 0; BonusRect.set(BonusRect.getX(),y+20,387,120); movePanelDown = false; panel_active = false; panel_up = false;
        }
    }
    /**
     * Mirror of movePanelDown. It snaps to exactly Y_START, so update's panel_active test turns
     * false, and it records panel_up as true.
     */
    private void movePanelUp(float dT){// поднятие панельки
        y += speed * dT;
        if(y >= Y_START){
            y = Y_START; BonusRect.set(BonusRect.getX(),y+20,387,120); movePanelUp = false; panel_active = false; panel_up = true;

        }
    }

}
