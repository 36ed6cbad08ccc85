/*
 * Loads and holds the game's shared audio and graphics through one libGDX AssetManager, and
 * exposes them as public fields that other code reads directly. Loading happens in two phases. The
 * constructor and load() only queue files: one texture, the sound and music files, and three
 * texture atlases. loadCompleted() later takes each finished asset out of the manager and stores
 * it in a field. Between those phases the manager returned by getManager() must finish loading,
 * because AssetManager.get throws for an asset that is not yet loaded; the atlas paths stored
 * during queuing are reused to look up regions by name, and disposeSound() releases the audio.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnoza.seabattle.tools.Language;

/**
 * Built with a MyGdxGame reference that the shown code uses only to call getLanguage() while
 * regions are resolved; every asset field stays null until a completion method assigns it.
 */
public class Resources {

    /**
     * Game reference, used only in loadCompletedBase to call getLanguage() before the localized
     * region is picked.
     */
    private MyGdxGame gm;
    /**
     * Single queue and cache for every asset requested here; the path and type passed to load must
     * match those passed to get, because the manager keys assets by file name and checks the type.
     */
    private AssetManager manager;
    /**
     * Built in the constructor and passed only to the black_back texture load; the atlases are
     * queued without it, so their filtering comes from the pack files.
     */
    private TextureLoader.TextureParameter param;
    /**
     * Whole texture fetched in loadCompletedBase, which also wraps it as the region tBlack_back.
     */
    public Texture black_back;
    /**
     * The atlas paths get their values in loadTexturesBase and loadTexturesBackground, not here,
     * so they stay null until load() has run; loadCompletedBase reuses them for every region
     * lookup. PATH_ADS is public, unlike the other two.
     */
    private String PATH_BASE;
    public String PATH_ADS;
    private String PATH_BACKGROUND;

    /**
     * Static, unlike the other sounds, so it is shared by all instances and reassigned each time
     * loadCompletedSound runs. The Sound fields hold effects decoded fully into memory, which
     * libGDX can play as several overlapping instances.
     */
    public static Sound sRadar;
    public Sound sRanen;
    public Sound sMimo;
    public Sound sUbit;
    public Sound sPaper_small;
    public Sound sAirDefense;
    public Sound sMineExplosion;
    public Sound sClickPlane;
    public Sound sRocket;
    public Sound sBombing_1;
    public Sound sBombing_2;
    public Sound sBombing_3;
    public Sound sBombing_4;
    public Sound sBombing_5;
    public Sound sReminder;
    public Sound sBomberGo;
    public Sound sBonusBuy;
    public Sound sRoaring;
    public Sound sRing;
    public Sound sAtomic_boom;
    public Sound sFire;
    public Sound sWin;
    public Sound sLose;
    public Sound sButton_0;
    /**
     * Music objects stream from their file and play as a single instance each, unlike Sound; the
     * two plane tracks are Music too, despite the s prefix the sound fields use.
     */
    public Music gulls;
    public Music ocean;
    public Music sPlaneCrash;
    public Music sPlaneGo;
    public Music gudoc;

