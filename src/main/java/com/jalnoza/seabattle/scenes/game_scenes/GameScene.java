/*
 * Runs one battle of the game: it builds two 10x10 grids of 43-pixel cells, the computer's on the
 * right from x 559 and the player's on the left from x 43, places the computer's ten ships at
 * random, and alternates turns between the player's taps and a timed computer opponent. present()
 * calls update() each frame, which advances timers, turn handoffs, planes, torpedoes, bombings and
 * the end-of-game check, and then draws everything in one SpriteBatch pass. Turn state is shared
 * through flags such as nextShot, bHit, isTime and the static I_shoot/PC_shoot arrow pair; several
 * are static so that the static entry points PlaneGo, RandomBombing and startRadar can start
 * player actions. In non-classic mode, bought planes, bombers, air defence lines, mines and an
 * atomic strike add extra ways to shoot, and each is resolved through the same cell-checking
 * helpers as an ordinary shot.
 */
package com.jalnoza.seabattle.scenes.game_scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.AnimatedFrame;
import com.jalnoza.seabattle.Button;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.IButtonOld;
import com.jalnoza.seabattle.IPopup;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Number;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.SmokeManager;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_area;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_bomber;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_bomber_PC;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_boom;
import com.jalnoza.seabattle.objects.game_play_objs.Bomber;
import com.jalnoza.seabattle.objects.game_play_objs.BomberPC;
import com.jalnoza.seabattle.objects.game_play_objs.BonusPanel;
import com.jalnoza.seabattle.objects.game_play_objs.Pricel;
import com.jalnoza.seabattle.popups.AirDefInfoPopup;
import com.jalnoza.seabattle.popups.PausePopup;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabel;

import java.util.ArrayList;
import java.util.Random;

public class GameScene extends Scene implements InputProcessor {

    /**
     * Source of settings, scores, purchases and the player's fleet layout; results, scores and win
     * counters are written back into it.
     */
    private Data mData;
    private TextureRegion textRegion;

    /**
     * Public and static, and reassigned by every GameScene constructor; sceneBatch keeps this
     * scene's own reference so that dispose() releases the batch this scene created.
     */
    public static SpriteBatch batch;
    private SpriteBatch sceneBatch;
    private Pricel pricel;
    private Atomic_boom atomic_boom;
    private Atomic_bomber atomic_bomber;
    private Atomic_area atomic_area;
    private Atomic_bomber_PC atomic_bomber_pc;

    private Sprite sArrowLeft;
    private Sprite sArrowRight;

    /**
     * Rows the computer's bought planes will fly along; entry 0 is the row of the current flight
     * and is removed when that plane leaves the screen, so the next flight uses the next row.
     */
    private ArrayList<Float> yPositionsPlanePC;
    /**
     * Pool of ten row positions, 29 to 416 in steps of 43, from which buy_PlanePC draws rows
     * without repeating one.
     */
    private ArrayList<Float> yPositionsPlanePC_Start;
    /**
     * Pool of nine row positions, 29 to 373, for the computer's air defence lines; each line is 86
     * high and covers two rows, so the top row cannot start one.
     */
    private ArrayList<Float> yPositionsAirDefensePC_Start;
    /**
     * Static so the static RandomBombing can read it; x and y entries pair up by index, and
     * check_or_free_cell compares both to decide whether a cell was already shot.
     */
    private static ArrayList<Float> xTexturesMimo; // массив для отображения мимо на поле
    private static ArrayList<Float> yTexturesMimo; // массив для отображения мимо на поле
    /**
     * Filled with each placed ship's corner in Arrangement_of_ships_PC, one entry per ship in
     * placement order.
     */
    private ArrayList<Float> xTexturesShip; // массив для отображения убитых кораблей на поле PC
    private ArrayList<Float> yTexturesShip; // массив для отображения убитых кораблей на поле PC
    /**
     * Also receives the cell that sinks a ship, so every hit cell on the computer's field, fatal
     * or not, is rejected by check_or_free_cell.
     */
    private static ArrayList<Float> xTexturesRanen; // массив для отображения раненых кораблей на поле PC
    private static ArrayList<Float> yTexturesRanen; // массив для отображения раненых кораблей на поле PC
    private ArrayList<Float> xTexturesMimoPlayer; // массив для отображения мимо на поле игрока
    private ArrayList<Float> yTexturesMimoPlayer; // массив для отображения мимо на поле игрока
    private ArrayList<Float> xTexturesShipPlayer; // массив для отображения убитых кораблей на поле player
    private ArrayList<Float> yTexturesShipPlayer; // массив для отображения убитых кораблей на поле player
    private ArrayList<Float> xTexturesRanenPlayer; // массив для отображения ранен кораблей на поле игрока
    private ArrayList<Float> yTexturesRanenPlayer; // массив для отображения ранен кораблей на поле игрока


    /**
     * The computer's ten ships as rectangles in grid coordinates; static so the static startRadar
     * can test which aimed cells hold a ship.
     */
    private static ArrayList<Rectangle> shipList;
    /**
     * Each computer ship's rectangle grown by one cell on every side, added in the same order as
     * shipList; check_or_hit_the_ship picks the entry that contains the hit ship.
     */
    private ArrayList<Rectangle> aroundList;
    /**
     * The computer's 100 cells in column order, left column first and bottom row first within a
     * column.
     */
    private static ArrayList<Rectangle> cells;
    /**
     * Cells under the radar's aim that hold a computer ship; present draws them while the radar
     * timer runs.
     */
    private static ArrayList<Rectangle> RadarList = new ArrayList<>();
    /**
     * Exactly five target cells for the player's bombing, filled by RandomBombing and read by
     * index 0 to 4 by StartAnimBombing_1 to _5.
     */
    private static ArrayList<Rectangle> ShotList = new ArrayList<>();
    private ArrayList<Rectangle> shipListPlayer; // лист кораблей для игрока
    private ArrayList<Rectangle> aroundListPlayer; // лист вокруг кораблей для игрока
    /**
     * Exactly five target cells on the player's field for the computer's bombing, filled by
     * containsAreaPC.
     */
    private static ArrayList<Rectangle> ShotListPC = new ArrayList<>();
    /**
     * Player cells that the computer's bombing hit without sinking the ship; while this list is
     * not empty, update sends the computer to shot_after_bombing instead of its ordinary search.
     */
    private ArrayList<Rectangle> StackCells = new ArrayList<>();

    /**
     * Target cells for AI level 3, filled by find_cells_ship with the wounded ship's own remaining
     * cells and consumed from index 0.
     */
    ArrayList<Rectangle> List_Cells;
    /**
     * Candidate cells that extend a line of two hits at either end, filled by
     * create_2_cells_3Shot.
     */
    private ArrayList<Rectangle> List_2_Cells_3Shot;
    /**
     * Up to four unresolved neighbours of the first hit on a ship, filled by create_4_cells and
     * drawn from at random.
     */
    private ArrayList<Rectangle> List_4_Cells;
    /**
     * Every computer cell lying inside the border of an already placed ship; a new ship may not
     * cover any of them, which keeps ships from touching.
     */
    private ArrayList<Rectangle> aroundListCheck;
    /**
     * Remaining unresolved cells of a ship that bombing hit more than once, shot one per turn by
     * shot_after_bombing.
     */
    private ArrayList<Rectangle> finish_off_the_ship_List = new ArrayList<>();
    /**
     * Sunk computer ships, drawn in full by present; on a loss the whole shipList is copied in so
     * every computer ship is revealed.
     */
    private ArrayList<Rectangle> killed_ships_List = new ArrayList<>();
    /**
     * The player's air defence lines, one 520x86 rectangle per row from mData, starting at x 0; a
     * computer plane crashes on the first one it enters.
     */
    private ArrayList<Rectangle> AirDefensePlayer_List;

    private ArrayList<TextureRegion> regions_mimo_player = new ArrayList<>(); // массив промахов
    private ArrayList<TextureRegion> regions_ranen_player = new ArrayList<>(); // массив раненных
    /**
     * Receives each bought computer air defence row together with the rows just above and below
     * it.
     */
    private ArrayList<Float> list_of_entrenched_positions;
    /**
     * Fixed 100-cell grid in the same column order as cells; its index matches boolPlayer.
     */
    private ArrayList<Rectangle> cellsPlayer; // ячейки на поле игрока (рандом шот пк)
    /**
     * The player's cells the computer has not resolved yet; cells leave it when shot, sunk around
     * or bombed, and both random shots and area choices draw from it.
     */
    private ArrayList<Rectangle> cellsPlayerRandom;

    private Rectangle ship;
    private Rectangle around;
    private Rectangle cell;
    private Rectangle cellPlayerRandom;
    private Rectangle cellPlayer;
    private Rectangle shipPlayer;
    /**
     * Copy of the first hit cell on the current ship, saved by create_4_cells so that
     * create_2_cells_3Shot can extend the line beyond both ends.
     */
    private Rectangle cellPlayer_zapomnil = null;
    /**
     * Set as a side effect of check_or_hit_the_ship and read by check_or_killed and by the code
     * that marks the border of a sunk ship.
     */
    private Rectangle around_ship_check;
    Rectangle torpedo;
    Rectangle torpedoPC;
    Rectangle _cellPl;
    Rectangle _cellPl2;
    Rectangle AirDefenseDelete;
    Rectangle AirDefenseDeletePlayer; // удаление спрайта ПВО
    private Rectangle ship_check;
    private Rectangle addRect;
    private Rectangle areaRectPC = null;

    public static boolean nextShot = true; // разрешение на стрельбу
    /**
     * Index matches cellsPlayer; false once the computer has resolved the cell, and the computer's
     * torpedo only acts on cells still true. Set to all true at the end of
     * Arrangement_of_ships_PC.
     */
    private boolean[] boolPlayer = new boolean[100]; // предотвращает повторный шот в то же квадратик

    /**
     * Each start_bombing flag makes present draw that strike slot; the matching once_bombing flag
     * makes update trigger the strike only once, and all of them are rearmed when the fifth strike
     * ends.
     */
    private boolean start_bombing_1 = false;
    private boolean start_bombing_2 = false;
    private boolean start_bombing_3 = false;
    private boolean start_bombing_4 = false;
    private boolean start_bombing_5 = false;
    private boolean _timerBombing = false;
    private float TimeBombing = 0;
    private boolean once_bombing_1 = true;
    private boolean once_bombing_2 = true;
    private boolean once_bombing_3 = true;
    private boolean once_bombing_4 = true;
    private boolean once_bombing_5 = true;
    /**
     * Works as a turn gate despite the name: the computer's timed shots run only while it is
     * false, and a player tap is accepted only while it is true.
     */
    public static boolean bHit = false; // попал
    /**
     * State of the computer's hunt: Shot_1 is the random search, Shot_2 follows a first hit,
     * Shot_3 a second and Shot_4 a third; exactly one is meant to be true at a time.
     */
    boolean Shot_1 = true;
    boolean Shot_2 = false;
    boolean Shot_3 = false;
    boolean Shot_4 = false;
    /**
     * True while the computer's plane flies, blocking its ordinary shots until the torpedo or
     * crash handling hands the turn over.
     */
    boolean ShotPlane = false;
    private int x_finger_shot;
    private int y_finger_shot;
    private boolean _startAnimMimo = false;
    private float y_texture_mimo;
    private float x_texture_mimo;
    private boolean _startAnimMimoPC = false; // для анимации мимо PC
    private float y_anim_mimoPC;
    private float x_anim_mimoPC;
    private float x_cell;
    private float y_cell;
    public static boolean _pricel_draw = false;
    public static boolean isArea = false; // есть ли активированный ядер. удар.
    private MyGdxGame mg;
    private Resources res;
    private com.jalnoza.seabattle.Number mNumperPlane;
    private com.jalnoza.seabattle.Number mNumperAirDef;
    private static boolean _finger_touch = false;
    private boolean _pauseOK = false; // проверка на закрытие паузы
    private AnimatedFrame mAnimMimo;
    private AnimatedFrame mAnimMimoPC;
    private float x_ranenPlayer;
    private float y_ranenPlayer;
    private AnimatedFrame mAnimMineExplosion;
    private float x_mine_Explosion;
    private float y_mine_Explosion;
    private float x_textureMimoPlayer;
    private float y_textureMimoPlaer;
    private float x_shot; // позиция пули
    private float y_shot;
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


    private float x_ship;
    private float y_ship;
    private float x_cellPlayer;
    private float y_cellPlayer;
    private float x_finger;
    private float y_finger;
    /**
     * Base vibration length; a wound vibrates for 250 ms and a sunk ship for 400 ms.
     */
    private int ms = 250; // миллисекунды для фикса телодвижений
    private boolean _AnimMineExplosion = false;
    private boolean _mineExplosion = false;
    /**
     * Delay before the computer's next shot: it fires once timeCounter reaches 1.5 while isTime is
     * true. Negative starting values lengthen the pause, for example -3 gives 4.5 seconds.
     */
    private float timeCounter = 0;
    private boolean isTime = false;
    /**
     * After the player's plane crashes, the turn passes to the computer once this passes 5.5
     * seconds.
     */
    private float timerCrash = 0;
    private boolean _timer = false;
    private float timerCrashPC = 0;
    private boolean _timerPC = false;
    private AnimatedFrame mAnimBombing_1;
    private AnimatedFrame mAnimBombing_2;
    private AnimatedFrame mAnimBombing_3;
    private AnimatedFrame mAnimBombing_4;
    private AnimatedFrame mAnimBombing_5;
    /**
     * Static so the static PlaneGo can launch the player's plane.
     */
    private static boolean _planeGo = false; // Показываем самолет
    /**
     * Player's plane starts at x -135, off the left edge, moves right at 250 px/s, drops its
     * torpedo past x 450 and finishes past x 1124.
     */
    float xFlight = -135f; // позиция самолета
    float yFlight;
    float yFlightPC;
    float yTorpedo;
    float yTorpedoPC;
    /**
     * The player's torpedo starts at x 450 and runs right at 150 px/s until it hits a ship or
     * passes x 1024.
     */
    float xTorpedo = 450f;
    float xTorpedoPC = 450f;
    boolean _createTorpedo = true;
    boolean _torpedoGo = false;
    /**
     * Counts the player's accepted taps; the computer's special weapons become available once it
     * reaches shot_numberStart.
     */
    int shot_number = 0;
    int j;
    /**
     * Ten ships per side (one of four cells, two of three, three of two, four of one), so reaching
     * 10 ends the game.
     */
    int j_pobeda = 0; // считаем наши точные шоты в корабли
    int j_pobedaPC = 0; // то же для ПК
    private boolean _planePC_Go = false;
    /**
     * Computer's plane starts at x 1050, moves left at 250 px/s, drops its torpedo below x 500 and
     * finishes below x -129.
     */
    float xFlightPC = 1050f; // позиция самолета
    boolean _torpedoPC_Go = false;
    boolean _createTorpedoPC = true;
    private boolean _plane_crash = false;
    int shot_numberStart = 0;
    private boolean _deleteAirDef = false;
    public static boolean _shotPC = false; // разрешение на выстрел для ПК
    private boolean _plane_crash_pc = false;
    private boolean _deleteAirDefPlayer = false;

