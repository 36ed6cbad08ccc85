/*
 * Runs the shop screen where the player spends coins, held in mData.score, on bonuses (planes,
 * bombers, air defense, radar, mines, an A-bomb) by dragging their icons from a price panel onto a
 * 10x10 field of 43-unit cells. A press sets _finger_touch in touchDown; each frame update()
 * hit-tests the finger against the draggable rectangles, sets one of the _finger_touches_the_*
 * flags, detaches the buttons from the multiplexer and then moves the grabbed rectangle with the
 * finger and computes a placement preview. touchUp clears the flags and calls the matching add_*
 * method, which validates the spot, deducts the price, refunds and opens a popup if the score
 * would go negative, and snaps the icon home or retires it. present() calls update() and then
 * draws, so draw order decides layering. Coins keeps the score from scene entry, and Reset, Back,
 * Settings and the BACK key write it back.
 */
package com.jalnoza.seabattle.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.Button;
import com.jalnoza.seabattle.Cost;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.IButtonOld;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.NumberObjects;
import com.jalnoza.seabattle.Popup;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.TextButton;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

/**
 * Also acts as the first processor in its own multiplexer, so it sees each touch before the
 * buttons do; returning true from touchUp keeps a drop from reaching them.
 */
public class BuyScene  extends Scene implements InputProcessor{
    /**
     * Hit rectangles of the air-defense icons still on the panel; index j here matches the same
     * index in the x/y air-defense position lists.
     */
    private ArrayList<Rectangle> AirDefenseList;
    public ArrayList<TextureRegion> regions_AirDefense;
    public ArrayList<TextureRegion> regions_flight_patch;
    public ArrayList<TextureRegion> regions_mines_player;
    public ArrayList<TextureRegion> regions_planes;
    /**
     * Hit rectangles of the plane icons still on the panel, index-aligned with the x/y plane
     * position lists and their _Start home copies.
     */
    private ArrayList<Rectangle> PlanesList;
    private Rectangle cellPlayer;
    private Rectangle Plane;
    private Rectangle AirDefense;
    Rectangle MinePlayer;
    /**
     * The 100 field cells built by Creation_of_playing_field, stored column by column, so index =
     * column*10 + row.
     */
    private ArrayList<Rectangle> cellsPlayer;
    /**
     * Covers x 43..473 and y 29..416, the bottom nine of the ten cell rows; bonus drops and
     * air-defense rows are tested against it.
     */
    private Rectangle PlayerField;
    private TextureRegion textRegion;

    /**
     * Scratch cursor used only while the cell grid is built.
     */
    private float x_cellPlayer;
    private float y_cellPlayer;

    private ArrayList<IButton> arrButtonsText = new ArrayList<IButton>();

    /**
     * Set when a purchase fails for lack of coins; while it is true a press starts no drag, and
     * the next release or BACK key only closes the popup.
     */
    private boolean isPopup=false;
    private boolean isPopup_A_Bomb=false;

    /**
     * Finger position in the 1024x600 virtual space, with y growing upward.
     */
    private float x_finger=0;
    private float y_finger=0;

    private boolean			_finger_touches_the_plane   = false;
    /**
     * Result of the last Verify_the_location_Plane_TouchUP (released over a cell); _addPlane2 is
     * the result of Check_whether_the_position_is_free (row not already bought).
     */
    private boolean			_addPlane     = false;
    private boolean			_addPlane2     = false;

    /**
     * Bottom-left corner of the plane being dragged; the plane checks probe the point 64 units
     * above it.
     */
    private float x_texture_plane;
    private float y_texture_plane;
    /**
     * Where the flight-path preview row is drawn; x is always the field's left edge, y is the row
     * under the dragged plane.
     */
    private float x_texture_flight_patch;
    private float y_texture_flight_patch;

    /**
     * Current draw positions of the plane icons; the _Start lists hold the home positions that
     * icons snap back to after a drop.
     */
    private ArrayList<Float> x_texture_plane_list;
    private ArrayList<Float> y_texture_plane_list;
    private ArrayList<Float> y_texture_AirDefense_list;
    private ArrayList<Float> x_texture_plane_list_Start;
    private ArrayList<Float> y_texture_plane_list_Start;
    private ArrayList<Float> x_texture_AirDefense_list_Start;
    private ArrayList<Float> y_texture_AirDefense_list_Start;
    /**
     * 1 only while the dragged plane is over a cell this frame; update() zeroes it before each
     * check so the preview disappears off the field.
     */
    int i_plane;
    private float x_texture_line_of_defense;
    private float y_texture_line_of_defense;

    private ArrayList<Float> x_texture_AirDefense_list;

    private float x_texture_AirDefense;
    private float y_texture_AirDefense;

    private boolean			_finger_touches_the_AirDefense   = false;
    boolean			_addAirDefense     = false;
    boolean			_addAirDefense2     = false;

    private boolean			_finger_touches_the_mine   = false;
    /**
     * Index of the grabbed plane in PlanesList; j plays the same part for AirDefenseList, and
     * _i/_j are the loop counters used to find them.
     */
    int i;

    int _i=0;
    int j;
    int _j=0;
    int q=0;
    int _q=0;

    boolean  _back   = false;
    boolean  _play   = false;

    /**
     * True from touchDown until touchUp; _contains becomes true once something is grabbed so hit
     * testing stops for the rest of that press.
     */
    private boolean			_finger_touch   = false;
    private boolean			_contains   = false;

    /**
     * Opacity used for the greyed-out panel icons of sold-out, disabled or currently dragged
     * items.
     */
    private float alpha=0.35f;

    /**
     * Current bomber icon position; its home spot is 480,350, the same values used to rebuild
     * BomberRect.
     */
    private float x_Bomber=480;
    private float y_Bomber=350;
    private boolean			_finger_touches_the_bomber   = false;

    /**
     * Price labels; their amounts 10, 10, 8, 15, 2 and 110 are the same amounts the add_* methods
     * subtract from the score.
     */
    private ArrayList<Cost> CostList = new ArrayList<Cost>();

    /**
     * Purchases made during this visit; they drive the counters on screen and the sold-out limits
     * (plane 2, bomber 2, air defense 3, radar 1, mine 5, A-bomb 1).
     */
    private int numberPlane=0;
    private int numberBomber=0;
    private int numberAirDef=0;
    private int numberMine=0;
    private int numberRadar=0;
    private int numberA_Bomb=0;

    /**
     * Cleared at the start of each update() and set by Verify_the_location_Bonus; it both lights
     * the field green and decides whether a bomber, radar or A-bomb drop is bought.
     */
    private boolean drawGreen=false;

    /**
     * Current mine icon position; it is reset to X_MINE_START/Y_MINE_START after each drop.
     */
    private int x_mine=845;
    private int y_mine=100;
    private final int X_MINE_START=845;
    private final int Y_MINE_START=100;

    private final int X_RADAR=570;
    private final int Y_RADAR=210;
    private int x_radar=X_RADAR;
    private int y_radar=Y_RADAR;
    private boolean			_finger_touches_the_radar=false;

    private final int X_A_BOMB=570;
    private final int Y_A_BOMB=100;
    public int x_a_bomb=X_A_BOMB;
    public int y_a_bomb=Y_A_BOMB;
    private boolean			_finger_touches_the_a_bomb=false;

    private MyGdxGame mg;
    private Data mData;
    private Resources res;
    TextureRegion tr_BS_FON;
    /**
     * Score at the moment the scene was built; leaving or resetting writes it back, undoing all
     * spending made here.
     */
    int Coins;
    /**
     * Row y values closed to further air defense: each bought unit closes its own row plus the
     * rows 43 above and 43 below.
     */
    private ArrayList<Float> list_of_entrenched_positions;
    public ArrayList<TextureRegion> regions_line_of_defense;
    /**
     * A null rectangle means the item can no longer be grabbed, because it is sold out or switched
     * off in the settings.
     */
    private Rectangle BomberRect;
    private Rectangle MineRect;
    private Rectangle RadarRect;
    private Rectangle A_BombRect;

