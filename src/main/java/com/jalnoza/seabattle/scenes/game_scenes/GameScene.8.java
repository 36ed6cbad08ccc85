package com.jalnoza.seabattle.scenes.game_scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.AnimatedFrame;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_area;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_bomber;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_bomber_PC;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_boom;
import com.jalnoza.seabattle.objects.game_play_objs.BomberPC;
import com.jalnoza.seabattle.objects.game_play_objs.BonusPanel;
import com.jalnoza.seabattle.popups.PausePopup;

import java.util.ArrayList;
import java.util.Random;

public class GameScene extends Scene implements InputProcessor {
    private static ArrayList<Rectangle> cells;
    public static boolean _pricel;
    public static boolean _pricel_draw;
    public static boolean _shotPC = false;
    public static boolean bHit;
    private ArrayList<Rectangle> cellsPlayer;
    private ArrayList<Rectangle> cellsPlayerRandom;
    private boolean start_bombing_pc_1, start_bombing_pc_2, start_bombing_pc_3, start_bombing_pc_4, start_bombing_pc_5;
    private float x_bombing_1, x_bombing_2, x_bombing_3, x_bombing_4, x_bombing_5;
    private float y_bombing_1, y_bombing_2, y_bombing_3, y_bombing_4, y_bombing_5;

    private static ArrayList<Float> xTexturesMimo;
    private static ArrayList<Float> yTexturesMimo;
    private static ArrayList<Float> xTexturesRanen;
    private static ArrayList<Float> yTexturesRanen;
    private ArrayList<Float> xTexturesMimoPlayer;
    private ArrayList<Float> yTexturesMimoPlayer;
    private ArrayList<Float> xTexturesRanenPlayer;
    private ArrayList<Float> yTexturesRanenPlayer;
    private float x_finger, y_finger;
    private static boolean _finger_touch;
    public static boolean nextShot = true;
    int z;
    private Rectangle ship_check, around_ship_check;
    private float timeCounter = 0f;
    private boolean isTime = false;
    /**
     * One flag per cell of the 10x10 player field, indexed like cellsPlayer.
     */
    private boolean[] boolPlayer = new boolean[100];
    int j_pobeda = 0;
    private static ArrayList<Rectangle> ShotListPC = new ArrayList<>();
    private boolean _bombing_ok = false;
    private ArrayList<Rectangle> StackCells = new ArrayList<>();
    private Rectangle cellPlayer;
    private Rectangle areaRectPC = null;
    private boolean _timerBombingPC = false;

    private boolean once_bombing_pc_1 = true, once_bombing_pc_2 = true, once_bombing_pc_3 = true;
    private boolean once_bombing_pc_4 = true, once_bombing_pc_5 = true;
    private boolean once_roaring = true;
    private ArrayList<Rectangle> killed_ships_List = new ArrayList<>();
    private boolean timeAtomic_boom = false;

    private MyGdxGame mg;
    private Data mData;
    private Resources res;
    private Atomic_boom atomic_boom;
    private Atomic_area atomic_area;
    private AnimatedFrame mAnimBombing_1, mAnimBombing_2, mAnimBombing_3, mAnimBombing_4, mAnimBombing_5;
    private BomberPC bomber_pc;
    private BonusPanel bonus_panel;
    private PausePopup pausePopup;
    InputMultiplexer inputMultiplexer;

