package com.jalnoza.seabattle.scenes.game_scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.AnimatedFrame;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;

import java.util.ArrayList;
import java.util.Random;

public class GameScene extends Scene implements InputProcessor {

    Rectangle _cellPl;
    private Rectangle cellPlayer;
    private TextureRegion textRegion;
    private ArrayList<Rectangle> cellsPlayer;
    private ArrayList<Rectangle> cellsPlayerRandom;
    private ArrayList<Rectangle> shipListPlayer;
    private Rectangle cellPlayerRandom, shipPlayer;
    private float x_textureMimoPlayer, y_textureMimoPlaer, x_ranenPlayer, y_ranenPlayer, x_mine_Explosion, y_mine_Explosion, x_anim_mimoPC, y_anim_mimoPC, x_animBoomPC, y_animBoomPC;
    private ArrayList<Rectangle> aroundListPlayer;
    int z;
    private int ms = 250;
    private float timeCounter = 0.0f;
    private boolean isTime = false;
    private ArrayList<TextureRegion> regions_mimo_player = new ArrayList<TextureRegion>();
    private ArrayList<TextureRegion> regions_ranen_player = new ArrayList<TextureRegion>();
    private Rectangle  cellPlayer_zapomnil = null;
    private boolean[] boolPlayer = new boolean[100];
    int j_pobedaPC = 0;
    boolean _torpedoPC_Go = false;

    private boolean _startAnimMimoPC = false, _AnimMineExplosion = false, _mineExplosion = false, _StartAnimBoomPC = false;
    private AnimatedFrame mAnimMineExplosion, mAnimBoomPC, mAnimMimoPC;
    private Data mData;

    private Resources res;
    private ArrayList<Rectangle> StackCells = new ArrayList<Rectangle>();

    private boolean i_shoot = true;
    private boolean timeAtomic_boom = false;
    private ArrayList<Float> xTexturesMimoPlayer;
    private ArrayList<Float> yTexturesMimoPlayer;
    private ArrayList<Float> xTexturesRanenPlayer;
    private ArrayList<Float> yTexturesRanenPlayer;


