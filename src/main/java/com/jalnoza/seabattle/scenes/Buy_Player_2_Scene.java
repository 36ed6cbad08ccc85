/*
 * Runs the shop screen where the second player spends score on arsenal items before a two-player
 * battle. The constructor builds the buttons, price tags, per-item counters and a 10×10 grid of
 * 43-pixel cells. It routes input through a multiplexer that puts the scene ahead of its buttons.
 * Each frame, present calls update, which maps the finger to 1024×600 coordinates, picks up an
 * item under it and recomputes the placement preview flags that present then draws. On release,
 * touchUp re-runs the same position check, charges the price, records the placement in the shared
 * Data_P1vsP2 object and sends the item back to its slot, removing it once its limit is reached.
 */
package com.jalnoza.seabattle.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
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

public class Buy_Player_2_Scene extends Scene implements InputProcessor {

    boolean _back, _play ;

    private MyGdxGame mg;

    private Data mData;
    /**
     * Holds player 2's score, item counts, placement lists and the per-item enable flags; every
     * purchase on this screen is written here, and the counters and overlays read it back each
     * frame.
     */
    private Data_P1vsP2 mData_P1vsP2;

    private Resources res;
    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;

    /**
     * Opened from touchUp when an item's price is more than the current score; isPopup stays true
     * while it is shown, and either popup flag makes present dim the screen behind it.
     */
    private Popup mPopup;
    private boolean isPopup = false, isPopup_A_Bomb = false;

    /**
     * Reused as a temporary while each text button is built; arrButtonsText keeps the finished
     * buttons for drawing and for activateButtons/deactivateButtons.
     */
    private IButton button;
    private ArrayList<IButton> arrButtonsText = new ArrayList<>();

    private ArrayList<Button> arrButtons;
    private Button buttonSettings, buttonBack;

    /**
     * Filled per language by setParamForTextButtons and passed to the Reset and InBattle text
     * buttons as label scale and vertical label offset.
     */
    private float scaleResetLabel, scaleInBattleLabel;
    private int deltaYResetLabel, deltaYInBattleLabel;

    /**
     * Spans x 43..473 and y 29..416, which is 10 columns by 9 rows of 43-pixel cells; the bomber,
     * radar and A-bomb checks test their reference point against it.
     */
    private Rectangle PlayerField;

    private Color color;


