/*
 * Runs player one's shop screen for a networked match. The player drags six kinds of arsenal items
 * onto a 10x10 grid of 43-unit cells, and each valid drop takes its price from
 * mData_bluetooth.score_p1 and records the purchase in Data_bluetooth lists. Input goes through an
 * InputMultiplexer whose first processor is this scene: touchDown starts a drag, update polls the
 * pointer each frame and runs the item's position check to set preview flags, present draws those
 * previews, and touchUp reads the same flags to decide whether to buy. Listeners registered in the
 * constructor turn Bluetooth and Google multiplayer events into scene changes.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.interfaces.IBluetoothEvent;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.interfaces.IMultiplayerEvent;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

public class Buy_P1_bluetooth_Scene extends Scene implements InputProcessor {

    /**
     * Vertical text offsets for the two text button labels, chosen per language by
     * setParamForTextButtons before the buttons are built.
     */
    private int

            deltaYResetLabel,
            deltaYInBattleLabel;

    /**
     * Finger position in the 1024x600 world, the mine preview cell, the rows of the plane and
     * defense previews, and the per-language label scales.
     */
    private float

            x_finger,
            y_finger,

    //draw
            x_mine,
            y_mine,
            y_blue_line,
            y_air_def_line,

            scaleResetLabel,
            scaleInBattleLabel;


    /**
     * Batch color reused in present to fade sold-out items and then restore full opacity.
     */
    private Color color;
    /**
     * Area that the bomber, radar and atomic bomb drops are tested against; built in
     * Creation_of_playing_field.
     */
    private Rectangle PlayerField;
    private ArrayList<IButton> arrButtonsText = new ArrayList<>();

    /**
     * Set when the shop popup is opened after a valid drop the player cannot afford; the next
     * touchDown or Back key closes it.
     */
    private boolean isPopup = false;
    /**
     * While true, update skips all counter refreshes and drag handling; present also draws the
     * dimmer for it.
     */
    private boolean isPopup_A_Bomb = false;

    boolean _back = false;
    boolean _play = false;

    /**
     * Items that can still be dragged; an item is removed once its purchase count hits its limit,
     * and CreateArsObj rebuilds the full set.
     */
    private ArrayList<ArsenalObjects> Ars_obj_List = new ArrayList<>();
    /**
     * _finger_touch follows the pointer between touchDown and touchUp; _finger_touches_the_ars_obj
     * is set only while an item is held.
     */
    private boolean

            _finger_touch = false,
            _finger_touches_the_ars_obj = false;

    /**
     * Item currently being dragged, or null when nothing is held; touchUp resets it to null after
     * every drop.
     */
    private ArsenalObjects ars_obj = null;

    /**
     * Price labels drawn at fixed spots; the prices match the amounts deducted in touchUp.
     */
    private ArrayList<Cost> CostList = new ArrayList<>();

    /**
     * Preview flags: update clears them each frame and the position checks set them; touchUp
     * treats a set flag as a valid drop spot.
     */
    private boolean

            drawGreen = false,
            drawAirDefLine = false,
            drawBlueLine = false,
            drawGreenCell = false,
            drawRedCell = false;

    /**
     * The 100 grid cells, stored column by column, that the plane, air defense and mine checks
     * snap to.
     */
    private ArrayList<Rectangle>
            cellsPlayer = new ArrayList<>();


    /**
     * Both preview lines start at x 43, the left edge of the grid, and only their y changes; alpha
     * is the opacity used for sold-out items.
     */
    private float
            x_blue_line = 43,
            x_air_def_line = 43,
            alpha = 0.35f;

    /**
     * Rows blocked for new air defense lines: each bought line blocks its own row and the rows
     * directly above and below it.
     */
    private ArrayList<Float> list_of_entrenched_positions = new ArrayList<>();

    private MyGdxGame mg;
    private Data mData;
    private Data_bluetooth mData_bluetooth;
    private Resources res;
    TextureRegion
            tr_BS_FON;
    SpriteBatch
            batch;
    InputMultiplexer
            inputMultiplexer;

    private Popup
            mPopup;
    private IButton
            button;
    private ArrayList<Button>
            arrButtons;

    private Button
            buttonBack;

    private Number
            mNumber;

    private NumberObjects
            PlaneNumber,
            BomberNumber,
            AirDefNumber,
            RadarNumber,
            MineNumber,
            A_BombNumber;

    /**
     * Builds the scene and wires its input and network listeners, so it has to run before update
     * or present.
     */
    public Buy_P1_bluetooth_Scene(MyGdxGame scene) {
        super(scene);
        mg = scene;
        mData = mg.getData();
        mData_bluetooth = mg.getData_bluetooth();
        res = mg.getResources();

        // Background region made from the left half of the game scene atlas region, at full
        // height.
        AtlasRegion
                tTemp = res.textureGameSceneFon;
        int
                width = res.textureGameSceneFon.getRegionWidth() / 2,
                height = res.textureGameSceneFon.getRegionHeight();

        tr_BS_FON = new TextureRegion(tTemp, 0, 0, width, height);

        batch = new SpriteBatch();

        // Saves the score in score_temp and stores a copy with setScoreCheetP1; update compares
        // the two each frame.
        mData_bluetooth.score_temp = mData_bluetooth.score_p1;
        mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);

        // Input first goes to this scene alone and is replaced by the multiplexer once the buttons
        // are registered.
        Gdx.input.setInputProcessor(this);

        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);

        //Popup
        mPopup = new Popup(mg, res.texturePopupFon, Language.BUY_POPUP);

        // Has to run before the TextButtons are made, since their label scale and offset fields
        // are passed to the constructors.
        setParamForTextButtons();

