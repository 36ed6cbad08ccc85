/*
 * Runs player 2's arsenal shop. The player drags items onto a 10x10 field of their own, and each
 * valid drop spends points from score_p2 and records the placement in the shared Data_bluetooth
 * object. Each frame, update() tracks the finger in a 1024x600 virtual space, picks up the item
 * under it, moves it and sets highlight flags through the position checks. touchUp() reads those
 * flags to accept or reject the purchase, and present() draws the scene, the highlights and the
 * bought items. In battle turns the placements into strings before switching scenes, Back and
 * Reset call ResetBuy_2, and listeners set up in the constructor react to numeric messages from
 * the opponent.
 */
package com.jalnoza.seabattle.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.Button;
import com.jalnoza.seabattle.Cost;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_bluetooth;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.IButtonOld;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Number;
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
 * The scene is its own InputProcessor and the first processor in its own multiplexer, so
 * touchDown, touchUp and keyDown see every event before any button does.
 */
public class Buy_P2_bluetooth_Scene extends Scene implements InputProcessor {
    /**
     * Holds the Reset and In battle buttons; they are kept in a list so deactivateButtons and
     * activateButtons can detach and reattach their input adapters during a drag.
     */
    private ArrayList<IButton> arrButtonsText = new ArrayList<IButton>();
    /**
     * True while the not-enough-points popup is open; the next touch or BACK press closes it.
     */
    private boolean isPopup = false;
    private boolean isPopup_A_Bomb = false;
    boolean _back = false;
    boolean _play = false;
    /**
     * Draggable shop items, one per ID 0 to 5. An item is removed once its kind reaches its cap,
     * and CreateArsObj refills the list.
     */
    private ArrayList<ArsenalObjects> Ars_obj_List = new ArrayList();
    /**
     * _finger_touch is true from touchDown until touchUp; _finger_touches_the_ars_obj is true only
     * while an item is picked up and being dragged.
     */
    private boolean _finger_touch = false, _finger_touches_the_ars_obj = false;
    /**
     * Finger position in the 1024x600 virtual space, with y growing upward. x_mine and y_mine hold
     * the lower-left corner of the cell under a dragged mine.
     */
    private float x_finger, y_finger, x_mine, y_mine;
    /**
     * The item being dragged. It is null when nothing is held and is set back to null after every
     * drop, whatever its outcome.
     */
    private ArsenalObjects ars_obj = null;
    /**
     * Drop zone tested for the bomber, radar and A-bomb; it is built in Creation_of_playing_field.
     */
    private Rectangle PlayerField;
    /**
     * Price tags drawn next to the shop items; their values match the amounts checked and
     * subtracted in touchUp.
     */
    private ArrayList<Cost> CostList = new ArrayList();
    /**
     * Highlight flags. update() clears them at the start of every frame and the position checks
     * set them again; touchUp also reads them to decide whether a drop counts.
     */
    private boolean drawGreen = false, drawAirDefLine = false, drawBlueLine = false, drawGreenCell = false, drawRedCell = false;
    /**
     * The 100 field cells, 43x43 each, used to snap planes and air defence lines to a row and
     * mines to a cell.
     */
    private ArrayList<Rectangle> cellsPlayer;
    /**
     * Flight paths and defence lines are always drawn from x = 43, the left edge of the field;
     * only their y changes.
     */
    private float x_blue_line = 43;
    private float y_blue_line;
    private float x_air_def_line = 43;
    private float y_air_def_line;
    /**
     * Opacity of the placeholders drawn where a sold-out item used to stand.
     */
    private float alpha = 0.35f;
    private Color color;
    private MyGdxGame mg;
    private Data mData;
    private Data_bluetooth mData_bluetooth;
    private Resources res;
    /**
     * Rows blocked for new air defence lines. Each bought line adds its own row and the rows
     * directly above and below it.
     */
    private ArrayList<Float> list_of_entrenched_positions = new ArrayList<Float>();
    SpriteBatch batch;
    TextureRegion tr_BS_FON;
    /**
     * Sends input to this scene first, then to the buttons; getMultiplexer returns it.
     */
    InputMultiplexer inputMultiplexer;
    private Popup mPopup;
    private IButton button;
    private ArrayList<Button> arrButtons;
    private Button buttonBack;
    //Number
    private Number mNumber;
    /**
     * On-screen counters of how many items of each kind are already bought.
     */
    private NumberObjects PlaneNumber, BomberNumber, AirDefNumber, RadarNumber, MineNumber, A_BombNumber;
    /**
     * Label y offsets and scales, chosen per language by setParamForTextButtons.
     */
    private int deltaYResetLabel, deltaYInBattleLabel;
    private float scaleResetLabel, scaleInBattleLabel;

    /**
     * Builds the scene, its buttons and the shop items, then sets up the network listeners. It
     * takes the data objects and resources from mg first, because every later step uses them.
     */
    public Buy_P2_bluetooth_Scene(MyGdxGame mg) {
        super(mg);
        this.mg = mg;
        mData = mg.getData();

        mData_bluetooth = this.mg.getDataBluetooth();
        res = this.mg.getResources();
        // score_temp and the check copy are both set to the current score_p2. update() zeroes
        // score_p2 whenever it differs from the check copy, so the two must start out equal.
        mData_bluetooth.score_temp = mData_bluetooth.score_p2;
        mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);

        batch = new SpriteBatch();
        // Uses only the left half of the background region.
        tr_BS_FON = new TextureRegion(res.textureGameSceneFon, 0, 0, res.textureGameSceneFon.getRegionWidth() / 2, res.textureGameSceneFon.getRegionHeight());

