/*
 * Runs the shop screen where player 2 spends score on extra weapons before a two-player battle,
 * placing them by dragging icons onto their own board. The scene reads and writes the shared
 * purchase state in Data_P1vsP2: score_p2, the per-weapon counters, the ship list, flight-path
 * rows, defence-line rows and mine cells. A touch sets a flag, and each frame update() picks the
 * icon under the finger, moves it and recomputes the highlight flags through the position checks.
 * On release touchUp() uses those checks to accept or refuse the purchase, charging the cost or
 * opening the not-enough-funds popup. present() draws the board, the purchases, the counters and
 * faded overlays for items that can no longer be bought.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

/**
 * The scene is its own InputProcessor and sits first in the multiplexer, ahead of the button
 * adapters, so it sees every touch before they do.
 */
public class Buy_Player_2_Scene extends Scene implements InputProcessor
{
    /**
     * mData carries the flags shared with other scenes; mData_P1vsP2 holds everything player 2 has
     * bought and is changed directly by the drop handling.
     */
    private MyGdxGame mg;
    private Data mData;
    private Data_P1vsP2 mData_P1vsP2;
    private Resources res;
    /**
     * The left half of the game-scene background region, cut out in the constructor.
     */
    TextureRegion tr_BS_FON;
    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;
    private Popup mPopup;
    private IButton button;
    /**
     * The reset and in-battle text buttons; activateButtons and deactivateButtons add and remove
     * their input adapters as one group.
     */
    private ArrayList<IButton> arrButtonsText = new ArrayList<>();
    private ArrayList<Button> arrButtons;
    private Button buttonSettings,buttonBack;
    /**
     * Score display, refreshed every frame in update() from score_p2 and anchored on its right
     * edge beside the coin.
     */
    private Number mNumber;
    /**
     * Owned-count indicators, one per weapon type, updated each frame from the matching
     * numberXxx_2 counters.
     */
    private NumberObjects PlaneNumber,BomberNumber,AirDefNumber,RadarNumber,A_BombNumber,MineNumber;


    /**
     * Label scale and vertical offset for the two text buttons, filled by setParamForTextButtons
     * before the buttons are built.
     */
    private float scaleResetLabel, scaleInBattleLabel;
    private int deltaYResetLabel, deltaYInBattleLabel;

    /**
     * isPopup is set when a purchase fails for lack of score; while either flag is set, present()
     * dims the whole screen behind the popup.
     */
    private boolean isPopup = false;
    private boolean isPopup_A_Bomb = false;

    boolean _back = false;
    boolean _play = false;

    /**
     * Draggable icons still on sale. CreateArsObj rebuilds the list, and an icon is removed once
     * its weapon reaches its purchase cap.
     */
    private ArrayList<ArsenalObjects> Ars_obj_List = new ArrayList<>();

    /**
     * Finger position in the 1024x600 virtual screen, with y measured upward from the bottom.
     */
    private float x_finger,y_finger;
    private boolean _finger_touch = false;
    /**
     * True while an icon is being dragged; it stays set until touchUp so that update() does not
     * pick a second icon.
     */
    private boolean _finger_touches_the_ars_obj = false;
    /**
     * The icon currently being dragged; null whenever no drag is in progress.
     */
    private ArsenalObjects ars_obj = null;

    /**
     * Price labels drawn next to each weapon. The numbers passed in match what touchUp deducts.
     */
    private ArrayList<Cost> CostList = new ArrayList<>();

    // поле кд игрока
    private Rectangle PlayerField;

    /**
     * Highlight flags are cleared at the start of every update() and set again by the position
     * checks, so they reflect only the current frame's drag position.
     */
    private boolean drawGreen = false;
    private boolean drawAirDefLine = false;
    private boolean drawBlueLine = false;
    private boolean drawGreenCell = false;
    private boolean drawRedCell = false;

    /**
     * The 100 cells of player 2's board, each 43x43, built by Creation_of_playing_field.
     */
    private ArrayList<Rectangle> cellsPlayer = new ArrayList<>();

    /**
     * Only x_blue_line gets 43, so flight paths always start at the board's left edge; y_blue_line
     * takes the row found by the plane check.
     */
    private float y_blue_line, x_blue_line = 43;
    /**
     * As with the flight path, only x is fixed at 43; y_air_def_line comes from the air-defence
     * check.
     */
    private float y_air_def_line, x_air_def_line = 43;
    /**
     * Bottom-left corner of the cell under a dragged mine, used both for the highlight and for the
     * new mine rectangle.
     */
    private float x_mine,y_mine;
    private Color color;
    /**
     * Opacity used to draw the faded overlay on weapons that are sold out or switched off.
     */
    private float alpha = 0.35f;
    /**
     * Rows where a new air-defence line may not be placed. Each purchase blocks its own row plus
     * the rows directly above and below it.
     */
    private ArrayList<Float> list_of_entrenched_positions = new ArrayList<>();