    // Picks a random 5x5 area on the player's field holding the most not yet shot cells.
    private Rectangle findTheAtomicAreaPc() {
        ArrayList<Float> sizeSquareListXpole = new ArrayList<>();
        ArrayList<Float> sizeSquareListYpole = new ArrayList<>();
        ArrayList<Integer> n = new ArrayList<>();
        ArrayList<Float> sizeSquareListXshot = new ArrayList<>();
        ArrayList<Float> sizeSquareListYshot = new ArrayList<>();
        float xS = 43;
        float yS = 29;

        Rectangle squareAtomic = null;
        Rectangle squareAtomic5 = null;
        // With a 43-unit cell step, 215 spans 5 cells. A 10-cell axis fits 6 positions (10 - 5 +
        // 1), giving 36 candidate squares, with n kept in step with the position lists.
        for (int i = 0; i < 6; i++) {
            xS = 43;
            for (int j = 0; j < 6; j++) {
                squareAtomic = new Rectangle(xS, yS, 215, 215);
                sizeSquareListXpole.add(xS);
                sizeSquareListYpole.add(yS);
                xS += 43;
                int lPC = 0;
                for (Rectangle r : cellsPlayer) {
                    // Rectangle.contains includes its borders. Testing a point 10 units inside the
                    // cell counts the cell only for squares it lies in, not for squares it merely
                    // touches at an edge.
                    if (squareAtomic.contains(r.getX() + 10, r.getY() + 10)) {
                        if (check_or_free_cell_PC(r.getX(), r.getY())) {
                            lPC++;
                        }
                    }
                }
                n.add(lPC);
            }
            yS += 43;
        }

        // If no square holds a free cell, max stays 0 and all 36 squares become candidates.
        int max = 0;
        for (int nn : n) {
            if (nn > max) {
                max = nn;
            }
        }

        for (int i = 0; i < n.size(); i++) {
            if (n.get(i) == max) {
                sizeSquareListXshot.add(sizeSquareListXpole.get(i));
                sizeSquareListYshot.add(sizeSquareListYpole.get(i));
            }
        }

        // Ties are broken uniformly at random.
        double a = Math.random() * sizeSquareListXshot.size();
        int s_ = (int) a;

        squareAtomic5 = new Rectangle(sizeSquareListXshot.get(s_), sizeSquareListYshot.get(s_), 215, 215);

        return squareAtomic5;
    }

    private void startBomberPC() {
        bHit = true;
        areaRectPC = find_the_area_PC();

        containsAreaPC(areaRectPC);
        bomber_pc.Start_Bomber(areaRectPC);
    }

    // Picks a random 3x3 area covering the most cells of cellsPlayerRandom.
    private Rectangle find_the_area_PC() {
        int yS = 29;
        int xS = 43;
        Rectangle area = new Rectangle(xS, yS, 129, 129);
        ArrayList<Rectangle> sizeSquareListShot = new ArrayList<>();
        ArrayList<ArrayList<Rectangle>> friendlyCellsInArea = new ArrayList<>();
        ArrayList<Rectangle> friendlyCellsInAreaOne = new ArrayList<>();

        // 129 spans 3 cells. A 10-cell axis fits 8 positions (10 - 3 + 1), giving 64 areas, stored
        // in step with friendlyCellsInArea.
        for (int i = 0; i < 8; i++) {
            xS = 43;
            for (int j = 0; j < 8; j++) {
                for (Rectangle r : cellsPlayerRandom) {
                    if (area.contains(r.getX() + 10, r.getY() + 10)) {
                        friendlyCellsInAreaOne.add(r);
                    }
                }
                friendlyCellsInArea.add(friendlyCellsInAreaOne);
                sizeSquareListShot.add(area);
                xS += 43;
                area = new Rectangle(xS, yS, 129, 129);

                friendlyCellsInAreaOne = new ArrayList<>();
            }

            yS += 43;
        }

        int maxs = 0;
        for (int i = 0; i < friendlyCellsInArea.size(); i++) {
            int s = friendlyCellsInArea.get(i).size();
            if (s > maxs) {
                maxs = s;
            }
        }

        ArrayList<ArrayList<Rectangle>> areaSize = new ArrayList<>();
        for (int i = 0; i < friendlyCellsInArea.size(); i++) {
            int s = friendlyCellsInArea.get(i).size();
            if (s == maxs) {
                areaSize.add(friendlyCellsInArea.get(i));
            }
        }

        // Chooses uniformly among the areas that share the highest cell count.
        int SizeFriendlyCellsInArea =
                new Random().nextInt(areaSize.size());

        int s_ = 0;
        for (int i = 0; i < sizeSquareListShot.size(); i++) {
            int n = 0;
            for (Rectangle r : areaSize.get(SizeFriendlyCellsInArea)) {
                if (sizeSquareListShot.get(i).contains(r.getX() + 10, r.getY() + 10)) {
                    n++;
                }
            }
            // Several areas can hold every cell of the chosen list, and the last one in scan order
            // wins. An empty list fits every area, which returns the last of the 64.
            if (n == areaSize.get(SizeFriendlyCellsInArea).size()) {
                s_ = i;
            }
        }
        return sizeSquareListShot.get(s_);
    }