        // The input processor is first set to the scene alone; it is replaced by the full
        // multiplexer once every button is registered.
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);

        mPopup = new Popup(this.mg, res.texturePopupFon, Language.BUY_POPUP);
        // Must run before the TextButtons are built, because they read the scale and y-offset
        // fields it fills; otherwise those fields stay at 0.
        setParamForTextButtons();


        // reset label
        arrButtonsText.add(button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.RESET, this.mg.getFont(1), scaleResetLabel, 0, deltaYResetLabel, false, res.sButton_0, null, 582, 22, -10, 0, 0, 0, new IButtonListener() {
            @Override
            public void onTouchDown() {

            }

            // Reset calls ResetBuy_2 and then CreateArsObj, which restores all six shop items and
            // clears the blocked air defence rows.
            @Override
            public void onTouchUp() {
                mData_bluetooth.ResetBuy_2();
                CreateArsObj();
            }

            @Override
            public void onTouchMoved() {

            }

            @Override
            public void offState() {

            }
        }));
        // Added after the scene itself, so the scene's handlers get each event first.
        inputMultiplexer.addProcessor(button.getInputAdapter());

        // In battle label
        arrButtonsText.add(button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.IN_BATTLE, this.mg.getFont(1), scaleInBattleLabel, 0, deltaYInBattleLabel, false, res.sButton_0, null, 804, 22, 0, 0, 0, 0, new IButtonListener() {
            @Override
            public void onTouchDown() {

            }

            // add_Strings must run before the switch to WaitScene2, so the placement strings are
            // ready when that scene starts.
            @Override
            public void onTouchUp() {
                add_Strings();
                Buy_P2_bluetooth_Scene.this.mg.setStartLeaf(MyGdxGame.SceneName.WaitScene2, 0);
            }

            @Override
            public void onTouchMoved() {

            }

            @Override
            public void offState() {

            }
        }));
        inputMultiplexer.addProcessor(button.getInputAdapter());


        //Button back
        arrButtons = new ArrayList<Button>();
        // Back arrow at (5, 520). It does the same as the BACK key when no popup is open.
        buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButtonOld() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                // Marks the return from this scene, calls ResetBuy_2, then switches to
                // ArrOfSh_P2_Scene.
                mData.back_after_buyScene = true;
                mData_bluetooth.ResetBuy_2();
                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene, 0);
            }

            @Override
            public void onTouchMoved() {

            }
        });
        arrButtons.add(buttonBack);
        // The back button is an input processor itself, unlike the text buttons, which supply an
        // adapter.
        inputMultiplexer.addProcessor(buttonBack);

        // Final input order: this scene, Reset, In battle, then the back button.
        Gdx.input.setInputProcessor(inputMultiplexer);
        mNumber = new Number(res.texture_AtlasScore);

        // Fills Ars_obj_List with the six shop items at their start positions.
        CreateArsObj();

        // Prices: bomber and plane 10, air defence 8, radar 15, mine 2, A-bomb 110. touchUp checks
        // and subtracts the same amounts.
        CostList.add(new Cost(this.mg, 940, 3 * 125, 10));
        CostList.add(new Cost(this.mg, 695, 3 * 125, 10));

        CostList.add(new Cost(this.mg, 940, 190, 8));
        CostList.add(new Cost(this.mg, 665, 190, 15));

        CostList.add(new Cost(this.mg, 940, 93, 2));
        CostList.add(new Cost(this.mg, 682, 93, 110));

        // The counters are built from the counts as they stand now, but update() resets them every
        // frame before they are drawn.
        PlaneNumber = new NumberObjects(this.mg, 145 + 670, 455, mData_bluetooth.numberPlane_2);
        BomberNumber = new NumberObjects(this.mg, -150 + 670, 455, mData_bluetooth.numberBomber_2);
        AirDefNumber = new NumberObjects(this.mg, 145 + 670, 280, mData_bluetooth.numberAirDef_2);
        RadarNumber = new NumberObjects(this.mg, -125 + 665, 280, mData_bluetooth.numberRadar_2);
        MineNumber = new NumberObjects(this.mg, 155 + 670, 140, mData_bluetooth.numberMine_2);

        A_BombNumber = new NumberObjects(this.mg, -120 + 670, 140, mData_bluetooth.numberA_Bomb_2);

        // Builds cellsPlayer and PlayerField, which every position check reads.
        Creation_of_playing_field();

        // ResetBuy_2 runs after the counters are built. Since present() calls update() before
        // drawing, the values shown come from update() rather than from these constructors.
        mData_bluetooth.ResetBuy_2();

        // Hides the banner ad while this scene is up.
        this.mg.adsResolver.setVisibleBannerAd(false);

        // Online listener. A peer leaving and message code 5 take the same exit path.
        this.mg.getGameServicesManager().setGameServicesListener(new IGameServicesListener() {

            // Leaves the online game and sets backInMenu. A quick online game goes to
            // FinalScene_P2 with neither win flag set, any other online game goes to
            // Online_Mode_Scene, and a game that is not online goes to the start menu.
            @Override
            public void peerLeft(int participantID) {
                mg.onlineMultiplayerResolver.leaveGame();
                mData.backInMenu = true;
                if (mData._onlineBattle) {
                    if (mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
                    } else {
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                    }
                } else {
                    mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
                }
            }

            @Override
            public void readMessage(String message) {
                // Messages are numeric codes. Integer.parseInt throws NumberFormatException on
                // anything else, and codes other than 11000 and 5 are ignored.
                switch (Integer.parseInt(message)) {
                    case 11000:
                        // Only raises the next flag in the shared data; nothing in this scene
                        // reads it.
                        mData_bluetooth.next = true;
                        break;
                    // Same exit path as peerLeft.
                    case 5:
                        mg.onlineMultiplayerResolver.leaveGame();
                        mData.backInMenu = true;
                        if (mData._onlineBattle) {
                            if (mData_bluetooth.quick_game) {
                                mData_bluetooth.setWinQuickGame(2);
                                mData_bluetooth.setWinQuickGame(2);
                                mData_bluetooth._winP1 = false;
                                mData_bluetooth._winP2 = false;
                                mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
                            } else {
                                mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                            }
                        } else {
                            mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
                        }
                        break;
                }
            }

            @Override
            public void onLeftRoom() {

            }
        });

        // Bluetooth listener: code 11000 raises next, and code 5 returns to the start menu with a
        // toast saying the opponent left.
        this.mg.getBluetoothManager().setBluetoothListener(new IBluetoothEvent() {
            @Override
            public void readMessage(String message) {
                switch (Integer.parseInt(message)) {
                    case 11000:
                        mData_bluetooth.next = true;
                        break;
                    case 5:
                        mData.backInMenu = true;
                        mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
                        mg.platformResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);
                        break;
                }

            }
        });

    }

    /**
     * Called once per frame from present(). It checks the score, refreshes the counters, clears
     * the highlight flags, tracks the finger, picks up an item under it, and moves and checks the
     * held item.
     */
    @Override
    public void update(float delta) {
        // the score no longer matches its check copy: reset it
        if (mData_bluetooth.score_p2 != mData_bluetooth.getScoreCheetP2()) {
            // Any code that changes score_p2 must also call setScoreCheetP2 with the new value, or
            // the next frame wipes the score to 0.
            mData_bluetooth.score_p2 = 0;
            mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);
        }
        // The score is right-aligned at (900, 500) with scale 0.62.
        mNumber.setNumber(mData_bluetooth.score_p2, 900, 500, 0.62f, Number.AnchorMode.RIGHT);

        PlaneNumber.setNumber(145 + 670, 455, mData_bluetooth.numberPlane_2);
        BomberNumber.setNumber(-150 + 670, 455, mData_bluetooth.numberBomber_2);
        AirDefNumber.setNumber(145 + 670, 280, mData_bluetooth.numberAirDef_2);
        RadarNumber.setNumber(-125 + 665, 280, mData_bluetooth.numberRadar_2);
        MineNumber.setNumber(155 + 670, 140, mData_bluetooth.numberMine_2);
        A_BombNumber = new NumberObjects(mg, -120 + 670, 140, mData_bluetooth.numberA_Bomb_2);

        // The flags start each frame as false, so a highlight only shows while the held item is
        // over a valid spot.
        drawGreen = false;
        drawAirDefLine = false;
        drawBlueLine = false;
        drawGreenCell = false;
        drawRedCell = false;

        if (_finger_touch) {
            // Maps screen pixels into the 1024x600 space: subtract the viewport offset, scale by
            // 1024/svW and 600/svH, and flip y because screen y grows downward. Example with svX =
            // svY = 0, svW = 2048 and svH = 1200: a touch at (1024, 300) gives x = 512 and y = 600
            // - 150 = 450.
            x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024) / MyGdxGame.svW;
            y_finger = 600 - ((Gdx.input.getY() - MyGdxGame.svY) * 600) / MyGdxGame.svH;
        }

        if (_finger_touch && !_finger_touches_the_ars_obj) {
            // The loop does not stop at the first hit, so if items overlap under the finger, the
            // last one in the list is picked.
            for (int index = 0; index < Ars_obj_List.size(); index++) {
                if (Ars_obj_List.get(index).contains(x_finger, y_finger)) {
                    _finger_touches_the_ars_obj = true;
                    ars_obj = Ars_obj_List.get(index);
                    ars_obj.drawAlpha = true;

                    // Buttons stop receiving input while an item is held, so releasing over a
                    // button does not press it; activateButtons in touchUp undoes this.
                    deactivateButtons();
                }
            }
        }

        if (_finger_touches_the_ars_obj) {
            // The item follows the finger, and its check sets this frame's highlight flags.
            ars_obj.setPosition(x_finger, y_finger);
            Check_the_position_of_the_ars_obj(ars_obj);
        }
    }

    /**
     * Draw order: paper and field background, buttons, ships, shop items, counters and prices,
     * live highlights, bought flight paths, mines and defence lines, the score, the translucent
     * placeholders, then the popup dimmer and the popup on top.
     */
    @Override
    public void present(float delta) {
        // update() runs here, so input state and highlight flags are current before anything is
        // drawn.
        update(delta);

        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();

        batch.draw(res.tLeaf_paper, 0 + res.tLeaf_paper.offsetX, 0 + res.tLeaf_paper.offsetY);
        batch.draw(res.paperLeft, 0 + res.paperLeft.offsetX, 0 + res.paperLeft.offsetY);

        batch.draw(res.desk_mask, 0 + res.desk_mask.offsetX, 0 + res.desk_mask.offsetY);

        batch.draw(res.red_line, 0 + res.red_line.offsetX, Data.yRedLine + res.red_line.offsetY, 0 - res.red_line.offsetX, 0 - res.red_line.offsetX, 1024, res.red_line.getRegionHeight(), 1, 1, 0);

        batch.draw(tr_BS_FON, 0 + res.textureGameSceneFon.offsetX, 0 + res.textureGameSceneFon.offsetY);

        batch.draw(res.tABCD, 5 + res.tABCD.offsetX, 27 + res.tABCD.offsetY);

        for (int index = 0; index < arrButtons.size(); index++) {
            arrButtons.get(index).present(batch, delta);
        }
        for (int index = 0; index < arrButtonsText.size(); index++) {
            arrButtonsText.get(index).present(batch, delta, mg.getCamera());
        }

        // Each ship's texture is chosen by its aspect ratio. Example: a 129x43 rectangle gives 129
        // / 43 = 3 and draws texture3gor.
        for (int index = 0; index < mData_bluetooth.shipListPlayer2.size(); index++) {
            Rectangle shipRect = mData_bluetooth.shipListPlayer2.get(index);
            // A square ship, ratio 1, always falls into this branch, which is why the vertical
            // switch below has no case 1.
            if (mData_bluetooth.shipListPlayer2.get(index).getWidth() >= mData_bluetooth.shipListPlayer2.get(index).getHeight()) {
                switch ((int) (shipRect.getWidth() / shipRect.getHeight())) {
                    case 1:
                        batch.draw(res.texture1palubnii, shipRect.getX() + res.texture1palubnii.offsetX, shipRect.getY() + res.texture1palubnii.offsetY);
                        break;
                    case 2:
                        batch.draw(res.texture2gor, shipRect.getX() + res.texture2gor.offsetX, shipRect.getY() + res.texture2gor.offsetY);
                        break;
                    case 3:
                        batch.draw(res.texture3gor, shipRect.getX() + res.texture3gor.offsetX, shipRect.getY() + res.texture3gor.offsetY);
                        break;
                    case 4:
                        batch.draw(res.texture4gor, shipRect.getX() + res.texture4gor.offsetX, shipRect.getY() + res.texture4gor.offsetY);
                        break;
                    default:
                        break;
                }
            }
            // Vertical ships use height over width. Example: 43x172 gives 4 and draws texture4ver.
            if (mData_bluetooth.shipListPlayer2.get(index).getWidth() < mData_bluetooth.shipListPlayer2.get(index).getHeight()) {
                switch ((int) (shipRect.getHeight() / shipRect.getWidth())) {
                    case 2:
                        batch.draw(res.texture2ver, shipRect.getX() + res.texture2ver.offsetX, shipRect.getY() + res.texture2ver.offsetY);
                        break;
                    case 3:
                        batch.draw(res.texture3ver, shipRect.getX() + res.texture3ver.offsetX, shipRect.getY() + res.texture3ver.offsetY);
                        break;
                    case 4:
                        batch.draw(res.texture4ver, shipRect.getX() + res.texture4ver.offsetX, shipRect.getY() + res.texture4ver.offsetY);
                        break;
                }
            }
        }

        for (int index = 0; index < Ars_obj_List.size(); index++) {
            Ars_obj_List.get(index).present(batch, delta);
        }

        PlaneNumber.present(batch, delta);
        BomberNumber.present(batch, delta);
        AirDefNumber.present(batch, delta);
        RadarNumber.present(batch, delta);
        MineNumber.present(batch, delta);
        A_BombNumber.present(batch, delta);

        for (int index = 0; index < CostList.size(); index++) {
            CostList.get(index).present(batch, delta);
        }

        // Live highlights for the held item, using the flags set by this frame's update().
        if (drawGreen)
            batch.draw(res.textureGreenBuy, PlayerField.getX() + res.textureGreenBuy.offsetX, PlayerField.getY() + res.textureGreenBuy.offsetY);

        if (drawBlueLine)
            batch.draw(res.textureFlightPath, x_blue_line + res.textureFlightPath.offsetX, y_blue_line + res.textureFlightPath.offsetY);

        if (drawAirDefLine)
            batch.draw(res.textureLineOfDefense, x_air_def_line + res.textureLineOfDefense.offsetX, y_air_def_line + res.textureLineOfDefense.offsetY);

        if (drawGreenCell)
            batch.draw(res.textureCell, x_mine + res.textureCell.offsetX, y_mine + res.textureCell.offsetY);

        if (drawRedCell)
            batch.draw(res.textureCellfalse, x_mine + res.textureCellfalse.offsetX, y_mine + res.textureCellfalse.offsetY);

        // Bought flight paths and defence lines both use x_blue_line as their x.
        for (int index = 0; index < mData_bluetooth.yFlightPathList_P2.size(); index++) {
            batch.draw(res.textureFlightPath, x_blue_line + res.textureFlightPath.offsetX, mData_bluetooth.yFlightPathList_P2.get(index) + res.textureFlightPath.offsetY);
        }

        for (int index = 0; index < mData_bluetooth.minesListPlayer2.size(); index++) {
            batch.draw(res.textureMina, mData_bluetooth.minesListPlayer2.get(index).getX() + res.textureMina.offsetX, mData_bluetooth.minesListPlayer2.get(index).getY() + res.textureMina.offsetY);
        }

        // yLineOfDefenseList_P2 is read through the class, so it is a static list shared by every
        // Data_bluetooth instance.
        for (int index = 0; index < Data_bluetooth.yLineOfDefenseList_P2.size(); index++) {
            batch.draw(res.textureLineOfDefense, x_blue_line + res.textureLineOfDefense.offsetX, Data_bluetooth.yLineOfDefenseList_P2.get(index) + res.textureLineOfDefense.offsetY);
        }

        mNumber.present(batch, delta);
        batch.draw(res.textureBaks, 965 + res.textureBaks.offsetX, 510 + res.textureBaks.offsetY);

        // Lowers the batch alpha to 0.35 for the placeholders and restores it to 1 afterwards;
        // anything drawn in between uses the lowered alpha.
        color = batch.getColor();
        color.a = alpha;
        batch.setColor(color);

        // A placeholder appears at an item's start position once its kind reaches the cap at which
        // touchUp removes the item: 2 bombers, 2 planes, 1 radar, 3 air defences, 5 mines, 1
        // A-bomb.
        if (mData_bluetooth.numberBomber_2 == 2)
            batch.draw(res.textureBomberBuy, 480 + res.textureBomberBuy.offsetX, 350 + res.textureBomberBuy.offsetY);

        if (mData_bluetooth.numberPlane_2 == 2)
            batch.draw(res.texturePlaneBuy, 790 + res.texturePlaneBuy.offsetX, 375 + res.texturePlaneBuy.offsetY);

        if (mData_bluetooth.numberRadar_2 == 1)
            batch.draw(res.textureRadar, 570 + res.textureRadar.offsetX, 210 + res.textureRadar.offsetY);

        if (mData_bluetooth.numberAirDef_2 == 3)
            batch.draw(res.textureAirDefense, 810 + res.textureAirDefense.offsetX, 185 + res.textureAirDefense.offsetY);

        if (mData_bluetooth.numberMine_2 == 5)
            batch.draw(res.textureMineBuy, 845 + res.textureMineBuy.offsetX, 100 + res.textureMineBuy.offsetY);

        if (mData_bluetooth.numberA_Bomb_2 == 1)
            batch.draw(res.textureA_bomb, 570 + res.textureA_bomb.offsetX, 100 + res.textureA_bomb.offsetY);

        color.a = 1;
        batch.setColor(color);

        // Dims the whole 1024x600 screen behind the popup.
        if (isPopup || isPopup_A_Bomb)
            batch.draw(res.tBlack_back, 0 + res.tBlack_back.offsetX, 0 + res.tBlack_back.offsetY, res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2, 1024, 600, 1, 1, 0);
        mPopup.present(batch, delta);

        batch.end();
    }

    /**
     * BACK closes an open popup, or otherwise leaves like the back button. It returns false, so
     * the key still reaches later processors.
     */
    @Override
    public boolean keyDown(int keycode) {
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

    /**
     * Registers a listener with mg. When OnEndAnimation fires and backInMenu is set, it takes the
     * same exit route as a peer leaving.
     */
    @Override
    public void create() {
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                if (mData.backInMenu) {
                    if (mData._onlineBattle) {
                        if (mData_bluetooth.quick_game) {
                            mData_bluetooth.setWinQuickGame(2);
                            mData_bluetooth.setWinQuickGame(2);
                            mData_bluetooth._winP1 = false;
                            mData_bluetooth._winP2 = false;
                            mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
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

    @Override
    public void dispose() {
        batch.dispose();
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
     * Reads the pointer through Gdx.input instead of the screenX and screenY arguments. Any touch
     * closes an open popup. It returns false, so the multiplexer still passes the touch on to the
     * buttons.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024) / MyGdxGame.svW;
        y_finger = 600 - ((Gdx.input.getY() - MyGdxGame.svY) * 600) / MyGdxGame.svH;

        // The item itself is picked up in the next update(), which scans Ars_obj_List under the
        // finger.
        _finger_touch = true;

        if (isPopup) {
            mPopup.closePopup();
            isPopup = false;
        }
        return false;
    }

    /**
     * Settles a drop. It runs the item's position check again, then buys the item if the spot is
     * valid and the score covers the price, otherwise returns it. Every outcome puts the item back
     * at its start position, clears drawAlpha and releases ars_obj.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        _finger_touch = false;
        // The highlight flags still hold what the last update() set, and the checks below can only
        // turn them on, so a spot found valid by either counts.
        if (_finger_touches_the_ars_obj) {
            _finger_touches_the_ars_obj = false;
            switch (ars_obj.getID()) {
                case 0:
                    Check_the_position_of_the_bomber(ars_obj);
                    if (drawGreen) {
                        // With too few points the popup opens and the bomber goes back. Example:
                        // with a score of 7, 7 - 10 < 0, so nothing is bought and no count or
                        // score changes.
                        if (mData_bluetooth.score_p2 - 10 < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                        } else {
                            if (mData._sound == 1) res.sBonusBuy.play();
                            // The score and its check copy are updated together.
                            mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - 10;
                            mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);

                            mData_bluetooth.numberBomber_2 += 1;
                            ars_obj.setStartPosition();
                            // At the cap the item leaves the list; present() then draws a
                            // placeholder in its place.
                            if (mData_bluetooth.numberBomber_2 == 2) {
                                Ars_obj_List.remove(ars_obj);
                            }
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                        }
                    } else {
                        ars_obj.setStartPosition();
                        ars_obj.drawAlpha = false;
                        ars_obj = null;
                    }
                    break;
                case 1:
                    Check_the_position_of_the_plane(ars_obj);
                    if (drawBlueLine) {
                        // f stays true only if no bought flight path already uses this row.
                        boolean f = true;
                        // Compares int entries with the float row y. Rows are whole numbers (29,
                        // 72, ... 416), so equality holds for the same row.
                        for (int value : mData_bluetooth.yFlightPathList_P2) {
                            if (y_blue_line == value) {
                                f = false;
                            }
                        }
                        if (f) {
                            if (mData_bluetooth.score_p2 - 10 < 0) {
                                mPopup.openPopup();
                                isPopup = true;
                                ars_obj.setStartPosition();
                                ars_obj.drawAlpha = false;
                                ars_obj = null;
                            } else {
                                if (mData._sound == 1) res.sBonusBuy.play();
                                mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - 10;
                                mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);

                                // The row is stored as an int; add_Strings writes these values
                                // into yPlaneStrList.
                                mData_bluetooth.yFlightPathList_P2.add((int) y_blue_line);
                                mData_bluetooth.numberPlane_2 += 1;

                                ars_obj.setStartPosition();
                                if (mData_bluetooth.numberPlane_2 == 2) {
                                    Ars_obj_List.remove(ars_obj);
                                }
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
                case 2:
                    Check_the_position_of_the_radar(ars_obj);
                    if (drawGreen) {
                        if (mData_bluetooth.score_p2 - 15 < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                        } else {
                            if (mData._sound == 1) res.sBonusBuy.play();
                            mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - 15;
                            mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);

                            mData_bluetooth.numberRadar_2 += 1;
                            ars_obj.setStartPosition();
                            // A single radar is the cap, so the first purchase removes the item.
                            if (mData_bluetooth.numberRadar_2 == 1) {
                                Ars_obj_List.remove(ars_obj);
                            }

                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                        }

                    } else {
                        ars_obj.setStartPosition();
                        ars_obj.drawAlpha = false;
                        ars_obj = null;
                    }
                    break;
                case 3:
                    Check_the_position_of_the_air_def(ars_obj);
                    if (drawAirDefLine) {
                        boolean f = true;
                        // A row is free only if it is not in list_of_entrenched_positions.
                        // Example: a line bought at y = 201 blocks 158, 201 and 244, so the next
                        // line must be at least two rows away.
                        for (float value : list_of_entrenched_positions) {
                            if (y_air_def_line == value) {
                                f = false;
                            }
                        }
                        if (f) {
                            if (mData_bluetooth.score_p2 - 8 < 0) {
                                mPopup.openPopup();
                                isPopup = true;
                                ars_obj.setStartPosition();
                                ars_obj.drawAlpha = false;
                                ars_obj = null;
                            } else {
                                if (mData._sound == 1) res.sBonusBuy.play();
                                mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - 8;
                                mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);

                                mData_bluetooth.numberAirDef_2 += 1;

                                ars_obj.setStartPosition();
                                // The row goes into the shared list for drawing and sending, and
                                // with its neighbours into the local block list.
                                mData_bluetooth.yLineOfDefenseList_P2.add((int) y_air_def_line);
                                list_of_entrenched_positions.add(y_air_def_line);
                                list_of_entrenched_positions.add(y_air_def_line + 43);
                                list_of_entrenched_positions.add(y_air_def_line - 43);
                                // The third line removes the item.
                                if (mData_bluetooth.numberAirDef_2 == 3) {
                                    Ars_obj_List.remove(ars_obj);
                                }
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
                case 4:
                    // Mines snap to the cell under the item. A cell on a ship or an existing mine
                    // turns red, and only a green cell is bought.
                    Check_the_position_of_the_mine(ars_obj);
                    if (drawGreenCell) {
                        if (mData_bluetooth.score_p2 - 2 < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                        } else {
                            if (mData._sound == 1) res.sBonusBuy.play();
                            mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - 2;
                            mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);

                            mData_bluetooth.numberMine_2 += 1;
                            // Each mine is stored as a 43x43 rectangle so later mine checks can
                            // hit-test it.
                            Rectangle c = new Rectangle(x_mine, y_mine, 43, 43);
                            mData_bluetooth.minesListPlayer2.add(c);

                            ars_obj.setStartPosition();
                            // The fifth mine removes the item.
                            if (mData_bluetooth.numberMine_2 == 5) {
                                Ars_obj_List.remove(ars_obj);
                            }

                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                        }
                    } else {
                        ars_obj.setStartPosition();
                        ars_obj.drawAlpha = false;
                        ars_obj = null;
                    }
                    break;
                case 5:
                    // The A-bomb drop is tested with the radar check, which tests the same point
                    // against PlayerField as Check_the_position_of_the_a_bomb.
                    Check_the_position_of_the_radar(ars_obj);
                    if (drawGreen) {
                        if (mData_bluetooth.score_p2 - 110 < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                        } else {
                            if (mData._sound == 1) res.sBonusBuy.play();
                            mData_bluetooth.score_p2 = mData_bluetooth.score_p2 - 110;
                            mData_bluetooth.setScoreCheetP2(mData_bluetooth.score_p2);

                            mData_bluetooth.numberA_Bomb_2 += 1;

                            ars_obj.setStartPosition();
                            if (mData_bluetooth.numberA_Bomb_2 == 1) {
                                Ars_obj_List.remove(ars_obj);
                            }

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

            // Buttons are re-added back button first, then text buttons, all behind this scene.
            activateButtons();

            // Returning true ends this event in the multiplexer, so the buttons just re-added do
            // not get this release.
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
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Sends each item ID to its check: 0 bomber, 1 plane, 2 radar, 3 air defence, 4 mine, 5
     * A-bomb. Any other ID sets no flag.
     */
    private void Check_the_position_of_the_ars_obj(ArsenalObjects a) {
        switch (a.getID()) {
            case 0: {
                Check_the_position_of_the_bomber(a);
            }
            break;
            case 1: {
                Check_the_position_of_the_plane(a);
            }
            break;
            case 2: {
                Check_the_position_of_the_radar(a);
            }
            break;
            case 3: {
                Check_the_position_of_the_air_def(a);
            }
            break;
            case 4: {
                Check_the_position_of_the_mine(a);
            }
            break;
            case 5: {
                Check_the_position_of_the_a_bomb(a);
            }
            break;
        }
    }

    /**
     * Tests a point 86 units right of the item's left edge, at half its height, against
     * PlayerField.
     */
    private void Check_the_position_of_the_bomber(ArsenalObjects a) {
        if (PlayerField.contains((a.getX() + 86), a.getY() + a.getHeight() / 2)) {
            drawGreen = true;
        }
    }

    /**
     * Snaps to the row of the cell under the item's left edge at half height. Only the y is kept,
     * since a flight path spans the field.
     */
    private void Check_the_position_of_the_plane(ArsenalObjects a) {
        for (Rectangle c : cellsPlayer) {
            if (c.contains(a.getX(), a.getY() + a.getHeight() / 2)) {
                y_blue_line = c.getY();
                drawBlueLine = true;
            }
        }
    }

    private void Check_the_position_of_the_a_bomb(ArsenalObjects a) {
        if (PlayerField.contains(a.getX(), a.getY() + a.getHeight() / 2)) {
            drawGreen = true;
        }
    }

    private void Check_the_position_of_the_radar(ArsenalObjects a) {
        if (PlayerField.contains(a.getX(), a.getY() + a.getHeight() / 2)) {
            drawGreen = true;
        }
    }

    /**
     * Works like the plane check, except that the top row is moved one row down.
     */
    private void Check_the_position_of_the_air_def(ArsenalObjects a) {

        for (Rectangle c : cellsPlayer) {
            if (c.contains(a.getX(), a.getY() + a.getHeight() / 2)) {
                y_air_def_line = c.getY();
                // Example: a drop in the top row gives 416 = 373 + 43, so the line is placed at
                // 373.
                if (y_air_def_line == 373 + 43) {
                    y_air_def_line = 373;
                }
                drawAirDefLine = true;
            }
        }
    }

    /**
     * Cells are checked first, then ships and mines; a hit on a ship or a mine replaces the green
     * cell with red.
     */
    private void Check_the_position_of_the_mine(ArsenalObjects a) {
        for (Rectangle c : cellsPlayer) {
            if (c.contains(a.getX(), a.getY() + a.getHeight() / 2)) {
                x_mine = c.getX();
                y_mine = c.getY();
                drawGreenCell = true;
            }
        }

        for (Rectangle c : mData_bluetooth.shipListPlayer2) {
            if (c.contains(a.getX(), a.getY() + a.getHeight() / 2)) {
                drawGreenCell = false;
                drawRedCell = true;
            }
        }
        for (Rectangle c : mData_bluetooth.minesListPlayer2) {
            if (c.contains(a.getX(), a.getY() + a.getHeight() / 2)) {
                drawGreenCell = false;
                drawRedCell = true;
            }
        }
    }

    /**
     * Cells run in columns from x = 43 and rows from y = 29 (g starts at -14 and gains 43 before
     * each use), both stepping by 43, so the last cell sits at (430, 416). PlayerField covers x 43
     * to 473 and y 29 to 416.
     */
    public void Creation_of_playing_field() {
        cellsPlayer = new ArrayList<Rectangle>();
        PlayerField = new Rectangle(43, 29, 430, 387);

        float f = 43;
        for (int index = 0; index < 10; index++) {
            float g = -14;
            for (int val = 0; val < 10; val++) {
                g += 43;
                Rectangle c = new Rectangle(f, g, 43, 43);
                cellsPlayer.add(c);
            }
            f += 43;
        }
    }

    /**
     * Clears the blocked defence rows and the item list, then places one item of each ID at its
     * start position.
     */
    private void CreateArsObj() {

        list_of_entrenched_positions.clear();

        Ars_obj_List.clear();

        ArsenalObjects obj = new ArsenalObjects(mg, 480, 350, 0);
        Ars_obj_List.add(obj);

        obj = new ArsenalObjects(mg, 790, 375, 1);
        Ars_obj_List.add(obj);

        obj = new ArsenalObjects(mg, 570, 210, 2);
        Ars_obj_List.add(obj);

        obj = new ArsenalObjects(mg, 810, 185, 3);
        Ars_obj_List.add(obj);

        obj = new ArsenalObjects(mg, 845, 100, 4);
        Ars_obj_List.add(obj);

        obj = new ArsenalObjects(mg, 570, 100, 5);
        Ars_obj_List.add(obj);
    }

    /**
     * Writes the bought placements into three space-separated strings, each starting with a fixed
     * number: flight rows, defence rows, then mine x and y pairs. Example: planes at rows 72 and
     * 201 give "3000 72 201", and one mine at (86, 115) gives "6000 86 115". A list size with no
     * case leaves that string unchanged.
     */
    private void add_Strings() {
        // This list has at most 2 rows, because the plane item is removed once 2 are bought.
        switch (mData_bluetooth.yFlightPathList_P2.size()) {
            case 0:
                mData_bluetooth.yPlaneStrList = "3000";
                break;
            case 1:
                mData_bluetooth.yPlaneStrList = "3000 " + mData_bluetooth.yFlightPathList_P2.get(0).toString();
                break;
            case 2:
                mData_bluetooth.yPlaneStrList = "3000 " + mData_bluetooth.yFlightPathList_P2.get(0).toString() + " " + mData_bluetooth.yFlightPathList_P2.get(1).toString();
                break;
        }

        // At most 3 rows, matching the air defence cap.
        switch (Data_bluetooth.yLineOfDefenseList_P2.size()) {
            case 0:
                mData_bluetooth.yAirDefStrList = "5000";
                break;
            case 1:
                mData_bluetooth.yAirDefStrList = "5000 " + Data_bluetooth.yLineOfDefenseList_P2.get(0).toString();
                break;
            case 2:
                mData_bluetooth.yAirDefStrList = "5000 " + Data_bluetooth.yLineOfDefenseList_P2.get(0).toString() + " " + Data_bluetooth.yLineOfDefenseList_P2.get(1).toString();
                break;
            case 3:
                mData_bluetooth.yAirDefStrList = "5000 " + Data_bluetooth.yLineOfDefenseList_P2.get(0).toString() + " " + Data_bluetooth.yLineOfDefenseList_P2.get(1).toString() + " " + Data_bluetooth.yLineOfDefenseList_P2.get(2).toString();
                break;
        }

        // At most 5 mines, matching the mine cap; coordinates are cast to int before joining.
        switch (mData_bluetooth.minesListPlayer2.size()) {
            case 0:
                mData_bluetooth.xyMines = "6000";
                break;
            case 1:
                mData_bluetooth.xyMines = "6000 " + (int) mData_bluetooth.minesListPlayer2.get(0).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(0).getY();
                break;
            case 2:
                mData_bluetooth.xyMines = "6000 " + (int) mData_bluetooth.minesListPlayer2.get(0).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(0).getY() + " " + (int) mData_bluetooth.minesListPlayer2.get(1).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(1).getY();
                break;
            case 3:
                mData_bluetooth.xyMines = "6000 " + (int) mData_bluetooth.minesListPlayer2.get(0).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(0).getY() + " " + (int) mData_bluetooth.minesListPlayer2.get(1).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(1).getY() + " " + (int) mData_bluetooth.minesListPlayer2.get(2).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(2).getY();
                break;
            case 4:
                mData_bluetooth.xyMines = "6000 " + (int) mData_bluetooth.minesListPlayer2.get(0).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(0).getY() + " " + (int) mData_bluetooth.minesListPlayer2.get(1).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(1).getY() + " " + (int) mData_bluetooth.minesListPlayer2.get(2).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(2).getY() + " " + (int) mData_bluetooth.minesListPlayer2.get(3).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(3).getY();
                break;
            case 5:
                mData_bluetooth.xyMines = "6000 " + (int) mData_bluetooth.minesListPlayer2.get(0).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(0).getY() + " " + (int) mData_bluetooth.minesListPlayer2.get(1).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(1).getY() + " " + (int) mData_bluetooth.minesListPlayer2.get(2).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(2).getY() + " " + (int) mData_bluetooth.minesListPlayer2.get(3).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(3).getY() + " " + (int) mData_bluetooth.minesListPlayer2.get(4).getX() + " " + (int) mData_bluetooth.minesListPlayer2.get(4).getY();
                break;
        }
    }

    /**
     * Re-adds the button processors after a drag; they go behind this scene in the multiplexer.
     */
    public void activateButtons() {
        for (int index = 0; index < arrButtons.size(); index++) {
            inputMultiplexer.addProcessor(arrButtons.get(index));
        }
        for (int index = 0; index < arrButtonsText.size(); index++) {
            inputMultiplexer.addProcessor(arrButtonsText.get(index).getInputAdapter());
        }
    }

    /**
     * Removes the button processors so they ignore input while an item is held.
     */
    public void deactivateButtons() {
        for (int index = 0; index < arrButtons.size(); index++) {
            inputMultiplexer.removeProcessor(arrButtons.get(index));
        }
        for (int index = 0; index < arrButtonsText.size(); index++) {
            inputMultiplexer.removeProcessor(arrButtonsText.get(index).getInputAdapter());
        }
    }

    /**
     * Sends the message prefixed with "G" as bytes in the platform default charset, and only
     * during a Bluetooth battle.
     */
    public void sendBluetooth(String message) {
        if (!mData._bluetoothBattle) {
            return;
        }
        mg.getBluetoothManager().sendMessage(("G" + message).getBytes());
    }

    /**
     * Same as sendBluetooth, but over the online link and only during an online battle.
     */
    public void sendGoogle(String message) {
        if (!mData._onlineBattle) {
            return;
        }
        mg.onlineMultiplayerResolver.sendReliableMessage(("G" + message).getBytes());
    }

    @Override
    public void pause() {

    }

    @Override
    public void restoreCompleted() {

    }

    @Override
    public void resume() {

    }

    /**
     * Returns the multiplexer built in the constructor.
     */
    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }


    /**
     * Sets the label scales and y offsets for the current Language.language; a language without a
     * case leaves them at 0. Example: DE shrinks the Reset label to 0.67 while keeping In battle
     * at 1.10.
     */
    private void setParamForTextButtons() {
        scene.getLanguage();
        switch (Language.language) {
            case EN:
                scaleResetLabel = 1.0f;
                deltaYResetLabel = 6;
                scaleInBattleLabel = 1.00f;
                deltaYInBattleLabel = 6;
                break;
            case RU:
                scaleResetLabel = 1.10f;
                deltaYResetLabel = 6;
                scaleInBattleLabel = 1.10f;
                deltaYInBattleLabel = 6;
                break;
            case DE:
                scaleResetLabel = 0.67f;
                deltaYResetLabel = 6;
                scaleInBattleLabel = 1.10f;
                deltaYInBattleLabel = 6;
                break;
            case IT:
                scaleResetLabel = 1.10f;
                deltaYResetLabel = 6;
                scaleInBattleLabel = 1.10f;
                deltaYInBattleLabel = 6;
                break;
            case FR:
                scaleResetLabel = 1.10f;
                deltaYResetLabel = 6;
                scaleInBattleLabel = 0.80f;
                deltaYInBattleLabel = 6;
                break;
            case ES:
                scaleResetLabel = 0.90f;
                deltaYResetLabel = 6;
                scaleInBattleLabel = 0.78f;
                deltaYInBattleLabel = 6;
                break;
            case PT:
                scaleResetLabel = 1.10f;
                deltaYResetLabel = 6;
                scaleInBattleLabel = 0.95f;
                deltaYInBattleLabel = 6;
                break;
            case JA:
                scaleResetLabel = 1.10f;
                deltaYResetLabel = 5;
                scaleInBattleLabel = 1.10f;
                deltaYInBattleLabel = 5;
                break;
            case KO:
                scaleResetLabel = 1.10f;
                deltaYResetLabel = 5;
                scaleInBattleLabel = 1.10f;
                deltaYInBattleLabel = 5;
                break;
            case ZH_TW:
                scaleResetLabel = 1.10f;
                deltaYResetLabel = 5;
                scaleInBattleLabel = 1.1f;
                deltaYInBattleLabel = 5;
                break;
            case ZH_CN:
                scaleResetLabel = 1.10f;
                deltaYResetLabel = 5;
                scaleInBattleLabel = 1.1f;
                deltaYInBattleLabel = 5;
                break;
            default:
                break;
        }

    }
}
