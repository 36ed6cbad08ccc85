package com.jalnoza.seabattle.scenes.game_scenes;

import com.badlogic.gdx.Gdx;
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
import com.jalnoza.seabattle.objects.game_play_objs.BonusPanel;

import java.util.ArrayList;

public class GameScene extends Scene implements InputProcessor {
    private static ArrayList<Rectangle> shipList;
    private ArrayList<Rectangle> aroundList;
    private Rectangle cellPlayer;
    private ArrayList<Rectangle> cellsPlayer;
    int j;
    private float x_finger;
    private int x_finger_shot;
    private float y_finger;
    private int y_finger_shot;
    int z;
    private int ms = 250;
    private float timeCounter = 0.0F;
    private boolean isTime = false;
    /**
     * Indexed in the same order as cellsPlayer. It must hold at least as many entries.
     */
    private boolean[] boolPlayer = new boolean[100];
    int j_pobeda = 0;
    int shot_number = 0;
    private ArrayList<Rectangle> killed_ships_List = new ArrayList<>();
    private Data mData;
    private Resources res;
    private Atomic_area atomic_area;
    int AI;
    private BonusPanel bonus_panel;

    private boolean _pauseOK = false;

    @Override
    public void pause() {
        // Outside classic mode, pausing credits saveCoins to the stored score. Resume subtracts
        // them again, so they stay only if the game is not resumed.
        if (!mData.classic) {
            mData.score = mData.score + saveCoins;
            mData.setScore(mData.score);
        }
        _pauseOK = true;
    }

    @Override
    public void resume() {
        if (_pauseOK) {
            mData.score = mData.score - saveCoins;
            mData.setScore(mData.score);
        }
    }

    private static boolean _finger_touch, _planeGo;

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // While the computer's atomic bomber is active, all touches are ignored. With the player's
        // bomber active, atomic_area still receives the release before returning.
        if (Atomic_bomber_PC.active) return false;
        _finger_touch = false;
        // screen coordinates mapped to the 1024x600 virtual viewport
        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        // Touch y grows downwards in libGDX, so it is flipped against the 600-unit height.
        y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
        atomic_area.touchUp(x_finger, y_finger);

        if (Atomic_bomber.active) return false;

        if (!mData.classic&&nextShot&&!_planeGo)
            bonus_panel.touchUp(x_finger, y_finger);