    /**
     * Regions looked up by name in the loaded atlases. Single fields take the first region with
     * that name, and array fields take every region sharing the name, in the order the atlas lists
     * them.
     */
    public TextureAtlas.AtlasRegion tBlack_back;
    public TextureAtlas.AtlasRegion bg_white;
    public TextureAtlas.AtlasRegion bumaga;
    public TextureAtlas.AtlasRegion fonLogo;
    public TextureAtlas.AtlasRegion fonPreloder;
    public TextureAtlas.AtlasRegion linePreloder;
    public TextureAtlas.AtlasRegion logo;
    public TextureAtlas.AtlasRegion tABCD;
    public TextureAtlas.AtlasRegion gamePad;
    public TextureAtlas.AtlasRegion winPC_ios;
    public TextureAtlas.AtlasRegion ps_keyboard;
    public TextureAtlas.AtlasRegion ps_keyboard_backspace;
    public TextureAtlas.AtlasRegion ps_keyboard_button;
    public TextureAtlas.AtlasRegion ps_keyboard_space;
    public TextureAtlas.AtlasRegion plate_for_online;
    public TextureAtlas.AtlasRegion[] textureTurnButton;
    public TextureAtlas.AtlasRegion[] small_button_plate;
    public TextureAtlas.AtlasRegion[] small_button_plate1;
    public TextureAtlas.AtlasRegion two_players;
    public TextureAtlas.AtlasRegion bluetooth;
    public TextureAtlas.AtlasRegion online;
    public TextureAtlas.AtlasRegion[] tOnlineDown;
    public TextureAtlas.AtlasRegion[] vs_android_plate;
    public TextureAtlas.AtlasRegion[] two_players_plate;
    public TextureAtlas.AtlasRegion[] bluetooth_plate;
    public TextureAtlas.AtlasRegion[] tservices;
    public TextureAtlas.AtlasRegion[] tleader;
    public TextureAtlas.AtlasRegion tSearchPlate;
    public TextureAtlas.AtlasRegion[] tScroll;
    public TextureAtlas.AtlasRegion[] tBtnCross;
    public TextureAtlas.AtlasRegion tScrollSelect;
    public TextureAtlas.AtlasRegion[] ads;
    public TextureAtlas.AtlasRegion[] tplay;
    public TextureAtlas.AtlasRegion[] tplayRu;
    public TextureAtlas.AtlasRegion[] tBtnCrossAds;
    public TextureAtlas.AtlasRegion[] tNumberAds;
    public TextureAtlas.AtlasRegion tPlateAdsB;
    public TextureAtlas.AtlasRegion tPlateAdsL;
    public TextureAtlas.AtlasRegion tRed_number;
    public TextureAtlas.AtlasRegion tT;
    public TextureAtlas.AtlasRegion t_fallT;
    public TextureAtlas.AtlasRegion tLeaderboard_final;
    public TextureAtlas.AtlasRegion[] tLeaderboard;
    public TextureAtlas.AtlasRegion[] tZZZ;
    public TextureAtlas.AtlasRegion tLeaf_shadow, tLeaf_paper;
    public TextureAtlas.AtlasRegion paperLeft, desk_mask, red_line;
    public TextureAtlas.AtlasRegion[] tRocket_Expl, tRocket, tFire;
    public TextureAtlas.AtlasRegion native_ADS_plateSB2;
    public TextureAtlas.AtlasRegion tWhite_flash;
    public TextureAtlas.AtlasRegion tGlass_Cracked;
    public TextureAtlas.AtlasRegion tPaper_Expl;
    public TextureAtlas.AtlasRegion[] tExplosion;
    public TextureAtlas.AtlasRegion[] tPaper_small;
    public TextureAtlas.AtlasRegion tSmoke_wave;
    public TextureAtlas.AtlasRegion tAtomic_area;
    public TextureAtlas.AtlasRegion[] tAtomic_bomber;
    public TextureAtlas.AtlasRegion[] tLights;
    public TextureAtlas.AtlasRegion[] tClosePopup;
    public TextureAtlas.AtlasRegion textureGameSceneFon;
    public TextureAtlas.AtlasRegion tLanguage_zh_cn;
    public TextureAtlas.AtlasRegion tLanguage_zh_tw;
    public TextureAtlas.AtlasRegion tLanguage_ko;
    public TextureAtlas.AtlasRegion tLanguage_ja;
    public TextureAtlas.AtlasRegion tLanguage_pt;
    public TextureAtlas.AtlasRegion tLanguage_es;
    public TextureAtlas.AtlasRegion tLanguage_fr;
    public TextureAtlas.AtlasRegion tLanguage_it;
    public TextureAtlas.AtlasRegion tLanguage_de;
    public TextureAtlas.AtlasRegion tLanguage_en;
    public TextureAtlas.AtlasRegion tLanguage_ru;
    public TextureAtlas.AtlasRegion[] tArrow_settings_left;
    public TextureAtlas.AtlasRegion[] tArrow_settings_right;
    public TextureAtlas.AtlasRegion tBG_Winner;
    public TextureAtlas.AtlasRegion tBG_GameOver;
    public TextureAtlas.AtlasRegion[] tExitBtn;
    public TextureAtlas.AtlasRegion[] tAnimRadar;
    public TextureAtlas.AtlasRegion tRadarGreen;
    public TextureAtlas.AtlasRegion tPoints_statistic;
    public TextureAtlas.AtlasRegion tTable_1;
    public TextureAtlas.AtlasRegion tKursor;
    public TextureAtlas.AtlasRegion tNickname_frame;
    public TextureAtlas.AtlasRegion tBattleship_img;
    public TextureAtlas.AtlasRegion tGoogle_plus_paper;
    public TextureAtlas.AtlasRegion[] tQuckeGame;
    public TextureAtlas.AtlasRegion[] tInvitePlayers;
    public TextureAtlas.AtlasRegion[] tInvitations;
    public TextureAtlas.AtlasRegion[] tAchievements;
    public TextureAtlas.AtlasRegion tArrowGreen;
    public TextureAtlas.AtlasRegion tLinePricel;
    public TextureAtlas.AtlasRegion tArrow;
    public TextureAtlas.AtlasRegion[] tBombing;
    public TextureAtlas.AtlasRegion tArea;
    public TextureAtlas.AtlasRegion[] textureJALNOZA;
    public TextureAtlas.AtlasRegion tRedBand;
    public TextureAtlas.AtlasRegion tBonusPanel;
    public TextureAtlas.AtlasRegion tRedBonusPanel;
    public TextureAtlas.AtlasRegion textureSettingsBuy;
    public TextureAtlas.AtlasRegion[] textureQuery;
    public TextureAtlas.AtlasRegion[] textureRadioBtn;
    public TextureAtlas.AtlasRegion textureMineBuy;
    public TextureAtlas.AtlasRegion textureA_bomb;
    public TextureAtlas.AtlasRegion textureRadar;
    public TextureAtlas.AtlasRegion textureGreenBuy;
    public TextureAtlas.AtlasRegion texturePlaneBuy;
    public TextureAtlas.AtlasRegion textureBomber;
    public TextureAtlas.AtlasRegion textureBomberBuy;
    public TextureAtlas.AtlasRegion[] textureBack;
    public TextureAtlas.AtlasRegion[] textureSettings;
    public TextureAtlas.AtlasRegion texture4ver;
    public TextureAtlas.AtlasRegion texture4gor;
    public TextureAtlas.AtlasRegion texture3ver;
    public TextureAtlas.AtlasRegion texture3gor;
    public TextureAtlas.AtlasRegion texture2ver;
    public TextureAtlas.AtlasRegion texture2gor;
    public TextureAtlas.AtlasRegion texture1palubnii;
    public TextureAtlas.AtlasRegion textureCell;
    public TextureAtlas.AtlasRegion textureCellfalse;
    public TextureAtlas.AtlasRegion textureRanen;
    public TextureAtlas.AtlasRegion textureWinner;
    public TextureAtlas.AtlasRegion textureGameOver;
    public TextureAtlas.AtlasRegion textureTest;
    public TextureAtlas.AtlasRegion textureMimo;
    public TextureAtlas.AtlasRegion textureStartMenuFon;
    public TextureAtlas.AtlasRegion texturePlane;
    public TextureAtlas.AtlasRegion texturePlaneGo;
    public TextureAtlas.AtlasRegion textureFlightPath;
    public TextureAtlas.AtlasRegion texturePlaneBattle;
    public TextureAtlas.AtlasRegion[] textureDifficultyLevel;
    public TextureAtlas.AtlasRegion textureTorpedo;
    public TextureAtlas.AtlasRegion textureTorpedoPC;
    public TextureAtlas.AtlasRegion[] texture_AtlasScore;
    public TextureAtlas.AtlasRegion textureMina;
    public TextureAtlas.AtlasRegion textureAirDefense;
    public TextureAtlas.AtlasRegion textureLineOfDefense;
    public TextureAtlas.AtlasRegion[] textureAtlasMimo;
    public TextureAtlas.AtlasRegion textureI;
    public TextureAtlas.AtlasRegion textureRaketa;
    public TextureAtlas.AtlasRegion[] textureAtlasRaketa;
    public TextureAtlas.AtlasRegion[] textureAtlasMineExpl;
    public TextureAtlas.AtlasRegion textureAnchor;
    public TextureAtlas.AtlasRegion[] textureSound_on;
    public TextureAtlas.AtlasRegion[] textureSound_off;
    public TextureAtlas.AtlasRegion[] textureVibro_on;
    public TextureAtlas.AtlasRegion[] textureVibro_off;
    public TextureAtlas.AtlasRegion[] textureAtlasBoom;
    public TextureAtlas.AtlasRegion textureBaks;
    public TextureAtlas.AtlasRegion[] textureAtlasCifr;
    public TextureAtlas.AtlasRegion textureKrestik;
    public TextureAtlas.AtlasRegion textureWinPC;
    public TextureAtlas.AtlasRegion textureFinalP1vsP2;
    public TextureAtlas.AtlasRegion texturePlus;
    public TextureAtlas.AtlasRegion textureBaks_low;
    public TextureAtlas.AtlasRegion[] textureAtlas_Smoke;
    public TextureAtlas.AtlasRegion texturePerehod_5 = null;
    public TextureAtlas.AtlasRegion texturePopupFon;
    public TextureAtlas.AtlasRegion texturePopupPause;
    public TextureAtlas.AtlasRegion texturePopupRate;

