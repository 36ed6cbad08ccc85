/*
 * Runs the shop screen where player 1 spends score on arsenal items by dragging icons from the
 * right-hand shop onto their own 10x10 field. Each frame update turns the touch point into
 * 1024x600 world coordinates, picks up the icon under the finger, moves it and runs a per-item
 * check that sets preview flags; present then draws the board, ships, icons, previews and faded
 * sold-out slots. On release add_Ars_objects re-runs that check and, if the spot is valid and the
 * score covers the price, charges the score, raises the item count and records the placement in
 * the shared Data_P1vsP2 object. The buttons' input processors are taken out of the multiplexer
 * during a drag and put back when it ends.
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
import com.jalnoza.seabattle.Data_P1vsP2;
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
import com.jalnoza.seabattle.objects.game_play_objs.ArsenalObjects;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

/**
 * Acts as its own InputProcessor: it is the first processor in the multiplexer, ahead of the four
 * buttons.
 */
public class Buy_Player_1_Scene extends Scene implements InputProcessor {

    private MyGdxGame mg;
    private Data mData;
    private Data_P1vsP2 mData_P1vsP2;
    private Resources res;

    TextureRegion tr_BS_FON;
    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;
    private Popup mPopup;

    /**
     * Drop zone for bomber, radar and A-bomb; set in Creation_of_playing_field to span x 43..473
     * and y 29..416.
     */
    private Rectangle PlayerField;

    private IButton button;
    private ArrayList<IButton> arrButtonsText = new ArrayList<IButton>();

    private ArrayList<Button> arrButtons;
    private Button buttonSettings;
    private Button buttonBack;

    /**
     * True while the "not enough score" popup is open; the next touch or the Back key closes it.
     */
    private boolean isPopup = false;
    private boolean isPopup_A_Bomb = false;
    boolean _back = false;
    boolean _play = false;

    private com.jalnoza.seabattle.Number mNumber;
    private ArrayList<ArsenalObjects> Ars_obj_List = new ArrayList<ArsenalObjects>();
    /**
     * Set in touchDown and cleared in touchUp; update only picks up or moves an icon while it is
     * true.
     */
    private boolean _finger_touch = false;
    /**
     * True from the frame an icon is picked up until the finger is lifted; ars_obj holds that icon
     * for the whole drag.
     */
    private boolean _finger_touches_the_ars_obj = false;
    private ArsenalObjects ars_obj = null;
    private float x_finger;
    private float y_finger;
    private ArrayList<Cost> CostList = new ArrayList<Cost>();
    private NumberObjects PlaneNumber, BomberNumber, AirDefNumber, RadarNumber,MineNumber, A_BombNumber;
    /**
     * Preview flags: update clears them every frame and the check methods set them again, so a
     * highlight only shows while the current position passes.
     */
    private boolean drawGreen = false;
    private boolean drawAirDefLine = false;
    private boolean drawBlueLine = false;
    private float x_mine, y_mine;
    private boolean drawGreenCell = false;
    private boolean drawRedCell = false;

    private float y_blue_line, y_air_def_line;

    /**
     * The 100 player cells, 43x43 each, used to snap plane, air-defense and mine drops to a row or
     * cell.
     */
    private ArrayList<Rectangle> cellsPlayer = new ArrayList<Rectangle>();

    /**
     * Flight paths and defense lines always start at the field's left edge, x 43, so only their y
     * varies.
     */
    private float x_blue_line = 43;
    private float x_air_def_line = 43;
    private Color color;
    /**
     * Alpha used to draw faded item textures over shop slots that are sold out or switched off.
     */
    private float alpha = 0.35f;
    /**
     * Row y values already taken or flanked by a defense line; cleared by CreateArsObj, so Reset
     * frees them again.
     */
    private ArrayList<Float> list_of_entrenched_positions = new ArrayList<Float>();

    /**
     * Label scale and vertical shift for the two text buttons, chosen per language in
     * setParamForTextButtons.
     */
    private int deltaYResetLabel;
    private float scaleResetLabel;

    private int deltaYInBattleLabel;
    private float scaleInBattleLabel;

