package com.jalnoza.seabattle.scenes.game_scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.SmokeManager;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_area;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_bomber;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_bomber_PC;
import com.jalnoza.seabattle.objects.game_play_objs.Atomic_boom;
import com.jalnoza.seabattle.objects.game_play_objs.BomberPC;
import com.jalnoza.seabattle.objects.game_play_objs.BonusPanel;
import com.jalnoza.seabattle.objects.game_play_objs.Pricel;
import com.jalnoza.seabattle.popups.AirDefInfoPopup;
import com.jalnoza.seabattle.popups.PausePopup;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabel;

import java.util.ArrayList;

public class GameScene extends Scene implements InputProcessor {

    private Data mData;
    private TextureRegion textRegion;

    public static SpriteBatch batch;
    private Pricel pricel;
    private Atomic_boom atomic_boom;
    private Atomic_bomber atomic_bomber;
    private Atomic_area atomic_area;
    private Atomic_bomber_PC atomic_bomber_pc;

    private Sprite sArrowLeft;
    private Sprite sArrowRight;

    private ArrayList<Float> yPositionsPlanePC;
    private ArrayList<Float> yPositionsPlanePC_Start;
    private ArrayList<Float> yPositionsAirDefensePC_Start;
    private static ArrayList<Float> xTexturesMimo; // массив для отображения мимо на поле
    private static ArrayList<Float> yTexturesMimo; // массив для отображения мимо на поле
    private ArrayList<Float> xTexturesShip; // массив для отображения убитых кораблей на поле PC
    private ArrayList<Float> yTexturesShip; // массив для отображения убитых кораблей на поле PC
    private static ArrayList<Float> xTexturesRanen; // массив для отображения раненых кораблей на поле PC
    private static ArrayList<Float> yTexturesRanen; // массив для отображения раненых кораблей на поле PC
    private ArrayList<Float> xTexturesMimoPlayer; // массив для отображения мимо на поле игрока
    private ArrayList<Float> yTexturesMimoPlayer; // массив для отображения мимо на поле игрока
    private ArrayList<Float> xTexturesShipPlayer; // массив для отображения убитых кораблей на поле player
    private ArrayList<Float> yTexturesShipPlayer; // массив для отображения убитых кораблей на поле player
    private ArrayList<Float> xTexturesRanenPlayer; // массив для отображения ранен кораблей на поле игрока
    private ArrayList<Float> yTexturesRanenPlayer; // массив для отображения ранен кораблей на поле игрока


    private static ArrayList<Rectangle> shipList;
    private ArrayList<Rectangle> aroundList;
    private static ArrayList<Rectangle> cells;
    private static ArrayList<Rectangle> RadarList = new ArrayList<>();
    private static ArrayList<Rectangle> ShotList = new ArrayList<>();
    private ArrayList<Rectangle> shipListPlayer; // лист кораблей для игрока
    private ArrayList<Rectangle> aroundListPlayer; // лист вокруг кораблей для игрока
    private static ArrayList<Rectangle> ShotListPC = new ArrayList<>();
    private ArrayList<Rectangle> StackCells = new ArrayList<>();

    ArrayList<Rectangle> List_Cells;
    private ArrayList<Rectangle> List_2_Cells_3Shot;
    private ArrayList<Rectangle> List_4_Cells;
    private ArrayList<Rectangle> aroundListCheck;
    private ArrayList<Rectangle> finish_off_the_ship_List = new ArrayList<>();
    private ArrayList<Rectangle> killed_ships_List = new ArrayList<>();
    private ArrayList<Rectangle> AirDefensePlayer_List;

    private ArrayList<TextureRegion> regions_mimo_player = new ArrayList<>(); // массив промахов
    private ArrayList<TextureRegion> regions_ranen_player = new ArrayList<>(); // массив раненных
    private ArrayList<Float> list_of_entrenched_positions;
    private ArrayList<Rectangle> cellsPlayer; // ячейки на поле игрока (рандом шот пк)
    private ArrayList<Rectangle> cellsPlayerRandom;

