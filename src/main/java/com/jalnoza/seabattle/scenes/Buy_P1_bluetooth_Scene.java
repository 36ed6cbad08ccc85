/*
 * Runs player one's shop screen before a Bluetooth or online battle, where arsenal items are
 * dragged from the shop onto a 10 by 10 grid and paid for out of score_p1. present calls update
 * each frame: update keeps the score in step with its shadow copy, turns the pointer into virtual
 * 1024 by 600 coordinates, picks up the item under the finger and sets highlight flags from the
 * matching position check, and present draws the board, the items and those highlights. touchUp
 * then buys or rejects the dropped item, writing counts and positions into the shared
 * Data_bluetooth object. The in-battle button packs those positions into strings before the wait
 * scene opens, and listeners on both connections react to the opponent leaving.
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
import com.jalnoza.seabattle.Data_bluetooth;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.IButtonOld;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.NumberObjects;
import com.jalnoza.seabattle.Popup;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.TextButton;
import com.jalnoza.seabattle.interfaces.IBluetoothEvent;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.interfaces.IGameServicesListener;
import com.jalnoza.seabattle.objects.game_play_objs.ArsenalObjects;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

/**
 * Acts as the first processor in its own InputMultiplexer, so every touch reaches this scene
 * before the reset, in-battle and back buttons; touchDown returns false so a plain tap still falls
 * through to them.
 */
public class Buy_P1_bluetooth_Scene extends Scene implements InputProcessor {

    /**
     * Text buttons for reset and in-battle; button holds the most recently built one, so that its
     * input adapter can be registered right after it is created.
     */
    private ArrayList<IButton> arrButtonsText = new ArrayList<>();
    private IButton button;

    /**
     * Image buttons (only the back button), added, removed and re-added to the multiplexer
     * together with arrButtonsText.
     */
    private ArrayList<Button> arrButtons;
    private Button buttonBack;

    private MyGdxGame mg;
    private Data mData;
    private Data_bluetooth mData_bluetooth;
    private Resources res;

    private Popup mPopup;

    /**
     * isPopup is true while the not-enough-score popup is open; the next touchDown or the back key
     * closes it.
     */
    private boolean isPopup = false;
    /**
     * While this is true update returns at once, freezing the numbers and any dragging.
     */
    private boolean isPopup_A_Bomb = false;

    boolean _back = false;
    boolean _play = false;

    /**
     * The items still on sale; an item is removed once its count reaches its limit, and
     * CreateArsObj refills the list.
     */
    private ArrayList <ArsenalObjects> Ars_obj_List = new ArrayList<ArsenalObjects>();
    /**
     * _finger_touch tracks whether a pointer is down; _finger_touches_the_ars_obj and ars_obj hold
     * the item being dragged until touchUp clears them.
     */
    private boolean _finger_touch = false;
    private boolean _finger_touches_the_ars_obj = false;
    private ArsenalObjects ars_obj = null;
    /**
     * Pointer position in virtual 1024 by 600 coordinates with y growing upward.
     */
    private float x_finger,y_finger;
    /**
     * Bottom-left corner of the grid cell under a dragged mine, reused as the new mine's rectangle
     * when it is bought.
     */
    private float x_mine,y_mine;
    private ArrayList<Cost> CostList = new ArrayList<Cost>();

    /**
     * Highlight flags cleared at the start of every update and set again by the position checks,
     * so present only shows the highlight of the current drag.
     */
    private boolean drawGreen = false;
    private boolean drawAirDefLine = false;
    /**
     * Row y of the cell under a dragged air defense, snapped to a grid row.
     */
    private float y_air_def_line;
    private boolean drawBlueLine = false;
    /**
     * Row y of the cell under a dragged plane, snapped to a grid row.
     */
    private float y_blue_line;
    private boolean drawGreenCell = false;
    private boolean drawRedCell = false;
    /**
     * PlayerField is the target rectangle for the bomber, radar and atomic bomb checks;
     * cellsPlayer holds the 100 grid cells used for lines and mines.
     */
    private Rectangle PlayerField;
    private ArrayList<Rectangle> cellsPlayer = new ArrayList<Rectangle>();
    /**
     * Both lines start at x 43, the left edge of the grid, since they span whole rows.
     */
    private float x_blue_line = 43;
    private float x_air_def_line = 43;
    /**
     * Alpha applied to the faded images of items that hit their purchase limit.
     */
    private float alpha = 0.35f;
    private Color color;
    /**
     * Rows already taken or blocked by a bought air defense line: each purchase adds its row and
     * the rows 43 above and below, so a new line can't sit on or next to an old one.
     */
    private ArrayList <Float> list_of_entrenched_positions = new ArrayList<Float>();

    /**
     * Label scale and vertical offset for the two text buttons, chosen per language by
     * setParamForTextButtons.
     */
    private int deltaYResetLabel;
    private float scaleResetLabel;
    private int deltaYInBattleLabel;
    private float scaleInBattleLabel;

    /**
     * Left half of the game-scene background, cut in the constructor.
     */
    TextureRegion tr_BS_FON;

    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;

    private com.jalnoza.seabattle.Number mNumber;
    private NumberObjects PlaneNumber;
    private NumberObjects BomberNumber;
    private NumberObjects AirDefNumber;
    private NumberObjects RadarNumber;
    private NumberObjects MineNumber;
    private NumberObjects A_BombNumber;