    private Color color;
    private com.jalnoza.seabattle.Number mNumber;
    private NumberObjects PlaneNumber;
    private NumberObjects BomberNumber;
    private NumberObjects AirDefNumber;
    private NumberObjects RadarNumber;
    private NumberObjects A_BombNumber;
    private NumberObjects MineNumber;
    /**
     * Label scale and vertical offset for the two text buttons, filled by setParamForTextButtons
     * before the buttons are built.
     */
    private float scaleInBattleLabel;
    private int deltaYInBattleLabel;
    private float scaleResetLabel;
    private int deltaYResetLabel;

    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;

    private Popup mPopup;
    private IButton button;
    private ArrayList<Button> arrButtons;
    private Button buttonBack;
    private Button buttonSettings;


    /**
     * The order matters: res must be set before the start-position helpers, which read texture
     * sizes, and Coins is captured before any purchase can change the score.
     */
    public BuyScene(final MyGdxGame mg) {
        super(mg);
        this.mg=mg;
        mData =this.mg.getData();
        res = this.mg.getResources();
        TextureAtlas.AtlasRegion textureGameSceneFon = res.textureGameSceneFon;
        // The background uses only the left half of its atlas region.
        int regionWidth = res.textureGameSceneFon.getRegionWidth()/2;
        int regionHeight = res.textureGameSceneFon.getRegionHeight();
        tr_BS_FON=new TextureRegion(textureGameSceneFon, 0, 0 , regionWidth, regionHeight);

        setStartPositionPlanes();
        setStartPositionAirDefense();
        // Replaces the mine lists in mData, so mines placed on an earlier visit are dropped.
        ClearMinesList();
        Coins=mData.score;

        list_of_entrenched_positions=new ArrayList<Float>();
        regions_line_of_defense=new ArrayList<TextureRegion>();

        float originalWidth_bomber = res.textureBomberBuy.originalWidth;
        float originalHeight_bomber = res.textureBomberBuy.originalHeight;
        BomberRect=new Rectangle(480, 350, originalWidth_bomber, originalHeight_bomber);

        float originalWidth_mine = res.textureMineBuy.originalWidth;
        float originalHeight_mine = res.textureMineBuy.originalHeight;
        MineRect=new Rectangle(X_MINE_START, Y_MINE_START, originalWidth_mine, originalHeight_mine);

        float originalWidth_radar = res.textureRadar.originalWidth;
        float originalHeight_radar = res.textureRadar.originalHeight;
        RadarRect=new Rectangle(X_RADAR, Y_RADAR, originalWidth_radar, originalHeight_radar);

        float originalWidth_a_bomb = res.textureA_bomb.originalWidth;
        float originalHeight_a_bomb = res.textureA_bomb.originalHeight;
        A_BombRect=new Rectangle(X_A_BOMB, Y_A_BOMB, originalWidth_a_bomb, originalHeight_a_bomb);

        mData.StartInitialize();

        mNumber=new com.jalnoza.seabattle.Number(res.texture_AtlasScore);

        CostList.add(new Cost(mg, 940, 375, 10));
        CostList.add(new Cost(mg, 695, 375, 10));
        CostList.add(new Cost(mg, 940, 190, 8));
        CostList.add(new Cost(mg, 660, 190, 15));
        CostList.add(new Cost(mg, 940, 93, 2));
        CostList.add(new Cost(mg, 682, 93, 110));


        // Counter positions here are the same ones update() passes to setNumber each frame.
        PlaneNumber=new NumberObjects(mg, 815, 455, numberPlane);
        BomberNumber=new NumberObjects(mg, 520, 455, numberBomber);
        AirDefNumber=new NumberObjects(mg, 815, 280, numberAirDef);
        RadarNumber=new NumberObjects(mg, 540, 280, numberRadar);
        A_BombNumber=new NumberObjects(mg, 550, 140, numberA_Bomb);
        MineNumber=new NumberObjects(mg, 825, 140, numberMine);

        Creation_of_playing_field();

        batch = new SpriteBatch();
        // Only temporary; the multiplexer assembled below replaces it at the end of the
        // constructor.
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);

        mPopup=new Popup(mg, res.texturePopupFon, Language.BUY_POPUP );

        setParamForTextButtons();