    private Rectangle ship;
    private Rectangle around;
    private Rectangle cell;
    private Rectangle cellPlayerRandom;
    private Rectangle cellPlayer;
    private Rectangle shipPlayer;
    private Rectangle cellPlayer_zapomnil = null;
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
     * There is one flag per cell index, 0 to 99. A set flag stops a second shot at the same cell.
     */
    private boolean[] boolPlayer = new boolean[100]; // предотвращает повторный шот в то же квадратик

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
    public static boolean bHit = false; // попал
    boolean Shot_1 = true;
    boolean Shot_2 = false;
    boolean Shot_3 = false;
    boolean Shot_4 = false;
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
    private int ms = 250; // миллисекунды для фикса телодвижений
    private boolean _AnimMineExplosion = false;
    private boolean _mineExplosion = false;
    private float timeCounter = 0;
    private boolean isTime = false;
    private float timerCrash = 0;
    private boolean _timer = false;
    private float timerCrashPC = 0;
    private boolean _timerPC = false;
    private AnimatedFrame mAnimBombing_1;
    private AnimatedFrame mAnimBombing_2;
    private AnimatedFrame mAnimBombing_3;
    private AnimatedFrame mAnimBombing_4;
    private AnimatedFrame mAnimBombing_5;
    private static boolean _planeGo = false; // Показываем самолет
    /**
     * The player's plane starts left of x = 0, so it flies in from off screen.
     */
    float xFlight = -135f; // позиция самолета
    float yFlight;
    float yFlightPC;
    float yTorpedo;
    float yTorpedoPC;
    float xTorpedo = 450f;
    float xTorpedoPC = 450f;
    boolean _createTorpedo = true;
    boolean _torpedoGo = false;
    int shot_number = 0;
    int j;
    int j_pobeda = 0; // считаем наши точные шоты в корабли
    int j_pobedaPC = 0; // то же для ПК
    private boolean _planePC_Go = false;
    /**
     * The computer's plane starts past the right edge of the 1024-wide layout.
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
    private boolean Shot_after_bombing_2 = false;
    private boolean Shot_after_bombing_3 = false;
    private boolean Shot_after_bombing_4 = false;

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
    private int saveCoins;
    InputMultiplexer inputMultiplexer;
    private boolean i_shoot = true;
    private static boolean I_shoot = true;
    private static boolean PC_shoot = false;
    private Button buttonBack;
    private boolean timeAtomic_boom = false;
    private AirDefInfoPopup airDefInfoPopup;
    private BonusPanel bonus_panel;
    private PausePopup pausePopup;
    private Group sb2Plate;
    int AI;
    private BomberPC bomber_pc;

    public GameScene(MyGdxGame mg) {

        super(mg);
        this.mg = mg;
        mData = mg.getData();
        res = this.mg.getResources();
        // Input goes to this scene while it is being built. The multiplexer set at the end of the
        // constructor replaces it and still passes events to this scene first.
        Gdx.input.setInputProcessor(this);// говорим с какого класса читать сигнал

        // The batch is static, so every new scene replaces the batch that all static users draw
        // with.
        batch = new SpriteBatch();
        this.pricel = new Pricel(mg);
        atomic_boom = new Atomic_boom(mg, this);
        atomic_bomber = new Atomic_bomber(mg, atomic_boom);
        atomic_area = new Atomic_area(mg, atomic_bomber);
        atomic_bomber_pc = new Atomic_bomber_PC(mg, atomic_boom, this);


        sArrowLeft = new Sprite(res.tArrow);
        // The left arrow reuses the right-arrow shape turned 180 degrees about its centre, so it
        // points the other way without moving.
        sArrowLeft.setOrigin(sArrowLeft.getWidth() / 2, sArrowLeft.getHeight() / 2);
        sArrowLeft.rotate(180);
        // A Sprite made from an atlas region ignores the region's trim offsets, so they are added
        // by hand. The base is 466 + 19 = 485 and 165 + 15 = 180 before the offsets.
        sArrowLeft.setPosition(466 + 19 + ((TextureAtlas.AtlasRegion) res.tArrow).offsetX, 165 + 15 + ((TextureAtlas.AtlasRegion) res.tArrow).offsetY);
        sArrowRight = new Sprite(res.tArrowGreen);
        sArrowRight.setPosition(466 + 19 + ((TextureAtlas.AtlasRegion) res.tArrowGreen).offsetX, 165 + 15 + ((TextureAtlas.AtlasRegion) res.tArrowGreen).offsetY);

        // These lists are static, so they are replaced here and marks from a previous game are
        // never drawn again.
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
        // The computer's air defence list is made new each game, before the fill and buy steps
        // below add to it.
        mData.AirDefPC_List = new ArrayList<Rectangle>();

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

        // The cast makes this 0.1f. Plain 1 / 10 is integer division and would give 0.
        mSmoke = new SmokeManager(res.textureAtlas_Smoke, (float) 1 / 10);
        mSmoke2 = new SmokeManager(res.textureAtlas_Smoke, (float) 1 / 10);

        AI = mData.AI;

        // Math.random() is below 1.0, so this is 0 to 9 and never 10.
        shot_numberStart = (int) (Math.random() * 10);// создаём случ число от 0 до 9

        // Fields are created before any ship is placed. The computer's ships come before the
        // non-classic extras, and the player's ships come last.
        Creation_of_playing_fields();

        Arrangement_of_ships_PC();
        // Only non-classic games get the bomber, air defence and plane positions. In classic games
        // these lists stay unfilled.
        if (!mData.classic) {
            bomber_pc = new BomberPC(mg, this);
            Filling_AirDefensePlayer_List();
            Filling_yPositionsPlanePC();
            Filling_yPositionsAirDefensePC();
            this.buy_PC(); // покупка
        }
        Arrangement_of_ships_Player();
        // This scene is added first, so it sees each event before the back button and before any
        // ad button that setAds adds.
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        airDefInfoPopup = new AirDefInfoPopup(mg);
        bonus_panel = new BonusPanel(this.mg, atomic_area, airDefInfoPopup);
        // Yes requests the full-screen ad before the menu switch, so the listener is set before
        // the scene change starts. No leaves the game running.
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

        // From here on input goes through the multiplexer.
        Gdx.input.setInputProcessor(inputMultiplexer);// получаем сигнал с функций setInputProcessor
        // The system back key is delivered as an input event instead of closing the app.
        Gdx.input.setCatchBackKey(true);

        // This needs AirDefensePlayer_List, which is only filled in non-classic games, so the same
        // guard applies. Example: 2 flight paths, 3 air defences and 4 mines give 20 + 21 + 8 =
        // 49.
        if (!mData.classic)
            saveCoins = mData.yFlightPathList.size() * 10 + AirDefensePlayer_List.size() * 7 + mData.minesListPlayer.size() * 2;

        // These flags are static and outlive the previous scene, so each game starts with the
        // player to shoot.
        I_shoot = true;
        PC_shoot = false;
        nextShot = true; // разрешение на стрельбу
        bHit = true; // попал
        // This must run after the multiplexer exists, because the plate branch adds its button to
        // it.
        setAds();
    }

    private void setAds() {
        if (!mData.isAdsRemoved()) {
            // A non-instant build always shows the banner. An instant build flips the flag each
            // time a scene is made, so the banner and the plate take turns.
            if (!Data.IS_INSTANT || !mData.isShowSB2Ads()) {
                mData.setShowSB2Ads(true);
                mg.adsResolver.setPositionBannerAd(5);
                mg.adsResolver.setVisibleBannerAd(true);
            } else {
                mData.setShowSB2Ads(false);
                sb2Plate = new Group();
                // The original size is used so a trimmed atlas region still gets its full
                // untrimmed size.
                sb2Plate.setSize(((TextureAtlas.AtlasRegion) res.native_ADS_plateSB2).originalWidth, ((TextureAtlas.AtlasRegion) res.native_ADS_plateSB2).originalHeight);
                Image image = new Image(res.native_ADS_plateSB2);
                sb2Plate.addActor(image);

                scene.getLanguage();
                String s;
                if (Language.language == Language.Locale.RU) s = "Морской бой 2";
                else s = "Sea Battle 2";

                TextLabel label = new TextLabel(s, new Label.LabelStyle(mg.getFont(1), new Color(0.22f, 0.01f, 0.8f, 1f)), 156, 59, 250, Align.center, false, 0.8f);

                // This puts the plate in the top-right corner of the 1024 by 600 layout.
                sb2Plate.setPosition(1024 - sb2Plate.getWidth(), 600 - sb2Plate.getHeight());
                sb2Plate.addActor(label);

                // The banner is hidden while the plate is shown so the two do not overlap.
                mg.adsResolver.setVisibleBannerAd(false);

                // The touch area starts 100 px in from the plate's left edge and ends at its right
                // edge, so the left 100 px do not respond.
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
                // This is added last, after this scene and the back button.
                inputMultiplexer.addProcessor(button);
            }
        }

    }

    private void showFullScreenAd() {
        if (!mData.isAdsRemoved()) {
            // The ad is shown only when the transition animation ends, not over it. With ads
            // removed, no listener is set.
            mg.getLeaf().setListener(new IAnimationEndListener() {
                @Override
                public void OnEndAnimation() {
                    mg.adsResolver.showFullscreenAd("AD_FULLSCREEN_BASE_ID");
                }
            });
        }
    }

    private void createButtons() {
        // The back button sits at (5, 520), near the top-left, and only opens the pause popup.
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


}
