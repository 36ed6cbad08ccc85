/*
 * Draws and drives player two's sliding bonus panel, placed at x 640 in the two-player game. The
 * panel rests at y 480 and slides to y 0 or back when its handle strip is pressed and released, or
 * follows the finger while dragged. The scene calls present every frame, which runs update first,
 * and forwards the three touch events here. With the panel fully down, a release on a fixed button
 * uses a bonus through Area_left, Plane_P2, Atomic_area_left or the popup, reading counts from
 * Data_P1vsP2's player-two fields.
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

public class BonusPanel_right {//моя панель с бонусами (при игре вдвоем)
    /**
     * Static flags shared by every instance of this class. Here only _bomber and _radar are
     * written: they are set when that bonus is armed and cleared by a release on the handle.
     */
    public static boolean _plane=false;
    public static boolean _bomber, _radar, _a_bomb, _air_def;
// ----------------------------
    public boolean move = false;// двигать появление панели
    /**
     * At 2000 units per second, a full 480-unit slide lasts 0.24 s.
     */
    private float speed = 2000f;// скорость появление панели
    /**
     * Reset each frame by update and set only while the panel is down and the finger is over a
     * bonus button.
     */
    private boolean drawRedBand = false;// при подведении пальца к блоку бонуса (для проверки)

    /**
     * Finger position converted by update into the 1024x600 virtual space.
     */
    float x_finger, y_finger;// координаты точки нажатия пальца

    /**
     * y is the panel bottom (480 up, 0 down). x stays at X_START. xRedBand is fixed at x, and
     * yRedBand is picked per button.
     */
    private float x,y,xRedBand,yRedBand;// координаты отрисовки

    /**
     * Set by touchDown and cleared by touchUp. update polls the live finger position only while
     * this is true.
     */
    private boolean finger_touch = false;

    /**
     * Drag handle 20 units above the panel bottom, moved along with y. The button rectangles below
     * are absolute and match the artwork only at y 0.
     */
    private Rectangle BonusRect; //МОЙ РЕКТАНГЛ ДЛЯ ПРАВОЙ ПАНЕЛИ БОНУСОВ
    private Rectangle BomberRect;// Ректангл бомбардировщика
    private Rectangle PlaneRect;// Ректангл самолета
    private Rectangle RadarRect;// Ректангл радара
    private Rectangle A_BombRect;// Ректангл Атомной бомбы
    private Rectangle AirDefRect;// Ректангл защиты
    /**
     * Changes only when a slide finishes, so during a drag it still holds the starting position.
     */
    private boolean panel_up = true;
    /**
     * True whenever y differs from Y_START, and also set when a drag starts.
     */
    public boolean panel_active = false;
// -------------------------------------------------------------------------------------------------------
//                                   ----  Parametrs ----
// -------------------------------------------------------------------------------------------------------

    private final float X_START = 640;                // Х
    private final float Y_START = 480;               // Y стартовое положение панели

// -------------------------------------------------------------------------------------------------------

    private NumberObjects numBomber,numPlane,numRadar,numA_Bomb,numAir_Def;

// -------------------------------------------------------------------------------------------------------
    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_P1vsP2 mData_P1vsP2;
    Atomic_area_left atomic_area;
// --------------------------------------------------------------------------------------------------------
    private Area_left area;
    private Plane_P2 plane;// для отрисовки самолета