    /**
     * Both flags are set together at the end of loadCompleted and are never cleared in this class,
     * so they turn true only once the sound and base fields have all been assigned.
     */
    public boolean isLoadCompleted = false;
    public boolean isLoadCompletedResume = false;

    /**
     * Queues only the black_back texture; nothing is read from disk until the manager is updated,
     * and the remaining files are queued later by load().
     */
    public Resources(MyGdxGame gm) {
        this.gm = gm;
        // настройка фильтров
        param = new TextureLoader.TextureParameter();
        // With genMipMaps false no mipmap chain exists, so the minification filter has to stay a
        // non-mipmap filter such as Linear.
        param.minFilter = Texture.TextureFilter.Linear;
        param.magFilter = Texture.TextureFilter.Linear;
        param.genMipMaps = false;
        manager = new AssetManager();
        // Queued ahead of everything else, so the texture becomes available as soon as the manager
        // finishes, whether or not load() has run yet.
        manager.load("gfx/textures/black_back.png", Texture.class, param);
    }

    /**
     * Fetches the already loaded atlas at PATH and returns its first region with that name.
     * TextureAtlas.findRegion returns null for an absent name, and manager.get throws if PATH has
     * not finished loading.
     */
    public TextureAtlas.AtlasRegion createAtlasRegion(String PATH, String name) {
        TextureAtlas atlas = manager.get(PATH, TextureAtlas.class);
        return atlas.findRegion(name);
    }

