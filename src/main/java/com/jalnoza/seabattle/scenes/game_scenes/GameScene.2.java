package com.jalnoza.seabattle.scenes.game_scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Number;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_bomber_PC;
import com.jalnoza.seabattle.objects.game_play_objs.BomberPC;
import com.jalnoza.seabattle.objects.game_play_objs.BonusPanel;
import com.jalnoza.seabattle.objects.game_play_objs.Pricel;

import java.util.ArrayList;

public class GameScene extends Scene implements InputProcessor {
    private static ArrayList<Rectangle> cells;
    private static ArrayList<Rectangle> shipList;
    public static boolean nextShot = true;
    public static boolean bHit;
    public static boolean _shotPC;
    private static boolean _StartAnimBombing = false;
    private static boolean _timer_radar = false;
    public static boolean _StartAnimBombingPC = false;
    private static boolean _finger_touch;
    public static boolean
            _pricel,
            isArea;
    private static boolean _planeGo;
    private MyGdxGame mg;
    private Data mData;
    private Resources res;
    private Pricel pricel;
    private Atomic_bomber_PC atomic_bomber_pc;
    private BonusPanel bonus_panel;
    private float
            x_shot,
            y_shot,
            x_finger,
            y_finger,
            timerPobeda;
    private ArrayList<Rectangle>
            shipListPlayer,
            AirDefensePlayer_List,
            List_2_Cells_3Shot,
            List_4_Cells;
    ArrayList<Rectangle> List_Cells;
    Rectangle _cellPl;
    Rectangle torpedo,
            torpedoPC;
    private ArrayList<Float> yPositionsPlanePC;
    float yTorpedo,
            yTorpedoPC;
    private Number
            mNumperPlane,
            mNumperAirDef;
    int
            AI;
    private BomberPC bomber_pc;
    private boolean
            _timerBombing = false,
            _timerBombingPC = false;                       //to start the bombers' strikes
    private float
            TimeBombing = 0f,                           //counter to start strikes from the player's bombers panel
            TimeBombingPC = 0;
    private boolean
            once_bombing_1 = true,                           //launch falling bombs from the player's panel at different intervals
            once_bombing_2 = true,
            once_bombing_3 = true,
            once_bombing_4 = true,
            once_bombing_5 = true;
    private float
            TimeRadar = 0f;

    private boolean once_roaring = true,
            once_bombing_pc_1 = true,                           //launch falling bombs from the panel of bombers machines IP at different intervals
            once_bombing_pc_2 = true,
            once_bombing_pc_3 = true,
            once_bombing_pc_4 = true,
            once_bombing_pc_5 = true;
    private float
            timeCounter = 0f;                               //time counter
    private boolean
            isTime = false,               //counter trigger
            _timer = false,
            _timerPC = false;
    boolean
            Shot_1 = true,
            Shot_2 = false,
            Shot_3 = false,
            Shot_4 = false;
    private float
            timerCrash = 0f,
            timerCrashPC = 0f;       //plane crash time
    boolean ShotPlane = false;                              //enable attacks
    int
            j_pobeda = 0,                                   //determine the number of kills (player)
            j_pobedaPC = 0;                               //determine the number of kills (CP)
    float
            xFlight = -135,                                     //speed and flight path of the aircraft
            xTorpedo = 450;                                     //x position of the torpedo
    boolean
            _createTorpedo = true,                                  //creating a torpedo
            _torpedoGo = false;                                  //trajectory and flight path
    int
            shot_number = 0,                                //number of shots on the CP
            shot_numberStart = 0;
    private boolean _planePC_Go = false;
    float
            xFlightPC = 1050,                                    //position and speed of attack aircraft
            xTorpedoPC = 450;                                 //x position of the computer's torpedo
    boolean
            _torpedoPC_Go = false,                                  //computer's torpedo is moving
            _createTorpedoPC = true;                                  //computer's torpedo is to be created
    private boolean
            _plane_crash = false,
            _plane_crash_pc = false,
            _timerPobeda = false,                           //delay before the end-of-game scene
            _addCoins = true;  //credit coins
    boolean
            _win = false,
            _gameOv = false;
    private ArrayList<Rectangle> StackCells = new ArrayList<>();
    private boolean i_shoot = true;
    private ArrayList<Rectangle> killed_ships_List = new ArrayList<>(); //broken deck

