/*
 * Runs player two's arsenal-purchase screen for a two-player Bluetooth or online match: items are
 * dragged from a shop panel onto the player's 10-by-10 grid, and a valid drop deducts the item's
 * price from score_p2 and records the placement in the shared Data_bluetooth object. Each frame,
 * present calls update, which maps the current touch into the 1024x600 virtual space, picks up the
 * shop item under the finger, moves it and runs the matching Check_the_position_* method. That
 * method sets the highlight flags that present draws and that touchUp reads to decide whether to
 * buy. The reset, in-battle and back buttons share one InputMultiplexer with the scene and are
 * detached while an item is being dragged. Google and Bluetooth listeners and the end-of-animation
 * listener move to other scenes when the peer leaves or sends certain codes, and add_Strings packs
 * the purchases into space-separated strings before the wait scene starts.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.interfaces.IBluetoothEvent;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.interfaces.IMultiplayerEvent;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

/**
 * Serves both as the scene and as the first InputProcessor in its own multiplexer, so it sees
 * every key and touch before the buttons do; touchDown returns false so the buttons still receive
 * the same event.
 */
public class Buy_P2_bluetooth_Scene extends Scene implements InputProcessor {
    private MyGdxGame mg;
    private Data mData;
    private Data_bluetooth mData_bluetooth;
    private Resources res;
    SpriteBatch batch;
    TextureRegion tr_BS_FON;
    InputMultiplexer inputMultiplexer;

    private Popup mPopup;
    private IButton button;
    private ArrayList<IButton> arrButtonsText = new ArrayList<IButton>();
    private ArrayList<Button> arrButtons;
    private Button buttonBack;
    private Number mNumber;
    /**
     * Set when a purchase fails for lack of score; while it is true, the next touch or the back
     * key only closes the popup.
     */
    private boolean isPopup = false;
    private boolean isPopup_A_Bomb = false;

    /**
     * Counters drawn beside each shop item; update refreshes them every frame from the matching
     * number*_2 fields of Data_bluetooth, so they always show the current purchase counts.
     */
    private NumberObjects PlaneNumber, BomberNumber, AirDefNumber, RadarNumber, MineNumber, A_BombNumber;

    boolean _back = false;
    boolean _play = false;
    /**
     * Shop items that can still be dragged; an item is removed once its purchase count reaches its
     * cap, and CreateArsObj clears the list and rebuilds all six.
     */
    private ArrayList<ArsenalObjects> Ars_obj_List = new ArrayList<ArsenalObjects>();
    /**
     * True from touchDown until touchUp; while it is true, update re-reads the finger position
     * every frame.
     */
    private boolean _finger_touch = false;
    /**
     * Becomes true once the finger lands on a shop item; ars_obj then holds that item until
     * touchUp returns it to its start and sets ars_obj back to null.
     */
    private boolean _finger_touches_the_ars_obj = false;
    private ArsenalObjects ars_obj = null;
    private ArrayList<Cost> CostList = new ArrayList<Cost>();
    /**
     * Finger position in the 1024x600 virtual space with the origin at the bottom left, computed
     * in touchDown and again in update.
     */
    private float x_finger, y_finger;

    /**
     * Highlight flags cleared at the start of every update and set again by the
     * Check_the_position_* methods, so they describe only the current frame; touchUp reuses their
     * last values to accept or reject a drop.
     */
    private boolean drawGreen = false;
    private boolean drawAirDefLine = false;
    private boolean drawBlueLine = false;
    private boolean drawGreenCell = false;
    private boolean drawRedCell = false;

    /**
     * PlayerField is the drop area for the bomber, radar and A-bomb; cellsPlayer holds the 100
     * grid cells of 43 pixels used to snap the plane, air defense and mines.
     */
    private Rectangle PlayerField;
    private ArrayList<Rectangle> cellsPlayer = new ArrayList<Rectangle>();

    /**
     * Bottom-left corner of the cell under a dragged mine, reused by touchUp as the stored mine
     * position.
     */
    private float x_mine, y_mine;
    /**
     * Plane and air-defense lines always start at x 43, the left edge of the grid, so only their y
     * values change.
     */
    private float x_blue_line = 43, y_blue_line, x_air_def_line = 43, y_air_def_line;
    private int deltaYInBattleLabel, deltaYResetLabel;
    private float scaleInBattleLabel, scaleResetLabel;
    private Color color;
    /**
     * Opacity used when drawing a faded copy of an item whose purchase cap is reached.
     */
    private float alpha = 0.35f;
    /**
     * Row y values covered by placed air-defense lines, each with the row above and the row below;
     * touchUp checks them by exact equality, so a new line cannot go on or next to an existing
     * one.
     */
    private ArrayList<Float> list_of_entrenched_positions = new ArrayList<Float>();


    /**
     * Builds the buttons, price labels, counters and grid, then registers the network listeners;
     * setParamForTextButtons has to run before the two TextButtons are created because they read
     * the scale and offset fields it sets.
     */
    public Buy_P2_bluetooth_Scene(final MyGdxGame scene) {
        super(scene);

        mg = scene;
        mData = mg.getData();
        mData_bluetooth = mg.getData_bluetooth();
        res = mg.getResources();

        // Keeps the score at entry in score_temp and stores the same value through
        // setScoreCheetP2, so the comparison at the top of update starts out equal.
        mData_bluetooth.score_temp = mData_bluetooth.score_p2;
        mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);