    /**
     * Builds the scene in an order that matters: the language parameters must be set before the
     * text buttons that read them, and the multiplexer replaces this scene as input processor only
     * after every processor has been added.
     */
    public Buy_P1_bluetooth_Scene(MyGdxGame mg) {
        super(mg);

        this.mg = mg;
        mData = mg.getData();
        mData_bluetooth = this.mg.getDataBluetooth();
        res = this.mg.getResources();

        TextureAtlas.AtlasRegion FON_tar;

        int height;
        int width;

        // The region is cut to half its width, so only the left half of the atlas background is
        // drawn.
        FON_tar = res.textureGameSceneFon;
        width = res.textureGameSceneFon.getRegionWidth()/2;
        height = res.textureGameSceneFon.getRegionHeight();

        tr_BS_FON=new TextureRegion(FON_tar,0,0,width,height);

        batch = new SpriteBatch();

        // Keeps the score on entry in score_temp and syncs the shadow copy, so the check at the
        // top of update doesn't zero a score that arrived from an earlier scene.
        mData_bluetooth.score_temp = mData_bluetooth.score_p1;

        mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);

        // This single-processor setting lasts only until the multiplexer is installed at the end
        // of the button setup.
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);

        mPopup = new Popup(this.mg,res.texturePopupFon, Language.BUY_POPUP);

//        MULTIPLEXER

        setParamForTextButtons();

        // Reset undoes the purchases through ResetBuy_1 and rebuilds the shop items, which also
        // clears the blocked air defense rows.
        arrButtonsText.add(button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.RESET, this.mg.getFont(1), scaleResetLabel,0, deltaYResetLabel, false, res.sButton_0,null, 582 , 22, -10,0,0,0, new IButtonListener() {
            @Override public void onTouchDown() {}
            @Override
            public void onTouchUp() {
                mData_bluetooth.ResetBuy_1();
                CreateArsObj();
            }
            @Override public void offState() {}
            @Override public void onTouchMoved() {}
        }));
        inputMultiplexer.addProcessor(button.getInputAdapter());

        // In battle packs flight paths, defense lines and mines into strings first, because the
        // wait scene is opened right after.
        arrButtonsText.add(button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.IN_BATTLE, this.mg.getFont(1), scaleInBattleLabel,0, deltaYInBattleLabel,false, res.sButton_0,null, 804 , 22,0,0,0,0, new IButtonListener() {
            @Override public void onTouchDown() {}
            @Override
            public void onTouchUp() {
                add_Strings( );
                mg.setStartLeaf(MyGdxGame.SceneName.WaitScene1, 0);
            }
            @Override public void offState() {}
            @Override public void onTouchMoved() {}
        }));
        inputMultiplexer.addProcessor(button.getInputAdapter());

        arrButtons=new ArrayList<Button>();
        // Back marks back_after_buyScene, undoes the purchases and returns to the ArrOfSh_P1_Scene
        // arrangement screen.
        arrButtons.add(buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0,null,5,520,0,0,0,0, new IButtonOld() {

            @Override
            public void onTouchUp() {
                mData.back_after_buyScene = true;
                mData_bluetooth.ResetBuy_1();
                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
            }

            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchMoved() {

            }
        }));

        inputMultiplexer.addProcessor(buttonBack);

        Gdx.input.setInputProcessor(inputMultiplexer);