    /**
     * Returns every region sharing the name; an absent name gives an empty array rather than null.
     * For example, three regions named Turn with indexes 0, 1 and 2 give an array of length 3.
     */
    public TextureAtlas.AtlasRegion[] createAtlasRegions(String PATH, String name) {
        TextureAtlas atlas = manager.get(PATH, TextureAtlas.class);
        return atlas.findRegions(name).toArray(TextureAtlas.AtlasRegion.class);
    }

    /**
     * Same lookup as createAtlasRegion, but the result is wrapped in a ProAtlasRegion; an absent
     * name passes null to the ProAtlasRegion constructor.
     */
    public ProAtlasRegion createProAtlasRegion (String PATH, String name){
        TextureAtlas atlas = manager.get(PATH, TextureAtlas.class);
        return new ProAtlasRegion(atlas.findRegion(name));
    }

    /**
     * Overload for callers that already hold an atlas; it skips the manager, so the atlas need not
     * be one loaded by this class.
     */
    public ProAtlasRegion createProAtlasRegion (TextureAtlas atlas, String name){
        return new ProAtlasRegion(atlas.findRegion(name));
    }

    /**
     * Builds a parallel array in which regions[i] is wrapped into proRegions[i] at the same index.
     * With no matching regions the loop runs zero times and an empty array is returned.
     */
    public ProAtlasRegion[] createProAtlasRegions (String PATH, String name){
        TextureAtlas atlas = manager.get(PATH, TextureAtlas.class);
        TextureAtlas.AtlasRegion[] regions = atlas.findRegions(name).toArray(TextureAtlas.AtlasRegion.class);
        int lenght = regions.length;
        ProAtlasRegion[] proRegions = new ProAtlasRegion[lenght];
        for (int i = 0; i < lenght; i++){
            proRegions[i] = new ProAtlasRegion(regions[i]);
        }
        return proRegions;
    }

    /**
     * Counterpart of the method above that takes an atlas instead of a path, with the same
     * wrapping loop and the same empty-array result when nothing matches.
     */
    public ProAtlasRegion[] createProAtlasRegions (TextureAtlas atlas, String name){
        TextureAtlas.AtlasRegion[] regions = atlas.findRegions(name).toArray(TextureAtlas.AtlasRegion.class);
        int lenght = regions.length;
        ProAtlasRegion[] proRegions = new ProAtlasRegion[lenght];
        for (int i = 0; i < lenght; i++){
            proRegions[i] = new ProAtlasRegion(regions[i]);
        }
        return proRegions;
    }

    /**
     * Only queues sounds and then atlases; the fields become usable only after the manager
     * finishes and loadCompleted runs.
     */
    public void load() {
        loadSounds();
        loadTexturesBase();
    }

    /**
     * Each path and type here must match the get call for it in loadCompletedSound.
     * bomb_explosion.ogg is queued once and then read five times there.
     */
    public void loadSounds() {
        manager.load("sounds/gulls.mp3", Music.class);
        manager.load("sounds/ocean.mp3", Music.class);

        manager.load("sounds/gudok.mp3", Music.class);

        manager.load("sounds/crumpled.ogg", Sound.class);
        manager.load("sounds/mimo.ogg", Sound.class);
        manager.load("sounds/ranen.ogg", Sound.class);
        // PlaneGo and PlaneCrash are queued as Music, so their get calls must also ask for
        // Music.class.
        manager.load("sounds/PlaneGo.mp3", Music.class);
        manager.load("sounds/ubit.ogg", Sound.class);
        manager.load("sounds/AirDefense.ogg", Sound.class);
        manager.load("sounds/PlaneCrash.mp3", Music.class);
        manager.load("sounds/MineExplosion.mp3", Sound.class);
        manager.load("sounds/ClickPlane.ogg", Sound.class);
        manager.load("sounds/rocket.mp3", Sound.class);
        manager.load("sounds/bomb_explosion.ogg", Sound.class);
        manager.load("sounds/roaring.ogg", Sound.class);
        manager.load("sounds/reminder.ogg", Sound.class);
        manager.load("sounds/plane_engine.ogg", Sound.class);
        manager.load("sounds/bonus.ogg", Sound.class);
        manager.load("sounds/ring.ogg", Sound.class);
        manager.load("sounds/lose.ogg", Sound.class);
        manager.load("sounds/win.ogg", Sound.class);
        manager.load("sounds/sonar.ogg", Sound.class);
        manager.load("sounds/paper_small.mp3", Sound.class);
        manager.load("sounds/fire.ogg", Sound.class);
        manager.load("sounds/atomic_boom.mp3", Sound.class);
    }

    /**
     * Each atlas path is stored before it is queued, so loadCompletedBase can look regions up with
     * the same string; the background atlas is queued last, through a helper.
     */
    public void loadTexturesBase() {
        PATH_BASE = "gfx/base/base.pack";
        manager.load(PATH_BASE, TextureAtlas.class);
        PATH_ADS = "gfx/ads/house_ads.pack";
        manager.load(PATH_ADS, TextureAtlas.class);
        loadTexturesBackground();
    }

