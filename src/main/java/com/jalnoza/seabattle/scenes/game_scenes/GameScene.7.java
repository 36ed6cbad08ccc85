package com.jalnoza.seabattle.scenes.game_scenes;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.AnimatedFrame;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_bomber_PC;
import com.jalnoza.seabattle.objects.game_play_objs.Bomber;
import com.jalnoza.seabattle.objects.game_play_objs.BomberPC;

import java.util.ArrayList;

public class GameScene extends Scene implements InputProcessor
{
    private float x_bombing_1, y_bombing_1, x_bombing_2, y_bombing_2, x_bombing_3, y_bombing_3, x_bombing_4, y_bombing_4,x_bombing_5, y_bombing_5;
    private boolean start_bombing_1 = false, start_bombing_2 = false, start_bombing_3 = false, start_bombing_4 = false, start_bombing_5 = false, _timerBombing = false;
    private boolean once_bombing_1 = true, once_bombing_2 = true, once_bombing_3 = true, once_bombing_4 = true, once_bombing_5 = true , once_roaring = true;
    private AnimatedFrame mAnimBombing_1,mAnimBombing_2,mAnimBombing_3,mAnimBombing_4,mAnimBombing_5;
    public static boolean _shotPC;

    private static AnimatedFrame mAnimRadar;
    private static boolean start_anim_radar;
    private static float x_anim_radar, y_anim_radar;

    public static boolean nextShot = true;

    public static boolean bHit;

    private static ArrayList <Rectangle> shipList;
    private static ArrayList<Rectangle> cells;

    private static ArrayList <Float> xTexturesMimo;
    private static ArrayList <Float> yTexturesMimo;

    private static ArrayList <Float> xTexturesRanen;
    private static ArrayList <Float> yTexturesRanen;

    boolean ShotPlane = false;

    private Data mData;
    private Resources res;
    private Atomic_bomber_PC atomic_bomber_pc;
    private BomberPC bomber_pc;

    private ArrayList<Rectangle> AirDefensePlayer_List;
    private ArrayList<Float> list_of_entrenched_positions;
    private ArrayList<Float> yPositionsAirDefensePC_Start;
    private ArrayList<Float> yPositionsPlanePC;
    private ArrayList<Float> yPositionsPlanePC_Start;

    private boolean i_shoot = true;

    // _______________________________________________

    public static void PlaneGo(){
        // Blocks the next shot until the plane's flight is finished.
        _planeGo = true;
        nextShot = false;
    }

    private void buy_PC() {
        yPositionsPlanePC = new ArrayList<Float>();
        // An atomic bomber happens on roughly one purchase in three and costs 110 (200 - 90), so
        // it is only tried when at least 110 is available.
        if((int)(Math.random()*3) == 1 && mData.scorePC >= 110 && mData.a_bomb_on){
            atomic_bomber_pc.numAtomiBomber++;
            mData.scorePC -= 200-90;
            mData.setScorePC(mData.scorePC);
        }

        // The tiers are checked from richest down. Inside each tier every single purchase
        // re-checks the score, because earlier purchases in the same set lower it.
        if (mData.scorePC >= 65) {   // набор самый продвинутый
            for (int i = 0; i < 2; i++) {
                if(mData.scorePC >= 10)
                    buy_PlanePC();

                if(mData.scorePC >= 10)
                    buy_BomberPC();
            }
            for (int i = 0; i < 3; i++) {
                if(mData.scorePC>=8)
                    buy_AirDefensePC();
            }
        }
        else
            if (mData.scorePC >= 40) { // набор продвинутый
                // Each case is a different mix of units at about the same total cost.
                switch ((int)(Math.random()*3)) { // выбираем любой набор
                    case 0:

                        for (int i = 0; i < 2; i++) {
                            if(mData.scorePC >= 10)
                                buy_PlanePC();
                            if(mData.scorePC >= 10)
                                buy_BomberPC();
                        }
                        break;
                    case 1:
                        int plus = (int)(Math.random()*2); // вероятность 50 на 50: либо два самолета и бомбер, либо два бомбера и самолет

                        if(plus == 0) {
                            for (int i = 0; i < 2; i++) {
                                if(mData.scorePC >= 10)
                                    buy_PlanePC();
                            }
                            if(mData.scorePC >= 10)
                                buy_BomberPC();
                        } else {
                            for (int i = 0; i < 2; i++) {
                                if(mData.scorePC >= 10)
                                    buy_BomberPC();
                            }
                            if(mData.scorePC >= 10)
                                buy_PlanePC();
                        }

                        if(mData.scorePC >= 8)
                            buy_AirDefensePC();
                        break;
                    case 2:
                        if(mData.scorePC >= 10)
                            buy_PlanePC();
                        if(mData.scorePC >= 10)
                            buy_BomberPC();
                        for (int i = 0; i < 2; i++) {
                            if(mData.scorePC >= 8)
                                buy_AirDefensePC();
                        }

                        break;
                }
            }
            else
                if (mData.scorePC >= 30) // набор средний
                {
                    switch ((int)(Math.random()*3)) { // выбираем любой набор
                        case 0:
                            if(mData.scorePC >= 10)
                                buy_PlanePC();
                            if(mData.scorePC >= 10)
                                buy_BomberPC();
                            if(mData.scorePC >= 8)
                                buy_AirDefensePC();
                            break;
                        case 1:
                            for (int i = 0; i < 2; i++) {
                                if(mData.scorePC >= 10)
                                    buy_PlanePC();
                            }
                            if(mData.scorePC >= 10)
                                buy_BomberPC();
                            break;
                        case 2:
                            for (int i = 0; i < 2; i++) {
                                if(mData.scorePC >= 10)
                                    buy_BomberPC();
                            }
                            if(mData.scorePC >= 10)
                                buy_PlanePC();
                            break;
                    }
                }

                else
                    if (mData.scorePC >= 20)  // набор одним из трех наборов
                    {
                        switch ((int)(Math.random()*3)) { // выбираем любой набор

                            case 0:
                                if(mData.scorePC >= 10)
                                    buy_BomberPC();
                                if(mData.scorePC >= 8)
                                    buy_AirDefensePC();
                                break;
                            case 1:
                                for (int i = 0; i < 2; i++) {
                                    if(mData.scorePC >= 10)
                                        buy_PlanePC();
                                }

                                break;
                            case 2:
                                for (int i = 0; i < 2; i++) {
                                    if(mData.scorePC >= 10)
                                        buy_BomberPC();
                                }
                                break;
                        }
                    }

    }