    // Fills ShotListPC with exactly five cells of the given area for the PC bomber.
    private void containsAreaPC(Rectangle area) {
        ArrayList<Rectangle> sizeSquareList1 = new ArrayList<>();
        // ShotListPC is replaced rather than cleared. The five bombing animations read indices 0
        // to 4, so it must hold five cells before they start.
        ShotListPC = new ArrayList<>();
        for (Rectangle r : cellsPlayerRandom) {
            if (area.contains(r.getX() + 10, r.getY() + 10)) {
                sizeSquareList1.add(r);
            }
        }

        if (sizeSquareList1.size() == 5) {
            for (Rectangle r : sizeSquareList1) {
                ShotListPC.add(r);
            }
        }

        if (sizeSquareList1.size() < 5) {
            ArrayList<Rectangle> sizeSquareListAround = new ArrayList<>();
            int i = 0;
            for (Rectangle r : cellsPlayer) {
                if (area.contains(r.getX() + 10, r.getY() + 10)) {
                    // boolPlayer is indexed in the order of cellsPlayer, so i advances for every
                    // cell, not just for matches.
                    if (!boolPlayer[i]) {
                        sizeSquareListAround.add(r);
                    }
                }
                i++;
            }

            int sizeRand = 5 - sizeSquareList1.size();

            // Each pick is removed from the candidates so no cell repeats. This needs at least
            // sizeRand cells in the area that are not flagged in boolPlayer; otherwise get on the
            // emptied list throws.
            for (int j = 0; j < sizeRand; j++) {
                int s2;
                double a2 = Math.random() * sizeSquareListAround.size();
                s2 = (int) a2;
                sizeSquareList1.add(sizeSquareListAround.get(s2));
                sizeSquareListAround.remove(s2);

            }

            for (Rectangle r : sizeSquareList1) {
                ShotListPC.add(r);
            }
        }

        if(sizeSquareList1.size() > 5){
            for(int j = 0; j < 5; j++){
                double a = Math.random()*sizeSquareList1.size();
                int s = (int) a;
                ShotListPC.add(sizeSquareList1.get(s));
                sizeSquareList1.remove(s);
            }
        }
    }