        // Shots go through only when neither the bonus panel nor the atomic area is open.
        if (!bonus_panel.panel_active && !atomic_area.enable) {

            _pricel = false;
            _pricel_draw = false;

            if (nextShot && bHit && i_shoot) {
                // Multiplying before dividing keeps precision, and the integer quotient is
                // truncated. With svX 0 and svW 1920, a touch at x 1000 maps to 533.
                x_finger_shot = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
                y_finger_shot = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
                shot_number++;
                i_shoot(x_finger_shot, y_finger_shot, false,false, false);

            }
            return false;
        }
        return false;
    }



    public static boolean bHit;
    private boolean i_shoot = true;
    private static ArrayList<Rectangle> cells;
    private static ArrayList<Float> xTexturesMimo, yTexturesMimo, xTexturesRanen, yTexturesRanen;
    public static boolean _pricel, _pricel_draw;
    public static boolean nextShot = true;

    // Player's shot at the given point; the flags mark a torpedo, airplane or bombing shot.
    private void i_shoot(float x, float y, boolean i_torpedo,boolean i_airplane,boolean i_Bombing) {

        Rectangle cell = null;
        for (Rectangle s : cells) {
            // If several cells contain the point, the last one wins. The copy is always 43x43 at
            // that cell's corner.
            if (s.contains(x, y))
                cell = new Rectangle(s.getX(), s.getY(), 43, 43);

        }

        // A null cell (a touch outside the grid) is ignored and the turn is kept. So is a cell
        // already marked as a miss or a wound.
        if (check_or_free_cell(cell)) {
            // Both flags block further shots until the animation ends or a bonus branch hands the
            // turn back.
            i_shoot = false;
            nextShot = false;

            if (check_or_hit_the_ship(cell)) {

                boolean killed = check_or_killed();

                if (killed) {

                    j_pobeda++;

                    // The sunk ship's last cell is recorded here at once, because startAnimBoom
                    // records wounds only for ships that were not killed.
                    xTexturesRanen.add(cell.getX());
                    yTexturesRanen.add(cell.getY());

                    // mark the cells around the sunk ship as misses
                    for (Rectangle r : cells) {
                        // The +10 offset tests a point inside the cell rather than its corner,
                        // which can lie on the border of a neighbouring rectangle.
                        if (around_ship_check.contains(r.getX() + 10,
                                r.getY() + 10)) {
                            if (!ship_check.contains(r.getX() + 10,
                                    r.getY() + 10)) {
                                xTexturesMimo.add(r.getX());
                                yTexturesMimo.add(r.getY());
                            }
                        }
                    }
                    // Sunk ships are kept apart from shipList, which is never shrunk here.
                    killed_ships_List.add(ship_check);
                }
                startAnimBoom(killed,cell.getX(),cell.getY(),i_torpedo,i_airplane,i_Bombing);

            }
            else
            {
                if(i_torpedo==false&&i_airplane==false&&i_Bombing==false)
                startAnimMimo(cell.getX(),cell.getY());
                else {
                    xTexturesMimo.add(cell.getX());
                    yTexturesMimo.add(cell.getY());
                    // Only an airplane miss gives the shot back to the player. Torpedo and bombing
                    // misses leave nextShot false.
                    if(i_airplane){
                        i_shoot=true;
                        nextShot=true;

                    }
                }



            }
        }
    }

    private Rectangle ship_check, around_ship_check;

    private boolean check_or_free_cell(Rectangle cell) {

        if(cell==null) return false;
        boolean i_check = true;
        for (int i = 0; i < xTexturesMimo.size(); i++) {
            // Exact float comparison works because every stored coordinate comes from the same
            // cell rectangles.
            if (xTexturesMimo.get(i) == cell.getX() && yTexturesMimo.get(i) == cell.getY()) {
                i_check = false;
            }
        }

        for (int i = 0; i < xTexturesRanen.size(); i++) {
            if (xTexturesRanen.get(i) == cell.getX() && yTexturesRanen.get(i) == cell.getY()) {
                i_check = false;
            }
        }

        return i_check;
    }

    private boolean check_or_hit_the_ship(Rectangle cell) {

        boolean hitTheShip = false;
        for (int i = 0; i < shipList.size(); i++) {
            // ship_check and around_ship_check are set here as side effects and read later by
            // check_or_killed and i_shoot. If several rectangles match, the last one wins.
            if (shipList.get(i).contains(cell.getX() + 10, cell.getY() + 10)) {
                ship_check = shipList.get(i);
                for (Rectangle ba : aroundList) {
                    if (ba.contains(ship_check)) {
                        around_ship_check = ba;
                    }
                }

                hitTheShip = true;
            }
        }
        return hitTheShip;
    }



    private boolean check_or_killed() {
        boolean i_killed = false;

        float size_x = ship_check.getWidth();
        float size_y = ship_check.getHeight();

        float ww = 0;

        // ww is the ship length in cells, the long side over the short one. A 43x172 ship gives 4.
        if (size_x > size_y) ww = size_x / size_y;
        else if (size_x < size_y) ww = size_y / size_x;
        else if (size_x == size_y) {

            // A square ship is a single cell, so any hit on it sinks it.
            return true;
        }

        int w = 0;
        for (int i = 0; i < xTexturesRanen.size(); i++) {
            if (ship_check.contains(xTexturesRanen.get(i), yTexturesRanen.get(i))) w++;
        }
        // w counts only wounds recorded before this shot, since the current hit is not in
        // xTexturesRanen yet. A three-cell ship (129x43, ww 3) is sunk when two wounds were
        // already recorded.
        if (w == ww - 1) i_killed = true;

        return i_killed;
    }

    private AnimatedFrame mAnimMimo, mAnimMimoPC, mAnimBoom;
    private float x_texture_mimo, y_texture_mimo, x_anim_mimoPC, y_anim_mimoPC, x_animBoom, y_animBoom;
    private boolean _startAnimMimo = false, _startAnimMimoPC = false,_mineExplosion=false,_StartAnimBoom = false,_bombing_ok=false;


    private void startAnimMimo(final float x, final float y) {
        if (Data._sound == 1) res.sMimo.play();

        x_texture_mimo = x;
        y_texture_mimo = y;
        mAnimMimo.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                // The miss is recorded only when the splash animation ends, so the cell still
                // counts as free until then. i_shoot stays false meanwhile.
                xTexturesMimo.add(x);
                yTexturesMimo.add(y);



                changeOfArrow();

                _startAnimMimo = false;
                // bHit false blocks the player's shots in touchUp after the turn passes.
                bHit = false;
                timeCounter = 0.5f;
                isTime = true;
                i_shoot = true;

            }
        });

        _startAnimMimo = true;

    }

    private void startAnimBoom(final boolean killed, final float x, final float y, boolean i_torpedo,boolean i_airplane,boolean i_Bombing) {

        if (Data._sound == 1&&!i_airplane&&!i_Bombing) {
            if (killed) res.sUbit.play();
            else res.sRanen.play();
        }


        if (killed) {
            // A kill vibrates for ms + 150 = 400 ms, a plain hit for 250 ms.
            if (mData._vibro == 1) Gdx.input.vibrate(ms + 150);
        } else if (mData._vibro == 1) Gdx.input.vibrate(ms);

        // Bombing hits skip the explosion animation. The wound is recorded at once and the player
        // keeps the turn.
        if(i_Bombing)
        { _bombing_ok=true;
            if (!killed) {
                xTexturesRanen.add(x);
                yTexturesRanen.add(y);
            }
            nextShot=true;
            i_shoot=true;
            return;}


        // The explosion frame is placed one cell (43 px) left of and below the hit cell.
        x_animBoom = x-43;
        y_animBoom = y-43;



        if(i_torpedo){
            _torpedoGo=false;
            xTorpedo=450;
        }

        // Airplane hits also skip the animation, recording the wound at once and keeping the turn.
        if(i_airplane)
        {
            if (!killed) {
                xTexturesRanen.add(x);
                yTexturesRanen.add(y);
            }
            nextShot=true;
            i_shoot=true;
            return;}


        mAnimBoom.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

                _StartAnimBoom = false;

                if (!killed) {
                    xTexturesRanen.add(x);
                    yTexturesRanen.add(y);
                }
                // A hit keeps the turn, so the player may shoot again once the explosion ends.
                nextShot=true;
                i_shoot=true;
            }
        });

        _StartAnimBoom = true;

    }

    float xTorpedo=450;
    boolean _torpedoGo=false;

    float xTorpedoPC=450;
    boolean _torpedoPC_Go=false;

    private void Verify_the_location_Torpedo(Rectangle checkCell) {

        float x = checkCell.getX();
        float y = checkCell.getY();


            // Probes a point 5 px left of the cell's left edge and 21 px up, about mid-height of a
            // 43 px cell.
            i_shoot(x-5,y+21,true,false,false);


    }

    private void Verify_the_location_TorpedoPC(Rectangle checkCell) {

        // j walks cellsPlayer and boolPlayer in step, so both must keep the same order. Only cells
        // whose boolPlayer flag is set are considered.
        j = 0;
        for (Rectangle r : cellsPlayer) {
            // Unlike the player's torpedo, this probe lies 5 px inside checkCell.
            if (r.contains(checkCell.getX() + 5, checkCell.getY() + 21) && boolPlayer[j]) {
                cellPlayer = FindCellContains(r.getX(), r.getY());
                boolean hit = FindShipPlayerContains(r.getX(), r.getY());

                if (hit) {
                    boolean killed = CheckShipPlayerUbit();
                    if (killed) {
                        Ubit();
                        _torpedoPC_Go = false;
                        xTorpedoPC = 599;
                        timeCounter = 0;
                        isTime = true;
                        ShotPlane = false;
                        Shot_1 = true;
                        Shot_2 = false;
                        Shot_3 = false;
                        Shot_4 = false;
                        bHit = false;
                        return;
                    }
                    if (!killed) {
                        // Levels 1 and 2 build candidate cells after the first wound. Level 3
                        // calls find_cells_ship instead.
                        if (AI == 1 || AI == 2) create_4_cells();
                        if (AI == 3) find_cells_ship();
                        Ranen();
                        _torpedoPC_Go = false;
                        xTorpedoPC = 599;
                        timeCounter = 0;
                        isTime = true;
                        ShotPlane = false;
                        Shot_1 = false;
                        Shot_2 = true;
                        Shot_3 = false;
                        Shot_4 = false;
                        bHit = false;
                        return;
                    }
                }

                if (!hit) {
                    // a torpedo that misses removes the player's mine in that cell
                    int mineIndex = -1;
                    int index = 0;
                    for (Rectangle mine : mData.minesListPlayer) {
                        if (mine.contains(cellPlayer.getX() + 10, cellPlayer.getY() + 10))
                            mineIndex = index;
                        index++;
                    }
                    if (mineIndex != -1) {
                        mData.regions_mines_player.remove(mineIndex);
                        mData.xTexturesMinePlayer.remove(mineIndex);
                        mData.yTexturesMinePlayer.remove(mineIndex);
                        mData.minesListPlayer.remove(mineIndex);
                    }
                    // A miss does not return, so the scan goes on over the remaining cells.
                    Mimo();
                }
            }
            j++;
        }
    }

    /**
     * After every computer shot exactly one of Shot_1..Shot_4 is left true. A kill always resets
     * it to Shot_1.
     */
    boolean ShotPlane=false,Shot_1=true,Shot_2=false,Shot_3=false,Shot_4=false;
    private int saveCoins;

    // Computer's first shot at a ship
    public void shot(float x_anim_mimoPC, float y_anim_mimoPC) {

        cellPlayer = FindCellContains(x_anim_mimoPC, y_anim_mimoPC);
        boolean hit = FindShipPlayerContains(x_anim_mimoPC, y_anim_mimoPC);

        if (hit) {
            boolean killed = CheckShipPlayerUbit();
            if (killed) {
                Ubit();
                timeCounter = 0;
                isTime = true;
                Shot_1 = true;
                Shot_2 = false;
                Shot_3 = false;
                Shot_4 = false;
            }
            if (!killed) {
                if (AI == 1 || AI == 2) create_4_cells();
                if (AI == 3) find_cells_ship();
                Ranen();
                timeCounter = 0;
                isTime = true;
                Shot_1 = false;
                Shot_2 = true;
                Shot_3 = false;
                Shot_4 = false;
            }
        }

        if (!hit) {
            // Mines exist only outside classic mode. A mine explosion replaces the miss animation,
            // and the flag is cleared afterwards for the next shot.
            if (!mData.classic) CheckEntering_the_Mine();
            if (!_mineExplosion) {
                this.x_anim_mimoPC = x_anim_mimoPC;
                this.y_anim_mimoPC = y_anim_mimoPC;
                _startAnimMimoPC = true;
                if (Data._sound == 1) res.sMimo.play(1.0f);
                mAnimMimoPC.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        _startAnimMimoPC = false;
                        Mimo();
                    }
                });
            }
            _mineExplosion = false;
            Shot_1 = true;
            Shot_2 = false;
            Shot_3 = false;
            Shot_4 = false;
        }
    }

    // Computer's second shot at a wounded ship
    public void shot_2(float x_anim_mimoPC, float y_anim_mimoPC) {

        cellPlayer = FindCellContains(x_anim_mimoPC, y_anim_mimoPC);
        boolean hit = FindShipPlayerContains(x_anim_mimoPC, y_anim_mimoPC);

        if (hit) {
            boolean killed = CheckShipPlayerUbit();
            if (killed) {
                Ubit();
                timeCounter = 0;
                isTime = true;
                Shot_1 = true;
                Shot_2 = false;
                Shot_3 = false;
                Shot_4 = false;
            }
            if (!killed) {
                // Level 3 builds no further candidates after the first wound.
                if (AI != 3) create_2_cells_3Shot();
                Ranen();
                timeCounter = 0;
                isTime = true;
                Shot_1 = false;
                Shot_2 = false;
                Shot_3 = true;
                Shot_4 = false;
            }
        }

        if (!hit) {
            if (!mData.classic) CheckEntering_the_Mine();
            if (!_mineExplosion) {
                this.x_anim_mimoPC = x_anim_mimoPC;
                this.y_anim_mimoPC = y_anim_mimoPC;
                _startAnimMimoPC = true;
                if (Data._sound == 1) res.sMimo.play(1.0f);
                mAnimMimoPC.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        _startAnimMimoPC = false;
                        Mimo();
                    }
                });
            }
            _mineExplosion = false;
            // A miss keeps the current stage, so the next shot continues around the wounded ship.
            Shot_1 = false;
            Shot_2 = true;
            Shot_3 = false;
            Shot_4 = false;
        }
    }

    // Computer's third shot at a wounded ship
    public void shot_3(float x_anim_mimoPC, float y_anim_mimoPC) {

        cellPlayer = FindCellContains(x_anim_mimoPC, y_anim_mimoPC);
        boolean hit = FindShipPlayerContains(x_anim_mimoPC, y_anim_mimoPC);

        if (hit) {
            boolean killed = CheckShipPlayerUbit();
            if (killed) {
                Ubit();
                timeCounter = 0;
                isTime = true;
                Shot_1 = true;
                Shot_2 = false;
                Shot_3 = false;
                Shot_4 = false;
            }
            if (!killed) {
                Ranen();
                if (AI != 3) Find_4_cell();
                timeCounter = 0;
                isTime = true;
                Shot_1 = false;
                Shot_2 = false;
                Shot_3 = false;
                Shot_4 = true;
            }
        }

        if (!hit) {
            if (!mData.classic) CheckEntering_the_Mine();
            if (!_mineExplosion) {
                this.x_anim_mimoPC = x_anim_mimoPC;
                this.y_anim_mimoPC = y_anim_mimoPC;
                _startAnimMimoPC = true;
                if (Data._sound == 1) res.sMimo.play(1.0f);
                mAnimMimoPC.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        _startAnimMimoPC = false;
                        Mimo();
                    }
                });
            }
            _mineExplosion = false;
            Shot_1 = false;
            Shot_2 = false;
            Shot_3 = true;
            Shot_4 = false;
        }
    }

    // Computer's fourth shot at a wounded ship
    public void shot_4(float x_anim_mimoPC, float y_anim_mimoPC) {

        cellPlayer = FindCellContains(x_anim_mimoPC, y_anim_mimoPC);
        boolean hit = FindShipPlayerContains(x_anim_mimoPC, y_anim_mimoPC);

        if (hit) {
            boolean killed = CheckShipPlayerUbit();
            if (killed) {
                Ubit();
                timeCounter = 0;
                isTime = true;
                Shot_1 = true;
                Shot_2 = false;
                Shot_3 = false;
                Shot_4 = false;
            }
            // Further hits leave the stage at Shot_4 until the ship is sunk.
            if (!killed) {
                Ranen();
                timeCounter = 0;
                isTime = true;
                Shot_1 = false;
                Shot_2 = false;
                Shot_3 = false;
                Shot_4 = true;
            }
        }

        if (!hit) {
            if (!mData.classic) CheckEntering_the_Mine();
            if (!_mineExplosion) {
                this.x_anim_mimoPC = x_anim_mimoPC;
                this.y_anim_mimoPC = y_anim_mimoPC;
                _startAnimMimoPC = true;
                if (Data._sound == 1) res.sMimo.play(1.0f);
                mAnimMimoPC.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                    @Override
                    public void OnEndAnimation() {
                        _startAnimMimoPC = false;
                        Mimo();
                    }
                });
            }
            _mineExplosion = false;
            Shot_1 = false;
            Shot_2 = false;
            Shot_3 = false;
            Shot_4 = true;
        }
    }

}