    /**
     * Builds the scene: background, popup, four buttons wired into one multiplexer, shop icons,
     * price tags, counters and the grid. The order matters where fields feed later steps, as the
     * label parameters and the grid must exist before buttons are built and drags are checked.
     */
    public Buy_Player_1_Scene(MyGdxGame mg) {
        super(mg);
        this.mg = mg;
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();
        res = this.mg.getResources();

        // Copies the current score into score_p1_temp when the scene opens.
        mData_P1vsP2.score_p1_temp = mData_P1vsP2.score_p1;

        TextureAtlas.AtlasRegion r = res.textureGameSceneFon;
        // Only the left half of the game-scene background region is used for this screen.
        int width = res.textureGameSceneFon.getRegionWidth() / 2;
        int height = res.textureGameSceneFon.getRegionHeight();
        tr_BS_FON = new TextureRegion(r, 0, 0, width, height);

        batch = new SpriteBatch();

        // Replaced further down by the multiplexer, which also feeds the buttons.
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);


        mPopup = new Popup(mg, res.texturePopupFon, Language.BUY_POPUP);
        // Must run before the TextButton constructors, which read scaleResetLabel,
        // deltaYResetLabel and the in-battle pair.
        setParamForTextButtons();
        button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1],
                Language.RESET, mg.getFont(1), scaleResetLabel, 0, deltaYResetLabel, false,
                res.sButton_0, null, 582, 22, -10, 0, 0, 0, new IButtonListener() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                // Reset calls ResetBuy_1 on the shared data, then rebuilds the shop icons so items
                // removed at their limit come back.
                mData_P1vsP2.ResetBuy_1();
                CreateArsObj();

            }

            @Override
            public void onTouchMoved() {

            }

            @Override
            public void offState() {

            }
        }
        );
        arrButtonsText.add(button);
        inputMultiplexer.addProcessor(button.getInputAdapter());

        button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1],
                Language.IN_BATTLE, mg.getFont(1), scaleInBattleLabel, 0, deltaYInBattleLabel, false,
                res.sButton_0, null, 804, 22, 0, 0, 0, 0, new IButtonListener() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {

                // Moves on to player 2's ship-arrangement scene, keeping everything bought here.
                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene, 0);

            }

            @Override
            public void onTouchMoved() {

            }

            @Override
            public void offState() {

            }
        }
        );
        arrButtonsText.add(button);
        inputMultiplexer.addProcessor(button.getInputAdapter());


        arrButtons = new ArrayList<Button>();
        buttonSettings = new Button(res.textureSettings[0], res.textureSettings[1], res.sButton_0, null,
                585 - res.textureSettings[0].originalWidth, 15, 0, 0, 0, 0, new IButtonOld() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {

                // Opening settings calls ResetBuy_1 and sets back_in_buyP1_scene before switching
                // scenes.
                mData_P1vsP2.ResetBuy_1();
                mData_P1vsP2.back_in_buyP1_scene = true;
                mg.setStartLeaf(MyGdxGame.SceneName.SettingsP1vsP2_Scene, 0);

            }

            @Override
            public void onTouchMoved() {

            }
        }
        );
        arrButtons.add(buttonSettings);
        inputMultiplexer.addProcessor(buttonSettings);

        buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null,
                5, 520, 0, 0, 0, 0, new IButtonOld() {

            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                // Going back sets back_after_buyScene and calls ResetBuy_1 before returning to
                // player 1's ship-arrangement scene.
                mData.back_after_buyScene = true;
                mData_P1vsP2.ResetBuy_1();
                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);

            }

            @Override
            public void onTouchMoved() {

            }
        }
        );
        arrButtons.add(buttonBack);
        inputMultiplexer.addProcessor(buttonBack);

        // From here on input goes through the multiplexer: the scene first, then the four buttons
        // in the order added.
        Gdx.input.setInputProcessor(inputMultiplexer);


        mNumber = new com.jalnoza.seabattle.Number(res.texture_AtlasScore);
        // Shop icons are created before the price tags and counters, which are drawn over them in
        // present.
        CreateArsObj();
        // prices: plane, bomber, air defense, radar, mine, A-bomb
        CostList.add(new Cost(mg, 940, 375, 10));
        CostList.add(new Cost(mg, 695, 375, 10));
        CostList.add(new Cost(mg, 940, 190, 8));
        CostList.add(new Cost(mg, 665, 190, 15));
        CostList.add(new Cost(mg, 940, 93, 2));
        CostList.add(new Cost(mg, 682, 93, 110));

        // Counters are seeded from the shared counts and refreshed every frame in update.
        PlaneNumber = new NumberObjects(mg, 815, 455, mData_P1vsP2.numberPlane_1);
        BomberNumber = new NumberObjects(mg, 520, 455, mData_P1vsP2.numberBomber_1);

        AirDefNumber = new NumberObjects(mg, 815, 280, mData_P1vsP2.numberAirDef_1);
        RadarNumber = new NumberObjects(mg, 540, 280, mData_P1vsP2.numberRadar_1);


        MineNumber = new NumberObjects(mg,825, 140,  mData_P1vsP2.numberMine_1);
        A_BombNumber = new NumberObjects(mg,550, 140,  mData_P1vsP2.numberA_Bomb_1);

        // Builds cellsPlayer and PlayerField, which every drop check in this scene relies on.
        Creation_of_playing_field();

        mg.adsResolver.setVisibleBannerAd(false);

    }

    @Override
    public void update(float delta) {
        // While isPopup_A_Bomb is set, update does nothing: counters, drag position and previews
        // stay frozen.
        if (isPopup_A_Bomb) {
            return;
        }
        // Shows player 1's remaining score at (900, 500), right-anchored so the last digit stays
        // put as the number shrinks.
        mNumber.setNumber(mData_P1vsP2.score_p1, 900, 500, 0.62f, com.jalnoza.seabattle.Number.AnchorMode.RIGHT);

        PlaneNumber.setNumber(815, 455, mData_P1vsP2.numberPlane_1);
        BomberNumber.setNumber(520, 455, mData_P1vsP2.numberBomber_1);

        AirDefNumber.setNumber(815, 280, mData_P1vsP2.numberAirDef_1);
        RadarNumber.setNumber(540, 280, mData_P1vsP2.numberRadar_1);


        MineNumber.setNumber(825, 140,  mData_P1vsP2.numberMine_1);
        A_BombNumber = new NumberObjects(mg,550, 140,  mData_P1vsP2.numberA_Bomb_1);

        // Flags are cleared before the checks below so a preview disappears as soon as the dragged
        // icon leaves a valid spot.
        drawGreen = false;
        drawAirDefLine = false;
        drawBlueLine = false;
        drawGreenCell = false;
        drawRedCell = false;

        // convert screen coordinates to the 1024x600 world
        if (_finger_touch) {
            x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
            y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
        }


        // Pick-up: only while no icon is held, each icon is tested against the finger; there is no
        // break, so if icons overlap the last match in the list is the one taken.
        if (_finger_touch && !_finger_touches_the_ars_obj) {

            for (int i = 0; i < Ars_obj_List.size(); i++) {
                if (Ars_obj_List.get(i).contains(x_finger, y_finger)) {
                    _finger_touches_the_ars_obj = true;
                    ars_obj = Ars_obj_List.get(i);
                    ars_obj.drawAlpha = true;
                    // Button processors are pulled while an icon is held so dragging across a
                    // button does not press it.
                    deactivateButtons();

                }


            }

        }

        // The held icon follows the finger and its check refreshes the preview flags used by
        // present and by add_Ars_objects.
        if (_finger_touches_the_ars_obj) {
            ars_obj.setPosition(x_finger, y_finger);
            Check_the_position_of_the_ars_obj(ars_obj);
        }

    }

    @Override
    public void present(float delta) {
        // update runs inside present, so the flags drawn below always reflect this frame's finger
        // position.
        update(delta);
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();


        batch.draw(res.tLeaf_paper, 0 + res.tLeaf_paper.offsetX, 0 + res.tLeaf_paper.offsetY);
        batch.draw(res.paperLeft, 0 + res.paperLeft.offsetX, 0 + res.paperLeft.offsetY);
        batch.draw(res.desk_mask, 0 + res.desk_mask.offsetX, 0 + res.desk_mask.offsetY);
        batch.draw(res.red_line, 0 + res.red_line.offsetX, Data.yRedLine + res.red_line.offsetY, 0 - res.red_line.offsetX, 0 - res.red_line.offsetX, 1024, res.red_line.getRegionHeight(), 1, 1, 0);

        batch.draw(tr_BS_FON, 0 + res.textureGameSceneFon.offsetX, 0 + res.textureGameSceneFon.offsetY);
        batch.draw(res.tABCD, 5 + res.tABCD.offsetX, 27 + res.tABCD.offsetY);


        for (int i = 0; i < arrButtons.size(); i++) {
            arrButtons.get(i).present(batch, delta);
        }

        for (int i = 0; i < arrButtonsText.size(); i++) {
            arrButtonsText.get(i).present(batch, delta, mg.getCamera());
        }


        // Each ship rectangle picks its sprite from the ratio of its sides: a 129x43 rectangle
        // gives 129/43 = 3 and the horizontal three-deck texture.
        for (int i = 0; i < mData_P1vsP2.shipListPlayer1.size(); i++) {
            Rectangle rect = mData_P1vsP2.shipListPlayer1.get(i);
            if (mData_P1vsP2.shipListPlayer1.get(i).getWidth() >= mData_P1vsP2.shipListPlayer1.get(i).getHeight()) {
                switch ((int) (rect.getWidth() / rect.getHeight())) {
                    case 1:
                        batch.draw(res.texture1palubnii, rect.getX() + res.texture1palubnii.offsetX, rect.getY() + res.texture1palubnii.offsetY);
                        break;
                    case 2:
                        batch.draw(res.texture2gor, rect.getX() + res.texture2gor.offsetX, rect.getY() + res.texture2gor.offsetY);
                        break;
                    case 3:
                        batch.draw(res.texture3gor, rect.getX() + res.texture3gor.offsetX, rect.getY() + res.texture3gor.offsetY);
                        break;
                    case 4:
                        batch.draw(res.texture4gor, rect.getX() + res.texture4gor.offsetX, rect.getY() + res.texture4gor.offsetY);
                        break;
                }
            }
            // Vertical ships start at case 2, because a square one-deck ship has width equal to
            // height and is drawn by the branch above.
            if (mData_P1vsP2.shipListPlayer1.get(i).getWidth() < mData_P1vsP2.shipListPlayer1.get(i).getHeight()) {

                switch ((int) (rect.getHeight() / rect.getWidth())) {
                    case 2:
                        batch.draw(res.texture2ver, rect.getX() + res.texture2ver.offsetX, rect.getY() + res.texture2ver.offsetY);
                        break;
                    case 3:
                        batch.draw(res.texture3ver, rect.getX() + res.texture3ver.offsetX, rect.getY() + res.texture3ver.offsetY);
                        break;
                    case 4:
                        batch.draw(res.texture4ver, rect.getX() + res.texture4ver.offsetX, rect.getY() + res.texture4ver.offsetY);
                        break;
                }
            }
        }


        for (int i = 0; i < Ars_obj_List.size(); i++) {
            Ars_obj_List.get(i).present(batch, delta);
        }

        PlaneNumber.present(batch, delta);
        BomberNumber.present(batch, delta);

        AirDefNumber.present(batch, delta);
        RadarNumber.present(batch, delta);
        A_BombNumber.present(batch, delta);

        MineNumber.present(batch, delta);


        for (int i = 0; i < CostList.size(); i++) {
            CostList.get(i).present(batch, delta);
        }
        // Drag previews: field highlight, the plane row, the defense line, and a green or red cell
        // for the mine.
        if (drawGreen) {
            batch.draw(res.textureGreenBuy, PlayerField.getX() + res.textureGreenBuy.offsetX, PlayerField.getY() + res.textureGreenBuy.offsetY);
        }
        if (drawBlueLine) {
            batch.draw(res.textureFlightPath, x_blue_line + res.textureFlightPath.offsetX, y_blue_line + res.textureFlightPath.offsetY);
        }
        if (drawAirDefLine) {
            batch.draw(res.textureLineOfDefense, x_air_def_line + res.textureLineOfDefense.offsetX, y_air_def_line + res.textureLineOfDefense.offsetY);
        }
        if (drawGreenCell) {
            batch.draw(res.textureCell, x_mine + res.textureCell.offsetX, y_mine + res.textureCell.offsetY);
        }
        if (drawRedCell) {
            batch.draw(res.textureCellfalse, x_mine + res.textureCellfalse.offsetX, y_mine + res.textureCellfalse.offsetY);
        }

        // Already bought flight paths, mines and defense lines are drawn from the shared lists so
        // they stay visible after each drop.
        for (int i = 0; i < mData_P1vsP2.yFlightPathList_P1.size(); i++) {
            batch.draw(res.textureFlightPath, 43 + res.textureFlightPath.offsetX, mData_P1vsP2.yFlightPathList_P1.get(i) + res.textureFlightPath.offsetY);
        }

        for (int i = 0; i < mData_P1vsP2.minesListPlayer1.size(); i++) {
            batch.draw(res.textureMina, mData_P1vsP2.minesListPlayer1.get(i).getX() + res.textureMina.offsetX, mData_P1vsP2.minesListPlayer1.get(i).getY() + res.textureMina.offsetY);
        }

        for (int i = 0; i < Data_P1vsP2.yLineOfDefenseList_P1.size(); i++) {
            batch.draw(res.textureLineOfDefense, 43 + res.textureLineOfDefense.offsetX, Data_P1vsP2.yLineOfDefenseList_P1.get(i) + res.textureLineOfDefense.offsetY);
        }


        mNumber.present(batch, delta);

        batch.draw(res.textureBaks, 965 + res.textureBaks.offsetX, 510 + res.textureBaks.offsetY);

        // dim the items that are sold out or disabled
        color = batch.getColor();
        // The batch colour is changed in place, so every draw until the reset below uses the faded
        // alpha.
        color.a = alpha;
        batch.setColor(color);

        // Faded shop textures sit at the same positions CreateArsObj uses, filling slots whose
        // icon was removed at its limit (bomber 2, plane 2, radar 1, air defense 3, mine 5, A-bomb
        // 1) or never created because the item is off.
        if (mData_P1vsP2.numberBomber_1 == 2 || !mData_P1vsP2.bomber_on) {
            batch.draw(res.textureBomberBuy, 480 + res.textureBomberBuy.offsetX, 350 + res.textureBomberBuy.offsetY);
        }

        if (mData_P1vsP2.numberPlane_1 == 2 || !mData_P1vsP2.plane_on) {
            batch.draw(res.texturePlaneBuy, 790 + res.texturePlaneBuy.offsetX, 375 + res.texturePlaneBuy.offsetY);
        }

        if (mData_P1vsP2.numberRadar_1 == 1 || !mData_P1vsP2.radar_on) {
            batch.draw(res.textureRadar, 570 + res.textureRadar.offsetX, 210 + res.textureRadar.offsetY);
        }
        if (mData_P1vsP2.numberAirDef_1 == 3 || !mData_P1vsP2.air_def_on) {
            batch.draw(res.textureAirDefense, 810 + res.textureAirDefense.offsetX, 185 + res.textureAirDefense.offsetY);
        }

        if (mData_P1vsP2.numberMine_1 == 5 || !mData_P1vsP2.mine_on) {
            batch.draw(res.textureMineBuy, 845 + res.textureMineBuy.offsetX, 100 + res.textureMineBuy.offsetY);
        }
        if (mData_P1vsP2.numberA_Bomb_1 == 1 || !mData_P1vsP2.a_bomb_on) {
            batch.draw(res.textureA_bomb, 570 + res.textureA_bomb.offsetX, 100 + res.textureA_bomb.offsetY);
        }

        // Restores full opacity so the dark overlay and popup are not drawn faded.
        color.a = 1;
        batch.setColor(color);

        // The dark overlay is stretched to the full 1024x600 screen behind the popup.
        if (isPopup || isPopup_A_Bomb) {
            batch.draw(res.tBlack_back, 0 + res.tBlack_back.offsetX, 0 + res.tBlack_back.offsetY, res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2, 1024, 600, 1, 1, 0);
        }
        mPopup.present(batch, delta);


        batch.end();
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back key: closes the popup if it is open; otherwise it restores the start score, calls
        // ResetBuy_1 and returns to player 1's ship arrangement.
        if(keycode== Input.Keys.BACK) {

            if (isPopup) {
                mPopup.closePopup();
                isPopup = false;
            }
            else
            {
                mData_P1vsP2.score_p1 = Data_P1vsP2.START_SCORE;
                mData.back_after_buyScene = true;
                mData_P1vsP2.ResetBuy_1();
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
    public boolean keyTyped(char character) {
        return false;
    }


    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Same mapping as in update: with viewport offset 0 and viewport height 1200, a touch at
        // screen y 300 gives world y 600 - 300*600/1200 = 450.
        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
        _finger_touch = true;

        // Any touch dismisses the popup, and since _finger_touch is still set, the same touch can
        // also pick up an icon.
        if (isPopup) {
            mPopup.closePopup();
            isPopup = false;
        }


        // Returns false so the buttons behind the scene in the multiplexer still receive the
        // press.
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
        _finger_touch = false;

        // A drag ends: the drop is applied, then the buttons are put back in the multiplexer.
        if (_finger_touches_the_ars_obj) {
            _finger_touches_the_ars_obj = false;
            add_Ars_objects();

            activateButtons();

            // Returning true stops the multiplexer from handing this same release to the buttons
            // just re-added, so dropping over a button does not trigger it.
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


    @Override
    public void pause() {

    }


    @Override
    public void resume() {

    }

    /**
     * Routes the held icon to the check for its ID; each check only raises preview flags and, for
     * some items, stores the snapped row or cell.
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
        }


    }

    /**
     * Applies a drop for the held icon (ars_obj must be non-null). In every branch the icon
     * returns to its shop spot, loses its alpha highlight and is released; only a valid spot with
     * enough score charges the price.
     */
    private void add_Ars_objects() {

        switch (ars_obj.getID()) {
            case 0:

                Check_the_position_of_the_bomber(ars_obj);

                // drawGreen is trusted here because update cleared it and the check just above set
                // it for the release position.
                if (drawGreen) {
                    // Price 10: with a score of 9 the difference is -1, so the popup opens instead
                    // of a purchase.
                    if ((mData_P1vsP2.score_p1 - 10) >= 0) {
                        if (Data._sound == 1) res.sBonusBuy.play();
                        mData_P1vsP2.score_p1 -= 10;
                        mData_P1vsP2.numberBomber_1++;
                        ars_obj.setStartPosition();
                        // At the limit of two bombers the icon leaves the shop list, so it can no
                        // longer be picked up and present shows the faded texture in its place.
                        if (mData_P1vsP2.numberBomber_1 == 2) {
                            Ars_obj_List.remove(ars_obj);
                        }

                    } else {
                        mPopup.openPopup();
                        isPopup = true;
                        ars_obj.setStartPosition();
                    }
                } else {
                    ars_obj.setStartPosition();
                }

                ars_obj.drawAlpha = false;
                ars_obj = null;
                break;
            case 1:
                Check_the_position_of_the_plane(ars_obj);
                if (drawBlueLine) {
                    boolean drawBlueLine_false = true;

                    // A row may hold only one flight path; the snapped y is compared with every
                    // bought path.
                    for (Float y_plane : mData_P1vsP2.yFlightPathList_P1) {
                        if (y_blue_line == y_plane) {
                            drawBlueLine_false = false;
                        }
                    }

                    // Still true means the row is free; the path is recorded by its y so present
                    // can draw it at x 43.
                    if (drawBlueLine_false) {

                        if ((mData_P1vsP2.score_p1 - 10) >= 0) {

                            if (Data._sound == 1) res.sBonusBuy.play();
                            mData_P1vsP2.score_p1 -= 10;
                            mData_P1vsP2.yFlightPathList_P1.add(y_blue_line);

                            mData_P1vsP2.numberPlane_1++;
                            ars_obj.setStartPosition();
                            if (mData_P1vsP2.numberPlane_1 == 2) {
                                Ars_obj_List.remove(ars_obj);
                            }
                        } else {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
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

                if (drawGreen) {
                    if ((mData_P1vsP2.score_p1 - 15) >= 0) {

                        if (Data._sound == 1) res.sBonusBuy.play();
                        mData_P1vsP2.score_p1 -= 15;
                        mData_P1vsP2.numberRadar_1++;
                        ars_obj.setStartPosition();
                        if (mData_P1vsP2.numberRadar_1 == 1) {
                            Ars_obj_List.remove(ars_obj);
                        }
                    } else {
                        mPopup.openPopup();
                        isPopup = true;
                        ars_obj.setStartPosition();
                    }
                } else {
                    ars_obj.setStartPosition();
                }
                ars_obj.drawAlpha = false;
                ars_obj = null;
                break;
            case 3:
                Check_the_position_of_the_air_def(ars_obj);
                if (drawAirDefLine) {

                    boolean y_def_false = true;

                    // A defense line is refused on any row already listed, which covers the rows
                    // of earlier lines and their neighbours.
                    for (Float y_def : list_of_entrenched_positions) {
                        if (y_air_def_line == y_def) {
                            y_def_false = false;
                        }
                    }


                    if (!y_def_false) {
                        ars_obj.setStartPosition();
                    } else {

                        if ((mData_P1vsP2.score_p1 - 8) >= 0) {

                            if (Data._sound == 1) res.sBonusBuy.play();
                            mData_P1vsP2.score_p1 -= 8;
                            mData_P1vsP2.numberAirDef_1++;
                            ars_obj.setStartPosition();
                            // The line's y goes to the shared static list that present draws from,
                            // and three rows are reserved below.
                            Data_P1vsP2.yLineOfDefenseList_P1.add(y_air_def_line);

                            // a defense line covers its row and the rows next to it
                            list_of_entrenched_positions.add(y_air_def_line);
                            list_of_entrenched_positions.add(y_air_def_line + 43);
                            list_of_entrenched_positions.add(y_air_def_line - 43);


                            // Up to three lines can be bought; e.g. lines at 115 reserve 72, 115
                            // and 158, so the next must go at 201 or higher, or at 29.
                            if (mData_P1vsP2.numberAirDef_1 == 3) {
                                Ars_obj_List.remove(ars_obj);
                            }
                        } else {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                        }
                    }
                } else {
                    ars_obj.setStartPosition();
                }

                ars_obj.drawAlpha = false;
                ars_obj = null;
                break;
            case 4:
                Check_the_position_of_the_mine(ars_obj);

                // drawGreenCell is only true on a cell with no ship and no mine at the drop point.
                if (drawGreenCell) {

                    if ((mData_P1vsP2.score_p1 - 2) >= 0) {

                        if (Data._sound == 1) res.sBonusBuy.play();
                        mData_P1vsP2.score_p1 -= 2;
                        mData_P1vsP2.numberMine_1++;
                        // The mine is stored as the 43x43 cell it snapped to, which later mine
                        // checks use to turn the same cell red.
                        Rectangle rect = new Rectangle(x_mine, y_mine, 43, 43);
                        mData_P1vsP2.minesListPlayer1.add(rect);
                        ars_obj.setStartPosition();
                        if (mData_P1vsP2.numberMine_1 == 5) {
                            Ars_obj_List.remove(ars_obj);
                        }
                    } else {
                        mPopup.openPopup();
                        isPopup = true;
                        ars_obj.setStartPosition();
                    }
                } else {
                    ars_obj.setStartPosition();
                }


                ars_obj.drawAlpha = false;
                ars_obj = null;
                break;

            case 5:
                // The A-bomb drop uses the same field test as its preview, so it is accepted
                // anywhere inside PlayerField.
                Check_the_position_of_the_radar(ars_obj);
                if (drawGreen) {
                    if ((mData_P1vsP2.score_p1 - 110) >= 0) {

                        if (Data._sound == 1) res.sBonusBuy.play();
                        mData_P1vsP2.score_p1 -= 110;
                        mData_P1vsP2.numberA_Bomb_1++;
                        ars_obj.setStartPosition();
                        if (mData_P1vsP2.numberA_Bomb_1 == 1) {
                            Ars_obj_List.remove(ars_obj);
                        }

                    } else {
                        mPopup.openPopup();
                        isPopup = true;
                        ars_obj.setStartPosition();
                    }
                } else {
                    ars_obj.setStartPosition();
                }
                ars_obj.drawAlpha = false;
                ars_obj = null;

                break;


        }

    }

    private void Check_the_position_of_the_bomber(ArsenalObjects ars_obj) {

        // The bomber is tested at a point 86 px right of its x and halfway up, unlike the other
        // items, which use their left edge.
        if (PlayerField.contains(ars_obj.getX() + 86, ars_obj.getY() + ars_obj.getHeight() / 2)) {
            drawGreen = true;
        }

    }

    private void Check_the_position_of_the_plane(ArsenalObjects ars_obj) {

        for (Rectangle rect : cellsPlayer) {
            // Snaps to the row of whichever cell holds the icon's left middle point; if it is over
            // no cell, drawBlueLine stays false.
            if (rect.contains(ars_obj.getX(), ars_obj.getY() + ars_obj.getHeight() / 2)) {
                y_blue_line = rect.getY();
                drawBlueLine = true;
            }
        }

    }

    private void Check_the_position_of_the_radar(ArsenalObjects ars_obj) {

        if (PlayerField.contains(ars_obj.getX(), ars_obj.getY() + ars_obj.getHeight() / 2)) {
            drawGreen = true;
        }

    }

    private void Check_the_position_of_the_a_bomb(ArsenalObjects ars_obj) {

        if (PlayerField.contains(ars_obj.getX(), ars_obj.getY() + ars_obj.getHeight() / 2)) {
            drawGreen = true;
        }

    }

    private void Check_the_position_of_the_air_def(ArsenalObjects ars_obj) {
        for (Rectangle rect : cellsPlayer) {
            if (rect.contains(ars_obj.getX(), ars_obj.getY() + ars_obj.getHeight() / 2)) {
                // Snaps to the cell's row; rows run 29, 72, ..., 416, and a drop on 416 is moved
                // to 373.
                y_air_def_line = rect.getY();
                // keep the line inside the field when placed on the top row
                if (y_air_def_line == 416) {
                    y_air_def_line = 373;
                }
                drawAirDefLine = true;
            }
        }

    }

    private void Check_the_position_of_the_mine(ArsenalObjects ars_obj) {
        for (Rectangle rect : cellsPlayer) {
            // A matching cell gives its corner to x_mine and y_mine for both the preview and the
            // purchase.
            if (rect.contains(ars_obj.getX(), ars_obj.getY() + ars_obj.getHeight() / 2)) {
                x_mine = rect.getX();
                y_mine = rect.getY();
                drawGreenCell = true;
            }
        }


        // These two loops run after the cell loop so a ship or an existing mine at the point
        // overrides green with red.
        for (Rectangle rect : mData_P1vsP2.shipListPlayer1) {
            if (rect.contains(ars_obj.getX(), ars_obj.getY() + ars_obj.getHeight() / 2)) {
                drawGreenCell = false;
                drawRedCell = true;
            }
        }

        for (Rectangle rect : mData_P1vsP2.minesListPlayer1) {
            if (rect.contains(ars_obj.getX(), ars_obj.getY() + ars_obj.getHeight() / 2)) {
                drawGreenCell = false;
                drawRedCell = true;
            }
        }

    }

    /**
     * Lays out a 10x10 grid of 43-px cells: columns at x 43, 86, ..., 430 and rows at y 29, 72,
     * ..., 416.
     */
    public void Creation_of_playing_field() {
        cellsPlayer = new ArrayList<Rectangle>();
        PlayerField = new Rectangle(43, 29, 430, 387);
        float x = 43;
        // Starts one step below the first row because y is raised by 43 before each cell: -14 + 43
        // = 29.
        float y = -14;
        for (int i = 0; i < 10; i++) {
            y = -14;
            for (int j = 0; j < 10; j++) {
                y += 43;
                Rectangle rect = new Rectangle(x, y, 43, 43);
                cellsPlayer.add(rect);

            }
            x += 43;
        }

    }

    private void CreateArsObj() {
        // Clearing here drops every reserved defense row along with the icons.
        list_of_entrenched_positions.clear();
        Ars_obj_List = new ArrayList<ArsenalObjects>();
        // Only items switched on in the shared data get a shop icon; IDs 0 to 5 match the switch
        // cases in the check and drop methods.
        if(mData_P1vsP2.bomber_on) {
            ArsenalObjects ars_obj = new ArsenalObjects(mg, 480, 350, 0);
            Ars_obj_List.add(ars_obj);
        }

        if(mData_P1vsP2.plane_on) {
            ArsenalObjects ars_obj = new ArsenalObjects(mg, 790, 375, 1);
            Ars_obj_List.add(ars_obj);
        }

        if(mData_P1vsP2.radar_on) {
            ArsenalObjects ars_obj = new ArsenalObjects(mg, 570, 210, 2);
            Ars_obj_List.add(ars_obj);
        }

        if(mData_P1vsP2.air_def_on) {
            ArsenalObjects ars_obj = new ArsenalObjects(mg, 810, 185, 3);
            Ars_obj_List.add(ars_obj);
        }

        if(mData_P1vsP2.mine_on) {
            ArsenalObjects ars_obj = new ArsenalObjects(mg, 845, 100, 4);
            Ars_obj_List.add(ars_obj);
        }
        if(mData_P1vsP2.a_bomb_on) {
            ArsenalObjects ars_obj = new ArsenalObjects(mg, 570, 100, 5);
            Ars_obj_List.add(ars_obj);
        }


    }

    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void create() {
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {

            }
        });
    }

    @Override
    public void restoreCompleted() {

    }

    /**
     * Puts the button processors back after the scene's own processor, once a drag is over.
     */
    public void activateButtons() {
        for (int j = 0; j < arrButtons.size(); j++) {
            inputMultiplexer.addProcessor(arrButtons.get(j));
        }
        for (int i = 0; i < arrButtonsText.size(); i++)
            inputMultiplexer.addProcessor(arrButtonsText.get(i).getInputAdapter());

    }

    /**
     * Used at pick-up so the buttons ignore input while an icon is held.
     */
    public void deactivateButtons() {
        for (int j = 0; j < arrButtons.size(); j++) {
            inputMultiplexer.removeProcessor(arrButtons.get(j));
        }
        for (int i = 0; i < arrButtonsText.size(); i++) {
            inputMultiplexer.removeProcessor(arrButtonsText.get(i).getInputAdapter());
        }
    }


    @Override
    public void dispose() {
        // Only the batch is disposed here.
        batch.dispose();
    }

    private void setParamForTextButtons() {
        // Per-language label scale and y shift for the Reset and In-battle plates; a language not
        // listed leaves both scales at 0.
        switch (Language.language) {
            case EN:
                scaleResetLabel = 1;
                deltaYResetLabel = 6;

                scaleInBattleLabel = 1;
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