        // Reset puts the score back to Coins, rebuilds every draggable item at its home spot,
        // zeroes the counters and reapplies the on/off settings exactly as the constructor does.
        button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.RESET, mg.getFont(1),
                scaleResetLabel, 0, deltaYResetLabel, false, res.sButton_0, null, 582, 22, -10, 0, 0, 0, new IButtonListener() {

            @Override
            public void onTouchUp() {
                mData.score=Coins;
                mData.setScore(mData.score);

                setStartPositionPlanes();
                setStartPositionAirDefense();
                ClearMinesList();

                numberPlane=0;

                // Recreated rather than moved, since a sold-out bomber has a null rectangle.
                BomberRect=new Rectangle(480, 350, res.textureBomberBuy.originalWidth, res.textureBomberBuy.originalHeight);

                RadarRect=new Rectangle(X_RADAR, Y_RADAR, res.textureRadar.originalWidth, res.textureRadar.originalHeight);

                A_BombRect=new Rectangle(X_A_BOMB, Y_A_BOMB, res.textureA_bomb.originalWidth, res.textureA_bomb.originalHeight);
                numberA_Bomb=0;
                mData.numberA_Bomb=0;

                numberRadar=0;
                mData.numberRadar=0;

                numberBomber=0;
                mData.numberBomber=0;

                numberAirDef=0;


                numberMine=0;

                // New lists reopen every air-defense row and remove the bought line-of-defense
                // regions.
                list_of_entrenched_positions=new ArrayList<Float>();
                regions_line_of_defense=new ArrayList<TextureRegion>();
                mData.StartInitialize();

                // Must follow the rebuilding above, which makes every rectangle non-null and
                // refills the plane and air-defense lists again.
                if(!mData.bomber_on) BomberRect=null;
                if(!mData.plane_on) PlanesList.clear();
                if(!mData.radar_on) RadarRect=null;
                if(!mData.air_def_on) AirDefenseList.clear();
                if(!mData.a_bomb_on) A_BombRect=null;
                if(!mData.mine_on) MineRect=null;
            }

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchMoved() {
            }

            @Override
            public void offState() {

            }
        });
        arrButtonsText.add(button);
        inputMultiplexer.addProcessor(button.getInputAdapter());


        // Starts the battle; purchases already live in mData, so the score is not restored here.
        button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.IN_BATTLE, mg.getFont(1),
                scaleInBattleLabel, 0, deltaYInBattleLabel, false, res.sButton_0, null, 804, 22, 0, 0, 0, 0, new IButtonListener() {

            @Override
            public void onTouchUp() {
                mg.setStartLeaf(MyGdxGame.SceneName.GameScene,0);

            }

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchMoved() {
            }

            @Override
            public void offState() {

            }
        });
        arrButtonsText.add(button);
        inputMultiplexer.addProcessor(button.getInputAdapter());

        arrButtons = new ArrayList<Button>();

        // Leaving to the ship arrangement screen refunds everything spent here by restoring Coins
        // and flags the return through back_after_buyScene.
        buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButtonOld() {

            @Override
            public void onTouchUp() {
                mData.score=Coins;
                mData.setScore(mData.score);
                mData.back_after_buyScene =true;
                mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene,0);
            }

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchMoved() {
            }
        });
        arrButtons.add(buttonBack);
        inputMultiplexer.addProcessor(buttonBack);

        // x is chosen so the settings button's right edge sits at 585.
        buttonSettings = new Button(res.textureSettings[0], res.textureSettings[1], res.sButton_0, null, 585-res.textureSettings[0].originalWidth, 15, 0, 0, 0, 0, new IButtonOld() {

            @Override
            public void onTouchUp() {
                mData.score=Coins;
                mData.setScore(mData.score);
                mg.setStartLeaf(MyGdxGame.SceneName.SettingsBuyScene,0);
            }

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchMoved() {
            }
        });
        arrButtons.add(buttonSettings);
        inputMultiplexer.addProcessor(buttonSettings);
        // From here on touches go first to this scene, then to the back, settings and text buttons
        // in the order they were added.
        Gdx.input.setInputProcessor(inputMultiplexer);

        // Items switched off in the settings are made ungrabbable: a null rectangle fails the null
        // checks in update(), and cleared lists leave nothing to hit.
        if(!mData.bomber_on) BomberRect=null;
        if(!mData.plane_on) PlanesList.clear();
        if(!mData.radar_on) RadarRect=null;
        if(!mData.air_def_on) AirDefenseList.clear();
        if(!mData.a_bomb_on) A_BombRect=null;
        if(!mData.mine_on) MineRect=null;
        this.mg.adsResolver.setVisibleBannerAd(false);

    }

    @Override
    public void dispose() {
        // Only the scene's own SpriteBatch is released here.
        batch.dispose();
    }

    @Override
    public void update(float delta) {
        // Counters are refreshed each frame from the purchase fields, so changes made in add_*
        // show up on the next frame.
        PlaneNumber.setNumber(815, 455, numberPlane);
        BomberNumber.setNumber(520, 455, numberBomber);
        AirDefNumber.setNumber(815, 280, numberAirDef);
        RadarNumber.setNumber(540, 280, numberRadar);
        A_BombNumber.setNumber(550, 140, numberA_Bomb);
        MineNumber.setNumber(825, 140, numberMine);
        drawGreen = false;
        // The score is right-anchored at x 900.
        mNumber.setNumber(mData.score, 900, 500, 0.62f, com.jalnoza.seabattle.Number.AnchorMode.RIGHT);
        // Hit testing runs only while a finger is down and nothing is held; the first hit sets
        // _contains and stops further tests until release.
        if (_finger_touch && !_contains) {
            // Maps screen pixels to the 1024x600 virtual space and flips y; for example with
            // svX=0, svW=2048, svY=0, svH=1200, a touch at (1024, 300) gives x 512 and y
            // 600-150=450.
            x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024) / MyGdxGame.svW;
            y_finger = 600 - (((Gdx.input.getY() - MyGdxGame.svY) * 600) / MyGdxGame.svH);

            i=0;
            this._i = 0;
            // If several plane rectangles contain the point, the last one in the list is kept,
            // since each hit overwrites Plane and i.
            for (Rectangle rPlane:PlanesList) {
                if (rPlane.contains(x_finger, y_finger)) {
                    _finger_touches_the_plane=true;
                    Plane = rPlane;
                    i = _i;
                    _contains = true;
                    deactivateButtons();
                }
                _i++;
            }

            j=0;
            this._j=0;
            for(Rectangle rAirDefense:AirDefenseList) {
                if (rAirDefense.contains(x_finger, y_finger)) {
                    AirDefense = rAirDefense;
                    _finger_touches_the_AirDefense=true;
                    j = _j;
                    _contains = true;
                    deactivateButtons();
                }
                _j++;
            }

            // The extra flag test keeps a mine already being dragged from being grabbed again.
            if(MineRect!=null)
            if(!_finger_touches_the_mine && MineRect.contains(x_finger, y_finger)){
                _contains = true;
                _finger_touches_the_mine=true;
                deactivateButtons();
            }

            if(BomberRect!=null)
            if(BomberRect.contains(x_finger, y_finger)){
                _contains = true;
                _finger_touches_the_bomber=true;
                deactivateButtons();
            }

            if(RadarRect!=null)
            if(RadarRect.contains(x_finger, y_finger)){
                _contains = true;
                _finger_touches_the_radar=true;
                deactivateButtons();
            }

            if(A_BombRect!=null)
            if(A_BombRect.contains(x_finger, y_finger)){
                _contains = true;
                _finger_touches_the_a_bomb=true;
                deactivateButtons();
            }
        }

        // The bomber is centred on the finger; the int cast drops the fractional part of the
        // position.
        if (_finger_touches_the_bomber) {
            x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024) / MyGdxGame.svW;
            y_finger = 600 - (((Gdx.input.getY() - MyGdxGame.svY) * 600) / MyGdxGame.svH);
            x_Bomber = (int) (x_finger - res.textureBomberBuy.originalWidth / 2);
            y_Bomber = (int) (y_finger - res.textureBomberBuy.originalHeight / 2);
            BomberRect.set(x_Bomber, y_Bomber, BomberRect.getWidth(), BomberRect.getHeight());
            Verify_the_location_Bonus(BomberRect);
        }

        if (_finger_touches_the_radar) {
            x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024) / MyGdxGame.svW;
            y_finger = 600 - (((Gdx.input.getY() - MyGdxGame.svY) * 600) / MyGdxGame.svH);
            x_radar = (int) (x_finger - res.textureRadar.originalWidth / 2);
            y_radar = (int) (y_finger - res.textureRadar.originalHeight / 2);
            RadarRect.set(x_radar, y_radar, res.textureRadar.originalWidth, res.textureRadar.originalHeight);
            Verify_the_location_Bonus(RadarRect);
        }

        if (_finger_touches_the_a_bomb) {
            x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024) / MyGdxGame.svW;
            y_finger = 600 - (((Gdx.input.getY() - MyGdxGame.svY) * 600) / MyGdxGame.svH);
            x_a_bomb = (int) (x_finger - res.textureA_bomb.originalWidth / 2);
            y_a_bomb = (int) (y_finger - res.textureA_bomb.originalHeight / 2);
            A_BombRect.set(x_a_bomb, y_a_bomb, res.textureA_bomb.originalWidth, res.textureA_bomb.originalHeight);
            Verify_the_location_Bonus(A_BombRect);
        }

        // The plane rectangle is kept at 129x129 and its list entry is updated so present() draws
        // it under the finger.
        if (_finger_touches_the_plane ) {
            x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024) / MyGdxGame.svW;
            y_finger = 600 - (((Gdx.input.getY() - MyGdxGame.svY) * 600) / MyGdxGame.svH);
            x_texture_plane = x_finger - res.texturePlaneBuy.originalWidth / 2;
            y_texture_plane = y_finger - res.texturePlaneBuy.originalHeight / 2;
            Plane.set(x_texture_plane, y_texture_plane, 129, 129);

            x_texture_plane_list.set(i, x_texture_plane);
            y_texture_plane_list.set(i, y_texture_plane);
            // Zeroed each frame so Verify_the_location_Plane must find a cell again for the
            // flight-path preview to show.
            i_plane = 0;
            Verify_the_location_Plane(Plane);
        }

        if (_finger_touches_the_AirDefense) {
            x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024) / MyGdxGame.svW;
            y_finger = 600 - (((Gdx.input.getY() - MyGdxGame.svY) * 600) / MyGdxGame.svH);
            // An offset of 64, about half of the 129-unit rectangle, keeps the finger near the
            // icon's centre.
            x_texture_AirDefense = x_finger - 64;
            y_texture_AirDefense = y_finger - 64;
            AirDefense.set(x_texture_AirDefense, y_texture_AirDefense, 129, 129);

            x_texture_AirDefense_list.set(j, x_texture_AirDefense);
            y_texture_AirDefense_list.set(j, y_texture_AirDefense);
            // Zeroed each frame so the line-of-defense preview shows only while the unit is over
            // an allowed row.
            j_AirDefense = 0;
            Verify_the_location_AirDefense(AirDefense);
        }

        if (_finger_touches_the_mine) {
            x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024) / MyGdxGame.svW;
            y_finger = 600 - (((Gdx.input.getY() - MyGdxGame.svY) * 600) / MyGdxGame.svH);
            // The mine is offset by its full width, so the finger sits at its right edge;
            // Verify_the_location_Mine then picks the cell under the icon's bottom-left corner.
            x_mine = (int) (x_finger - res.textureMineBuy.originalWidth);
            y_mine = (int) (y_finger - res.textureMineBuy.originalHeight / 2);
            MineRect.set(x_mine, y_mine, res.textureMineBuy.originalWidth, res.textureMineBuy.originalHeight);
            i_mine = 0;
            Verify_the_location_Mine(MineRect);
        }
    }
    /**
     * Preview flag for the air-defense row, set by Verify_the_location_AirDefense and zeroed in
     * update().
     */
    int j_AirDefense;
    /**
     * i_mine is 1 while the dragged mine is over a cell; i_mine2 is 0 when that cell is free and 1
     * when a ship or mine covers it, which picks the preview texture.
     */
    int i_mine;
    int i_mine2;
    float x_projection_mines;
    float y_projection_mines;
    /**
     * Row y found by Verify_the_location_AirDefense_TouchUP and compared by
     * Check_whether_the_position_is_free_AD.
     */
    float y_pos_AD;


    @Override
    public void present(float delta) {
        // 1. Обновление(update)

        update(delta);

        //2. Отрисовка
        batch.setProjectionMatrix(this.mg.getCamera().combined);
        // Everything below is drawn in order, so later draws cover earlier ones.
        batch.begin();

        batch.draw(res.tLeaf_paper, res.tLeaf_paper.offsetX+0, res.tLeaf_paper.offsetY+0);
        batch.draw(res.paperLeft, res.paperLeft.offsetX+0, res.paperLeft.offsetY+0);
        batch.draw(res.desk_mask, res.desk_mask.offsetX+0, res.desk_mask.offsetY + 0);
        // The red line is stretched to the full 1024-unit width at Data.yRedLine.
        batch.draw(res.red_line, res.red_line.offsetX+0, Data.yRedLine+res.red_line.offsetY, 0-res.red_line.offsetX, 0-res.red_line.offsetX, 1024,  res.red_line.getRegionHeight(), 1, 1, 0);
        batch.draw(tr_BS_FON, res.textureGameSceneFon.offsetX+0, res.textureGameSceneFon.offsetY+0);
        batch.draw(res.tABCD, res.tABCD.offsetX+5, res.tABCD.offsetY+27);

        batch.draw(res.textureBaks, res.textureBaks.offsetX+965, res.textureBaks.offsetY+510);

        // Buttons are drawn before the items so dragged icons appear above them.
        for(int i = 0; i<arrButtons.size(); i++){
            arrButtons.get(i).present(batch, delta);
        }
        for(int i = 0; i<arrButtonsText.size(); i++){
            arrButtonsText.get(i).present(batch, delta, mg.getCamera());
        }
        //рисуем уже расставленные корабли
        for(int i = 0; i<mData.shipListPlayer.size(); i++) {
            Rectangle ship = mData.shipListPlayer.get(i);
            // Ship texture is chosen by the length ratio: a 172x43 ship gives 4 and texture4gor, a
            // 43x129 ship gives 3 in the vertical branch and texture3ver. A one-cell ship has
            // ratio 1 and is handled by the width >= height branch only.
            if (mData.shipListPlayer.get(i).getWidth() >= mData.shipListPlayer.get(i).getHeight()) {
                switch ((int) (ship.getWidth() / ship.getHeight())) {
                    case 1:
                        batch.draw(res.texture1palubnii, ship.getX() + res.texture1palubnii.offsetX, ship.getY() + res.texture1palubnii.offsetY);
                        break;

                    case 2:
                        batch.draw(res.texture2gor, ship.getX() + res.texture2gor.offsetX, ship.getY() + res.texture2gor.offsetY);
                        break;

                    case 3:
                        batch.draw(res.texture3gor, ship.getX() + res.texture3gor.offsetX, ship.getY() + res.texture3gor.offsetY);
                        break;

                    case 4:
                        batch.draw(res.texture4gor, ship.getX() + res.texture4gor.offsetX, ship.getY() + res.texture4gor.offsetY);
                        break;
                }
            }
            if (mData.shipListPlayer.get(i).getWidth() < mData.shipListPlayer.get(i).getHeight()) {
                switch ((int) (ship.getHeight() / ship.getWidth())) {
                    case 2:
                        batch.draw(res.texture2ver, ship.getX() + res.texture2ver.offsetX, ship.getY() + res.texture2ver.offsetY);
                        break;

                    case 3:
                        batch.draw(res.texture3ver, ship.getX() + res.texture3ver.offsetX, ship.getY() + res.texture3ver.offsetY);
                        break;

                    case 4:
                        batch.draw(res.texture4ver, ship.getX() + res.texture4ver.offsetX, ship.getY() + res.texture4ver.offsetY);
                        break;
                }
            }
        }

        //Рисуем цены на бонусы
        for(int i = 0; i<CostList.size(); i++) {
            // Price labels are drawn before the icons so icons can pass over them.
            CostList.get(i).present(batch, delta);
        }

        //Проекция линии полёта перетаскиваемого самолета
        if(i_plane==1 && _finger_touches_the_plane)
        batch.draw(res.textureFlightPath, x_texture_flight_patch+res.textureFlightPath.offsetX, y_texture_flight_patch+res.textureFlightPath.offsetY);

        //Самолет цены при покупке
        if(numberPlane==0 && _finger_touches_the_plane)
        batch.draw(res.texturePlaneBuy, res.texturePlaneBuy.offsetX+790, res.texturePlaneBuy.offsetY+375);

        // While one of the first two air-defense units is dragged, a full-opacity copy stays at
        // its home spot so the panel still shows one.
        if(numberAirDef<=1 && _finger_touches_the_AirDefense)
        batch.draw(res.textureAirDefense, res.textureAirDefense.offsetX+810, res.textureAirDefense.offsetY+185);

        // Purchase counters are drawn above the panel icons drawn so far.
        PlaneNumber.present(batch, delta);
        BomberNumber.present(batch, delta);
        AirDefNumber.present(batch, delta);
        RadarNumber.present(batch, delta);
        A_BombNumber.present(batch, delta);
        MineNumber.present(batch, delta);

        // While the first bomber is dragged, a copy stays at its home spot.
        if(numberBomber==0 && _finger_touches_the_bomber)
        batch.draw(res.textureBomberBuy, res.textureBomberBuy.offsetX+480, res.textureBomberBuy.offsetY+350);


        // Green highlight over the field while a bomber, radar or A-bomb is over a valid drop
        // point.
        if(drawGreen)
        batch.draw(res.textureGreenBuy, res.textureGreenBuy.offsetX+43, res.textureGreenBuy.offsetY+29);

        // The bomber follows x_Bomber/y_Bomber while fewer than two are bought and it is enabled.
        if((numberBomber<=1) && mData.bomber_on)
        batch.draw(res.textureBomberBuy, x_Bomber+res.textureBomberBuy.offsetX, y_Bomber+res.textureBomberBuy.offsetY);



        // While one of the first four mines is dragged, a copy stays at the mine home spot.
        if((numberMine<=3) &&_finger_touches_the_mine)
        batch.draw(res.textureMineBuy, res.textureMineBuy.offsetX+X_MINE_START, res.textureMineBuy.offsetY+Y_MINE_START);

        // The radar is drawn at its current position until the single radar is bought.
        if(numberRadar<=0 && mData.radar_on)
        batch.draw(res.textureRadar, x_radar+res.textureRadar.offsetX, y_radar+res.textureRadar.offsetY);

        if(numberA_Bomb==0 && mData.a_bomb_on)
        batch.draw(res.textureA_bomb, x_a_bomb+res.textureA_bomb.offsetX, y_a_bomb+res.textureA_bomb.offsetY);

        // Every draw until the alpha is restored below is translucent, which gives the greyed-out
        // panel icons.
        color = batch.getColor();
        color.a = alpha;
        batch.setColor(color);

        // Translucent home copy while the second bomber is dragged.
        if(numberBomber>=1 && _finger_touches_the_bomber)
            batch.draw(res.textureBomberBuy, res.textureBomberBuy.offsetX+480, res.textureBomberBuy.offsetY+350);

        // Bomber sold out (two bought) or disabled: only the translucent icon remains.
        if(numberBomber==2 || !mData.bomber_on)
        batch.draw(res.textureBomberBuy, res.textureBomberBuy.offsetX+480, res.textureBomberBuy.offsetY+350);


        // The radar counter is never below zero, so a translucent copy shows at home whenever the
        // radar is dragged.
        if(numberRadar>=0 && _finger_touches_the_radar)
        batch.draw(res.textureRadar, res.textureRadar.offsetX+X_RADAR, res.textureRadar.offsetY+Y_RADAR);

        // Radar sold out or disabled: only the translucent icon remains.
        if(numberRadar==1 || !mData.radar_on)
        batch.draw(res.textureRadar, res.textureRadar.offsetX+X_RADAR, res.textureRadar.offsetY+Y_RADAR);



        if(numberA_Bomb>=0 || _finger_touches_the_a_bomb || !mData.a_bomb_on)
        batch.draw(res.textureA_bomb, res.textureA_bomb.offsetX+X_A_BOMB, res.textureA_bomb.offsetY+Y_A_BOMB);

        // Translucent home copy while the second plane is dragged.
        if(numberPlane>=1 && _finger_touches_the_plane)
        batch.draw(res.texturePlaneBuy, res.texturePlaneBuy.offsetX+790, res.texturePlaneBuy.offsetY+375);

        // Planes sold out or disabled.
        if(numberPlane==2 || !mData.plane_on)
        batch.draw(res.texturePlaneBuy, res.texturePlaneBuy.offsetX+790, res.texturePlaneBuy.offsetY+375);


        // Translucent home copy while the third air-defense unit is dragged.
        if(numberAirDef>=2 && _finger_touches_the_AirDefense)
        batch.draw(res.textureAirDefense, res.textureAirDefense.offsetX+810, res.textureAirDefense.offsetY+185);

        // Air defense sold out or disabled.
        if(numberAirDef==3 || !mData.air_def_on)
        batch.draw(res.textureAirDefense, res.textureAirDefense.offsetX+810, res.textureAirDefense.offsetY+185);

        // Translucent home copy while the fifth mine is dragged.
        if(numberMine==4 && _finger_touches_the_mine)
        batch.draw(res.textureMineBuy, res.textureMineBuy.offsetX+X_MINE_START, res.textureMineBuy.offsetY+Y_MINE_START);

        // Mines sold out or disabled.
        if(numberMine==5 || !mData.mine_on)
        batch.draw(res.textureMineBuy, res.textureMineBuy.offsetX+X_MINE_START, res.textureMineBuy.offsetY+Y_MINE_START);

        // Back to full opacity; the batch colour object is shared, so leaving alpha at 0.35 would
        // fade everything drawn after this.
        color.a = 1f;
        batch.setColor(color);

        //Самолеты
        for(int i=0; i<mData.yFlightPathList.size(); i++){
            // Each bought flight path is drawn across the whole field row, from x 43.
            batch.draw(res.textureFlightPath, res.textureFlightPath.offsetX+43, mData.yFlightPathList.get(i)+res.textureFlightPath.offsetY);
        }

        // Panel plane icons, including one being dragged, come from the position lists.
        if(mData.plane_on)
        for(int i = 0; i<x_texture_plane_list.size(); i++) {
            batch.draw(res.texturePlaneBuy, x_texture_plane_list.get(i)+res.texturePlaneBuy.offsetX, y_texture_plane_list.get(i)+res.texturePlaneBuy.offsetY);
        }

        //Мины
        if(i_mine==1 && _finger_touches_the_mine){
            // textureCell marks a free target cell, textureCellfalse one already holding a ship or
            // mine.
            if(i_mine2 == 0)
            batch.draw(res.textureCell, x_projection_mines+res.textureCell.offsetX, y_projection_mines+res.textureCell.offsetY);

            if(i_mine2==1)
            batch.draw(res.textureCellfalse, x_projection_mines+res.textureCellfalse.offsetX, y_projection_mines+res.textureCellfalse.offsetY);
        }

        for(int i=0; i<mData.xTexturesMinePlayer.size(); i++){
            batch.draw(res.textureMina, mData.xTexturesMinePlayer.get(i)+res.textureMina.offsetX, mData.yTexturesMinePlayer.get(i)+res.textureMina.offsetY);
        }

        // The draggable mine icon stays visible until five mines are placed.
        if((numberMine<=4) && mData.mine_on)
        batch.draw(res.textureMineBuy, x_mine+res.textureMineBuy.offsetX, y_mine+res.textureMineBuy.offsetY);

        //Мины поставленные
        for(int i=0; i<mData.xTexturesMinePlayer.size(); i++){
            // Placed mines are drawn again after the draggable mine icon, so they appear above it.
            batch.draw(res.textureMina, mData.xTexturesMinePlayer.get(i)+res.textureMina.offsetX, mData.yTexturesMinePlayer.get(i) +res.textureMina.offsetY);
        }

        //Противовоздушники
        if(j_AirDefense==1 && _finger_touches_the_AirDefense)
        batch.draw(res.textureLineOfDefense, x_texture_line_of_defense+res.textureLineOfDefense.offsetX, y_texture_line_of_defense+res.textureLineOfDefense.offsetY);

        // Each bought line of defense spans the field row from x 43.
        for(int i=0; i<mData.yLineOfDefenseList.size(); i++){
            batch.draw(res.textureLineOfDefense, res.textureLineOfDefense.offsetX+43, mData.yLineOfDefenseList.get(i)+res.textureLineOfDefense.offsetY);
        }

        // Panel air-defense icons, including one being dragged.
        if(mData.air_def_on)
        for(int i = 0; i<x_texture_AirDefense_list.size(); i++) {
            batch.draw(res.textureAirDefense, x_texture_AirDefense_list.get(i)+res.textureAirDefense.offsetX, y_texture_AirDefense_list.get(i)+res.textureAirDefense.offsetY);
        }

        // Score drawn above the items.
        mNumber.present(batch, delta);

        // Dark backdrop stretched to 1024x600 behind the popup.
        if(isPopup || isPopup_A_Bomb){
            batch.draw(res.tBlack_back, res.tBlack_back.offsetX+0, res.tBlack_back.offsetY+0,
                    res.tBlack_back.getRegionWidth()/2,
                    res.tBlack_back.getRegionHeight()/2, 1024,
                    600, 1, 1, 0);
        }

        // The popup is drawn last so it covers everything.
        mPopup.present(batch, delta);

        batch.end();

    }

    /**
     * Builds the 100 field cells column by column; y starts at -14 and grows by 43 before each
     * cell, so rows sit at y 29, 72, ..., 416 and columns at x 43, 86, ..., 430.
     */
    public void Creation_of_playing_field(){
        cellsPlayer = new ArrayList<Rectangle>();
        PlayerField=new Rectangle(43, 29, 430, 387);
        x_cellPlayer = 43;
        y_cellPlayer = -14;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                y_cellPlayer += 43;
                cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer, 43, 43);
                cellsPlayer.add(cellPlayer);
            }
            x_cellPlayer += 43;
            y_cellPlayer = -14;
        }
    }

    @Override
    public boolean keyDown(int keycode) {

        // BACK first closes an open popup; otherwise it leaves exactly like the back button,
        // restoring Coins.
        if(keycode==Input.Keys.BACK){
            if(isPopup){
                mPopup.closePopup();
                isPopup=false;
            }else{
                mData.score=Coins;
                mData.setScore(mData.score);
                mData.back_after_buyScene =true;
                mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene,0);
            }
        }

        // Returning false lets the key event continue to the remaining processors.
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

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        // Position is stored here, but the hit test itself happens in the next update().
        x_finger = ((Gdx.input.getX() - MyGdxGame.svX)*1024)/MyGdxGame.svW;
        y_finger = 600-(((Gdx.input.getY() - MyGdxGame.svY)*600)/ MyGdxGame.svH);
        // While the popup is open a press starts no drag; returning false still lets the buttons
        // see the press.
        if(!isPopup) _finger_touch   = true;
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        x_finger = ((Gdx.input.getX() - MyGdxGame.svX)*1024)/MyGdxGame.svW;
        y_finger = 600-(((Gdx.input.getY() - MyGdxGame.svY)*600)/ MyGdxGame.svH);

        // A release while the popup is open only closes it.
        if(isPopup){
            mPopup.closePopup();
            isPopup=false;
            return false;
        }

        // Cleared first so the next press can start a new hit test.
        _finger_touch   = false;
        _contains   = false;

        // Only the first set flag in this order is handled (bomber, radar, A-bomb, plane, air
        // defense, mine); returning true keeps this release away from the re-attached buttons.
        if (_finger_touches_the_bomber ) {
            _finger_touches_the_bomber   = false;
            add_bomber();
            activateButtons();
            return true;
        }

        if (_finger_touches_the_radar ) {
            _finger_touches_the_radar   = false;
            add_radar();
            activateButtons();
            return true;
        }

        if (_finger_touches_the_a_bomb ) {
            _finger_touches_the_a_bomb   = false;
            add_a_bomb();
            activateButtons();
            return true;
        }

        if (_finger_touches_the_plane) {
            _finger_touches_the_plane   = false;
            add_plane();
            activateButtons();
            return true;
        }

        if (_finger_touches_the_AirDefense) {
            _finger_touches_the_AirDefense  = false;
            add_air_def();
            activateButtons();
            return true;
        }

        if (_finger_touches_the_mine) {
            _finger_touches_the_mine   = false;
            add_mine();
            activateButtons();
            return true;
        }

        return false;
    }
    /**
     * Tests the middle of the item's left edge; a bomber at x 100, y 200 with height 80 probes
     * (100, 240), which lies in PlayerField, so drawGreen becomes true. It only ever sets the
     * flag, and update() clears it each frame.
     */
    private void Verify_the_location_Bonus(Rectangle buy){
        if(PlayerField.contains(buy.getX(),  buy.getY()+buy.getHeight()/2)){
            drawGreen=true;
        }
    }

    /**
     * Probes the plane's left edge 64 units up; the matching cell's y becomes the preview row and
     * i_plane turns 1.
     */
    private void Verify_the_location_Plane(Rectangle buy)
    {
        for(Rectangle cell:cellsPlayer) {
            if (cell.contains(x_texture_plane,  y_texture_plane+64)){
                x_texture_flight_patch=43;
                y_texture_flight_patch=cell.getY();
                i_plane=1;
            }
        }
    }

    /**
     * A probe point on a shared cell edge can match two cells, since Rectangle.contains includes
     * its edges; only a count of zero refuses the drop.
     */
    private void Verify_the_location_Plane_TouchUP(Rectangle buy){
        int kol = 0;

        for(Rectangle cell:cellsPlayer) {
            if (cell.contains(x_texture_plane,  y_texture_plane+64))
                kol++;
        }

        if(kol>0)
            _addPlane=true;

        if(kol==0)
            _addPlane=false;

    }

    /**
     * Each bought path is rebuilt as a 430x43 row strip; a path at y 115 covers y 115..158, so a
     * plane with y_texture_plane 60 probes y 124 and is refused.
     */
    private void Check_whether_the_position_is_free(Rectangle buy){

        int kol = 0;

        for(float yFlightPath:mData.yFlightPathList) {
            Rectangle texture_flight_patch = new Rectangle(43, yFlightPath, 430, 43);
            if (texture_flight_patch.contains(x_texture_plane, y_texture_plane+64))
                kol++;
        }

        if(kol>0)
            _addPlane2=false;

        if(kol==0)
            _addPlane2=true;
    }


    /**
     * The probe must lie both in a cell and in PlayerField, so a point above y 416, which lies
     * only in the top cell row, gives no preview.
     */
    private void Verify_the_location_AirDefense(Rectangle buy){

        for (Rectangle cell:cellsPlayer) {
            if (cell.contains(buy.getX(), buy.getY() + 64)&&
                    PlayerField.contains(buy.getX(), buy.getY() + 64)) {
                x_texture_line_of_defense = 43;
                y_texture_line_of_defense = cell.getY();
                j_AirDefense = 1;
            }
        }
    }
    /**
     * Same probe as the preview; y_pos_AD keeps the y of the last matching cell for the free-row
     * check that follows.
     */
    private void Verify_the_location_AirDefense_TouchUP(Rectangle buy){
        int kol = 0;
        for(Rectangle cell:cellsPlayer) {
            if(cell.contains(buy.getX(), buy.getY()+64) && PlayerField.contains(buy.getX(), buy.getY()+64)){
                y_pos_AD=cell.getY();
                kol++;
            }
        }

        if(kol>0)
            _addAirDefense=true;

        if(kol==0)
            _addAirDefense=false;

    }
    /**
     * Exact float comparison works because cell y values and the stored ±43 offsets are all whole
     * numbers; a unit at row 158 stores 158, 201 and 115, so a later drop on any of those rows is
     * refused while 244 is accepted.
     */
    private void Check_whether_the_position_is_free_AD(Rectangle buy){
        int kol = 0;
        for(float yCell:list_of_entrenched_positions) {
            if(yCell==y_pos_AD)
                kol++;
        }

        if(kol>0)
            _addAirDefense2=false;

        if(kol==0)
            _addAirDefense2=true;
    }
    /**
     * The probe (cell x+10, y+10) lies inside the cell itself, so ships or mines in neighbouring
     * cells that only share an edge are not counted.
     */
    private void Verify_the_location_Mine(Rectangle buy){
        for (Rectangle cell:cellsPlayer) {
            if (cell.contains(buy.getX(), buy.getY())) {
                i_mine=1;

                x_projection_mines=cell.getX();
                y_projection_mines=cell.getY();

                i_mine2 = 0;
                for(Rectangle ship:mData.shipListPlayer) {
                    if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
                        i_mine2 = 1;
                    }
                }

                for(Rectangle mine:mData.minesListPlayer){
                    if(mine.contains(cell.getX()+10, cell.getY()+10))
                        i_mine2=1;
                }
            }
        }
    }

    /**
     * addMine is the verdict of Verify_the_location_Mine_TouchUP; x_addMine/y_addMine hold the
     * chosen cell, and addMinePlayer is the rectangle stored for it.
     */
    boolean addMine;
    Rectangle addMinePlayer;
    private float x_addMine;
    private float y_addMine;

    private void Verify_the_location_Mine_TouchUP(Rectangle buy){

        // мина вне поля не ставится
        int kol = 1;
        // kol is reset to 0 for every matching cell, so when the corner sits on a shared edge the
        // verdict and the stored cell come from the last cell matched.
        for(Rectangle cell1:cellsPlayer) {
            if (cell1.contains(buy.getX(), buy.getY())) {
                x_addMine = cell1.getX();
                y_addMine=cell1.getY();

                kol = 0;
                for(Rectangle ship:mData.shipListPlayer) {
                    if (ship.contains(cell1.getX() + 10, cell1.getY() + 10))
                        kol++;
                }

                for(Rectangle mine:mData.minesListPlayer){
                    if(mine.contains(cell1.getX()+10, cell1.getY()+10))
                        kol++;
                }
            }
        }

        if(kol==0)
            addMine=true;

        if(kol>0)
            addMine=false;

    }
    /**
     * Each call replaces all the plane lists, so Reset always restores exactly one plane at
     * 790,375 however many were removed; the flight-path region list is cleared here too.
     */
    private void setStartPositionPlanes(){
        PlanesList=new ArrayList<Rectangle>();

        x_texture_plane_list=new ArrayList<Float>();
        y_texture_plane_list=new ArrayList<Float>();

        x_texture_plane_list_Start=new ArrayList<Float>();
        y_texture_plane_list_Start=new ArrayList<Float>();

        regions_planes=new ArrayList<TextureRegion>();

        x_texture_plane = 790;
        y_texture_plane = 375;
        Plane = new Rectangle(x_texture_plane, y_texture_plane, 129, 129);

        x_texture_plane_list.add(x_texture_plane);
        y_texture_plane_list.add(y_texture_plane);
        x_texture_plane_list_Start.add(x_texture_plane);
        y_texture_plane_list_Start.add(y_texture_plane);

        PlanesList.add(Plane);

        textRegion = new TextureRegion(res.texturePlaneBuy);
        regions_planes.add(textRegion);
        regions_flight_patch=new ArrayList<TextureRegion>();
    }

    /**
     * Same rebuild for air defense, with one unit at 810,185.
     */
    private void setStartPositionAirDefense(){
        AirDefenseList = new ArrayList<Rectangle>();

        x_texture_AirDefense_list=new ArrayList<Float>();
        y_texture_AirDefense_list=new ArrayList<Float>();

        x_texture_AirDefense_list_Start=new ArrayList<Float>();
        y_texture_AirDefense_list_Start=new ArrayList<Float>();

        regions_AirDefense=new ArrayList<TextureRegion>();

        x_texture_AirDefense = 810;
        y_texture_AirDefense = 185;
        AirDefense = new Rectangle(x_texture_AirDefense, y_texture_AirDefense, 129, 129);

        x_texture_AirDefense_list.add(x_texture_AirDefense);
        y_texture_AirDefense_list.add(y_texture_AirDefense);
        x_texture_AirDefense_list_Start.add(x_texture_AirDefense);
        y_texture_AirDefense_list_Start.add(y_texture_AirDefense);

        AirDefenseList.add(AirDefense);

        textRegion = new TextureRegion(res.textureAirDefense);
        regions_AirDefense.add(textRegion);
    }

    /**
     * Also recreates MineRect, so a stack that was sold out (null) can be grabbed again after a
     * reset.
     */
    private void ClearMinesList(){
        mData.minesListPlayer=new ArrayList<Rectangle>();
        mData.xTexturesMinePlayer=new ArrayList<Float>();
        mData.yTexturesMinePlayer=new ArrayList<Float>();
        x_mine = X_MINE_START; y_mine=Y_MINE_START;
        MineRect=new Rectangle(X_MINE_START, Y_MINE_START, res.textureMineBuy.originalWidth, res.textureMineBuy.originalHeight);
    }

    /**
     * The price is subtracted before the check and added back on failure; with a score of 7 the
     * score drops to -3, the popup opens and +10 restores 7. Every path ends with setScore.
     */
    private void add_bomber(){
        Verify_the_location_Bonus(BomberRect);
        if(drawGreen){
            mData.score-=10;
            if(mData.score>=0){
                if(Data._sound==1)
                    res.sBonusBuy.play();
                numberBomber++;
                mData.numberBomber++;
                x_Bomber=480;
                y_Bomber=350;
                // The first purchase returns the icon home; the second sets the rectangle to null
                // so it cannot be grabbed again.
                if (numberBomber==1) {
                    BomberRect.set(480, 350, BomberRect.getWidth(), BomberRect.getHeight());
                } else BomberRect=null;
            }
            else {
                mPopup.openPopup();
                isPopup=true;
                mData.score+=10;

                x_Bomber=480;
                y_Bomber=350;
                BomberRect.set(480, 350, BomberRect.getWidth(), BomberRect.getHeight());
            }
        }else{
            x_Bomber=480;
            y_Bomber=350;
            BomberRect.set(480, 350, BomberRect.getWidth(), BomberRect.getHeight());
        }

        mData.setScore(mData.score);
    }

    /**
     * Both the on-cell check and the free-row check must pass; y_texture_flight_patch still holds
     * the row found by the last drag frame's preview.
     */
    private void add_plane(){
        Verify_the_location_Plane_TouchUP(Plane);
        Check_whether_the_position_is_free(Plane);

        if(_addPlane && _addPlane2){
            mData.score-=10;
            if (mData.score >= 0) {
                if (Data._sound == 1)
                    res.sBonusBuy.play();

                mData.yFlightPathList.add(y_texture_flight_patch);

                textRegion = new TextureRegion(res.textureFlightPath);
                regions_flight_patch.add(textRegion);

                numberPlane++;
                // After the first purchase the plane snaps home; after the second its entry is
                // removed at index i from all parallel lists together so they stay aligned.
                if (numberPlane == 1) {
                    Plane.set(x_texture_plane_list_Start.get(i), y_texture_plane_list_Start.get(i), 129, 129);
                    PlanesList.set(i, Plane);
                    x_texture_plane_list.set(i, x_texture_plane_list_Start.get(i));
                    y_texture_plane_list.set(i, y_texture_plane_list_Start.get(i));
                } else {
                    regions_planes.remove(i);
                    x_texture_plane_list.remove(i);
                    y_texture_plane_list.remove(i);
                    x_texture_plane_list_Start.remove(i);
                    y_texture_plane_list_Start.remove(i);
                    PlanesList.remove(i);
                }
            }
            else {
                mPopup.openPopup();
                isPopup=true;
                mData.score+=10;
                Plane.set(x_texture_plane_list_Start.get(i), y_texture_plane_list_Start.get(i), 129, 129);
                PlanesList.set(i, Plane);
                x_texture_plane_list.set(i, x_texture_plane_list_Start.get(i));
                y_texture_plane_list.set(i, y_texture_plane_list_Start.get(i));
            }
            mData.setScore(mData.score);
        }

        // A refused drop only snaps the plane back; no score is touched.
        if(!_addPlane || !_addPlane2){
            Plane.set(x_texture_plane_list_Start.get(i), y_texture_plane_list_Start.get(i), 129, 129);
            PlanesList.set(i, Plane);
            x_texture_plane_list.set(i, x_texture_plane_list_Start.get(i));
            y_texture_plane_list.set(i, y_texture_plane_list_Start.get(i));
        }
    }

    /**
     * Costs 15; after the single purchase RadarRect becomes null.
     */
    private void add_radar(){
        Verify_the_location_Bonus(RadarRect);
        if(drawGreen){
            mData.score-=15;
            if(mData.score>=0){
                if(Data._sound==1)
                    res.sBonusBuy.play();
                numberRadar++;
                mData.numberRadar++;
                x_radar=X_RADAR;
                y_radar=Y_RADAR;
                if(numberRadar>0)
                    RadarRect=null;
            }
            else {
                mPopup.openPopup();
                isPopup=true;
                mData.score+=15;
                x_radar=X_RADAR;
                y_radar=Y_RADAR;
                RadarRect.set(X_RADAR, Y_RADAR, RadarRect.getWidth(), RadarRect.getHeight());
            }
        }else{
            x_radar=X_RADAR;
            y_radar=Y_RADAR;
            RadarRect.set(X_RADAR, Y_RADAR, RadarRect.getWidth(), RadarRect.getHeight());
        }
        mData.setScore(mData.score);
    }

    /**
     * The order is required: the preview check refreshes y_texture_line_of_defense, the touch-up
     * check sets y_pos_AD, and the free-row check reads y_pos_AD.
     */
    private void add_air_def(){
        Verify_the_location_AirDefense(AirDefense);
        Verify_the_location_AirDefense_TouchUP(AirDefense);
        Check_whether_the_position_is_free_AD(AirDefense);

        if(_addAirDefense && _addAirDefense2){
            mData.score-=8;
            if (mData.score >= 0) {
                if (Data._sound == 1)
                    res.sBonusBuy.play();

                mData.yLineOfDefenseList.add(y_texture_line_of_defense);

                textRegion = new TextureRegion(res.textureLineOfDefense);
                regions_line_of_defense.add(textRegion);

                // Closes the bought row and both neighbours for later air defense.
                list_of_entrenched_positions.add(y_texture_line_of_defense);
                list_of_entrenched_positions.add(y_texture_line_of_defense + 43);
                list_of_entrenched_positions.add(y_texture_line_of_defense - 43);

                numberAirDef++;
                // The first two purchases return the icon home; the third removes it from all
                // parallel lists.
                if (numberAirDef <= 2) {
                    AirDefense.set(x_texture_AirDefense_list_Start.get(j), y_texture_AirDefense_list_Start.get(j), 129, 129);
                    AirDefenseList.set(j, AirDefense);
                    x_texture_AirDefense_list.set(j, x_texture_AirDefense_list_Start.get(j));
                    y_texture_AirDefense_list.set(j, y_texture_AirDefense_list_Start.get(j));
                } else {
                    regions_AirDefense.remove(j);
                    x_texture_AirDefense_list.remove(j);
                    y_texture_AirDefense_list.remove(j);
                    x_texture_AirDefense_list_Start.remove(j);
                    y_texture_AirDefense_list_Start.remove(j);
                    AirDefenseList.remove(j);
                }
            }
            else {
                mPopup.openPopup();
                isPopup=true;
                mData.score+=8;
                AirDefense.set(x_texture_AirDefense_list_Start.get(j), y_texture_AirDefense_list_Start.get(j), 129, 129);
                AirDefenseList.set(j, AirDefense);
                x_texture_AirDefense_list.set(j, x_texture_AirDefense_list_Start.get(j));
                y_texture_AirDefense_list.set(j, y_texture_AirDefense_list_Start.get(j));
            }
            mData.setScore(mData.score);
        }

        if(!_addAirDefense || !_addAirDefense2){
            AirDefense.set(x_texture_AirDefense_list_Start.get(j), y_texture_AirDefense_list_Start.get(j), 129, 129);
            AirDefenseList.set(j, AirDefense);
            x_texture_AirDefense_list.set(j, x_texture_AirDefense_list_Start.get(j));
            y_texture_AirDefense_list.set(j, y_texture_AirDefense_list_Start.get(j));
        }
    }

    /**
     * Costs 110; after one purchase A_BombRect becomes null.
     */
    public void add_a_bomb(){
        Verify_the_location_Bonus(A_BombRect);

        if(drawGreen){
            mData.score-=110;
            if(mData.score>=0){
                if(Data._sound==1)
                    res.sBonusBuy.play();
                numberA_Bomb++;
                mData.numberA_Bomb++;
                x_a_bomb=X_A_BOMB;
                y_a_bomb=Y_A_BOMB;
                A_BombRect=null;
            }
            else {
                mPopup.openPopup();
                isPopup=true;
                mData.score+=110;
                x_a_bomb=X_A_BOMB;
                y_a_bomb=Y_A_BOMB;
                A_BombRect.set(X_A_BOMB, Y_A_BOMB, A_BombRect.getWidth(), A_BombRect.getHeight());
            }
        }else{
            x_a_bomb=X_A_BOMB;
            y_a_bomb=Y_A_BOMB;
            A_BombRect.set(X_A_BOMB, Y_A_BOMB, A_BombRect.getWidth(), A_BombRect.getHeight());
        }
        mData.setScore(mData.score);
    }

    /**
     * Five placed mines means no more can be bought; MineRect becomes null.
     */
    private void add_mine(){
        if(numberMine ==5){
            MineRect=null;
        } else {
            Verify_the_location_Mine_TouchUP(MineRect);

            if(addMine){
                mData.score-=2;
                if (mData.score >= 0) {
                    if (Data._sound == 1)
                        res.sBonusBuy.play();

                    // Stored as a 43x43 rectangle at the chosen cell, with its x and y also kept
                    // in the texture lists that present() draws.
                    addMinePlayer = new Rectangle(x_addMine, y_addMine, 43, 43);
                    mData.minesListPlayer.add(addMinePlayer);
                    mData.xTexturesMinePlayer.add(x_addMine);
                    mData.yTexturesMinePlayer.add(y_addMine);

                    textRegion = new TextureRegion(res.textureMina);
                    mData.regions_mines_player.add(textRegion);

                    numberMine++;
                }
                else {
                    mPopup.openPopup();
                    isPopup=true;
                    mData.score+=2;
                }

                mData.setScore(mData.score);
                // The return skips the snap-back below, which would call set on the now-null
                // MineRect.
                if(numberMine ==5){
                    MineRect=null;
                    return;
                }
            }

            // A refused, unaffordable or successful drop all send the icon back to the mine home
            // spot.
            x_mine=X_MINE_START;
            y_mine=Y_MINE_START;
            MineRect.set(X_MINE_START, Y_MINE_START, res.textureMineBuy.originalWidth, res.textureMineBuy.originalHeight);
        }
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {

        // Dragging is followed by polling the pointer in update(), not through this callback.
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {

        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {

        return false;
    }

    @Override
    public void create() {
        // Registers an end-of-transition listener that does nothing.
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

            }
        });
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void restoreCompleted() {

    }

    /**
     * Re-attaches the buttons after a drop, in the same order as in the constructor, after this
     * scene.
     */
    public void activateButtons(){
        for(int i = 0; i<arrButtons.size(); i++){
            inputMultiplexer.addProcessor(arrButtons.get(i));
        }
        for(int i = 0; i<arrButtonsText.size(); i++){
            inputMultiplexer.addProcessor(arrButtonsText.get(i).getInputAdapter());
        }
    }

    /**
     * Called on each hit during a drag so the buttons receive no events while an item is held.
     */
    public void deactivateButtons(){
        for(int i = 0; i<arrButtons.size(); i++){
            inputMultiplexer.removeProcessor(arrButtons.get(i));
        }
        for(int i = 0; i<arrButtonsText.size(); i++){
            inputMultiplexer.removeProcessor(arrButtonsText.get(i).getInputAdapter());
        }
    }

    @Override
    public InputMultiplexer getMultiplexer()
    {
        return inputMultiplexer;
    }

    /**
     * Must run before the text buttons are built, since they read these fields then; a language
     * not listed leaves both scales and offsets at zero.
     */
    private void setParamForTextButtons()
    {
        scene.getLanguage();

        switch (Language.language) {

            case EN:
                scaleResetLabel = 1.0f;
                deltaYResetLabel = 6;
                scaleInBattleLabel = 1.0f;
                deltaYInBattleLabel = 6;

                break;

            case RU:
                scaleResetLabel = 1.1f;
                deltaYResetLabel = 6;
                scaleInBattleLabel = 1.1f;
                deltaYInBattleLabel = 6;

                break;

            case DE:
                scaleResetLabel = 0.67f;
                deltaYResetLabel = 6;
                scaleInBattleLabel = 1.1f;
                deltaYInBattleLabel = 6;

                break;

            case IT:
                scaleResetLabel = 1.1f;
                deltaYResetLabel = 6;
                scaleInBattleLabel = 1.1f;
                deltaYInBattleLabel = 6;

                break;

            case FR:
                scaleResetLabel = 1.1f;
                deltaYResetLabel = 6;
                scaleInBattleLabel = 0.8f;
                deltaYInBattleLabel = 6;

                break;

            case ES:
                scaleResetLabel = 0.9f;
                deltaYResetLabel = 6;
                scaleInBattleLabel = 0.78f;
                deltaYInBattleLabel = 6;

                break;

            case PT:
                scaleResetLabel = 1.1f;
                deltaYResetLabel = 6;
                scaleInBattleLabel = 0.95f;
                deltaYInBattleLabel = 6;

                break;

            case JA:
                scaleResetLabel = 1.1f;
                deltaYResetLabel = 5;
                scaleInBattleLabel = 1.1f;
                deltaYInBattleLabel = 5;

                break;

            case KO:
                scaleResetLabel = 1.1f;
                deltaYResetLabel = 5;
                scaleInBattleLabel = 1.1f;
                deltaYInBattleLabel = 5;

                break;

            case ZH_TW:
                scaleResetLabel = 1.1f;
                deltaYResetLabel = 5;
                scaleInBattleLabel = 1.1f;
                deltaYInBattleLabel = 5;

                break;

            case ZH_CN:
                scaleResetLabel = 1.1f;
                deltaYResetLabel = 5;
                scaleInBattleLabel = 1.1f;
                deltaYInBattleLabel = 5;

                break;

            default:

                break;
        }
    }

}
