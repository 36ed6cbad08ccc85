/*
 * Plays one side of a two-device sea battle. It draws both 10 x 10 fields, turns touches into
 * shots and bonus actions, and resolves each shot, mine backlash, torpedo, five-blast bombing run,
 * radar scan and atomic strike against shared cell flags. A local shot is sent to the peer as a
 * short space-separated message through sendBluetooth and sendGoogle, then resolved here.
 * ParseString routes the peer's messages into the same ShootLeft, ShootRight, radar, bomber and
 * atomic paths, so both devices mark the same cells. Whose turn it is lives in public static
 * flags, changed by the shoot methods, animation end listeners, setTurn and the per-turn
 * countdown, while update polls further static trigger flags each frame to start queued work.
 * present calls update and then draws everything; the battle ends through endBattle, endByTimeout,
 * a peer leaving or the pause popup, leading to the final scene or a menu.
 */
package com.jalnoza.seabattle.scenes.game_scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.AnimatedFrame;
import com.jalnoza.seabattle.Button;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_bluetooth;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.IButtonOld;
import com.jalnoza.seabattle.IPopup;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Number;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.interfaces.IBluetoothEvent;
import com.jalnoza.seabattle.interfaces.IGameServicesListener;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_area_left_bl;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_area_right_bl;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_bomber_P1_bl;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_bomber_P2_bl;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_boom_bl;
import com.jalnoza.seabattle.objects.game_play_objs.Bomber_P1_bl;
import com.jalnoza.seabattle.objects.game_play_objs.Bomber_P2_bl;
import com.jalnoza.seabattle.objects.game_play_objs.Bonus_panel_bl_left;
import com.jalnoza.seabattle.objects.game_play_objs.Bonus_panel_bl_right;
import com.jalnoza.seabattle.objects.game_play_objs.Pricel;
import com.jalnoza.seabattle.objects.game_play_objs.Torpedo_P1;
import com.jalnoza.seabattle.objects.game_play_objs.Torpedo_P1_bl;
import com.jalnoza.seabattle.objects.game_play_objs.Torpedo_P2_bl;
import com.jalnoza.seabattle.popups.AirDefInfoPopup;
import com.jalnoza.seabattle.popups.PausePopup;
import com.jalnoza.seabattle.scenes.FinalScene_P2;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * The network battle as player 2 plays it. Player 1's field is on the left and player 2's on the
 * right on both devices; player 1 shoots right (shoot_right) and player 2 shoots left
 * (shoot_left). Game_bluetooth_P1_Scene is this scene with me = 1: only which field, panel and
 * atomic area are this side's differs.
 */
public class Game_bluetooth_P2_Scene extends Scene implements InputProcessor {
    /**
     * The game object supplies resources, both data stores, the camera, scene switching and the
     * Bluetooth, online, ads and game-services resolvers used below.
     */
    private MyGdxGame mg;
    /** The player on this device: 1 or 2. */
    private final int me;

    private Resources res;
    private Data mData;
    private Data_bluetooth mData_bluetooth;

    /**
     * Separate frames let effects overlap. Each frame plays one animation at a position kept in
     * its own x and y fields, so the five bombing blasts, the two miss splashes and the two mine
     * explosions can run together, each with its own end listener.
     */
    private AnimatedFrame mAnimExplosion, mAnimMimo_left, mAnimMimo_right, mAnimMineExplosion, mAnimMineExplosion_duplicate, mAnimBombing_1, mAnimBombing_2, mAnimBombing_3,
            mAnimBombing_4, mAnimBombing_5;
    /**
     * Static because the static startAnimRadar drives it. Every constructor replaces it, so the
     * frame of the most recently built scene is the one that plays.
     */
    private static AnimatedFrame mAnimRadar;
    SpriteBatch batch;
    /**
     * The right panel belongs to player 2 and the left one to player 1. Input on this side's turn
     * goes to its own panel, while the 14000 and 15000 messages act on the opponent's panel.
     */
    private Bonus_panel_bl_left bonus_panel_left;
    private Bonus_panel_bl_right bonus_panel_right;
    private Atomic_bomber_P2_bl atomic_bomber_p2;
    private Atomic_boom_bl atomic_boom;
    private Atomic_bomber_P1_bl atomic_bomber_p1;
    /**
     * Only one atomic area is built per scene: the left one, with player 2's bomber, when me is 2,
     * and the right one, with player 1's bomber, when me is 1. The other stays null, so every use
     * of them is chosen by me.
     */
    private Atomic_area_left_bl atomic_area_left;
    private Atomic_area_right_bl atomic_area_right;

    /**
     * Aim marker: while a finger is down on this side's turn, update places it against the
     * opponent's cells and present draws it.
     */
    private Pricel pricel;
    /**
     * A plain shot clears the shooter's flag at once. The flag comes back when the hit animation
     * ends, or on a miss the other side's flag is set instead, so no second shot gets in while an
     * animation plays.
     */
    public static boolean shoot_right = true;
    public static boolean shoot_left = false;
    /**
     * These two drive the arrow, the timer position and the timeout. ShootLeft and ShootRight
     * leave them alone; they change only when the turn really changes hands.
     */
    public static boolean Player1_shoot_right = true;
    public static boolean Player2_shoot_left = false;
    /**
     * Not assigned in this class. While it is true, touchUp fires no shot and update skips every
     * step behind its gate.
     */
    public static boolean isArea = false;
    /**
     * A public start signal: update consumes it on the next frame that passes the gate and turns
     * it into the running bombing timer, which reads ShotList.
     */
    public static boolean _StartAnimBombing = false;
    /**
     * Seconds since the current bombing run started; held at 0 between runs.
     */
    private float TimeBombing;
    /**
     * A plane launch needs both flags. update checks once_send first and clears it, then acts only
     * if send_plane is also set, giving one PlaneGo on this side's panel and one 15000 message.
     */
    public static boolean send_plane = false;
    public static boolean once_send = false;
    /**
     * Set together with once_send_bomber by RandomBombing, so update sends the chosen cells once,
     * on the frame after they are picked.
     */
    private static boolean send_bomber = false;
    public static boolean once_send_bomber = false;
    /**
     * While true the turn countdown is frozen. Start_Radar and a received 18000 message set it,
     * and changeOfArrow clears it.
     */
    public static boolean bonus_active = false;
    /**
     * Set by any bomb that hits a ship during a run; read and cleared when the fifth blast ends.
     */
    private boolean _bombing_ok;
    /**
     * One flag per cell of field 2 and field 1, true while the cell has not been shot. The index
     * is column * 10 + row, the order in which Creation_of_playing_fields adds the cells.
     */
    private static boolean[] bool2 = new boolean[100];
    private static boolean[] bool1 = new boolean[100];
    /**
     * Static because the static RandomBombing reads them; Creation_of_playing_fields rebuilds both
     * in each constructor.
     */
    private static ArrayList<Rectangle> cellsPlayer2;
    private static ArrayList<Rectangle> cellsPlayer1;
    /**
     * A pending torpedo shot, set by Check_position_torpedo and fired by update. Only one pair of
     * coordinates is kept, so a second call before the next gated update replaces the first.
     */
    private static boolean shoot_right_torpedo = false;
    private static boolean shoot_left_torpedo = false;
    private static float x_torp;
    private static float y_torp;
    /**
     * The five cells of a bombing run, stored as cell corners. RandomBombing fills it on the side
     * that launched the run and a 14000 message fills it on the other; the blasts read entries 0
     * to 4 in order.
     */
    private static ArrayList<Rectangle> ShotList = new ArrayList<>();
    /**
     * Corner of the bombing area, kept for the 14000 message.
     */
    private static int x_area_send;
    private static int y_area_send;
    /**
     * Set when the local radar sweep ends. It drives the scan, the 18000 message, the highlighted
     * cells and a 1.5 s delay before the turn passes.
     */
    private static boolean timerRadar = false;
    /**
     * The scanned area: 129 x 129, three cells each way.
     */
    private static Rectangle RadarRect = null;
    private float TimeRadar = 0;
    /**
     * Cells the local radar found to hold an unhit part of a ship, highlighted while timerRadar is
     * set.
     */
    private ArrayList<Rectangle> RadarList = new ArrayList<>();
    private static float x_anim_radar;
    private static float y_anim_radar;
    /**
     * True while the radar sweep animation plays. Its end listener clears it and starts one of the
     * two radar timers.
     */
    private static boolean start_anim_radar = false;
    /**
     * Lets the scan and its 18000 message happen once per radar use; set again when the 1.5 s
     * delay ends.
     */
    private boolean once_start_radar = true;

    /**
     * Hit flags for atomic strikes. ShootLeft sets atomic_boom_ok_p2 on any ship hit on field 1
     * and ShootRight sets atomic_boom_ok_p1 on field 2; atomicStrike clears them and then reads
     * them.
     */
    boolean atomic_boom_ok_p2;

    private boolean atomic_boom_ok_p1;

    /**
     * Holds this scene and, after createButtons, the back button.
     */
    InputMultiplexer inputMultiplexer;
    /**
     * Touch point in virtual 1024 x 600 units with y pointing up, refreshed on every touch event
     * and each frame while the finger is down.
     */
    private float x_finger;
    private float y_finger;
    /**
     * The same conversion kept as int, so the 4 message and the local shot use the same whole
     * numbers.
     */
    private int x_finger_shot;
    private int y_finger_shot;

    private PausePopup pausePopup;

    /**
     * Set when a radar sweep received from the peer ends; after 1.5 s update gives the turn to
     * this side.
     */
    private static boolean timerRadar_parse = false;
    private float TimeRadar_parse = 0;

    private Sprite sArrowLeft;
    private Sprite sArrowRight;

    /**
     * The countdown digits; update refreshes the shown value each frame.
     */
    private Number nTime;
    /**
     * Which field a bonus targets: 1 for field 1, 2 for field 2. Radar, bombing cell checks and
     * the turn choice after each read it, so a later radar or bombing replaces the value.
     */
    private static int _num = 0;

    /**
     * Timer x position: 497 under player 1's arrow and 502 under player 2's. present sets it from
     * the arrow flags each frame.
     */
    private static float x_time = 497;
    private static float y_time = 225;
    private AirDefInfoPopup airDefInfoPopup;

    /**
     * Public entry point: the scene for player 2.
     */
    public Game_bluetooth_P2_Scene(MyGdxGame scene) {
        this(scene, 2);
    }

    /**
     * me picks this side, 2 or 1. Instance field initialisers have already run by the time the
     * body starts, so the ship flag arrays and marker lists used below exist.
     */
    Game_bluetooth_P2_Scene(MyGdxGame scene, int me) {
        super(scene);
        mg = scene;
        this.me = me;
        res = mg.getResources();
        mData = mg.getData();
        mData_bluetooth = mg.getDataBluetooth();

        // second is still 0 here; update sets the real value on the first frame.
        nTime = new Number(res.textureAtlasCifr);
        nTime.setNumber(second, x_time, y_time, 0.28f, Number.AnchorMode.CENTER);
        nTime.setScale(0.7f);

        mAnimZZZ = new AnimatedFrame(res.tZZZ);

        // Both atomic bombers share one blast object, which is given this scene so it can report
        // the strike back.
        atomic_boom = new Atomic_boom_bl(mg, me);
        atomic_bomber_p2 = new Atomic_bomber_P2_bl(mg, atomic_boom);
        atomic_bomber_p1 = new Atomic_bomber_P1_bl(mg, atomic_boom);
        // For any me other than 2, this branch and the later ones cast this to
        // Game_bluetooth_P1_Scene, so they work only when the instance is one.
        if (me == 2) {
            atomic_boom.set_game_scene_p2(this);
            atomic_area_left = new Atomic_area_left_bl(mg, atomic_bomber_p2, this);
        } else {
            atomic_boom.set_game_scene_p1((Game_bluetooth_P1_Scene) this);
            atomic_area_right = new Atomic_area_right_bl(mg, atomic_bomber_p1, (Game_bluetooth_P1_Scene) this);
        }

        batch = new SpriteBatch();

        pricel = new Pricel(mg);

        // setInputProcessor keeps a single processor, so the multiplexer set later in this
        // constructor replaces this call; only the multiplexer stays active.
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);