    private void loadTexturesBackground(){
        // Assigning the path here, rather than at declaration, ties PATH_BACKGROUND to the moment
        // the atlas is actually queued.
        PATH_BACKGROUND = "gfx/background/background.pack";
        manager.load(PATH_BACKGROUND, TextureAtlas.class);
    }

    // загрузка ресурсов
    public void loadCompleted() {
        loadCompletedSound();
        loadCompletedBase();
        isLoadCompleted = true;
        isLoadCompletedResume = true;
    }

    /**
     * Every get here assumes that load() queued the file and that the manager has finished; an
     * asset still pending makes get throw.
     */
    public void loadCompletedSound() {
        gulls = manager.get("sounds/gulls.mp3", Music.class);
        ocean = manager.get("sounds/ocean.mp3", Music.class);
        gudoc = manager.get("sounds/gudok.mp3", Music.class);
        sButton_0 = manager.get("sounds/crumpled.ogg", Sound.class);

        sMimo = manager.get("sounds/mimo.ogg", Sound.class);
        sRanen = manager.get("sounds/ranen.ogg", Sound.class);
        sPlaneGo = manager.get("sounds/PlaneGo.mp3", Music.class);
        sUbit = manager.get("sounds/ubit.ogg", Sound.class);
        sAirDefense = manager.get("sounds/AirDefense.ogg", Sound.class);
        sPlaneCrash = manager.get("sounds/PlaneCrash.mp3", Music.class);
        sMineExplosion = manager.get("sounds/MineExplosion.mp3", Sound.class);
        sClickPlane = manager.get("sounds/ClickPlane.ogg", Sound.class);
        sRocket = manager.get("sounds/rocket.mp3", Sound.class);
        // All five bombing fields receive the same Sound instance, because the manager returns one
        // cached asset per path.
        sBombing_1 = manager.get("sounds/bomb_explosion.ogg", Sound.class);
        sBombing_2 = manager.get("sounds/bomb_explosion.ogg", Sound.class);
        sBombing_3 = manager.get("sounds/bomb_explosion.ogg", Sound.class);
        sBombing_4 = manager.get("sounds/bomb_explosion.ogg", Sound.class);
        sBombing_5 = manager.get("sounds/bomb_explosion.ogg", Sound.class);
        sRoaring = manager.get("sounds/roaring.ogg", Sound.class);
        sReminder = manager.get("sounds/reminder.ogg", Sound.class);
        sBomberGo = manager.get("sounds/plane_engine.ogg", Sound.class);
        sBonusBuy = manager.get("sounds/bonus.ogg", Sound.class);
        sRing = manager.get("sounds/ring.ogg", Sound.class);
        sLose = manager.get("sounds/lose.ogg", Sound.class);
        sWin = manager.get("sounds/win.ogg", Sound.class);
        sRadar = manager.get("sounds/sonar.ogg", Sound.class);
        sPaper_small = manager.get("sounds/paper_small.mp3", Sound.class);
        sAtomic_boom = manager.get("sounds/atomic_boom.mp3", Sound.class);
        sFire = manager.get("sounds/fire.ogg", Sound.class);
    }