    /**
     * When a unit type is switched off, the buy methods return without charging. The rest of the
     * set is still bought with the money left.
     */
    private void buy_BomberPC() {
        if (!mData.bomber_on)
            return;
        mData.scorePC -= 10;
        mData.setScorePC(mData.scorePC);
        bomber_pc.number_bomber++;
    }

    private void buy_PlanePC() {
        if (!mData.plane_on)
            return;

        // The chosen row is removed from the start list, so two computer planes never share a row.
        int rand = (int) (Math.random() * yPositionsPlanePC_Start.size());
        yPositionsPlanePC.add(yPositionsPlanePC_Start.get(rand));
        yPositionsPlanePC_Start.remove(rand);
        mData.scorePC -= 10;
        mData.setScorePC(mData.scorePC);
    }

    private void buy_AirDefensePC() {
        if (!mData.air_def_on)
            return;
        int rand = (int)(Math.random()*yPositionsAirDefensePC_Start.size());
        // The computer's strips start at x 440 and are 400 wide, while the player's start at 0 and
        // are 520 wide.
        Rectangle rec = new Rectangle(440, yPositionsAirDefensePC_Start.get(rand), 400, 86);
        boolean ok = true;
        for(Rectangle rec2:mData.AirDefPC_List) {
            // A defence strip is 86 high, so it covers two 43-pixel rows. A new strip at the same
            // y, or one row above or below an existing one, would overlap it and is rejected.
            if(rec.getY() == rec2.getY() || rec.getY() == rec2.getY()-43 || rec.getY() == rec2.getY()+43)
                ok = false;
        }
        if(ok) {
            mData.AirDefPC_List.add(rec);
            // Records the strip's own y and the y one row either side, matching the positions the
            // overlap test above rules out.
            list_of_entrenched_positions.add(yPositionsAirDefensePC_Start.get(rand));
            list_of_entrenched_positions.add(yPositionsAirDefensePC_Start.get(rand) + 43);
            list_of_entrenched_positions.add(yPositionsAirDefensePC_Start.get(rand) - 43);

            yPositionsAirDefensePC_Start.remove(rand);
            mData.scorePC -= 8;
            mData.setScorePC(mData.scorePC);
        }
        else
            buy_AirDefensePC();
    }

    private void Filling_yPositionsPlanePC() {
        yPositionsPlanePC_Start = new ArrayList<Float>();
        float y = 29;
        for (int i = 0; i < 10; i++) {
            yPositionsPlanePC_Start.add(y);
            y += 43;
        }
    }

    private void Filling_yPositionsAirDefensePC() {
        mData.AirDefPC_List = new ArrayList<Rectangle>();
        list_of_entrenched_positions = new ArrayList<Float>();
        yPositionsAirDefensePC_Start = new ArrayList<Float>();
        float y = 29f;
        // Nine start positions, from 29 to 373, one fewer than the ten plane rows. A strip at 373
        // ends at 373 + 86 = 459, the same edge as the tenth plane row (29 + 10 * 43).
        for (int i = 0; i < 9; i++) {
            yPositionsAirDefensePC_Start.add(y);
            y += 43;
        }
    }