    @Override
    public void update(float delta) {
        // Mirrored before the isArea return, so the air-defence count stays current even on frames
        // where the rest of the update is skipped.
        if (!mData.classic)
            mData.numberAirDef = AirDefensePlayer_List.size();
        if (isArea) return;
        if (!mData.classic) {
            mNumperPlane.setNumber(mData.yFlightPathList.size(), 345, 560, 0.4f, Number.AnchorMode.RIGHT);
            mNumperAirDef.setNumber(AirDefensePlayer_List.size(), 145, 560, 0.4f, Number.AnchorMode.RIGHT);
        }
        if (_finger_touch && !mData.classic && nextShot && !_planeGo) bonus_panel.touchMoved(x_finger, y_finger);

        // While the bonus panel is open nothing below runs, so every timer here stops counting
        // until the panel closes.
        if (bonus_panel.panel_active) return;

        // The start flag lasts one frame and is turned into a running timer; the counter drops
        // back to zero whenever that timer is off.
        if (_StartAnimBombing) {
            _StartAnimBombing = false;
            _timerBombing = true;
        }
        if (_timerBombing)
            TimeBombing += delta;
        else TimeBombing = 0f;

        if (_StartAnimBombingPC) {
            _StartAnimBombingPC = false;
            _timerBombingPC = true;
        }
        if (_timerBombingPC)
            TimeBombingPC += delta;
        else TimeBombingPC = 0f;

        // After 1.5 s of radar the turn passes to the computer.
        if (_timer_radar)
            TimeRadar += delta;
        if (_timer_radar && TimeRadar >= 1.5) {
            _timer_radar = false;
            TimeRadar = 0f;
            _shotPC = true;
            nextShot = false;
            changeOfArrow();
        }


        // One once_roaring flag serves both panels, so whichever bombing reaches here first plays
        // the sound and the other does not while the flag stays false.
        if (_timerBombing && once_roaring && Data._sound == 1) {
            once_roaring = false;
            res.sRoaring.play();
        }
        // Five bombs fall 0.15 s apart (1.5, 1.65, 1.8, 1.95, 2.1 s), and each once_ flag lets its
        // bomb start only once per run.
        if (_timerBombing && TimeBombing > 1.5 && once_bombing_1) {
            once_bombing_1 = false;
            StartAnimBombing_1();
        }
        if (_timerBombing && TimeBombing > 1.65 && once_bombing_2) {
            once_bombing_2 = false;
            StartAnimBombing_2();
        }
        if (_timerBombing && TimeBombing > 1.8 && once_bombing_3) {
            once_bombing_3 = false;
            StartAnimBombing_3();
        }
        if (_timerBombing && TimeBombing > 1.95 && once_bombing_4) {
            once_bombing_4 = false;
            StartAnimBombing_4();
        }

        if (_timerBombing && TimeBombing > 2.1 && once_bombing_5) {
            once_bombing_5 = false;
            StartAnimBombing_5();
        }

        /// on the panel of computer machines
        if (_timerBombingPC && once_roaring && Data._sound == 1) {
            once_roaring = false;
            res.sRoaring.play();
        }
        if (_timerBombingPC && TimeBombingPC > 1.5 && once_bombing_pc_1) {
            once_bombing_pc_1 = false;
            StartAnimBombing_PC_1();
        }
        if (_timerBombingPC && TimeBombingPC > 1.65 && once_bombing_pc_2) {
            once_bombing_pc_2 = false;
            StartAnimBombing_PC_2();
        }
        if (_timerBombingPC && TimeBombingPC > 1.8 && once_bombing_pc_3) {
            once_bombing_pc_3 = false;
            StartAnimBombing_PC_3();
        }
        if (_timerBombingPC && TimeBombingPC > 1.95 && once_bombing_pc_4) {
            once_bombing_pc_4 = false;
            StartAnimBombing_PC_4();
        }

        if (_timerBombingPC && TimeBombingPC > 2.1 && once_bombing_pc_5) {
            once_bombing_pc_5 = false;
            StartAnimBombing_PC_5();
        }

        // This block runs on every frame until the scene changes; _addCoins keeps the rewards to a
        // single credit.
        if (j_pobeda == 10) {
            _timerPobeda = true;
            nextShot = false;
            bHit = true;
            if (_addCoins) {

                _addCoins = false;
                if (Data._sound == 1) res.sWin.play();
                if (mData.classic) {
                    // A counter goes up only while the new value stays below 100, so it stops at
                    // 99.
                    if (mData.wins_android_classic + 1 < 100)
                        mData.wins_android_classic++;
                } else if (mData.wins_android_advanced + 1 < 100)
                    mData.wins_android_advanced++;
                // Both counters are checked after every win, whatever mode was played.
                if (mData.wins_android_classic >= 10) mg.gameServicesResolver.unlockAchievement("CgkIrpmT180LEAIQAQ");
                if(mData.wins_android_advanced >= 10) mg.gameServicesResolver.unlockAchievement("CgkIrpmT180LEAIQAg");
                mData.save_for_achievements();
                mData.battles++;
                mData.setBattles(mData.battles);
                mData.i_win++;
                mData.setI_win(mData.i_win);

                // Player/computer gains are +70/+40 for AI 1, +80/+50 for AI 2 and +100/+60 for AI
                // 3. A loss below gives the same amounts the other way round.
                if (!mData.classic) {
                    if (AI == 1) {
                        mData.score = mData.score + 80 - 10;
                        mData.setScore(mData.score);
                        mData.scorePC = mData.scorePC + 50 - 10;
                        mData.setScorePC(mData.scorePC);
                    }

                    if (AI == 2) {
                        mData.score = mData.score + 80;
                        mData.setScore(mData.score);
                        mData.scorePC = mData.scorePC + 50;
                        mData.setScorePC(mData.scorePC);
                    }

                    if (AI == 3) {
                        mData.score = mData.score + 80 + 20;
                        mData.setScore(mData.score);
                        mData.scorePC = mData.scorePC + 50 + 10;
                        mData.setScorePC(mData.scorePC);
                    }

                }

            }
        }

        if (j_pobedaPC == 10) {
            _timerPobeda = true;
            nextShot = false;
            bHit = true;
            if (_addCoins) {
                if (Data._sound == 1) res.sLose.play();
                // A new list holding every entry of shipList, which marks all of them as
                // destroyed.
                killed_ships_List = new ArrayList<>();
                for (Rectangle r : shipList)
                    killed_ships_List.add(r);
                mData.battles++;
                mData.setBattles(mData.battles);
                mData.winPC++;
                mData.setWinPC(mData.winPC);
                _addCoins = false;

                if (!mData.classic) {
                    if (AI == 1) {
                        mData.scorePC = mData.scorePC + 80 - 10;
                        mData.setScorePC(mData.scorePC);
                        mData.score = mData.score + 50 - 10;
                        mData.setScore(mData.score);
                    }

                    if (AI == 2) {
                        mData.scorePC = mData.scorePC + 80;
                        mData.setScorePC(mData.scorePC);
                        mData.score = mData.score + 50;
                        mData.setScore(mData.score);
                    }

                    if (AI == 3) {
                        mData.scorePC = mData.scorePC + 80 + 20;
                        mData.setScorePC(mData.scorePC);
                        mData.score = mData.score + 50 + 10;
                        mData.setScore(mData.score);
                    }
                }

            }
        }

        // timerPobeda is not reset here. The win scene opens after 2 s and the game-over scene
        // after 5 s.
        if (_timerPobeda) timerPobeda += delta;

        if (_timerPobeda && timerPobeda > 2 && j_pobeda == 10) {
            _timerPobeda = false;
            _win = true;
            showFullScreenAd();
            mg.setStartLeaf(MyGdxGame.SceneName.WinnerScene, 0);
        }

        if (_timerPobeda && timerPobeda > 5 && j_pobedaPC == 10) {
            _timerPobeda = false;
            _gameOv = true;
            showFullScreenAd();
            mg.setStartLeaf(MyGdxGame.SceneName.GameOverScene, 0);
        }

        // This runs before the torpedo launch below, so the y value just removed is gone before
        // the next flight reads entry 0.
        if (xFlight > 1124 && _planeGo && !_plane_crash) {
            _planeGo = false;
            xFlight = -135;
            mData.yFlightPathList.remove(0);
            _createTorpedo = true;
        }
        // This reads entry 0 of yFlightPathList, so the list must not be empty while a flight is
        // under way.
        if (xFlight > 450 && _createTorpedo && !_plane_crash) {
            _createTorpedo = false;
            _torpedoGo = true;
            yTorpedo = mData.yFlightPathList.get(0);
            torpedo = new Rectangle(450, yTorpedo, 55, 43);
        }
        if (_torpedoGo) Verify_the_location_Torpedo(torpedo);

        // The torpedo has left the right edge of the 1024-wide field, so the turn passes to the
        // computer.
        if (xTorpedo > 1024 && _torpedoGo && !_plane_crash) {
            _torpedoGo = false;
            xTorpedo = 450;
            _shotPC = true;
            changeOfArrow();
            i_shoot = true;
        }

        // _shotPC is a one-frame trigger. It clears bHit and starts the 1.5 s delay from zero
        // before the computer fires.
        if (_shotPC) {
            _shotPC = false;
            bHit = false;
            isTime = true;
            timeCounter = 0f;
        }

        if (_timer) timerCrash += delta;

        // The turn goes to the computer 5.5 s after the player's plane is shot down.
        if (_timer && timerCrash > 5.5) {
            _timer = false;
            timerCrash = 0;
            _plane_crash = false;
            _shotPC = true;
            changeOfArrow();
        }

        // The computer's plane flies right to left and is done once it passes x = -129, which uses
        // up its y entry.
        if (xFlightPC < -129 && _planePC_Go && !_plane_crash_pc) {
            _planePC_Go = false;
            xFlightPC = 1050;
            yPositionsPlanePC.remove(0);
            _createTorpedoPC = true;
        }
        // The plane triggers the launch below x = 500, but the torpedo starts at 550. This needs
        // yPositionsPlanePC to be non-empty.
        if (xFlightPC < 500 && _createTorpedoPC && !_plane_crash_pc) {
            _createTorpedoPC = false;
            _torpedoPC_Go = true;
            xTorpedoPC = 550;
            yTorpedoPC = yPositionsPlanePC.get(0);
            torpedoPC = new Rectangle(xTorpedoPC, yTorpedoPC, 55, 43);
        }

        if (_torpedoPC_Go) Verify_the_location_TorpedoPC(torpedoPC);

        // Below -55 (its own width) the torpedo is fully off the left edge, so the shot states are
        // reset and the player gets the turn.
        if (xTorpedoPC < -55 && _torpedoPC_Go) {
            _torpedoPC_Go = false;
            ShotPlane = false;
            Shot_1 = true;
            Shot_2 = false;
            Shot_3 = false;
            Shot_4 = false;
            nextShot = true;
            changeOfArrow();
        }

        if (_timerPC) timerCrashPC += delta;

        // Same reset as the torpedo exit, and bHit is also set so the computer does not fire
        // again.
        if (_timerPC && timerCrashPC > 5.5) {
            _timerPC = false;
            timerCrashPC = 0;
            _plane_crash_pc = false;
            Shot_1 = true;
            Shot_2 = false;
            Shot_3 = false;
            Shot_4 = false;
            nextShot = true;
            ShotPlane = false;
            bHit = true;
            changeOfArrow();
        }


        // Maps screen pixels to the 1024x600 field, with y flipped because input y grows downward.
        // For example, svX = 0, svW = 2048 and getX = 1024 give x = 512.
        if (_pricel) {
            x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
            y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;

            if (nextShot) pricel.draw(cells, x_finger, y_finger, true);
        }
        // While the atomic bomber is active the timers above keep running, but the computer's
        // shooting below waits.
        if (Atomic_bomber_PC.active) return;

        if (isTime) timeCounter += delta;

        // The cast makes the wait 0 to 9 shots. This branch runs only in advanced mode, at the
        // start of a new search (Shot_1) and with no bombed cells waiting.
        if (!mData.classic && !bHit && isTime && (timeCounter >= 1.5) && shot_number >= shot_numberStart && Shot_1 && StackCells.size() == 0) {
            shot_numberStart = (int) (shot_number + Math.random() * 10);//определяет через сколько циклов шота (среди некорректируемых) раздавать бомберам или бомбовозам

            // The atomic bomber comes first. After that the plane and the bomber are picked at
            // random, and each return skips the normal shot for this frame. If nothing is left,
            // the normal shot below runs.
            if (atomic_bomber_pc.numAtomiBomber != 0) {
                atomic_bomber_pc.numAtomiBomber--;
                start_atomic_bomber_PC();
                return;
            } else if (yPositionsPlanePC.size() != 0 && bomber_pc.number_bomber != 0) {
                // Gives 0 or 1 with equal chance.
                int i = (int) (Math.random() * 2);
                if (i == 0) start_PlanePC();
                else if (i == 1) startBomberPC();
                return;
            } else if (yPositionsPlanePC.size() != 0) {
                start_PlanePC();
                return;
            } else if (bomber_pc.number_bomber != 0) {
                startBomberPC();
                return;
            }
        }

//============================================================================================
//                          SHOOTING CP

        if ((mData.classic || StackCells.size() == 0)) {
            // Each branch clears isTime, so at most one shot fires per 1.5 s delay. Shot_1 to
            // Shot_4 select which step runs.
            if (!bHit && isTime && (timeCounter >= 1.5) && Shot_1 && !ShotPlane) {
                isTime = false;
                timeCounter = 0f;
                xyRandom();
                // At AI 1, a first pick whose cell (tested 10 units inside) holds a player ship is
                // picked again once. i_k stops any further tries, so the second pick may still
                // hit.
                if (AI == 1) {
                    int i_k = 0;
                    for (Rectangle r : shipListPlayer) {
                        if (r.contains(x_shot + 10, y_shot + 10) && i_k == 0) {
                            xyRandom();
                            i_k++;
                        }
                    }
                }
                shot(x_shot, y_shot);
            }

            if (!bHit && isTime && (timeCounter >= 1.5) && Shot_2 && !ShotPlane) {
                isTime = false;
                timeCounter = 0f;
                if (AI == 1 || AI == 2) {
                    // The bounds are inclusive, so the list must not be empty. The chosen cell is
                    // removed so it is not fired at twice.
                    _cellPl = List_4_Cells.get(MathUtils.random(0, List_4_Cells.size() - 1));
                    x_shot = _cellPl.getX();
                    y_shot = _cellPl.getY();
                    List_4_Cells.remove(_cellPl);
                }

                if (AI == 3) {
                    // AI 3 takes the cells of List_Cells in list order, removing each one as it is
                    // used.
                    _cellPl = List_Cells.get(0);
                    x_shot = _cellPl.getX();
                    y_shot = _cellPl.getY();
                    List_Cells.remove(0);
                }

                shot_2(x_shot, y_shot);
            }
            if (!bHit && isTime && (timeCounter >= 1.5) && Shot_3 && !ShotPlane) {
                isTime = false;
                timeCounter = 0f;
                if (AI != 3) {
                    // The cast gives an index from 0 to size - 1, so the list must not be empty.
                    _cellPl = List_2_Cells_3Shot.get((int) (Math.random() * List_2_Cells_3Shot.size()));
                    x_shot = _cellPl.getX();
                    y_shot = _cellPl.getY();
                    List_2_Cells_3Shot.remove(_cellPl);
                }

                if (AI == 3) {
                    _cellPl = List_Cells.get(0);
                    x_shot = _cellPl.getX();
                    y_shot = _cellPl.getY();
                    List_Cells.remove(0);
                }

                shot_3(x_shot, y_shot);
            }

            if (!bHit && isTime && (timeCounter >= 1.5) && Shot_4 && !ShotPlane) {
                isTime = false;
                timeCounter = 0f;
                if (AI != 3) {
                    // Fires at _cellPl, the cell left over from the previous step.
                    x_shot = _cellPl.getX();
                    y_shot = _cellPl.getY();
                }

                if (AI == 3) {
                    _cellPl = List_Cells.get(0);
                    x_shot = _cellPl.getX();
                    y_shot = _cellPl.getY();
                    List_Cells.remove(0);
                }

                shot_4(x_shot, y_shot);
            }
        } else if (!bHit && isTime && (timeCounter >= 1.5) && !ShotPlane) {
            isTime = false;
            timeCounter = 0f;
            shot_after_bombing();
        }

    }

}