    public void loadCompletedBase() {
        // Queued in the constructor, so it needs only the manager to have finished, not load().
        black_back = manager.get("gfx/textures/black_back.png", Texture.class);
        // Region covering the whole texture from the origin to its full width and height, so the
        // plain texture can be passed wherever an AtlasRegion is expected.
        tBlack_back = new TextureAtlas.AtlasRegion(black_back, 0, 0, black_back.getWidth(), black_back.getHeight());

        // The return value is discarded; the switch below reads the static Language.language, so
        // only RU selects the Russian letter region and every other language takes the default.
        gm.getLanguage();
        switch (Language.language){
            case RU:
                tABCD = createAtlasRegion(PATH_BASE, "adbcd_ru");
                break;
            default:
                tABCD = createAtlasRegion(PATH_BASE, "adbcd");
                break;
        }
        // From here on each lookup depends on the name existing in the chosen atlas; an absent
        // single name leaves its field null and an absent array name leaves an empty array, with
        // no error at this point.
        gamePad = createAtlasRegion(PATH_BASE, "gamePad");
        winPC_ios = createAtlasRegion(PATH_BASE, "winPC_ios");
        ps_keyboard = createAtlasRegion(PATH_BASE, "ps_keyboard");
        ps_keyboard_backspace = createAtlasRegion(PATH_BASE, "ps_keyboard_backspace");
        ps_keyboard_button = createAtlasRegion(PATH_BASE, "ps_keyboard_button");
        ps_keyboard_space = createAtlasRegion(PATH_BASE, "ps_keyboard_space");
        plate_for_online = createAtlasRegion(PATH_BASE, "plate_for_online");
        textureTurnButton = createAtlasRegions(PATH_BASE, "Turn");
        small_button_plate = createAtlasRegions(PATH_BASE, "small_button_plate");
        small_button_plate1 = createAtlasRegions(PATH_BASE, "small_button_plate1");
        two_players = createAtlasRegion(PATH_BASE,"2_player");
        bluetooth = createAtlasRegion(PATH_BASE, "bluetooth");
        online = createAtlasRegion(PATH_BASE, "online");
        vs_android_plate = createAtlasRegions(PATH_BASE, "vs_android_plate");
        two_players_plate = createAtlasRegions(PATH_BASE, "two_players_plate");
        bluetooth_plate = createAtlasRegions(PATH_BASE, "bluetooth_plate");
        tservices = createAtlasRegions(PATH_BASE, "services");
        tleader = createAtlasRegions(PATH_BASE, "leader");
        tSearchPlate = createAtlasRegion(PATH_BASE, "SearchPlate");
        tScroll = createAtlasRegions(PATH_BASE, "Scroll");
        tBtnCross = createAtlasRegions(PATH_BASE, "crossBtn");
        tScrollSelect = createAtlasRegion(PATH_BASE, "ScrollSelect");
        ads = createAtlasRegions(PATH_BASE, "ads");
        tplay = createAtlasRegions(PATH_BASE, "play");
        tplayRu = createAtlasRegions(PATH_BASE, "playRu");
        // These four lookups are the only ones that use the ads atlas through PATH_ADS.
        tBtnCrossAds = createAtlasRegions(PATH_ADS, "BtnCross");
        tNumberAds = createAtlasRegions(PATH_ADS, "Number");
        tPlateAdsB = createAtlasRegion(PATH_ADS, "PlateAds_B");
        tPlateAdsL = createAtlasRegion(PATH_ADS, "PlateAds_L");
        tRed_number = createAtlasRegion(PATH_BASE, "red_number");
        tT = createAtlasRegion(PATH_BASE, "T");
        t_fallT = createAtlasRegion(PATH_BASE, "fall_T");
        tLeaderboard_final = createAtlasRegion(PATH_BASE, "leaderboard_final");
        tLeaderboard = createAtlasRegions(PATH_BASE, "leaderboard");
        tZZZ = createAtlasRegions(PATH_BASE, "sleep");
        // Regions are split between the base and background atlases, so moving an image to another
        // pack file means changing the path argument here as well as the name.
        tLeaf_paper = createAtlasRegion(PATH_BACKGROUND, "LeafePaper");
        tLeaf_shadow = createAtlasRegion(PATH_BACKGROUND, "leaf_shadow");
        paperLeft = createAtlasRegion(PATH_BACKGROUND,  "paperLeft");
        desk_mask = createAtlasRegion(PATH_BACKGROUND, "desk_mask");
        red_line = createAtlasRegion(PATH_BACKGROUND,  "red_line");
        tRocket_Expl = createAtlasRegions(PATH_BASE, "Rocket_Expl");
        tRocket = createAtlasRegions(PATH_BASE,"Rocket");
        native_ADS_plateSB2 = createAtlasRegion(PATH_BASE,"native_ADS_plateSB2");
        tFire = createAtlasRegions(PATH_BASE,"Fire");
        tWhite_flash = createAtlasRegion(PATH_BASE, "white_flash");
        tGlass_Cracked = createAtlasRegion(PATH_BASE, "Glass_Cracked");
        tPaper_Expl = createAtlasRegion(PATH_BASE, "Paper_Expl");
        tPaper_small = createAtlasRegions(PATH_BASE, "Paper_small");
        tExplosion = createAtlasRegions(PATH_BACKGROUND, "Explosion");
        tSmoke_wave = createAtlasRegion(PATH_BACKGROUND, "Smoke_wave");
        tAtomic_area = createAtlasRegion(PATH_BASE, "atomic_area");
        tAtomic_bomber = createAtlasRegions(PATH_BASE, "Atomic_bomber");
        tLights = createAtlasRegions(PATH_BASE,"Lights");
        tClosePopup = createAtlasRegions(PATH_BASE, "close_popup");
        textureGameSceneFon = createAtlasRegion(PATH_BACKGROUND, "bs_fon");
        tLanguage_zh_cn = createAtlasRegion(PATH_BASE, "language_zh_cn");
        tLanguage_zh_tw = createAtlasRegion(PATH_BASE, "language_zh_tw");
        tLanguage_ko = createAtlasRegion(PATH_BASE, "language_ko");
        tLanguage_ja = createAtlasRegion(PATH_BASE, "language_ja");
        tLanguage_pt = createAtlasRegion(PATH_BASE, "language_pt");
        tLanguage_es = createAtlasRegion(PATH_BASE, "language_es");
        tLanguage_fr = createAtlasRegion(PATH_BASE, "language_fr");
        tLanguage_it = createAtlasRegion(PATH_BASE, "language_it");
        tLanguage_de = createAtlasRegion(PATH_BASE, "language_de");
        tLanguage_en = createAtlasRegion(PATH_BASE, "language_en");
        tLanguage_ru = createAtlasRegion(PATH_BASE, "language_ru");
        tArrow_settings_left = createAtlasRegions(PATH_BASE, "arrow_settings_left");
        tArrow_settings_right = createAtlasRegions(PATH_BASE, "arrow_settings_right");
        tBG_Winner = createAtlasRegion(PATH_BASE, "bg_winner");
        tBG_GameOver = createAtlasRegion(PATH_BACKGROUND, "bg_game_over");
        tExitBtn = createAtlasRegions(PATH_BASE, "Exit");
        tAnimRadar = createAtlasRegions(PATH_BASE, "radar_anim");
        tRadarGreen = createAtlasRegion(PATH_BASE, "radar_green");
        tPoints_statistic = createAtlasRegion(PATH_BASE,"points_statistic");
        tTable_1 = createAtlasRegion(PATH_BASE,"table");
        tKursor = createAtlasRegion(PATH_BASE,"kursor");
        tNickname_frame = createAtlasRegion(PATH_BASE,"nickname_frame");
        tBattleship_img = createAtlasRegion(PATH_BASE,"battleship_img");
        tGoogle_plus_paper = createAtlasRegion(PATH_BASE, "google_plus_paper");
        tQuckeGame = createAtlasRegions(PATH_BASE, "quick_game");
        tInvitePlayers = createAtlasRegions(PATH_BASE, "invite_players");
        tInvitations = createAtlasRegions(PATH_BASE, "invitations");
        tAchievements = createAtlasRegions(PATH_BASE,"achievements");
        tArrowGreen = createAtlasRegion(PATH_BASE, "arrow_green");
        tLinePricel = createAtlasRegion(PATH_BASE, "line_pricel");
        tArrow = createAtlasRegion(PATH_BASE, "arrow");
        tBombing = createAtlasRegions(PATH_BASE, "AtlasBombing");
        tArea = createAtlasRegion(PATH_BASE, "area");
        textureJALNOZA = createAtlasRegions(PATH_BASE, "JALNOZA_Btn");
        tRedBand = createAtlasRegion(PATH_BASE, "RedBand");
        tBonusPanel = createAtlasRegion(PATH_BACKGROUND, "BonusPanel");
        tRedBonusPanel = createAtlasRegion(PATH_BASE, "BonusPanelRed");
        textureSettingsBuy = createAtlasRegion(PATH_BACKGROUND, "SettingsBuy");
        textureQuery = createAtlasRegions(PATH_BASE, "query");
        textureRadioBtn = createAtlasRegions(PATH_BASE, "RadioBtn");
        textureMineBuy = createAtlasRegion(PATH_BASE, "mineBuy");
        textureA_bomb = createAtlasRegion(PATH_BASE, "A_bomb");
        textureRadar = createAtlasRegion(PATH_BASE, "Radar");
        textureGreenBuy = createAtlasRegion(PATH_BASE, "GreenBuy");
        texturePlaneBuy = createAtlasRegion(PATH_BASE, "PlaneBuy");
        textureBomber = createAtlasRegion(PATH_BASE, "Bomber");
        textureBomberBuy = createAtlasRegion(PATH_BASE, "BomberBuy");
        textureBack = createAtlasRegions(PATH_BASE, "back");
        textureSettings	= createAtlasRegions(PATH_BASE,	"Settings");
        texture4ver	= createAtlasRegion(PATH_BASE,	"4_vertikal");
        texture4gor =	createAtlasRegion(PATH_BASE,	"4_gorizontal");
        texture3ver =	createAtlasRegion(PATH_BASE,	"3_vertikal");
        texture3gor =	createAtlasRegion(PATH_BASE,	"3_gorizontal");
        texture2ver =	createAtlasRegion(PATH_BASE,	"2_vertikal");
        texture2gor =	createAtlasRegion(PATH_BASE,	"2_gorizontal");
        texture1palubnii  = createAtlasRegion(PATH_BASE,	"1_palubnii");
        textureCell = createAtlasRegion(PATH_BASE, "cell");
        textureCellfalse = createAtlasRegion(PATH_BASE, "cell_false");
        textureRanen = createAtlasRegion(PATH_BASE, "ranen");
        textureWinner = createAtlasRegion(PATH_BACKGROUND, "winner");
        textureGameOver = createAtlasRegion(PATH_BACKGROUND,  "GameOver");
        // Resolves the same cell region as textureCell; findRegion returns the atlas's own region
        // object, so both fields hold one instance.
        textureTest = createAtlasRegion(PATH_BASE,  "cell");
        textureMimo = createAtlasRegion(PATH_BASE, "bs_mimo");
        textureStartMenuFon = createAtlasRegion(PATH_BACKGROUND, "StartMenuFon");
        texturePlane = createAtlasRegion(PATH_BASE, "plane");
        textureFlightPath = createAtlasRegion(PATH_BASE, "flight_path");
        texturePlaneBattle = createAtlasRegion(PATH_BASE, "planeBattle");
        textureDifficultyLevel = createAtlasRegions(PATH_BASE, "DifficultyLevel");
        textureTorpedo = createAtlasRegion(PATH_BASE, "torpedo");
        textureTorpedoPC = createAtlasRegion(PATH_BASE, "torpedoPC");
        texture_AtlasScore = createAtlasRegions(PATH_BASE, "Atlas_coins");
        textureMina = createAtlasRegion(PATH_BASE, "mina");
        textureAirDefense= createAtlasRegion(PATH_BASE, "AirDefense");
        textureLineOfDefense= createAtlasRegion(PATH_BASE, "line_of_defense");
        textureAtlasMimo = createAtlasRegions(PATH_BASE, "AtlasMimo");
        textureI = createAtlasRegion(PATH_BASE, "i");
        textureRaketa = createAtlasRegion(PATH_BASE, "Raketa");
        textureAtlasRaketa = createAtlasRegions(PATH_BASE, "AtlasRaketa");
        textureAtlasMineExpl  =  createAtlasRegions(PATH_BASE, "AtlasMineExplosion");
        textureAnchor = createAtlasRegion(PATH_BASE, "anchor");
        textureSound_on = createAtlasRegions(PATH_BASE, "Sound_on");
        textureSound_off = createAtlasRegions(PATH_BASE, "Sound_off");
        textureVibro_on = createAtlasRegions(PATH_BASE, "Vibro_on");
        textureVibro_off = createAtlasRegions(PATH_BASE, "Vibro_off");
        textureAtlasBoom = createAtlasRegions(PATH_BASE, "AtlasBoom");
        textureBaks = createAtlasRegion(PATH_BASE, "baks");
        textureAtlasCifr = createAtlasRegions(PATH_BASE, "Atlas_cifr");
        textureKrestik = createAtlasRegion(PATH_BASE, "krestik");
        textureWinPC = createAtlasRegion(PATH_BASE,"winPC");
        textureFinalP1vsP2 = createAtlasRegion(PATH_BACKGROUND, "FinalP1vsP2");
        texturePlus = createAtlasRegion(PATH_BASE, "plus");
        textureBaks_low = createAtlasRegion(PATH_BASE, "baks_low");
        textureAtlas_Smoke = createAtlasRegions(PATH_BASE, "smoke");
        texturePopupFon = createAtlasRegion(PATH_BASE, "PapupBumaga");
        texturePopupPause = createAtlasRegion(PATH_BASE, "PauseBumaga");
        // The rate popup and the pause popup resolve the same PauseBumaga region, so both fields
        // hold one instance.
        texturePopupRate = createAtlasRegion(PATH_BASE, "PauseBumaga");
    }

