/*
 * Lets the player aim an atomic strike as a 215 by 215 square (5 by 5 cells of 43) on the 430 by
 * 430 field whose lower-left corner is (43, 29). enable() starts a blinking preview, and present()
 * advances the blink timer and draws the square each frame. touchDown and touchDragged snap the
 * square to the touched cell through the precomputed cell lists, which keeps it inside the field.
 * touchUp then either fires the strike (through the bomber, the scene's atomic_send and the bomb
 * counter) or cancels it by disabling.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.Data_bluetooth;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.scenes.game_scenes.Game_bluetooth_P2_Scene;

import java.util.ArrayList;

public class Atomic_area_left_bl {
    /**
     * The 36 cells on which the square can be centred with two full cells on every side; the other
     * eight lists are the two rings of cells along each edge, where the square is pushed back
     * inside the field.
     */
    private ArrayList<Rectangle> CellList = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> DownCellList= new ArrayList<Rectangle>();
    private ArrayList<Rectangle> LeftCellList = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> UpCellList = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> RightCellList = new ArrayList<Rectangle>();

    private ArrayList<Rectangle> DownCellList2 = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> LeftCellList2 = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> UpCellList2 = new ArrayList<Rectangle>();
    private ArrayList<Rectangle> RightCellList2 = new ArrayList<Rectangle>();

    /**
     * Start corner: the lowest x of the field and y 244, so the square covers five columns and the
     * five rows with the highest y, ending at 244 + 215 = 459, the field's top edge.
     */
    private final float X_START = 43;
    private final float Y_START = 244;
    private float x;
    private float y;

    public boolean enable = false;
    public boolean blink = false;

    /**
     * While _timer is set, update() advances Time through one 1.4 s blink cycle (TIME_BLINK * 2).
     */
    private boolean _timer = false;
    private float Time = 0;
    private final float TIME_BLINK = 0.7f;

    private Rectangle AreaRect;
    private Rectangle FieldRect;

    private Atomic_bomber_P2_bl atomic_bomber;

    MyGdxGame mg;
    Resources res;
    Data_bluetooth mData_bluetooth;
    Game_bluetooth_P2_Scene game_scene;

    public Atomic_area_left_bl(MyGdxGame mg, Atomic_bomber_P2_bl atomic_bomber, Game_bluetooth_P2_Scene game_scene) {
        this.mg = mg;
        res = mg.getResources();
        mData_bluetooth = mg.getDataBluetooth();
        this.game_scene = game_scene;
        this.atomic_bomber = atomic_bomber;
        x = X_START;
        y = Y_START;

        // 215 is 5 cells of 43 and 430 is 10, so FieldRect spans x 43 to 473 and y 29 to 459.
        AreaRect = new Rectangle(43, 244, 215, 215);
        FieldRect = new Rectangle(43, 29, 430, 430);
        create_cells();
    }

    /**
     * Time grows only while the timer runs and wraps to 0 once it reaches 1.4 s. While disabled it
     * is held at 0, so the next enable starts in the visible phase.
     */
    private void update(float delta) {
        if (_timer) {
            Time += delta;
            if (Time >= TIME_BLINK * 2) {
                Time = 0;
            }
        } else {
            Time = 0;
        }
    }

    /**
     * Called once per frame. update() must run first so the blink test uses this frame's Time;
     * once a touch clears blink, the square is drawn every frame while enabled.
     */
    public void present(SpriteBatch batch, float delta) {
        update(delta);
        if (enable && !blink) {
            batch.draw(res.tAtomic_area, x + res.tAtomic_area.offsetX, y + res.tAtomic_area.offsetY);
        }
        // While blinking, the image is drawn at x/y, where AreaRect is. It shows while
        // Time <= 0.84 s and is hidden for the other 0.56 s of each 1.4 s cycle.
        if (enable && blink && Time <= TIME_BLINK + 0.14f) {
            batch.draw(res.tAtomic_area, x + res.tAtomic_area.offsetX, y + res.tAtomic_area.offsetY);
        }
    }

    /**
     * A press counts only if it lands inside the current square, so the player must grab the
     * square to move it; the press itself already snaps it to the pressed cell.
     */
    public void touchDown(float x, float y) {
        if (!enable) return;
        if (enable && AreaRect.contains(x, y)) {
            blink = false;
            Verify_the_location_finger(x, y);
        }
    }

    /**
     * Any release inside FieldRect fires at the square's current position, even if it was never
     * moved, and a release outside cancels. Disabling first makes later touches and drawing stop
     * before the strike starts.
     */
    public void touchUp(float x, float y) {
        if (!enable) return;
        if (enable && FieldRect.contains(x, y)) {
            disable();
            atomic_bomber.go(AreaRect);
            // The scene gets the square's lower-left corner truncated to ints, e.g. (86, 72) for a
            // square snapped to cell (172, 158).
            game_scene.atomic_send((int)AreaRect.getX(), (int)AreaRect.getY());
            mData_bluetooth.numberA_Bomb_2 -=1;
        } else {
            disable();
        }
    }

    /**
     * There is no early return here, but the enable test does the same job. The finger must stay
     * inside the square, and each snap moves the square under it, so the square follows a drag.
     */
    public void touchDragged(float x, float y) {
        if (enable && AreaRect.contains(x, y)) {
            blink = false;
            Verify_the_location_finger(x, y);
        }
    }

    /**
     * x, y and AreaRect are left where the last strike or cancel put them, so the blinking preview
     * reappears at that spot.
     */
    public void enable(){
        _timer = true;
        enable = true;
        blink = true;
    }
    /**
     * Clearing _timer makes the next update() reset Time; blink keeps its value until enable()
     * sets it again.
     */
    public void disable(){
        _timer = false;
        enable = false;
    }

    /**
     * Places the square so the touched cell sits inside it: offsets of 86 (two cells) centre it,
     * and the edge lists use other offsets to keep it inside the field. All nine lists are checked
     * in order, and a later match overwrites an earlier one; this matters on shared cell borders
     * because Rectangle.contains includes edges. Touches in the 2 by 2 corner blocks of the field
     * match no list and leave the square where it was.
     */
    private void Verify_the_location_finger(float x , float y) {
        for (int i = 0; i< CellList.size(); i++){
            if (CellList.get(i).contains(x, y)){
                // Example: a touch at (200, 200) lands in cell (172, 158) and gives a square at
                // (86, 72) that spans x 86 to 301 and y 72 to 287.
                this.x = CellList.get(i).getX() - 86f;
                this.y = CellList.get(i).getY() - 86f;
                AreaRect.set(this.x, this.y, 215, 215);
            }
        }

        // Bottom row (y 29): the square starts at the row itself, so a touch at (200, 50) in cell
        // (172, 29) gives (86, 29).
        for (int i = 0; i< DownCellList.size(); i++){
            if (DownCellList.get(i).contains(x, y)) {
                this.x = DownCellList.get(i).getX() - 86f;
                this.y = DownCellList.get(i).getY();
                AreaRect.set(this.x, this.y, 215, 215);
            }
        }

        // Left column (x 43): the square's left edge becomes the field's left edge.
        for (int i = 0; i< LeftCellList.size(); i++){
            if (LeftCellList.get(i).contains(x, y)){
                this.x = LeftCellList.get(i).getX();
                this.y = LeftCellList.get(i).getY() - 86f;
                AreaRect.set(this.x, this.y, 215, 215);
            }
        }

        // Top row at y 416: 416 - 172 = 244, so the square's top is 459, the field's top edge.
        for (int i = 0; i< UpCellList.size(); i++) {
            if (UpCellList.get(i).contains(x, y)){
                this.x = UpCellList.get(i).getX() - 86f;
                this.y = UpCellList.get(i).getY() - 172f;
                AreaRect.set(this.x, this.y, 215, 215);
            }
        }

        // Right column at x 430: 430 - 172 = 258, so the square ends at 473, the field's right
        // edge.
        for (int i = 0; i< RightCellList.size(); i++) {
            if (RightCellList.get(i).contains(x, y)) {
                this.x = RightCellList.get(i).getX() - 172f;
                this.y = RightCellList.get(i).getY() - 86f;
                AreaRect.set(this.x, this.y, 215, 215);
            }
        }

        // The second rings use offsets one cell smaller and land on the same edge positions: 72 -
        // 43 = 29 here, 86 - 43 = 43 on the left, 373 - 129 = 244 at the top and 387 - 129 = 258
        // on the right.
        for (int i = 0; i< DownCellList2.size(); i++) {
            if (DownCellList2.get(i).contains(x, y)) {
                this.x = DownCellList2.get(i).getX() - 86f;
                this.y = DownCellList2.get(i).getY() - 43f;
                AreaRect.set(this.x, this.y, 215, 215);
            }
        }

        for (int i = 0; i< LeftCellList2.size(); i++){
            if (LeftCellList2.get(i).contains(x, y)){
                this.x = LeftCellList2.get(i).getX() - 43f;
                this.y = LeftCellList2.get(i).getY() - 86f;
                AreaRect.set(this.x, this.y, 215, 215);
            }
        }

        for (int i = 0; i< UpCellList2.size(); i++) {
            if (UpCellList2.get(i).contains(x, y)){
                this.x = UpCellList2.get(i).getX() - 86f;
                this.y = UpCellList2.get(i).getY() - 129f;
                AreaRect.set(this.x, this.y, 215, 215);
            }
        }

        for (int i = 0; i< RightCellList2.size(); i++) {
            if (RightCellList2.get(i).contains(x, y)) {
                this.x = RightCellList2.get(i).getX() - 129f;
                this.y = RightCellList2.get(i).getY() - 86f;
                AreaRect.set(this.x, this.y, 215, 215);
            }
        }
    }

    /**
     * Runs once from the constructor. Every cell is 43 square, and each list holds 6 cells
     * covering columns or rows 2 to 7 of the field, counted from 0.
     */
    private void create_cells() {
        float rectX = X_START + 43 + 43;
        float rectY;
        for(int y = 0; y < 6; y++) {
            // With X_START at 43 this sum is 115, the y of row 2, two cells above the bottom edge
            // at 29. Each inner loop walks one column upward.
            rectY = X_START + 29 + 43;
            for(int x = 0; x < 6; x++) {
                Rectangle r = new Rectangle(rectX, rectY, 43, 43);
                CellList.add(r);
                rectY = rectY + 43;
            }
            rectX += 43;
        }

        rectX = X_START + 43 + 43;
        rectY = 29;
        for(int x = 0; x < 6; x++) {
            Rectangle r = new Rectangle(rectX, rectY, 43, 43);
            DownCellList.add(r);
            rectX = rectX + 43;
        }

        // Row 1 (y 72) of columns 2 to 7.
        rectX = X_START + 43 + 43;
        rectY = 29 + 43;
        for(int x = 0; x < 6; x++) {
            Rectangle r = new Rectangle(rectX, rectY, 43, 43);
            DownCellList2.add(r);
            rectX = rectX + 43;
        }

        // Column 0 (x 43), rows 2 to 7; LeftCellList2 below is column 1 at x 86.
        rectY = X_START + 29 + 43;
        rectX = X_START;
        for(int y = 0; y < 6; y++) {
            Rectangle r = new Rectangle(rectX, rectY, 43, 43);
            LeftCellList.add(r);
            rectY = rectY + 43;
        }

        rectY = X_START + 29 + 43;
        rectX = X_START + 43;
        for(int y = 0; y < 6; y++) {
            Rectangle r = new Rectangle(rectX, rectY, 43, 43);
            LeftCellList2.add(r);
            rectY = rectY + 43;
        }

        // 29 + 387 = 416 is row 9, the top row; UpCellList2 below is row 8 at 373.
        rectX = X_START + 43 + 43;
        rectY = 29 + 387;
        for(int x = 0; x < 6; x++) {
            Rectangle r = new Rectangle(rectX, rectY, 43, 43);
            UpCellList.add(r);
            rectX = rectX + 43;
        }

        rectX = X_START + 43 + 43;
        rectY = 29 + 387 - 43;
        for(int x = 0; x < 6; x++) {
            Rectangle r = new Rectangle(rectX, rectY, 43, 43);
            UpCellList2.add(r);
            rectX = rectX + 43;
        }

        // 43 + 387 = 430 is column 9; RightCellList2 below is column 8 at 387.
        rectX = X_START + 387;
        rectY = X_START + 29 + 43;
        for(int y = 0; y < 6; y++) {
            Rectangle r = new Rectangle(rectX, rectY, 43, 43);
            RightCellList.add(r);
            rectY = rectY + 43;
        }

        rectX = X_START + 387 - 43;
        rectY = X_START + 29 + 43;
        for(int y = 0; y < 6; y++) {
            Rectangle r = new Rectangle(rectX, rectY, 43, 43);
            RightCellList2.add(r);
            rectY = rectY + 43;
        }

    }

}