        // Confirming the pause popup sends message 5, which the peer handles as this side leaving,
        // then closes the online session if there is one and returns to the online menu or the
        // start menu.
        pausePopup = new PausePopup(mg, new IPopup() {
            @Override
            public void onYes() {
                sendBluetooth("5");
                sendGoogle("5");

                if (mData._onlineBattle) {
                    mg.onlineMultiplayerResolver.leaveGame();
                    mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                } else {
                    mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
                }
            }

            @Override
            public void onNo() {

            }
        });



        Gdx.input.setInputProcessor(inputMultiplexer);

        // Resets the static cell and ship flags and rebuilds the cell lists. Because they are
        // static, values from an earlier battle would otherwise remain.
        Creation_of_playing_fields();

        // Only player 2's device moves player 2's ships, border rectangles and mines onto field 2.
        if (me == 2)
            Arrangement_of_ships_Player2();

        // Both arrows sit at x 485, between the fields; the left one is the green arrow turned 180
        // degrees about its centre.
        sArrowLeft = new Sprite(res.tArrowGreen);
        sArrowLeft.setOrigin(sArrowLeft.getWidth() / 2, sArrowLeft.getHeight() / 2);
        sArrowLeft.rotate(180);
        sArrowLeft.setPosition(485 + res.tArrowGreen.offsetX,
                res.tArrowGreen.offsetY + 180);

        sArrowRight = new Sprite(res.tArrow);
        sArrowRight.setPosition(485 + res.tArrow.offsetX,
                res.tArrow.offsetY + 180);

        mAnimExplosion = new AnimatedFrame(res.textureAtlasBoom);

        mAnimMimo_left = new AnimatedFrame(res.textureAtlasMimo);
        mAnimMimo_right = new AnimatedFrame(res.textureAtlasMimo);