    public Buy_Player_2_Scene(MyGdxGame scene)
    {
        super(scene);
        mg = scene;
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();
        res = mg.getResources();
        // Keeps the score as it stood on entry in score_p2_temp, before any purchase here changes
        // score_p2.
        mData_P1vsP2.score_p2_temp = mData_P1vsP2.score_p2; // сохраняем временно количество очков
        // Создание фона сцены
        TextureAtlas.AtlasRegion tr_Fon = res.textureGameSceneFon;
        // Half the region width is used, so tr_BS_FON covers only the left half of the atlas
        // image.
        final int Fon_w = res.textureGameSceneFon.getRegionWidth()/2;
        final int Fon_h = res.textureGameSceneFon.getRegionHeight();
        tr_BS_FON = new TextureRegion(tr_Fon,0,0,Fon_w,Fon_h);
        batch = new SpriteBatch();

        // Input is routed to the scene right away, then replaced by the full multiplexer once
        // every button has been registered.
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        // Registering the scene first means its touchDown, which returns false, always runs before
        // any button receives the event.
        inputMultiplexer.addProcessor(this);
        // создание попапа
        TextureAtlas.AtlasRegion t_popup = res.texturePopupFon;
        String sting_p = Language.BUY_POPUP;
        mPopup = new Popup(mg, t_popup, sting_p);
        // Кнопки в виде текста
        setParamForTextButtons();


        // The text buttons below read scaleResetLabel and deltaYResetLabel, so
        // setParamForTextButtons must have run before this point.
        TextureAtlas.AtlasRegion tr_1Up = res.small_button_plate1[0];
        TextureAtlas.AtlasRegion tr_1Down = res.small_button_plate1[1];
        String string = Language.RESET;
        BitmapFont bmf = mg.getFont(1);
        // Reset button: it clears player 2's purchases and rebuilds the icons, which brings back
        // any that were removed when their cap was reached.
        button = new TextButton(tr_1Up, tr_1Down, string, bmf, scaleResetLabel, 0, deltaYResetLabel, false, res.sButton_0, null, 582, 22, -10, 0, 0, 0,
                new IButtonListener()
                {
                    @Override
                    public void onTouchDown() {

                    }
                    @Override
                    public void onTouchMoved() {

                    }

                    @Override
                    public void onTouchUp() {
                        // ResetBuy_2 clears the purchase data first, so CreateArsObj then rebuilds
                        // a full icon set and empties the blocked air-defence rows.
                        mData_P1vsP2.ResetBuy_2();
                        CreateArsObj();
                    }

                    @Override
                    public void offState() {

                    }
                });
        arrButtonsText.add(button);
        inputMultiplexer.addProcessor(button.getInputAdapter());

        tr_1Up = res.small_button_plate1[0];
        tr_1Down = res.small_button_plate1[1];
        string = Language.IN_BATTLE;
        bmf = mg.getFont(1);
        // The in-battle button switches to the two-player game scene, keeping whatever has been
        // bought so far.
        button = new TextButton(tr_1Up, tr_1Down, string, bmf, scaleInBattleLabel, 0, deltaYInBattleLabel, false, res.sButton_0, null, 804, 22, 0, 0, 0, 0,
                new IButtonListener()
                {
                    @Override
                    public void onTouchDown() {

                    }
                    @Override
                    public void onTouchMoved() {

                    }

                    @Override
                    public void onTouchUp() {
                        mg.setStartLeaf(MyGdxGame.SceneName.Game_Player1vsPlayer2_Scene, 0);
                    }

                    @Override
                    public void offState() {

                    }
                });
        arrButtonsText.add(button);
        inputMultiplexer.addProcessor(button.getInputAdapter());

        // создание кнопок
        arrButtons = new ArrayList<>();

        // настройки
        TextureAtlas.AtlasRegion tr_Up = res.textureSettings[0];
        TextureAtlas.AtlasRegion tr_Down = res.textureSettings[1];
        IButtonOld listener;
        // The settings listener throws away the purchases and clears back_in_buyP1_scene before
        // leaving for the two-player settings scene.
        listener = new IButtonOld()
        {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchMoved() {

            }

            @Override
            public void onTouchUp() {
                mData_P1vsP2.ResetBuy_2(); // обнуление
                mData_P1vsP2.back_in_buyP1_scene = false;
                mg.setStartLeaf(MyGdxGame.SceneName.SettingsP1vsP2_Scene,0);
            }
        };
        // The x value subtracts the icon's original width, so the button's right edge lands at x =
        // 585.
        buttonSettings = new Button(tr_Up, tr_Down, res.sButton_0, null, 585 - res.textureSettings[0].originalWidth, 15, 0, 0, 0, 0, listener);
        arrButtons.add(buttonSettings);
        inputMultiplexer.addProcessor(buttonSettings);

        // назад
        tr_Up = res.textureBack[0];
        tr_Down = res.textureBack[1];
        listener = new IButtonOld()
        {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchMoved() {

            }

            // The back button sets back_after_buyScene, clears the purchases and returns to the
            // player 2 ship-arrangement scene.
            @Override
            public void onTouchUp() {
                mData.back_after_buyScene = true;
                mData_P1vsP2.ResetBuy_2(); // обнуление
                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene,0);
            }


        };
        buttonBack = new Button(tr_Up, tr_Down, res.sButton_0, null, 5, 520, 0, 0, 0, 0, listener);
        arrButtons.add(buttonBack);
        inputMultiplexer.addProcessor(buttonBack);