    public void Filling_AirDefensePlayer_List()
    {
        AirDefensePlayer_List = new ArrayList<Rectangle>();
        for (Float y: mData.yLineOfDefenseList) {
            Rectangle rec = new Rectangle(0, y, 520, 86);
            AirDefensePlayer_List.add(rec);
        }
    }
    //------------------------------------------------

    public static void RandomBombing(Rectangle aim) {

        // Builds exactly five target cells for the bomber in the static ShotList. Cells not yet
        // hit or missed are preferred over cells already marked.
        ArrayList <Rectangle> possibleRectangles = new ArrayList<Rectangle>();
        ShotList = new ArrayList<Rectangle>();

        for (Rectangle rec : cells) {
            // Adding 10 tests a point inside the cell rather than its corner, so a cell sitting on
            // the aim's edge is not wrongly counted in.
            if (aim.contains(rec.getX() + 10, rec.getY() + 10)) {
                boolean ok = true;

                for (int i = 0; i < xTexturesMimo.size(); i++) {
                    if(xTexturesMimo.get(i) == rec.getX() && yTexturesMimo.get(i) == rec.getY())
                        ok =false;
                }

                for (int i = 0; i < xTexturesRanen.size(); i++) {
                    if(xTexturesRanen.get(i) == rec.getX() && yTexturesRanen.get(i) == rec.getY())
                        ok =false;
                }

                if(ok)
                possibleRectangles.add(rec);
            }
        }

        if(possibleRectangles.size() == 5)
            for(Rectangle rec : possibleRectangles)
            {
                ShotList.add(rec);
            }

        // если доступных ячеек меньше 5, добавляем уже пробитые ячейки из области
        if(possibleRectangles.size() < 5){
            ArrayList <Rectangle> variables = new ArrayList<Rectangle>();

            for (Rectangle rec : cells) {
                if (aim.contains(rec.getX() + 10, rec.getY() + 10)) {
                    boolean ok = false;

                    for (int i = 0; i < xTexturesMimo.size(); i++) {
                        if(xTexturesMimo.get(i) == rec.getX() && yTexturesMimo.get(i) == rec.getY())
                            ok =true;
                    }

                    for (int i = 0; i < xTexturesRanen.size(); i++) {
                        if(xTexturesRanen.get(i) == rec.getX() && yTexturesRanen.get(i) == rec.getY())
                            ok =true;
                    }

                    if(ok)
                        variables.add(rec);
                }
            }

            // дополняем до пяти
            int count = 5-possibleRectangles.size();
            for (int i = 0; i < count; i++) {
                // Each padding cell is removed once chosen, so the same cell is not bombed twice.
                int x = (int)(Math.random()*variables.size());
                possibleRectangles.add(variables.get(x));
                variables.remove(x);
            }

            for(Rectangle rec : possibleRectangles)
            {
                ShotList.add(rec);
            }
        }

        // когда доступных ячеек больше, чем нужно, выбираем пять случайных
        if(possibleRectangles.size()>5){
            for (int i = 0; i < 5; i++)
            {
                int x = (int)(Math.random()*possibleRectangles.size());
                ShotList.add(possibleRectangles.get(x));
                possibleRectangles.remove(x);
            }
        }

        // The flag is only raised after ShotList is fully built, because the animations index
        // ShotList from 0 to 4.
        _StartAnimBombing  = true;
    }