        // The mine explosion frames get a first animation without a listener; each start replaces
        // it with its own.
        mAnimMineExplosion = new AnimatedFrame(res.textureAtlasMineExpl);
        mAnimMineExplosion.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, null);
        mAnimMineExplosion_duplicate = new AnimatedFrame(res.textureAtlasMineExpl);
        mAnimMineExplosion_duplicate.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, null);

        airDefInfoPopup = new AirDefInfoPopup(mg);

        // Both panels are built with me; only this side's panel gets the scene and the atomic
        // area, which it needs to start a strike.
        bonus_panel_left = new Bonus_panel_bl_left(mg, me, airDefInfoPopup);
        bonus_panel_right = new Bonus_panel_bl_right(mg, me, airDefInfoPopup);
        if (me == 2)
            bonus_panel_right.setScene_and_atomic_area(this, atomic_area_left);
        else
            bonus_panel_left.setScene_and_atomic_area((Game_bluetooth_P1_Scene) this, atomic_area_right);

        mAnimBombing_1 = new AnimatedFrame(res.tBombing);
        mAnimBombing_2 = new AnimatedFrame(res.tBombing);
        mAnimBombing_3 = new AnimatedFrame(res.tBombing);
        mAnimBombing_4 = new AnimatedFrame(res.tBombing);
        mAnimBombing_5 = new AnimatedFrame(res.tBombing);

        mAnimRadar = new AnimatedFrame(res.tAnimRadar);

        // The winner of the previous battle opens this one, and with no previous winner player 1
        // starts. If both flags were set, player 1 would start.
        if (mData_bluetooth._winP1 || (!mData_bluetooth._winP1 && !mData_bluetooth._winP2)) {
            shoot_right = true;
            shoot_left = false;
            Player1_shoot_right = true;
            Player2_shoot_left = false;
            x_time = 497;
        } else if (mData_bluetooth._winP2) {
            shoot_right = false;
            shoot_left = true;
            Player1_shoot_right = false;
            Player2_shoot_left = true;
            x_time = 502;
        }

        number_ships_killed_left = 0;
        number_ships_killed_right = 0;

        // Cleared so that only a result of this battle, written by setResult, is left in them.
        mData_bluetooth._winP1 = false;
        mData_bluetooth._winP2 = false;

        // time is static, so it is reset here along with the turn flags.
        time = TIME_AUTO_WIN_LOSE;

        if (!mData.isAdsRemoved()) {
            mg.adsResolver.setPositionBannerAd(3);
            mg.adsResolver.setVisibleBannerAd(true);
        } else {
            mg.adsResolver.setVisibleBannerAd(false);
        }

        // When the online peer leaves a quick game, this side is recorded as the winner and the
        // final scene opens. Otherwise backInMenu is set and the game returns to the online or
        // start menu.
        mg.getGameServicesManager().setGameServicesListener(new IGameServicesListener() {
            @Override
            public void peerLeft(int index) {
                mg.onlineMultiplayerResolver.leaveGame();
                if (mData_bluetooth.quick_game) {
                    // setWinQuickGame is called twice here, as in the other leave paths and
                    // endByTimeout, while a win by sinking every ship calls it once.
                    mData_bluetooth.setWinQuickGame(me);
                    mData_bluetooth.setWinQuickGame(me);
                    mg.setStartLeaf(finalScene(), 0);
                } else {
                    mData.backInMenu = true;
                    if (mData._onlineBattle) {
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                    } else {
                        mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
                    }
                }
            }

            @Override
            public void readMessage(String message) {
                ParseString(message);
            }
        });

        createButtons();

        // Bluetooth and online messages both reach ParseString, so one parser serves either link.
        mg.getBluetoothManager().setBluetoothListener(new IBluetoothEvent() {
            @Override
            public void readMessage(String message) {
                ParseString(message);
            }
        });
    }

    /**
     * Back arrow in the top-right corner; it opens the pause popup.
     */
    private Button buttonBack;

    /**
     * The back button joins the multiplexer after the scene. This scene's touch handlers return
     * false, so the button still receives every touch; releasing it opens the pause popup, as the
     * Back key does.
     */
    private void createButtons() {
        buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null,
                940 + 4, 600 - 80, 0.0f, 0.0f, 0.0f, 0.0f,
                new IButtonOld() {
                    @Override
                    public void onTouchUp() {
                        pausePopup.open();
                    }

                    @Override
                    public void onTouchMoved() {

                    }

                    @Override
                    public void onTouchDown() {

                    }
                });
        inputMultiplexer.addProcessor(buttonBack);
    }

    /**
     * Tells whether a plane flying at height y is brought down by one of player's defence lines,
     * and uses that line up. A line at y_line stops heights y_line and y_line + 43, one cell
     * apart: a line at 115 stops 115 and 158. If several lines match, only the last match is
     * removed. A player other than 1 or 2 gives false.
     */
    public static boolean Check_or_plane_crash(int player, float y) {
        boolean crash = false;
        int i = 0;
        int i_del = -1;
        switch (player) {
            case 1:
                for (int y_line : Data_bluetooth.yLineOfDefenseList_P1) {
                    if (y == y_line || y == y_line + 43) {
                        crash = true;
                        i_del = i;
                    }
                    i++;
                }

                if (i_del != -1) {
                    Data_bluetooth.yLineOfDefenseList_P1.remove(i_del);
                }
                break;
            case 2:
                for (int y_line : Data_bluetooth.yLineOfDefenseList_P2) {
                    if (y == y_line || y == y_line + 43) {
                        crash = true;
                        i_del = i;
                    }
                    i++;
                }

                if (i_del != -1) {
                    Data_bluetooth.yLineOfDefenseList_P2.remove(i_del);
                }
                break;
        }
        return crash;
    }

    /**
     * Queues a torpedo shot for the next gated update. Player 1 queues a hit on field 1 through
     * ShootLeft, player 2 a hit on field 2 through ShootRight; other values queue nothing.
     */
    public static void Check_position_torpedo(int player, float x, float y) {
        switch (player) {
            case 1:
                shoot_left_torpedo = true;
                x_torp = x;
                y_torp = y;
                break;
            case 2:
                shoot_right_torpedo = true;
                x_torp = x;
                y_torp = y;
                break;
        }
    }

    /**
     * Chooses the five cells of a bombing run in the 129 x 129 area on field num, then asks update
     * to send them. Unshot cells are taken first; if there are fewer than five, already shot cells
     * fill the rest at random, and if there are more, five are drawn at random.
     */
    public static void RandomBombing(int num, Rectangle area) {
        x_area_send = (int) area.getX();
        y_area_send = (int) area.getY();
        ArrayList<Rectangle> BombingList = new ArrayList<>();
        ArrayList<Rectangle> TempList = new ArrayList<>();
        ShotList.clear();
        _num = num;
        switch (num) {
            case 1:
                int i = 0;
                for (Rectangle cell : cellsPlayer1) {
                    // The point 10 units inside the cell's corner lies well within one cell, not
                    // on an edge shared with a neighbour, so each cell is matched once.
                    if (area.contains(cell.getX() + 10, cell.getY() + 10)) {
                        if (bool1[i])
                            BombingList.add(cell);
                    }
                    i++;
                }

                i = 0;
                for (Rectangle cell : cellsPlayer1) {
                    if (area.contains(cell.getX() + 10, cell.getY() + 10)) {
                        if (!bool1[i])
                            TempList.add(cell);
                    }
                    i++;
                }
                break;
            case 2:
                i = 0;
                for (Rectangle cell : cellsPlayer2) {
                    if (area.contains(cell.getX() + 10, cell.getY() + 10)) {
                        if (bool2[i])
                            BombingList.add(cell);
                    }
                    i++;
                }

                i = 0;
                for (Rectangle cell : cellsPlayer2) {
                    if (area.contains(cell.getX() + 10, cell.getY() + 10)) {
                        if (!bool2[i])
                            TempList.add(cell);
                    }
                    i++;
                }
                break;
        }


        // For example, if the area covers 9 cells and 3 are unshot, all 3 are taken and 2 of the 6
        // shot cells are drawn. With 7 unshot, 5 of the 7 are drawn and the shot cells are
        // ignored.
        if (BombingList.size() == 5)
            for (Rectangle cell : BombingList)
                ShotList.add(cell);
        if (BombingList.size() < 5) {
            int lenght = 5 - BombingList.size();
            for (int j = 0; j < lenght; j++) {
                int number = (int) (Math.random() * TempList.size());
                BombingList.add(TempList.get(number));
                TempList.remove(number);
            }
            for (Rectangle cell : BombingList)
                ShotList.add(cell);
        }

        if (BombingList.size() > 5) {
            for (int j = 0; j < 5; j++) {
                int number = (int) (Math.random() * BombingList.size());
                ShotList.add(BombingList.get(number));
                BombingList.remove(number);
            }
        }

        once_send_bomber = true;
        send_bomber = true;
    }

    /**
     * Starts a local radar scan of the 129 x 129 area at x, y on field num. The countdown stops
     * until the turn changes, and the sweep is drawn 5 units left of and below the area. When it
     * ends, timerRadar lets update scan, send and hand over the turn.
     */
    public static void Start_Radar(int num, float x, float y) {
        bonus_active = true;
        _num = num;
        RadarRect = new Rectangle(x, y, 129, 129);
        startAnimRadar(x - 5, y - 5, false);
    }

    /**
     * after_parse picks the timer that the end of the sweep starts: timerRadar_parse for a sweep
     * received from the peer, timerRadar for this side's own.
     */
    private static void startAnimRadar(float x, float y, final boolean after_parse) {
        if (Data._sound == 1) {
            Resources.sRadar.play();
        }

        x_anim_radar = x;
        y_anim_radar = y;

        mAnimRadar.setAnimation(14f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_anim_radar = false;
                if (after_parse) {
                    timerRadar_parse = true;
                } else {
                    timerRadar = true;
                }
            }
        });

        start_anim_radar = true;
    }


    /**
     * Whole seconds left in the current turn, as shown by nTime.
     */
    private int second;

    /**
     * Length of one turn in seconds before the timeout flips it.
     */
    private static final float TIME_AUTO_WIN_LOSE = 40f;
    private static float time;

    /**
     * Called whenever the turn changes or a hit keeps it. It unfreezes the countdown and restarts
     * it from the full 40 seconds.
     */
    public static void changeOfArrow() {
        bonus_active = false;
        time = TIME_AUTO_WIN_LOSE;
    }


    float TimerPerehod = 0;

    /**
     * Runs once per frame from present. Nothing here runs while the ZZZ animation of a timeout
     * loss plays. After that come the countdown, the end checks, queued sends, the win pause and
     * finger tracking, followed by the gated bonus, bombing and torpedo steps.
     */
    @Override
    public void update(float delta) {
        if (!start_anim_zzz) {
            if (mData._onlineBattle && !bonus_active && mData_bluetooth.use_timer) {
                if (start_time)
                    time -= delta;
                // time does not go above 40 here, so % 60 leaves it unchanged and the cast drops
                // the fraction: 12.7 shows 12. The timeout therefore fires once time falls below
                // 1, since (int) 0.9 is 0.
                second = (int) (time % 60);
                nTime.setNumber(second, x_time, y_time, 0.28f, Number.AnchorMode.CENTER);
                if (second <= 0) {
                    // A timeout on this side's turn counts toward auto_lose, and one on the
                    // opponent's turn counts toward auto_win. If neither side may shoot, only the
                    // arrow flips. This scene resets the counters only when one of them reaches 2.
                    if (shoot_left && !shoot_right) {
                        shoot_left = false;
                        shoot_right = true;
                        if (me == 2) mData_bluetooth.auto_lose++; else mData_bluetooth.auto_win++;
                    } else if (!shoot_left && shoot_right) {
                        shoot_left = true;
                        shoot_right = false;
                        if (me == 2) mData_bluetooth.auto_win++; else mData_bluetooth.auto_lose++;
                    }
                    // Two timeouts of one side win the match for the other, with the same points
                    // as a win by sinking all ships.
                    if (mData_bluetooth.auto_win == 2) {
                        endByTimeout(me);
                        return;
                    } else if (mData_bluetooth.auto_lose == 2) {
                        endByTimeout(3 - me);
                        return;
                    }

                    // The arrow flips even when neither shoot flag allowed a shot, and x_time
                    // moves 5 toward the new side: 497 + 5 = 502 for player 2.
                    if (Player1_shoot_right == true) {
                        Player1_shoot_right = false;
                        Player2_shoot_left = true;
                        x_time += 5;
                    } else {
                        Player1_shoot_right = true;
                        Player2_shoot_left = false;
                        x_time -= 5;
                    }
                    changeOfArrow();
                }
            }

            // All ten ships on field 1 are sunk, so player 2 wins; all ten on field 2, player 1.
            // The check repeats every frame, so _addCoins makes the rewards run once. Both shoot
            // flags stay cleared to block further shots.
            if (number_ships_killed_left == 10) {
                for (int i = 0; i < boolShip2.length; i++) {
                    boolShip2[i] = true;
                }
                endBattle(2);
            }

            if (number_ships_killed_right == 10) {
                for (int i = 0; i < boolShip1.length; i++) {
                    boolShip1[i] = true;
                }
                endBattle(1);
            }

            // PlaneGo runs here for this side's panel. The peer runs it for the same panel on
            // receiving 15000, so the plane flies on both screens.
            if (once_send) {
                once_send = false;
                if (send_plane) {
                    send_plane = false;
                    if (me == 2) bonus_panel_right.PlaneGo(); else bonus_panel_left.PlaneGo();
                    sendBluetooth("15000");
                    sendGoogle("15000");

                }
            }

            // RandomBombing has filled ShotList by now, so the 14000 message carries five cells.
            if (once_send_bomber) {
                once_send_bomber = false;
                if (send_bomber) {
                    send_bomber = false;
                    Send_bombing();
                }
            }

            // The win pause: five seconds after endBattle sets timerWin, the final scene opens.
            if (timerWin) {
                TimeWin += delta;
            }
            if (TimeWin >= 5) {
                mg.setStartLeaf(finalScene(), 0);
            }

            // While the finger stays down, the touch point is read again each frame, so this
            // side's panel follows it even without touchDragged.
            if (_finger_touches) {
                x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
                y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
                if (myTurn()) {
                    if (me == 2) bonus_panel_right.touchMoved(x_finger, y_finger); else bonus_panel_left.touchMoved(x_finger, y_finger);
                }
            }

            // The steps below wait while a bonus panel, an area, this side's atomic area or an
            // atomic bomber is busy, and their timers do not advance meanwhile.
            if ((!panelActive() && !isArea) &&
                    !atomicAreaEnabled() && !Atomic_bomber_P1_bl.active && !Atomic_bomber_P2_bl.active) {

                if (timerRadar_parse) {
                    TimeRadar_parse += delta;
                }
                // 1.5 s after a received sweep ends, this side gets the turn, since the peer used
                // its turn on the scan.
                if (timerRadar_parse && TimeRadar_parse >= 1.5) {
                    TimeRadar_parse = 0;
                    timerRadar_parse = false;
                    setTurn(me);
                }

                // Once per scan: find the ship cells under the area, then send 18000 with the
                // area's corner so the peer plays the same sweep.
                if (timerRadar && once_start_radar) {
                    once_start_radar = false;
                    Find_cells_radar(RadarRect);
                    String str = "18000 " + String.valueOf((int) RadarRect.getX()) + " " + String.valueOf((int) RadarRect.getY());
                    sendBluetooth(str);
                    sendGoogle(str);
                }

                if (timerRadar) {
                    TimeRadar += delta;
                }
                if (timerRadar && TimeRadar >= 1.5) {
                    timerRadar = false;
                    once_start_radar = true;
                    TimeRadar = 0;
                    // After 1.5 s the turn goes to the owner of the scanned field: _num 1 gives it
                    // to player 1 and 2 to player 2.
                    switch (_num) {
                        case 1:
                            shoot_left = false;
                            shoot_right = true;
                            Player1_shoot_right = true;
                            Player2_shoot_left = false;
                            changeOfArrow();
                            break;
                        case 2:
                            shoot_left = true;
                            shoot_right = false;
                            Player1_shoot_right = false;
                            Player2_shoot_left = true;
                            changeOfArrow();
                            break;
                    }
                }

                // The start signal becomes a running timer; TimeBombing counts up from 0 and
                // returns to 0 once the fifth blast clears the timer.
                if (_StartAnimBombing) {
                    _StartAnimBombing = false;
                    _timerBombing = true;
                }
                if (_timerBombing) {
                    TimeBombing += delta;
                } else {
                    TimeBombing = 0;
                }


                // The engine sound plays once per run. once_roaring is cleared only when sound is
                // on, and the fifth blast's end sets it again.
                if (_timerBombing && once_roaring) {
                    if (Data._sound == 1) {
                        once_roaring = false;
                        res.sRoaring.play();
                    }
                }

                // Blasts start 0.15 s apart, at 1.5, 1.65, 1.8, 1.95 and 2.1 s. Its once_bombing
                // flag keeps each one to a single start per run, and the fifth blast's end sets
                // all five flags again.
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

                // A queued torpedo is resolved with the torpedo flag set, which skips the mine
                // check and the miss splash.
                if (shoot_right_torpedo) {
                    shoot_right_torpedo = false;
                    ShootRight(x_torp, y_torp, false, true, false, false);
                }

                if (shoot_left_torpedo) {
                    shoot_left_torpedo = false;
                    ShootLeft(x_torp, y_torp, false, true, false, false);
                }

                // The aim marker is placed against the opponent's cells: field 1 for player 2,
                // field 2 for player 1.
                if (_finger_touches && myTurn())
                    pricel.draw(me == 2 ? cellsPlayer1 : cellsPlayer2, x_finger, y_finger, false);
            }

        }
    }

    /**
     * Ends the battle once for the winner (1 or 2): the sound, this side's win counters and
     * achievements, the quick game count and the result.
     */
    private void endBattle(int winner) {
        shoot_left = false;
        shoot_right = false;
        // Achievements need 30 Bluetooth or 50 online wins of one kind, checked after each win of
        // this side and saved right after.
        if (_addCoins) {
            _addCoins = false;
            if (Data._sound == 1) {
                if (winner == me) res.sWin.play(); else res.sLose.play();
            }
            start_time = false;
            if (mData_bluetooth.quick_game) {
                mData_bluetooth.setWinQuickGame(winner);
            }
            if (winner == me) {
                if (mData._bluetoothBattle) {
                    if (mData.classic) {
                        mData.wins_bluetooth_classic++;
                    } else {
                        mData.wins_bluetooth_advanced++;
                    }
                    if (mData.wins_bluetooth_classic >= 30) {
                        mg.gameServicesResolver.unlockAchievement("ACHIEVEMENT_ID_PLACEHOLDER_1");
                    }
                    if (mData.wins_bluetooth_advanced >= 30) {
                        mg.gameServicesResolver.unlockAchievement("ACHIEVEMENT_ID_PLACEHOLDER_2");
                    }
                } else {
                    if (mData.classic) {
                        mData.wins_online_classic++;
                    } else {
                        mData.wins_online_advanced++;
                    }

                    if (mData.wins_online_classic >= 50) {
                        mg.gameServicesResolver.unlockAchievement("ACHIEVEMENT_ID_PLACEHOLDER_3");
                    }
                    if (mData.wins_online_advanced >= 50) {
                        mg.gameServicesResolver.unlockAchievement("ACHIEVEMENT_ID_PLACEHOLDER_4");
                    }
                }
                mData.save_for_achievements();
            }
            // timerWin starts the five-second pause that update counts before the final scene
            // opens.
            timerWin = true;
            setResult(winner);
        }
    }

    /**
     * Two timeouts of the loser: the result, two quick game wins, and the ZZZ over the loser's
     * field, whose end opens the final scene.
     */
    private void endByTimeout(int winner) {
        // The counters go back to 0, so the next battle starts with no timeouts.
        mData_bluetooth.auto_win = 0;
        mData_bluetooth.auto_lose = 0;
        shoot_left = false;
        shoot_right = false;
        mData_bluetooth.auto_win_lose = true;
        setResult(winner);
        if (mData_bluetooth.quick_game) {
            mData_bluetooth.setWinQuickGame(winner);
            mData_bluetooth.setWinQuickGame(winner);
        }
        // 274 lies within field 1's x range of 43 to 473, and 790 within field 2's range of 559 to
        // 989.
        x_anim_zzz = winner == 2 ? 274 : 790;
        start_anim_ZZZ();
    }

    /**
     * The winner's flag and counter; this side's score gets 80 for a win and 50 for a loss.
     */
    private void setResult(int winner) {
        // For example, with me 2 and winner 1: _winP1 is set, score_p2 grows by 50, and winnerP1
        // and battlesP1vsP2 each grow by 1.
        mData_bluetooth._winP1 = winner == 1;
        mData_bluetooth._winP2 = winner == 2;
        if (me == 1)
            mData_bluetooth.score_p1 += winner == me ? 80 : 50;
        else
            mData_bluetooth.score_p2 += winner == me ? 80 : 50;
        if (winner == 1)
            mData_bluetooth.winnerP1++;
        else
            mData_bluetooth.winnerP2++;
        mData_bluetooth.battlesP1vsP2++;
    }

    private MyGdxGame.SceneName finalScene() {
        return me == 1 ? MyGdxGame.SceneName.FinalScene_P1 : MyGdxGame.SceneName.FinalScene_P2;
    }

    /**
     * This side's panel: the right one for player 2, the left one for player 1.
     */
    private boolean panelActive() {
        return me == 2 ? bonus_panel_right.panel_active : bonus_panel_left.panel_active;
    }

    /**
     * Reads the only atomic area this side built.
     */
    private boolean atomicAreaEnabled() {
        return me == 2 ? atomic_area_left.enable : atomic_area_right.enable;
    }

    /** True on this side's turn. */
    private boolean myTurn() {
        return me == 2 ? shoot_left : shoot_right;
    }

    /** Gives the turn to player 1 or 2. */
    private static void setTurn(int player) {
        // Sets both flag pairs together and restarts the countdown; a value other than 1 or 2
        // clears all four flags.
        shoot_right = player == 1;
        shoot_left = player == 2;
        Player1_shoot_right = player == 1;
        Player2_shoot_left = player == 2;
        changeOfArrow();
    }

    /**
     * Runs update, then draws in layers: paper and desk, back button, field background, turn
     * arrow, ships, hit and miss markers, explosions, mines, bombing blasts, radar, aim marker,
     * timer, panels and atomic objects, then the ZZZ and the popups. Later draws cover earlier
     * ones.
     */
    @Override
    public void present(float delta) {
        update(delta);

        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        batch.draw(res.tLeaf_paper, res.tLeaf_paper.offsetX, res.tLeaf_paper.offsetY);
        batch.draw(res.paperLeft, res.paperLeft.offsetX, res.paperLeft.offsetY);
        batch.draw(res.desk_mask, res.desk_mask.offsetX, res.desk_mask.offsetY);
        batch.draw(res.red_line, res.red_line.offsetX, Data.yRedLine + res.red_line.offsetY,
                -res.red_line.offsetX, -res.red_line.offsetX, 1024, res.red_line.getRegionHeight(), 1, 1, 0);

        buttonBack.present(batch, delta);

        batch.draw(res.textureGameSceneFon, 0 + res.textureGameSceneFon.offsetX, 0 + res.textureGameSceneFon.offsetY);
        batch.draw(res.tABCD, 5 + res.tABCD.offsetX, 27 + res.tABCD.offsetY);
        batch.draw(res.tABCD, 992 + res.tABCD.offsetX, 27 + res.tABCD.offsetY);

        // x_time follows the arrow here every frame, which keeps the timer beside it after any
        // turn change.
        if (Player1_shoot_right == true) {
            x_time = 497;
            sArrowRight.draw(batch);
        }
        if (Player2_shoot_left == true) {
            x_time = 502;
            sArrowLeft.draw(batch);
        }

        // This side's ships are always drawn, the opponent's only once they are sunk.
        if (me == 2) {
            drawShips(mData_bluetooth.shipListPlayer2, null);
            drawShips(mData_bluetooth.shipListPlayer1, boolShip1);
        } else {
            drawShips(mData_bluetooth.shipListPlayer1, null);
            drawShips(mData_bluetooth.shipListPlayer2, boolShip2);
        }

        // Wound and miss markers are drawn at the stored cell corners; neither list is emptied in
        // this class.
        for (int i = 0; i < woundedList.size(); i++) {
            batch.draw(res.textureRanen, woundedList.get(i).getX() + res.textureRanen.offsetX,
                    woundedList.get(i).getY() + res.textureRanen.offsetY);
        }
        for (int i = 0; i < mimoList.size(); i++) {
            batch.draw(res.textureMimo, mimoList.get(i).getX() + res.textureMimo.offsetX,
                    mimoList.get(i).getY() + res.textureMimo.offsetY);
        }

        if (start_anim_explosion)
            batch.draw(mAnimExplosion.getKeyFrame(delta), x_explosion + mAnimExplosion.getOffsetX(), y_explosion + mAnimExplosion.getOffsetY());

        if (start_anim_mimo_left)
            batch.draw(mAnimMimo_left.getKeyFrame(delta), x_mimo_left + mAnimMimo_left.getOffsetX(), y_mimo_left + mAnimMimo_left.getOffsetY());

        if (start_anim_mimo_right)
            batch.draw(mAnimMimo_right.getKeyFrame(delta), x_mimo_right + mAnimMimo_right.getOffsetX(), y_mimo_right + mAnimMimo_right.getOffsetY());

        // This side's mines, each hidden once its cell has been shot.
        ArrayList<Rectangle> myMines = me == 2 ? mData_bluetooth.minesListPlayer2 : mData_bluetooth.minesListPlayer1;
        ArrayList<Rectangle> myCells = me == 2 ? cellsPlayer2 : cellsPlayer1;
        boolean[] myBool = me == 2 ? bool2 : bool1;
        boolean draw;
        // A mine is hidden once a shot cell sits at its exact corner; a mine that matches no cell
        // stays drawn.
        for (int i = 0; i < myMines.size(); i++) {
            draw = true;
            for (int j = 0; j < myCells.size(); j++) {
                if (myCells.get(j).getX() == myMines.get(i).getX() && myCells.get(j).getY() == myMines.get(i).getY()) {
                    if (!myBool[j]) {
                        draw = false;
                        break;
                    }
                }
            }
            if (draw)
                batch.draw(res.textureMina, myMines.get(i).getX() + res.textureMina.offsetX,
                        myMines.get(i).getY() + res.textureMina.offsetY);
        }

        if (start_anim_mine_explosion)
            batch.draw(mAnimMineExplosion.getKeyFrame(delta), x_mine_explosion + mAnimMineExplosion.getOffsetX(), y_mine_explosion + mAnimMineExplosion.getOffsetY());
        if (start_anim_mine_explosion_duplicate)
            batch.draw(mAnimMineExplosion_duplicate.getKeyFrame(delta), x_mine_explosion_duplicate + mAnimMineExplosion_duplicate.getOffsetX(), y_mine_explosion_duplicate + mAnimMineExplosion_duplicate.getOffsetY());

        if (start_bombing_1)
            batch.draw(mAnimBombing_1.getKeyFrame(delta), x_bombing_1 + mAnimBombing_1.getOffsetX(), y_bombing_1 + mAnimBombing_1.getOffsetY());
        if (start_bombing_2)
            batch.draw(mAnimBombing_2.getKeyFrame(delta), x_bombing_2 + mAnimBombing_2.getOffsetX(), y_bombing_2 + mAnimBombing_2.getOffsetY());
        if (start_bombing_3)
            batch.draw(mAnimBombing_3.getKeyFrame(delta), x_bombing_3 + mAnimBombing_3.getOffsetX(), y_bombing_3 + mAnimBombing_3.getOffsetY());
        if (start_bombing_4)
            batch.draw(mAnimBombing_4.getKeyFrame(delta), x_bombing_4 + mAnimBombing_4.getOffsetX(), y_bombing_4 + mAnimBombing_4.getOffsetY());
        if (start_bombing_5)
            batch.draw(mAnimBombing_5.getKeyFrame(delta), x_bombing_5 + mAnimBombing_5.getOffsetX(), y_bombing_5 + mAnimBombing_5.getOffsetY());

        // Only Start_Radar leads to timerRadar, so only the device that ran the scan highlights
        // the found cells; the peer sees the sweep alone.
        if (timerRadar) {
            for (int i = 0; i < RadarList.size(); i++) {
                batch.draw(res.textureCell, RadarList.get(i).getX() + res.textureCell.offsetX,
                        RadarList.get(i).getY() + res.textureCell.offsetY);
            }
        }

        if (start_anim_radar) {
            batch.draw(res.tRadarGreen, x_anim_radar + res.tRadarGreen.offsetX, y_anim_radar + res.tRadarGreen.offsetY);
            batch.draw(mAnimRadar.getKeyFrame(delta), x_anim_radar + mAnimRadar.getOffsetX(), y_anim_radar + mAnimRadar.getOffsetY());
        }

        pricel.present(batch, delta);

        if (mData_bluetooth.use_timer) {
            if (!start_anim_zzz) {
                nTime.present(batch, delta);
            }
        }

        // With exactly one atomic bomber flying, the panels are drawn under the atomic objects.
        // With none flying they are drawn over them, and with both flying they are not drawn.
        if ((Atomic_bomber_P1_bl.active && !Atomic_bomber_P2_bl.active) || (!Atomic_bomber_P1_bl.active && Atomic_bomber_P2_bl.active)) {
            bonus_panel_left.present(batch, delta, mg.getCamera());
            bonus_panel_right.present(batch, delta, mg.getCamera());
        }

        if (me == 2) atomic_area_left.present(batch, delta); else atomic_area_right.present(batch, delta);
        atomic_bomber_p2.present(batch, delta);
        atomic_boom.present(batch, delta);
        atomic_bomber_p1.present(batch, delta);

        if (!Atomic_bomber_P1_bl.active && !Atomic_bomber_P2_bl.active) {
            bonus_panel_left.present(batch, delta, mg.getCamera());
            bonus_panel_right.present(batch, delta, mg.getCamera());
        }

        if (start_anim_zzz) {
            batch.draw(mAnimZZZ.getKeyFrame(delta), x_anim_zzz + mAnimZZZ.getOffsetX(), y_anim_zzz + mAnimZZZ.getOffsetY());
        }

        // The popups are drawn last so they cover the battle.
        pausePopup.present(batch, delta, mg.getCamera());
        airDefInfoPopup.present(batch, delta, mg.getCamera());

        batch.end();
    }

    /**
     * The deck count is the long side over 43; e.g. a 129 x 43 ship is a horizontal three-decker.
     * A square one-deck ship takes the else branch, which draws the same sprite. shown, if given,
     * picks the ships to draw.
     */
    private void drawShips(ArrayList<Rectangle> ships, boolean[] shown) {
        float x;
        float y;
        for (int i = 0; i < ships.size(); i++) {
            // shown is indexed like ships, the same order KillShip uses when it marks boolShip1
            // and boolShip2.
            if (shown != null && !shown[i])
                continue;
            x = ships.get(i).getX();
            y = ships.get(i).getY();
            if (ships.get(i).getWidth() > ships.get(i).getHeight()) {
                int decks = (int) (ships.get(i).getWidth() / 43);
                switch (decks) {
                    case 1:
                        batch.draw(res.texture1palubnii, x + res.texture1palubnii.offsetX, y + res.texture1palubnii.offsetY);
                        break;
                    case 2:
                        batch.draw(res.texture2gor, x + res.texture2gor.offsetX, y + res.texture2gor.offsetY);
                        break;
                    case 3:
                        batch.draw(res.texture3gor, x + res.texture3gor.offsetX, y + res.texture3gor.offsetY);
                        break;
                    case 4:
                        batch.draw(res.texture4gor, x + res.texture4gor.offsetX, y + res.texture4gor.offsetY);
                        break;
                }
            } else {
                int decks = (int) (ships.get(i).getHeight() / 43);
                switch (decks) {
                    case 1:
                        batch.draw(res.texture1palubnii, x + res.texture1palubnii.offsetX, y + res.texture1palubnii.offsetY);
                        break;
                    case 2:
                        batch.draw(res.texture2ver, x + res.texture2ver.offsetX, y + res.texture2ver.offsetY);
                        break;
                    case 3:
                        batch.draw(res.texture3ver, x + res.texture3ver.offsetX, y + res.texture3ver.offsetY);
                        break;
                    case 4:
                        batch.draw(res.texture4ver, x + res.texture4ver.offsetX, y + res.texture4ver.offsetY);
                        break;
                }
            }
        }
    }

    /**
     * True from touchDown to touchUp while no atomic bomber flies; update tracks the finger
     * meanwhile.
     */
    private boolean _finger_touches = false;

    boolean _back = false;
    /**
     * Vibration length in ms for a wound; a kill adds 150.
     */
    private int ms = 250;
    private boolean playSoundPlane = false;
    private boolean playSoundPlaneCrash = false;
    /**
     * Per ship, true once it is sunk, or all at once when its owner wins; present draws the
     * opponent's ships from these.
     */
    private boolean[] boolShip2 = new boolean[10];
    private boolean[] boolShip1 = new boolean[10];
    /**
     * Sunk ships on field 1 and field 2; ten on one field ends the battle.
     */
    private int number_ships_killed_left = 0;
    private int number_ships_killed_right = 0;
    private boolean _addCoins = true;
    private boolean timerWin = false;
    private float TimeWin = 0;
    /**
     * Cleared by endBattle so the countdown stops for the rest of the battle.
     */
    private boolean start_time = true;

    /**
     * Ignored while an atomic bomber flies. Otherwise the touch is converted to virtual units and,
     * on this side's turn, passed to its own panel and atomic area. Returning false lets the back
     * button see it too.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        if (!Atomic_bomber_P2_bl.active && !Atomic_bomber_P1_bl.active) {
            _finger_touches = true;
            // Converts screen to virtual 1024 x 600 units with y flipped to point up: with svX 0
            // and svW 2048, a touch at screen x 1000 becomes 500.
            x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
            y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
            if (myTurn() && me == 2) {
                bonus_panel_right.touchDown(x_finger, y_finger);
                atomic_area_left.touchDown(x_finger, y_finger);
            } else if (myTurn()) {
                bonus_panel_left.touchDown(x_finger, y_finger);
                atomic_area_right.touchDown(x_finger, y_finger);
            }
        }
        return false;
    }

    /**
     * On release, the panel gets the touch on this side's turn. Then, unless a panel or area is
     * busy, a shot is fired at the release point, and the atomic area gets the release. The shot
     * is sent as message 4 before it is resolved here, and the peer resolves the same point on the
     * same field.
     */
    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if (!Atomic_bomber_P2_bl.active && !Atomic_bomber_P1_bl.active) {
            x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
            y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;

            x_finger_shot = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
            y_finger_shot = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;

            _finger_touches = false;

            if (myTurn()) {
                if (me == 2) bonus_panel_right.touchUp(x_finger, y_finger); else bonus_panel_left.touchUp(x_finger, y_finger);
            }
            if (!panelActive() && !isArea) {
                // No shot while either mine explosion plays or this side's atomic area is enabled;
                // a mine explosion's end listener may still have to mark a cell or hand over the
                // turn.
                if (myTurn() && !start_anim_mine_explosion_duplicate && !start_anim_mine_explosion && !atomicAreaEnabled()) {
                    String str_send = "4 " + String.valueOf(x_finger_shot) + " " + String.valueOf(y_finger_shot);
                    sendBluetooth(str_send);
                    sendGoogle(str_send);
                    if (me == 2)
                        ShootLeft(x_finger_shot, y_finger_shot, false, false, false, false);
                    else
                        ShootRight(x_finger_shot, y_finger_shot, false, false, false, false);
                }
                if (me == 2) atomic_area_left.touchUp(x_finger, y_finger); else atomic_area_right.touchUp(x_finger, y_finger);
            }
        }
        return false;
    }

    /**
     * Resolves a shot at x, y on field 2. The flags say what fired it: shoot_mine for a mine's
     * backlash, then torpedo, bomb and atomic. Hits go to KillShip or Ship_Wounded, and misses go
     * to Mimo or, for a plain shot on a mine, to a backlash on field 1. Cells already shot are
     * skipped, so a repeat shot changes nothing and the shooter keeps the turn.
     */
    private void ShootRight(float x_finger, float y_finger, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb, boolean atomic_shoot) {
        int i = 0;
        boolean start_anim_mine = true;
        for (Rectangle cell : cellsPlayer2) {
            if (cell.contains(x_finger, y_finger)) {
                if (bool2[i]) {
                    // A backlash leaves the shoot flag alone; the turn is settled by the mine's
                    // own explosion.
                    if (!shoot_mine) {
                        shoot_right = false;
                    }
                    start_anim_mine = false;
                    if (ShipContains(cell.getX() + 10, cell.getY() + 10, mData_bluetooth.shipListPlayer2)) {

                        // Check_or_killed runs before this cell is marked, so a ship whose only
                        // unshot cell is this one is sunk.
                        if (Check_or_killed(cellsPlayer2, ship, bool2)) {

                            atomic_boom_ok_p1 = true;

                            KillShip(2, cell.getX(), cell.getY(), ship, shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
                        } else {

                            atomic_boom_ok_p1 = true;

                            Ship_Wounded(2, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
                        }
                    } else {
                        // Torpedo, bomb and backlash misses skip the mine check; plain and atomic
                        // shots make it.
                        if (!shoot_mine && !shoot_torpedo && !shoot_bomb) {
                            boolean mine_explosion = Check_mine(mData_bluetooth.minesListPlayer2, cell.getX() + 10, cell.getY() + 10, 2);
                            if (mine_explosion) {
                                // the mine hits back the mirrored cell on the opposite field
                                ShootLeft(cell.getX() + 10 - 516, 10 + cell.getY(), true, false, false, false);
                                Start_anim_mine_explosion_duplicate(cell.getX(), cell.getY(), 2);
                            } else {
                                Mimo(2, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
                            }
                        } else {
                            Mimo(2, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
                        }
                    }
                }
            }
            i++;
        }
        // A backlash that lands on an already shot cell still shows a mine explosion there but
        // changes no cell.
        if (start_anim_mine && shoot_mine) {
            for (Rectangle cell : cellsPlayer2) {
                if (cell.contains(x_finger, y_finger)) {
                    Start_anim_mine_explosion(cell.getX(), cell.getY());
                }
            }
        }
    }

    /**
     * Same as ShootRight, for field 1. shoot_left is the flag player 2 loses on a plain shot, and
     * atomic_boom_ok_p2 is the hit flag.
     */
    private void ShootLeft(float x_finger, float y_finger, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb, boolean atomic_shoot) {
        boolean start_anim_mine = true;

        int i = 0;
        for (Rectangle cell : cellsPlayer1) {
            if (cell.contains(x_finger, y_finger)) {
                if (bool1[i]) {

                    if (!shoot_mine) {
                        shoot_left = false;
                    }
                    start_anim_mine = false;

                    if (ShipContains(cell.getX() + 10, cell.getY() + 10, mData_bluetooth.shipListPlayer1)) {
                        if (Check_or_killed(cellsPlayer1, ship, bool1)) {

                            atomic_boom_ok_p2 = true;

                            KillShip(1, cell.getX(), cell.getY(), ship, shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
                        } else {

                            atomic_boom_ok_p2 = true;

                            Ship_Wounded(1, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
                        }
                    } else {
                        if (!shoot_mine && !shoot_torpedo && !shoot_bomb) {
                            boolean mine_explosion = Check_mine(mData_bluetooth.minesListPlayer1, cell.getX() + 10, cell.getY() + 10, 1);
                            if (mine_explosion) {
                                // For example, a mine in the cell at x 43 sends the backlash to x
                                // 43 + 10 + 516 = 569, inside field 2's first column, 559 to 602.
                                ShootRight(516 + (cell.getX() + 10), 10 + cell.getY(), true, false, false, false);
                                Start_anim_mine_explosion_duplicate(cell.getX(), cell.getY(), 1);
                            } else {
                                Mimo(1, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
                            }
                        } else {
                            Mimo(1, cell.getX(), cell.getY(), shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
                        }
                    }
                }
            }
            i++;
        }
        if (start_anim_mine && shoot_mine) {
            for (Rectangle cell : cellsPlayer1) {
                if (cell.contains(x_finger, y_finger)) {
                    Start_anim_mine_explosion(cell.getX(), cell.getY());
                }
            }
        }
    }

    /**
     * Returns whether any ship holds the point and leaves the last such ship in the ship field for
     * the caller; if none holds it, ship keeps its old value.
     */
    private boolean ShipContains(float x, float y, ArrayList<Rectangle> ships) {
        boolean contains = false;
        for (Rectangle ship : ships) {
            if (ship.contains(x, y)) {
                contains = true;
                this.ship = ship;
            }
        }
        return contains;
    }

    /**
     * Counts the ship's cells that are still unshot. A three-decker hit twice before has one left,
     * the cell being shot, so j is 1 and this shot sinks it; after only one earlier hit j is 2.
     */
    private boolean Check_or_killed(ArrayList<Rectangle> cells, Rectangle ship, boolean[] bool) {
        int i = 0;

        int j = 0;       // для одного коробля
        for (Rectangle cell : cells) {
            if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
                if (bool[i]) {
                    j++;  // поиск всех живых клеток одного коробля
                }
            }
            i++;
        }
        return (j == 1);
    }

    /**
     * The ship found by the latest ShipContains; ShootLeft and ShootRight read it right after.
     */
    private Rectangle ship = null;
    /**
     * Wound and miss markers, appended as cells are resolved and drawn by present.
     */
    private ArrayList<Rectangle> woundedList = new ArrayList<>();
    private ArrayList<Rectangle> mimoList = new ArrayList<>();

    /**
     * Sinks the ship at cell x, y on field player. Every cell inside the ship's border rectangle
     * becomes shot, border cells that are not part of the ship get a miss marker, the ship is
     * revealed through boolShip, and the kill counts toward the end check.
     */
    private void KillShip(int player, float x, float y, Rectangle ship, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb, boolean atomic_shoot) {
        switch (player) {
            case 1:
                number_ships_killed_left++;

                int i = 0;
                // The border rectangle is the last one in the list that encloses the whole ship.
                Rectangle Around = null;
                for (Rectangle arr : mData_bluetooth.aroundListPlayer1) {
                    if (arr.contains(ship)) {
                        Around = arr;
                    }
                }

                for (Rectangle cell : cellsPlayer1) {
                    if (cell.contains(10 + x, 10 + y)) {
                        bool1[i] = false;
                    }
                    boolean add = true;
                    if (Around.contains(cell.getX() + 10, cell.getY() + 10)) {
                        bool1[i] = false;
                        if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
                            add = false;
                        }
                        if (add) {
                            mimoList.add(cell);
                        }
                    }
                    i++;
                }
                i = 0;
                // Marks the ship that holds the hit cell, at the same index as in the ship list,
                // so present draws it for the opponent.
                for (Rectangle s : mData_bluetooth.shipListPlayer1) {
                    if (s.contains(10 + x, 10 + y)) {
                        boolShip1[i] = true;
                    }
                    i++;
                }
                break;
            case 2:
                number_ships_killed_right++;

                i = 0;
                Around = null;
                for (Rectangle arr : mData_bluetooth.aroundListPlayer2) {
                    if (arr.contains(ship)) {
                        Around = arr;
                    }
                }

                for (Rectangle cell : cellsPlayer2) {
                    if (cell.contains(10 + x, 10 + y)) {
                        bool2[i] = false;
                    }
                    boolean add = true;
                    if (Around.contains(cell.getX() + 10, cell.getY() + 10)) {
                        bool2[i] = false;
                        if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
                            add = false;
                        }
                        if (add) {
                            mimoList.add(cell);
                        }
                    }
                    i++;
                }
                i = 0;
                for (Rectangle s : mData_bluetooth.shipListPlayer2) {
                    if (s.contains(10 + x, 10 + y)) {
                        boolShip2[i] = true;
                    }
                    i++;
                }
                break;
        }
        // Bomb and atomic hits are silent, since a run or strike resolves many cells at once.
        if (Data._sound == 1 && !shoot_bomb && !atomic_shoot) {
            res.sUbit.play();
        }
        // A kill vibrates for 400 ms, 150 more than a wound; atomic shots do not vibrate.
        if (mData._vibro == 1 && !atomic_shoot)
            Gdx.input.vibrate(ms + 150);

        StartAnimExplosion(x, y, player, shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
    }

    /**
     * Marks the hit cell as shot. The explosion that follows restarts the countdown, and for a
     * plain shot it gives the shoot flag back to the shooter.
     */
    private void Ship_Wounded(int player, float x, float y, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb, boolean atomic_shoot) {
        switch (player) {
            case 1:
                int i = 0;
                for (Rectangle cell : cellsPlayer1) {
                    if (cell.contains(10 + x, 10 + y)) {
                        bool1[i] = false;
                    }
                    i++;
                }
                break;
            case 2:
                i = 0;
                for (Rectangle cell : cellsPlayer2) {
                    if (cell.contains(10 + x, 10 + y)) {
                        bool2[i] = false;
                    }
                    i++;
                }
                break;
        }
        if (Data._sound == 1 && !shoot_bomb && !atomic_shoot) {
            res.sRanen.play();
        }
        if (mData._vibro == 1 && !atomic_shoot)
            Gdx.input.vibrate(ms);
        StartAnimExplosion(x, y, player, shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
    }

    /**
     * Where each field's miss splash plays.
     */
    private float x_mimo_left;
    private float y_mimo_left;
    private float x_mimo_right;
    private float y_mimo_right;

    /**
     * Handles a miss on field player. Atomic, bomb and torpedo misses mark the cell at once and
     * change no turn here. A backlash shows the mine explosion and marks the cell when it ends. A
     * plain miss plays the splash, hands the turn to the field's owner and marks the cell when the
     * splash ends.
     */
    private void Mimo(int player, float x, float y, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb, boolean atomic_shoot) {
        if (atomic_shoot) {
            switch (player) {
                case 1:
                    int i = 0;
                    for (Rectangle cell : cellsPlayer1) {
                        if (cell.contains(10 + x, 10 + y)) {
                            bool1[i] = false;
                            mimoList.add(cell);
                        }
                        i++;
                    }
                    break;
                case 2:
                    i = 0;
                    for (Rectangle cell : cellsPlayer2) {
                        if (cell.contains(10 + x, 10 + y)) {
                            bool2[i] = false;
                            mimoList.add(cell);
                        }
                        i++;
                    }
                    break;
            }
        } else if (shoot_mine) {
            x_mine_explosion = x;
            y_mine_explosion = y;
            mAnimMineExplosion.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                @Override
                public void OnEndAnimation() {
                    start_anim_mine_explosion = false;
                    int i = 0;
                    switch (player) {
                        case 1:
                            for (Rectangle cell : cellsPlayer1) {
                                if (cell.contains(x + 10, y + 10)) {
                                    bool1[i] = false;
                                    mimoList.add(cell);
                                }
                                i++;
                            }
                            break;
                        case 2:
                            for (Rectangle cell : cellsPlayer2) {
                                if (cell.contains(x + 10, y + 10)) {
                                    bool2[i] = false;
                                    mimoList.add(cell);
                                }
                                i++;
                            }
                            break;
                    }
                }
            });

            start_anim_mine_explosion = true;
        } else if (shoot_bomb) {
            switch (player) {
                case 1:
                    int i = 0;
                    for (Rectangle cell : cellsPlayer1) {
                        if (cell.contains(10 + x, 10 + y)) {
                            bool1[i] = false;
                            mimoList.add(cell);
                        }
                        i++;
                    }
                    break;
                case 2:
                    i = 0;
                    for (Rectangle cell : cellsPlayer2) {
                        if (cell.contains(10 + x, 10 + y)) {
                            bool2[i] = false;
                            mimoList.add(cell);
                        }
                        i++;
                    }
                    break;
            }
        } else {
            if (!shoot_torpedo) {
                if (Data._sound == 1 && !shoot_mine) {
                    res.sMimo.play();
                }
                switch (player) {
                    case 1:
                        x_mimo_left = x;
                        y_mimo_left = y;
                        start_anim_mimo_left = true;
                        mAnimMimo_left.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                            @Override
                            public void OnEndAnimation() {
                                start_anim_mimo_left = false;
                                int i = 0;
                                for (Rectangle cell : cellsPlayer1) {
                                    if (cell.contains(x + 10, y + 10)) {
                                        bool1[i] = false;
                                        mimoList.add(cell);
                                    }
                                    i++;
                                }
                            }
                        });
                        // Player 2 missed field 1, so player 1 shoots next; ShootLeft has already
                        // cleared shoot_left.
                        shoot_right = true;
                        Player1_shoot_right = true;
                        Player2_shoot_left = false;
                        changeOfArrow();
                        break;
                    case 2:
                        x_mimo_right = x;
                        y_mimo_right = y;
                        start_anim_mimo_right = true;
                        mAnimMimo_right.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                            @Override
                            public void OnEndAnimation() {
                                start_anim_mimo_right = false;
                                int i = 0;
                                for (Rectangle cell : cellsPlayer2) {
                                    if (cell.contains(x + 10, y + 10)) {
                                        bool2[i] = false;
                                        mimoList.add(cell);
                                    }
                                    i++;
                                }
                            }
                        });
                        // The mirror case: player 1 missed field 2, so player 2 shoots next.
                        shoot_left = true;
                        Player1_shoot_right = false;
                        Player2_shoot_left = true;
                        changeOfArrow();
                        break;
                }
            }

            // A torpedo miss marks the cell at once, with no sound or splash.
            if (shoot_torpedo) {
                switch (player) {
                    case 1:
                        int i = 0;
                        for (Rectangle cell : cellsPlayer1) {
                            if (cell.contains(10 + x, 10 + y)) {
                                bool1[i] = false;
                                mimoList.add(cell);
                            }
                            i++;
                        }
                        break;
                    case 2:
                        i = 0;
                        for (Rectangle cell : cellsPlayer2) {
                            if (cell.contains(10 + x, 10 + y)) {
                                bool2[i] = false;
                                mimoList.add(cell);
                            }
                            i++;
                        }
                        break;
                }
            }
        }
    }

    private float x_explosion;
    private float y_explosion;

    /**
     * Shows a hit at cell x, y. A hit keeps the turn, so the countdown restarts, and the cell gets
     * a wound marker. Atomic hits stop there and bomb hits only set _bombing_ok; a backlash hit
     * shows the mine explosion, and other hits play the blast, whose end gives the shoot flag back
     * to the shooter.
     */
    private void StartAnimExplosion(final float x, final float y, final int player, boolean shoot_mine, final boolean shoot_torpedo, boolean shoot_bomb, boolean atomic_shoot) {

        changeOfArrow();
        woundedList.add(new Rectangle(x, y, 43, 43));
        if (!atomic_shoot) {
            if (shoot_bomb) {
                _bombing_ok = true;
            } else {
                if (!shoot_mine) {
                    // The blast frame is placed one cell left of and below the hit cell's corner.
                    x_explosion = x - 43;
                    y_explosion = y - 43;
                    start_anim_explosion = true;
                    if (shoot_torpedo) {
                        switch (player) {
                            case 1:
                                Torpedo_P2_bl.torpedo_go = false;
                                break;
                            case 2:
                                Torpedo_P1_bl.torpedo_go = false;
                                break;
                        }
                    }
                    // Player 1's field was hit, so player 2 may shoot again, and the reverse for
                    // field 2.
                    mAnimExplosion.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
                        @Override
                        public void OnEndAnimation() {
                            start_anim_explosion = false;
                            switch (player) {
                                case 1:
                                    shoot_left = true;
                                    if (shoot_torpedo) {
                                        Torpedo_P1.torpedo_go = false;
                                    }
                                    break;
                                case 2:
                                    shoot_right = true;
                                    break;
                            }
                        }
                    });
                } else {
                    Start_anim_mine_explosion(x, y);
                }
            }
        }
    }

    private float x_mine_explosion;
    private float y_mine_explosion;
    private float x_mine_explosion_duplicate;
    private float y_mine_explosion_duplicate;
    private boolean start_anim_explosion = false;
    private boolean start_anim_mine_explosion = false;
    private boolean start_anim_mine_explosion_duplicate = false;
    private boolean start_anim_mimo_left = false;
    private boolean start_anim_mimo_right = false;

    /**
     * Plays a mine explosion at x, y only; unlike the backlash path in Mimo, it marks no cell and
     * changes no turn.
     */
    private void Start_anim_mine_explosion(float x, float y) {
        x_mine_explosion = x;
        y_mine_explosion = y;

        mAnimMineExplosion.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_anim_mine_explosion = false;
            }
        });

        start_anim_mine_explosion = true;
    }

    /**
     * Plays the explosion on the mine's own cell on field player. When it ends, that cell is
     * marked missed and the turn goes to the field's owner: player 1 for field 1, player 2 for
     * field 2.
     */
    private void Start_anim_mine_explosion_duplicate(float x, float y, final int player) {
        x_mine_explosion_duplicate = x;
        y_mine_explosion_duplicate = y;

        if (Data._sound == 1) {
            res.sMineExplosion.play();
        }

        mAnimMineExplosion_duplicate.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_anim_mine_explosion_duplicate = false;
                int i = 0;
                switch (player) {
                    case 1:
                        Player1_shoot_right = true;
                        Player2_shoot_left = false;
                        changeOfArrow();
                        for (Rectangle cell : cellsPlayer1) {
                            if (cell.contains(x + 10, y + 10)) {
                                bool1[i] = false;
                                mimoList.add(cell);
                            }
                            i++;
                        }
                        shoot_right = true;
                        break;
                    case 2:
                        Player1_shoot_right = false;
                        Player2_shoot_left = true;
                        changeOfArrow();
                        for (Rectangle cell : cellsPlayer2) {
                            if (cell.contains(x + 10, y + 10)) {
                                bool2[i] = false;
                                mimoList.add(cell);
                            }
                            i++;
                        }
                        shoot_left = true;
                        break;
                }
            }
        });

        start_anim_mine_explosion_duplicate = true;
    }

    /**
     * Tells whether a mine of field player lies under the point and, if so, removes it. It also
     * removes any mine in the other player's list on the same row 516 units across, so a mine goes
     * off once: a field-1 mine at x 86 also removes an entry at x 602.
     */
    private boolean Check_mine(ArrayList<Rectangle> MinesList, float x, float y, int player) {
        boolean contains = false;
        int i = 0;
        int i_del = -1;
        for (Rectangle mine : MinesList) {
            if (mine.contains(x, y)) {
                contains = true;
                i_del = i;
            }
            i++;
        }

        if (i_del != -1) {
            switch (player) {
                case 1:
                    int i_temp = 0;
                    int i_del_temp = -1;
                    for (Rectangle mine : mData_bluetooth.minesListPlayer2) {
                        if (mine.getX() - 516 == mData_bluetooth.minesListPlayer1.get(i_del).getX() &&
                                mine.getY() == mData_bluetooth.minesListPlayer1.get(i_del).getY()) {
                            i_del_temp = i_temp;
                        }
                        i_temp++;
                    }
                    if (i_del_temp != -1)
                        mData_bluetooth.minesListPlayer2.remove(i_del_temp);
                    mData_bluetooth.minesListPlayer1.remove(i_del);
                    break;
                case 2:
                    i_temp = 0;
                    i_del_temp = -1;
                    for (Rectangle mine : mData_bluetooth.minesListPlayer1) {
                        if (mine.getX() + 516 == mData_bluetooth.minesListPlayer2.get(i_del).getX() &&
                                mine.getY() == mData_bluetooth.minesListPlayer2.get(i_del).getY()) {
                            i_del_temp = i_temp;
                        }
                        i_temp++;
                    }
                    if (i_del_temp != -1)
                        mData_bluetooth.minesListPlayer1.remove(i_del_temp);
                    mData_bluetooth.minesListPlayer2.remove(i_del);
                    break;
            }

        }
        return contains;
    }


    /**
     * Resets every cell to unshot and every ship to hidden, then rebuilds both cell grids.
     */
    private void Creation_of_playing_fields() {
        for (int i = 0; i < bool1.length; i++)
            bool1[i] = true;
        for (int i = 0; i < 10; i++)
            boolShip1[i] = false;

        for (int i = 0; i < bool2.length; i++)
            bool2[i] = true;
        for (int i = 0; i < 10; i++)
            boolShip2[i] = false;

// поле игрока 2 созданеие
        cellsPlayer2 = new ArrayList<Rectangle>();
        // Cells are added column by column. y starts at -14 and grows by 43 before each add, so
        // rows sit at 29 to 416; field 2 columns run from x 559 to 946 and field 1 from 43 to 430.
        // The cell at x 602, y 72 on field 2 is index 1 * 10 + 1 = 11.
        float x_cell = 559;
        float y_cell = -14;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                y_cell += 43;
                Rectangle cell = new Rectangle(x_cell, y_cell, 43, 43);
                cellsPlayer2.add(cell);
            }
            x_cell += 43;
            y_cell = -14;
        }