    /**
     * Exposes the manager so loading can be driven, by calling update() until it returns true or
     * by calling finishLoading(), before loadCompleted is invoked.
     */
    public AssetManager getManager(){
        return manager;
    }

    /**
     * Returns the shared Linear, no-mipmap parameter so other texture loads can reuse the same
     * filtering.
     */
    public TextureLoader.TextureParameter getTextureParameter (){
        return param;
    }

    /**
     * Disposes only the audio fields, not textures, atlases or the manager. The null checks skip
     * fields never assigned, such as when loadCompletedSound has not run, and the fields are not
     * cleared afterwards.
     */
    public void disposeSound(){
        if (gulls != null) gulls.dispose();
        if (ocean != null) ocean.dispose();
        if (gudoc != null) gudoc.dispose();
        if (sButton_0 != null) sButton_0.dispose();
        if (sMimo != null) sMimo.dispose();
        if (sRanen != null) sRanen.dispose();
        if (sPlaneGo != null) sPlaneGo.dispose();
        if (sUbit != null) sUbit.dispose();
        if (sAirDefense != null) sAirDefense.dispose();
        if (sPlaneCrash != null) sPlaneCrash.dispose();
        if (sMineExplosion != null) sMineExplosion.dispose();
        if (sClickPlane != null) sClickPlane.dispose();
        if (sRocket != null) sRocket.dispose();
        if (sBombing_1 != null) sBombing_1.dispose();
        if (sBombing_2 != null) sBombing_2.dispose();
        if (sBombing_3 != null) sBombing_3.dispose();
        if (sBombing_4 != null) sBombing_4.dispose();
        if (sBombing_5 != null) sBombing_5.dispose();
        if (sRoaring != null) sRoaring.dispose();
        if (sReminder != null) sReminder.dispose();
        if (sBomberGo != null) sBomberGo.dispose();
        if (sBonusBuy != null) sBonusBuy.dispose();
        if (sRing != null) sRing.dispose();
        if (sLose != null) sLose.dispose();
        if (sWin != null) sWin.dispose();
        // sRadar is static, so disposing it here affects every instance that reads that field.
        if (sRadar != null) sRadar.dispose();
        if (sPaper_small != null) sPaper_small.dispose();
        if (sAtomic_boom != null) sAtomic_boom.dispose();
        if (sFire != null) sFire.dispose();
    }
}