// buy scene create button
        button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1],
                Language.RESET, mg.getFont(1), scaleResetLabel, 0, deltaYResetLabel, false, res.sButton_0, null,
                582, 22, -10, 0, 0, 0, new IButtonListener() {
            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchMoved() {
            }

            @Override
            public void onTouchUp() {
                // Reset button: calls ResetBuy_1 and then rebuilds all six draggable items, which
                // also clears the blocked air defense rows.
                mData_bluetooth.ResetBuy_1();
                CreateArsObj();
            }

            @Override
            public void offState() {
            }
        });
        // Each button's input adapter goes into the multiplexer after the scene, so the scene
        // handles every touch first.
        arrButtonsText.add(button);
        inputMultiplexer.addProcessor(button.getInputAdapter());

        button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1],
                Language.IN_BATTLE, mg.getFont(1), scaleInBattleLabel, 0, deltaYInBattleLabel, false, res.sButton_0, null,
                804, 22, 0, 0, 0, 0, new IButtonListener() {
            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchMoved() {
            }

            @Override
            public void onTouchUp() {
                // Writes the purchase strings into mData_bluetooth before the transition to
                // WaitScene1 starts.
                add_Strings();

                mg.setStartLeaf(MyGdxGame.SceneName.WaitScene1, 0);
            }

            @Override
            public void offState() {
            }
        });
        arrButtonsText.add(button);
        inputMultiplexer.addProcessor(button.getInputAdapter());