//        MULTIPLEXER

        mNumber =new com.jalnoza.seabattle.Number(res.texture_AtlasScore);

        // Fills Ars_obj_List with the six items at their shop positions, ids 0 to 5.
        CreateArsObj();

        // prices: bomber, plane, air defense, radar, mine, atomic bomb
        CostList.add(new Cost(mg, 940, 375, 10 ));
        CostList.add(new Cost(mg, 695, 375, 10 ));
        CostList.add(new Cost(mg, 940, 190, 8 ));
        CostList.add(new Cost(mg, 665, 190, 15 ));
        CostList.add(new Cost(mg, 940, 93,  2 ));
        CostList.add(new Cost(mg, 682, 93,  110 ));

        // The counters are built from the counts before the ResetBuy_1 call below; update sets
        // them from live counts on every frame.
        PlaneNumber = new NumberObjects(mg, 815, 455, mData_bluetooth.numberPlane_1);
        BomberNumber = new NumberObjects(mg, 520, 455, mData_bluetooth.numberBomber_1);
        AirDefNumber = new NumberObjects(mg, 815, 455 - 175, mData_bluetooth.numberAirDef_1);
        RadarNumber = new NumberObjects(mg, 540, 455 -  175, mData_bluetooth.numberRadar_1);
        MineNumber = new NumberObjects(mg, 825, 455 - 315, mData_bluetooth.numberMine_1);
        A_BombNumber = new NumberObjects(mg, 550, 455 - 315, mData_bluetooth.numberA_Bomb_1);

        // Must run before any drag, since the position checks read PlayerField and cellsPlayer.
        Creation_of_playing_field( );

        mData_bluetooth.ResetBuy_1();

        mg.adsResolver.setVisibleBannerAd(false);

        // When the online peer leaves, the game is left and backInMenu set: an online quick game
        // goes to FinalScene_P1 with neither win flag set, any other online game to
        // Online_Mode_Scene, and a non-online game to the start menu.
        mg.getGameServicesManager().setGameServicesListener(new IGameServicesListener() {
            @Override
            public void peerLeft(int i) {
                mg.onlineMultiplayerResolver.leaveGame();
                mData.backInMenu = true;

                if (mData._onlineBattle){
                    if(mData_bluetooth.quick_game){
                        mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth._winP1=false;
                        mData_bluetooth._winP2=false;
                        mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
                    } else {
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                    }
                }else {
                    mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
                }
            }

            @Override
            public void readMessage(String message) {
                // Messages are numeric text; Integer.parseInt throws NumberFormatException on
                // anything else.
                int i = Integer.parseInt(message);
                switch (i){
                    // Code 5 takes the same exit path as peerLeft.
                    case 5:
                        mg.onlineMultiplayerResolver.leaveGame();
                        mData.backInMenu = true;

                        if (mData._onlineBattle){
                            if(mData_bluetooth.quick_game){
                                mData_bluetooth.setWinQuickGame(1);
                                mData_bluetooth.setWinQuickGame(1);
                                mData_bluetooth._winP1=false;
                                mData_bluetooth._winP2=false;
                                mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
                            } else {
                                mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                            }
                        }else {
                            mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
                        }

                        break;
                    // 11000 only sets next in the shared data; this scene does not read it.
                    case 11000: mData_bluetooth.next = true; break;
                }
            }

            @Override
            public void onLeftRoom() {

            }
        });

        // On the Bluetooth link, code 5 returns to the start menu with a toast, and 11000 sets
        // next as in the online listener.
        mg.getBluetoothManager().setBluetoothListener(new IBluetoothEvent() {
            @Override
            public void readMessage(String m) {

                int i = Integer.parseInt(m);
                switch (i){
                    case 5:

                        mData.backInMenu = true;
                        mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);

                        //we show toast
                        mg.platformResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);
                        break;
                    case 11000: mData_bluetooth.next = true; break;
                }
            }
        });
    }

    /**
     * Runs once per frame from present, before drawing, so the highlight flags and the dragged
     * item's position are current when drawn.
     */
    @Override
    public void update(float delta) {
        // Every score change in this scene goes through setScoreCheetP1 right after it; a score_p1
        // that no longer matches its shadow copy is set to 0 here.
        if(mData_bluetooth.score_p1 != mData_bluetooth.getScoreCheetP1()){
            mData_bluetooth.score_p1 = 0;
            mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);
        }

        if (isPopup_A_Bomb){
            return;
        }

        // Score display, anchored on its right edge at (900, 500) with scale 0.62.
        mNumber.setNumber(mData_bluetooth.score_p1, 900, 500, 0.62f, com.jalnoza.seabattle.Number.AnchorMode.RIGHT);

        PlaneNumber.setNumber(815, 455, mData_bluetooth.numberPlane_1);
        BomberNumber.setNumber(520, 455, mData_bluetooth.numberBomber_1);
        AirDefNumber.setNumber(815, 455-175, mData_bluetooth.numberAirDef_1);
        RadarNumber.setNumber(540, 455-175, mData_bluetooth.numberRadar_1);
        MineNumber.setNumber(825, 455-315, mData_bluetooth.numberMine_1);
        // Unlike the other counters, this one is rebuilt on each frame from the current count.
        A_BombNumber = new NumberObjects(mg, 550, 455-315, mData_bluetooth.numberA_Bomb_1);

        drawGreen = false;
        drawAirDefLine = false;
        drawBlueLine = false;
        drawGreenCell = false;
        drawRedCell = false;

        if (_finger_touch) {
            // Maps the window pointer into the 1024 by 600 viewport, flipping y. With svX 0, svW
            // 2048, svY 0 and svH 1200, a touch at (1024, 300) gives x 1024*1024/2048 = 512 and y
            // 600 - 300*600/1200 = 450.
            x_finger = (Gdx.input.getX() - MyGdxGame.svX)*1024/MyGdxGame.svW;
            y_finger = 600-(Gdx.input.getY() - MyGdxGame.svY)*600/MyGdxGame.svH;

        }

        // Picks up an item only if none is held yet; the matching item turns semi-transparent and
        // the buttons leave the multiplexer, so a drop over a button doesn't press it.
        if (_finger_touch && !_finger_touches_the_ars_obj) {

            for (int i = 0; i < Ars_obj_List.size(); i++) {
                if (Ars_obj_List.get(i).contains(x_finger, y_finger)) {
                    _finger_touches_the_ars_obj = true;
                    ars_obj= Ars_obj_List.get(i);
                    ars_obj.drawAlpha = true;

                    deactivateButtons();
                }
            }
        }

        // The item follows the finger and its check sets the highlight shown under it this frame.
        if (_finger_touches_the_ars_obj){
            ars_obj.setPosition(x_finger, y_finger);
            Check_the_position_of_the_ars_obj(ars_obj);
        }
    }

    /**
     * Draws back to front: paper and desk, background and grid labels, buttons, ships, shop items,
     * counters and prices, drag highlights, bought lines and mines, score, faded sold-out items,
     * and the dim layer with the popup on top.
     */
    @Override
    public void present(float delta) {

        update(delta);

        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();

        batch.draw(res.tLeaf_paper,  0 + res.tLeaf_paper.offsetX, 0 + res.tLeaf_paper.offsetY);
        batch.draw(res.paperLeft,    0 + res.paperLeft.offsetX  , 0 + res.paperLeft.offsetY);
        batch.draw(res.desk_mask,    0 + res.desk_mask.offsetX  , 0 + res.desk_mask.offsetY);
        // The red line spans the full 1024 width at Data.yRedLine.
        batch.draw(res.red_line,     0 + res.red_line.offsetX   , Data.yRedLine + res.red_line.offsetY, 0-res.red_line.offsetX,0-res.red_line.offsetX,1024,res.red_line.getRegionHeight(),1,1,0);

        batch.draw(tr_BS_FON, 0 + res.textureGameSceneFon.offsetX, 0 + res.textureGameSceneFon.offsetY);
        batch.draw(res.tABCD, 5 + res.tABCD.offsetX, 27 + res.tABCD.offsetY);

        //************************************************************************************************************
        //draw button
        for (int i=0;i<arrButtons.size();i++){
            arrButtons.get(i).present(batch, delta);
        }

        for (int i=0;i<arrButtonsText.size();i++){
            arrButtonsText.get(i).present(batch, delta, mg.getCamera());
        }

        // Each ship's shape is taken from its rectangle's aspect ratio: a 129 by 43 rectangle
        // gives 129/43 = 3 and is drawn as the horizontal three-deck texture, while a 43 by 172
        // one takes the vertical branch with 172/43 = 4.
        for (int i=0; i<mData_bluetooth.shipListPlayer1.size();i++){
            Rectangle rect = mData_bluetooth.shipListPlayer1.get(i);
            // A square one-deck ship has width equal to height, so only this branch draws it.
            if(mData_bluetooth.shipListPlayer1.get(i).getWidth() >= mData_bluetooth.shipListPlayer1.get(i).getHeight()){
                switch ((int)(rect.getWidth()/rect.getHeight())){
                    case 1: //одно палубник
                        batch.draw(res.texture1palubnii, rect.getX() + res.texture1palubnii.offsetX, rect.getY() + res.texture1palubnii.offsetY);
                        break;
                    case 2: //двух палубник
                        batch.draw(res.texture2gor, rect.getX() + res.texture2gor.offsetX, rect.getY() + res.texture2gor.offsetY);
                        break;
                    case 3: //трех палубник
                        batch.draw(res.texture3gor, rect.getX() + res.texture3gor.offsetX, rect.getY() + res.texture3gor.offsetY);
                        break;
                    case 4: //четырех палубник
                        batch.draw(res.texture4gor, rect.getX() + res.texture4gor.offsetX, rect.getY() + res.texture4gor.offsetY);
                        break;
                }
            }
            if(mData_bluetooth.shipListPlayer1.get(i).getWidth() < mData_bluetooth.shipListPlayer1.get(i).getHeight()){
                switch ((int)(rect.getHeight()/rect.getWidth())){
                    //одно палубник уже нарисован
                    case 2: //двух палубник
                        batch.draw(res.texture2ver, rect.getX() + res.texture2ver.offsetX, rect.getY() + res.texture2ver.offsetY);
                        break;
                    case 3: //трех палубник
                        batch.draw(res.texture3ver, rect.getX() + res.texture3ver.offsetX, rect.getY() + res.texture3ver.offsetY);
                        break;
                    case 4: //четырех палубник
                        batch.draw(res.texture4ver, rect.getX() + res.texture4ver.offsetX, rect.getY() + res.texture4ver.offsetY);
                        break;
                }
            }
        }

        for (int i   = 0; i < Ars_obj_List.size();i++){
            Ars_obj_List.get(i).present(batch, delta);
        }

        PlaneNumber.present(batch, delta);
        BomberNumber.present(batch, delta);
        AirDefNumber.present(batch, delta);
        RadarNumber.present(batch, delta);
        A_BombNumber.present(batch, delta);
        MineNumber.present(batch, delta);

        for (int i = 0; i < CostList.size();i++){
            CostList.get(i).present(batch, delta);
        }

        // Highlights come from the flags set in this frame's update; the mine cell is green or
        // red, never both, since the mine check clears green when it sets red.
        if (drawGreen) {
            batch.draw(res.textureGreenBuy, PlayerField.getX()   + res.textureGreenBuy.offsetX, PlayerField.getY()       + res.textureGreenBuy.offsetY);
        }
        if (drawBlueLine) {
            batch.draw(res.textureFlightPath, x_blue_line   + res.textureFlightPath.offsetX, y_blue_line   + res.textureFlightPath.offsetY);
        }
        if (drawAirDefLine) {
            batch.draw(res.textureLineOfDefense, x_air_def_line   + res.textureLineOfDefense.offsetX, y_air_def_line   + res.textureLineOfDefense.offsetY);
        }

        if (drawGreenCell){
            batch.draw(res.textureCell, x_mine   + res.textureCell.offsetX, y_mine   + res.textureCell.offsetY);
        }
        if (drawRedCell){
            batch.draw(res.textureCellfalse, x_mine   + res.textureCellfalse.offsetX, y_mine   + res.textureCellfalse.offsetY);
        }

        // Bought flight paths and defense lines span rows from x 43; mines are drawn at their
        // stored cells.
        for (int i = 0; i < mData_bluetooth.yFlightPathList_P1.size();i++){
            batch.draw(res.textureFlightPath, 43   + res.textureFlightPath.offsetX, mData_bluetooth.yFlightPathList_P1.get(i)   + res.textureFlightPath.offsetY);
        }
        for (int i = 0; i < mData_bluetooth.minesListPlayer1.size();i++){
            batch.draw(res.textureMina, mData_bluetooth.minesListPlayer1.get(i).getX()   + res.textureMina.offsetX, mData_bluetooth.minesListPlayer1.get(i).getY()   + res.textureMina.offsetY);
        }
        for (int i = 0; i < Data_bluetooth.yLineOfDefenseList_P1.size();i++){
            batch.draw(res.textureLineOfDefense, 43   + res.textureLineOfDefense.offsetX, Data_bluetooth.yLineOfDefenseList_P1.get(i)   + res.textureLineOfDefense.offsetY);
        }

        mNumber.present(batch, delta);
        batch.draw(res.textureBaks, 965 + res.textureBaks.offsetX, 510 + res.textureBaks.offsetY);

        // sold-out items are drawn semi-transparent
        color = batch.getColor();
        color.a = alpha;
        batch.setColor(color);
        // These thresholds match the counts at which touchUp removes an item from Ars_obj_List, so
        // the faded image stands where the draggable item was.
        if(mData_bluetooth.numberBomber_1 == 2){
            batch.draw(res.textureBomberBuy, 480 + res.textureBomberBuy.offsetX, 350 + res.textureBomberBuy.offsetY);
        }
        if(mData_bluetooth.numberPlane_1 == 2){
            batch.draw(res.texturePlaneBuy, 790 + res.texturePlaneBuy.offsetX, 375 + res.texturePlaneBuy.offsetY);
        }
        if(mData_bluetooth.numberRadar_1 == 1){
            batch.draw(res.textureRadar, 570 + res.textureRadar.offsetX, 210  + res.textureRadar.offsetY);
        }
        if(mData_bluetooth.numberAirDef_1 == 3){
            batch.draw(res.textureAirDefense, 810 + res.textureAirDefense.offsetX, 185 + res.textureAirDefense.offsetY);
        }
        if(mData_bluetooth.numberMine_1 == 5){
            batch.draw(res.textureMineBuy, 845 + res.textureMineBuy.offsetX, 100 + res.textureMineBuy.offsetY);
        }
        if(mData_bluetooth.numberA_Bomb_1 == 1){
            batch.draw(res.textureA_bomb, 570 + res.textureA_bomb.offsetX, 100 + res.textureA_bomb.offsetY);
        }

        color.a = 1f;
        batch.setColor(color);

        // The dim layer is scaled to cover the whole 1024 by 600 viewport.
        if (isPopup || isPopup_A_Bomb) {
            batch.draw(res.tBlack_back, 0+res.tBlack_back.offsetX, 0+res.tBlack_back.offsetY, res.tBlack_back.getRegionWidth() / 2,res.tBlack_back.getRegionHeight() / 2,1024, 600, 1, 1,0);
        }

        mPopup.present(batch,delta);

        batch.end();
    }


    /**
     * Stores the pointer in virtual coordinates and marks the finger down; the first tap after a
     * failed purchase only closes the popup, and returning false passes the tap on to the buttons.
     */
    @Override
    public boolean touchDown(int i, int i1, int i2, int i3) {

        x_finger = (Gdx.input.getX() - MyGdxGame.svX)*1024/MyGdxGame.svW;
        y_finger = 600-(Gdx.input.getY() - MyGdxGame.svY)*600/MyGdxGame.svH;

        _finger_touch = true;

        if (isPopup){
            mPopup.closePopup();
            isPopup = false;
        }

        return false;
    }

    /**
     * Ends a drag and settles the purchase: the item's check runs again at the drop point, and if
     * it qualifies and score_p1 covers the price, the score drops, the count rises and the
     * placement is saved. With too little score the popup opens. In every case the item goes back
     * to its shop slot, loses its transparency and ars_obj is cleared.
     */
    @Override
    public boolean touchUp(int i, int i1, int i2, int i3) {

        _finger_touch = false;

        // Returns true after a drag so the drop is not passed on to the buttons, which are
        // registered again only now.
        if (_finger_touches_the_ars_obj){
            _finger_touches_the_ars_obj = false;

            switch (ars_obj.getID()){
                case 0: // bomber
                    Check_the_position_of_the_bomber(ars_obj);
                    if (drawGreen){
                        // A purchase fails when the price would make the score negative: with
                        // score 9 a bomber at 10 gives 9 - 10 = -1 and opens the popup, while
                        // score 10 leaves 0 and succeeds.
                        if (mData_bluetooth.score_p1 - 10 < 0){
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                        } else {
                            if (Data._sound == 1) res.sBonusBuy.play();
                            mData_bluetooth.score_p1 = mData_bluetooth.score_p1 - 10;
                            mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);
                            mData_bluetooth.numberBomber_1++;
                            ars_obj.setStartPosition();
                            // The second bomber takes the item off sale; from then on present
                            // draws its faded image instead.
                            if (mData_bluetooth.numberBomber_1 == 2) Ars_obj_List.remove(ars_obj);
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                        }
                    } else {
                        ars_obj.setStartPosition();
                        ars_obj.drawAlpha = false;
                        ars_obj = null;
                    }

                    break;
                case 1: // plane
                    Check_the_position_of_the_plane(ars_obj);
                    // A plane needs a row whose flight path is not already bought; a drop on a row
                    // already in yFlightPathList_P1 is sent back without charge.
                    if (drawBlueLine){
                        boolean _draw_Blue_Line = true;
                        for (int k = 0; k < mData_bluetooth.yFlightPathList_P1.size(); k++) {
                            if (y_blue_line == mData_bluetooth.yFlightPathList_P1.get(k)) {
                                _draw_Blue_Line = false;
                            }
                        }
                        if (_draw_Blue_Line) {
                            if (mData_bluetooth.score_p1 - 10 < 0){
                                mPopup.openPopup();
                                isPopup = true;
                                ars_obj.setStartPosition();
                                ars_obj.drawAlpha = false;
                                ars_obj = null;
                            } else {
                                if (Data._sound == 1) res.sBonusBuy.play();
                                mData_bluetooth.score_p1 = mData_bluetooth.score_p1 - 10;
                                mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);
                                // Saves the row as an int; cell rows are whole numbers (29 + 43k),
                                // so the cast loses nothing.
                                mData_bluetooth.yFlightPathList_P1.add((int) y_blue_line);
                                mData_bluetooth.numberPlane_1++;
                                ars_obj.setStartPosition();
                                if (mData_bluetooth.numberPlane_1 == 2) Ars_obj_List.remove(ars_obj);
                                ars_obj.drawAlpha = false;
                                ars_obj = null;
                            }
                        } else  {
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                        }
                    } else {
                        ars_obj.setStartPosition();
                        ars_obj.drawAlpha = false;
                        ars_obj = null;
                    }
                    break;
                case 2: // radar
                    Check_the_position_of_the_radar(ars_obj);
                    // The radar only needs to land inside PlayerField; its position is not saved,
                    // only the count.
                    if (drawGreen){
                        if (mData_bluetooth.score_p1 - 15 < 0){
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                        } else {
                            if (Data._sound == 1) res.sBonusBuy.play();
                            mData_bluetooth.score_p1 = mData_bluetooth.score_p1 - 15;
                            mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);
                            mData_bluetooth.numberRadar_1++;
                            ars_obj.setStartPosition();
                            if (mData_bluetooth.numberRadar_1 == 1) Ars_obj_List.remove(ars_obj);
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                        }
                    } else {
                        ars_obj.setStartPosition();
                        ars_obj.drawAlpha = false;
                        ars_obj = null;
                    }
                    break;
                case 3: // air defense
                    Check_the_position_of_the_air_def(ars_obj);
                    // The row is checked against list_of_entrenched_positions, not only the stored
                    // lines, so rows next to a bought line are refused too.
                    if (drawAirDefLine){
                        boolean Draw_Air_Def_Line = true;
                        for (int k = 0; k < list_of_entrenched_positions.size(); k++) {
                            if (y_air_def_line == list_of_entrenched_positions.get(k)) {
                                Draw_Air_Def_Line = false;
                            }
                        }
                        if (Draw_Air_Def_Line) {
                            if (mData_bluetooth.score_p1 - 8 < 0){
                                mPopup.openPopup();
                                isPopup = true;
                                ars_obj.setStartPosition();
                                ars_obj.drawAlpha = false;
                                ars_obj = null;
                            } else {
                                if (Data._sound == 1) res.sBonusBuy.play();
                                mData_bluetooth.score_p1 = mData_bluetooth.score_p1 - 8;
                                mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);
                                mData_bluetooth.numberAirDef_1++;
                                ars_obj.setStartPosition();
                                // A line at row 201 blocks rows 158, 201 and 244 for later lines.
                                Data_bluetooth.yLineOfDefenseList_P1.add((int) y_air_def_line);
                                list_of_entrenched_positions.add(y_air_def_line);
                                list_of_entrenched_positions.add(y_air_def_line + 43);
                                list_of_entrenched_positions.add(y_air_def_line - 43);
                                // Three lines are the limit for air defense.
                                if (mData_bluetooth.numberAirDef_1 == 3) Ars_obj_List.remove(ars_obj);
                                ars_obj.drawAlpha = false;
                                ars_obj = null;
                            }
                        } else {
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                        }
                    } else {
                        ars_obj.setStartPosition();
                        ars_obj.drawAlpha = false;
                        ars_obj = null;
                    }
                    break;
                case 4: // mine
                    Check_the_position_of_the_mine(ars_obj);
                    // Only a green cell can be bought; drawRedCell over a ship or an existing mine
                    // leaves drawGreenCell false, so the item just returns.
                    if (drawGreenCell){
                        if (mData_bluetooth.score_p1 - 2 < 0){
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                        } else {
                            if (Data._sound == 1) res.sBonusBuy.play();
                            mData_bluetooth.score_p1 = mData_bluetooth.score_p1 - 2;
                            mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);
                            mData_bluetooth.numberMine_1++;
                            // The mine takes exactly the 43 by 43 cell under the drop point, which
                            // also makes it block later mines in Check_the_position_of_the_mine.
                            Rectangle rectangle = new Rectangle(x_mine, y_mine, 43, 43);
                            mData_bluetooth.minesListPlayer1.add(rectangle);
                            ars_obj.setStartPosition();
                            if (mData_bluetooth.numberMine_1 == 5) Ars_obj_List.remove(ars_obj);
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                        }
                    } else {
                        ars_obj.setStartPosition();
                        ars_obj.drawAlpha = false;
                        ars_obj = null;
                    }

                    break;
                // The atomic bomb is priced at 110 and allowed once; like the radar, only its
                // count is stored.
                case 5: // atomic bomb
                    Check_the_position_of_the_radar(ars_obj);
                    if (drawGreen){
                        if (mData_bluetooth.score_p1 - 110 < 0){
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                        } else {
                            if (Data._sound == 1) res.sBonusBuy.play();
                            mData_bluetooth.score_p1 = mData_bluetooth.score_p1 - 110;
                            mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);
                            mData_bluetooth.numberA_Bomb_1++;
                            ars_obj.setStartPosition();
                            if (mData_bluetooth.numberA_Bomb_1 == 1) Ars_obj_List.remove(ars_obj);
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                        }
                    } else {
                        ars_obj.setStartPosition();
                        ars_obj.drawAlpha = false;
                        ars_obj = null;
                    }
                    break;
            }

            // Every path through the switch has ended the drag, so the buttons return to the
            // multiplexer, the image buttons ahead of the text buttons.
            activateButtons();

            return true;
        }

        return false;
    }

    @Override
    public boolean touchDragged(int i, int i1, int i2) {
        return false;
    }

    @Override
    public boolean mouseMoved(int i, int i1) {
        return false;
    }

    @Override
    public boolean scrolled(float v, float v1) {
        return false;
    }

    /**
     * Android back closes the popup if open; otherwise it leaves the same way as the back button,
     * undoing purchases and returning to the arrangement scene.
     */
    @Override
    public boolean keyDown(int k) {
        if(k==Input.Keys.BACK){
            if (isPopup) {
                mPopup.closePopup();
                isPopup = false;
            }else {
                mData.back_after_buyScene = true;
                mData_bluetooth.ResetBuy_1();
                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
            }
        }

        return false;
    }

    @Override
    public boolean keyUp(int i) {
        return false;
    }

    @Override
    public boolean keyTyped(char c) {
        return false;
    }

    /**
     * Sends the held item to the check for its id, 0 to 5 as set in CreateArsObj; any other id
     * sets no highlight.
     */
    private void Check_the_position_of_the_ars_obj(ArsenalObjects obj){
        switch (obj.getID()){
            case 0:
                Check_the_position_of_the_bomber(obj);
                break;
            case 1:
                Check_the_position_of_the_plane(obj);
                break;
            case 2:
                Check_the_position_of_the_radar(obj);
                break;
            case 5:
                Check_the_position_of_the_a_bomb(obj);
                break;
            case 3:
                Check_the_position_of_the_air_def(obj);
                break;
            case 4:
                Check_the_position_of_the_mine(obj);
                break;
        }
    }

    /**
     * The bomber is tested 86 units to the right of its left edge at half its height, so its body,
     * not its left edge, must be over the field.
     */
    private void Check_the_position_of_the_bomber(ArsenalObjects obj) {
        if (PlayerField.contains(obj.getX() + 86 , obj.getY() + obj.getHeight()/2)){
            drawGreen = true;
        }
    }

    /**
     * Snaps the probe point (left edge, mid height) to a grid cell and keeps only its row, since a
     * flight path spans the whole row.
     */
    private void Check_the_position_of_the_plane(ArsenalObjects obj) {
        for (Rectangle rect : cellsPlayer){
            if (rect.contains(obj.getX() , obj.getY() + obj.getHeight()/2)){
                y_blue_line = rect.getY();
                drawBlueLine = true;
            }
        }
    }


    /**
     * Tests the item's left edge at mid height against PlayerField, which covers rows from y 29 to
     * 416 and so leaves out the top grid row at 416.
     */
    private void Check_the_position_of_the_radar(ArsenalObjects obj){
        if (PlayerField.contains(obj.getX() , obj.getY() + obj.getHeight()/2)){
            drawGreen = true;
        }
    }

    private void Check_the_position_of_the_a_bomb(ArsenalObjects obj) {
        if (PlayerField.contains(obj.getX() , obj.getY() + obj.getHeight()/2)){
            drawGreen = true;
        }
    }

    /**
     * Snaps the probe point to a cell row for the line. The top row at 416 is moved to 373, so a
     * drop there gives the same line as the row below it.
     */
    private void Check_the_position_of_the_air_def(ArsenalObjects obj){
        for (Rectangle rect : cellsPlayer){
            if (rect.contains(obj.getX() , obj.getY() + obj.getHeight()/2)){
                y_air_def_line = rect.getY();
                // the top row is moved one cell down so the line fits on the field
                if (y_air_def_line == 373 + 43) y_air_def_line = 373;
                drawAirDefLine = true;
            }
        }
    }

    /**
     * The later loops override the first: a free cell turns green, but if the probe point is on a
     * ship or a bought mine the cell turns red, and touchUp refuses the drop.
     */
    private void Check_the_position_of_the_mine(ArsenalObjects obj){
        for (Rectangle rect : cellsPlayer){
            if (rect.contains(obj.getX() , obj.getY() + obj.getHeight()/2)){
                x_mine = rect.getX();
                y_mine = rect.getY();
                drawGreenCell = true;
            }
        }
        for (Rectangle rect : mData_bluetooth.shipListPlayer1){
            if (rect.contains(obj.getX() , obj.getY() + obj.getHeight()/2)){
                drawGreenCell = false;
                drawRedCell = true;
            }
        }
        for (Rectangle rect: mData_bluetooth.minesListPlayer1){
            if (rect.contains(obj.getX() , obj.getY() + obj.getHeight()/2)){
                drawGreenCell = false;
                drawRedCell = true;
            }
        }
    }

    /**
     * Builds 100 cells of 43 by 43, column by column: y1 is raised before each cell, so each
     * column's rows run from 29 to 416, and columns start at x 43, 86 and so on up to 430.
     * Rebuilding replaces the list, so calling it again does not duplicate cells.
     */
    public void Creation_of_playing_field(){
        cellsPlayer = new ArrayList<Rectangle>();

        PlayerField = new Rectangle(43, 29, 430, 387);

        float x1 = 43;
        float y1 = -14;

        for (int i = 0; i < 10; i++){
            for (int k = 0; k < 10; k++){
                y1+= 43;
                Rectangle rectangle = new Rectangle(x1, y1, 43, 43);
                cellsPlayer.add(rectangle);
            }
            x1+=43;
            y1=-14;
        }
    }

    /**
     * Clearing the blocked rows here keeps them in step with the purchases that ResetBuy_1 undoes
     * on reset; each item is created at its shop slot with its id.
     */
    private void CreateArsObj(){
        list_of_entrenched_positions.clear();
        Ars_obj_List.clear();
        ArsenalObjects bomber = new ArsenalObjects(mg, 480, 600-250, 0);
        Ars_obj_List.add(bomber);
        ArsenalObjects plane = new ArsenalObjects(mg, 790, 600-225, 1);
        Ars_obj_List.add(plane);
        ArsenalObjects radar = new ArsenalObjects(mg, 570, 600-390, 2);
        Ars_obj_List.add(radar);
        ArsenalObjects airDef = new ArsenalObjects(mg, 810, 600-415, 3);
        Ars_obj_List.add(airDef);
        ArsenalObjects mine = new ArsenalObjects(mg, 845, 600-500, 4);
        Ars_obj_List.add(mine);
        ArsenalObjects aBomb = new ArsenalObjects(mg, 570, 600-500, 5);
        Ars_obj_List.add(aBomb);
    }

    /**
     * Builds space-separated strings from this scene's purchases, each led by a fixed number: two
     * flight paths at rows 72 and 201 give "3000 72 201", one defense line at 373 gives "5000
     * 373", and one mine at (86, 115) gives "6000 86 115" as x y pairs. A list size outside the
     * cases leaves the earlier string as it was.
     */
    private void add_Strings(){
        switch (mData_bluetooth.yFlightPathList_P1.size()){
            case 0: mData_bluetooth.yPlaneStrList = "3000";
                break;
            case 1: mData_bluetooth.yPlaneStrList = "3000 " + mData_bluetooth.yFlightPathList_P1.get(0).toString();
                break;
            case 2: mData_bluetooth.yPlaneStrList = "3000 " + mData_bluetooth.yFlightPathList_P1.get(0).toString() + " " + mData_bluetooth.yFlightPathList_P1.get(1).toString();
                break;
        }

        switch (Data_bluetooth.yLineOfDefenseList_P1.size()){
            case 0: mData_bluetooth.yAirDefStrList = "5000";
                break;
            case 1: mData_bluetooth.yAirDefStrList = "5000 " + Data_bluetooth.yLineOfDefenseList_P1.get(0).toString();
                break;
            case 2: mData_bluetooth.yAirDefStrList = "5000 " + Data_bluetooth.yLineOfDefenseList_P1.get(0).toString() + " " + Data_bluetooth.yLineOfDefenseList_P1.get(1).toString();
                break;
            case 3: mData_bluetooth.yAirDefStrList = "5000 " + Data_bluetooth.yLineOfDefenseList_P1.get(0).toString() + " " + Data_bluetooth.yLineOfDefenseList_P1.get(1).toString() + " " + Data_bluetooth.yLineOfDefenseList_P1.get(2).toString();
                break;
        }

        switch ( mData_bluetooth.minesListPlayer1.size()){
            case 0: mData_bluetooth.xyMines = "6000";
                break;
            case 1: mData_bluetooth.xyMines = "6000 " + (int)mData_bluetooth.minesListPlayer1.get(0).getX() + " " + (int)mData_bluetooth.minesListPlayer1.get(0).getY();
                break;
            case 2: mData_bluetooth.xyMines = "6000 " + (int)mData_bluetooth.minesListPlayer1.get(0).getX() + " " + (int)mData_bluetooth.minesListPlayer1.get(0).getY() + " " + (int)mData_bluetooth.minesListPlayer1.get(1).getX() + " " + (int)mData_bluetooth.minesListPlayer1.get(1).getY();
                break;
            case 3: mData_bluetooth.xyMines = "6000 " + (int)mData_bluetooth.minesListPlayer1.get(0).getX() + " " + (int)mData_bluetooth.minesListPlayer1.get(0).getY() + " " + (int)mData_bluetooth.minesListPlayer1.get(1).getX() + " " + (int)mData_bluetooth.minesListPlayer1.get(1).getY() + " " + (int)mData_bluetooth.minesListPlayer1.get(2).getX() + " " + (int)mData_bluetooth.minesListPlayer1.get(2).getY();
                break;
            case 4: mData_bluetooth.xyMines = "6000 " + (int)mData_bluetooth.minesListPlayer1.get(0).getX() + " " + (int)mData_bluetooth.minesListPlayer1.get(0).getY() + " " + (int)mData_bluetooth.minesListPlayer1.get(1).getX() + " " + (int)mData_bluetooth.minesListPlayer1.get(1).getY() + " " + (int)mData_bluetooth.minesListPlayer1.get(2).getX() + " " + (int)mData_bluetooth.minesListPlayer1.get(2).getY() + " " + (int)mData_bluetooth.minesListPlayer1.get(3).getX() + " " + (int)mData_bluetooth.minesListPlayer1.get(3).getY();
                break;
            case 5: mData_bluetooth.xyMines = "6000 " + (int)mData_bluetooth.minesListPlayer1.get(0).getX() + " " + (int)mData_bluetooth.minesListPlayer1.get(0).getY() + " " + (int)mData_bluetooth.minesListPlayer1.get(1).getX() + " " + (int)mData_bluetooth.minesListPlayer1.get(1).getY() + " " + (int)mData_bluetooth.minesListPlayer1.get(2).getX() + " " + (int)mData_bluetooth.minesListPlayer1.get(2).getY() + " " + (int)mData_bluetooth.minesListPlayer1.get(3).getX() + " " + (int)mData_bluetooth.minesListPlayer1.get(3).getY() + " " + (int)mData_bluetooth.minesListPlayer1.get(4).getX() + " " + (int)mData_bluetooth.minesListPlayer1.get(4).getY();
                break;
        }
    }


    /**
     * Puts the buttons back into the multiplexer after a drag, behind this scene;
     * deactivateButtons takes the same processors out while an item is held.
     */
    public void activateButtons() {
        for (int i = 0; i < arrButtons.size(); i++){
            inputMultiplexer.addProcessor(arrButtons.get(i));
        }
        for (int i = 0; i < arrButtonsText.size(); i++){
            inputMultiplexer.addProcessor(arrButtonsText.get(i).getInputAdapter());
        }
    }

    public void deactivateButtons() {
        for (int i = 0; i < arrButtons.size(); i++){
            inputMultiplexer.removeProcessor(arrButtons.get(i));
        }
        for (int i = 0; i < arrButtonsText.size(); i++){
            inputMultiplexer.removeProcessor(arrButtonsText.get(i).getInputAdapter());
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void restoreCompleted() {

    }

    @Override
    public void dispose() {
        batch.dispose();
    }
    /**
     * Sends the text with a leading "G" over Bluetooth, and only during a Bluetooth battle;
     * getBytes uses the platform default charset.
     */
    public void sendBluetooth(String s){
        if (!mData._bluetoothBattle) return;
        mg.mBluetoothManager.sendMessage(("G" + s).getBytes());
    }

    /**
     * Same framing as sendBluetooth, sent as a reliable message and only during an online battle.
     */
    public void sendGoogle(String s){
        if (!mData._onlineBattle) return;
        mg.onlineMultiplayerResolver.sendReliableMessage(("G" + s).getBytes());
    }

    /**
     * Registers what happens when the scene transition animation ends: if backInMenu has been set,
     * it picks the same next scene as the opponent-left handlers.
     */
    @Override
    public void create() {
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                if(mData.backInMenu){

                    if (mData._onlineBattle){
                        if(mData_bluetooth.quick_game){
                            mData_bluetooth.setWinQuickGame(1);
                            mData_bluetooth.setWinQuickGame(1);
                            mData_bluetooth._winP1=false;
                            mData_bluetooth._winP2=false;
                            mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
                        } else {
                            mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                        }
                    }else {
                        mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
                    }
                }
            }
        });
    }

    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    /**
     * Called from the constructor before the text buttons are built, since they read these values.
     * A language without a case leaves the scales at 0 and the offsets at 0.
     */
    private void setParamForTextButtons(){
        switch (scene.getLanguage().language){
            // English uses scale 1 with a 6 unit offset; the other languages size each label on
            // its own, and the last four use a 5 unit offset.
            case EN:
                scaleResetLabel = 1.f;
                deltaYResetLabel = 6;
                scaleInBattleLabel = 1.f;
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
        }
    }
}