    private AnimatedFrame mAnimBoom;
    private AnimatedFrame mAnimBoomPC;
    private float x_animBoom;
    private float y_animBoom;
    private float x_animBoomPC;
    private float y_animBoomPC;
    private boolean _StartAnimBoom = false;
    private boolean _StartAnimBoomPC = false;
    SmokeManager mSmoke;
    SmokeManager mSmoke2;
    private boolean _smokeGo = false;
    private float x_Smoke;
    private float y_Smoke;
    private float x_Smoke2;
    private float y_Smoke2;
    private boolean addSmoke = true;
    private boolean _smokeGo2 = false;
    private boolean addSmoke2 = true;
    private static AnimatedFrame mAnimRadar;
    private boolean _bombing_ok = false;
    /**
     * Length in cells of the wounded ship, derived from its longer side divided by 43 in
     * find_cells_ship.
     */
    private float decks; // если корабль ранен
    private static float x_anim_radar;
    private static float y_anim_radar;
    private static boolean start_anim_radar;
    private float TimeRadar = 0;
    private static boolean _timer_radar = false;
    private static boolean _StartAnimBombing = false;
    private boolean _timerBombingPC = false;
    private float TimeBombingPC = 0;
    private boolean start_bombing_pc_1;
    private boolean start_bombing_pc_2;
    private boolean start_bombing_pc_3;
    private boolean start_bombing_pc_4;
    private boolean start_bombing_pc_5;
    private boolean once_bombing_pc_1 = true;
    private boolean once_bombing_pc_2 = true;
    private boolean once_bombing_pc_3 = true;
    private boolean once_bombing_pc_4 = true;
    private boolean once_bombing_pc_5 = true;
    public static boolean _StartAnimBombingPC = false;
    private boolean finish_off_the_ship = false; // если подбили
    private boolean usually_shoot = false; // нет подбитых кораблей
    /**
     * State for the computer's follow-up after bombing wounds on a single cell: 2 picks a
     * neighbour, 3 extends the line, 4 takes the last remaining cell.
     */
    private boolean Shot_after_bombing_2 = false;
    private boolean Shot_after_bombing_3 = false;
    private boolean Shot_after_bombing_4 = false;

    /**
     * Shared by the player's and the computer's bombing so the roar plays once per run; it is
     * rearmed when the fifth strike of either bombing ends.
     */
    private boolean once_roaring = true;
    int z;

    private float timerPobeda;
    private boolean _timerPobeda = false;
    private boolean _addCoins = true;
    boolean b;
    boolean _win = false;
    boolean _gameOv = false;
    boolean _2_cell = false;
    public static boolean _pricel = false; // разрешение показа прицела
    /**
     * Value of the player's remaining items computed at start: 10 per plane path, 7 per air
     * defence line and 2 per mine. pause() adds it to the score and resume() takes it back off.
     */
    private int saveCoins;
    InputMultiplexer inputMultiplexer;
    /**
     * Per-scene lock on the player's input, cleared while a shot resolves and set again by
     * animation callbacks; the static I_shoot only controls which arrow is drawn.
     */
    private boolean i_shoot = true;
    /**
     * I_shoot and PC_shoot pick the arrow to draw; changeOfArrow swaps them when exactly one is
     * true.
     */
    private static boolean I_shoot = true;
    private static boolean PC_shoot = false;
    private Button buttonBack;
    /**
     * True while an atomic strike resolves cells on the player's field; Mimo, Ubit and Ranen then
     * skip their sounds and animations and leave the turn alone.
     */
    private boolean timeAtomic_boom = false;
    private AirDefInfoPopup airDefInfoPopup;
    private BonusPanel bonus_panel;
    private PausePopup pausePopup;
    private Group sb2Plate;
    int AI;
    private BomberPC bomber_pc;