//back button
        arrButtons = new ArrayList<>();
        buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButtonOld() {
            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchMoved() {
            }

            @Override
            public void onTouchUp() {
                // Back button sets back_after_buyScene and calls ResetBuy_1 before returning to
                // ArrOfSh_P1_Scene; keyDown repeats this sequence for the device Back key.
                mData.back_after_buyScene = true;

                mData_bluetooth.ResetBuy_1();

                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
            }
        });
        arrButtons.add(buttonBack);
        inputMultiplexer.addProcessor(buttonBack);
        // From here on the multiplexer receives all input, with this scene first and then the
        // three buttons.
        Gdx.input.setInputProcessor(inputMultiplexer);

        mNumber = new Number(res.texture_AtlasScore);

        // Creates the six draggable items at their start positions in the shop area.
        CreateArsObj();

        // Price labels: plane 10, bomber 10, air defense 8, radar 15, mine 2 and atomic bomb 110,
        // matching the deductions in touchUp.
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

        // Purchase counters drawn next to each item; update refreshes them every frame from
        // mData_bluetooth.
        PlaneNumber = new NumberObjects(mg, 815, 455, mData_bluetooth.numberPlane_1);
        BomberNumber = new NumberObjects(mg, 520, 455, mData_bluetooth.numberBomber_1);
        AirDefNumber = new NumberObjects(mg, 815, 280, mData_bluetooth.numberAirDef_1);
        RadarNumber = new NumberObjects(mg, 540, 280, mData_bluetooth.numberRadar_1);
        MineNumber = new NumberObjects(mg, 825, 140, mData_bluetooth.numberMine_1);
        A_BombNumber = new NumberObjects(mg, 550, 140, mData_bluetooth.numberA_Bomb_1);

        // The grid has to exist before any drag, because the plane, air defense and mine checks
        // loop over cellsPlayer.
        Creation_of_playing_field();
        mData_bluetooth.ResetBuy_1();

        // Shows the ad with position code 4 while this scene is active.
        mg.adsResolver.setPositionAd(4);
        mg.adsResolver.setVisibleAd(true);
        mg.getGoogleManager().setMultiplayerListener(new IMultiplayerEvent() {
            @Override
            public void leftRoom() {
            }

            @Override
            public void onStop() {
                // The _back_in_menu guard lets only the first stop event act; only an online
                // battle switches to Online_Mode_Scene from here.
                if (!mData._back_in_menu) {
                    mData._back_in_menu = true;

                    if (mData._onlineBattle) {
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
                    }
                }
            }

            @Override
            public void peerLeft(int participantId) {
                // A lost peer ends the match: in a quick online game it calls setWinQuickGame(1),
                // clears both win flags and opens FinalScene_P1; otherwise it opens the online
                // mode or main menu scene.
                mg.googleResolver.leaveGame();
                mData._back_in_menu = true;

                if (mData._onlineBattle) {

                    if (mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
                    } else {
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                    }
                } else {

                    mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
                }
            }

            @Override
            public void readMessage(String message) {
                // Integer.parseInt throws NumberFormatException for text that is not a whole
                // number.
                int mes = Integer.parseInt(message);

                switch (mes) {
                    // Code 11000 only sets next; code 5 is handled like peerLeft; other codes are
                    // ignored.
                    case 11000:
                        mData_bluetooth.next = true;

                        break;
                    case 5:
                        mg.googleResolver.leaveGame();
                        mData._back_in_menu = true;

                        if (mData._onlineBattle) {

                            if (mData_bluetooth.quick_game) {
                                mData_bluetooth.setWinQuickGame(1);
                                mData_bluetooth.setWinQuickGame(1);
                                mData_bluetooth._winP1 = false;
                                mData_bluetooth._winP2 = false;
                                mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
                            } else {
                                mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                            }
                        } else {

                            mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
                        }
                        break;
                }
            }
        });


        mg.getBluetoothManager().setBluetoothListener(new IBluetoothEvent() {
            @Override
            public void readMessage(String message) {

                // Bluetooth code 5 returns to the menu and shows a toast that the opponent has
                // left, and code 11000 sets next.
                int mes = Integer.parseInt(message);

                switch (mes) {
                    case 11000:

                        mData_bluetooth.next = true;

                        break;
                    case 5:

                        mData._back_in_menu = true;

                        mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
                        mg.platformResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);

                        break;
                }
            }
        });
    }

    /**
     * Per-frame logic: checks the stored score copy, refreshes the counters, and moves and checks
     * the item being dragged.
     */
    @Override
    public void update(float dt) {

        // If score_p1 no longer equals the copy kept through setScoreCheetP1, the score is set to
        // 0 and the copy is updated to match.
        if (mData_bluetooth.score_p1 != mData_bluetooth.getScoreCheetP1()) {
            mData_bluetooth.score_p1 = 0;
            mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);
        }


        if (!isPopup_A_Bomb) {

            // Number

            mNumber.setNumber(mData_bluetooth.score_p1, 900, 500, 0.62f, Number.AnchorMode.RIGHT);
            PlaneNumber.setNumber(815, 455, mData_bluetooth.numberPlane_1);
            BomberNumber.setNumber(520, 455, mData_bluetooth.numberBomber_1);
            AirDefNumber.setNumber(815, 280, mData_bluetooth.numberAirDef_1);
            RadarNumber.setNumber(540, 280, mData_bluetooth.numberRadar_1);
            MineNumber.setNumber(825, 140, mData_bluetooth.numberMine_1);
            // Unlike the five setNumber calls above, the atomic bomb counter is rebuilt as a new
            // object each frame.
            A_BombNumber = new NumberObjects(mg, 550, 140, mData_bluetooth.numberA_Bomb_1);

            // -------

            drawGreen = false;
            // Flags are cleared before the checks, so a preview shows only while the item is over
            // a valid spot in this frame.
            drawAirDefLine = false;
            drawBlueLine = false;
            drawGreenCell = false;
            drawRedCell = false;
    // Ars_obj
            if (_finger_touch) {
                // The drag is tracked by polling Gdx.input each frame, since touchDragged does
                // nothing. The screen point is moved into the 1024x600 world and y is flipped.
                // Example: with svX 0 and svW 2048, screen x 1024 gives 1024*1024/2048 = 512.
                x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
                y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;

            }

            if (_finger_touch && !_finger_touches_the_ars_obj) {
                // A grab starts only on a frame where the finger is down and nothing is held. If
                // items overlap, the last one in the list that contains the point is taken.
                for (int i = 0; i < Ars_obj_List.size(); i++) {
                    if (Ars_obj_List.get(i).contains(x_finger, y_finger)) {
                        _finger_touches_the_ars_obj = true;
                        ars_obj = Ars_obj_List.get(i);
                        ars_obj.drawAlpha = true;

                        // Button adapters leave the multiplexer during a drag so a drop over a
                        // button does not press it; touchUp puts them back with activateButtons.
                        deactivateButtons();
                    }
                }
            }

            if (_finger_touches_the_ars_obj) {
                // The held item follows the finger, then its type-specific check sets the preview
                // flags present will draw.
                ars_obj.setPosition(x_finger, y_finger);
                Check_the_position_of_the_ars_obj(ars_obj);

            }
            // ----
        }
    }

    /**
     * Draw order sets layering: background, buttons, ships, items, counters, prices, previews,
     * bought equipment, score, faded sold-out items, dimmer, and the popup last so it is on top.
     */
    @Override
    public void present(float dt) {
        update(dt);
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        // Each atlas region is drawn with its offsetX and offsetY added, so whitespace trimmed
        // from the atlas keeps the art in its intended place.
        batch.draw(res.textureBumaga, 0 + ((AtlasRegion) res.textureBumaga).offsetX, 0 + ((AtlasRegion) res.textureBumaga).offsetY);

        batch.draw(tr_BS_FON, 0 + ((AtlasRegion) res.textureGameSceneFon).offsetX, 0 + ((AtlasRegion) res.textureGameSceneFon).offsetY);

        // draw ABCD
        batch.draw(res.tABCD, 5 + ((AtlasRegion) res.tABCD).offsetX, 27 + ((AtlasRegion) res.tABCD).offsetY);

// draw buttons
        int i;
        for (i = 0; i < arrButtons.size(); i++) {
            arrButtons.get(i).present(batch, dt);
        }

        for (i = 0; i < arrButtonsText.size(); i++) {
            arrButtonsText.get(i).present(batch, dt, mg.getCamera());
        }
// ------------
        //draw ships
        for (i = 0; i < mData_bluetooth.shipListPlayer1.size(); i++) {


            Rectangle
                    ship = mData_bluetooth.shipListPlayer1.get(i);

            int
                    decks = 0;

            // horizon
            if (mData_bluetooth.shipListPlayer1.get(i).getWidth() >= mData_bluetooth.shipListPlayer1.get(i).getHeight()) {

                decks = (int) (ship.getWidth() / ship.getHeight());

                switch (decks) {
                    case 1:
                        batch.draw(res.texture1palubnii, ship.getX() + ((AtlasRegion) res.texture1palubnii).offsetX, ship.getY() + ((AtlasRegion) res.texture1palubnii).offsetY);
                        break;

                    case 2:

                        batch.draw(res.texture2gor, ship.getX() + ((AtlasRegion) res.texture2gor).offsetX, ship.getY() + ((AtlasRegion) res.texture2gor).offsetY);

                        break;
                    case 3:
                        batch.draw(res.texture3gor, ship.getX() + ((AtlasRegion) res.texture3gor).offsetX, ship.getY() + ((AtlasRegion) res.texture3gor).offsetY);

                        break;
                    case 4:
                        batch.draw(res.texture4gor, ship.getX() + ((AtlasRegion) res.texture4gor).offsetX, ship.getY() + ((AtlasRegion) res.texture4gor).offsetY);
                        break;
                }
            }

            // vertical
            if (mData_bluetooth.shipListPlayer1.get(i).getWidth() < mData_bluetooth.shipListPlayer1.get(i).getHeight()) {

                decks = (int) (ship.getHeight() / ship.getWidth());

                switch (decks) {
                    case 2:

                        batch.draw(res.texture2ver, ship.getX() + ((AtlasRegion) res.texture2ver).offsetX, ship.getY() + ((AtlasRegion) res.texture2ver).offsetY);

                        break;
                    case 3:
                        batch.draw(res.texture3ver, ship.getX() + ((AtlasRegion) res.texture3ver).offsetX, ship.getY() + ((AtlasRegion) res.texture3ver).offsetY);

                        break;
                    case 4:
                        batch.draw(res.texture4ver, ship.getX() + ((AtlasRegion) res.texture4ver).offsetX, ship.getY() + ((AtlasRegion) res.texture4ver).offsetY);

                        break;
                }
            }
        }
        // -----

        // Ars_obj
        for (i = 0; i < Ars_obj_List.size(); i++) {
            Ars_obj_List.get(i).present(batch, dt);
        }
        //-----

        // Number
        PlaneNumber.present(batch, dt);
        BomberNumber.present(batch, dt);
        AirDefNumber.present(batch, dt);
        RadarNumber.present(batch, dt);
        A_BombNumber.present(batch, dt);
        MineNumber.present(batch, dt);
        //-----


        // Cost
        for (i = 0; i < CostList.size(); i++) {
            CostList.get(i).present(batch, dt);
        }
        //-----

        if (drawGreen) {
            batch.draw(res.textureGreenBuy, PlayerField.getX() + ((AtlasRegion) res.textureGreenBuy).offsetX, PlayerField.getY() + ((AtlasRegion) res.textureGreenBuy).offsetY);
        }
        if (drawBlueLine) {
            batch.draw(res.textureFlightPath, x_blue_line + ((AtlasRegion) res.textureFlightPath).offsetX, y_blue_line + ((AtlasRegion) res.textureFlightPath).offsetY);
        }
        if (drawAirDefLine) {
            batch.draw(res.textureLineOfDefense, x_air_def_line + ((AtlasRegion) res.textureLineOfDefense).offsetX, y_air_def_line + ((AtlasRegion) res.textureLineOfDefense).offsetY);
        }
        if (drawGreenCell) {
            batch.draw(res.textureCell, x_mine + ((AtlasRegion) res.textureCell).offsetX, y_mine + ((AtlasRegion) res.textureCell).offsetY);
        }
        if (drawRedCell) {
            batch.draw(res.textureCellfalse, x_mine + ((AtlasRegion) res.textureCellfalse).offsetX, y_mine + ((AtlasRegion) res.textureCellfalse).offsetY);
        }

        // draw blue line flight path for PLAYER
        for (i = 0; i < mData_bluetooth.yFlightPathList_P1.size(); i++) {
            batch.draw(res.textureFlightPath, 43 + ((AtlasRegion) res.textureFlightPath).offsetX, mData_bluetooth.yFlightPathList_P1.get(i)+((AtlasRegion) res.textureFlightPath).offsetY);
        }

        // draw mines PLAYER
        for (i = 0; i < mData_bluetooth.minesListPlayer1.size(); i++) {
            batch.draw(res.textureMina, mData_bluetooth.minesListPlayer1.get(i).getX() + ((AtlasRegion) res.textureMina).offsetX, mData_bluetooth.minesListPlayer1.get(i).getY() + ((AtlasRegion) res.textureMina).offsetY);
        }

// draw line of defense for PLAYER
        for (i = 0; i < mData_bluetooth.yLineOfDefenseList_P1.size(); i++) {
            batch.draw(res.textureLineOfDefense, 43 + ((AtlasRegion) res.textureLineOfDefense).offsetX, mData_bluetooth.yLineOfDefenseList_P1.get(i)+((AtlasRegion) res.textureLineOfDefense).offsetY);
        }


//draw score
        mNumber.present(batch, dt);

        batch.draw(res.textureBaks, 965 + ((AtlasRegion) res.textureBaks).offsetX, 510 + ((AtlasRegion) res.textureBaks).offsetY);


// draw sold-out items faded
        color = batch.getColor();
        color.a = alpha;
        batch.setColor(color);

        if (mData_bluetooth.numberBomber_1 == 2) {
            batch.draw(res.textureBomberBuy, 480 + ((AtlasRegion) res.textureBomberBuy).offsetX, 350 + ((AtlasRegion) res.textureBomberBuy).offsetY);
        }

        if (mData_bluetooth.numberPlane_1 == 2) {
            batch.draw(res.texturePlaneBuy, 790 + ((AtlasRegion) res.texturePlaneBuy).offsetX, 375 + ((AtlasRegion) res.texturePlaneBuy).offsetY);
        }

        if (mData_bluetooth.numberRadar_1 == 1) {
            batch.draw(res.textureRadar, 570 + ((AtlasRegion) res.textureRadar).offsetX, 210 + ((AtlasRegion) res.textureRadar).offsetY);
        }

        if (mData_bluetooth.numberAirDef_1 == 3) {
            batch.draw(res.textureAirDefense, 810 + ((AtlasRegion) res.textureAirDefense).offsetX, 185 + ((AtlasRegion) res.textureAirDefense).offsetY);
        }

        if (mData_bluetooth.numberMine_1 == 5) {
            batch.draw(res.textureMineBuy, 845 + ((AtlasRegion) res.textureMineBuy).offsetX, 100 + ((AtlasRegion) res.textureMineBuy).offsetY);
        }

        if (mData_bluetooth.numberA_Bomb_1 == 1) {
            batch.draw(res.textureA_bomb, 570 + ((AtlasRegion) res.textureA_bomb).offsetX, 100 + ((AtlasRegion) res.textureA_bomb).offsetY);
        }

        // Alpha goes back to 1 so the dimmer and popup drawn after this are opaque.
        color.a = 1f;
        batch.setColor(color);


// darkened background under popup
        if (isPopup || isPopup_A_Bomb) {
            batch.draw(res.tBlack_back, 0 + ((AtlasRegion) res.tBlack_back).offsetX, 0 + ((AtlasRegion) res.tBlack_back).offsetY,
                    res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2,
                    1024f, 600f, 1, 1, 0);
        }

//Draw Popup
        mPopup.present(batch, dt);

// ------------
        batch.end();
    }

    /**
     * Starts a touch. It always returns false so the buttons later in the multiplexer still get
     * the down event. Any touch also closes an open popup.
     */
    @Override
    public boolean touchDown(int _x, int _y, int pointer, int button) {

        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
        _finger_touch = true;

        if (isPopup) {
            mPopup.closePopup();
            isPopup = false;
        }

        return false;
    }

    /**
     * Ends a drag and decides the purchase from the preview flags of the last frame. The check
     * called here can only add to those flags, except the mine check, which can turn green to red.
     * A valid and affordable drop plays the sound if enabled, deducts the price, stores the new
     * score copy, adds one to the counter and returns the item to its start. A valid but
     * unaffordable drop opens the popup. Any other drop just returns the item.
     */
    @Override
    public boolean touchUp(int _x, int _y, int pointer, int button) {


        _finger_touch = false;

        if (_finger_touches_the_ars_obj) {
            _finger_touches_the_ars_obj = false;

            switch (ars_obj.getID()) {

                case 0: // bomber
                    Check_the_position_of_the_bomber(ars_obj);

                    // Example: with score 12 a valid bomber drop leaves 2. With score 8 the check
                    // 8 - 10 >= 0 fails and the popup opens instead.
                    if (drawGreen && (mData_bluetooth.score_p1 - 10 >= 0)) {
                        if (mData._sound == 1) res.sBonusBuy.play();
                        mData_bluetooth.score_p1 = mData_bluetooth.score_p1 - 10;
                        mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);

                        mData_bluetooth.numberBomber_1++;
                        ars_obj.setStartPosition();

                        if (mData_bluetooth.numberBomber_1 == 2) {
                            Ars_obj_List.remove(ars_obj);
                        }

                    }else if ((mData_bluetooth.score_p1 - 10 < 0) && drawGreen){
                        mPopup.openPopup();
                        isPopup = true;
                        ars_obj.setStartPosition();
                    } else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;

                case 1: // plane

                    Check_the_position_of_the_plane(ars_obj);

                    if (drawBlueLine) {
                        boolean buy = true;
                        // A plane cannot be bought twice on the same row: the preview row is
                        // compared with each stored flight path y. The stored y is cast to int,
                        // which is exact because the cell rows are whole numbers (29 + 43k).
                        for (int y : mData_bluetooth.yFlightPathList_P1) {

                            if (y_blue_line == y) {
                                buy = false;
                            }
                        }

                        if (buy) {

                            if (mData_bluetooth.score_p1 - 10 >= 0) {
                                if (mData._sound == 1) res.sBonusBuy.play();
                                mData_bluetooth.score_p1 = mData_bluetooth.score_p1 - 10;
                                mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);

                                mData_bluetooth.yFlightPathList_P1.add((int) y_blue_line);

                                mData_bluetooth.numberPlane_1++;
                                ars_obj.setStartPosition();

                                if (mData_bluetooth.numberPlane_1 == 2) {
                                    Ars_obj_List.remove(ars_obj);
                                }
                            }else {
                                mPopup.openPopup();
                                isPopup = true;
                                ars_obj.setStartPosition();
                            }
                        } else {
                            ars_obj.setStartPosition();
                        }
                    }else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;

                case 2: // radar
                    Check_the_position_of_the_radar(ars_obj);

                    if (drawGreen && (mData_bluetooth.score_p1 - 15 >= 0)) {
                        if (mData._sound == 1) res.sBonusBuy.play();
                        mData_bluetooth.score_p1 = mData_bluetooth.score_p1 - 15;
                        mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);

                        mData_bluetooth.numberRadar_1++;
                        ars_obj.setStartPosition();

                        if (mData_bluetooth.numberRadar_1 == 1) {
                            Ars_obj_List.remove(ars_obj);
                        }

                    }else if ((mData_bluetooth.score_p1 - 15 < 0) && drawGreen){
                        mPopup.openPopup();
                        isPopup = true;
                        ars_obj.setStartPosition();
                    } else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
                case 3: // air defense

                    Check_the_position_of_the_air_def(ars_obj);

                    if (drawAirDefLine) {
                        boolean buy = true;

                        // Blocks rows next to existing lines. Example: a line bought at 201 adds
                        // 201, 244 and 158, so the next air defense line must be at least two rows
                        // away.
                        for (float y : list_of_entrenched_positions) {
                            if (y_air_def_line == y) {
                                buy = false;
                            }
                        }

                        if (buy) {

                            if (mData_bluetooth.score_p1 - 8 >= 0) {
                                if (mData._sound == 1) res.sBonusBuy.play();
                                mData_bluetooth.score_p1 = mData_bluetooth.score_p1 - 8;
                                mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);

                                mData_bluetooth.numberAirDef_1++;
                                ars_obj.setStartPosition();
                                mData_bluetooth.yLineOfDefenseList_P1.add((int) y_air_def_line);
                                list_of_entrenched_positions.add(y_air_def_line);
                                list_of_entrenched_positions.add(y_air_def_line + 43);
                                list_of_entrenched_positions.add(y_air_def_line - 43);

                                if (mData_bluetooth.numberAirDef_1 == 3) {
                                    Ars_obj_List.remove(ars_obj);
                                }
                            }else {
                                mPopup.openPopup();
                                isPopup = true;
                                ars_obj.setStartPosition();
                            }
                        } else {
                            ars_obj.setStartPosition();
                        }
                    }else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
                case 4: // mine

                    Check_the_position_of_the_mine(ars_obj);

                    if (drawGreenCell && (mData_bluetooth.score_p1 - 2 >= 0)) {
                        if (mData._sound == 1) res.sBonusBuy.play();
                        mData_bluetooth.score_p1 = mData_bluetooth.score_p1 - 2;
                        mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);

                        mData_bluetooth.numberMine_1++;

                        // The mine is stored as a 43x43 rectangle at the preview cell; later mine
                        // checks treat that cell as taken.
                        Rectangle mine = new Rectangle(x_mine, y_mine, 43, 43);
                        mData_bluetooth.minesListPlayer1.add(mine);
                        ars_obj.setStartPosition();

                        if (mData_bluetooth.numberMine_1 == 5) {
                            Ars_obj_List.remove(ars_obj);
                        }

                    }else if ((mData_bluetooth.score_p1 - 2 < 0) && drawGreenCell){
                        mPopup.openPopup();
                        isPopup = true;
                        ars_obj.setStartPosition();
                    } else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
                case 5: // atomic bomb
                    // The atomic bomb's validity here comes from the radar check, which tests the
                    // same point against PlayerField as Check_the_position_of_the_a_bomb.
                    Check_the_position_of_the_radar(ars_obj);

                    if (drawGreen && (mData_bluetooth.score_p1 - 110 >= 0)) {
                        if (mData._sound == 1) res.sBonusBuy.play();
                        mData_bluetooth.score_p1 = mData_bluetooth.score_p1 - 110;
                        mData_bluetooth.setScoreCheetP1(mData_bluetooth.score_p1);

                        mData_bluetooth.numberA_Bomb_1++;
                        ars_obj.setStartPosition();

                        if (mData_bluetooth.numberA_Bomb_1 == 1) {
                            Ars_obj_List.remove(ars_obj);
                        }

                    }else if ((mData_bluetooth.score_p1 - 110 < 0) && drawGreen){
                        mPopup.openPopup();
                        isPopup = true;
                        ars_obj.setStartPosition();
                    } else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
            }

            // Re-adds the button adapters removed when the drag started. Returning true stops the
            // multiplexer from passing this up event to the buttons.
            activateButtons();
            return true;
        }
        return false;
    }

    /**
     * Sends the held item to its type's check by ID: 0 bomber, 1 plane, 2 radar, 3 air defense, 4
     * mine, 5 atomic bomb.
     */
    private void Check_the_position_of_the_ars_obj(ArsenalObjects obj) {

        switch (obj.getID()) {
            case 0:
                Check_the_position_of_the_bomber(obj);
                break;

            case 1:
                Check_the_position_of_the_plane(obj);
                break;

            case 2:
                Check_the_position_of_the_radar(obj);
                break;
            case 3:
                Check_the_position_of_the_air_def(obj);
                break;
            case 4:
                Check_the_position_of_the_mine(obj);
                break;
            case 5:
                Check_the_position_of_the_a_bomb(obj);
                break;
        }

    }


    private void Check_the_position_of_the_bomber(ArsenalObjects obj) {

        // Tests a point 86 units right of the bomber's left edge, at half its height, against the
        // field area.
        if (PlayerField.contains(obj.getX() + 86, obj.getY() + obj.getHeight() / 2)) {
            drawGreen = true;
        }

    }

    /**
     * Finds the cell under the item's left edge at half height and uses that cell's row for the
     * flight path preview; outside the grid no flag is set.
     */
    private void Check_the_position_of_the_plane(ArsenalObjects obj) {
        Rectangle cell;

        for (int i = 0; i < cellsPlayer.size(); i++) {
            cell = cellsPlayer.get(i);

            if (cell.contains(obj.getX(), obj.getY() + obj.getHeight() / 2)) {
                y_blue_line = cell.getY();

                drawBlueLine = true;
            }
        }
    }

    private void Check_the_position_of_the_radar(ArsenalObjects obj) {

        if (PlayerField.contains(obj.getX(), obj.getY() + obj.getHeight() / 2)) {
            drawGreen = true;

        }

    }

    private void Check_the_position_of_the_a_bomb(ArsenalObjects obj) {

        if (PlayerField.contains(obj.getX(), obj.getY() + obj.getHeight() / 2)) {
            drawGreen = true;

        }

    }

    /**
     * Snaps the defense line to the row under the item. The top row, y 416, is moved down to 373,
     * so line rows run from 29 to 373.
     */
    private void Check_the_position_of_the_air_def(ArsenalObjects obj) {
        Rectangle cell;

        for (int i = 0; i < cellsPlayer.size(); i++) {
            cell = cellsPlayer.get(i);

            if (cell.contains(obj.getX(), obj.getY() + obj.getHeight() / 2)) {
                y_air_def_line = cell.getY();
                if (y_air_def_line == 416) y_air_def_line = 373;
                drawAirDefLine = true;
            }
        }
    }

    /**
     * Marks the cell under the item as a green preview, then switches to red if that point is also
     * inside a ship or an existing mine. touchUp buys only on green.
     */
    private void Check_the_position_of_the_mine(ArsenalObjects obj) {
        Rectangle cell;

        for (int i = 0; i < cellsPlayer.size(); i++) {
            cell = cellsPlayer.get(i);

            if (cell.contains(obj.getX(), obj.getY() + obj.getHeight() / 2)) {
                x_mine = cell.getX();
                y_mine = cell.getY();

                drawGreenCell = true;
            }
        }

        for (Rectangle shipOf1 : mData_bluetooth.shipListPlayer1) {

            if (shipOf1.contains(obj.getX(), obj.getY() + obj.getHeight() / 2)) {
                drawGreenCell = false;
                drawRedCell = true;
            }
        }
        for (Rectangle mine_of1 : mData_bluetooth.minesListPlayer1) {

            if (mine_of1.contains(obj.getX(), obj.getY() + obj.getHeight() / 2)) {
                drawGreenCell = false;
                drawRedCell = true;
            }
        }

    }

    /**
     * Rebuilds the 10x10 grid column by column. y starts at -14 and grows by 43 before each cell,
     * so rows run 29..416 and columns run 43..430. PlayerField spans x 43..473 and y 29..416.
     */
    public void Creation_of_playing_field() {//create cells (43x43)
        cellsPlayer = new ArrayList<>();

        PlayerField = new Rectangle(43, 29, 430, 387);

        float
                x_cellPlayer = 43,
                y_cellPlayer = -14;

        Rectangle
                cellPlayer;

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

    /**
     * Clears the blocked air defense rows and recreates all six draggable items at their start
     * positions, putting sold-out items back into the list.
     */
    private void CreateArsObj() {
        list_of_entrenched_positions.clear();
        Ars_obj_List.clear();

        float

        Xstart_position_Bomber = 480,
                Ystart_position_Bomber = 350,

        Xstart_position_Plane = 790,
                Ystart_position_Plane = 375,

        Xstart_position_Radar = 570,
                Ystart_position_Radar = 210,

        Xstart_position_Air_def = 810,
                Ystart_position_Air_def = 185,

        Xstart_position_MINE = 845,
                Ystart_position_MINE = 100,

        Xstart_position_A_Bomb = 570,
                Ystart_position_A_Bomb = 100;


        ArsenalObjects
                bomber = new ArsenalObjects(mg, Xstart_position_Bomber, Ystart_position_Bomber, 0),
                plane = new ArsenalObjects(mg, Xstart_position_Plane, Ystart_position_Plane, 1),
                radar = new ArsenalObjects(mg, Xstart_position_Radar, Ystart_position_Radar, 2),
                air_def = new ArsenalObjects(mg, Xstart_position_Air_def, Ystart_position_Air_def, 3),
                mine = new ArsenalObjects(mg, Xstart_position_MINE, Ystart_position_MINE, 4),
                a_bomb = new ArsenalObjects(mg, Xstart_position_A_Bomb, Ystart_position_A_Bomb, 5);

        Ars_obj_List.add(bomber);
        Ars_obj_List.add(plane);
        Ars_obj_List.add(radar);
        Ars_obj_List.add(air_def);
        Ars_obj_List.add(mine);
        Ars_obj_List.add(a_bomb);
    }

    /**
     * Serializes purchases into space-separated strings in mData_bluetooth, each starting with its
     * fixed code. Example: flight paths at rows 158 and 287 give "3000 158 287". Mines add an int
     * x and y per mine. A list size with no matching case leaves the old string unchanged.
     */
    private void add_Strings() {

// plane
        switch (mData_bluetooth.yFlightPathList_P1.size()) {
            case 0:
                mData_bluetooth.yPlaneStrList = "3000";
                break;
            case 1:
                mData_bluetooth.yPlaneStrList = "3000 " + mData_bluetooth.yFlightPathList_P1.get(0).toString();
                break;
            case 2:
                mData_bluetooth.yPlaneStrList = "3000 " + mData_bluetooth.yFlightPathList_P1.get(0).toString() + " " + mData_bluetooth.yFlightPathList_P1.get(1).toString();
                break;
        }
// air def
        switch (mData_bluetooth.yLineOfDefenseList_P1.size()) {
            case 0:
                mData_bluetooth.yAirDefStrList = "5000";
                break;
            case 1:
                mData_bluetooth.yAirDefStrList = "5000 " + mData_bluetooth.yLineOfDefenseList_P1.get(0).toString();
                break;
            case 2:
                mData_bluetooth.yAirDefStrList = "5000 " + mData_bluetooth.yLineOfDefenseList_P1.get(0).toString() + " " + mData_bluetooth.yLineOfDefenseList_P1.get(1).toString();
                break;
            case 3:
                mData_bluetooth.yAirDefStrList = "5000 " + mData_bluetooth.yLineOfDefenseList_P1.get(0).toString() + " " + mData_bluetooth.yLineOfDefenseList_P1.get(1).toString() + " " + mData_bluetooth.yLineOfDefenseList_P1.get(2).toString();
                break;
        }
// mines
        switch (mData_bluetooth.minesListPlayer1.size()) {
            case 0:
                mData_bluetooth.xyMines = "6000";
                break;
            case 1:
                mData_bluetooth.xyMines = "6000 " + (int) mData_bluetooth.minesListPlayer1.get(0).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(0).getY();
                break;
            case 2:
                mData_bluetooth.xyMines = "6000 " + (int) mData_bluetooth.minesListPlayer1.get(0).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(0).getY()
                        + " " + (int) mData_bluetooth.minesListPlayer1.get(1).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(1).getY();
                break;
            case 3:
                mData_bluetooth.xyMines = "6000 " + (int) mData_bluetooth.minesListPlayer1.get(0).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(0).getY()
                        + " " + (int) mData_bluetooth.minesListPlayer1.get(1).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(1).getY()
                        + " " + (int) mData_bluetooth.minesListPlayer1.get(2).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(2).getY();
                break;
            case 4:
                mData_bluetooth.xyMines = "6000 " + (int) mData_bluetooth.minesListPlayer1.get(0).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(0).getY()
                        + " " + (int) mData_bluetooth.minesListPlayer1.get(1).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(1).getY()
                        + " " + (int) mData_bluetooth.minesListPlayer1.get(2).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(2).getY()
                        + " " + (int) mData_bluetooth.minesListPlayer1.get(3).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(3).getY();
                break;
            case 5:
                mData_bluetooth.xyMines = "6000 " + (int) mData_bluetooth.minesListPlayer1.get(0).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(0).getY()
                        + " " + (int) mData_bluetooth.minesListPlayer1.get(1).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(1).getY()
                        + " " + (int) mData_bluetooth.minesListPlayer1.get(2).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(2).getY()
                        + " " + (int) mData_bluetooth.minesListPlayer1.get(3).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(3).getY()
                        + " " + (int) mData_bluetooth.minesListPlayer1.get(4).getX() + " " + (int) mData_bluetooth.minesListPlayer1.get(4).getY();
                break;
        }

    }

    /**
     * Adds the Back button and then the text buttons to the end of the multiplexer. This restores
     * the order from the constructor when they had been removed, and adds a second copy of any
     * adapter that was still present.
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
     * Takes all button adapters out of the multiplexer so only this scene receives input while an
     * item is held.
     */
    public void deactivateButtons() {
        for (int i = 0; i < arrButtons.size(); i++) {

            inputMultiplexer.removeProcessor(arrButtons.get(i));
        }

        for (int i = 0; i < arrButtonsText.size(); i++) {
            inputMultiplexer.removeProcessor(arrButtonsText.get(i).getInputAdapter());
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Releases only the SpriteBatch this scene created; textures belong to the shared Resources.
     */
    @Override
    public void dispose() {
        batch.dispose();
    }

    /**
     * The device Back key closes an open popup first. Otherwise it leaves through the same steps
     * as the Back button.
     */
    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            if (isPopup) {
                mPopup.closePopup();
                isPopup = false;
            } else {
                mData.back_after_buyScene = true;

                mData_bluetooth.ResetBuy_1();
                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);

            }
        }

        return false;
    }


    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char c) {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    //bluetooth
    public void sendBluetooth(String message) {

        if (mData._bluetoothBattle) {
            mg.bluetoothResolver.sendBluetoothMessage("G" + message);
        }
    }

    /**
     * Prefixes the message with "G" and sends it as a reliable Google message, only during an
     * online battle.
     */
    public void sendGoogle(String message) {

        if (mData._onlineBattle) {
            mg.googleResolver.sendReliableMessage("G" + message);
        }
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    /**
     * Registers a listener for the end of the scene transition. If _back_in_menu was set, for
     * example by peerLeft or message code 5, it routes again to the final, online mode or menu
     * scene.
     */
    @Override
    public void create() {
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                if (mData._back_in_menu) {
                    if (mData._onlineBattle) {

                        if (mData_bluetooth.quick_game) {
                            mData_bluetooth.setWinQuickGame(1);
                            mData_bluetooth.setWinQuickGame(1);
                            mData_bluetooth._winP1 = false;
                            mData_bluetooth._winP2 = false;
                            mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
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

    /**
     * Returns the input multiplexer of this scene.
     */
    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void restoreCompleted() {

    }

    // Label scale and vertical offset of the text buttons per language
    private void setParamForTextButtons() {

		switch (scene.getLanguage().language) {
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
		}
	}

}