        batch = new SpriteBatch();

        // Uses only the left half of the background region, at full height.
        tr_BS_FON = new TextureRegion(res.textureGameSceneFon, 0, 0, res.textureGameSceneFon.getRegionWidth() / 2, res.textureGameSceneFon.getRegionHeight());

        // Installs only this scene for now; it is replaced by the full multiplexer once all
        // buttons have been added.
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);

        mPopup = new Popup(scene, res.texturePopupFon, Language.BUY_POPUP);
        // setting for the text on the buttons (reset, in battle)
        setParamForTextButtons();

        {
            button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.RESET, mg.getFont(1), scaleResetLabel, 0, deltaYResetLabel, false, res.sButton_0, null, 582, 22, -10, 0, 0, 0,
                    new IButtonListener() {
                        @Override
                        public void onTouchUp() {
                            // Calls ResetBuy_2 and then rebuilds every shop item, which also
                            // empties list_of_entrenched_positions so defense lines can again be
                            // placed on any row.
                            mData_bluetooth.ResetBuy_2();
                            CreateArsObj();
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
        }

        {
            button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.IN_BATTLE, mg.getFont(1), scaleInBattleLabel, 0, deltaYInBattleLabel, false, res.sButton_0, null, 804, 22, 0, 0, 0, 0,
                    new IButtonListener() {
                        @Override
                        public void onTouchUp() {
                            // The placement strings are built before switching to WaitScene2, so
                            // they hold every purchase made on this screen.
                            add_Strings();
                            mg.setStartLeaf(MyGdxGame.SceneName.WaitScene2, 0);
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
        }

        arrButtons = new ArrayList<Button>();

        // back
        buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520f, 0, 0, 0, 0, new IButtonOld() {
            @Override
            public void onTouchUp() {
                // Sets back_after_buyScene, clears this screen's purchases and returns to
                // ArrOfSh_P2_Scene; keyDown with BACK takes the same path when no popup is open.
                mData.back_after_buyScene = true;
                mData_bluetooth.ResetBuy_2();
                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene, 0);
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

        // From here on, the multiplexer holds the scene followed by the reset, in-battle and back
        // handlers, in that order.
        Gdx.input.setInputProcessor(inputMultiplexer);


        mNumber = new Number(res.texture_AtlasScore);
        CreateArsObj();

        // The last argument of each Cost equals the price touchUp deducts for that item: bomber
        // and plane 10, air defense 8, radar 15, mine 2, A-bomb 110.
        Cost PlaneCost = new Cost(mg, 940, 375, 10);
        CostList.add(PlaneCost);

        Cost BomberCost = new Cost(mg, 695, 375, 10);
        CostList.add(BomberCost);

        Cost AirDefCost = new Cost(mg, 940, 190, 8);
        CostList.add(AirDefCost);

        Cost RadarCost = new Cost(mg, 665, 190, 15);
        CostList.add(RadarCost);

        Cost MineCost = new Cost(mg, 940, 93, 2);
        CostList.add(MineCost);

        Cost A_BombCost = new Cost(mg, 682, 93, 110);
        CostList.add(A_BombCost);

        PlaneNumber = new NumberObjects(mg, 815, 455, mData_bluetooth.numberPlane_2);
        BomberNumber = new NumberObjects(mg, 520, 455, mData_bluetooth.numberBomber_2);
        AirDefNumber = new NumberObjects(mg, 815, 280, mData_bluetooth.numberAirDef_2);
        RadarNumber = new NumberObjects(mg, 540, 280, mData_bluetooth.numberRadar_2);
        MineNumber = new NumberObjects(mg, 825, 140, mData_bluetooth.numberMine_2);
        A_BombNumber = new NumberObjects(mg, 550, 140, mData_bluetooth.numberA_Bomb_2);

        // The grid is built before ResetBuy_2 runs; the shop items were already created by
        // CreateArsObj above.
        Creation_of_playing_field();
        mData_bluetooth.ResetBuy_2();

        mg.adsResolver.setPositionAd(4);
        mg.adsResolver.setVisibleAd(true);

        mg.getGoogleManager().setMultiplayerListener(new IMultiplayerEvent() {
            @Override
            public void peerLeft(int id) {
                // Peer left: leaves the game and marks the scene as exiting. In an online quick
                // game it calls setWinQuickGame(2), clears both win flags and starts
                // FinalScene_P2; other online games go to Online_Mode_Scene, and any other session
                // goes to the menu.
                mg.googleResolver.leaveGame();
                mData._back_in_menu = true;

                if (mData._onlineBattle) {
                    if (mData_bluetooth.quick_game) {
                        // WIN
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;

                        mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
                    } else {

                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                    }
                } else {

                    mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
                }
            }

            @Override
            public void readMessage(String message) {
                // Integer.parseInt throws NumberFormatException for any message that is not a
                // plain integer. Code 11000 only sets the next flag, code 5 takes the same exit
                // path as peerLeft, and any other code is ignored.
                int code = Integer.parseInt(message);

                switch (code) {
                    case 11000:

                        mData_bluetooth.next = true;

                        break;
                    case 5: {

                        mg.googleResolver.leaveGame();
                        mData._back_in_menu = true;

                        if (mData._onlineBattle) {
                            if (mData_bluetooth.quick_game) {
                                // WIN
                                mData_bluetooth.setWinQuickGame(2);
                                mData_bluetooth.setWinQuickGame(2);
                                mData_bluetooth._winP1 = false;
                                mData_bluetooth._winP2 = false;

                                mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
                            } else {

                                mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                            }
                        } else {

                            mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
                        }

                    }
                    break;
                }

            }

            @Override
            public void leftRoom() {
            }

            @Override
            public void onStop() {
                // Acts only if the scene has not already started leaving, and it changes scene
                // only for online battles.
                if (!mData._back_in_menu) {
                    mData._back_in_menu = true;

                    if (mData._onlineBattle) {
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                    }
                }
            }
        });

        mg.getBluetoothManager().setBluetoothListener(new IBluetoothEvent() {
            @Override
            public void readMessage(String message) {
                // Parses messages the same way as the online listener, but on code 5 this path
                // goes straight to the menu and shows a toast, without any quick-game or online
                // check.
                int code = Integer.parseInt(message);

                switch (code) {
                    case 11000:

                        mData_bluetooth.next = true;

                        break;
                    case 5: {
                        mData._back_in_menu = true;
                        mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
                        mg.platformResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);
                    }
                    break;
                }
            }
        });
    }

    @Override
    public void create() {
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                // Runs when the scene-change animation finishes; if a leave was flagged in the
                // meantime, it repeats the routing used by peerLeft, so the player still ends up
                // in the right scene.
                if (mData._back_in_menu) {
                    if (mData._onlineBattle) {
                        if (mData_bluetooth.quick_game) {
                            // WIN
                            mData_bluetooth.setWinQuickGame(2);
                            mData_bluetooth.setWinQuickGame(2);
                            mData_bluetooth._winP1 = false;
                            mData_bluetooth._winP2 = false;

                            mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
                        } else {

                            mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                        }
                    } else {

                        mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
                    }
                }
            }
        });
    }

    @Override
    public void update(float delta) {
        // If score_p2 no longer matches the value last stored through setScoreCheetP2, the score
        // is set to 0 and that zero is stored as the new reference value.
        if (mData_bluetooth.score_p2 != mData_bluetooth.getScoreCheetP2()) {
            mData_bluetooth.score_p2 = 0;
            mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);
        }

        // Score drawn right-aligned at (900, 500) at 62 percent scale.
        mNumber.setNumber(mData_bluetooth.score_p2, 900, 500, 0.62f, Number.AnchorMode.RIGHT);

        PlaneNumber.setNumber(815, 455, mData_bluetooth.numberPlane_2);
        BomberNumber.setNumber(520, 455, mData_bluetooth.numberBomber_2);
        AirDefNumber.setNumber(815, 280, mData_bluetooth.numberAirDef_2);
        RadarNumber.setNumber(540, 280, mData_bluetooth.numberRadar_2);
        MineNumber.setNumber(825, 140, mData_bluetooth.numberMine_2);
        A_BombNumber = new NumberObjects(mg, 550, 140, mData_bluetooth.numberA_Bomb_2);


        // Flags are cleared first, so a highlight shows only while the held item is over a valid
        // spot in this frame.
        drawGreen = false;
        drawAirDefLine = false;
        drawBlueLine = false;
        drawGreenCell = false;
        drawRedCell = false;

        if (_finger_touch == true) {
            // Maps screen pixels into the 1024x600 virtual space and flips y. For example, with a
            // viewport starting at x 0 and 2048 wide, a touch at pixel 1024 maps to x 512; with a
            // viewport starting at y 0 and 1200 high, pixel y 300 maps to 600 - 150 = 450.
            x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
            y_finger = 600 - ((Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);
        }


        // Picks up an item only when none is held. The loop does not stop at the first hit, so
        // with overlapping items the last one in the list is taken. The button processors are
        // removed so that dragging over a button does not trigger it.
        if (_finger_touch == true && _finger_touches_the_ars_obj == false) {
            for (int i = 0; i < Ars_obj_List.size(); i++) {
                if (Ars_obj_List.get(i).contains(x_finger, y_finger)) {
                    _finger_touches_the_ars_obj = true;
                    ars_obj = Ars_obj_List.get(i);
                    ars_obj.drawAlpha = true;
                    deactivateButtons();
                }
            }
        }

        if (_finger_touches_the_ars_obj == true) {
            // Moves the held item with the finger and recomputes the highlight flags for its new
            // position.
            ars_obj.setPosition(x_finger, y_finger);
            Check_the_position_of_the_ars_obj(ars_obj);
        }
    }

    @Override
    public void present(float delta) {
        // present calls update itself, so state changes and drawing run once each per frame in
        // that order.
        update(delta);
        batch.setProjectionMatrix(mg.getCamera().combined);

        batch.begin();

        // display graphics
        batch.draw(res.textureBumaga, res.textureBumaga.offsetX + 0, res.textureBumaga.offsetY + 0);

        batch.draw(tr_BS_FON, res.textureGameSceneFon.offsetX + 0, res.textureGameSceneFon.offsetY + 0);
        batch.draw(res.tABCD, res.tABCD.offsetX + 5, res.tABCD.offsetY + 27);

        // buttons
        for (int i = 0; i < arrButtons.size(); i++) {
            arrButtons.get(i).present(batch, delta);
        }

        for (int i = 0; i < arrButtonsText.size(); i++) {
            arrButtonsText.get(i).present(batch, delta, mg.getCamera());
        }


        // displays all of our ships on the field
        for (int i = 0; i < mData_bluetooth.shipListPlayer2.size(); i++) {

            // Deck count is the long side divided by the short side; a 172x43 ship gives 4 and
            // draws texture4gor, and a 43x43 ship gives 1.
            Rectangle ship = mData_bluetooth.shipListPlayer2.get(i);

            if (mData_bluetooth.shipListPlayer2.get(i).getWidth() >= mData_bluetooth.shipListPlayer2.get(i).getHeight()) {

                int decks = (int) (ship.getWidth() / ship.getHeight());

                switch (decks) {
                    case 1:
                        // single deck
                        batch.draw(res.texture1palubnii, ship.getX() + res.texture1palubnii.offsetX, ship.getY() + res.texture1palubnii.offsetY);
                        break;

                    case 2:
                        // two decks
                        batch.draw(res.texture2gor, ship.getX() + res.texture2gor.offsetX, ship.getY() + res.texture2gor.offsetY);
                        break;

                    case 3:
                        // three decks
                        batch.draw(res.texture3gor, ship.getX() + res.texture3gor.offsetX, ship.getY() + res.texture3gor.offsetY);
                        break;

                    case 4:
                        // four decks
                        batch.draw(res.texture4gor, ship.getX() + res.texture4gor.offsetX, ship.getY() + res.texture4gor.offsetY);
                        break;
                }
            }

            // Vertical ships have no one-deck case because a square ship already meets the width
            // >= height test above.
            if (mData_bluetooth.shipListPlayer2.get(i).getWidth() < mData_bluetooth.shipListPlayer2.get(i).getHeight()) {

                int decks = (int) (ship.getHeight() / ship.getWidth());

                switch (decks) {
                    case 2:
                        // two decks
                        batch.draw(res.texture2ver, ship.getX() + res.texture2ver.offsetX, ship.getY() + res.texture2ver.offsetY);
                        break;

                    case 3:
                        // three decks
                        batch.draw(res.texture3ver, ship.getX() + res.texture3ver.offsetX, ship.getY() + res.texture3ver.offsetY);
                        break;

                    case 4:
                        // four decks
                        batch.draw(res.texture4ver, ship.getX() + res.texture4ver.offsetX, ship.getY() + res.texture4ver.offsetY);
                        break;
                }
            }
        }

        // Shop items are drawn after the ships, so a dragged item stays visible above the grid.
        for (int i = 0; i < Ars_obj_List.size(); i++) {
            Ars_obj_List.get(i).present(batch, delta);
        }

        PlaneNumber.present(batch, delta);
        BomberNumber.present(batch, delta);
        AirDefNumber.present(batch, delta);
        RadarNumber.present(batch, delta);
        MineNumber.present(batch, delta);
        A_BombNumber.present(batch, delta);


        for (int i = 0; i < CostList.size(); i++) {
            CostList.get(i).present(batch, delta);
        }


        // Highlights come from the flags the current update set and are drawn above the shop but
        // below the already placed paths, mines and lines.
        if (drawGreen == true) {
            batch.draw(res.textureGreenBuy, PlayerField.getX() + res.textureGreenBuy.offsetX, PlayerField.getY() + res.textureGreenBuy.offsetY);
        }

        // fog blue line for the plane
        if (drawBlueLine == true) {
            batch.draw(res.textureFlightPath, x_blue_line + res.textureFlightPath.offsetX, y_blue_line + res.textureFlightPath.offsetY);
        }
        // fog red line to set the air defense system
        if (drawAirDefLine == true) {
            batch.draw(res.textureLineOfDefense, x_air_def_line + res.textureLineOfDefense.offsetX, y_air_def_line + res.textureLineOfDefense.offsetY);
        }
        // fog green cell for installing a mine
        if (drawGreenCell == true) {
            batch.draw(res.textureCell, x_mine + res.textureCell.offsetX, y_mine + res.textureCell.offsetY);
        }
        // fog red cell for installing a mine
        if (drawRedCell == true) {
            batch.draw(res.textureCellfalse, x_mine + res.textureCellfalse.offsetX, y_mine + res.textureCellfalse.offsetY);
        }


        // display our flight paths
        for (int i = 0; i < mData_bluetooth.yFlightPathList_P2.size(); i++) {
            // Each bought flight path is drawn across the grid from x 43 at its stored row y.
            batch.draw(res.textureFlightPath, 43 + res.textureFlightPath.offsetX, mData_bluetooth.yFlightPathList_P2.get(i) + res.textureFlightPath.offsetY);
        }
        // display our mines
        for (int i = 0; i < mData_bluetooth.minesListPlayer2.size(); i++) {
            batch.draw(res.textureMina, mData_bluetooth.minesListPlayer2.get(i).getX() + res.textureMina.offsetX,
                    mData_bluetooth.minesListPlayer2.get(i).getY() + res.textureMina.offsetY);
        }
        // display our lines of defense
        for (int i = 0; i < Data_bluetooth.yLineOfDefenseList_P2.size(); i++) {
            // yLineOfDefenseList_P2 is accessed through the class name, so it is a static list
            // shared by every Data_bluetooth instance.
            batch.draw(res.textureLineOfDefense, 43 + res.textureLineOfDefense.offsetX, Data_bluetooth.yLineOfDefenseList_P2.get(i) + res.textureLineOfDefense.offsetY);
        }

        // score
        mNumber.present(batch, delta);
        batch.draw(res.textureBaks, 965 + res.textureBaks.offsetX, 510 + res.textureBaks.offsetY);

        // draw semi-transparent arsenal objects
        color = batch.getColor();
        color.a = alpha;
        batch.setColor(color);


        // Faded copies of capped items are drawn at the same positions that CreateArsObj gives the
        // shop items, in place of the items removed from Ars_obj_List.
        if (mData_bluetooth.numberBomber_2 == 2) {
            batch.draw(res.textureBomberBuy, 480 + res.textureBomberBuy.offsetX, 350 + res.textureBomberBuy.offsetY);
        }

        if (mData_bluetooth.numberPlane_2 == 2) {
            batch.draw(res.texturePlaneBuy, 790 + res.texturePlaneBuy.offsetX, 375 + res.texturePlaneBuy.offsetY);
        }

        if (mData_bluetooth.numberRadar_2 == 1) {
            batch.draw(res.textureRadar, 570 + res.textureRadar.offsetX, 210 + res.textureRadar.offsetY);
        }

        if (mData_bluetooth.numberAirDef_2 == 3) {
            batch.draw(res.textureAirDefense, 810 + res.textureAirDefense.offsetX, 185 + res.textureAirDefense.offsetY);
        }

        if (mData_bluetooth.numberMine_2 == 5) {
            batch.draw(res.textureMineBuy, 845 + res.textureMineBuy.offsetX, 100 + res.textureMineBuy.offsetY);
        }

        if (mData_bluetooth.numberA_Bomb_2 == 1) {
            batch.draw(res.textureA_bomb, 570 + res.textureA_bomb.offsetX, 100 + res.textureA_bomb.offsetY);
        }

        color.a = 1f;
        batch.setColor(color);

        // A darkening overlay the size of the whole 1024x600 screen is drawn behind the popup
        // while it is open.
        if (isPopup || isPopup_A_Bomb) {
            batch.draw(res.tBlack_back, res.tBlack_back.offsetX + 0, res.tBlack_back.offsetY + 0,
                    res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2, 1024,
                    600, 1, 1, 0f);
        }

        // The popup is drawn last, so it sits above everything else.
        mPopup.present(batch, delta);

        batch.end();
    }


    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        batch.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        // BACK closes an open popup first; otherwise it leaves the screen the same way as the back
        // button. The method returns false, so the key event still reaches the button handlers.
        if (keycode == Input.Keys.BACK) {
            if (isPopup) {
                mPopup.closePopup();
                isPopup = false;
            } else {
                mData.back_after_buyScene = true;
                mData_bluetooth.ResetBuy_2();
                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene, 0);
            }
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

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        // Reads the position from Gdx.input instead of the screenX and screenY arguments, using
        // the same mapping as update.
        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y_finger = 600 - ((Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);
        _finger_touch = true;

        // Any touch closes an open popup, and the same touch can still start a drag in the next
        // update.
        if (isPopup) {
            mPopup.closePopup();
            isPopup = false;
        }

        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Clearing this stops update from tracking the finger and from picking up another item.
        _finger_touch = false;

        // Only the drop of a held item is handled here. The method then returns true, so the
        // multiplexer stops the event and the button handlers re-added by activateButtons do not
        // act on this release.
        if (_finger_touches_the_ars_obj == true) {
            _finger_touches_the_ars_obj = false;
            // Each case runs the position check again at the drop point, then buys only if that
            // check set its flag and score_p2 covers the price; otherwise the item goes back to
            // its start. When the score is too low, the popup opens and break skips the purchase.
            switch (ars_obj.getID()) {
                case 0:

                    Check_the_position_of_the_bomber(ars_obj);

                    // Example: with 25 points a bomber drop on the field leaves 15 and raises
                    // numberBomber_2 from 0 to 1; the second bomber removes the item from the
                    // shop.
                    if (drawGreen == true) {
                        if ((mData_bluetooth.score_p2 - 10) < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                            break;
                        }
                        if (mData._sound == 1) res.sBonusBuy.play();
                        mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - 10;
                        mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);
                        mData_bluetooth.numberBomber_2++;
                        ars_obj.setStartPosition();
                        if (mData_bluetooth.numberBomber_2 == 2) {
                            Ars_obj_List.remove(ars_obj);
                        }
                    } else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;

                    break;

                case 1:
                    Check_the_position_of_the_plane(ars_obj);

                    if (drawBlueLine == true) {
                        // Refuses a second flight path on a row that already has one, matched by
                        // exact y.
                        boolean flg = true;
                        for (int _y : mData_bluetooth.yFlightPathList_P2) {
                            if (y_blue_line == _y) flg = false;
                        }
                        if (flg == true) {
                            if ((mData_bluetooth.score_p2 - 10) < 0) {
                                mPopup.openPopup();
                                isPopup = true;
                                ars_obj.setStartPosition();
                                ars_obj.drawAlpha = false;
                                ars_obj = null;
                                break;
                            }
                            if (mData._sound == 1) res.sBonusBuy.play();
                            mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - 10;
                            mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);
                            // The row y is stored as an int, and add_Strings later sends it.
                            mData_bluetooth.yFlightPathList_P2.add((int) y_blue_line);
                            mData_bluetooth.numberPlane_2++;
                            ars_obj.setStartPosition();
                            if (mData_bluetooth.numberPlane_2 == 2) {
                                Ars_obj_List.remove(ars_obj);
                            }
                        } else {
                            ars_obj.setStartPosition();
                        }
                    } else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;

                    break;

                case 2:
                    Check_the_position_of_the_radar(ars_obj);

                    if (drawGreen == true) {
                        if ((mData_bluetooth.score_p2 - 15) < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                            break;
                        }
                        if (mData._sound == 1) res.sBonusBuy.play();
                        mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - 15;
                        mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);
                        mData_bluetooth.numberRadar_2++;
                        ars_obj.setStartPosition();
                        if (mData_bluetooth.numberRadar_2 == 1) {
                            Ars_obj_List.remove(ars_obj);
                        }
                    } else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;

                    break;

                case 3:
                    Check_the_position_of_the_air_def(ars_obj);

                    if (drawAirDefLine == true) {
                        boolean flg = true;
                        // Example: a line on row y 115 stores 115, 158 and 72, so a later drop on
                        // any of those three rows puts the item back without charging.
                        for (float _y : list_of_entrenched_positions) {
                            if (y_air_def_line == _y) flg = false;
                        }
                        if (flg == true) {
                            if ((mData_bluetooth.score_p2 - 8) < 0) {
                                mPopup.openPopup();
                                isPopup = true;
                                ars_obj.setStartPosition();
                                ars_obj.drawAlpha = false;
                                ars_obj = null;
                                break;
                            }
                            if (mData._sound == 1) res.sBonusBuy.play();
                            mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - 8;
                            mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);
                            mData_bluetooth.numberAirDef_2++;
                            ars_obj.setStartPosition();
                            // Stores the line for drawing and sending, then blocks its own row and
                            // the rows just above and below it.
                            Data_bluetooth.yLineOfDefenseList_P2.add((int) y_air_def_line);
                            list_of_entrenched_positions.add(y_air_def_line);
                            list_of_entrenched_positions.add(y_air_def_line + 43);
                            list_of_entrenched_positions.add(y_air_def_line - 43);
                            if (mData_bluetooth.numberAirDef_2 == 3) {
                                Ars_obj_List.remove(ars_obj);
                            }
                        } else {
                            ars_obj.setStartPosition();
                        }
                    } else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;

                    break;

                case 4:
                    Check_the_position_of_the_mine(ars_obj);

                    // drawGreenCell stays false if the mine is over a ship or another mine,
                    // because Check_the_position_of_the_mine clears it in those cases.
                    if (drawGreenCell == true) {
                        if ((mData_bluetooth.score_p2 - 2) < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                            break;
                        }
                        if (mData._sound == 1) res.sBonusBuy.play();
                        mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - 2;
                        mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);
                        mData_bluetooth.numberMine_2++;
                        // Each mine fills one 43x43 cell at the cell's bottom-left corner;
                        // add_Strings later sends these x and y values.
                        Rectangle mine = new Rectangle(x_mine, y_mine, 43, 43);
                        mData_bluetooth.minesListPlayer2.add(mine);
                        ars_obj.setStartPosition();
                        if (mData_bluetooth.numberMine_2 == 5) {
                            Ars_obj_List.remove(ars_obj);
                        }
                    } else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;

                    break;

                case 5:
                    // The A-bomb drop uses the radar check, which tests the same point against
                    // PlayerField as Check_the_position_of_the_a_bomb.
                    Check_the_position_of_the_radar(ars_obj);

                    if (drawGreen == true) {
                        if ((mData_bluetooth.score_p2 - 110) < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                            break;
                        }
                        if (mData._sound == 1) res.sBonusBuy.play();
                        mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - 110;
                        mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);
                        mData_bluetooth.numberA_Bomb_2++;
                        ars_obj.setStartPosition();
                        if (mData_bluetooth.numberA_Bomb_2 == 1) {
                            Ars_obj_List.remove(ars_obj);
                        }
                    } else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;

                    break;
            }
            // Restores the button processors removed in update when the drag began, adding them
            // back after the scene in the multiplexer.
            activateButtons();
            return true;
        }

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }


    /**
     * Dispatches on the item ID given in CreateArsObj: 0 bomber, 1 plane, 2 radar, 3 air defense,
     * 4 mine, 5 A-bomb; any other ID sets no flag.
     */
    private void Check_the_position_of_the_ars_obj(ArsenalObjects ars_obj) {

        switch (ars_obj.getID()) {
            case 0:
                Check_the_position_of_the_bomber(ars_obj);
                break;
            case 1:
                Check_the_position_of_the_plane(ars_obj);
                break;
            case 2:
                Check_the_position_of_the_radar(ars_obj);
                break;
            case 3:
                Check_the_position_of_the_air_def(ars_obj);
                break;
            case 4:
                Check_the_position_of_the_mine(ars_obj);
                break;
            case 5:
                Check_the_position_of_the_a_bomb(ars_obj);
                break;
            default:
                break;
        }
    }

    private void Check_the_position_of_the_bomber(ArsenalObjects bomber) {
        // Tests a point 86 pixels right of the bomber's left edge, at its vertical middle, against
        // PlayerField, which spans x 43 to 473 and y 29 to 416.
        if (PlayerField.contains(bomber.getX() + 86, bomber.getY() + bomber.getHeight() / 2)) {
            drawGreen = true;
        }
    }

    private void Check_the_position_of_the_plane(ArsenalObjects plane) {
        // Snaps to the row under the plane's left edge at its vertical middle; a point on a shared
        // cell border lies in both cells, and the later cell in the list wins.
        for (Rectangle cell : cellsPlayer) {
            if (cell.contains(plane.getX(), plane.getY() + plane.getHeight() / 2)) {
                y_blue_line = cell.getY();
                drawBlueLine = true;
            }
        }
    }

    private void Check_the_position_of_the_a_bomb(ArsenalObjects a_bomb) {
        // Uses the item's left edge at its vertical middle, like the radar check.
        if (PlayerField.contains(a_bomb.getX(), a_bomb.getY() + a_bomb.getHeight() / 2)) {
            drawGreen = true;
        }
    }

    private void Check_the_position_of_the_radar(ArsenalObjects radar) {
        if (PlayerField.contains(radar.getX(), radar.getY() + radar.getHeight() / 2)) {
            drawGreen = true;
        }
    }

    private void Check_the_position_of_the_air_def(ArsenalObjects air_def) {
        for (Rectangle cell : cellsPlayer) {
            // A drop on the top row at y 416 is moved down to 373, so the line is placed one row
            // lower than the row it was dropped on.
            if (cell.contains(air_def.getX(), air_def.getY() + air_def.getHeight() / 2)) {
                y_air_def_line = cell.getY();
                if(y_air_def_line == 416) y_air_def_line = 373;
                drawAirDefLine = true;
            }
        }
    }

    private void Check_the_position_of_the_mine(ArsenalObjects mine) {
        for (Rectangle cell : cellsPlayer) {
            // First snaps to the cell under the mine, then the two loops below override green with
            // red if that point lies on a player ship or an already placed mine.
            if (cell.contains(mine.getX(), mine.getY() + mine.getHeight() / 2)) {
                x_mine = cell.getX();
                y_mine = cell.getY();
                drawGreenCell = true;
            }
        }

        for (Rectangle ship : mData_bluetooth.shipListPlayer2) {
            if (ship.contains(mine.getX(), mine.getY() + mine.getHeight() / 2)) {
                drawGreenCell = false;
                drawRedCell = true;
            }
        }

        for (Rectangle m : mData_bluetooth.minesListPlayer2) {
            if (m.contains(mine.getX(), mine.getY() + mine.getHeight() / 2)) {
                drawGreenCell = false;
                drawRedCell = true;
            }
        }
    }


    /**
     * Rebuilds the 10x10 grid column by column; cell index i*10+j is column i and row j, counted
     * from the bottom.
     */
    public void Creation_of_playing_field() {
        cellsPlayer = new ArrayList<Rectangle>();

        PlayerField = new Rectangle(43, 29, 430, 387);

        float x_cellPlayer = 43;
        // Starts at -14 because y is increased by 43 before each cell, so each column's first cell
        // is at y 29 and its tenth at 416; columns run from x 43 to 430 in steps of 43.
        float y_cellPlayer = -14;

        for (int i = 0; i < 10; i++) {

            for (int j = 0; j < 10; j++) {
                y_cellPlayer += 43;
                Rectangle cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer, 43, 43);
                cellsPlayer.add(cellPlayer);
            }

            x_cellPlayer += 43;
            y_cellPlayer = -14;
        }
    }

    private void CreateArsObj() {
        // Clears the blocked defense rows together with the items, so a reset leaves no stale rows
        // behind.
        list_of_entrenched_positions.clear();

        Ars_obj_List.clear();

        // Items are created in ID order 0 to 5 at their shop positions; setStartPosition returns a
        // dragged item to these coordinates.
        ArsenalObjects bomber = new ArsenalObjects(mg, 480, 350, 0);
        Ars_obj_List.add(bomber);

        ArsenalObjects plane = new ArsenalObjects(mg, 790, 375, 1);
        Ars_obj_List.add(plane);

        ArsenalObjects radar = new ArsenalObjects(mg, 570, 210, 2);
        Ars_obj_List.add(radar);

        ArsenalObjects air_def = new ArsenalObjects(mg, 810, 185, 3);
        Ars_obj_List.add(air_def);

        ArsenalObjects mine = new ArsenalObjects(mg, 845, 100, 4);
        Ars_obj_List.add(mine);

        ArsenalObjects a_bomb = new ArsenalObjects(mg, 570, 100, 5);
        Ars_obj_List.add(a_bomb);
    }

    /**
     * Builds three space-separated strings, each starting with a fixed leading token; a list size
     * not covered by a case leaves the previous string unchanged. The shop caps keep the sizes
     * within the cases: two paths, three lines, five mines.
     */
    private void add_Strings() {
        // string of the plane's flight paths
        switch (mData_bluetooth.yFlightPathList_P2.size()) {
            case 0:
                mData_bluetooth.yPlaneStrList = "3000";
                break;
            case 1:
                mData_bluetooth.yPlaneStrList = "3000" + " " + mData_bluetooth.yFlightPathList_P2.get(0).toString();
                break;
            case 2:
                mData_bluetooth.yPlaneStrList = "3000" + " " + mData_bluetooth.yFlightPathList_P2.get(0).toString() + " " +
                        mData_bluetooth.yFlightPathList_P2.get(1).toString();
                break;
        }

        // string of the lines of defense
        switch (Data_bluetooth.yLineOfDefenseList_P2.size()) {
            case 0:
                mData_bluetooth.yAirDefStrList = "5000";
                break;
            case 1:
                mData_bluetooth.yAirDefStrList = "5000" + " " + Data_bluetooth.yLineOfDefenseList_P2.get(0).toString();
                break;
            case 2:
                mData_bluetooth.yAirDefStrList = "5000" + " " + Data_bluetooth.yLineOfDefenseList_P2.get(0).toString() + " " +
                        Data_bluetooth.yLineOfDefenseList_P2.get(1).toString();
                break;
            case 3:
                mData_bluetooth.yAirDefStrList = "5000" + " " + Data_bluetooth.yLineOfDefenseList_P2.get(0).toString() + " " +
                        Data_bluetooth.yLineOfDefenseList_P2.get(1).toString() + " " + Data_bluetooth.yLineOfDefenseList_P2.get(2).toString();
                break;
        }
        // Each mine adds its x and y as ints; one mine at (86, 115) gives "6000 86 115".
        switch (mData_bluetooth.minesListPlayer2.size()) {
            case 0:
                mData_bluetooth.xyMines = "6000";
                break;
            case 1:
                mData_bluetooth.xyMines = "6000" + " " + (int) mData_bluetooth.minesListPlayer2.get(0).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(0).getY();
                break;
            case 2:
                mData_bluetooth.xyMines = "6000" + " " + (int) mData_bluetooth.minesListPlayer2.get(0).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(0).getY()
                        + " " + (int) mData_bluetooth.minesListPlayer2.get(1).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(1).getY();
                break;
            case 3:
                mData_bluetooth.xyMines = "6000" + " " + (int) mData_bluetooth.minesListPlayer2.get(0).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(0).getY()
                        + " " + (int) mData_bluetooth.minesListPlayer2.get(1).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(1).getY()
                        + " " + (int) mData_bluetooth.minesListPlayer2.get(2).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(2).getY();
                break;
            case 4:
                mData_bluetooth.xyMines = "6000" + " " + (int) mData_bluetooth.minesListPlayer2.get(0).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(0).getY()
                        + " " + (int) mData_bluetooth.minesListPlayer2.get(1).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(1).getY()
                        + " " + (int) mData_bluetooth.minesListPlayer2.get(2).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(2).getY()
                        + " " + (int) mData_bluetooth.minesListPlayer2.get(3).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(3).getY();
                break;
            case 5:
                mData_bluetooth.xyMines = "6000" + " " + (int) mData_bluetooth.minesListPlayer2.get(0).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(0).getY()
                        + " " + (int) mData_bluetooth.minesListPlayer2.get(1).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(1).getY()
                        + " " + (int) mData_bluetooth.minesListPlayer2.get(2).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(2).getY()
                        + " " + (int) mData_bluetooth.minesListPlayer2.get(3).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(3).getY()
                        + " " + (int) mData_bluetooth.minesListPlayer2.get(4).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(4).getY();
                break;
        }
    }

    /**
     * Adds each button processor at the end of the multiplexer; pairing this with
     * deactivateButtons keeps each processor in the list at most once.
     */
    public void activateButtons() {
        for (int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.addProcessor(arrButtons.get(i));
        }
        for (int i = 0; i < arrButtonsText.size(); i++) {
            inputMultiplexer.addProcessor(arrButtonsText.get(i).getInputAdapter());
        }
    }

    /**
     * Removing handlers that are not in the multiplexer has no effect, so repeated calls during
     * one pickup do not matter.
     */
    public void deactivateButtons() {
        for (int i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.removeProcessor(arrButtons.get(i));
        }
        for (int i = 0; i < arrButtonsText.size(); i++) {
            inputMultiplexer.removeProcessor(arrButtonsText.get(i).getInputAdapter());
        }
    }

    /**
     * Sends the data prefixed with "G", and only while a Bluetooth battle is active.
     */
    public void sendBluetooth(String data) {
        if (mData._bluetoothBattle) {
            mg.bluetoothResolver.sendBluetoothMessage("G" + data);
        }
    }

    /**
     * Sends the data prefixed with "G" as a reliable message, and only while an online battle is
     * active.
     */
    public void sendGoogle(String data) {
        if (mData._onlineBattle) {
            mg.googleResolver.sendReliableMessage("G" + data);
        }
    }


    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void restoreCompleted() {

    }

    /**
     * Chooses the label scale and vertical offset for the reset and in-battle texts by UI
     * language; for any language not listed, the fields keep their default value of 0.
     */
    private void setParamForTextButtons() {
        switch (scene.getLanguage().language) {
            case EN:
                scaleResetLabel = 1f;
                deltaYResetLabel = 6;
                scaleInBattleLabel = 1f;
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