    /**
     * The order of calls matters: the grids must exist before ships are placed on them, and
     * bomber_pc and the plane and air defence pools must exist before buy_PC spends the computer's
     * score on them.
     */
    public GameScene(MyGdxGame mg) {

        super(mg);
        this.mg = mg;
        mData = mg.getData();
        res = this.mg.getResources();
        // Temporary; the multiplexer built below replaces this processor once the buttons are
        // added to it.
        Gdx.input.setInputProcessor(this);// говорим с какого класса читать сигнал

        batch = new SpriteBatch();
        sceneBatch = batch;
        this.pricel = new Pricel(mg);
        atomic_boom = new Atomic_boom(mg, this);
        atomic_bomber = new Atomic_bomber(mg, atomic_boom);
        atomic_area = new Atomic_area(mg, atomic_bomber);
        atomic_bomber_pc = new Atomic_bomber_PC(mg, atomic_boom, this);


        // Both arrows share one position; the left one is turned 180 degrees about its centre so
        // it points the other way, and present draws whichever one matches I_shoot/PC_shoot.
        sArrowLeft = new Sprite(res.tArrow);
        sArrowLeft.setOrigin(sArrowLeft.getWidth() / 2, sArrowLeft.getHeight() / 2);
        sArrowLeft.rotate(180);
        sArrowLeft.setPosition(466 + 19 + res.tArrow.offsetX, 165 + 15 + res.tArrow.offsetY);
        sArrowRight = new Sprite(res.tArrowGreen);
        sArrowRight.setPosition(466 + 19 + res.tArrowGreen.offsetX, 165 + 15 + res.tArrowGreen.offsetY);

        xTexturesMimo = new ArrayList<Float>();
        yTexturesMimo = new ArrayList<Float>();
        xTexturesShip = new ArrayList<Float>();
        yTexturesShip = new ArrayList<Float>();
        xTexturesRanen = new ArrayList<Float>();
        yTexturesRanen = new ArrayList<Float>();
        xTexturesMimoPlayer = new ArrayList<Float>();
        yTexturesMimoPlayer = new ArrayList<Float>();
        xTexturesShipPlayer = new ArrayList<Float>();
        yTexturesShipPlayer = new ArrayList<Float>();
        xTexturesRanenPlayer = new ArrayList<Float>();
        yTexturesRanenPlayer = new ArrayList<Float>();
        shipListPlayer = new ArrayList<Rectangle>();
        aroundListPlayer = new ArrayList<Rectangle>();
        // Emptied here for classic mode as well; in non-classic mode
        // Filling_yPositionsAirDefensePC replaces it again before buy_PC adds lines.
        mData.AirDefPC_List = new ArrayList<Rectangle>();

        // Started without a listener; startAnimMimo installs the listener that records the miss
        // when the animation ends.
        mAnimMimo = new AnimatedFrame(res.textureAtlasMimo);
        mAnimMimo.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, null);
        mAnimMimoPC = new AnimatedFrame(res.textureAtlasMimo);
        mAnimMimoPC.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, null);
        mAnimMineExplosion = new AnimatedFrame(res.textureAtlasMineExpl);

        mAnimBoom = new AnimatedFrame(res.textureAtlasBoom);
        mAnimBoomPC = new AnimatedFrame(res.textureAtlasBoom);
        mAnimBombing_1 = new AnimatedFrame(res.tBombing);
        mAnimBombing_2 = new AnimatedFrame(res.tBombing);
        mAnimBombing_3 = new AnimatedFrame(res.tBombing);
        mAnimBombing_4 = new AnimatedFrame(res.tBombing);
        mAnimBombing_5 = new AnimatedFrame(res.tBombing);
        mAnimRadar = new AnimatedFrame(res.tAnimRadar);


        mNumperPlane = new com.jalnoza.seabattle.Number(res.textureAtlasCifr);
        mNumperAirDef = new com.jalnoza.seabattle.Number(res.textureAtlasCifr);

        // Smoke emitters with 0.1 s per frame; a fresh one is created for each plane crash.
        mSmoke = new SmokeManager(res.textureAtlas_Smoke, (float) 1 / 10);
        mSmoke2 = new SmokeManager(res.textureAtlas_Smoke, (float) 1 / 10);

        AI = mData.AI;

        // Until the player's tap count reaches this value the computer uses only ordinary shots.
        shot_numberStart = (int) (Math.random() * 10);// создаём случ число от 0 до 9

        Creation_of_playing_fields();

        Arrangement_of_ships_PC();
        // Purchases, air defence and the computer's bomber exist only outside classic mode; in
        // classic mode bomber_pc stays null and every use of it is guarded by the same check.
        if (!mData.classic) {
            bomber_pc = new BomberPC(mg, this);
            Filling_AirDefensePlayer_List();
            Filling_yPositionsPlanePC();
            Filling_yPositionsAirDefensePC();
            this.buy_PC(); // покупка
        }
        // Copies the player's fleet from mData into this scene's own lists so that removals during
        // play leave the stored layout untouched.
        Arrangement_of_ships_Player();
        // The scene is the first processor, so it sees each touch before the back button and the
        // ad button added later.
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        airDefInfoPopup = new AirDefInfoPopup(mg);
        bonus_panel = new BonusPanel(this.mg, atomic_area, airDefInfoPopup);
        // Confirming the pause popup arms the fullscreen ad and returns to the start menu;
        // declining does nothing.
        pausePopup = new PausePopup(mg, new IPopup() {
            @Override
            public void onYes() {
                showFullScreenAd();
                mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
            }

            @Override
            public void onNo() {
            }
        });

        createButtons();

        Gdx.input.setInputProcessor(inputMultiplexer);// получаем сигнал с функций setInputProcessor
        Gdx.input.setCatchBackKey(true);

        // Example: two plane paths, one air defence line and three mines give 20 + 7 + 6 = 33.
        if (!mData.classic)
            saveCoins = mData.yFlightPathList.size() * 10 + AirDefensePlayer_List.size() * 7 + mData.minesListPlayer.size() * 2;

        // These flags are static and outlive the previous scene, so each game starts with the
        // player to shoot, and with no plane, area choice or atomic bomber left over from a game
        // left mid-flight.
        I_shoot = true;
        PC_shoot = false;
        nextShot = true; // разрешение на стрельбу
        bHit = true; // попал
        _planeGo = false;
        isArea = false;
        Atomic_bomber.active = false;
        Atomic_bomber_PC.active = false;
        // Called last because the ad button it may create is added to inputMultiplexer, which must
        // already exist.
        setAds();
    }

    /**
     * Does nothing when ads are removed. Otherwise the stored flag toggles: outside instant builds
     * the banner is always shown, while in instant builds scenes alternate between the banner and
     * a drawn plate.
     */
    private void setAds() {
        if (!mData.isAdsRemoved()) {
            if (!Data.IS_INSTANT || !mData.isShowSB2Ads()) {
                mData.setShowSB2Ads(true);
                mg.adsResolver.setPositionBannerAd(5);
                mg.adsResolver.setVisibleBannerAd(true);
            } else {
                mData.setShowSB2Ads(false);
                sb2Plate = new Group();
                sb2Plate.setSize(res.native_ADS_plateSB2.originalWidth, res.native_ADS_plateSB2.originalHeight);
                Image image = new Image(res.native_ADS_plateSB2);
                sb2Plate.addActor(image);

                scene.getLanguage();
                String s;
                if (Language.language == Language.Locale.RU) s = "Морской бой 2";
                else s = "Sea Battle 2";

                TextLabel label = new TextLabel(s, new Label.LabelStyle(mg.getFont(1), new Color(0.22f, 0.01f, 0.8f, 1f)), 156, 59, 250, Align.center, false, 0.8f);

                // Puts the plate in the top-right corner of the 1024x600 view.
                sb2Plate.setPosition(1024 - sb2Plate.getWidth(), 600 - sb2Plate.getHeight());
                sb2Plate.addActor(label);

                mg.adsResolver.setVisibleBannerAd(false);

                // The touch area covers the plate except its leftmost 100 pixels.
                Button button = new Button(null, null, null, null, sb2Plate.getX() + 100, sb2Plate.getY(), 0, sb2Plate.getWidth() - 100, sb2Plate.getHeight(), 0, new IButtonOld() {
                    @Override
                    public void onTouchUp() {
                        mg.platformResolver.openUrl("https://play.google.com/store/apps/details?id=YOUR_SB2_APP_ID&referrer=utm_source%3DEXAMPLE_STUDIO%26utm_medium%3DHouseAds%26utm_campaign%3DYOUR_APP_ID_banner");
                    }

                    @Override
                    public void onTouchDown() {
                    }

                    @Override
                    public void onTouchMoved() {
                    }
                });
                // Added after the scene's own processor, so the scene sees the touch first; the
                // scene's handlers always return false, so the button still receives it.
                inputMultiplexer.addProcessor(button);
            }
        }

    }

    /**
     * Shows nothing immediately: it registers a listener that opens the fullscreen ad when the
     * leaf animation ends, so it must be called before setStartLeaf starts that transition.
     */
    private void showFullScreenAd() {
        if (!mData.isAdsRemoved()) {
            mg.getLeaf().setListener(new IAnimationEndListener() {
                @Override
                public void OnEndAnimation() {
                    mg.adsResolver.showFullscreenAd("AD_FULLSCREEN_BASE_ID");
                }
            });
        }
    }

    /**
     * Builds the back button at (5, 520); releasing it opens the pause popup, like the back key in
     * keyDown.
     */
    private void createButtons() {
        buttonBack = new com.jalnoza.seabattle.Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButtonOld() {
            @Override
            public void onTouchUp() {
                pausePopup.open();
            }

            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchMoved() {

            }
        });

        inputMultiplexer.addProcessor(buttonBack);
    }
 //broken deck

    @Override
    public void update(float delta) {
        // Kept current every frame, even while an atomic area is being chosen.
        if (!mData.classic)
            mData.numberAirDef = AirDefensePlayer_List.size();
        // While an atomic area is being chosen the rest of the game logic waits.
        if (isArea) return;
        if (!mData.classic) {
            mNumperPlane.setNumber(mData.yFlightPathList.size(), 345, 560, 0.4f, Number.AnchorMode.RIGHT);
            mNumperAirDef.setNumber(AirDefensePlayer_List.size(), 145, 560, 0.4f, Number.AnchorMode.RIGHT);
        }
        // The bonus panel follows a dragging finger only on the player's turn and while no plane
        // is flying.
        if (_finger_touch && !mData.classic && nextShot && !_planeGo) bonus_panel.touchMoved(x_finger, y_finger);

        // An open bonus panel freezes timers, flights and the computer's turn.
        if (bonus_panel.panel_active) return;

        // RandomBombing is static, so it can only raise this static flag; here the flag becomes
        // the scene's own timer.
        if (_StartAnimBombing) {
            _StartAnimBombing = false;
            _timerBombing = true;
        }
        // Resetting to zero while the timer is off makes every bombing start its schedule from 0.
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

        // After the radar animation ends, the found ship cells stay visible for 1.5 seconds and
        // then the turn passes to the computer.
        if (_timer_radar)
            TimeRadar += delta;
        if (_timer_radar && TimeRadar >= 1.5) {
            _timer_radar = false;
            TimeRadar = 0f;
            _shotPC = true;
            nextShot = false;
            changeOfArrow();
        }


        // once_roaring keeps the roar from replaying every frame; it is rearmed when the fifth
        // strike ends.
        if (_timerBombing && once_roaring && Data._sound == 1) {
            once_roaring = false;
            res.sRoaring.play();
        }
        // The five strikes start at 1.5, 1.65, 1.8, 1.95 and 2.1 seconds; each once flag stops a
        // strike from restarting on later frames.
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
        // Same schedule for the computer's bombing, using ShotListPC.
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

        // This block runs every frame once j_pobeda is 10, so _addCoins makes the sound, counters
        // and score run only once.
        if (j_pobeda == 10) {
            _timerPobeda = true;
            nextShot = false;
            bHit = true;
            if (_addCoins) {

                _addCoins = false;
                if (Data._sound == 1) res.sWin.play();
                if (mData.classic) {
                    // The win counter only grows while the new value stays under 100, so it stops
                    // at 99.
                    if (mData.wins_android_classic + 1 < 100)
                        mData.wins_android_classic++;
                } else if (mData.wins_android_advanced + 1 < 100)
                    mData.wins_android_advanced++;
                // Each mode's achievement is unlocked once that mode has at least ten wins.
                if (mData.wins_android_classic >= 10) mg.gameServicesResolver.unlockAchievement("CgkIrpmT180LEAIQAQ");
                if(mData.wins_android_advanced >= 10) mg.gameServicesResolver.unlockAchievement("CgkIrpmT180LEAIQAg");
                mData.save_for_achievements();
                mData.battles++;
                mData.setBattles(mData.battles);
                mData.i_win++;
                mData.setI_win(mData.i_win);

                // Score for a player win outside classic mode: AI 1 gives the player 70 and the
                // computer 40, AI 2 gives 80 and 50, AI 3 gives 100 and 60.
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

        // Loss path, also guarded by _addCoins so that it runs once.
        if (j_pobedaPC == 10) {
            _timerPobeda = true;
            nextShot = false;
            bHit = true;
            if (_addCoins) {
                if (Data._sound == 1) res.sLose.play();
                // Putting every computer ship into killed_ships_List makes present reveal the
                // whole computer fleet.
                killed_ships_List = new ArrayList<>();
                for (Rectangle r : shipList)
                    killed_ships_List.add(r);
                mData.battles++;
                mData.setBattles(mData.battles);
                mData.winPC++;
                mData.setWinPC(mData.winPC);
                _addCoins = false;

                if (!mData.classic) {
                    // Score for a computer win: AI 1 gives the computer 70 and the player 40, AI 2
                    // gives 80 and 50, AI 3 gives 100 and 60.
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

        if (_timerPobeda) timerPobeda += delta;

        // The win screen follows 2 seconds after the last sinking and the game-over screen after
        // 5; showFullScreenAd is armed before the transition so the ad fires at its end.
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

        // A plane that flew off the right edge without crashing uses up its path; removing entry 0
        // gives the next plane the next stored row.
        if (xFlight > 1124 && _planeGo && !_plane_crash) {
            _planeGo = false;
            xFlight = -135;
            mData.yFlightPathList.remove(0);
            _createTorpedo = true;
        }
        // The torpedo is released once, when the plane passes x 450, in the plane's row.
        if (xFlight > 450 && _createTorpedo && !_plane_crash) {
            _createTorpedo = false;
            _torpedoGo = true;
            yTorpedo = mData.yFlightPathList.get(0);
            torpedo = new Rectangle(450, yTorpedo, 55, 43);
        }
        // Each frame the torpedo's nose is tested as a player shot; empty cells become misses and
        // the torpedo keeps going until a ship stops it.
        if (_torpedoGo) Verify_the_location_Torpedo(torpedo);

        // A torpedo that reaches x 1024 ends the player's turn.
        if (xTorpedo > 1024 && _torpedoGo && !_plane_crash) {
            _torpedoGo = false;
            xTorpedo = 450;
            _shotPC = true;
            changeOfArrow();
            i_shoot = true;
        }

        // _shotPC is a one-frame request that starts the computer's shot delay: bHit false and
        // timeCounter from 0 give a shot 1.5 seconds later.
        if (_shotPC) {
            _shotPC = false;
            bHit = false;
            isTime = true;
            timeCounter = 0f;
        }

        if (_timer) timerCrash += delta;

        // A crashed player plane leaves the turn with the player for 5.5 seconds, then hands it to
        // the computer.
        if (_timer && timerCrash > 5.5) {
            _timer = false;
            timerCrash = 0;
            _plane_crash = false;
            _shotPC = true;
            changeOfArrow();
        }

        // Mirror of the player's plane: once it is past x -129 its row is used up and the next
        // plane may drop a new torpedo.
        if (xFlightPC < -129 && _planePC_Go && !_plane_crash_pc) {
            _planePC_Go = false;
            xFlightPC = 1050;
            yPositionsPlanePC.remove(0);
            _createTorpedoPC = true;
        }
        // The computer's torpedo appears at x 550 when the plane passes x 500.
        if (xFlightPC < 500 && _createTorpedoPC && !_plane_crash_pc) {
            _createTorpedoPC = false;
            _torpedoPC_Go = true;
            xTorpedoPC = 550;
            yTorpedoPC = yPositionsPlanePC.get(0);
            torpedoPC = new Rectangle(xTorpedoPC, yTorpedoPC, 55, 43);
        }

        // Tests the computer's torpedo against the player's field each frame.
        if (_torpedoPC_Go) Verify_the_location_TorpedoPC(torpedoPC);

        // A computer torpedo that leaves the left edge returns the turn to the player and resets
        // the computer to random search.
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

        // After a computer plane crash the player gets the turn back 5.5 seconds later, and the
        // computer restarts its search.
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


        // While a finger is down the aim follows the current pointer, but it is drawn only on the
        // player's turn.
        if (_pricel) {
            // Maps the screen pointer into the 1024x600 view; y is flipped because the view counts
            // upward from the bottom, so screen y at the viewport top becomes 600.
            x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
            y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;

            if (nextShot) pricel.draw(cells, x_finger, y_finger, true);
        }
        // While the computer's atomic bomber flies, the computer's timed shots wait.
        if (Atomic_bomber_PC.active) return;

        if (isTime) timeCounter += delta;

        // Special weapons are used only outside classic mode, during a random search (Shot_1),
        // with no bombing hits pending and once the tap count has reached the threshold.
        if (!mData.classic && !bHit && isTime && (timeCounter >= 1.5) && shot_number >= shot_numberStart && Shot_1 && StackCells.size() == 0) {
            shot_numberStart = (int) (shot_number + Math.random() * 10);//определяет через сколько циклов шота (среди некорректируемых) раздавать бомберам или бомбовозам

            // Priority: an atomic bomber first; then a plane or a bomber chosen 50/50 when both
            // are left, otherwise whichever is left. Each branch returns so no ordinary shot is
            // fired in the same frame.
            if (atomic_bomber_pc.numAtomiBomber != 0) {
                atomic_bomber_pc.numAtomiBomber--;
                start_atomic_bomber_PC();
                return;
            } else if (yPositionsPlanePC.size() != 0 && bomber_pc.number_bomber != 0) {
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
            // Random search shot. Resetting isTime first makes it fire only once per delay.
            if (!bHit && isTime && (timeCounter >= 1.5) && Shot_1 && !ShotPlane) {
                isTime = false;
                timeCounter = 0f;
                xyRandom();
                // At AI level 1, if the random cell lies on one of the player's ships, one new
                // cell is drawn; i_k stops a second redraw, so the new cell is used even if it is
                // also on a ship.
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

            // Second shot after a hit: AI 1 and 2 try a random unresolved neighbour of the first
            // hit and drop it from the list so it is not tried again.
            if (!bHit && isTime && (timeCounter >= 1.5) && Shot_2 && !ShotPlane) {
                isTime = false;
                timeCounter = 0f;
                if (AI == 1 || AI == 2) {
                    _cellPl = List_4_Cells.get(MathUtils.random(0, List_4_Cells.size() - 1));
                    x_shot = _cellPl.getX();
                    y_shot = _cellPl.getY();
                    List_4_Cells.remove(_cellPl);
                }

                // AI 3 takes the next cell of the wounded ship from List_Cells, so it only shoots
                // at cells of that ship.
                if (AI == 3) {
                    _cellPl = List_Cells.get(0);
                    x_shot = _cellPl.getX();
                    y_shot = _cellPl.getY();
                    List_Cells.remove(0);
                }

                shot_2(x_shot, y_shot);
            }
            // Third shot: AI 1 and 2 try one end of the two-cell line at random.
            if (!bHit && isTime && (timeCounter >= 1.5) && Shot_3 && !ShotPlane) {
                isTime = false;
                timeCounter = 0f;
                if (AI != 3) {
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

            // Fourth shot: AI 1 and 2 reuse _cellPl, which Find_4_cell set to the ship's last
            // unresolved cell.
            if (!bHit && isTime && (timeCounter >= 1.5) && Shot_4 && !ShotPlane) {
                isTime = false;
                timeCounter = 0f;
                if (AI != 3) {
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
            // Pending bombing hits take over the computer's turn until every ship in StackCells
            // has been finished.
            isTime = false;
            timeCounter = 0f;
            shot_after_bombing();
        }

    }

    @Override
    public void present(float delta) {
        // Updating first means this frame draws the state the update has just produced.
        update(delta);

        // Draw order is the layer order: paper and field backgrounds, arrows, mines, markers,
        // ships, planes and torpedoes, explosions, bombing, radar, aim, bonus panel, atomic
        // effects and popups last on top.
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();

        batch.draw(res.tLeaf_paper,0 + res.tLeaf_paper.offsetX, 0 + res.tLeaf_paper.offsetY);
        batch.draw(res.paperLeft,0 + res.paperLeft.offsetX, 0 + res.paperLeft.offsetY);

        batch.draw(res.desk_mask,0 + res.desk_mask.offsetX, 0 + res.desk_mask.offsetY);

        // The red line is stretched to the full width of 1024 pixels at Data.yRedLine.
        batch.draw(res.red_line,0 + res.red_line.offsetX, Data.yRedLine + res.red_line.offsetY,0 - res.red_line.offsetX,0 - res.red_line.offsetX,1024,res.red_line.getRegionHeight(),1,1,0);

        buttonBack.present(batch,delta);

        batch.draw(res.textureGameSceneFon,0 + res.textureGameSceneFon.offsetX, 0 + res.textureGameSceneFon.offsetY);

        // The letter column is drawn at both outer edges, at x 5 and x 992.
        batch.draw(res.tABCD, res.tABCD.offsetX + 5, res.tABCD.offsetY + 27);

        batch.draw(res.tABCD, res.tABCD.offsetX + 992, res.tABCD.offsetY + 27);


        if(I_shoot)
            sArrowRight.draw(batch);

        if(PC_shoot)
            sArrowLeft.draw(batch);


        // Отрисовка мин и их взрыва
        if(!mData.classic) {
            // Mines exist only outside classic mode.
            for (int i = 0; i < mData.xTexturesMinePlayer.size(); i++) {
                batch.draw(res.textureMina, mData.xTexturesMinePlayer.get(i) + res.textureMina.offsetX, mData.yTexturesMinePlayer.get(i) + res.textureMina.offsetY);
            }
        }

        // The blast is drawn on the player's cell and again 516 pixels to the right, the same
        // offset Check_after_getting_mine_explosion uses; player column x 43 maps to computer
        // column x 559.
        if (_AnimMineExplosion) {
            batch.draw(mAnimMineExplosion.getKeyFrame(delta), x_mine_Explosion + mAnimMineExplosion.getOffsetX(), y_mine_Explosion + mAnimMineExplosion.getOffsetY());
            batch.draw(mAnimMineExplosion.getKeyFrame(delta), x_mine_Explosion + 516 + mAnimMineExplosion.getOffsetX(), y_mine_Explosion + mAnimMineExplosion.getOffsetY());
        }

        //Отрисовка Мимо игрока (пк)

        for (int i = 0; i < xTexturesMimo.size(); i++) {
            // Markers on the computer's field for cells the player has shot that held no ship.
            batch.draw(res.textureMimo, xTexturesMimo.get(i) + res.textureMimo.offsetX, yTexturesMimo.get(i) + res.textureMimo.offsetY);
        }

        if (_startAnimMimo)
            batch.draw(mAnimMimo.getKeyFrame(delta), x_texture_mimo + mAnimMimo.getOffsetX(), y_texture_mimo + mAnimMimo.getOffsetY());

        //рисуем по координатам размеры корабля
        for (int i = 0; i < killed_ships_List.size(); i++) {
            // Length comes from the aspect ratio: 172x43 gives 4 and a four-cell horizontal
            // sprite, while 43x43 gives 1 in the first branch.
            float xSize = killed_ships_List.get(i).getWidth();
            float ySize = killed_ships_List.get(i).getHeight();
            float x = killed_ships_List.get(i).getX();
            float y = killed_ships_List.get(i).getY();
            if (xSize >= ySize) {
                switch ((int) (xSize / ySize)) {
                    case 4:
                        batch.draw(res.texture4gor, x + res.texture4gor.offsetX, y + res.texture4gor.offsetY);
                        break;
                    case 3:
                        batch.draw(res.texture3gor, x + res.texture3gor.offsetX, y + res.texture3gor.offsetY);
                        break;
                    case 2:
                        batch.draw(res.texture2gor, x + res.texture2gor.offsetX, y + res.texture2gor.offsetY);
                        break;
                    case 1:
                        batch.draw(res.texture1palubnii, x + res.texture1palubnii.offsetX, y + res.texture1palubnii.offsetY);
                        break;
                }
            } else {
                switch ((int) (ySize / xSize)) {
                    case 4:
                        batch.draw(res.texture4ver, x + res.texture4ver.offsetX, y + res.texture4ver.offsetY);
                        break;
                    case 3:
                        batch.draw(res.texture3ver, x + res.texture3ver.offsetX, y + res.texture3ver.offsetY);
                        break;
                    case 2:
                        batch.draw(res.texture2ver, x + res.texture2ver.offsetX, y + res.texture2ver.offsetY);
                        break;
                    case 1:
                        batch.draw(res.texture1palubnii, x + res.texture1palubnii.offsetX, y + res.texture1palubnii.offsetY);
                        break;
                }
            }
        }
        //отрисовка раненых
        for (int i = 0; i < xTexturesRanen.size(); i++) {
            // Wounded cells on the computer's field, including the cell that sank each ship.
            batch.draw(res.textureRanen, xTexturesRanen.get(i) + res.textureRanen.offsetX, yTexturesRanen.get(i) + res.textureRanen.offsetY);
        }

        //отрисовка вокруг раненых
        for (int i = 0; i < xTexturesMimoPlayer.size(); i++) {
            // Cells on the player's field that the computer resolved without a hit, including the
            // border cells of the player's sunk ships.
            batch.draw(res.textureMimo, xTexturesMimoPlayer.get(i) + res.textureMimo.offsetX, yTexturesMimoPlayer.get(i) + res.textureMimo.offsetY);
        }

        // Отрисовка Мимо ПК
        if (_startAnimMimoPC)
            batch.draw(mAnimMimoPC.getKeyFrame(delta), x_anim_mimoPC + mAnimMimoPC.getOffsetX(), y_anim_mimoPC + mAnimMimoPC.getOffsetY());

        //рисуем живые корабли игрока
        for (int i = 0; i < mData.shipListPlayer.size(); i++) {
            // The player's own fleet as stored in mData; a square one-cell ship always takes the
            // first branch, so the vertical branch needs no case 1.
            Rectangle rect = mData.shipListPlayer.get(i);
            float xSize = mData.shipListPlayer.get(i).getWidth();
            float ySize = mData.shipListPlayer.get(i).getHeight();
            if (xSize >= ySize) {
                switch ((int) (rect.getWidth() / rect.getHeight())) {
                    case 4:
                        batch.draw(res.texture4gor, rect.getX() + res.texture4gor.offsetX, rect.getY() + res.texture4gor.offsetY);
                        break;
                    case 3:
                        batch.draw(res.texture3gor, rect.getX() + res.texture3gor.offsetX, rect.getY() + res.texture3gor.offsetY);
                        break;
                    case 2:
                        batch.draw(res.texture2gor, rect.getX() + res.texture2gor.offsetX, rect.getY() + res.texture2gor.offsetY);
                        break;
                    case 1:
                        batch.draw(res.texture1palubnii, rect.getX() + res.texture1palubnii.offsetX, rect.getY() + res.texture1palubnii.offsetY);
                        break;
                }
            }
            // Vertical ships only.
            if (xSize < ySize) {
                switch ((int) (rect.getHeight() / rect.getWidth())) {
                    case 4:
                        batch.draw(res.texture4ver, rect.getX() + res.texture4ver.offsetX, rect.getY() + res.texture4ver.offsetY);
                        break;
                    case 3:
                        batch.draw(res.texture3ver, rect.getX() + res.texture3ver.offsetX, rect.getY() + res.texture3ver.offsetY);
                        break;
                    case 2:
                        batch.draw(res.texture2ver, rect.getX() + res.texture2ver.offsetX, rect.getY() + res.texture2ver.offsetY);
                        break;
                }

            }
        }
        //Отрисовка попаданий ПК по кораблям игрока
        for (int i = 0; i < xTexturesRanenPlayer.size(); i++) {
            // Hits the computer landed on the player's ships.
            batch.draw(res.textureRanen, xTexturesRanenPlayer.get(i) + res.textureRanen.offsetX, yTexturesRanenPlayer.get(i) + res.textureRanen.offsetY);
        }

        // Управляем полетом торпеды игрока
        if(_torpedoGo) {
            // The torpedo moves at 150 px/s; its rectangle is updated here so the next update
            // tests the new position.
            xTorpedo += 150 * delta;
            torpedo.set(xTorpedo,yTorpedo,55,43);
            batch.draw(res.textureTorpedo, xTorpedo + res.textureTorpedo.offsetX, yTorpedo + res.textureTorpedo.offsetY);
        }

        // While flying, the player's plane moves right at 250 px/s along the first stored path,
        // drawn 43 pixels below that row's y.
        if(_planeGo) {
            // Если самолет игрока не врезался в ПВО, то тогда укравляем полетом
            if(!_plane_crash) {
                xFlight += 250 * delta;
                yFlight = mData.yFlightPathList.get(0) - 43;
                batch.draw(res.texturePlaneBattle, xFlight + res.texturePlaneBattle.offsetX, yFlight + res.texturePlaneBattle.offsetY);
                // The crash point is 129 px right and 64 px up from the plane's corner; the
                // computer's lines span 400 px from x 440.
                for (Rectangle Element : mData.AirDefPC_List) {
                    if (Element.contains(xFlight + 129, yFlight + 64)) {
                        _plane_crash = true;
                        if (Data._sound == 1) {
                            res.sPlaneGo.stop();
                            res.sAirDefense.play(1f);
                            res.sPlaneGo.stop();
                            res.sPlaneCrash.play();
                        }
                        _timer = true;
                        _deleteAirDef = true;
                        AirDefenseDelete = Element;
                    }
                }
                // The struck line is removed after the loop, since removing it inside the for-each
                // loop would disturb the iteration.
                if(_deleteAirDef) {
                    _deleteAirDef = false;
                    mData.AirDefPC_List.remove(AirDefenseDelete);
                }
            }
            // A crashing plane keeps moving right while sinking at 30 px/s; the smoke is started
            // once and moves with the same speeds.
            if(_plane_crash) {
                xFlight += 250 * delta;
                yFlight -= 30 * delta;
                batch.draw(res.texturePlaneBattle,xFlight + res.texturePlaneBattle.offsetX,yFlight + res.texturePlaneBattle.offsetY);
                if(addSmoke) {
                    addSmoke = false;
                    mSmoke = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
                    x_Smoke = xFlight;
                    y_Smoke = yFlight + 63;
                    _smokeGo = true;
                }
            }
        }

        // Smoke drifts with the falling plane until its x passes 3000, roughly 11 seconds after
        // the crash at 250 px/s, then a new crash may start fresh smoke.
        if(_smokeGo) {
            x_Smoke += 250 * delta;
            y_Smoke -= 30 * delta;
            mSmoke.present(batch, delta,  x_Smoke , y_Smoke - 5);
        }
        if(x_Smoke > 3000) {
            _smokeGo = false;
            addSmoke = true;
        }

        // Управляем полетом торпеды ПК
        if(_torpedoPC_Go)  {
            // The computer's torpedo moves left at 150 px/s.
            xTorpedoPC -= 150 * delta;
            torpedoPC.set(xTorpedoPC,yTorpedoPC,55,43);
            batch.draw(res.textureTorpedoPC, xTorpedoPC + res.textureTorpedoPC.offsetX, yTorpedoPC + res.textureTorpedoPC.offsetY);
        }

        // Mirror of the player's plane, moving left along yPositionsPlanePC[0]; the crash point is
        // the plane's left edge at 64 px up, tested against the player's lines.
        if(_planePC_Go) {
            // Если самолет ПК не врезался в ПВО, то тогда управляем полетом
            if(!_plane_crash_pc) {
                xFlightPC -= 250 * delta;
                yFlightPC = yPositionsPlanePC.get(0) - 43;
                batch.draw(res.texturePlane, xFlightPC + res.texturePlane.offsetX, yFlightPC + res.texturePlane.offsetY);
                for (Rectangle Element : AirDefensePlayer_List) {
                    if (Element.contains(xFlightPC, yFlightPC + 64)) {
                        _plane_crash_pc = true;
                        if (Data._sound == 1) {
                            res.sPlaneGo.stop();
                            res.sAirDefense.play(1f);
                            res.sPlaneCrash.play();
                        }
                        _timerPC = true;
                        _deleteAirDefPlayer = true;
                        AirDefenseDeletePlayer = Element;
                    }
                }

                // Removed after the loop for the same reason as the player's case.
                if(_deleteAirDefPlayer) {
                    _deleteAirDefPlayer = false;
                    AirDefensePlayer_List.remove(AirDefenseDeletePlayer);
                }
            }
            // A crashing computer plane keeps moving left and drifts upward at 30 px/s in these
            // bottom-up coordinates.
            if(_plane_crash_pc) {
                xFlightPC -= 250 * delta;
                yFlightPC += 30 * delta;
                batch.draw(res.texturePlane,xFlightPC + res.texturePlane.offsetX,yFlightPC + res.texturePlane.offsetY);
                if(addSmoke2) {
                    addSmoke2 = false;
                    mSmoke2 = new SmokeManager(res.textureAtlas_Smoke, 0.1f);
                    x_Smoke2 = xFlightPC;
                    y_Smoke2 = yFlightPC + 63;
                    _smokeGo2 = true;
                }
            }
        }
        // The computer's smoke mirrors the player's: it moves left and up, and ends once x goes
        // below -3000.
        if(_smokeGo2) {
            x_Smoke2 -= 250 * delta;
            y_Smoke2 += 30 * delta;
            mSmoke2.present(batch, delta,  x_Smoke2  + 120, y_Smoke2 - 10);
          }
        if(x_Smoke2 < -3000) {
            _smokeGo2 = false;
            addSmoke2 = true;
         }

        // Explosion frames are drawn one cell left and below the hit cell, as set in startAnimBoom
        // and Ubit/Ranen.
        if (_StartAnimBoom)
            batch.draw(mAnimBoom.getKeyFrame(delta), x_animBoom + mAnimBoom.getOffsetX(), y_animBoom + mAnimBoom.getOffsetY());

        if (_StartAnimBoomPC)
            batch.draw(mAnimBoomPC.getKeyFrame(delta), x_animBoomPC + mAnimBoomPC.getOffsetX(), y_animBoomPC + mAnimBoomPC.getOffsetY());

        // bomber_pc exists only outside classic mode.
        if(!mData.classic)
            bomber_pc.present(batch, delta);

        // Both bombings share the five animation slots and positions, so only one bombing draws at
        // a time.
        if (start_bombing_1 || start_bombing_pc_1) {
            batch.draw(mAnimBombing_1.getKeyFrame(delta), x_bombing_1 + mAnimBombing_1.getOffsetX(), y_bombing_1 + mAnimBombing_1.getOffsetY());
        }

        if (start_bombing_2 || start_bombing_pc_2) {
            batch.draw(mAnimBombing_2.getKeyFrame(delta), x_bombing_2 + mAnimBombing_2.getOffsetX(), y_bombing_2 + mAnimBombing_2.getOffsetY());
        }

        if (start_bombing_3 || start_bombing_pc_3) {
            batch.draw(mAnimBombing_3.getKeyFrame(delta), x_bombing_3 + mAnimBombing_3.getOffsetX(), y_bombing_3 + mAnimBombing_3.getOffsetY());
        }

        if (start_bombing_4 || start_bombing_pc_4) {
            batch.draw(mAnimBombing_4.getKeyFrame(delta), x_bombing_4 + mAnimBombing_4.getOffsetX(), y_bombing_4 + mAnimBombing_4.getOffsetY());
        }

        if (start_bombing_5 || start_bombing_pc_5) {
            batch.draw(mAnimBombing_5.getKeyFrame(delta), x_bombing_5 + mAnimBombing_5.getOffsetX(), y_bombing_5 + mAnimBombing_5.getOffsetY());
        }

        // Radar results stay drawn while the 1.5-second radar timer runs.
        if (_timer_radar) {
            for (int i = 0; i < RadarList.size(); i++) {
                batch.draw(res.textureCell, RadarList.get(i).getX() + res.textureCell.offsetX, RadarList.get(i).getY() + res.textureCell.offsetY);
            }
        }

        // The radar background is drawn under the radar animation at the aim's corner.
        if (start_anim_radar) {
            batch.draw(res.tRadarGreen, x_anim_radar + res.tRadarGreen.offsetX, y_anim_radar + res.tRadarGreen.offsetY);
            batch.draw(mAnimRadar.getKeyFrame(delta), x_anim_radar + mAnimRadar.getOffsetX(), y_anim_radar + mAnimRadar.getOffsetY());
        }

        pricel.present(batch,delta);

        // With exactly one atomic bomber active the bonus panel is drawn beneath the atomic
        // effects; with none it is drawn above them, and with both active it is not drawn.
        if(!mData.classic && ((Atomic_bomber.active && !Atomic_bomber_PC.active) || (!Atomic_bomber.active && Atomic_bomber_PC.active))) {
            bonus_panel.present(batch,delta,mg.getCamera());
        }

        atomic_bomber_pc.present(batch,delta);
        atomic_bomber.present(batch,delta);

        atomic_area.present(batch,delta);
        atomic_boom.present(batch,delta);

        if(!mData.classic && !Atomic_bomber.active && !Atomic_bomber_PC.active) {
            bonus_panel.present(batch,delta,mg.getCamera());
        }



        // The ad plate exists only when setAds chose it.
        if (sb2Plate != null) {
            sb2Plate.draw(batch, 1);
        }

        // Popups come last so they cover the whole game.
        pausePopup.present(batch,delta,mg.getCamera());
        airDefInfoPopup.present(batch,delta,mg.getCamera());
        batch.end();

    }

    @Override
    public void pause() {
        // Adds the value of the player's remaining items to the stored score while the app is
        // paused; resume() subtracts the same amount.
        if (!mData.classic) {
            mData.score = mData.score + saveCoins;
            mData.setScore(mData.score);
        }
        // Lets resume() subtract only if this scene has been paused.
        _pauseOK = true;
    }

    @Override
    public void resume() {
        // Example: with saveCoins 33 the stored score rises by 33 on pause and falls by 33 on
        // resume.
        if (_pauseOK) {
            mData.score = mData.score - saveCoins;
            mData.setScore(mData.score);
        }
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Touches are ignored while the computer's atomic bomber flies.
        if (Atomic_bomber_PC.active) return false;
        _finger_touch = false;
        // screen coordinates mapped to the 1024x600 virtual viewport
        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
        // The atomic area sees every release before any other check, so a placement can end even
        // while its own bomber is active.
        atomic_area.touchUp(x_finger, y_finger);

        // Once the player's atomic bomber flies, releases do nothing else.
        if (Atomic_bomber.active) return false;

        // The bonus panel reacts only on the player's turn with no plane in the air.
        if (!mData.classic&&nextShot&&!_planeGo)
            bonus_panel.touchUp(x_finger, y_finger);

        // A release ends the aim only when neither the bonus panel nor the atomic area took it; it
        // then may fire.
        if (!bonus_panel.panel_active && !atomic_area.enable) {

            _pricel = false;
            _pricel_draw = false;

            // A shot needs the player's turn (nextShot), the computer idle (bHit) and the previous
            // shot resolved (i_shoot).
            if (nextShot && bHit && i_shoot) {
                // The same mapping as above, kept as whole numbers.
                x_finger_shot = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
                y_finger_shot = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
                // Counted only for accepted taps; the count gates the computer's special weapons.
                shot_number++;
                i_shoot(x_finger_shot, y_finger_shot, false,false, false);

            }
            // Every path returns false, so the other processors in the multiplexer also receive
            // the release.
            return false;
        }
        return false;
    }

    // Player's shot at the given point; the flags mark a torpedo, airplane or bombing shot.
    private void i_shoot(float x, float y, boolean i_torpedo,boolean i_airplane,boolean i_Bombing) {

        // Finds the computer cell under the point; a point outside the field leaves cell null, and
        // a fresh 43x43 copy is used so markers store plain coordinates.
        Rectangle cell = null;
        for (Rectangle s : cells) {
            if (s.contains(x, y))
                cell = new Rectangle(s.getX(), s.getY(), 43, 43);

        }

        // Points outside the field and cells already marked are ignored, so a torpedo simply
        // passes over them.
        if (check_or_free_cell(cell)) {
            // Locks input until the hit or miss animation ends and its callback releases the turn.
            i_shoot = false;
            nextShot = false;

            // Also sets ship_check and around_ship_check, which check_or_killed and the border
            // marking below depend on.
            if (check_or_hit_the_ship(cell)) {

                boolean killed = check_or_killed();

                if (killed) {

                    // One more sunk computer ship; ten ends the game in update.
                    j_pobeda++;

                    // The fatal cell is recorded as wounded too, so it can never be shot again.
                    xTexturesRanen.add(cell.getX());
                    yTexturesRanen.add(cell.getY());

                    // mark the cells around the sunk ship as misses
                    for (Rectangle r : cells) {
                        if (around_ship_check.contains(r.getX() + 10,
                                r.getY() + 10)) {
                            if (!ship_check.contains(r.getX() + 10,
                                    r.getY() + 10)) {
                                xTexturesMimo.add(r.getX());
                                yTexturesMimo.add(r.getY());
                            }
                        }
                    }
                    // The sunk ship's full sprite is drawn from now on.
                    killed_ships_List.add(ship_check);
                }
                // Hits keep the player's turn; startAnimBoom decides when input reopens.
                startAnimBoom(killed,cell.getX(),cell.getY(),i_torpedo,i_airplane,i_Bombing);

            }
            else
            {
                // A tapped miss plays the splash animation, which records the marker and passes
                // the turn when it ends; torpedo, plane and bombing misses are recorded
                // immediately.
                if(i_torpedo==false&&i_airplane==false&&i_Bombing==false)
                startAnimMimo(cell.getX(),cell.getY());
                else {
                    xTexturesMimo.add(cell.getX());
                    yTexturesMimo.add(cell.getY());
                    // A miss flagged as a plane shot reopens the player's input at once; a torpedo
                    // miss leaves it closed while the torpedo keeps going.
                    if(i_airplane){
                        i_shoot=true;
                        nextShot=true;

                    }
                }



            }
        }
    }

    /**
     * Returns true when the cell is on the field and has neither a miss nor a hit marker;
     * coordinates are compared exactly, which works because markers store the cells' own corners.
     */
    private boolean check_or_free_cell(Rectangle cell) {

        if(cell==null) return false;
        boolean i_check = true;
        for (int i = 0; i < xTexturesMimo.size(); i++) {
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

    /**
     * The test point sits 10 px inside the cell so the shared edges of neighbouring cells cannot
     * match. The last matching ship wins, and ship_check and around_ship_check are left set for
     * the caller.
     */
    private boolean check_or_hit_the_ship(Rectangle cell) {

        boolean hitTheShip = false;
        for (int i = 0; i < shipList.size(); i++) {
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

    /**
     * Decides sinking before the current hit is recorded, so a ship is sunk when its earlier
     * wounds equal its length minus one.
     */
    private boolean check_or_killed() {
        boolean i_killed = false;

        float size_x = ship_check.getWidth();
        float size_y = ship_check.getHeight();

        float ww = 0;

        // ww is the length in cells: a 129x43 ship gives 3.
        if (size_x > size_y) ww = size_x / size_y;
        else if (size_x < size_y) ww = size_y / size_x;
        else if (size_x == size_y) {

            // A one-cell ship sinks on its first hit.
            return true;
        }

        // Counts recorded wounds whose corner lies inside the ship. Example: a three-cell ship
        // with two earlier wounds gives w = 2 = 3 - 1, so this hit sinks it.
        int w = 0;
        for (int i = 0; i < xTexturesRanen.size(); i++) {
            if (ship_check.contains(xTexturesRanen.get(i), yTexturesRanen.get(i))) w++;
        }
        if (w == ww - 1) i_killed = true;

        return i_killed;
    }

    /**
     * The splash animation is played at the cell; the marker is added only when it ends.
     */
    private void startAnimMimo(final float x, final float y) {
        if (Data._sound == 1) res.sMimo.play();

        x_texture_mimo = x;
        y_texture_mimo = y;
        // The end callback hands the turn to the computer.
        mAnimMimo.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                xTexturesMimo.add(x);
                yTexturesMimo.add(y);



                changeOfArrow();

                _startAnimMimo = false;
                bHit = false;
                // Starting at 0.5 instead of 0 makes the computer shoot 1.0 second later instead
                // of 1.5.
                timeCounter = 0.5f;
                isTime = true;
                i_shoot = true;

            }
        });

        _startAnimMimo = true;

    }

    /**
     * Tapped and torpedo hits play a sound and the explosion; plane-flagged and bombing hits are
     * recorded at once with no sound from here.
     */
    private void startAnimBoom(final boolean killed, final float x, final float y, boolean i_torpedo,boolean i_airplane,boolean i_Bombing) {

        if (Data._sound == 1&&!i_airplane&&!i_Bombing) {
            if (killed) res.sUbit.play();
            else res.sRanen.play();
        }


        // Vibration is 400 ms for a sunk ship and 250 ms for a wound.
        if (killed) {
            if (mData._vibro == 1) Gdx.input.vibrate(ms + 150);
        } else if (mData._vibro == 1) Gdx.input.vibrate(ms);

        // A bombing hit records the wound and raises _bombing_ok, which decides after the fifth
        // strike that the player keeps the turn.
        if(i_Bombing)
        { _bombing_ok=true;
            // A sunk ship's last cell was already recorded by i_shoot, so only wounds are added
            // here.
            if (!killed) {
                xTexturesRanen.add(x);
                yTexturesRanen.add(y);
            }
            nextShot=true;
            i_shoot=true;
            return;}


        // The explosion frame is placed one cell left and below the hit cell.
        x_animBoom = x-43;
        y_animBoom = y-43;



        // A torpedo that hits something stops and is rearmed at x 450.
        if(i_torpedo){
            _torpedoGo=false;
            xTorpedo=450;
        }

        // A plane-flagged hit skips the animation and reopens the player's input immediately.
        if(i_airplane)
        {
            if (!killed) {
                xTexturesRanen.add(x);
                yTexturesRanen.add(y);
            }
            nextShot=true;
            i_shoot=true;
            return;}


        // An ordinary hit records the wound when the explosion ends and then lets the player shoot
        // again.
        mAnimBoom.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

                _StartAnimBoom = false;

                if (!killed) {
                    xTexturesRanen.add(x);
                    yTexturesRanen.add(y);
                }
                nextShot=true;
                i_shoot=true;
            }
        });

        _StartAnimBoom = true;

    }

    private void Verify_the_location_Torpedo(Rectangle checkCell) {

        float x = checkCell.getX();
        float y = checkCell.getY();


            // Tests the point 5 px left of the torpedo's rectangle at half its 43 px height, as a
            // torpedo shot.
            i_shoot(x-5,y+21,true,false,false);


    }

    private void Verify_the_location_TorpedoPC(Rectangle checkCell) {

        // j follows the cellsPlayer index so boolPlayer can skip cells the computer already
        // resolved.
        j = 0;
        for (Rectangle r : cellsPlayer) {
            // The test point is 5 px into the torpedo's leading end, at half its height, since it
            // travels left.
            if (r.contains(checkCell.getX() + 5, checkCell.getY() + 21) && boolPlayer[j]) {
                cellPlayer = FindCellContains(r.getX(), r.getY());
                // Hits are detected only on cells still in cellsPlayerRandom.
                boolean hit = FindShipPlayerContains(r.getX(), r.getY());

                if (hit) {
                    boolean killed = CheckShipPlayerUbit();
                    // A sinking stops the torpedo and returns the computer to random search,
                    // shooting again 1.5 seconds later with no pause for the player.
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
                    // A wound stops the torpedo and sets up the follow-up shots: neighbours for AI
                    // 1 and 2, the ship's cells for AI 3.
                    if (!killed) {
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
                    // Finds the index of the mine in this cell, if any; the last match wins.
                    for (Rectangle mine : mData.minesListPlayer) {
                        if (mine.contains(cellPlayer.getX() + 10, cellPlayer.getY() + 10))
                            mineIndex = index;
                        index++;
                    }
                    // The four mine lists in mData run in parallel and must all lose the same
                    // index to stay aligned.
                    if (mineIndex != -1) {
                        mData.regions_mines_player.remove(mineIndex);
                        mData.xTexturesMinePlayer.remove(mineIndex);
                        mData.yTexturesMinePlayer.remove(mineIndex);
                        mData.minesListPlayer.remove(mineIndex);
                    }
                    // Records the miss and marks the cell resolved; Mimo leaves the turn alone
                    // while the torpedo flies, so it continues along the row.
                    Mimo();
                }
            }
            j++;
        }
    }

    // Computer's first shot at a ship
    public void shot(float x_anim_mimoPC, float y_anim_mimoPC) {

        // Sets cellPlayer, which Ubit, Ranen, Mimo and the mine check read after this.
        cellPlayer = FindCellContains(x_anim_mimoPC, y_anim_mimoPC);
        // Also sets shipPlayer, which CheckShipPlayerUbit uses next.
        boolean hit = FindShipPlayerContains(x_anim_mimoPC, y_anim_mimoPC);

        if (hit) {
            boolean killed = CheckShipPlayerUbit();
            // A sinking keeps the computer in random search and it shoots again after 1.5 seconds.
            if (killed) {
                Ubit();
                timeCounter = 0;
                isTime = true;
                Shot_1 = true;
                Shot_2 = false;
                Shot_3 = false;
                Shot_4 = false;
            }
            // A wound prepares the follow-up targets and moves the computer to its second shot.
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
            // A miss may land on one of the player's mines; the explosion then takes the place of
            // the splash, and _mineExplosion stops the splash for this shot only.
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
            // Cleared here so the next miss is checked afresh.
            _mineExplosion = false;
            Shot_1 = true;
            Shot_2 = false;
            Shot_3 = false;
            Shot_4 = false;
        }
    }

    // Computer's second shot at a wounded ship
    public void shot_2(float x_anim_mimoPC, float y_anim_mimoPC) {

        // Same resolution as shot(), with the hunt state moving from Shot_2.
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
                // The second hit fixes the line's direction; AI 1 and 2 build the candidates at
                // either end.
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
            // A miss keeps Shot_2, so the next turn tries another neighbour from List_4_Cells.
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
            // The third hit leaves one cell for a four-cell ship; Find_4_cell stores it in
            // _cellPl.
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
            // A miss keeps Shot_3, so the other end of the line is tried next.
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

        // Fourth shot on the same ship.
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
            // A hit that does not sink keeps Shot_4, so the same targeting repeats.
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
            // A miss also keeps Shot_4.
            Shot_1 = false;
            Shot_2 = false;
            Shot_3 = false;
            Shot_4 = true;
        }
    }

    /**
     * On the first call after a bombing it decides, from the first stacked cell, between a
     * neighbour search (only one stacked cell on that ship) and finishing off known cells (several
     * stacked cells on it).
     */
    private void shot_after_bombing () {
        if ((!finish_off_the_ship) && (!usually_shoot)) {

            // The first stacked cell, rebuilt as a 43x43 rectangle.
            Rectangle cell = new Rectangle(StackCells.get(0).getX(), StackCells.get(0).getY(), 43f, 43f);
            usually_shoot = find_all_cells(cell);

            if (!usually_shoot)    {
                finish_off_the_ship = true;
            }
            else {
                Shot_after_bombing_2 = true;
                Shot_after_bombing_3 = false;
                Shot_after_bombing_4 = false;
                // cellPlayer must point at the stacked cell for create_4_cells to collect its
                // neighbours.
                cellPlayer = FindCellContains(cell.getX(),cell.getY());
                create_4_cells();
            }
        }

        // Finishing shots come from finish_off_the_ship_List, which holds only cells of the
        // wounded ship, so every one of them hits.
        if (finish_off_the_ship) {         // выстрел для добивания корабля !!!!!!  после бомбёжки !!!!!!

            float x = finish_off_the_ship_List.get(0).getX();
            float y = finish_off_the_ship_List.get(0).getY();

            finish_off_the_ship_List.remove(0);

            for (Rectangle cellP : cellsPlayer) {

                if (cellP.contains(x+10, y+10)) {
                    cellPlayer = FindCellContains(cellP.getX(), cellP.getY());
                    if (FindShipPlayerContains(cellP.getX(), cellP.getY())) {
                        boolean b_ubit = CheckShipPlayerUbit();
                        if (b_ubit) {
                            // Removes the sunk ship's stacked cells so the next call starts on
                            // another bombed ship, if any.
                            delete_Stack_List();
                            Ubit();
                            timeCounter = 0.0f;
                            isTime = true;
                            bHit = false;
                            finish_off_the_ship = false;
                            usually_shoot = false;
                            break;
                        }
                        // A wound here keeps finish_off_the_ship set, so the next call shoots the
                        // next listed cell.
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

            // Neighbour search around the single stacked cell, as in shot_2.
            if (Shot_after_bombing_2) {

                boolean b;
                float x, y;

                // Picks a random neighbour and removes it so it is tried only once.
                double some_random = Math.random();
                double double_length = List_4_Cells.size();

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
                    // Second hit: build both line ends and move on to the line-extending step.
                    if (!b_ubit) {
                        create_2_cells_3Shot ();
                        Ranen();
                        timeCounter = 0.0f;
                        isTime = true;
                        Shot_after_bombing_2 = false;
                        Shot_after_bombing_3 = true;
                        Shot_after_bombing_4 = false;
                       }
                }
                // Misses may set off a player mine exactly as in the ordinary shots.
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
                    // Third hit: Find_4_cell leaves the last unresolved ship cell in _cellPl.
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
                // A miss keeps Shot_after_bombing_3 so the other line end is tried.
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

                // Shoots at _cellPl, the ship's last unresolved cell; only a sinking changes state
                // here.
                float x = _cellPl.getX();
                float y = _cellPl.getY();

                cellPlayer = FindCellContains(x, y);

                if (FindShipPlayerContains(x, y)) {
                    if (CheckShipPlayerUbit()) {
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
           // выстрел для добивания корабля  (после раненого)

    private void delete_Stack_List () {
        // Collects first and removes afterwards, since removing from StackCells inside the
        // for-each loop would disturb the iteration. Uses shipPlayer from the latest
        // FindShipPlayerContains.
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

        // Returns true when the ship under the cell has only that one stacked cell; otherwise
        // fills finish_off_the_ship_List with the ship's cells still unresolved.
        boolean b = false;
        finish_off_the_ship_List = new ArrayList<Rectangle>();

        // Copy of the player's ship covering the cell; a stacked cell always lies on a ship, since
        // only hits are stacked.
        Rectangle _shipPlayer = null;

        for (Rectangle r : shipListPlayer) {
            if (r.contains(cell.getX()+10, cell.getY()+10)){
                _shipPlayer = new Rectangle(r.getX(),r.getY(),r.getWidth(),r.getHeight());
            }
        }

        int j = 0;

        // Counts how many stacked cells lie on that ship.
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

            // Stacked hits were already removed from cellsPlayerRandom by Ranen, so only unshot
            // cells are collected. Example: a three-cell ship with two stacked hits leaves one
            // cell to finish.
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
     * Returns the player cell containing the point 10 px inside the given corner, or null if it
     * lies outside the player's field.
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
     * True only when the cell is still unresolved and lies on a ship; it also stores that ship in
     * shipPlayer.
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
        // The current hit cell is still in cellsPlayerRandom (Ranen removes it later), so exactly
        // one remaining cell means this hit is the last. Example: a two-cell ship with one earlier
        // hit has one cell left.
        int j = 0;
        for (Rectangle rect : cellsPlayerRandom) {
            if (shipPlayer.contains(rect.getX()+10, rect.getY()+10)) {
                j++;
            }
        }
        return j == 1;
    }

    /**
     * Records a computer miss on the player's field, marks the cell resolved and normally returns
     * the turn to the player.
     */
    private void Mimo (){

        // The TextureRegion list grows alongside the coordinate lists.
        textRegion = new TextureRegion(res.textureMimo);
        regions_mimo_player.add(textRegion);
        x_textureMimoPlayer = cellPlayer.getX();
        xTexturesMimoPlayer.add(x_textureMimoPlayer);
        y_textureMimoPlaer = cellPlayer.getY();
        yTexturesMimoPlayer.add(y_textureMimoPlaer);

        // Clears the boolPlayer entry so the computer's torpedo ignores this cell.
        int j = 0;
        for (Rectangle rect : cellsPlayer) {
            if (rect.contains(x_textureMimoPlayer+10, y_textureMimoPlaer+10)){
                boolPlayer[j] = false;}
            j++;
        }

        // Removing the cell from cellsPlayerRandom keeps random shots and area choices from
        // picking it again.
        cellsPlayerRandom .remove(cellPlayer);

        // The turn goes back only when no computer torpedo, bombing or atomic strike is still
        // running; those return the turn when they finish.
        if ((!_torpedoPC_Go) && (!_timerBombingPC) && (!timeAtomic_boom)) {
            nextShot = true;
            changeOfArrow();
        }
        // bHit true stops the computer's timed shots, except during a bombing or an atomic strike,
        // which keep using the computer's turn.
        if ((!_timerBombingPC) && (!timeAtomic_boom)) {
            bHit = true;
        }
    }

    /**
     * Checks whether the computer's shot cell holds one of the player's mines; if so the mine
     * blows up, the same cell on the computer's field is struck for the player and the player's
     * cell is recorded as a miss.
     */
    private void CheckEntering_the_Mine () {

        int k = 0, peremennaya = -1;

        // Mines are matched by the point 10 px inside the cell.
        for (Rectangle mina : mData.minesListPlayer) {
            if (mina.contains(cellPlayer.getX()+10, cellPlayer.getY()+10)) {

                if (Data._sound == 1) {
                    res.sMineExplosion.play(1f);
                }
                // The arrow swaps at once because the exploding mine hands the turn to the player.
                changeOfArrow();

                // The visual lists drop the mine now, while minesListPlayer is shortened after the
                // loop, since it is the list being iterated.
                mData.regions_mines_player.remove(k);
                mData.xTexturesMinePlayer.remove(k);
                mData.yTexturesMinePlayer.remove(k);

                _AnimMineExplosion = true;
                _mineExplosion = true;

                x_mine_Explosion = cellPlayer.getX();
                y_mine_Explosion = cellPlayer.getY();

                // Adding 516 maps the player's column to the computer's: x 86 becomes 602, the
                // computer's second column. The strike is resolved as a plane-flagged player shot.
                Check_after_getting_mine_explosion( cellPlayer.getX() + 516 , cellPlayer.getY());

                // The miss marker for the player's cell is recorded when the blast animation ends.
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

                        // The player's input opens after the blast unless the computer's torpedo
                        // is still flying.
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
        // The mine leaves the remaining list after the loop, keeping its index aligned with the
        // lists already trimmed.
        if (peremennaya != -1) {
            mData.minesListPlayer .remove(peremennaya);
        }
    }

    /**
     * Shifts the corner 10 px inward so i_shoot finds the right computer cell.
     */
    private void Check_after_getting_mine_explosion ( float x, float y) {
       i_shoot( x+10, y+10, false,true, false);
    }

    /**
     * Handles a player ship sunk by the computer: counts it, marks its whole border as resolved
     * and records the fatal hit.
     */
    private void Ubit (){

        // The sound is skipped during a bombing or atomic strike, which play their own.
        if (Data._sound == 1 && (!_timerBombingPC) && (!timeAtomic_boom)) {
            res.sUbit.play(1f);
        }

        if (mData._vibro == 1) {
            Gdx.input.vibrate(ms + 150);
        }
        // Ten sunk player ships end the game in update.
        j_pobedaPC ++;

        int j = 0;
        // Border cells are found through the around rectangle that contains the sunk ship.
        for (Rectangle rect1 : aroundListPlayer) {

            if (rect1.contains(shipPlayer)) {

                for (Rectangle rect2 : cellsPlayer) {

                    if (rect1.contains(rect2.getX() + 10, rect2.getY() + 10)) {

                        // Mines inside the border are removed outside classic mode, so they can no
                        // longer be triggered.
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

                        // j counts cells across the inner loop and so matches cellsPlayer indices
                        // while one border rectangle contains the ship.
                        boolPlayer[j] = false;

                        // Ship cells only leave the random list, while the other border cells also
                        // get a miss marker.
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

        // The fatal cell's marker is added when the explosion ends, or at once during a bombing or
        // atomic strike.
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

        // Also clears boolPlayer for the fatal cell, located from its corner point.
        int k = 0;
        for (Rectangle rect : cellsPlayer) {
            if (rect.contains(x_ranenPlayer, y_ranenPlayer)){
                boolPlayer[k] = false;}
            k++;
        }
    }

    /**
     * Records a wound on a player ship: vibration, explosion, hit marker and removal of the cell
     * from the computer's candidates.
     */
    private void Ranen (){

        if (mData._vibro == 1) {
            Gdx.input.vibrate(ms);
        }

        x_ranenPlayer = cellPlayer .getX();  // для анимации ранения
        y_ranenPlayer = cellPlayer .getY();

        x_animBoomPC = x_ranenPlayer - 43;
        y_animBoomPC = y_ranenPlayer - 43;

        // The animation is skipped during a bombing or atomic strike, which resolve many cells at
        // once, so the marker is added right away.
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

        // Clears boolPlayer for the hit cell so the torpedo ignores it.
        int j = 0;
        for (Rectangle rect : cellsPlayer) {
            if (rect.contains(x_ranenPlayer + 10, y_ranenPlayer + 10)){
                boolPlayer[j] = false;}
            j++;
        }

        if (Data._sound == 1 && (!_timerBombingPC) && (!timeAtomic_boom)) {
            res.sRanen.play(1f);
        }

        // Removes the cell from the random list so neither random shots nor CheckShipPlayerUbit
        // count it again.
        cellsPlayerRandom .remove(cellPlayer);
    }

    /**
     * Chooses uniformly among unresolved player cells; Random.nextInt throws if the list is empty.
     */
    public void xyRandom () {

        Random r = new Random();
        int i = r.nextInt(cellsPlayerRandom.size());
        cellPlayerRandom = cellsPlayerRandom.get(i);
        x_shot = cellPlayerRandom.getX();
        y_shot = cellPlayerRandom.getY();
    }

    /**
     * Builds the unresolved neighbours of the first hit in the order up, right, down, left.
     */
    private void create_4_cells() {

        // Stored so the next hit can be compared with it to find the ship's direction.
        cellPlayer_zapomnil = new Rectangle(cellPlayer.getX(), cellPlayer.getY(),43,43);

        List_4_Cells = new ArrayList<Rectangle>();

        // A neighbour is kept only if it matches an unresolved cell; off-field and already
        // resolved neighbours drop out. Example: the bottom-left cell (43, 29) keeps at most its
        // upper and right neighbours.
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

    /**
     * Compares the current hit with the first one and offers the cell beyond each end of that
     * line, when it is still unresolved.
     */
    private void create_2_cells_3Shot(){
        List_2_Cells_3Shot = new ArrayList<Rectangle>();
        float  x = cellPlayer.getX();
        float y = cellPlayer.getY();
        float x_zap = cellPlayer_zapomnil.getX();
        float y_zap = cellPlayer_zapomnil.getY();

        // Vertical line, current hit above the first. Example: first (86, 115) and second (86,
        // 158) give candidates (86, 201) and (86, 72).
        if(x==x_zap && y>y_zap){
            _cellPl =  new Rectangle(x, y+43, 43, 43);
            for (Rectangle rect: cellsPlayerRandom
            ) {
                if(rect.contains(_cellPl.getX()+10,_cellPl.getY()+10) )
                    List_2_Cells_3Shot.add(_cellPl);
            }
            _cellPl =  new Rectangle(x_zap, y_zap-43, 43, 43);
            for (Rectangle rect: cellsPlayerRandom
            ) {
                if(rect.contains(_cellPl.getX()+10,_cellPl.getY()+10) )
                    List_2_Cells_3Shot.add(_cellPl);
            }
        }
        // Horizontal line, current hit right of the first.
        if(x>x_zap && y==y_zap){
            _cellPl =  new Rectangle(x+43, y, 43, 43);
            for (Rectangle rect: cellsPlayerRandom
            ) {
                if(rect.contains(_cellPl.getX()+10,_cellPl.getY()+10) )
                    List_2_Cells_3Shot.add(_cellPl);
            }
            _cellPl =  new Rectangle(x_zap-43, y_zap, 43, 43);
            for (Rectangle rect: cellsPlayerRandom
            ) {
                if(rect.contains(_cellPl.getX()+10,_cellPl.getY()+10) )
                    List_2_Cells_3Shot.add(_cellPl);
            }
        }
        // Vertical line, current hit below the first.
        if(x==x_zap && y<y_zap){
            _cellPl =  new Rectangle(x, y-43, 43, 43);
            for (Rectangle rect: cellsPlayerRandom
            ) {
                if(rect.contains(_cellPl.getX()+10,_cellPl.getY()+10) )
                    List_2_Cells_3Shot.add(_cellPl);
            }
            _cellPl =  new Rectangle(x_zap, y_zap+43, 43, 43);
            for (Rectangle rect: cellsPlayerRandom
            ) {
                if(rect.contains(_cellPl.getX()+10,_cellPl.getY()+10) )
                    List_2_Cells_3Shot.add(_cellPl);
            }
        }
        // Horizontal line, current hit left of the first.
        if(x<x_zap && y==y_zap){
            _cellPl =  new Rectangle(x-43, y, 43, 43);
            for (Rectangle rect: cellsPlayerRandom
            ) {
                if(rect.contains(_cellPl.getX()+10,_cellPl.getY()+10) )
                    List_2_Cells_3Shot.add(_cellPl);
            }
            _cellPl =  new Rectangle(x_zap+43, y_zap, 43, 43);
            for (Rectangle rect: cellsPlayerRandom
            ) {
                if(rect.contains(_cellPl.getX()+10,_cellPl.getY()+10) )
                    List_2_Cells_3Shot.add(_cellPl);
            }
        }
        _2_cell = true;
    }

    /**
     * Leaves in _cellPl the last unresolved cell lying on shipPlayer; after three hits on a
     * four-cell ship there is exactly one.
     */
    private void Find_4_cell(){
        for (Rectangle rect: cellsPlayerRandom
             ) {
            if(shipPlayer.contains(rect.getX()+10,rect.getY()+10))
                _cellPl = rect;
        }
    }

    /**
     * For AI 3, lists the wounded ship's other cells: first stepping right or up from the hit cell
     * up to the ship's length, then left or down when not all of them were found.
     */
    private void find_cells_ship(){
        List_Cells = new ArrayList<Rectangle>();
        // Horizontal ship; its length is its width divided by 43.
        if(shipPlayer.getWidth()>shipPlayer.getHeight()) {
            decks = shipPlayer.getWidth() / 43;
            if (decks == 4){
                addRect =  new Rectangle(cellPlayer.getX()+43, cellPlayer.getY(), 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                addRect =  new Rectangle(cellPlayer.getX()+86, cellPlayer.getY(), 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                addRect =  new Rectangle(cellPlayer.getX()+129, cellPlayer.getY(), 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                // Fewer than three cells on the right means the hit is not the leftmost deck, so
                // the cells to its left are added too.
                if (List_Cells.size()!=3){
                    addRect =  new Rectangle(cellPlayer.getX()-43, cellPlayer.getY(), 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                    addRect =  new Rectangle(cellPlayer.getX()-86, cellPlayer.getY(), 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                    addRect =  new Rectangle(cellPlayer.getX()-129, cellPlayer.getY(), 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                }


                }
            // Example for three cells spanning x 86 to 215 with a hit at 129: right gives 172
            // only, so left adds 86 and the list is [172, 86].
            if (decks == 3){
                addRect =  new Rectangle(cellPlayer.getX()+43, cellPlayer.getY(), 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                addRect =  new Rectangle(cellPlayer.getX()+86, cellPlayer.getY(), 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                if (List_Cells.size()!=2){
                    addRect =  new Rectangle(cellPlayer.getX()-43, cellPlayer.getY(), 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                    addRect =  new Rectangle(cellPlayer.getX()-86, cellPlayer.getY(), 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                }

            }
            // A two-cell ship has one other cell, on the right or else on the left.
            if (decks == 2){
                addRect =  new Rectangle(cellPlayer.getX()+43, cellPlayer.getY(), 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                if (List_Cells.size()!=1){
                    addRect =  new Rectangle(cellPlayer.getX()-43, cellPlayer.getY(), 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                }
            }

            }
        // Vertical ships use the same steps along y, upward first.
        if(shipPlayer.getWidth()<shipPlayer.getHeight()){
            decks = shipPlayer.getHeight() / 43;
            if (decks == 4){
                addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()+43, 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()+86, 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()+129, 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                if (List_Cells.size()!=3){
                    addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()-43, 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                    addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()-86, 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                    addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()-129, 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                }

            }
            if (decks == 3){
                addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()+43, 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()+86, 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                if (List_Cells.size()!=2){
                    addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()-43, 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                    addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()-86, 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                }

            }
            if (decks == 2){
                addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()+43, 43, 43);
                if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                    List_Cells.add(addRect);
                if (List_Cells.size()!=1){
                    addRect =  new Rectangle(cellPlayer.getX(), cellPlayer.getY()-43, 43, 43);
                    if(shipPlayer.contains(addRect.getX()+10,addRect.getY()+10))
                        List_Cells.add(addRect);
                }
            }
        }
    }

    /**
     * Builds both grids column by column; y is advanced before each cell, so rows start at 29 and
     * run up to 416.
     */
    public void Creation_of_playing_fields() {

        cells = new ArrayList<Rectangle>();
        x_cell = 559;
        // Computer columns span x 559 to 946.
        y_cell = -14;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                y_cell += 43;
                cell = new Rectangle(x_cell, y_cell, 43, 43);
                cells.add(cell);
            }
            x_cell += 43;
            y_cell = -14;
        }

        // Player columns span x 43 to 430; each cell object goes into both lists, so removing it
        // from cellsPlayerRandom leaves the fixed grid intact.
        cellsPlayer = new ArrayList<Rectangle>();
        cellsPlayerRandom = new ArrayList<Rectangle>();
        x_cellPlayer = 43;
        y_cellPlayer = -14;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                y_cellPlayer += 43;
                cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer, 43, 43);
                cellsPlayer.add(cellPlayer);
                cellsPlayerRandom.add(cellPlayer);
            }
            x_cellPlayer += 43;
            y_cellPlayer = -14;
        }
    }

    /**
     * Places one four-cell, two three-cell, three two-cell and four one-cell ships by retrying
     * random corners and orientations until a placement fits.
     */
    public void Arrangement_of_ships_PC() {
        shipList = new ArrayList<Rectangle>();
        aroundList = new ArrayList<Rectangle>();
        aroundListCheck = new ArrayList<Rectangle>();
        int count=0, count2 =0;
        int type;

        // z > 0 keeps the retry loop running; setting it to -1 ends it once a ship is placed.
        z = 1;
        while (z > 0) {
            int index = (int) (Math.random() * cells.size());
            cell = cells.get(index);
            x_ship = cell.getX();
            y_ship = cell.getY();
            // 1 makes a vertical ship, 0 a horizontal one.
            type = (int)(Math.random()*2);
            count = 0;
            for (int j = 0; j < cells.size(); j++) {
                if (type == 1) {
                    ship = new Rectangle(x_ship, y_ship, 43, 172);
                    around = new Rectangle(x_ship - 43, y_ship - 43, 129, 258);
                } else {
                    ship = new Rectangle(x_ship, y_ship, 172, 43);
                    around = new Rectangle(x_ship - 43, y_ship - 43, 258, 129);
                }
                if (ship.contains(cells.get(j).getX() + 10, cells.get(j).getY() + 10)) {
                    count++;
                }
            }
            // The ship must cover four grid cells, which rejects placements running off the field;
            // the first ship needs no spacing check.
            if (count == 4) {
                shipList.add(ship);
                aroundList.add(around);
                z = -1;
                // Every cell in the ship's border, the ship's own cells included, becomes blocked
                // for later ships.
                for (int j = 0; j < cells.size(); j++) {
                    if (around.contains(cells.get(j).getX() + 10, cells.get(j).getY() + 10)) {
                        aroundListCheck.add(cells.get(j));
                    }
                }
                if (type == 1) {
                    xTexturesShip.add(x_ship);
                    yTexturesShip.add(y_ship);
                } else {
                    xTexturesShip.add(x_ship);
                    yTexturesShip.add(y_ship);
                }
            }
        }
        // A three-cell ship must cover three cells and none of them may be blocked.
        for (int i = 0; i < 2; i++) {
            z = 1;
            count = 0;
            while (z > 0) {
                int index = (int) (Math.random() * cells.size());
                cell = cells.get(index);
                x_ship = cell.getX();
                y_ship = cell.getY();
                type = (int)(Math.random()*2);
                count = 0;
                count2 = 0;
                for (int j = 0; j < cells.size(); j++) {
                    if (type == 1) {
                        ship = new Rectangle(x_ship, y_ship, 43, 129);
                        around = new Rectangle(x_ship - 43, y_ship - 43, 129, 215);
                    } else {
                        ship = new Rectangle(x_ship, y_ship, 129, 43);
                        around = new Rectangle(x_ship - 43, y_ship - 43, 215, 129);
                    }

                    if (ship.contains(cells.get(j).getX() + 10, cells.get(j).getY() + 10)) {
                        count++;
                    }
                    // count2 counts blocked cells inside the candidate; any of them rejects it.
                    for (int k = 0; k < aroundListCheck.size(); k++) {

                        if (ship.contains(aroundListCheck.get(k).getX() + 10, aroundListCheck.get(k).getY() + 10)) {
                            count2++;
                        }
                    }
                    // Blocked cells are added immediately, so on the remaining passes of the j
                    // loop the same ship covers its own cells and cannot be added twice.
                    if(count == 3 & count2 == 0) {
                        shipList.add(ship);
                        aroundList.add(around);
                        for (int k = 0; k < cells.size(); k++) {
                            if (around.contains(cells.get(k).getX() + 10, cells.get(k).getY() + 10)) {
                                aroundListCheck.add(cells.get(k));
                            }
                        }
                        z = -1;
                        if (type == 1) {
                            xTexturesShip.add(x_ship);
                            yTexturesShip.add(y_ship);
                        } else {
                            xTexturesShip.add(x_ship);
                            yTexturesShip.add(y_ship);
                        }
                    }
                }
            }
        }

        // Two-cell ships follow the same rule.
        for (int i = 0; i < 3; i++) {
            z = 1;
            count = 0;
            while (z > 0) {
                int index = (int) (Math.random() * cells.size());
                cell = cells.get(index);
                x_ship = cell.getX();
                y_ship = cell.getY();
                type = (int)(Math.random()*2);
                count = 0;
                count2 = 0;
                for (int j = 0; j < cells.size(); j++) {

                    if (type == 1) {
                        ship = new Rectangle(x_ship, y_ship, 43, 86);
                        around = new Rectangle(x_ship - 43, y_ship - 43, 129, 172);

                    } else {
                        ship = new Rectangle(x_ship, y_ship, 86, 43);
                        around = new Rectangle(x_ship - 43, y_ship - 43, 172, 129);

                    }
                    if (ship.contains(cells.get(j).getX() + 10, cells.get(j).getY() + 10)) {

                        count++;
                    }
                    for (int k = 0; k < aroundListCheck.size(); k++) {

                        if (ship.contains(aroundListCheck.get(k).getX() + 10, aroundListCheck.get(k).getY() + 10)) {
                            count2++;
                        }
                    }
                    if(count == 2 & count2 == 0) {
                        shipList.add(ship);
                        aroundList.add(around);
                        for (int k = 0; k < cells.size(); k++) {
                            if (around.contains(cells.get(k).getX() + 10, cells.get(k).getY() + 10)) {
                                aroundListCheck.add(cells.get(k));
                            }
                        }
                        z = -1;
                        if (type == 1) {
                            xTexturesShip.add(x_ship);
                            yTexturesShip.add(y_ship);
                        } else {
                            xTexturesShip.add(x_ship);
                            yTexturesShip.add(y_ship);
                        }
                    }
                }
            }
        }
        // One-cell ships: a single cell with a 3x3 border.
        for (int i = 0; i < 4; i++) {
            z = 1;
            while (z > 0) {
                int index = (int) (Math.random() * cells.size());
                cell = cells.get(index);
                x_ship = cell.getX();
                y_ship = cell.getY();
                count = 0;
                count2 = 0;
                for (int j = 0; j < cells.size(); j++) {
                    ship = new Rectangle(x_ship, y_ship, 43, 43);
                    around = new Rectangle(x_ship - 43, y_ship - 43, 129, 129);
                    if (ship.contains(cells.get(j).getX() + 10, cells.get(j).getY() + 10)) {
                        count++;
                    }
                    for (int k = 0; k < aroundListCheck.size(); k++) {

                        if (ship.contains(aroundListCheck.get(k).getX() + 10, aroundListCheck.get(k).getY() + 10)) {
                            count2++;
                        }
                    }
                    if(count == 1 & count2 == 0) {
                        shipList.add(ship);
                        aroundList.add(around);
                        for (int k = 0; k < cells.size(); k++) {
                            if (around.contains(cells.get(k).getX() + 10, cells.get(k).getY() + 10)) {
                                aroundListCheck.add(cells.get(k));
                            }
                        }
                        z = -1;

                        xTexturesShip.add(x_ship);
                        yTexturesShip.add(y_ship);

                    }
                }
            }

        }
        // Every player cell starts open for the computer's torpedo.
        for (int i = 0; i < boolPlayer.length; i++) {

            boolPlayer[i] = true;
        }
    }

    /**
     * Copies the player's ships, borders and sprite positions from mData.
     */
    public void Arrangement_of_ships_Player(){

        for (Rectangle rect: mData.shipListPlayer
        ) {
            shipListPlayer.add(rect);

        }
        for (Rectangle rect: mData.aroundListPlayer
        ) {
            aroundListPlayer.add(rect);

        }
        for (Float i: mData.xTexturesShipPlayer
        ) {
            xTexturesShipPlayer.add(i);

        }
        for (Float i: mData.yTexturesShipPlayer
        ) {
            yTexturesShipPlayer.add(i);

        }
    }

    // _______________________________________________

    public static void PlaneGo(){
        // Launches the player's plane and closes tap input; update and present fly it.
        _planeGo = true;
        nextShot = false;
    }

    /**
     * Spends the computer's stored score on items at the start of a non-classic game; richer
     * computers buy larger bundles, and items switched off are skipped without cost.
     */
    private void buy_PC() {
        yPositionsPlanePC = new ArrayList<Float>();
        // One chance in three of an atomic bomber when the score is at least 110; it costs 110.
        if((int)(Math.random()*3) == 1 && mData.scorePC >= 110 && mData.a_bomb_on){
            atomic_bomber_pc.numAtomiBomber++;
            mData.scorePC -= 200-90;
            mData.setScorePC(mData.scorePC);
        }

        // Top bundle: up to two planes, two bombers and three air defence lines, each bought only
        // while the score still covers it. Example: 70 buys plane, bomber, plane and bomber (down
        // to 30), then three lines leave 6.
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
                // Score 40 to 64: one of three bundles at random.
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
                    // Score 30 to 39: one of three smaller bundles.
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
                        // Score 20 to 29: one of three bundles of two items; below 20 nothing is
                        // bought.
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
     * A bomber costs 10 and is only counted up; BomberPC uses number_bomber when it flies.
     */
    private void buy_BomberPC() {
        if (!mData.bomber_on)
            return;
        mData.scorePC -= 10;
        mData.setScorePC(mData.scorePC);
        bomber_pc.number_bomber++;
    }

    /**
     * A plane costs 10 and takes a random row out of the pool, so no two planes share a row.
     */
    private void buy_PlanePC() {
        if (!mData.plane_on)
            return;

        int rand = (int) (Math.random() * yPositionsPlanePC_Start.size());
        yPositionsPlanePC.add(yPositionsPlanePC_Start.get(rand));
        yPositionsPlanePC_Start.remove(rand);
        mData.scorePC -= 10;
        mData.setScorePC(mData.scorePC);
    }

    /**
     * Buys a 400x86 line starting at x 440 in a random free row, costing 8.
     */
    private void buy_AirDefensePC() {
        if (!mData.air_def_on)
            return;
        int rand = (int)(Math.random()*yPositionsAirDefensePC_Start.size());
        Rectangle rec = new Rectangle(440, yPositionsAirDefensePC_Start.get(rand), 400, 86);
        boolean ok = true;
        // Rejects a row equal to or 43 away from an existing line, so lines never overlap.
        for(Rectangle rec2:mData.AirDefPC_List) {
            if(rec.getY() == rec2.getY() || rec.getY() == rec2.getY()-43 || rec.getY() == rec2.getY()+43)
                ok = false;
        }
        // Only accepted rows leave the pool and cost score.
        if(ok) {
            mData.AirDefPC_List.add(rec);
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

    /**
     * Ten rows, 29 to 416.
     */
    private void Filling_yPositionsPlanePC() {
        yPositionsPlanePC_Start = new ArrayList<Float>();
        float y = 29;
        for (int i = 0; i < 10; i++) {
            yPositionsPlanePC_Start.add(y);
            y += 43;
        }
    }

    /**
     * Resets the computer's air defence lines and the row pools.
     */
    private void Filling_yPositionsAirDefensePC() {
        mData.AirDefPC_List = new ArrayList<Rectangle>();
        list_of_entrenched_positions = new ArrayList<Float>();
        yPositionsAirDefensePC_Start = new ArrayList<Float>();
        float y = 29f;
        // Nine start rows, 29 to 373, so each two-row line stays on the field.
        for (int i = 0; i < 9; i++) {
            yPositionsAirDefensePC_Start.add(y);
            y += 43;
        }
    }

    /**
     * Builds one 520x86 line from x 0 for each row stored in mData.
     */
    public void Filling_AirDefensePlayer_List()
    {
        AirDefensePlayer_List = new ArrayList<Rectangle>();
        for (Float y: mData.yLineOfDefenseList) {
            // 520 wide, so the line spans the player's half of the view.
            Rectangle rec = new Rectangle(0, y, 520, 86);
            AirDefensePlayer_List.add(rec);
        }
    }

    //------------------------------------------------

    public static void RandomBombing(Rectangle aim) {

        // Picks five target cells in the aimed area: unshot cells first, padded with already shot
        // ones when fewer than five are free, or five random ones when more are.
        ArrayList <Rectangle> possibleRectangles = new ArrayList<Rectangle>();
        ShotList = new ArrayList<Rectangle>();

        // Cells are tested by the point 10 px inside each corner.
        for (Rectangle rec : cells) {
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

        // Exactly five free cells are all used.
        if(possibleRectangles.size() == 5)
            for(Rectangle rec : possibleRectangles)
            {
                ShotList.add(rec);
            }

        // если доступных ячеек меньше 5, добавляем уже пробитые ячейки из области
        if(possibleRectangles.size() < 5){
            // Padding comes from already shot cells in the same area. Example: three free cells in
            // a 3x3 area get two random shot cells added.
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
            // More than five free cells: five are drawn at random without repeats.
            for (int i = 0; i < 5; i++)
            {
                int x = (int)(Math.random()*possibleRectangles.size());
                ShotList.add(possibleRectangles.get(x));
                possibleRectangles.remove(x);
            }
        }

        // update turns this static flag into the bombing timer.
        _StartAnimBombing  = true;
    }

    /**
     * First strike; its explosion is drawn one cell left and below the target cell.
     */
    private void StartAnimBombing_1(){
        x_bombing_1 = ShotList.get(0).getX()- 43;
        y_bombing_1 = ShotList.get(0).getY()- 43;
        start_bombing_1 = true;
        if(Data._sound==1)
            res.sBombing_1.play();
        // When the animation ends, the cell is resolved as a bombing shot through i_shoot.
        mAnimBombing_1.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            public void OnEndAnimation() {
                start_bombing_1 = false;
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

    /**
     * Fifth strike; its end callback closes the whole bombing.
     */
    private void StartAnimBombing_5(){
        x_bombing_5 = ShotList.get(4).getX()- 43;
        y_bombing_5 = ShotList.get(4).getY()- 43;
        start_bombing_5 = true;
        if(Data._sound==1)
            res.sBombing_5.play();

        // Rearms all strike flags and the roar so the next bombing runs its full schedule.
        mAnimBombing_5.setAnimation(9f, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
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
                Check_Bombing(ShotList.get(4).getX(),ShotList.get(4).getY());
                if(_bombing_ok){ // если попали, ходим заново, иначе ход переходит к ПК
                    nextShot = true;
                }
                else{
                    _shotPC = true;
                    nextShot = false;
                    changeOfArrow();
                }
                i_shoot = true;
                _bombing_ok = false;
            }
        });
    }

    /**
     * Shifts the corner 10 px inward and resolves the cell as a bombing shot.
     */
    private void Check_Bombing(float x,float y)
    {

        i_shoot(x+10, y+10,false,false,true);

    }

    //_________________________________________

    public static void startRadar(Rectangle aim)
    {
        // Cleared first so only this scan's results are shown.
        RadarList.clear();
        for (Rectangle rec: cells) {
            if(aim.contains(rec.getX()+10,rec.getY()+10))
                for (Rectangle rec2: shipList) {
                    if(rec2.contains(rec.getX()+10,rec.getY()+10))
                        RadarList.add(rec);
                }

        }
        // The radar animation is placed at the aim's corner; when it ends, update shows the
        // results for 1.5 seconds and then passes the turn.
        startAnimRadar(aim.getX(), aim.getY());
    }

    /**
     * Plays the radar sound when sound is on and starts the animation; its end callback starts the
     * result timer.
     */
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
        start_anim_radar = true;

    }

    /**
     * Swaps the two arrows; if both flags are equal nothing changes.
     */
    public static void changeOfArrow()
    {
        if(I_shoot && !PC_shoot){
            I_shoot = false;
            PC_shoot = true;
        } else if(!I_shoot && PC_shoot){
            I_shoot = true;
            PC_shoot = false;
        }
    }

    /**
     * bHit true pauses the computer's timed shots and ShotPlane blocks ordinary ones while its
     * plane flies.
     */
    private void start_PlanePC() {
        _planePC_Go = true;
        ShotPlane = true;
        nextShot = false;
        bHit = true;
        if(Data._sound == 1)
            res.sPlaneGo.play();
    }

    /**
     * Sends the computer's atomic bomber to the best 5x5 area on the player's field.
     */
    private void start_atomic_bomber_PC() {
        atomic_bomber_pc.go(findTheAtomicAreaPc());
    }

    // Picks a random 5x5 area on the player's field holding the most not yet shot cells.
    private Rectangle findTheAtomicAreaPc() {
        // Coordinates of each tested square are kept by index alongside their counts in n.
        ArrayList<Float> sizeSquareListXpole = new ArrayList<>();
        ArrayList<Float> sizeSquareListYpole = new ArrayList<>();
        ArrayList<Integer> n = new ArrayList<>();
        ArrayList<Float> sizeSquareListXshot = new ArrayList<>();
        ArrayList<Float> sizeSquareListYshot = new ArrayList<>();
        float xS = 43;
        float yS = 29;

        Rectangle squareAtomic = null;
        Rectangle squareAtomic5 = null;
        // Six positions per axis, since a 5-cell square fits 10 - 5 + 1 = 6 ways, starting at (43,
        // 29) in 43 px steps.
        for (int i = 0; i < 6; i++) {
            xS = 43;
            for (int j = 0; j < 6; j++) {
                squareAtomic = new Rectangle(xS, yS, 215, 215);
                sizeSquareListXpole.add(xS);
                sizeSquareListYpole.add(yS);
                xS += 43;
                int lPC = 0;
                for (Rectangle r : cellsPlayer) {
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

        // The highest count of unshot cells among all 36 squares.
        int max = 0;
        for (int nn : n) {
            if (nn > max) {
                max = nn;
            }
        }

        // Every square reaching the maximum is a candidate.
        for (int i = 0; i < n.size(); i++) {
            if (n.get(i) == max) {
                sizeSquareListXshot.add(sizeSquareListXpole.get(i));
                sizeSquareListYshot.add(sizeSquareListYpole.get(i));
            }
        }

        // A uniformly random candidate is chosen.
        double a = Math.random() * sizeSquareListXshot.size();
        int s_ = (int) a;

        squareAtomic5 = new Rectangle(sizeSquareListXshot.get(s_), sizeSquareListYshot.get(s_), 215, 215);

        return squareAtomic5;
    }

    /**
     * bHit true keeps the computer's timer from firing while its bomber flies.
     */
    private void startBomberPC() {
        bHit = true;
        // The chosen 3x3 area also fills ShotListPC before the bomber starts.
        areaRectPC = find_the_area_PC();

        containsAreaPC(areaRectPC);
        bomber_pc.Start_Bomber(areaRectPC);
    }

    // Picks a random 3x3 area covering the most cells of cellsPlayerRandom.
    private Rectangle find_the_area_PC() {
        // Tests 3x3 squares at eight positions per axis (10 - 3 + 1), counting unresolved cells in
        // each.
        int yS = 29;
        int xS = 43;
        Rectangle area = new Rectangle(xS, yS, 129, 129);
        ArrayList<Rectangle> sizeSquareListShot = new ArrayList<>();
        ArrayList<ArrayList<Rectangle>> friendlyCellsInArea = new ArrayList<>();
        ArrayList<Rectangle> friendlyCellsInAreaOne = new ArrayList<>();

        // The cell list and the square are stored by the same index.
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

        // Finds the highest count of unresolved cells.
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

        // Picks one of the best cell lists at random.
        int SizeFriendlyCellsInArea =
                new Random().nextInt(areaSize.size());

        // Returns the last square containing every cell of the chosen list; a list matching
        // several squares resolves to the later one.
        int s_ = 0;
        for (int i = 0; i < sizeSquareListShot.size(); i++) {
            int n = 0;
            for (Rectangle r : areaSize.get(SizeFriendlyCellsInArea)) {
                if (sizeSquareListShot.get(i).contains(r.getX() + 10, r.getY() + 10)) {
                    n++;
                }
            }
            if (n == areaSize.get(SizeFriendlyCellsInArea).size()) {
                s_ = i;
            }
        }
        return sizeSquareListShot.get(s_);
    }

    // Fills ShotListPC with exactly five cells of the given area for the PC bomber.
    private void containsAreaPC(Rectangle area) {
        // Collects the area's unresolved player cells.
        ArrayList<Rectangle> sizeSquareList1 = new ArrayList<>();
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

        // Fewer than five: pads with area cells already resolved (boolPlayer false) so five
        // strikes still happen.
        if (sizeSquareList1.size() < 5) {
            ArrayList<Rectangle> sizeSquareListAround = new ArrayList<>();
            int i = 0;
            for (Rectangle r : cellsPlayer) {
                if (area.contains(r.getX() + 10, r.getY() + 10)) {
                    if (!boolPlayer[i]) {
                        sizeSquareListAround.add(r);
                    }
                }
                i++;
            }

            int sizeRand = 5 - sizeSquareList1.size();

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

        // More than five: draws five at random without repeats.
        if(sizeSquareList1.size() > 5){
            for(int j = 0; j < 5; j++){
                double a = Math.random()*sizeSquareList1.size();
                int s = (int) a;
                ShotListPC.add(sizeSquareList1.get(s));
                sizeSquareList1.remove(s);
            }
        }
    }

    /**
     * The computer's strikes reuse the player's animation slots and positions.
     */
    private void StartAnimBombing_PC_1() {
        x_bombing_1 = ShotListPC.get(0).getX() - 43;
        y_bombing_1 = ShotListPC.get(0).getY() - 43;
        start_bombing_pc_1 = true;
        if (Data._sound == 1) {
            res.sBombing_1.play();
        }

        // When the animation ends, the player cell is resolved as a computer bombing shot.
        mAnimBombing_1.setAnimation(9, AnimatedFrame.AnimationMode.LOOP, 1, new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                start_bombing_pc_1 = false;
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

    /**
     * Fifth computer strike; its callback ends the bombing.
     */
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
                // Rearms the computer's strike flags and the shared roar.
                once_bombing_pc_1 = once_bombing_pc_2 = once_bombing_pc_3 = once_bombing_pc_4 = once_bombing_pc_5 = once_roaring = true;
                BomberPC.one = true;
                start_bombing_pc_5 = false;
                Check_Bombing_PC(ShotListPC.get(4).getX(), ShotListPC.get(4).getY());

                _timerBombingPC = false;
                // Any hit in the run keeps the turn with the computer; otherwise it goes back to
                // the player.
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

    /**
     * Resolves one player cell hit by bombing or an atomic strike: sinking, wounding or a miss
     * that also removes any mine in the cell.
     */
    private void Check_Bombing_PC(float x, float y) {
        for (Rectangle r : cellsPlayer) {
            if (r.contains(x + 10, y + 10)) {
                cellPlayer = FindCellContains(r.getX(), r.getY());
                boolean b = FindShipPlayerContains(r.getX(), r.getY());
                // Cells already resolved are not in cellsPlayerRandom, so they count as misses
                // here.
                if (b) {
                    boolean killed = CheckShipPlayerUbit();
                    if (killed) {
                        delete_Stack_List();
                        Ubit();
                        _bombing_ok = true;
                        return;
                    }
                    // Wounded cells go to StackCells, so the computer later finishes the ship
                    // through shot_after_bombing.
                    if (!killed) {
                        Ranen();
                        StackCells.add(r);
                        _bombing_ok = true;
                        return;
                    }
                }
                // A miss removes a mine here without setting it off.
                if (!b) {
                    int index = 0;
                    int index_mcp = -1;
                    for (Rectangle rmcp : mData.minesListPlayer) {
                        if (rmcp.contains(cellPlayer.getX() + 10, cellPlayer.getY() + 10)) {
                            index_mcp = index;

                        }
                        index++;
                    }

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

    /**
     * Resolves the player's atomic strike on the computer cells inside the area; with last set, it
     * also bombs the unresolved player cells in the same rectangle.
     */
    public void atomic_boom(Rectangle areaRect, boolean last) {
        // temp becomes 1 if any ship was hit in the area.
        int temp = 0;
        for (Rectangle r : cells) {
            if (areaRect.contains(r.getX() + 10, r.getY() + 10)) {
                // Only unshot cells are affected, sinking, wounding or missing exactly as an
                // ordinary shot would.
                if (check_or_free_cell(r)) {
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
                        temp = 1;

                    } else {
                        xTexturesMimo.add(r.getX());
                        yTexturesMimo.add(r.getY());

                    }
                }
            }
        }

        // timeAtomic_boom silences the animations and turn handling in Mimo, Ubit and Ranen while
        // player cells are bombed.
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

        // After the last blast the computer moves next, with timeCounter at -3 giving a 4.5-second
        // pause.
        if (last) {
            changeOfArrow();
            nextShot = false;
            bHit = false;
            timeCounter = -3f;
            isTime = true;
        } else {
            // Otherwise a hit keeps the player's turn and a blank blast passes it to the computer.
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

    /**
     * Resolves the computer's atomic strike on the player cells inside the area; with last set, it
     * also strikes the computer cells in the same rectangle for the player.
     */
    public void atomic_boom_pc(Rectangle areaRect, boolean last) {

        // Suppresses per-cell animations and turn handoffs during the loop.
        timeAtomic_boom = true;
        for (Rectangle r : cellsPlayer) {
            if (areaRect.contains(r.getX() + 10, r.getY() + 10)) {
                if (check_or_free_cell_PC(r.getX(), r.getY())) {
                    Check_Bombing_PC(r.getX(), r.getY());
                }
            }
        }
        // After the last blast the player moves next.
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
            // A hit keeps the computer's turn with a 4.0-second pause (timeCounter -3.5); a blank
            // blast hands the turn to the player.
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
        // Clears the strike flags so the computer's timer and the player's touches resume.
        timeAtomic_boom = false;
        atomic_boom.pc_shot = false;
        Atomic_bomber_PC.active = false;
    }

    /**
     * True when the player cell has no miss or hit marker. Hit markers from animated wounds are
     * added only when the animation ends, so such a cell still counts as free until then.
     */
    private boolean check_or_free_cell_PC(float xTexturesPlayer, float yTexturesPlayer) {
        boolean free = true;
        for (int i = 0; i < xTexturesMimoPlayer.size(); i++) {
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
     * Clears touch and aim state; static so it can be called without a scene reference.
     */
    public static void reset_boolean_variables() {
        _finger_touch = false;
        _pricel = false;
        _pricel_draw = false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Keeps the finger position current while dragging and passes it to the atomic area.
        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
        atomic_area.touchDragged(x_finger, y_finger);
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // The back key, caught since the constructor enabled that, and Q both open the pause
        // popup.
        if(keycode == Input.Keys.BACK || keycode == Input.Keys.Q){
            pausePopup.open();
        }
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Touches start nothing while either atomic bomber is active.
        if (!Atomic_bomber.active && !Atomic_bomber_PC.active) {
            _finger_touch = true;
            if (!mData.classic) {
                x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
                y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
                bonus_panel.touchDown(x_finger, y_finger);
                atomic_area.touchDown(x_finger, y_finger);
            }


            // The aim shows only when the bonus panel and the atomic area did not take the touch.
            if (!(bonus_panel.panel_active) && !(atomic_area.enable)) {
                _pricel = true;
            }


        }
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        // Keeps the pointer position current without a button press.
        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
        return false;
    }

    @Override
    public void create() {
        // Installs a listener that does nothing for the end of the leaf animation.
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

    /**
     * Exposes the multiplexer holding the scene, the back button and any ad button.
     */
    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void dispose() {
        // Disposes only the batch this scene created; nulling it makes a second call do nothing.
        if (sceneBatch != null) {
            sceneBatch.dispose();
            sceneBatch = null;
        }
    }
}