    /**
     * Needs at least one entry in StackCells. The first call picks a mode: finish off the ship, or
     * shoot around a single hit.
     */
    private void shot_after_bombing () {
        if ((!finish_off_the_ship) && (!usually_shoot)) {

            Rectangle cell = new Rectangle(StackCells.get(0).getX(), StackCells.get(0).getY(), 43f, 43f);
            // True when only one stacked cell lies on the ship, so its neighbours must be
            // searched. Otherwise finish_off_the_ship_List holds the ship's unshot cells.
            usually_shoot = find_all_cells(cell);

            if (!usually_shoot)    {
                finish_off_the_ship = true;
            }
            else {
                Shot_after_bombing_2 = true;
                Shot_after_bombing_3 = false;
                Shot_after_bombing_4 = false;
                cellPlayer = FindCellContains(cell.getX(),cell.getY());
                create_4_cells();
            }
        }

        if (finish_off_the_ship) {         // выстрел для добивания корабля !!!!!!  после бомбёжки !!!!!!

            // Takes the head of the list and removes it, so each call shoots the next remaining
            // ship cell. The list must not be empty here.
            float x = finish_off_the_ship_List.get(0).getX();
            float y = finish_off_the_ship_List.get(0).getY();

            finish_off_the_ship_List.remove(0);

            for (Rectangle cellP : cellsPlayer) {

                // The probe adds 10 to the corner so it lands inside one 43x43 cell.
                // Rectangle.contains counts edges, so the corner itself also lies on up to three
                // neighbours. For a cell at (86,129) the probe (96,139) matches only that cell.
                if (cellP.contains(x+10, y+10)) {
                    cellPlayer = FindCellContains(cellP.getX(), cellP.getY());
                    boolean b = FindShipPlayerContains(cellP.getX(), cellP.getY());
                    if (b) {
                        boolean b_ubit = CheckShipPlayerUbit();
                        if (b_ubit) {
                            delete_Stack_List();
                            Ubit();
                            timeCounter = 0.0f;
                            isTime = true;
                            bHit = false;
                            finish_off_the_ship = false;
                            usually_shoot = false;
                            break;
                        }
                        if (!b_ubit) {
                            Ranen();
                            timeCounter = 0.0f;
                            isTime = true;
                            bHit = false;
                            break;
                        }
                    }
                }
            }
        }

        else if (usually_shoot) {

            if (Shot_after_bombing_2) {

                boolean b;
                float x, y;

                double some_random = Math.random();
                double double_length = List_4_Cells.size();

                // Math.random() is in [0,1), so the index is in [0, size-1]. With 3 candidates it
                // is 0, 1 or 2. An empty list throws here.
                _cellPl = List_4_Cells.get((int) (some_random * double_length));
                x = _cellPl.getX();
                y = _cellPl.getY();
                List_4_Cells.remove(_cellPl);

                cellPlayer = FindCellContains(x, y);
                b = FindShipPlayerContains(x, y);

                if (b) {
                    boolean b_ubit = CheckShipPlayerUbit();
                    if (b_ubit) {
                        delete_Stack_List();
                        Ubit();
                        timeCounter = 0.0f;
                        isTime = true;
                        bHit = false;
                        finish_off_the_ship = false;
                        usually_shoot = false;
                        return;
                        }
                    if (!b_ubit) {
                        create_2_cells_3Shot ();
                        Ranen();
                        timeCounter = 0.0f;
                        isTime = true;
                        Shot_after_bombing_2 = false;
                        // After a wound the state moves from 2 to 3. After a miss it stays in 2,
                        // so another neighbour from List_4_Cells is tried.
                        Shot_after_bombing_3 = true;
                        Shot_after_bombing_4 = false;
                       }
                }
                if (!b){

                    if (!mData.classic) {
                        CheckEntering_the_Mine();
                    }

                    if (!_mineExplosion) {

                        x_anim_mimoPC = x;                // начало анимации ухода в молоко   !!!!!!!!
                        y_anim_mimoPC = y;
                        _startAnimMimoPC = true;

                        if (Data._sound == 1) {
                            res.sMimo.play(1f);
                        }
                        mAnimMimoPC.setAnimation(9.0f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                            @Override
                            public void OnEndAnimation() {
                                _startAnimMimoPC = false;
                                Mimo();
                            }
                        });
                    }
                    // Cleared after every miss so the next shot starts without a stale mine
                    // result.
                    _mineExplosion = false;
                    Shot_after_bombing_2 = true;
                    Shot_after_bombing_3 = false;
                    Shot_after_bombing_4 = false;
                }
            }

            else if (Shot_after_bombing_3) {

                boolean b;
                float x, y;

                double some_random = Math.random();
                double double_length = List_2_Cells_3Shot.size();

                _cellPl = List_2_Cells_3Shot.get((int) (some_random * double_length));
                x = _cellPl.getX();
                y = _cellPl.getY();
                List_2_Cells_3Shot.remove(_cellPl);

                cellPlayer = FindCellContains(x, y);
                b = FindShipPlayerContains(x, y);

                if (b) {
                    boolean b_ubit = CheckShipPlayerUbit();
                    if (b_ubit) {
                        delete_Stack_List();
                        Ubit();
                        timeCounter = 0.0f;
                        isTime = true;
                        bHit = false;
                        finish_off_the_ship = false;
                        usually_shoot = false;
                        return;
                    }
                    if (!b_ubit) {
                        Ranen();
                        Find_4_cell ();
                        timeCounter = 0.0f;
                        isTime = true;
                        Shot_after_bombing_2 = false;
                        Shot_after_bombing_3 = false;
                        Shot_after_bombing_4 = true;
                    }
                }
                if (!b){

                    if (!mData.classic) {
                        CheckEntering_the_Mine();
                    }

                    if (!_mineExplosion) {

                        x_anim_mimoPC = x;                // начало анимации ухода в молоко   !!!!!!!!
                        y_anim_mimoPC = y;
                        _startAnimMimoPC = true;

                        if (Data._sound == 1) {
                            res.sMimo.play(1f);
                        }
                        mAnimMimoPC.setAnimation(9.0f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                            @Override
                            public void OnEndAnimation() {
                                _startAnimMimoPC = false;
                                Mimo();
                            }
                        });
                    }
                    _mineExplosion = false;
                    Shot_after_bombing_2 = false;
                    Shot_after_bombing_3 = true;
                    Shot_after_bombing_4 = false;
                }
            }