    private void StartAnimBombing_1(){
        // The explosion is drawn one cell (43) left of and below the target cell.
        x_bombing_1 = ShotList.get(0).getX()- 43;
        y_bombing_1 = ShotList.get(0).getY()- 43;
        start_bombing_1 = true;
        if(Data._sound==1)
            res.sBombing_1.play();
        mAnimBombing_1.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            public void OnEndAnimation() {
                start_bombing_1 = false;
                // The hit is registered only when the explosion animation ends, not when it
                // starts.
                Check_Bombing(ShotList.get(0).getX(),ShotList.get(0).getY());
            }
        });
    }
    private void StartAnimBombing_2(){
        x_bombing_2 = ShotList.get(1).getX()- 43;
        y_bombing_2 = ShotList.get(1).getY()- 43;
        start_bombing_2 = true;
        if(Data._sound==1)
            res.sBombing_2.play();
        mAnimBombing_2.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            public void OnEndAnimation() {
                start_bombing_2 = false;
                Check_Bombing(ShotList.get(1).getX(),ShotList.get(1).getY());
            }
        });
    }
    private void StartAnimBombing_3(){
        x_bombing_3 = ShotList.get(2).getX()- 43;
        y_bombing_3 = ShotList.get(2).getY()- 43;
        start_bombing_3 = true;
        if(Data._sound==1)
            res.sBombing_3.play();
        mAnimBombing_3.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            public void OnEndAnimation() {
                start_bombing_3 = false;
                Check_Bombing(ShotList.get(2).getX(),ShotList.get(2).getY());
            }
        });
    }
    private void StartAnimBombing_4(){
        x_bombing_4 = ShotList.get(3).getX()- 43;
        y_bombing_4 = ShotList.get(3).getY()- 43;
        start_bombing_4 = true;
        if(Data._sound==1)
            res.sBombing_4.play();
        mAnimBombing_4.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            public void OnEndAnimation() {
                start_bombing_4 = false;
                Check_Bombing(ShotList.get(3).getX(),ShotList.get(3).getY());
            }
        });
    }
    private void StartAnimBombing_5(){
        x_bombing_5 = ShotList.get(4).getX()- 43;
        y_bombing_5 = ShotList.get(4).getY()- 43;
        start_bombing_5 = true;
        if(Data._sound==1)
            res.sBombing_5.play();

        mAnimBombing_5.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            // Only the fifth animation resets the per-bomb flags and decides whose turn follows.
            public void OnEndAnimation() {
                once_bombing_1 = true;
                once_bombing_2 = true;
                once_bombing_3 = true;
                once_bombing_4 = true;
                once_bombing_5 = true;
                once_roaring = true;
                Bomber.one = true;
                start_bombing_5 = false;
                _timerBombing = false;
                // Its own cell must be checked before _bombing_ok is read, so a hit by the fifth
                // bomb also counts.
                Check_Bombing(ShotList.get(4).getX(),ShotList.get(4).getY());
                // Any hit among the five keeps the turn; otherwise the computer shoots next and
                // the turn arrow flips.
                if(_bombing_ok){ // если попали, ходим заново, иначе ход переходит к ПК
                    nextShot = true;
                }
                else{
                    _shotPC = true;
                    nextShot = false;
                    changeOfArrow();
                }
                i_shoot = true;
                // Cleared so that the next bombing run starts with no hit recorded.
                _bombing_ok = false;
            }
        });
    }

    private void Check_Bombing(float x,float y)
    {

        // The offset of 10 puts the shot point inside the cell, as in RandomBombing.
        i_shoot(x+10, y+10,false,false,true);

    }
    //_________________________________________

    public static void startRadar(Rectangle aim)
    {
        // RadarList is static and shared between scans, so it is emptied before each one.
        RadarList.clear();
        for (Rectangle rec: cells) {
            if(aim.contains(rec.getX()+10,rec.getY()+10))
                for (Rectangle rec2: shipList) {
                    // Only cells in the aim that lie on a ship are collected.
                    if(rec2.contains(rec.getX()+10,rec.getY()+10))
                        RadarList.add(rec);
                }

        }
        startAnimRadar(aim.getX(), aim.getY());
    }

    private static void startAnimRadar(float _x, float _y)
    {
        if(Data._sound==1)
            Resources.sRadar.play();
        x_anim_radar = _x;
        y_anim_radar = _y;
        mAnimRadar.setAnimation(14, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            public void OnEndAnimation() {
                start_anim_radar = false;
                _timer_radar = true;
            }
        });
        // The flag is set after setAnimation. The end listener clears it and starts the radar
        // timer.
        start_anim_radar = true;

    }

    //_______________________________________
    private static ArrayList<Rectangle> ShotList = new ArrayList<Rectangle>();
    private static boolean _StartAnimBombing = false;
    private static ArrayList<Rectangle> RadarList = new ArrayList<Rectangle>();
    private static boolean _timer_radar = false;
    private static boolean _planeGo = false;
    //____________________________________________
    private static boolean I_shoot = true;
    private static boolean PC_shoot = false;

    public static void changeOfArrow()
    {
        // The turn is toggled only when exactly one side holds it. If both flags are equal,
        // nothing changes.
        if(I_shoot && !PC_shoot){
            I_shoot = false;
            PC_shoot = true;
        } else if(!I_shoot && PC_shoot){
            I_shoot = true;
            PC_shoot = false;
        }
    }
    private boolean _planePC_Go = false;

    private void start_PlanePC() {
        _planePC_Go = true;
        ShotPlane = true;
        nextShot = false;
        // The computer's plane attack blocks further shots while it flies, like the player's
        // PlaneGo.
        bHit = true;
        if(Data._sound == 1)
            res.sPlaneGo.play();
    }
    private boolean _bombing_ok = false;

    private void start_atomic_bomber_PC() {
        atomic_bomber_pc.go(findTheAtomicAreaPc());
    }

}