    private void StartAnimBombing_PC_1() {
        // The animation is drawn one cell (43 units) left of and below the target cell.
        x_bombing_1 = ShotListPC.get(0).getX() - 43;
        y_bombing_1 = ShotListPC.get(0).getY() - 43;
        start_bombing_pc_1 = true;
        if (Data._sound == 1) {
            res.sBombing_1.play();
        }

        mAnimBombing_1.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_bombing_pc_1 = false;
                // ShotListPC is read when the animation ends, not when it starts, so replacing the
                // list before then changes the cell that gets checked.
                Check_Bombing_PC(ShotListPC.get(0).getX(), ShotListPC.get(0).getY());
            }
        });
    }

    private void StartAnimBombing_PC_2() {
        x_bombing_2 = ShotListPC.get(1).getX() - 43;
        y_bombing_2 = ShotListPC.get(1).getY() - 43;
        start_bombing_pc_2 = true;
        if (Data._sound == 1) {
            res.sBombing_2.play();
        }
        mAnimBombing_2.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_bombing_pc_2 = false;
                Check_Bombing_PC(ShotListPC.get(1).getX(), ShotListPC.get(1).getY());
            }
        });
    }

    private void StartAnimBombing_PC_3() {
        x_bombing_3 = ShotListPC.get(2).getX() - 43;
        y_bombing_3 = ShotListPC.get(2).getY() - 43;
        start_bombing_pc_3 = true;
        if (Data._sound == 1) {
            res.sBombing_3.play();
        }
        mAnimBombing_3.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_bombing_pc_3 = false;
                Check_Bombing_PC(ShotListPC.get(2).getX(), ShotListPC.get(2).getY());
            }
        });
    }

    private void StartAnimBombing_PC_4() {
        x_bombing_4 = ShotListPC.get(3).getX() - 43;
        y_bombing_4 = ShotListPC.get(3).getY() - 43;
        start_bombing_pc_4 = true;
        if (Data._sound == 1) {
            res.sBombing_4.play();
        }
        mAnimBombing_4.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_bombing_pc_4 = false;
                Check_Bombing_PC(ShotListPC.get(3).getX(), ShotListPC.get(3).getY());
            }
        });
    }

    private void StartAnimBombing_PC_5() {
        x_bombing_5 = ShotListPC.get(4).getX() - 43;
        y_bombing_5 = ShotListPC.get(4).getY() - 43;
        start_bombing_pc_5 = true;
        if (Data._sound == 1) {
            res.sBombing_5.play();
        }
        mAnimBombing_5.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                // Only the fifth animation closes the raid. It re-arms the once flags and
                // BomberPC.one for the next raid and decides whose turn follows.
                once_bombing_pc_1 = once_bombing_pc_2 = once_bombing_pc_3 = once_bombing_pc_4 = once_bombing_pc_5 = once_roaring = true;
                BomberPC.one = true;
                start_bombing_pc_5 = false;
                Check_Bombing_PC(ShotListPC.get(4).getX(), ShotListPC.get(4).getY());

                _timerBombingPC = false;
                // Any hit among the five cells, recorded through _bombing_ok in Check_Bombing_PC,
                // keeps the turn with the PC. Otherwise the turn passes to the player.
                if (_bombing_ok) {
                    _shotPC = true;
                    nextShot = false;
                } else {
                    nextShot = true;
                    changeOfArrow();
                }
                _bombing_ok = false;
            }
        });
    }

    private void Check_Bombing_PC(float x, float y) {
        for (Rectangle r : cellsPlayer) {
            if (r.contains(x + 10, y + 10)) {
                cellPlayer = FindCellContains(r.getX(), r.getY());
                boolean b = FindShipPlayerContains(r.getX(), r.getY());
                if (b) {
                    boolean killed = CheckShipPlayerUbit();
                    if (killed) {
                        delete_Stack_List();
                        Ubit();
                        _bombing_ok = true;
                        // Returns on the first cell containing the point, so at most one cell is
                        // handled per call.
                        return;
                    }
                    if (!killed) {
                        Ranen();
                        // Wounded cells of a living ship are kept in StackCells, and a kill clears
                        // them through delete_Stack_List first.
                        StackCells.add(r);
                        _bombing_ok = true;
                        return;
                    }
                }
                if (!b) {
                    int index = 0;
                    int index_mcp = -1;
                    for (Rectangle rmcp : mData.minesListPlayer) {
                        if (rmcp.contains(cellPlayer.getX() + 10, cellPlayer.getY() + 10)) {
                            index_mcp = index;

                        }
                        index++;
                    }

                    // The four mine lists are parallel and must shrink at the same index. Only one
                    // mine is removed: if several contain the cell, the last one found goes.
                    if (index_mcp != -1) {
                        mData.regions_mines_player.remove(index_mcp);
                        mData.xTexturesMinePlayer.remove(index_mcp);
                        mData.yTexturesMinePlayer.remove(index_mcp);
                        mData.minesListPlayer.remove(index_mcp);
                    }
                    Mimo();
                }
            }
        }
    }

    public void atomic_boom(Rectangle areaRect, boolean last) {
        int temp = 0;
        for (Rectangle r : cells) {
            if (areaRect.contains(r.getX() + 10, r.getY() + 10)) {
                if (check_or_free_cell(r)) {
                    if (check_or_hit_the_ship(r)) {
                        if (check_or_killed()) {
                            j_pobeda += 1;
                            xTexturesRanen.add(r.getX());
                            yTexturesRanen.add(r.getY());
                            for (Rectangle ac : cells) {

                                // around_ship_check and ship_check are read right after
                                // check_or_killed. Cells around the sunk ship but outside it are
                                // marked as misses.
                                if ((around_ship_check.contains(ac.getX() + 10, ac.getY() + 10)) && !(ship_check.contains(ac.getX() + 10, ac.getY() + 10))) {
                                    xTexturesMimo.add(ac.getX());
                                    yTexturesMimo.add(ac.getY());

                                }
                            }
                            killed_ships_List.add(ship_check);
                        } else {
                            xTexturesRanen.add(r.getX());
                            yTexturesRanen.add(r.getY());
                        }
                        // temp records whether any cell in the area hit a ship. A non-final strike
                        // with a hit keeps the player's turn.
                        temp = 1;

                    } else {
                        xTexturesMimo.add(r.getX());
                        yTexturesMimo.add(r.getY());

                    }
                }
            }
        }

        // The final strike also hits the same area on the player's field, with timeAtomic_boom
        // raised only for that pass.
        if (last) {
            timeAtomic_boom = true;
            for (Rectangle r : cellsPlayer) {
                if (areaRect.contains(r.getX() + 10, r.getY() + 10)) {
                    if (check_or_free_cell_PC(r.getX(), r.getY())) {
                        Check_Bombing_PC(r.getX(), r.getY());
                    }
                }
            }
            timeAtomic_boom = false;
        }

        // After the final strike the turn always goes to the PC, with the timer starting from -3.
        if (last) {
            changeOfArrow();
            nextShot = false;
            bHit = false;
            timeCounter = -3f;
            isTime = true;
        } else {
            if (temp != 0) {
                nextShot = true;
            } else {
                changeOfArrow();
                nextShot = false;
                bHit = false;
                timeCounter = -3f;
                isTime = true;
            }
        }
    }

    public void atomic_boom_pc(Rectangle areaRect, boolean last) {

        timeAtomic_boom = true;
        for (Rectangle r : cellsPlayer) {
            if (areaRect.contains(r.getX() + 10, r.getY() + 10)) {
                if (check_or_free_cell_PC(r.getX(), r.getY())) {
                    Check_Bombing_PC(r.getX(), r.getY());
                }
            }
        }
        if (last) {
            bHit = true;
            isTime = false;
            nextShot = true;
            changeOfArrow();
            for (Rectangle r : cells) {
                if (areaRect.contains(r.getX() + 10, r.getY() + 10) && check_or_free_cell(r)) {
                    if (check_or_hit_the_ship(r)) {
                        if (check_or_killed()) {
                            j_pobeda += 1;
                            xTexturesRanen.add(r.getX());
                            yTexturesRanen.add(r.getY());
                            for (Rectangle ac : cells) {

                                if ((around_ship_check.contains(ac.getX() + 10, ac.getY() + 10)) && !(ship_check.contains(ac.getX() + 10, ac.getY() + 10))) {
                                    xTexturesMimo.add(ac.getX());
                                    yTexturesMimo.add(ac.getY());
                                }
                            }
                            killed_ships_List.add(ship_check);
                        } else {
                            xTexturesRanen.add(r.getX());
                            yTexturesRanen.add(r.getY());
                        }

                    } else {
                        xTexturesMimo.add(r.getX());
                        yTexturesMimo.add(r.getY());
                    }
                }
            }
        } else {
            // A non-final PC strike that hit keeps the PC's turn, with the timer starting from
            // -3.5. A miss hands the turn to the player. _bombing_ok is then cleared for the next
            // strike.
            if (_bombing_ok) {
                bHit = false;
                isTime = true;
                timeCounter = -3.5f;
            } else {
                nextShot = true;
                changeOfArrow();
            }
            _bombing_ok = false;
        }
        timeAtomic_boom = false;
        // Clearing Atomic_bomber_PC.active re-enables touchDown, which ignores touches while
        // either bomber is active.
        atomic_boom.pc_shot = false;
        Atomic_bomber_PC.active = false;
    }

    private boolean check_or_free_cell_PC(float xTexturesPlayer, float yTexturesPlayer) {
        boolean free = true;
        for (int i = 0; i < xTexturesMimoPlayer.size(); i++) {
            // Uses exact float equality, so coordinates must be taken from the cell rectangles
            // themselves, not recomputed.
            if (xTexturesMimoPlayer.get(i) == xTexturesPlayer && yTexturesMimoPlayer.get(i) == yTexturesPlayer) {
                free = false;
            }
        }

        for (int i = 0; i < xTexturesRanenPlayer.size(); i++) {
            if (xTexturesRanenPlayer.get(i) == xTexturesPlayer && yTexturesRanenPlayer.get(i) == yTexturesPlayer) {
                free = false;
            }
        }
        return free;
    }

    /**
     * These flags are static and outlive a scene instance, so they keep their values until reset
     * here.
     */
    public static void reset_boolean_variables() {
        _finger_touch = false;
        _pricel = false;
        _pricel_draw = false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Maps the pointer into the 1024x600 world inside the viewport at svX, svY of size svW x
        // svH. Y is flipped because screen y grows downward. For example, svX 0, svW 2048 and
        // pointer x 1024 give 512.
        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
        atomic_area.touchDragged(x_finger, y_finger);
        // Returning false lets the event reach the other processors in the multiplexer.
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Both BACK and Q open the pause popup.
        if(keycode == Input.Keys.BACK || keycode == Input.Keys.Q){
            pausePopup.open();
        }
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (!Atomic_bomber.active && !Atomic_bomber_PC.active) {
            _finger_touch = true;
            // In classic mode the bonus panel and the atomic area receive no touches.
            if (!mData.classic) {
                x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
                y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
                bonus_panel.touchDown(x_finger, y_finger);
                atomic_area.touchDown(x_finger, y_finger);
            }


            // Aiming starts only when neither the bonus panel nor the atomic area took the touch.
            if (!(bonus_panel.panel_active) && !(atomic_area.enable)) {
                _pricel = true;
            }


        }
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
        return false;
    }

    @Override
    public void create() {
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

            }
        });
    }

    @Override
    public void restoreCompleted() {

    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void dispose() {

    }
}