            else if (Shot_after_bombing_4) {

                // Shoots at _cellPl as it stands; nothing in this branch picks a new target. On a
                // miss or a plain wound no state flag changes.
                float x = _cellPl.getX();
                float y = _cellPl.getY();

                cellPlayer = FindCellContains(x, y);

                boolean b = FindShipPlayerContains(x, y);
                if (b) {
                    boolean b_ubit = CheckShipPlayerUbit();
                    if (b_ubit) {
                        delete_Stack_List();
                        Ubit();
                        timeCounter = 0.0f;
                        isTime = true;
                        bHit = false;
                        finish_off_the_ship = false;
                        usually_shoot = false;
                    }
                }
            }
        }
    }

    private boolean _timerBombingPC = false;
    private boolean finish_off_the_ship = false ;                // добивание коробля (после Стака)
    private boolean usually_shoot = false;                     // обычный выстрел (после Стака)
    private ArrayList<Rectangle> finish_off_the_ship_List = new ArrayList<Rectangle>();
    private boolean Shot_after_bombing_2 = false;           // обычный выстрел (после раненого)
    private boolean Shot_after_bombing_3 = false;           // обычный выстрел (после раненого)
    private boolean Shot_after_bombing_4 = false;           // выстрел для добивания корабля  (после раненого)

    /**
     * Matches are gathered first and removed afterwards, to avoid ConcurrentModificationException
     * on StackCells. Relies on shipPlayer from the last FindShipPlayerContains call.
     */
    private void delete_Stack_List () {
        ArrayList<Rectangle> _list = new ArrayList<Rectangle>();
        for (Rectangle rect : StackCells) {
            boolean contains = shipPlayer.contains(rect.getX()+10, rect.getY()+10);
            if (contains) {
                _list.add(rect);
            }
        }
        for (Rectangle rect : _list) {
            StackCells.remove(rect);
        }
    }

    // true: only one stacked cell lies on the ship; otherwise collects its remaining cells to finish it off
    private boolean find_all_cells (Rectangle cell) {

        boolean b = false;
        finish_off_the_ship_List = new ArrayList<Rectangle>();

        Rectangle _shipPlayer = null;

        // If several ships contain the probe point, the last one wins. The rectangle is copied, so
        // the stored ship list is not touched.
        for (Rectangle r : shipListPlayer) {
            if (r.contains(cell.getX()+10, cell.getY()+10)){
                _shipPlayer = new Rectangle(r.getX(),r.getY(),r.getWidth(),r.getHeight());
            }
        }

        int j = 0;

        for (Rectangle rect : StackCells) {
            boolean contains = _shipPlayer.contains(rect.getX()+10, rect.getY()+10);
            if (contains) {
                j++;
            }
        }

        if (j == 1) {
            b = true;
            finish_off_the_ship_List = new ArrayList<Rectangle>();
        }
        else {

            // Drawn from cellsPlayerRandom, so only ship cells not yet shot are queued.
            for (Rectangle rect : cellsPlayerRandom) {
                boolean contains = _shipPlayer.contains(rect.getX()+10, rect.getY()+10);
                if (contains) {
                    finish_off_the_ship_List.add(rect);
                }
            }
        }
        return b;
    }

    /**
     * Returns the last board cell containing the probe point, or null if none does.
     */
    private Rectangle FindCellContains (float x, float y) {
        Rectangle cell = null;
        for (Rectangle rect : cellsPlayer) {
            if (rect.contains(x+10, y+10)) {
                cell = rect;
            }
        }
        return cell;
    }

    /**
     * Only cells still in cellsPlayerRandom count, so a cell already shot never reads as a hit
     * again. As a side effect this sets shipPlayer, which CheckShipPlayerUbit, Ubit and
     * delete_Stack_List read afterwards. Call it first for the same cell.
     */
    private boolean FindShipPlayerContains (float x, float y) {
        int j = 0;
        for (Rectangle rect : cellsPlayerRandom) {
            if (rect.contains(x+10, y+10)) {
                for (Rectangle ship : shipListPlayer) {
                    if (ship.contains(x+10, y+10)) {
                        shipPlayer = ship;
                        j++;
                    }
                }
            }
        }
        return j > 0;
    }

    // the ship is sunk when only one of its cells is still left to shoot
    private boolean CheckShipPlayerUbit () {
        int j = 0;
        for (Rectangle rect : cellsPlayerRandom) {
            if (shipPlayer.contains(rect.getX()+10, rect.getY()+10)) {
                j++;
            }
        }
        return j == 1;
    }


    /**
     * Static, so the value is shared by every GameScene instance.
     */
    public static boolean bHit;
    public static boolean nextShot = true;

    private float x_shot, y_shot;


    /**
     * Records the miss texture and position, clears the cell's flag and drops it from the random
     * pool. While a bombing or atomic timer runs, neither nextShot nor bHit is set here.
     */
    private void Mimo (){

        textRegion = new TextureRegion(res.textureMimo);
        regions_mimo_player.add(textRegion);
        x_textureMimoPlayer = cellPlayer.getX();
        xTexturesMimoPlayer.add(x_textureMimoPlayer);
        y_textureMimoPlaer = cellPlayer.getY();
        yTexturesMimoPlayer.add(y_textureMimoPlaer);

        int j = 0;
        for (Rectangle rect : cellsPlayer) {
            if (rect.contains(x_textureMimoPlayer+10, y_textureMimoPlaer+10)){
                boolPlayer[j] = false;}
            j++;
        }

        cellsPlayerRandom .remove(cellPlayer);

        // A running torpedo also holds back nextShot, but not bHit.
        if ((!_torpedoPC_Go) && (!_timerBombingPC) && (!timeAtomic_boom)) {
            nextShot = true;
            changeOfArrow();
        }
        if ((!_timerBombingPC) && (!timeAtomic_boom)) {
            bHit = true;
        }
    }
    private void CheckEntering_the_Mine () {

        int k = 0, peremennaya = -1;

        for (Rectangle mina : mData.minesListPlayer) {
            if (mina.contains(cellPlayer.getX()+10, cellPlayer.getY()+10)) {

                if (Data._sound == 1) {
                    res.sMineExplosion.play(1f);
                }
                changeOfArrow();

                // These three lists run parallel to minesListPlayer by index, so they are cut at k
                // inside the loop. minesListPlayer itself is cut after the loop, because removing
                // from it while iterating would throw ConcurrentModificationException.
                mData.regions_mines_player.remove(k);
                mData.xTexturesMinePlayer.remove(k);
                mData.yTexturesMinePlayer.remove(k);

                _AnimMineExplosion = true;
                // While _mineExplosion is true, the caller skips its own miss animation. The
                // mine's end listener records the miss instead, and the caller then clears the
                // flag.
                _mineExplosion = true;

                x_mine_Explosion = cellPlayer.getX();
                y_mine_Explosion = cellPlayer.getY();

                Check_after_getting_mine_explosion( cellPlayer.getX() + 516 , cellPlayer.getY());

                // The listener reads cellPlayer when the animation ends, not now. cellPlayer must
                // still point at this cell until then.
                mAnimMineExplosion .setAnimation(9.0f, AnimatedFrame.AnimationMode.LOOP, 1,  new IAnimationEndListener() {

                    @Override
                    public void OnEndAnimation() {
                        _AnimMineExplosion = false;

                        textRegion = new TextureRegion(res.textureMimo);
                        regions_mimo_player.add(textRegion);
                        x_textureMimoPlayer = cellPlayer.getX();
                        xTexturesMimoPlayer.add(x_textureMimoPlayer);
                        y_textureMimoPlaer = cellPlayer.getY();
                        yTexturesMimoPlayer.add(y_textureMimoPlaer);

                        int j = 0;
                        for (Rectangle rect : cellsPlayer) {
                            if (rect.contains(x_textureMimoPlayer+10, y_textureMimoPlaer+10)){
                                boolPlayer[j] = false;
                            }
                            j++;
                        }

                        cellsPlayerRandom .remove(cellPlayer);

                        if (!_torpedoPC_Go) {
                            nextShot = true;
                        }
                        bHit = true;
                    }
                });
                peremennaya = k;
            }
            k++;
        }
        if (peremennaya != -1) {
            mData.minesListPlayer .remove(peremennaya);
        }
    }
    private void Check_after_getting_mine_explosion ( float x, float y) {
       i_shoot( x+10, y+10, false,true, false);
    }
    private void Ubit (){

        if (Data._sound == 1 && (!_timerBombingPC) && (!timeAtomic_boom)) {
            res.sUbit.play(1f);
        }

        if (mData._vibro == 1) {
            // A sink vibrates 150 ms longer than a wound: 400 ms against ms = 250.
            Gdx.input.vibrate(ms + 150);
        }
        // Counted once per Ubit call.
        j_pobedaPC ++;

        int j = 0;
        for (Rectangle rect1 : aroundListPlayer) {

            // Only surround areas that fully contain the sunk ship are cleared. Every board cell
            // inside one is flagged off and taken out of the random pool. Cells of the ship get no
            // new texture; the others get a miss texture.
            if (rect1.contains(shipPlayer)) {

                for (Rectangle rect2 : cellsPlayer) {

                    if (rect1.contains(rect2.getX() + 10, rect2.getY() + 10)) {

                        // Outside classic mode, mines in the cleared area are removed with their
                        // textures at the same index.
                        if (!mData.classic) {
                            int k = 0, peremennaya = -1;
                            for (Rectangle mina : mData.minesListPlayer) {
                                if (mina.contains(rect2.getX() + 10, rect2.getY() + 10)) {
                                    peremennaya = k;
                                }
                                k++;
                            }
                            if (peremennaya != -1) {
                                mData.regions_mines_player.remove(peremennaya);
                                mData.xTexturesMinePlayer.remove(peremennaya);
                                mData.yTexturesMinePlayer.remove(peremennaya);
                                mData.minesListPlayer.remove(peremennaya);
                            }
                        }

                        // boolPlayer is indexed in step with cellsPlayer's order.
                        boolPlayer[j] = false;

                        boolean contains = shipPlayer.contains(rect2.getX() + 10, rect2.getY() + 10);
                        if (contains) {
                            cellsPlayerRandom.remove(rect2);

                        } else {

                            textRegion = new TextureRegion(res.textureMimo);
                            regions_mimo_player.add(textRegion);
                            x_textureMimoPlayer = rect2.getX();
                            xTexturesMimoPlayer.add(x_textureMimoPlayer);
                            y_textureMimoPlaer = rect2.getY();
                            yTexturesMimoPlayer.add(y_textureMimoPlaer);

                            cellsPlayerRandom.remove(rect2);
                        }
                    }
                    j++;
                }
            }
        }

        x_ranenPlayer = cellPlayer .getX();  // для анимации ранения
        y_ranenPlayer = cellPlayer .getY();

        // The boom animation is placed one cell (43) left and down of the hit cell. A hit at
        // (100,200) draws from (57,157).
        x_animBoomPC = x_ranenPlayer - 43;
        y_animBoomPC = y_ranenPlayer - 43;

        // During a bombing or atomic timer the animation and sound are skipped and the wound
        // texture is added at once. Otherwise it is added when the animation ends.
        if (!_timerBombingPC && (!timeAtomic_boom)) {
            _StartAnimBoomPC = true;
            // The end listener reads x_ranenPlayer and y_ranenPlayer when it fires. A later hit
            // that overwrites them before then moves this texture.
            mAnimBoomPC.setAnimation(9.0f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                @Override
                public void OnEndAnimation() {
                    _StartAnimBoomPC = false;

                    textRegion = new TextureRegion(res.textureRanen);
                    regions_ranen_player.add(textRegion);
                    xTexturesRanenPlayer.add(x_ranenPlayer);
                    yTexturesRanenPlayer.add(y_ranenPlayer);
                }
            });
        }
        else {
            textRegion = new TextureRegion(res.textureRanen);
            regions_ranen_player.add(textRegion);
            xTexturesRanenPlayer.add(x_ranenPlayer);
            yTexturesRanenPlayer.add(y_ranenPlayer);
        }

        int k = 0;
        for (Rectangle rect : cellsPlayer) {
            if (rect.contains(x_ranenPlayer, y_ranenPlayer)){
                boolPlayer[k] = false;}
            k++;
        }
    }



    private void Ranen (){

        if (mData._vibro == 1) {
            Gdx.input.vibrate(ms);
        }

        x_ranenPlayer = cellPlayer .getX();  // для анимации ранения
        y_ranenPlayer = cellPlayer .getY();

        x_animBoomPC = x_ranenPlayer - 43;
        y_animBoomPC = y_ranenPlayer - 43;

        if (!_timerBombingPC && (!timeAtomic_boom)) {
            _StartAnimBoomPC = true;
            mAnimBoomPC.setAnimation(9.0f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                @Override
                public void OnEndAnimation() {
                    _StartAnimBoomPC = false;

                    textRegion = new TextureRegion(res.textureRanen);
                    regions_ranen_player.add(textRegion);
                    xTexturesRanenPlayer.add(x_ranenPlayer);
                    yTexturesRanenPlayer.add(y_ranenPlayer);
                }
            });
        }
        else {
            textRegion = new TextureRegion(res.textureRanen);
            regions_ranen_player.add(textRegion);
            xTexturesRanenPlayer.add(x_ranenPlayer);
            yTexturesRanenPlayer.add(y_ranenPlayer);
        }

        int j = 0;
        for (Rectangle rect : cellsPlayer) {
            if (rect.contains(x_ranenPlayer, y_ranenPlayer)){
                boolPlayer[j] = false;}
            j++;
        }

        if (Data._sound == 1 && (!_timerBombingPC) && (!timeAtomic_boom)) {
            res.sRanen.play(1f);
        }

        // Removed last, after the sink check has already run on the full pool.
        cellsPlayerRandom .remove(cellPlayer);
    }

    /**
     * nextInt needs a positive bound, so this throws once cellsPlayerRandom is empty.
     */
    public void xyRandom () {

        Random r = new Random();
        int i = r.nextInt(cellsPlayerRandom.size());
        cellPlayerRandom = cellsPlayerRandom.get(i);
        x_shot = cellPlayerRandom.getX();
        y_shot = cellPlayerRandom.getY();
    }


    private ArrayList<Rectangle> List_4_Cells;
    private ArrayList<Rectangle> List_2_Cells_3Shot;

    /**
     * Candidates are tried in the order up, right, down, left, one cell (43) away. A neighbour is
     * kept only if it is still in cellsPlayerRandom, so cells off the board or already shot never
     * enter the list. For a cell at (86,129) the up neighbour is (86,172).
     */
    private void create_4_cells() {

        // A separate copy, so later changes to cellPlayer do not move it.
        cellPlayer_zapomnil = new Rectangle(cellPlayer.getX(), cellPlayer.getY(),43,43);

        List_4_Cells = new ArrayList<Rectangle>();

        _cellPl = new Rectangle(cellPlayer.getX(), cellPlayer.getY()+43, 43,43);
        for (Rectangle rect : cellsPlayerRandom) {
            boolean contains = rect.contains(_cellPl.getX()+10, _cellPl.getY()+10);
            if(contains ) {
                List_4_Cells.add (_cellPl);
            }
        }
        _cellPl = new Rectangle(cellPlayer.getX()+43, cellPlayer.getY(),43,43);
        for (Rectangle rect : cellsPlayerRandom) {
            boolean contains = rect.contains(_cellPl.getX()+10, _cellPl.getY()+10);
            if(contains) {
                List_4_Cells.add (_cellPl);
            }
        }

        _cellPl = new Rectangle(cellPlayer.getX(), cellPlayer.getY()-43,43,43);
        for (Rectangle rect : cellsPlayerRandom) {
            boolean contains = rect.contains(_cellPl.getX()+10, _cellPl.getY()+10);
            if(contains) {
                List_4_Cells.add (_cellPl);
            }
        }

        _cellPl = new Rectangle(cellPlayer.getX()-43, cellPlayer.getY(),43,43);
        for (Rectangle rect : cellsPlayerRandom) {
            boolean contains = rect.contains(_cellPl.getX()+10, _cellPl.getY()+10);
            if(contains ) {
                List_4_Cells.add (_cellPl);
            }
        }
    }



}