// --------------------------------------------------------------------------------------------------------
private AirDefInfoPopup airDefInfoPopup;

    public BonusPanel_right(MyGdxGame mg, Atomic_area_left atomic_area, Game_Player1vsPlayer2_Scene playScreen, AirDefInfoPopup airDefInfoPopup ){

        this.airDefInfoPopup = airDefInfoPopup;
        this.mg = mg;
        res = mg.getResources();
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();

        this.atomic_area = atomic_area;

    //------------------------------------------------- on the field Coordinates ----
        x = X_START;
        y = Y_START;
    // ---------------------------------------------------------------------- bonus_rect draw-------------------
        xRedBand = x;
        // At x 640 and y 480, the handle covers x 640 to 1027 and y 500 to 620.
        BonusRect	 = new Rectangle(x      ,  y + 20   ,  387  ,  120);
        // Rows at y 520, 420, 320, 225 and 125, each 85 high, so no two buttons overlap.
        BomberRect	 = new Rectangle(x + 60	     , 520		 ,  280  ,  85);// бомбордировщик
        PlaneRect	 = new Rectangle(x + 60	     , 420		 ,  280  ,  85);// самолет
        RadarRect	 = new Rectangle(x + 60      , 320		 ,	280  ,  85);// радар
        A_BombRect	 = new Rectangle(x + 60      , 225		 ,	280  ,  85);// Атомная бомба
        AirDefRect	 = new Rectangle(x + 60		 , 125		 ,	280  ,  85);// Защита от бомб


    // ---------------------------------------------------------------------- mData_P1vsP2.number draw-------------------

        numBomber = new NumberObjects(mg,x + 220,y + 530,mData_P1vsP2.numberBomber_2);
        numPlane = new NumberObjects(mg,x + 220,y + 530,mData_P1vsP2.numberPlane_2);
        numRadar = new NumberObjects(mg,x + 220,y + 530,mData_P1vsP2.numberRadar_2);
        numA_Bomb = new NumberObjects(mg,x + 220,y + 530,mData_P1vsP2.numberA_Bomb_2);
        numAir_Def = new NumberObjects(mg,x + 220,y + 530,mData_P1vsP2.numberAirDef_2);

    // ---------------------------------------------------------------------- mData_P1vsP2.number draw-------------------

    // ---------------------------------------------------------------------- area -------------------

        area = new  Area_left(mg,playScreen);
        plane =new Plane_P2(mg,playScreen);
    // ---------------------------------------------------------------------- end area -------------------

    }
    /**
     * Moves the panel first, so panel_active and the highlight reflect this frame's y.
     */
    private void update(float delta){// все что нужно расчитать

         if(movePanelDown) movePanelDown(delta);
         if(movePanelUp) movePanelUp(delta);

         if(y != Y_START)panel_active = true;
         else panel_active = false;


        drawRedBand = false;
        if(!panel_up) {// если панель спущена
            if (finger_touch){
                // Converts screen pixels to virtual 1024x600 coordinates with y flipped. For
                // example, with zero offsets and a 2048x1200 view, input (512, 600) maps to (256,
                // 300).
                x_finger = (Gdx.input.getX() - mg.svX) * 1024 / mg.svW;
                y_finger = 600 - (((Gdx.input.getY() - mg.svY) * 600) / mg.svH);

                Verify_the_location(x_finger,y_finger);// проверяю находится ли палец в области какойто кнопки
            }
        }

    }
    /**
     * Called each frame; update runs before any drawing.
     */
    public void present(SpriteBatch batch,float delta, Camera camera){

        update(delta);
        batch.draw(res.tBonusPanel,x+res.tBonusPanel.offsetX,y+res.tBonusPanel.offsetY);

        // Digits are positioned from the panel's x,y, so they ride with it; the bomber count sits
        // at (900, y+540).
        numBomber.setNumber(x + 260,y + 540,mData_P1vsP2.numberBomber_2);
        numBomber.present(batch,delta);

        numPlane.setNumber(x + 260,y + 437,mData_P1vsP2.numberPlane_2);
        numPlane.present(batch,delta);

        numRadar.setNumber(x + 260,y + 343,mData_P1vsP2.numberRadar_2);
        numRadar.present(batch,delta);

        numA_Bomb.setNumber(x + 260,y + 250,mData_P1vsP2.numberA_Bomb_2);
        numA_Bomb.present(batch,delta);

        // The air-defence figure is the size of the static yLineOfDefenseList_P2, not
        // numberAirDef_2.
        numAir_Def.setNumber(x + 260,y + 150,Data_P1vsP2.yLineOfDefenseList_P2.size());
        numAir_Def.present(batch,delta);


        // Highlights only at y 0, the same condition Verify_the_locationUP requires.
        if(drawRedBand && y == 0)batch.draw(res.tRedBand,  xRedBand+res.tRedBand.offsetX, yRedBand + res.tRedBand.offsetY);// подсвечиваемый красный? блок бонуса

        area.present(batch,delta,camera);
        plane.present(batch,delta);

        // Drawn after the zone and the plane, so the red drag overlay lies on top of them.
        if(finger_touch_the_panel)batch.draw(res.tRedBonusPanel,  x+res.tRedBonusPanel.offsetX, y + res.tRedBonusPanel.offsetY);// красный блок для перемещения

    }

    /**
     * Order matters: the zone gets the release first, then the bonus buttons, then the drag
     * finishes, and finally a release on the handle cancels any armed zone.
     */
    public void touchUp(float x, float y){
        // Forwarded only while the zone is visible and the release is off the handle, so handle
        // taps never pick a target.
        if((area._draw ||  area._blink) && !BonusRect.contains(x, y))//если в данный момент зона отображена
            area.touchUp(x,y);


        // A bonus is tried only when the panel is resting down and touchDown recorded a press.
        if(!panel_up && finger_touch)Verify_the_locationUP(x,y);
        once = true;
        //-----------------------------drag panel block------------------------------

        if(finger_touch_the_panel){
            finger_touch_the_panel = false;
            if(panel_up == true)movePanelDown = true;
            else movePanelUp = true;
        }
        //-----------------------------end drag panel block------------------------------
        finger_touch = false;

        // A release on the handle disarms bomber and radar: it stops the blink, clears the scene's
        // isArea flag and resets the zone's touch state.
        if(BonusRect.contains(x, y)){
            area.setBlink(false);
            Game_Player1vsPlayer2_Scene.isArea = false;
            _bomber = false;
            _radar = false;
            area.finger_touch = false;
        }
    }
    /**
     * A press on the handle starts a drag; elsewhere it goes to the zone only while the zone is
     * visible.
     */
    public void touchDown(float x, float y){
        if((area._draw ||  area._blink) && !BonusRect.contains(x, y))//если в данный момент зона отображена
            area.touchDown(x,y);

        if(BonusRect.contains(x, y))finger_touch_the_panel = true;

        finger_touch = true;
    }
    /**
     * Separate tests, but because the rows do not overlap at most one picks yRedBand.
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
     * Bomber, radar and atomic bomb need nonzero player-two counts, the plane needs a nonempty
     * yFlightPathList_P2, and air defence always opens the popup. Each accepted choice slides the
     * panel back up.
     */
    private void Verify_the_locationUP(float x,float y){// при отпускании пальца с кнопки бонуса
        // The button rectangles are absolute and valid only at y 0.
        if(this.y != 0)return;// панель должна быть полностью спущена

        if(BomberRect.contains(x,y)) {
            if(mData_P1vsP2.numberBomber_2 != 0) {
                movePanelUp = true;
                // Bomber and radar both use the blinking Area_left zone. The static flag records
                // which one is armed, and isArea tells the scene a zone is active.
                area.setBlink(true);
                Game_Player1vsPlayer2_Scene.isArea = true;
                _bomber = true;
            }
        }
        if(PlaneRect.contains(x,y)) {
            if(mData_P1vsP2.yFlightPathList_P2.size() != 0) {// если есть линии просматривания для показа над ними
                plane.PlaneGo();
                movePanelUp = true;
            }
        }


        if(RadarRect.contains(x,y)) {
            if(mData_P1vsP2.numberRadar_2 != 0) {
                movePanelUp = true;
                area.setBlink(true);
                Game_Player1vsPlayer2_Scene.isArea = true;
                _radar = true;
            }
        }

        if(A_BombRect.contains(x,y)) {
            if(mData_P1vsP2.numberA_Bomb_2 != 0) {
                atomic_area.enable();
                movePanelUp = true;
            }
        }

        if(AirDefRect.contains(x,y)) {
                airDefInfoPopup.open();
                movePanelUp = true;
        }
    }

    /**
     * Per-gesture latch: cleared on the first move over the handle and restored in touchUp.
     */
    private boolean once = true;

    private boolean finger_touch_the_panel = false;// палец нажат на панели
    private boolean movePanelDown = false;
    private boolean movePanelUp = false;

    /**
     * Finger-to-panel offset, so the panel keeps its grip point instead of jumping under the
     * finger.
     */
    private float delta_y = 0;
    /**
     * Once the finger touches the handle, the drag flag holds until touchUp, so fast moves that
     * leave BonusRect still move the panel.
     */
    public void touchMoved(float x, float y){
        if(BonusRect.contains(x,y)) {
            finger_touch_the_panel = true;
            panel_active = true;
            if(once) {
                once = false;
                if (Data._sound == 1)res.sClickPlane.play(1.0f);
                // Example: with the panel at 480 and the finger at 560 this is 80; moving the
                // finger to 380 puts the panel at 300.
                delta_y = y - this.y;// дельта между пальцем и я
            }
        }



        if(finger_touch_the_panel){
            this.y = y - delta_y;// двигаю на дельту между пальцем и я

            // Only the bottom is clamped, at 0; there is no top limit while dragging.
            if(this.y <= 0){
                this.y = 0;
            }

            // Moves the handle with the panel so later moves keep hitting it.
            BonusRect.set(this.x,this.y+20,387,120);// двигаю ректангл
        }
    }


    /**
     * Runs from update each frame while movePanelDown is set. Snapping to exactly 0 lets the y ==
     * 0 checks pass, and panel_up becomes false.
     */
    private void movePanelDown(float dT){// спускание панельки
        y -= speed * dT;
        if(y <= 0){
            y = 0;
            BonusRect.set(x,y+20,387,120);
            movePanelDown = false;
            panel_active = false;
            panel_up = false;

        }
    }
    /**
     * Same as movePanelDown in reverse. It snaps to exactly Y_START, so panel_active drops to
     * false on the next update, and panel_up becomes true.
     */
    private void movePanelUp(float dT){// поднятие панельки
        y += speed * dT;
        if(y >= Y_START){
            y = Y_START;
            BonusRect.set(x,y+20,387,120);
            movePanelUp = false;
            panel_active = false;
            panel_up = true;

        }
    }
}