    public Buy_Player_2_Scene(MyGdxGame game) {
        super(game);

        mg = game;
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();

        res = mg.getResources();
        // Keeps a copy of the score as it was on entering the shop, before any purchase here
        // changes score_p2.
        mData_P1vsP2.score_p2_temp = mData_P1vsP2.score_p2;

        // Uses only the left half of the background region, full height.
        tr_BS_FON = new TextureRegion(res.textureGameSceneFon, 0, 0, res.textureGameSceneFon.getRegionWidth() / 2, res.textureGameSceneFon.getRegionHeight());

        batch = new SpriteBatch();
        // Briefly makes the scene the sole input processor; the multiplexer installed further down
        // replaces it.
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        // The scene is added first, so its touchDown and touchUp see each touch before any button
        // does; touchUp returns true after a drop, which keeps that release from reaching the
        // buttons.
        inputMultiplexer.addProcessor(this);

        mPopup = new Popup(mg, res.texturePopupFon, Language.BUY_POPUP);

        // Must run before the text buttons are built, because it fills the scale and offset fields
        // they are constructed with.
        setParamForTextButtons();

        //Reset
        button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.RESET,
                mg.getFont(1), scaleResetLabel, 0, deltaYResetLabel, false, res.sButton_0, null, 582,
                22, -10, 0, 0, 0, new IButtonListener() {

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchUp() {
                // ResetBuy_2 is followed by CreateArsObj, which rebuilds the draggable items from
                // the enable flags, so items removed after reaching their limit come back.
                mData_P1vsP2.ResetBuy_2();
                CreateArsObj();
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
        //InBattle
        button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.IN_BATTLE,
                mg.getFont(1), scaleInBattleLabel, 0, deltaYInBattleLabel, false, res.sButton_0, null, 804,
                22, 0, 0, 0, 0, new IButtonListener() {

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchUp() {
                // Leaves for the battle scene; the purchases stay in the shared Data_P1vsP2
                // object.
                mg.setStartLeaf(MyGdxGame.SceneName.Game_Player1vsPlayer2_Scene, 0);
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


        //Settings_Button
        float _x = 585 - res.textureSettings[0].originalWidth;
        arrButtons = new ArrayList<>();

        buttonSettings = new Button(res.textureSettings[0], res.textureSettings[1], res.sButton_0, null, _x, 15, 0, 0, 0, 0, new IButtonOld() {

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchUp() {
                // Clears this screen's purchases and sets back_in_buyP1_scene to false before
                // switching to the settings scene.
                mData_P1vsP2.ResetBuy_2();
                mData_P1vsP2.back_in_buyP1_scene = false;
                mg.setStartLeaf(MyGdxGame.SceneName.SettingsP1vsP2_Scene, 0);
            }

            @Override
            public void onTouchMoved() {

            }
        });
        arrButtons.add(buttonSettings);
        inputMultiplexer.addProcessor(buttonSettings);

        //Back_Button
        buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButtonOld() {

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchUp() {
                // Sets back_after_buyScene on the general data, clears the purchases and switches
                // to ArrOfSh_P2_Scene; the score itself is not reset here.
                mData.back_after_buyScene = true;
                mData_P1vsP2.ResetBuy_2();
                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene, 0);
            }

            @Override
            public void onTouchMoved() {

            }
        });
        arrButtons.add(buttonBack);
        inputMultiplexer.addProcessor(buttonBack);

        // From here on, all input goes through the multiplexer: the scene first, then the two text
        // buttons, then settings and back.
        Gdx.input.setInputProcessor(inputMultiplexer);

        mNumber = new com.jalnoza.seabattle.Number(res.texture_AtlasScore);

        // Builds the draggable items at their home positions; the drawn order of items follows
        // their order in Ars_obj_List.
        CreateArsObj();

        //Cost
        CostList.add(new Cost(mg, 940, 375, 10));
        CostList.add(new Cost(mg, 695, 375, 10));
        CostList.add(new Cost(mg, 940, 190, 8));
        CostList.add(new Cost(mg, 665, 190, 15));
        CostList.add(new Cost(mg, 940, 93, 2));
        CostList.add(new Cost(mg, 682, 93, 110));

        //NumAO_p2
        PlaneNumber = new NumberObjects(mg, 815, 455, mData_P1vsP2.numberPlane_2);
        BomberNumber = new NumberObjects(mg, 520, 455, mData_P1vsP2.numberBomber_2);
        AirDefNumber = new NumberObjects(mg, 815, 280, mData_P1vsP2.numberAirDef_2);
        RadarNumber = new NumberObjects(mg, 540, 280, mData_P1vsP2.numberRadar_2);
        MineNumber = new NumberObjects(mg, 825, 140, mData_P1vsP2.numberMine_2);
        A_BombNumber = new NumberObjects(mg, 550, 140, mData_P1vsP2.numberA_Bomb_2);

        //A_Bomb
        A_BombNumber = new NumberObjects(mg, 550, 140, mData_P1vsP2.numberA_Bomb_2);

        // The grid is built last; PlayerField must exist before the first present, which uses it
        // for the green overlay.
        Creation_of_playing_field();
        // Hides the banner ad while the shop is shown.
        mg.adsResolver.setVisibleBannerAd(false);
    }

    @Override
    public void create() {

        // Installs an end-of-animation listener that does nothing, so no action follows the
        // scene's entry animation.
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
            }
        });
    }


    @Override
    public void update(float dt){
        //score
        mNumber.setNumber(mData_P1vsP2.score_p2, 900, 500, .62f, com.jalnoza.seabattle.Number.AnchorMode.RIGHT);
        //NumAO_p2
        PlaneNumber.setNumber(815, 455, mData_P1vsP2.numberPlane_2);
        BomberNumber.setNumber(520, 455, mData_P1vsP2.numberBomber_2);
        AirDefNumber.setNumber(815, 280, mData_P1vsP2.numberAirDef_2);
        RadarNumber.setNumber(540, 280, mData_P1vsP2.numberRadar_2);
        MineNumber.setNumber(825, 140, mData_P1vsP2.numberMine_2);
        //A_Bomb
        A_BombNumber = new NumberObjects(mg, 550, 140, mData_P1vsP2.numberA_Bomb_2);

        //Line of buying
        drawGreen = false; drawAirDefLine = false; drawBlueLine = false; drawGreenCell = false; drawRedCell = false;

        //Finger_points
        if (_finger_touch){
            // Converts screen pixels to the 1024×600 virtual screen, flipping y because screen y
            // grows downward. For example, with svX 0, svW 2048, svY 0 and svH 1200, a touch at
            // (1024, 600) maps to (512, 300).
            x_finger = ((Gdx.input.getX() - mg.svX) * 1024 / mg.svW);
            y_finger = (600 - (Gdx.input.getY() - mg.svY) * 600 / mg.svH);
        }

        // Pick-up happens only while nothing is held. All items are scanned, so if two overlap the
        // finger the later one in the list is taken. Buttons are taken out of the multiplexer so
        // that dragging across them cannot press them.
        if (_finger_touch && !_finger_touches_the_ars_obj){
            for (int i = 0; i< Ars_obj_List.size(); i++) {
                if (Ars_obj_List.get(i).contains(x_finger, y_finger)) {
                    _finger_touches_the_ars_obj = true;
                    ars_obj = Ars_obj_List.get(i);
                    ars_obj.drawAlpha = true;
                    deactivateButtons();
                }
            }
        }
        // The held item follows the finger, and the per-item check then sets the preview flags and
        // positions that present draws.
        if (_finger_touches_the_ars_obj){
            ars_obj.setPosition(x_finger, y_finger);
            Check_the_position_of_the_ars_obj(ars_obj);
        }
    }

    /**
     * Left half of the game background, cut once in the constructor.
     */
    TextureRegion tr_BS_FON;

    @Override
    public void present(float delta) {

        // update runs first so that the finger position, held item and preview flags are current
        // for this frame's drawing.
        update(delta);

        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();

        // Paper, left page and desk mask are drawn first as the bottom layers.
        batch.draw(res.tLeaf_paper, 0 + res.tLeaf_paper.offsetX, 0 + res.tLeaf_paper.offsetY);
        batch.draw(res.paperLeft, 0 + res.paperLeft.offsetX, 0+ res.paperLeft.offsetY);
        batch.draw(res.desk_mask, 0 + res.desk_mask.offsetX, 0+ res.desk_mask.offsetY);

        //RedLine
        batch.draw(res.red_line, res.red_line.offsetX, Data.yRedLine + res.red_line.offsetY, 0 - res.red_line.offsetX, 0 - res.red_line.offsetX, 1024, res.red_line.getRegionHeight(), 1, 1, 0);

        batch.draw(tr_BS_FON, res.textureGameSceneFon.offsetX, res.textureGameSceneFon.offsetY);

        //Background_Text_COST_and_BAKS
        batch.draw(res.tABCD, 5 + res.tABCD.offsetX, 27 + res.tABCD.offsetY);

        //Buttons
        for (int i=0; i < arrButtons.size(); i++)   arrButtons.get(i).present(batch, delta);
        // Text buttons also need the camera, unlike the image buttons above.
        for (int i=0; i < arrButtonsText.size(); i++)   arrButtonsText.get(i).present(batch, delta, mg.getCamera());

        //ShipListPlayer2
        for (int i=0; i<mData_P1vsP2.shipListPlayer2.size(); i++){
            Rectangle s = mData_P1vsP2.shipListPlayer2.get(i);
            //gor
            if (mData_P1vsP2.shipListPlayer2.get(i).getWidth() >= mData_P1vsP2.shipListPlayer2.get(i).getHeight()) {
                int p = (int) (s.getWidth() / s.getHeight());
                switch (p) {
                    case 1:
                        batch.draw(res.texture1palubnii, s.getX()+ res.texture1palubnii.offsetX , s.getY()+ res.texture1palubnii.offsetY);
                        break;
                    case 2:
                        batch.draw(res.texture2gor, s.getX()+ res.texture2gor.offsetX,  s.getY()+ res.texture2gor.offsetY);
                        break;
                    case 3:
                        batch.draw(res.texture3gor, s.getX()+ res.texture3gor.offsetX,  s.getY()+ res.texture3gor.offsetY);
                        break;
                    case 4:
                        batch.draw(res.texture4gor, s.getX()+ res.texture4gor.offsetX,  s.getY()+ res.texture4gor.offsetY);
                        break;
                    default:
                        break;
                }
            }
            //ver
            if (mData_P1vsP2.shipListPlayer2.get(i).getWidth()< mData_P1vsP2.shipListPlayer2.get(i).getHeight()){
                // Only 2 to 4 decks appear here; a 43×43 ship always takes the horizontal branch
                // because its width equals its height.
                int p = (int) (s.getHeight() / s.getWidth());
                switch (p) {
                    case 2:
                        batch.draw(res.texture2ver, s.getX() + res.texture2ver.offsetX,  s.getY() + res.texture2ver.offsetY);
                        break;
                    case 3:
                        batch.draw(res.texture3ver, s.getX() + res.texture3ver.offsetX,  s.getY() + res.texture3ver.offsetY);
                        break;
                    case 4:
                        batch.draw(res.texture4ver, s.getX() + res.texture4ver.offsetX,  s.getY() + res.texture4ver.offsetY);
                        break;
                    default:
                        break;
                }
            }

        }

        //Ars_Obj
        for (int i = 0; i< Ars_obj_List.size(); i++) Ars_obj_List.get(i).present(batch, delta);

        //NumAO_p2
        PlaneNumber.present(batch, delta);
        BomberNumber.present(batch, delta);
        AirDefNumber.present(batch, delta);
        RadarNumber.present(batch, delta);
        A_BombNumber.present(batch, delta);
        MineNumber.present(batch, delta);

        //Cost
        for (int i=0; i< CostList.size(); i++) CostList.get(i).present(batch, delta);

        //Green
        if (drawGreen)  batch.draw(res.textureGreenBuy, PlayerField.getX()+ res.textureGreenBuy.offsetX, PlayerField.getY()+ res.textureGreenBuy.offsetY);
        if (drawBlueLine)   batch.draw(res.textureFlightPath, x_blue_line+ res.textureFlightPath.offsetX, y_blue_line+ res.textureFlightPath.offsetY);
        if (drawAirDefLine) batch.draw(res.textureLineOfDefense, x_air_def_line+ res.textureLineOfDefense.offsetX, y_air_def_line+ res.textureLineOfDefense.offsetY);
        if (drawGreenCell)  batch.draw(res.textureCell, x_mine+ res.textureCell.offsetX, y_mine+ res.textureCell.offsetY);
        if (drawRedCell)    batch.draw(res.textureCellfalse, x_mine+ res.textureCellfalse.offsetX, y_mine+ res.textureCellfalse.offsetY);

        //FlightPathList
        for (int i=0; i < mData_P1vsP2.yFlightPathList_P2.size(); i++)
            batch.draw(res.textureFlightPath, 43+ res.textureFlightPath.offsetX, mData_P1vsP2.yFlightPathList_P2.get(i)+ res.textureFlightPath.offsetY);

        //MinesListPlayer2
        for (int i=0; i< mData_P1vsP2.minesListPlayer2.size(); i++) batch.draw(res.textureMina, mData_P1vsP2.minesListPlayer2.get(i).getX()+ res.textureMina.offsetX, mData_P1vsP2.minesListPlayer2.get(i).getY()+ res.textureMina.offsetY);

        //LineOfDefenseList
        for (int i=0; i< Data_P1vsP2.yLineOfDefenseList_P2.size(); i++) batch.draw(res.textureLineOfDefense, 43+ res.textureLineOfDefense.offsetX, Data_P1vsP2.yLineOfDefenseList_P2.get(i)+ res.textureLineOfDefense.offsetY);

        //Score
        mNumber.present(batch, delta);
        
                batch.draw(res.textureBaks, 965+ res.textureBaks.offsetX, 510+ res.textureBaks.offsetY);

        //Transparent Bought Arsenal objects
        color = batch.getColor();
        color.a = alpha;
        batch.setColor(color);
        // An item is shown faded once its count hits its limit (bomber 2, plane 2, radar 1, air
        // defence 3, mine 5, A-bomb 1) or when it is switched off, covering the slot left empty by
        // the removed or absent item.
        if (mData_P1vsP2.numberBomber_2 == 2 || !mData_P1vsP2.bomber_on) {
            batch.draw(res.textureBomberBuy, 480+ res.textureBomberBuy.offsetX, 350+ res.textureBomberBuy.offsetY);
        }
        if (mData_P1vsP2.numberPlane_2  == 2 || !mData_P1vsP2.plane_on) {
            batch.draw(res.texturePlaneBuy, 790+ res.texturePlaneBuy.offsetX, 375+ res.texturePlaneBuy.offsetY);
        }
        if (mData_P1vsP2.numberRadar_2 == 1 || !mData_P1vsP2.radar_on) {
            batch.draw(res.textureRadar, 570+ res.textureRadar.offsetX, 210+ res.textureRadar.offsetY);
        }
        if (mData_P1vsP2.numberAirDef_2  == 3 || !mData_P1vsP2.air_def_on) {
            batch.draw(res.textureAirDefense, 810+ res.textureAirDefense.offsetX, 185+ res.textureAirDefense.offsetY);
        }
        if (mData_P1vsP2.numberMine_2  == 5 || !mData_P1vsP2.mine_on) {
            batch.draw(res.textureMineBuy, 845+ res.textureMineBuy.offsetX, 100+ res.textureMineBuy.offsetY);
        }
        if (mData_P1vsP2.numberA_Bomb_2 == 1 || !mData_P1vsP2.a_bomb_on) {
            batch.draw(res.textureA_bomb, 570+ res.textureA_bomb.offsetX, 100+ res.textureA_bomb.offsetY);
        }
        color.a = 1;
        batch.setColor(color);

        //Popups back
        if (isPopup || isPopup_A_Bomb) {
            batch.draw(res.tBlack_back, 0+ res.tBlack_back.offsetX, 0+ res.tBlack_back.offsetY, res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2, 1024, 600, 1, 1, 0);
        }
        //Popup
        mPopup.present(batch, delta);

        batch.end();
    }

    /**
     * Opacity of the faded item images drawn in present.
     */
    private float alpha = 0.35f;

    //Grids
    private float x_blue_line = 43 , y_blue_line, x_air_def_line = 43, y_air_def_line, x_mine, y_mine;
    /**
     * Preview flags, set only by the check methods and cleared at the start of every update.
     */
    private boolean  drawGreen, drawAirDefLine, drawBlueLine, drawGreenCell, drawRedCell;
    private ArrayList<Rectangle> cellsPlayer = new ArrayList<Rectangle>();
    /**
     * Builds 100 cells column by column. Columns start at x 43, 86, … 430, and rows start at y 29,
     * 72, … 416, because y begins at -14 and gets 43 added before each cell.
     */
    public void Creation_of_playing_field(){
        cellsPlayer = new ArrayList<Rectangle>();
        PlayerField = new Rectangle(43, 29, 430, 387);
        float y;

        float fl = 43;
        for (int i=0; i<10; i++) {
            y = -14;
            for (int j=0; j<10; j++) {
                y += 43;
                Rectangle rectangle = new Rectangle(fl, y, 43, 43);
                cellsPlayer.add(rectangle);
            }
            fl += 43;
        }
    }

    /**
     * Drag state: _finger_touch is true between touchDown and touchUp; the next flag and ars_obj
     * hold the picked item until it is dropped.
     */
    private boolean _finger_touch = false;
    private boolean _finger_touches_the_ars_obj = false;
    private float x_finger, y_finger;
    private ArsenalObjects ars_obj = null;
    /**
     * Dispatches on the item ID, and the IDs 0 to 5 are the ones CreateArsObj assigns. The same
     * methods serve both the per-frame preview and the drop in touchUp.
     */
    private void Check_the_position_of_the_ars_obj(ArsenalObjects ars_obj){
        int id = ars_obj.getID();
        switch (id){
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
     * The bomber's reference point is 86 px right of its left edge at mid-height; the field turns
     * green only if that point lies inside PlayerField.
     */
    private void Check_the_position_of_the_bomber(ArsenalObjects ars_obj){
        float x_n = ars_obj.getX() + 86;
        float y_n = ars_obj.getY() + ars_obj.getHeight()/2;
        if (PlayerField.contains(x_n, y_n)) drawGreen = true;
    }
    /**
     * The plane uses its left edge at mid-height. The row of the cell under that point becomes the
     * flight path row. Edges count as inside for Rectangle.contains, so on a shared edge the later
     * cell in the list wins.
     */
    private void Check_the_position_of_the_plane(ArsenalObjects ars_obj){
        float x_n = ars_obj.getX();
        float y_n = ars_obj.getY() + ars_obj.getHeight()/2;
        for (Rectangle rect: cellsPlayer ) {
            if (rect.contains(x_n, y_n)){
                y_blue_line = rect.getY();
                drawBlueLine = true;
            }
        }
    }
    /**
     * Same test as the A-bomb: left edge at mid-height inside PlayerField.
     */
    private void Check_the_position_of_the_radar(ArsenalObjects ars_obj){
        float x_n = ars_obj.getX();
        float y_n = ars_obj.getY() + ars_obj.getHeight()/2;
        if (PlayerField.contains(x_n, y_n)) drawGreen = true;
    }
    private void Check_the_position_of_the_a_bomb(ArsenalObjects ars_obj){
        float x_n = ars_obj.getX();
        float y_n = ars_obj.getY() + ars_obj.getHeight()/2;
        if (PlayerField.contains(x_n, y_n)) drawGreen = true;
    }
    /**
     * The air defence line takes the row of the cell under the item's left edge at mid-height.
     */
    private void Check_the_position_of_the_air_def(ArsenalObjects ars_obj){
        float x_n = ars_obj.getX();
        float y_n = ars_obj.getY() + ars_obj.getHeight()/2;
        for (Rectangle rect: cellsPlayer ) {
            if (rect.contains(x_n, y_n)) {
                y_air_def_line = rect.getY();
                // A line in the top row (y 416) is moved one row down to 373.
                if (y_air_def_line == 416) y_air_def_line = 373;
                drawAirDefLine = true;
            }
        }
    }
    /**
     * A mine first turns green on any cell. The two later loops switch it to red if the point is
     * on a ship or on an existing mine. Because they run afterwards, red always overrides green.
     */
    private void Check_the_position_of_the_mine(ArsenalObjects ars_obj){
        float x_n = ars_obj.getX();
        float y_n = ars_obj.getY() + ars_obj.getHeight()/2;
        for (Rectangle rect: cellsPlayer ) {
            if (rect.contains(x_n, y_n)) {
                x_mine = rect.getX();
                y_mine = rect.getY();
                drawGreenCell = true;
            }
        }

        for (Rectangle rect: mData_P1vsP2.shipListPlayer2) {
            if (rect.contains(x_n, y_n)) {
                drawGreenCell = false;
                drawRedCell = true;
            }
            }
        for (Rectangle rect: mData_P1vsP2.minesListPlayer2) {
            if (rect.contains(x_n, y_n)) {
                drawGreenCell = false;
                drawRedCell = true;
            }
        }
    }

    /**
     * Price tags created in the constructor and drawn each frame.
     */
    private ArrayList<Cost> CostList = new ArrayList<Cost>();
    /**
     * Items the player can currently drag; touchUp removes an item once its limit is reached.
     */
    private ArrayList<ArsenalObjects> Ars_obj_List = new ArrayList<ArsenalObjects>();
    /**
     * Rows where a new air defence line is refused: each bought line blocks its own row and the
     * rows 43 above and below. It is emptied whenever CreateArsObj runs.
     */
    private ArrayList<Float> list_of_entrenched_positions = new ArrayList<Float>();

    /**
     * Makes a fresh list and adds only the items whose enable flag is on, each at its home
     * position with IDs 0 to 5, which Check_the_position_of_the_ars_obj and touchUp switch on.
     */
    private void CreateArsObj() {
        list_of_entrenched_positions.clear();
        Ars_obj_List = new ArrayList<ArsenalObjects>();

        if (mData_P1vsP2.bomber_on) {
            ArsenalObjects bomber = new ArsenalObjects(mg, 480, 350, 0);
            Ars_obj_List.add(bomber);
        }
        if (mData_P1vsP2.plane_on) {
            ArsenalObjects plane = new ArsenalObjects(mg, 790, 375, 1);
            Ars_obj_List.add(plane);
        }
        if (mData_P1vsP2.radar_on) {
            ArsenalObjects radar = new ArsenalObjects(mg, 570, 210, 2);
            Ars_obj_List.add(radar);
        }
        if (mData_P1vsP2.air_def_on) {
            ArsenalObjects air_def = new ArsenalObjects(mg, 810, 185, 3);
            Ars_obj_List.add(air_def);
        }
        if (mData_P1vsP2.mine_on) {
            ArsenalObjects mine = new ArsenalObjects(mg, 845, 100, 4);
            Ars_obj_List.add(mine);
        }
        if (mData_P1vsP2.a_bomb_on) {
            ArsenalObjects a_bomb = new ArsenalObjects(mg, 570, 100, 5);
            Ars_obj_List.add(a_bomb);
        }

    }

    /**
     * Score display, refreshed in update and drawn near the top right.
     */
    private com.jalnoza.seabattle.Number mNumber;
    private NumberObjects PlaneNumber, BomberNumber, AirDefNumber, RadarNumber, A_BombNumber, MineNumber;


    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        batch.dispose();
    }

    @Override
    public void pause() {
    }

    /**
     * The Android back key closes an open popup. Otherwise it leaves like the back button but also
     * resets the score to START_SCORE.
     */
    @Override
    public boolean keyDown(int keycode) {
        switch (keycode) {
            case Input.Keys.BACK:
                if (isPopup){
                    mPopup.closePopup();
                    isPopup = false;
                }
                else {
                    mData_P1vsP2.score_p2 = Data_P1vsP2.START_SCORE;
                    mData.back_after_buyScene = true;
                    mData_P1vsP2.ResetBuy_2();
                    mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene, 0);
                }
                break;
            default:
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

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Records the finger position right away so the first update after the touch already has
        // it. Any touch closes an open popup. Returning false lets the buttons still receive the
        // touch.
        x_finger = ((Gdx.input.getX() - mg.svX) * 1024 / mg.svW);
        y_finger = (600 - (Gdx.input.getY() - mg.svY) * 600 / mg.svH);
        _finger_touch = true;
        if (isPopup){
            mPopup.closePopup();
            isPopup = false;
        }

        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // A release with no item held returns false so the buttons can handle it.
        _finger_touch = false;
        int n = 0;

        if (_finger_touches_the_ars_obj) {
            _finger_touches_the_ars_obj = false;
            // Each case re-runs the item's check on the drop position, so the preview flags decide
            // whether the drop is a purchase.
            int id = ars_obj.getID();

            switch (id) {
                case 0:
                    Check_the_position_of_the_bomber(ars_obj);
                    if (drawGreen) {
                        // Refuses the purchase when the score would go below zero. For example, a
                        // score of 7 minus 10 is -3, so the popup opens and the item goes home.
                        // The break leaves the switch, so the cleanup is done inline first.
                        if (mData_P1vsP2.score_p2 - 10 < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                            break;
                        }
                        if (Data._sound == 1) res.sBonusBuy.play();
                        mData_P1vsP2.score_p2 -= 10;
                        mData_P1vsP2.numberBomber_2 += 1;
                        ars_obj.setStartPosition();
                        // After the second bomber the item leaves the list, so it can no longer be
                        // picked up and present shows the faded image instead.
                        if (mData_P1vsP2.numberBomber_2 == 2) Ars_obj_List.remove(ars_obj);
                    } else ars_obj.setStartPosition();
                        ars_obj.drawAlpha = false;
                        ars_obj = null;
                        break;
                    case 1:
                        Check_the_position_of_the_plane(ars_obj);
                        if (drawBlueLine) {
                            // n counts stored flight paths on the same row, so a plane is bought
                            // only for a row that has none yet.
                            for (Float y : mData_P1vsP2.yFlightPathList_P2)
                                if (y_blue_line == y) n += 1;
                            if (n == 0) {
                                if (mData_P1vsP2.score_p2 - 10 < 0) {
                                    mPopup.openPopup();
                                    isPopup = true;
                                    ars_obj.setStartPosition();
                                    ars_obj.drawAlpha = false;
                                    ars_obj = null;
                                    break;
                                }
                                if (Data._sound == 1) res.sBonusBuy.play();
                                mData_P1vsP2.score_p2 -= 10;
                                mData_P1vsP2.yFlightPathList_P2.add(y_blue_line);
                                mData_P1vsP2.numberPlane_2 += 1;
                                ars_obj.setStartPosition();
                                if (mData_P1vsP2.numberPlane_2 == 2) Ars_obj_List.remove(ars_obj);
                            } else ars_obj.setStartPosition();
                        } else ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                        break;
                    case 2:
                        Check_the_position_of_the_radar(ars_obj);
                        if (drawGreen) {
                            if (mData_P1vsP2.score_p2 - 15 < 0) {
                                mPopup.openPopup();
                                isPopup = true;
                                ars_obj.setStartPosition();
                                ars_obj.drawAlpha = false;
                                ars_obj = null;
                                break;
                            }
                            if (Data._sound == 1) res.sBonusBuy.play();
                            mData_P1vsP2.score_p2 -= 15;
                            mData_P1vsP2.numberRadar_2 += 1;
                            ars_obj.setStartPosition();
                            if (mData_P1vsP2.numberRadar_2 == 1) Ars_obj_List.remove(ars_obj);
                        } else ars_obj.setStartPosition();
                        ars_obj.drawAlpha = false;
                        ars_obj = null;
                        break;
                    case 3:
                        Check_the_position_of_the_air_def(ars_obj);
                        if (drawAirDefLine) {
                            // n starts at 1, meaning free, and drops to 0 if the row is blocked by
                            // an earlier line or by a line next to it.
                            n=1;
                            for (Float y : list_of_entrenched_positions)
                                if (y_air_def_line == y) n = 0;
                            if (n == 1) {
                                if (mData_P1vsP2.score_p2 - 8 < 0) {
                                    mPopup.openPopup();
                                    isPopup = true;
                                    ars_obj.setStartPosition();
                                    ars_obj.drawAlpha = false;
                                    ars_obj = null;
                                    break;
                                }
                                if (Data._sound == 1) res.sBonusBuy.play();
                                mData_P1vsP2.score_p2 -= 8;
                                mData_P1vsP2.numberAirDef_2 += 1;
                                ars_obj.setStartPosition();
                                mData_P1vsP2.yLineOfDefenseList_P2.add(y_air_def_line);
                                // For example, a line at row 201 blocks rows 158, 201 and 244, so
                                // the next line must be at least two rows away.
                                list_of_entrenched_positions.add(y_air_def_line);
                                list_of_entrenched_positions.add(y_air_def_line + 43);
                                list_of_entrenched_positions.add(y_air_def_line - 43);

                                // The third air defence line removes the item from the draggable
                                // list.
                                if (mData_P1vsP2.numberAirDef_2 == 3) Ars_obj_List.remove(ars_obj);
                            } else ars_obj.setStartPosition();
                        } else ars_obj.setStartPosition();
                        ars_obj.drawAlpha = false;
                        ars_obj = null;
                        break;
                case 4:
                    Check_the_position_of_the_mine(ars_obj);
                    if (drawGreenCell){
                        if (mData_P1vsP2.score_p2 - 2 < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                            break;
                        }
                        if (Data._sound == 1) res.sBonusBuy.play();
                        mData_P1vsP2.score_p2 -= 2;
                        mData_P1vsP2.numberMine_2 += 1;

                        // A mine occupies exactly the 43×43 cell chosen by the check, and that
                        // cell is what the red test and present read back.
                        Rectangle mine = new Rectangle(x_mine, y_mine, 43,43);
                        mData_P1vsP2.minesListPlayer2.add(mine);

                        ars_obj.setStartPosition();
                        if (mData_P1vsP2.numberMine_2 == 5) Ars_obj_List.remove(ars_obj);
                    } else ars_obj.setStartPosition();
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
                case 5:
                    Check_the_position_of_the_a_bomb(ars_obj);
                    if (drawGreen){
                        // The A-bomb needs 110; a score below that opens the popup instead.
                        if (mData_P1vsP2.score_p2 - 110 < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                            break;
                        }
                        if (Data._sound == 1) res.sBonusBuy.play();
                        mData_P1vsP2.score_p2 -= 110;
                        mData_P1vsP2.numberA_Bomb_2 += 1;
                        ars_obj.setStartPosition();
                        if (mData_P1vsP2.numberA_Bomb_2 == 1) Ars_obj_List.remove(ars_obj);
                    } else ars_obj.setStartPosition();
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
            }
            // The dragged item is released, so the buttons go back into the multiplexer. Returning
            // true stops this release from reaching them.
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
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void restoreCompleted() {

    }

    @Override
    public com.badlogic.gdx.InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    /**
     * Appends the buttons behind the scene in the multiplexer, which undoes deactivateButtons
     * after a drop.
     */
    public void activateButtons() {
        for (int i=0; i<arrButtons.size(); i++) {
            inputMultiplexer.addProcessor(arrButtons.get(i));
        }
        for (int i=0; i<arrButtonsText.size(); i++) {
            inputMultiplexer.addProcessor(arrButtonsText.get(i).getInputAdapter());
        }
    }

    /**
     * Removes every button's processor while an item is dragged, leaving the scene as the only
     * receiver of touches.
     */
    public void deactivateButtons() {
        for (int i=0; i<arrButtons.size(); i++) {
            inputMultiplexer.removeProcessor(arrButtons.get(i));
        }
        for (int i=0; i<arrButtonsText.size(); i++) {
            inputMultiplexer.removeProcessor(arrButtonsText.get(i).getInputAdapter());
        }
    }


    /**
     * Picks the label scale and vertical offset for the Reset and InBattle text according to the
     * current language. For example, German shrinks the Reset label to 0.67, and Japanese, Korean
     * and Chinese use an offset of 5 instead of 6.
     */
    private void setParamForTextButtons() {
        switch (Language.language){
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