// поле игрока 1 созданеие
        cellsPlayer1 = new ArrayList<Rectangle>();
        float x_cell_p1 = 43;
        float y_cell_p1 = -14;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                y_cell_p1 += 43;
                Rectangle cell_p1 = new Rectangle(x_cell_p1, y_cell_p1, 43, 43);
                cellsPlayer1.add(cell_p1);
            }
            x_cell_p1 += 43;
            y_cell_p1 = -14;
        }
    }

    /**
     * Message 14000 carries 13 numbers: the area corner, then the corners of five cells in
     * ShotList order. ShotList must hold five cells here, and the receiver ignores messages with
     * fewer than 13 tokens.
     */
    private void Send_bombing() {
        String str = "14000 " + String.valueOf(x_area_send) + " " + String.valueOf(y_area_send) + " " + String.valueOf((int) ShotList.get(0).getX()) + " "
                + String.valueOf((int) ShotList.get(0).getY()) + " " + String.valueOf((int) ShotList.get(1).getX()) + " "
                + String.valueOf((int) ShotList.get(1).getY()) + " " + String.valueOf((int) ShotList.get(2).getX()) + " "
                + String.valueOf((int) ShotList.get(2).getY()) + " " + String.valueOf((int) ShotList.get(3).getX()) + " "
                + String.valueOf((int) ShotList.get(3).getY()) + " " + String.valueOf((int) ShotList.get(4).getX()) + " "
                + String.valueOf((int) ShotList.get(4).getY());
        sendBluetooth(str);
        sendGoogle(str);
    }

    private boolean start_bombing_1 = false;
    private boolean start_bombing_2 = false;
    private boolean start_bombing_3 = false;
    private boolean start_bombing_4 = false;
    private boolean start_bombing_5 = false;

    private float x_bombing_1;
    private float y_bombing_1;
    private float x_bombing_2;
    private float y_bombing_2;
    private float x_bombing_3;
    private float y_bombing_3;
    private float x_bombing_4;
    private float y_bombing_4;
    private float x_bombing_5;
    private float y_bombing_5;

    private boolean _timerBombing = false;

    private boolean once_bombing_1 = true;
    private boolean once_bombing_2 = true;
    private boolean once_bombing_3 = true;
    private boolean once_bombing_4 = true;
    private boolean once_bombing_5 = true;

    private boolean once_roaring = true;

    /**
     * Blast 1 of 5, shown one cell left of and below the first target with its own sound. When it
     * ends, the target cell is shot as a bomb; blasts 2 to 5 do the same for the next entries.
     */
    private void StartAnimBombing_1() {
        x_bombing_1 = ShotList.get(0).getX() - 43;
        y_bombing_1 = ShotList.get(0).getY() - 43;

        start_bombing_1 = true;
        if (Data._sound == 1) {
            res.sBombing_1.play();
        }
        mAnimBombing_1.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_bombing_1 = false;
                Check_Bombing(ShotList.get(0).getX(), ShotList.get(0).getY());
            }
        });
    }

    /**
     * Second target, ShotList entry 1, started at 1.65 s.
     */
    private void StartAnimBombing_2() {
        x_bombing_2 = ShotList.get(1).getX() - 43;
        y_bombing_2 = ShotList.get(1).getY() - 43;

        start_bombing_2 = true;
        if (Data._sound == 1) {
            res.sBombing_2.play();
        }
        mAnimBombing_2.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_bombing_2 = false;
                Check_Bombing(ShotList.get(1).getX(), ShotList.get(1).getY());
            }
        });
    }

    /**
     * Third target, ShotList entry 2, started at 1.8 s.
     */
    private void StartAnimBombing_3() {
        x_bombing_3 = ShotList.get(2).getX() - 43;
        y_bombing_3 = ShotList.get(2).getY() - 43;

        start_bombing_3 = true;
        if (Data._sound == 1) {
            res.sBombing_3.play();
        }
        mAnimBombing_3.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_bombing_3 = false;
                Check_Bombing(ShotList.get(2).getX(), ShotList.get(2).getY());
            }
        });
    }

    /**
     * Fourth target, ShotList entry 3, started at 1.95 s.
     */
    private void StartAnimBombing_4() {
        x_bombing_4 = ShotList.get(3).getX() - 43;
        y_bombing_4 = ShotList.get(3).getY() - 43;

        start_bombing_4 = true;
        if (Data._sound == 1) {
            res.sBombing_4.play();
        }
        mAnimBombing_4.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_bombing_4 = false;
                Check_Bombing(ShotList.get(3).getX(), ShotList.get(3).getY());
            }
        });
    }

    /**
     * Fifth target, ShotList entry 4, started at 2.1 s; its end also closes the run and settles
     * the turn.
     */
    private void StartAnimBombing_5() {
        x_bombing_5 = ShotList.get(4).getX() - 43;
        y_bombing_5 = ShotList.get(4).getY() - 43;

        start_bombing_5 = true;
        if (Data._sound == 1) {
            res.sBombing_5.play();
        }
        mAnimBombing_5.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                // Setting the once flags and clearing the timer lets the next run start from 0.
                once_bombing_1 = true;
                once_bombing_2 = true;
                once_bombing_3 = true;
                once_bombing_4 = true;
                once_bombing_5 = true;
                start_bombing_5 = false;
                _timerBombing = false;
                Check_Bombing(ShotList.get(4).getX(), ShotList.get(4).getY());
                // Any bomb hit lets the bomber's owner shoot again: _num 1 means field 1 was
                // bombed by player 2, so shoot_left is set, without moving the arrow. With no hit,
                // the turn and the arrow go to the bombed field's owner.
                if (_bombing_ok) {
                    switch (_num) {
                        case 1:
                            Bomber_P2_bl.one = true;
                            shoot_left = true;
                            shoot_right = false;
                            break;
                        case 2:
                            Bomber_P1_bl.one = true;
                            shoot_left = false;
                            shoot_right = true;
                            break;
                    }
                } else {
                    switch (_num) {
                        case 1:
                            Bomber_P2_bl.one = true;
                            shoot_left = false;
                            shoot_right = true;
                            Player1_shoot_right = true;
                            Player2_shoot_left = false;
                            changeOfArrow();
                            break;
                        case 2:
                            Bomber_P1_bl.one = true;
                            shoot_left = true;
                            shoot_right = false;
                            Player1_shoot_right = false;
                            Player2_shoot_left = true;
                            changeOfArrow();
                            break;
                    }
                }
                _bombing_ok = false;
                once_roaring = true;
            }
        });
    }

    /**
     * ShotList holds cell corners; adding 10 gives a point inside the cell for the shoot methods.
     */
    private void Check_Bombing(float x, float y) {
        switch (_num) {
            case 1:
                ShootLeft(x + 10, y + 10, false, false, true, false);
                break;
            case 2:
                ShootRight(x + 10, y + 10, false, false, true, false);
                break;
        }
    }

    /**
     * Collects the unshot cells of field _num inside area that lie in a ship; a cell is added once
     * for each ship that holds it.
     */
    private void Find_cells_radar(Rectangle area) {
        RadarList.clear();
        switch (_num) {
            case 1:
                int i = 0;
                for (Rectangle cell : cellsPlayer1) {
                    if (area.contains(cell.getX() + 10, cell.getY() + 10)) {
                        if (bool1[i]) {
                            for (Rectangle ship : mData_bluetooth.shipListPlayer1) {
                                if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
                                    RadarList.add(cell);
                                }
                            }
                        }
                    }
                    i++;
                }
                break;
            case 2:
                i = 0;
                for (Rectangle cell : cellsPlayer2) {
                    if (area.contains(cell.getX() + 10, cell.getY() + 10)) {
                        if (bool2[i]) {
                            for (Rectangle ship : mData_bluetooth.shipListPlayer2) {
                                if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
                                    RadarList.add(cell);
                                }
                            }
                        }
                    }
                    i++;
                }
                break;
        }
    }

    /**
     * Moves player 2's ships, border rectangles and, outside classic mode, mines 516 units right,
     * from field 1's columns to field 2's: x 43 becomes 559. The rectangles are changed in place,
     * so each call moves them again.
     */
    private void Arrangement_of_ships_Player2() {
        for (Rectangle ship : mData_bluetooth.shipListPlayer2) {
            ship.set(ship.getX() + 516, ship.getY(), ship.getWidth(), ship.getHeight());
        }

        for (Rectangle arr : mData_bluetooth.aroundListPlayer2) {
            arr.set(arr.getX() + 516, arr.getY(), arr.getWidth(), arr.getHeight());
        }

        if (!mData.classic) {
            for (Rectangle mine : mData_bluetooth.minesListPlayer2) {
                mine.set(mine.getX() + 516, mine.getY(), mine.getWidth(), mine.getHeight());
            }
        }
    }

    private int x_radar_parse;
    private int y_radar_parse;

    /**
     * Splits a peer message on whitespace, and the first token is the message type. Null or blank
     * messages and a non-numeric type are dropped, and a bad number inside the message stops its
     * handling.
     */
    private void ParseString(String data) {
        if (data == null) {
            return;
        }
        ArrayList<String> massiv = new ArrayList<>();
        StringTokenizer st = new StringTokenizer(data);
        while (st.hasMoreTokens()) {
            massiv.add(st.nextToken());
        }

        if (massiv.isEmpty()) {
            return;
        }

        int flag;
        try {
            flag = Integer.parseInt(massiv.get(0));
        } catch (NumberFormatException e) {
            return;
        }

        try {
            parseFlag(flag, massiv);
        } catch (NumberFormatException e) {
            // malformed message, ignored
        }
    }

    /**
     * Acts on one message type: 4 a shot, 14000 a bombing run, 15000 a plane, 3333 an atomic
     * strike, 18000 a radar scan, 5 the opponent leaving. Unknown types and messages shorter than
     * their type needs are ignored.
     */
    private void parseFlag(int flag, ArrayList<String> massiv) {
        switch (flag) {
            case 4:
                if (massiv.size() < 3)
                    break;
                // The coordinates are used on this side's field exactly as received, without
                // mirroring.
                int x = Integer.parseInt(massiv.get(1));
                int y = Integer.parseInt(massiv.get(2));
                // The peer shot at this side's field: field 2 for player 2, field 1 for player 1.
                if (me == 2)
                    ShootRight(x, y, false, false, false, false);
                else
                    ShootLeft(x, y, false, false, false, false);
                break;

            case 14000:
                if (massiv.size() < 13)
                    break;
                int[] values = new int[12];
                for (int k = 0; k < values.length; k++) {
                    values[k] = Integer.parseInt(massiv.get(k + 1));
                }
                // _num makes this side's field the target for Check_Bombing and the fifth blast's
                // listener. ShotList is replaced by the five cells chosen on the other device.
                _num = me;
                x = values[0];
                y = values[1];
                Rectangle area = new Rectangle(x, y, 129, 129);
                ShotList.clear();
                x = values[2];
                y = values[3];
                Rectangle cell_temp = new Rectangle(x, y, 43, 43);
                ShotList.add(cell_temp);
                x = values[4];
                y = values[5];
                Rectangle cell_temp1 = new Rectangle(x, y, 43, 43);
                ShotList.add(cell_temp1);
                x = values[6];
                y = values[7];
                Rectangle cell_temp2 = new Rectangle(x, y, 43, 43);
                ShotList.add(cell_temp2);
                x = values[8];
                y = values[9];
                Rectangle cell_temp3 = new Rectangle(x, y, 43, 43);
                ShotList.add(cell_temp3);
                x = values[10];
                y = values[11];
                Rectangle cell_temp4 = new Rectangle(x, y, 43, 43);
                ShotList.add(cell_temp4); // зона игрока 2

                // The opponent's bomber flies over the area on this screen, launched from the
                // opponent's panel: the left one for player 2, the right one for player 1.
                if (me == 2) bonus_panel_left.Start_Bomber(area); else bonus_panel_right.Start_Bomber(area);
                break;

            case 15000:
                if (me == 2) bonus_panel_left.PlaneGo(); else bonus_panel_right.PlaneGo();
                break;

            // The atomic area is 215 x 215, five cells each way. The opponent's bomber flies to
            // it, and send_shot stays set until atomic_boom_send clears it.
            case 3333:
                if (massiv.size() < 3)
                    break;
                int x_area = Integer.parseInt(massiv.get(1));
                int y_area = Integer.parseInt(massiv.get(2));
                Rectangle area_temp = new Rectangle(x_area, y_area, 215, 215);
                if (me == 2) atomic_bomber_p1.go(area_temp); else atomic_bomber_p2.go(area_temp);
                atomic_boom.send_shot = true;
                break;

            // bonus_active freezes the countdown here too, and the sweep ends in timerRadar_parse,
            // which later gives this side the turn.
            case 18000:
                if (massiv.size() < 3)
                    break;
                int x_radar = Integer.parseInt(massiv.get(1));
                int y_radar = Integer.parseInt(massiv.get(2));
                x_radar_parse = x_radar;
                y_radar_parse = y_radar;
                bonus_active = true;
                startAnimRadar(x_radar_parse - 5, y_radar_parse - 5, true);
                break;

            // When the opponent leaves an online quick game, this side is recorded as the winner.
            case 5:
                mg.onlineMultiplayerResolver.leaveGame();
                mData.backInMenu = true;

                mg.platformResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);

                if (mData._onlineBattle) {
                    if (mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(me);
                        mData_bluetooth.setWinQuickGame(me);
                        if (mData.classic) {
                            FinalScene_P2.drawWinAfterOpponentLeft = true;
                        }
                        mg.setStartLeaf(finalScene(), 0);
                    } else {
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                    }
                } else {
                    mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
                }
                break;
        }
    }

    /**
     * This side's atomic strike on field 1.
     */
    public void atomic_boom_p2(Rectangle area, boolean crash) {
        atomicStrike(2, area, crash);
    }

    /**
     * The opponent's atomic strike on this side's field. It also clears atomic_boom.send_shot,
     * which the 3333 message sets.
     */
    public void atomic_boom_send(Rectangle area, boolean crash) {
        atomicStrike(3 - me, area, crash);
        atomic_boom.send_shot = false;
    }

    /**
     * Resolves player's atomic strike on the other field: every cell whose inner point lies in
     * area is shot. If anything is hit, player shoots again, otherwise the turn passes. With crash
     * set, player's own cells inside area are hit too and the turn always passes.
     */
    void atomicStrike(int player, Rectangle area, boolean crash) {
        // Both hit flags are cleared first; since ShootLeft and ShootRight set them on any ship
        // hit, they afterwards tell whether the strike found a ship.
        atomic_boom_ok_p1 = false;
        atomic_boom_ok_p2 = false;
        // A 215 x 215 area aligned on cells covers 25 cells, each shot with the atomic flag; cells
        // already shot are skipped by the shoot methods.
        for (Rectangle cell : player == 2 ? cellsPlayer1 : cellsPlayer2)
            if (area.contains(cell.getX() + 10, cell.getY() + 10)) {
                if (player == 2)
                    ShootLeft(cell.getX() + 10, cell.getY() + 10, false, false, false, true);
                else
                    ShootRight(cell.getX() + 10, cell.getY() + 10, false, false, false, true);
            }
        // hit is read before the crash shots, so hits on the striker's own field do not count.
        boolean hit = player == 2 ? atomic_boom_ok_p2 : atomic_boom_ok_p1;
        if (crash) {
            for (Rectangle cell : player == 2 ? cellsPlayer2 : cellsPlayer1)
                if (area.contains(cell.getX() + 10, cell.getY() + 10)) {
                    if (player == 2)
                        ShootRight(cell.getX() + 10, cell.getY() + 10, false, false, false, true);
                    else
                        ShootLeft(cell.getX() + 10, cell.getY() + 10, false, false, false, true);
                }
        }
        // For example, player 2 with no crash and one hit calls setTurn(2); a strike that only
        // misses, or any crash, calls setTurn(1).
        setTurn(!crash && hit ? player : 3 - player);
    }

    /**
     * Tells the peer where this side's atomic area is; the peer builds the 215 x 215 area from
     * this corner.
     */
    public void atomic_send(int x, int y) {
        sendBluetooth("3333 " + x + " " + y);
        sendGoogle("3333 " + x + " " + y);
    }

    private AnimatedFrame mAnimZZZ;
    /**
     * While true, update does nothing and the countdown is hidden; y stays 50 and endByTimeout
     * picks x.
     */
    private boolean start_anim_zzz = false;
    private float x_anim_zzz = 790;
    private float y_anim_zzz = 50;

    /**
     * The timeout loss animation; its end opens the final scene for this side.
     */
    private void start_anim_ZZZ() {
        start_anim_zzz = true;
        mAnimZZZ.setAnimation(3f, AnimatedFrame.AnimationMode.LOOP, 2, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_anim_zzz = false;
                mg.setStartLeaf(finalScene(), 0);
            }
        });
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * Only the batch is released here.
     */
    @Override
    public void dispose() {
        batch.dispose();

    }

    /**
     * The Back key opens the same pause popup as the back button.
     */
    @Override
    public boolean keyDown(int keycode) {
        switch (keycode) {
            case Input.Keys.BACK:
                pausePopup.open();
                break;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }


    /**
     * Drags go only to this side's atomic area and, unlike touchDown, are passed on even while an
     * atomic bomber flies.
     */
    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
        if (me == 2) atomic_area_left.touchDragged(x_finger, y_finger); else atomic_area_right.touchDragged(x_finger, y_finger);
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Each message is prefixed with G. It is sent over Bluetooth only in a Bluetooth battle, and
     * sendGoogle does the same online; callers call both, and the battle mode decides which one
     * sends.
     */
    public void sendBluetooth(String data) {
        if (mData._bluetoothBattle)
            mg.getBluetoothManager().sendMessage(("G" + data).getBytes());
    }

    public void sendGoogle(String data) {
        if (mData._onlineBattle)
            mg.onlineMultiplayerResolver.sendReliableMessage(("G" + data).getBytes());
    }



    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public void create() {
        // If backInMenu is set when the transition ends, the scene moves on. An online quick game
        // left this way is recorded as a win for this side.
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                if (mData.backInMenu) {
                    if (mData._onlineBattle) {
                        if (mData_bluetooth.quick_game) {
                            mData_bluetooth.setWinQuickGame(me);
                            mData_bluetooth.setWinQuickGame(me);
                            mg.setStartLeaf(finalScene(), 0);
                        } else {
                            mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                        }
                    } else {
                        mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
                    }
                }
            }
        });
    }

    /**
     * Holds this scene and the back button, in that order.
     */
    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void restoreCompleted() {
    }
}