        // From here on the multiplexer receives all input, trying the scene first and then the
        // buttons in the order they were added.
        Gdx.input.setInputProcessor(inputMultiplexer);
        mNumber = new Number(res.texture_AtlasScore);
        // создание объектов арсенала
        CreateArsObj();
        // создание объектов стоимости
        Cost PlaneCost  = new Cost(mg,940,375,10);
        CostList.add(PlaneCost);
        Cost BomberCost  = new Cost(mg,695,375,10);
        CostList.add(BomberCost);
        Cost AirDefCost  = new Cost(mg,940,190,8);
        CostList.add(AirDefCost);
        Cost RadarCost  = new Cost(mg,665,190,15);
        CostList.add(RadarCost);
        Cost MineCost  = new Cost(mg,940,93,2);
        CostList.add(MineCost);
        Cost A_BombCost  = new Cost(mg,682,93,110);
        CostList.add(A_BombCost);
        // индикатор находящихся в распоряжении игрока объектов
        PlaneNumber  =   new NumberObjects(mg,815,455,mData_P1vsP2.numberPlane_2);
        BomberNumber =   new NumberObjects(mg,520,455,mData_P1vsP2.numberBomber_2);
        AirDefNumber =   new NumberObjects(mg,815,280,mData_P1vsP2.numberAirDef_2);
        RadarNumber  =   new NumberObjects(mg,540,280,mData_P1vsP2.numberRadar_2);
        A_BombNumber =   new NumberObjects(mg,550,140,mData_P1vsP2.numberA_Bomb_2);
        MineNumber   =   new NumberObjects(mg,825,140,mData_P1vsP2.numberMine_2);
        A_BombNumber =   new NumberObjects(mg,550,140,mData_P1vsP2.numberA_Bomb_2);
        // создание сеты кд
        Creation_of_playing_field();
        // Puts the ad in slot 4 and shows it for as long as this scene is open.
        mg.adsResolver.setPositionAd(4);
        mg.adsResolver.setVisibleAd(true);
    }

    /**
     * Refreshes the indicators, converts the finger position, picks up an icon if a drag is
     * starting and moves the dragged icon. It then runs the check matching the icon so that
     * present() can show where the drop would land.
     */
    @Override
    public void update(float deltaTime) {

        // обновление индикаторов
        mNumber.setNumber(mData_P1vsP2.score_p2, 900, 500, 0.62f, Number.AnchorMode.RIGHT);

        PlaneNumber.setNumber(815,455,mData_P1vsP2.numberPlane_2);
        BomberNumber.setNumber(520,455,mData_P1vsP2.numberBomber_2);
        AirDefNumber.setNumber(815,280,mData_P1vsP2.numberAirDef_2);
        RadarNumber.setNumber(540,280,mData_P1vsP2.numberRadar_2);
        MineNumber.setNumber(825,140,mData_P1vsP2.numberMine_2);
        A_BombNumber = new NumberObjects(mg,550,140,mData_P1vsP2.numberA_Bomb_2);

        // Clearing the flags every frame stops a highlight from one position from lingering after
        // the icon moves away.
        drawGreen = false;
        drawAirDefLine = false;
        drawBlueLine = false;
        drawGreenCell = false;
        drawRedCell = false;

        if (_finger_touch) {
            // Converts window pixels to the 1024x600 virtual screen and flips y. For example, with
            // svX=0, svW=2048 and a touch at x=1024, x_finger = 1024*1024/2048 = 512.
            x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
            y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
        }
        // The search runs only while no icon is held. If icons overlap, the last one in the list
        // that contains the finger wins.
        if (_finger_touch && !_finger_touches_the_ars_obj){
            for (int i = 0; i < Ars_obj_List.size(); i++) {
                if (Ars_obj_List.get(i).contains(x_finger, y_finger)){
                    _finger_touches_the_ars_obj = true;
                    ars_obj = Ars_obj_List.get(i);
                    ars_obj.drawAlpha = true;
                    // The buttons are taken out of the multiplexer while dragging, so that
                    // dropping an icon on top of one cannot press it.
                    deactivateButtons();
                }
            }

        }
        // Each frame the held icon follows the finger, and the check matching its ID sets the
        // highlight flags for the next present().
        if (_finger_touches_the_ars_obj){
            ars_obj.setPosition(x_finger,y_finger);
            Check_the_position_of_the_ars_obj(ars_obj);
        }
    }

    @Override
    public void present(float deltaTime) {
        // update() runs inside present(), so the drag logic advances once per drawn frame.
        update(deltaTime);
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();

        batch.draw(res.textureBumaga, res.textureBumaga.offsetX + 0, res.textureBumaga.offsetY + 0);
        batch.draw(tr_BS_FON, res.textureGameSceneFon.offsetX + 0, res.textureGameSceneFon.offsetY + 0);

        // буквы возле поля
        batch.draw(res.tABCD,  res.tABCD.offsetX + 5, res.tABCD.offsetY + 27);

        for (int i = 0; i < arrButtons.size(); i++) {
            arrButtons.get(i).present(batch, deltaTime);
        }

        for (int i = 0; i < arrButtonsText.size(); i++) {
            arrButtonsText.get(i).present(batch,deltaTime, mg.getCamera());
        }

        // рисование кораблей
        for (int i = 0; i < mData_P1vsP2.shipListPlayer2.size() ; i++){
            // A ship's length in cells is its long side divided by its short side. A 129x43
            // rectangle gives 3 and uses the three-deck horizontal texture.
            Rectangle rKorabl = mData_P1vsP2.shipListPlayer2.get(i);

            // объект - корабль
            if (mData_P1vsP2.shipListPlayer2.get(i).getWidth() >= mData_P1vsP2.shipListPlayer2.get(i).getHeight()) {
                // корабли расположенные горизонтально
                int h = (int) (rKorabl.getWidth() / rKorabl.getHeight());
                // Square ships have width equal to height, so they take this horizontal branch
                // with ratio 1, the only branch that draws the single-deck texture.
                switch (h) {

                    case 1: {
                        batch.draw(res.texture1palubnii, rKorabl.getX() + res.texture1palubnii.offsetX, rKorabl.getY() + res.texture1palubnii.offsetY);
                        break;
                    }

                    case 2: {
                        batch.draw(res.texture2gor, rKorabl.getX() + res.texture2gor.offsetX, rKorabl.getY() + res.texture2gor.offsetY);
                        break;
                    }

                    case 3: {
                        batch.draw(res.texture3gor, rKorabl.getX() + res.texture3gor.offsetX, rKorabl.getY() + res.texture3gor.offsetY);
                        break;
                    }

                    case 4: {
                        batch.draw(res.texture4gor, rKorabl.getX() + res.texture4gor.offsetX, rKorabl.getY() + res.texture4gor.offsetY);
                        break;
                    }
                }
            }
            // This branch needs height strictly greater than width, so the ratio is at least 2 and
            // it has no single-deck case.
            if (mData_P1vsP2.shipListPlayer2.get(i).getWidth() < mData_P1vsP2.shipListPlayer2.get(i).getHeight()){
                // корабли расположенные вертикально
                int h = (int) (rKorabl.getHeight() /rKorabl.getWidth());
                switch (h){

                    case 2:{
                        batch.draw(res.texture2ver, rKorabl.getX() + res.texture2ver.offsetX, rKorabl.getY() + res.texture2ver.offsetY);
                        break;
                    }

                    case 3:{
                        batch.draw(res.texture3ver, rKorabl.getX() + res.texture3ver.offsetX, rKorabl.getY() + res.texture3ver.offsetY);
                        break;
                    }

                    case 4:{
                        batch.draw(res.texture4ver, rKorabl.getX() + res.texture4ver.offsetX, rKorabl.getY() + res.texture4ver.offsetY);
                        break;
                    }
                }
            }
        }

        // Icons are drawn after the ships so that a dragged icon stays visible above the board.
        for (int i = 0; i < Ars_obj_List.size(); i++) {
            Ars_obj_List.get(i).present(batch, deltaTime);
        }

        PlaneNumber.present(batch,deltaTime);
        BomberNumber.present(batch,deltaTime);
        AirDefNumber.present(batch,deltaTime);
        RadarNumber.present(batch,deltaTime);
        A_BombNumber.present(batch,deltaTime);
        MineNumber.present(batch,deltaTime);

        for (int i = 0; i < CostList.size() ; i++) {
            CostList.get(i).present(batch,deltaTime);
        }

        // Highlights come from the flags set during this frame's update(): the whole-field
        // overlay, the candidate flight path or defence line, and a green or red mine cell.
        if (drawGreen){
            batch.draw(res.textureGreenBuy, PlayerField.getX() + res.textureGreenBuy.offsetX, PlayerField.getY() + res.textureGreenBuy.offsetY);
        }
        if (drawBlueLine){
            batch.draw(res.textureFlightPath, x_blue_line + res.textureFlightPath.offsetX, y_blue_line + res.textureFlightPath.offsetY);
        }
        if (drawAirDefLine){
            batch.draw(res.textureLineOfDefense, x_air_def_line + res.textureLineOfDefense.offsetX, y_air_def_line + res.textureLineOfDefense.offsetY);
        }
        if (drawGreenCell){
            batch.draw(res.textureCell, x_mine + res.textureCell.offsetX, y_mine + res.textureCell.offsetY);
        }
        if (drawRedCell){
            batch.draw(res.textureCellfalse, x_mine + res.textureCellfalse.offsetX, y_mine + res.textureCellfalse.offsetY);
        }

        // Flight paths bought earlier, each a full row starting at x = 43 at the stored y.
        for (int i = 0; i < mData_P1vsP2.yFlightPathList_P2.size() ; i++ ){
            batch.draw(res.textureFlightPath, 43 + res.textureFlightPath.offsetX, (mData_P1vsP2.yFlightPathList_P2.get(i)) + res.textureFlightPath.offsetY);
        }

        for (int i = 0; i < mData_P1vsP2.minesListPlayer2.size(); i++) {
            batch.draw(res.textureMina, mData_P1vsP2.minesListPlayer2.get(i).getX() + res.textureMina.offsetX,
                    mData_P1vsP2.minesListPlayer2.get(i).getY() + res.textureMina.offsetY);
        }

        // The defence-line rows are read through the class itself instead of the mData_P1vsP2
        // instance, unlike the other lists.
        for (int i = 0; i < Data_P1vsP2.yLineOfDefenseList_P2.size() ; i++ ){
            batch.draw(res.textureLineOfDefense, 43 + res.textureLineOfDefense.offsetX, (Data_P1vsP2.yLineOfDefenseList_P2.get(i)) + res.textureLineOfDefense.offsetY);
        }

        mNumber.present(batch, deltaTime);
        // монета
        batch.draw(res.textureBaks, 965 + res.textureBaks.offsetX, 510 + res.textureBaks.offsetY);

        // The batch colour's alpha is lowered so the overlays drawn next come out faded. It is set
        // back to 1 afterwards so later drawing is not affected.
        color = batch.getColor();
        color.a = alpha;
        batch.setColor(color);
        // A weapon is faded when its counter reaches its cap or the game settings turn it off. The
        // caps are bomber 2, plane 2, radar 1, air defence 3, mine 5 and atomic bomb 1, matching
        // the removals in touchUp.
        if (mData_P1vsP2.numberBomber_2 == 2|| !mData_P1vsP2.bomber_on) {
            batch.draw(res.textureBomberBuy, 480 + res.textureBomberBuy.offsetX, 350 + res.textureBomberBuy.offsetY);
        }
        if (mData_P1vsP2.numberPlane_2 == 2|| !mData_P1vsP2.plane_on) {
            batch.draw(res.texturePlaneBuy, 790 + res.texturePlaneBuy.offsetX, 375 + res.texturePlaneBuy.offsetY);
        }
        if (mData_P1vsP2.numberRadar_2 == 1|| !mData_P1vsP2.radar_on) {
            batch.draw(res.textureRadar, res.textureRadar.offsetX + 570, 210 + res.textureRadar.offsetY);
        }
        if (mData_P1vsP2.numberAirDef_2 == 3|| !mData_P1vsP2.air_def_on) {
            batch.draw(res.textureAirDefense, 810 + res.textureAirDefense.offsetX, 185 + res.textureAirDefense.offsetY);
        }
        if (mData_P1vsP2.numberMine_2 == 5 || !mData_P1vsP2.mine_on) {
            batch.draw(res.textureMineBuy, 845 + res.textureMineBuy.offsetX, res.textureMineBuy.offsetY + 100);
        }
        if (mData_P1vsP2.numberA_Bomb_2 == 1|| !mData_P1vsP2.a_bomb_on) {
            batch.draw(res.textureA_bomb, res.textureA_bomb.offsetX + 570, res.textureA_bomb.offsetY + 100);
        }
        // Full opacity is restored before the dim layer and the popup are drawn.
        color.a = 1;
        batch.setColor(color);
        // A full-screen black layer, stretched to 1024x600, dims the scene while a popup is open.
        if (isPopup || isPopup_A_Bomb) {
            batch.draw(res.tBlack_back, res.tBlack_back.offsetX + 0, res.tBlack_back.offsetY + 0, res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2, 1024,
                    600, 1, 1, 0);
        }
        mPopup.present(batch, deltaTime);
        batch.end();
    }

    /**
     * Stores the finger position and starts a possible drag. Returning false lets the same touch
     * reach the buttons behind the scene in the multiplexer.
     */
    @Override
    public boolean touchDown (int x, int y, int pointer, int button) {
        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
        _finger_touch = true;
        // Any touch while the not-enough-funds popup is open closes it.
        if (isPopup) {
            mPopup.closePopup();
            isPopup = false;
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        _finger_touch = false;
        boolean boo = false;
        if (_finger_touches_the_ars_obj) {
            _finger_touches_the_ars_obj = false;
            // Icon IDs come from CreateArsObj: 0 bomber, 1 plane, 2 radar, 3 air defence, 4 mine,
            // 5 atomic bomb.
            switch (ars_obj.getID()) {

                case 0:{
                    // проверка объекта на поле и проверка благоприятных условий для покупки
                    Check_the_position_of_the_bomber(ars_obj);
                     // The bomber needs only to be dropped somewhere over the field; no position
                     // is stored, only the counter is raised.
                     if (drawGreen){
                         // The popup opens when the price would push the score below zero. With
                         // score 7 and a price of 10, 7 - 10 = -3, so the icon goes back and
                         // nothing is charged.
                         if (mData_P1vsP2.score_p2 - 10 < 0){
                             mPopup.openPopup();
                             isPopup = true;
                             ars_obj.setStartPosition();
                             ars_obj.drawAlpha = false;
                             ars_obj = null;
                             break;
                         }
                        if (Data._sound == 1) res.sBonusBuy.play();
                        mData_P1vsP2.score_p2 = mData_P1vsP2.score_p2 - 10;
                        mData_P1vsP2.numberBomber_2++;
                        ars_obj.setStartPosition();
                        // Reaching the cap removes the icon from the drag list, so it can no
                        // longer be picked up, and present() fades its spot.
                        if (mData_P1vsP2.numberBomber_2 == 2) Ars_obj_List.remove(ars_obj);
                     }else {
                         ars_obj.setStartPosition();
                     }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
                }

                case 1:{
                    // проверка самолета на клетке и проверка благоприятных условий для покупки
                    Check_the_position_of_the_plane(ars_obj);
                    // A plane buys a flight path along the row it is dropped on. A row already in
                    // yFlightPathList_P2 is refused without any charge.
                    if (drawBlueLine) {
                        boolean yLinePath_on = true;
                        // The row's y is compared exactly with the stored values; both come from
                        // the same cell coordinates, so a repeated row matches.
                        for (Float yFlightPath : mData_P1vsP2.yFlightPathList_P2){
                            if (y_blue_line == yFlightPath) yLinePath_on = false;
                        }
                        if (yLinePath_on) {
                            if (mData_P1vsP2.score_p2 - 10 < 0){
                                mPopup.openPopup();
                                isPopup = true;
                                ars_obj.setStartPosition();
                                ars_obj.drawAlpha = false;
                                ars_obj = null;
                                break;
                            }
                            if (Data._sound == 1) res.sBonusBuy.play();
                            mData_P1vsP2.score_p2 = mData_P1vsP2.score_p2 - 10;
                            mData_P1vsP2.yFlightPathList_P2.add(y_blue_line);
                            mData_P1vsP2.numberPlane_2++;
                            ars_obj.setStartPosition();
                            if (mData_P1vsP2.numberPlane_2 == 2) Ars_obj_List.remove(ars_obj);
                        }else {
                            ars_obj.setStartPosition();
                        }
                    } else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
                }

                case 2:{
                    // проверка объекта на поле и проверка благоприятных условий для покупки
                    Check_the_position_of_the_radar(ars_obj);
                    if (drawGreen){
                        if (mData_P1vsP2.score_p2 - 15 < 0){
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                            break;
                        }
                        if (Data._sound == 1) res.sBonusBuy.play();
                        mData_P1vsP2.score_p2 = mData_P1vsP2.score_p2 - 15;
                        mData_P1vsP2.numberRadar_2++;
                        ars_obj.setStartPosition();
                        if (mData_P1vsP2.numberRadar_2 == 1) Ars_obj_List.remove(ars_obj);
                    }else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
                }

                case 3:{
                    // проверка объекта на клетке и проверка благоприятных условий для покупки
                    Check_the_position_of_the_air_def(ars_obj);
                    // An air-defence line is accepted only when its row is not in
                    // list_of_entrenched_positions, that is, not on or next to an earlier line.
                    if (drawAirDefLine) {
                        boolean yLineDef_on = true;
                        // The loop covers only the comparison; the purchase below runs once, after
                        // every blocked row has been checked.
                        for (Float position : list_of_entrenched_positions)
                            if (y_air_def_line == position) yLineDef_on = false;
                            if (yLineDef_on) {
                                if (mData_P1vsP2.score_p2 - 8 < 0){
                                    mPopup.openPopup();
                                    isPopup = true;
                                    ars_obj.setStartPosition();
                                    ars_obj.drawAlpha = false;
                                    ars_obj = null;
                                    break;
                                }
                                if (Data._sound == 1) res.sBonusBuy.play();
                                mData_P1vsP2.score_p2 = mData_P1vsP2.score_p2 - 8;
                                mData_P1vsP2.numberAirDef_2++;
                                ars_obj.setStartPosition();
                                Data_P1vsP2.yLineOfDefenseList_P2.add(y_air_def_line);
                                // Blocks the chosen row and both neighbours. A line at y = 201
                                // blocks 158, 201 and 244.
                                list_of_entrenched_positions.add(y_air_def_line);
                                list_of_entrenched_positions.add(y_air_def_line + 43);
                                list_of_entrenched_positions.add(y_air_def_line - 43);
                                if (mData_P1vsP2.numberAirDef_2 == 3) Ars_obj_List.remove(ars_obj);
                            }else {
                                ars_obj.setStartPosition();
                            }
                    } else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
                }

                case 4:{
                    // проверка объекта на клетке и проверка благоприятных условий для покупки
                    Check_the_position_of_the_mine(ars_obj);
                    // A mine needs a free cell. The red-cell case, over a ship or an existing
                    // mine, leaves drawGreenCell false and falls through to the return branch.
                    if (drawGreenCell) {
                        if (mData_P1vsP2.score_p2 - 2 < 0){
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                            break;
                        }
                        if (Data._sound == 1) res.sBonusBuy.play();
                        // Two single decrements take off the mine's price of 2, the same amount
                        // the funds check above uses.
                        mData_P1vsP2.score_p2 --;
                        mData_P1vsP2.score_p2 --;
                        mData_P1vsP2.numberMine_2++;
                        // The stored mine covers exactly the 43x43 cell found by the mine check,
                        // so later mine checks can detect it.
                        Rectangle mina = new Rectangle(x_mine, y_mine, 43, 43);
                        mData_P1vsP2.minesListPlayer2.add(mina);
                        ars_obj.setStartPosition();
                        if (mData_P1vsP2.numberMine_2 == 5) Ars_obj_List.remove(ars_obj);
                            }
                    else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
                }

                case 5:{
                    // проверка объекта на поле и проверка благоприятных условий для покупки
                    Check_the_position_of_the_radar(ars_obj);
                    if (drawGreen){
                        if (mData_P1vsP2.score_p2 - 110 < 0){
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                            break;
                        }
                        if (Data._sound == 1) res.sBonusBuy.play();
                        mData_P1vsP2.score_p2 = mData_P1vsP2.score_p2 - 110;
                        mData_P1vsP2.numberA_Bomb_2++;
                        ars_obj.setStartPosition();
                        if (mData_P1vsP2.numberA_Bomb_2 == 1) Ars_obj_List.remove(ars_obj);
                    }else {
                        ars_obj.setStartPosition();
                    }
                    ars_obj.drawAlpha = false;
                    ars_obj = null;
                    break;
                }
            }
            // Buttons return to the end of the multiplexer once the drag is over, whether or not
            // the purchase went through.
            activateButtons();
            boo = true;
        }
        return boo;
    }

    // проверка местоположения объекта арсенала при перетаскивании
    private void Check_the_position_of_the_ars_obj(ArsenalObjects ars_obj){
        // Picks the check that matches the icon's ID; IDs outside 0 to 5 set no highlight.
        switch (ars_obj.getID()){

            case 0:{
                Check_the_position_of_the_bomber(ars_obj);
                break;
            }

            case 1:{
               Check_the_position_of_the_plane(ars_obj);
                break;
            }

            case 2:{
                Check_the_position_of_the_radar(ars_obj);
                break;
            }

            case 3:{
                Check_the_position_of_the_air_def(ars_obj);
                break;
            }

            case 4:{
                Check_the_position_of_the_mine(ars_obj);
                break;
            }

            case 5:{
                Check_the_position_of_the_a_bomb(ars_obj);
                break;
            }
        }
    }

    /**
     * The test point lies 86 units right of the icon's left edge at half its height, so the bomber
     * counts as on the field by a point inside its body, not its corner.
     */
    private void Check_the_position_of_the_bomber(ArsenalObjects bomber){
        for (int i = 0; i < 1; i++) {
            if (PlayerField.contains(bomber.getX() + 86, bomber.getY()+ bomber.getHeight() / 2)) {
                drawGreen = true;
            }
        }
    }

    private void Check_the_position_of_the_plane(ArsenalObjects plane){
        // Uses the icon's left-edge midpoint. The last cell containing it decides y_blue_line;
        // cells along a shared edge can both match.
        for (int i = 0; i < cellsPlayer.size(); i++) {
            // для самолета
            if (cellsPlayer.get(i).contains(plane.getX(), plane.getY() + plane.getHeight() / 2)) {
                y_blue_line = cellsPlayer.get(i).getY();
                drawBlueLine = true;
            }
        }
    }

    private void Check_the_position_of_the_radar(ArsenalObjects radar){
        for (int i = 0; i < 1; i++) {
            // Tests the icon's left-edge midpoint against PlayerField, whose top edge is y = 416,
            // so the board's top row (y 416 to 459) sits on or above that edge.
            if (PlayerField.contains(radar.getX(), radar.getY() + radar.getHeight() / 2)) {
                drawGreen = true;
            }
        }
    }

    private void Check_the_position_of_the_a_bomb(ArsenalObjects a_bomb){
        for (int i = 0; i < 1; i++) {
            // Same left-edge midpoint test against PlayerField as the radar.
            if (PlayerField.contains(a_bomb.getX(), a_bomb.getY() + a_bomb.getHeight() / 2)) {
                drawGreen = true;
            }
        }
    }

    /**
     * Finds the row under the icon's left-edge midpoint. A drop on the top row (y = 416) is moved
     * one row down to 373 = 416 - 43, so a line is never placed on the top row.
     */
    private void Check_the_position_of_the_air_def(ArsenalObjects air_def){
        for (int i = 0; i < cellsPlayer.size(); i++) {
            if (cellsPlayer.get(i).contains(air_def.getX(), air_def.getY() + air_def.getHeight() / 2)) {
                y_air_def_line = cellsPlayer.get(i).getY();

                // линия с верхнего ряда смещается на ряд ниже
                if (y_air_def_line == 416) y_air_def_line = 373;
                drawAirDefLine = true;
            }
        }
    }

    /**
     * First finds the cell under the icon's left-edge midpoint, then switches to red if that point
     * also lies inside a ship or a mine already bought. A point off the board sets neither flag.
     */
    private void Check_the_position_of_the_mine(ArsenalObjects mine){
        // для мины
        for (int i = 0; i < cellsPlayer.size(); i++) {
            if (cellsPlayer.get(i).contains(mine.getX(), mine.getY() + mine.getHeight() / 2)) {
                x_mine = cellsPlayer.get(i).getX();
                y_mine = cellsPlayer.get(i).getY();
                drawGreenCell = true;
            }
        }
        // Checking ships after the cells lets a ship override the green flag set above.
        for (int i = 0; i < mData_P1vsP2.shipListPlayer2.size(); i++) {
            if (mData_P1vsP2.shipListPlayer2.get(i).contains(mine.getX(), mine.getY() + mine.getHeight() / 2)) {
                drawGreenCell = false;
                drawRedCell = true;
            }
        }
        for (int i = 0; i < mData_P1vsP2.minesListPlayer2.size(); i++) {

            if (mData_P1vsP2.minesListPlayer2.get(i).contains(mine.getX(), mine.getY() + mine.getHeight() / 2)) {
                drawGreenCell = false;
                drawRedCell = true;
            }
        }
    }

    /**
     * Builds the 10x10 board column by column. y is raised by 43 before each cell, so every column
     * starts at y = 29 (-14 + 43) and ends at 416 (29 + 9*43), while x runs from 43 to 430.
     */
    public void Creation_of_playing_field(){
        cellsPlayer = new ArrayList<>();
        PlayerField = new Rectangle(43,29,430,387);
        // Поле игрока - поле где происходят перемещения к - ким
        float x_cellPlayer = 43;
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

    /**
     * Appends every button processor to the multiplexer again. It runs once per finished drag,
     * after deactivateButtons took them out when the drag began.
     */
    public void activateButtons(){
        for (int i = 0; i < arrButtons.size() ; i++) {
            inputMultiplexer.addProcessor(arrButtons.get(i));
        }
        for (int i = 0; i < arrButtonsText.size(); i++) {
            inputMultiplexer.addProcessor(arrButtonsText.get(i).getInputAdapter());
        }
    }

    /**
     * Removes every button processor so that a dragged icon cannot trigger a button.
     */
    public void deactivateButtons(){
        for (int i = 0; i < arrButtons.size() ; i++) {
            inputMultiplexer.removeProcessor(arrButtons.get(i));
        }
        for (int i = 0; i < arrButtonsText.size(); i++) {
            inputMultiplexer.removeProcessor(arrButtonsText.get(i).getInputAdapter());
        }
    }

    /**
     * Builds one icon per weapon that the game settings allow, each at its fixed start position,
     * which matches where present() draws the faded overlay.
     */
    private void CreateArsObj(){
        // Clearing the blocked rows together with the icons keeps them in step with a purchase
        // reset.
        list_of_entrenched_positions.clear();
        Ars_obj_List = new ArrayList<>();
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

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Only the SpriteBatch created in the constructor is released here.
        batch.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        // The Android back key first closes an open popup; otherwise it sets score_p2 to 75,
        // throws away the purchases and returns to the ship-arrangement scene like the back
        // button.
        if (keycode == Input.Keys.BACK) {
            if (isPopup) {
                mPopup.closePopup();
                isPopup = false;
            } else {
                mData_P1vsP2.score_p2 = 75; // " сбрасываем "количество очков
                mData.back_after_buyScene = true;
                mData_P1vsP2.ResetBuy_2();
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
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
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
    public InputMultiplexer getMultiplexer() {
        // Gives callers the multiplexer that routes this scene's touches and keys.
        return inputMultiplexer;
    }

    @Override
    public void restoreCompleted() {

    }

    /**
     * Sets the text-button label scale and vertical offset for the current language, so long
     * translations fit the plate; for example German shrinks the reset label to 0.67.
     */
    private void setParamForTextButtons(){
        // There is no default branch, so a language not listed leaves the scales at 0 and the
        // offsets at 0.
        switch (scene.getLanguage().language){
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
