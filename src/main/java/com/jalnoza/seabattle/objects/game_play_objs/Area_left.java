/*
 * Places a 3×3-cell target area on the left 10×10 field and fires a bonus there when the finger
 * lifts. setBlink(true) makes the area blink at its start position. While a finger is held, update
 * reads the pointer each frame and snaps the area to the cell under it, using the cell lists from
 * Create_cells. touchUp then cancels, starts the Bomber_P2 run or spends a radar, through the
 * static flags of BonusPanel_right and Game_Player1vsPlayer2_Scene.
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
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.scenes.game_scenes.Game_Player1vsPlayer2_Scene;

import java.util.ArrayList;

public class Area_left {
    MyGdxGame mg;
    Resources res;
    Data mData;
    Data_P1vsP2 mData_P1vsP2;
    /**
     * Only Verify_the_location_finger changes x and y, so setBlink(false) leaves them at the last
     * snapped cell while AreaRect returns to the start.
     */
    private float x = 43,y = 330;// current position of the area
    private final float START_X = 43;
    private final float START_Y = 330;// start position of the area

    /**
     * AreaRect is 129 = 3 × 43 pixels, three cells each way; FieldRect spans 430 = 10 × 43 from
     * (43,29), so its top-right corner is (473,459).
     */
    private Rectangle AreaRect,FieldRect;// rectangles are needed to conduct intersections
    Bomber_P2 bomber;
    private float x_finger,y_finger;
    public boolean _blink = false;
    public boolean _draw = false;
    private boolean _timer = false;
    /**
     * Counts only while _timer is set and wraps at 1.4. With TIME_BLINK + 0.14 = 0.84, the area
     * shows for 0.84 s and hides for 0.56 s.
     */
    private float Time = 0; // blink timer
    private final float TIME_BLINK = 0.7f;
    public boolean finger_touch = false;
    /**
     * CellList holds the 8×8 inner cells and the other four lists hold one border row or column
     * each, without corners, so touching a corner cell moves nothing.
     */
    private ArrayList<Rectangle> CellList = new ArrayList<>();
    private ArrayList<Rectangle> DownCellList = new ArrayList<>();
    private ArrayList<Rectangle> LeftCellList = new ArrayList<>();
    private ArrayList<Rectangle> UpCellList = new ArrayList<>();
    private ArrayList<Rectangle> RightCellList = new ArrayList<>();
    public Area_left(MyGdxGame mg, Game_Player1vsPlayer2_Scene scene) {
        this.mg = mg;
        res = mg.getResources();
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();

        AreaRect = new Rectangle(START_X,START_Y,129,129);

        bomber= new Bomber_P2(mg,scene);
        Create_cells();

        FieldRect = new Rectangle(43,29,430,430);
    }

    public void update(float delta) {
        if(_timer){
            Time += delta;
            if(Time >= 1.4f){
                Time = 0;
            }
        }
        else{
            Time = 0;
        }
        // The pointer is polled each frame while finger_touch is set. For x, with svX 0 and svW
        // 2048, a touch at 1024 maps to 512.
        if(finger_touch){
                // screen coordinates to the 1024x600 game space
                x_finger = (Gdx.input.getX()-MyGdxGame.svX)*1024/MyGdxGame.svW ;
                // Screen y grows downward, so the scaled value is taken from 600 to put y = 0 at
                // the bottom, like the field rectangles.
                y_finger = 600-(Gdx.input.getY()-MyGdxGame.svY)*600/MyGdxGame.svH;
            // Each snap centres the area on the finger's cell where the field allows it, so the
            // finger stays inside and the area follows it cell by cell.
            if(AreaRect.contains(x_finger,y_finger)){
                _blink = false;
                _timer = false;
                _draw = true;
                Verify_the_location_finger(x_finger, y_finger);
            }
        }
    }

    public void present(SpriteBatch batch, float delta, Camera camera) {
        update(delta);

        if(_blink){if(Time <= TIME_BLINK+0.14f)  batch.draw(res.tArea,START_X+res.tArea.offsetX,START_Y+res.tArea.offsetY);
            }

        bomber.present(batch, delta);

        if(_draw)   batch.draw(res.tArea, x + res.tArea.offsetX, y + res.tArea.offsetY);
    }

    public void touchUp(float x, float y) {
        finger_touch = false;
        // A release outside the field cancels: the area resets and isArea and both bonus flags
        // clear, and nothing fires.
        if(!FieldRect.contains(x,y)){setBlink(false);Game_Player1vsPlayer2_Scene.isArea = false;BonusPanel_right._bomber = false; BonusPanel_right._radar = false; return;}
        if(BonusPanel_right._bomber)  {BonusPanel_right._bomber = false;
            bomber.Start_Bomber(AreaRect); setBlink(false);}
        if(BonusPanel_right._radar){BonusPanel_right._radar = false;
            mData_P1vsP2.numberRadar_2--;
            Game_Player1vsPlayer2_Scene.isArea = false;
            Game_Player1vsPlayer2_Scene.shoot_left = false;/// закрываем возможность стрельбы
            Game_Player1vsPlayer2_Scene.shoot_right = false;
            // AreaRect's position is read here, before setBlink(false) moves it back to the start.
            Game_Player1vsPlayer2_Scene.Start_Radar(1,AreaRect.getX(),AreaRect.getY());
            setBlink(false);
        }
    }
    public void touchDown(float x, float y) {
        finger_touch = true;
    }

    public void setBlink(boolean is) {
        _blink = is;
        if(_blink){
            _timer=true;
        }
        else{
            AreaRect.set(START_X,START_Y,129,129);
            _draw = false;
            _timer=false;
        }
    }
    /**
     * Rectangle.contains includes edges, so a point on a shared cell edge matches both cells and
     * the later assignment stands. For example, a finger in the inner cell (129,115) sets the area
     * to (86,72), centred on that cell.
     */
    private void  Verify_the_location_finger(float x, float y){
        for (int i_cell = 0; i_cell < CellList.size(); i_cell++) {
            if (CellList.get(i_cell).contains(x, y)) {
                this.x = CellList.get(i_cell).getX() - 43;
                this.y = CellList.get(i_cell).getY() - 43;
                AreaRect.set(this.x, this.y, 129, 129);
            }
        }
        for (int i_dcell = 0; i_dcell < DownCellList.size(); i_dcell++) {
            if (DownCellList.get(i_dcell).contains(x, y)) {
                this.x = DownCellList.get(i_dcell).getX() - 43;
                this.y = DownCellList.get(i_dcell).getY();
                AreaRect.set(this.x, this.y, 129, 129);
            }
        }
        for (int i_lcell = 0; i_lcell < LeftCellList.size(); i_lcell++) {
            if (LeftCellList.get(i_lcell).contains(x, y)) {
                this.x = LeftCellList.get(i_lcell).getX();
                this.y = LeftCellList.get(i_lcell).getY() - 43;
                AreaRect.set(this.x, this.y, 129, 129);
            }
        }
        for (int i_ucell = 0; i_ucell < UpCellList.size(); i_ucell++) {
            if (UpCellList.get(i_ucell).contains(x, y)) {
                this.x = UpCellList.get(i_ucell).getX() - 43;
                // Top row y 416: 416 − 86 = 330, so the area's top is at 459, the field's top.
                this.y = UpCellList.get(i_ucell).getY() - 86;
                AreaRect.set(this.x, this.y, 129, 129);
            }
        }
        for (int i_rcell = 0; i_rcell < RightCellList.size(); i_rcell++) {
            if (RightCellList.get(i_rcell).contains(x, y)) {
                // Right column x 430: 430 − 86 = 344, so the area's right edge is at 473, the
                // field's right edge.
                this.x = RightCellList.get(i_rcell).getX() - 86;
                this.y = RightCellList.get(i_rcell).getY() - 43;
                AreaRect.set(this.x, this.y, 129, 129);
            }
        }
    }
    private void Create_cells(){

        // The inner cells start one cell in from the field origin, covering x 86–387 and y 72–373.
        float x=86;
        float y=72;
        for (int i=0;i<8;i++){
            y=72;
            for (int j=0;j<8;j++){
                Rectangle rectangle=new Rectangle(x,y,43,43);
                CellList.add(rectangle);
                y+=43;
            }
            x+=43;
        }
        x=86;
        for (int i=0;i<8;i++){
            Rectangle dRectangle=new Rectangle(x,29,43,43);
            DownCellList.add(dRectangle);
            x+=43;
        }
        y=72;
        for (int i=0;i<8;i++){
            Rectangle lRectangle=new Rectangle(43,y,43,43);
            LeftCellList.add(lRectangle);
            y+=43;
        }
        x=86;
        for(int i=0;i<8;i++){
            // 430 − 43 + 29 = 416, the y of the field's top row.
            Rectangle rectangle_1=new Rectangle(x,430-43+29,43,43); 
             UpCellList.add(rectangle_1);
            x+=43;
        }
        y=72;
        for(int i=0;i<8;i++){
            Rectangle rectangle=new Rectangle(43*10,y,43,43);
            RightCellList.add(rectangle);
            y+=43;
        }
    }
}
