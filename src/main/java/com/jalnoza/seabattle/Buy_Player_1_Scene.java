/*
 * Runs player one's purchase screen, where arsenal items are dragged from a shop panel onto the
 * player's 10×10 grid and paid for from the score in the shared Data_P1vsP2. Each frame, present
 * calls update, which tracks the finger, picks up a draggable ArsenalObjects under it and sets
 * highlight flags through the Check_the_position_* methods. present then draws those highlights
 * over the ships, the bought items and the counters. On release, touchUp calls add_Ars_objects,
 * which checks position, limit and score, records the purchase and returns the icon to its start.
 * The scene's own input handler and the button handlers share one InputMultiplexer, and the button
 * handlers are detached while an item is held.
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
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

/**
 * Acts as both the scene and its own InputProcessor; it is the first processor in
 * inputMultiplexer, so it sees every touch before the buttons do.
 */
public class Buy_Player_1_Scene extends Scene implements InputProcessor {

    /** Кнопка сброс и в игру с расположением текста. */
    private ArrayList<IButton> arrButtonsText = new ArrayList<>();
    /** Указатель на pop-up окно. */
    private boolean isPopup = false, isPopup_A_Bomb = false;
    boolean _back = false, _play = false;
    /** Список расставленных объектов. Бомбардировщик, самолёт, радар,
     * противовоздушная оборона, мина, ядерная бомба. */
    private ArrayList<ArsenalObjects> Ars_obj_List = new ArrayList<>();
    /** Указательна если палец коснулся экрана. */
    private boolean _finger_touch = false;
    /** Указательна если коснулись Расставленного объекта. */
    private boolean _finger_touches_the_ars_obj = false;
    /** Указатель на пойманный объект. */
    private ArsenalObjects ars_obj = null;
    /** Список стоимостей. */
    private ArrayList<Cost> CostList = new ArrayList<>();
    /* Указатели на расставляемые объекты. */
    private boolean drawGreen = false , drawAirDefLine = false, drawBlueLine = false, drawGreenCell = false, drawRedCell = false;
    /** Список клеток первого игрока. */
    private ArrayList<Rectangle> cellsPlayer  = new ArrayList<>();
    /** Координата x линии полёта и линии противовоздушной обороны. */
    private float x_blue_line = 43, x_air_def_line = 43;
    /** Координата y линии полёта и линии противовоздушной обороны. */
    private float y_blue_line, y_air_def_line;
    /** Хранится цвет экрана. */
    private Color color;
    /** альфа канал для расставленных линий. */
    private float alpha = 0.35f;
    /** Список занятых позиций для расстановки противовоздушной обороны. */
    private ArrayList<Float> list_of_entrenched_positions = new ArrayList<>();
    /** Главный класс игры. */
    private MyGdxGame mg;
    /** Data это такой класс в котором хранятся переменные и списки, @see MyGdxGame.*/
    private Data mData;
    /** Data_P1vsP2 это такой класс в котором хранятся переменные и списки для многопользовательской игры,
     *  @see MyGdxGame. */
    private Data_P1vsP2 mData_P1vsP2;
    /** Ресурсы текстуры, разметки, shape, звука, музыки и т.п.. @see MyGdxGame. */
    private Resources res;
    /** Контейнер для текстуры фона.*/
    TextureRegion tr_BS_FON;
    /** Класс для отображения текстур */
    SpriteBatch batch;
    /** Позволяет передавать обработку событий пользователя на другой класс или сцену.
     * В этой переменной хранятся все наши IButtonListener. */
    InputMultiplexer inputMultiplexer;
    /** Всплывающее окно, которое показывается при нехватке очков для покупки. */
    private Popup mPopup;
    /** Текстовая кнопка внизу экрана. (Сброс/В игру) */
    private IButton button;
    /** Список кнопок с которыми взаимодействует пользователь. */
    private ArrayList<Button> arrButtons;
    /** Кнопка настроек игры. */
    private Button buttonSettings;
    /** Кнопка возвращения на предыдущий экран(в левом верхнем углу). */
    private Button buttonBack;
    /** Это класс который позволяет отображать число, используя числа, определённые определёнными текстурами числа. */
    private Number mNumber;
    /** Количество самолётов. */
    private NumberObjects PlaneNumber;
    /** Количество бомбардировщиков. */
    private NumberObjects BomberNumber;
    /** Количество противовоздушной обороны. */
    private NumberObjects AirDefNumber;
    /** Количество радаров. */
    private NumberObjects RadarNumber;
    /** Количество мин. */
    private NumberObjects MineNumber;
    /** Количество ядерных бомб. */
    private NumberObjects A_BombNumber;
    /** Координаты пальца и клетки для мины. */
    private float x_finger, y_finger, x_mine, y_mine;
    /**
     * Drop area for the bomber, radar and nuclear bomb, spanning x 43–473 and y 29–416 in the
     * 1024×600 virtual space; built in Creation_of_playing_field.
     */
    private Rectangle PlayerField;
    /**
     * Vertical offsets of the two bottom button labels, chosen per language by
     * setParamForTextButtons.
     */
    private int deltaYResetLabel, deltaYInBattleLabel;
    /**
     * Scale factors of the two bottom button labels, chosen per language by
     * setParamForTextButtons; the default 0 holds until that method sets them.
     */
    private float scaleResetLabel, scaleInBattleLabel;

    /**
     * Builds the scene in a fixed order: label parameters first, then the buttons that read them,
     * then the draggable items, the price tags, the counters and finally the grid used by the
     * position checks.
     */
    public Buy_Player_1_Scene(MyGdxGame scene) {

        super(scene);

        mg = scene;
        mData = mg.getData();
        mData_P1vsP2 =  mg.getData_P1vsP2();
        res = mg.getResources();
        // Copies the current score of player one into score_p1_temp before any purchase on this
        // screen changes score_p1.
        mData_P1vsP2.score_p1_temp = mData_P1vsP2.score_p1;

        // Uses only the left half of the background region, at its full height.
        tr_BS_FON = new TextureRegion(res.textureGameSceneFon,0,0,res.textureGameSceneFon.getRegionWidth() / 2,
                res.textureGameSceneFon.getRegionHeight());

        // создание нового SpriteBatch
        batch = new SpriteBatch();

        // сообщить Libgdx какой класс будет обрабатывать события пользователя
        Gdx.input.setInputProcessor(this);
        // The multiplexer is installed as the active input handler further down, once every button
        // has been added to it.
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        mPopup = new Popup(mg, res.texturePopupFon,Language.BUY_POPUP); //всплывающее окно
        // Must run before the two TextButtons are created, because their constructors read
        // scaleResetLabel, deltaYResetLabel, scaleInBattleLabel and deltaYInBattleLabel.
        setParamForTextButtons();

        //кнопка сброс и в игру

        button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.RESET,
                mg.getFont(1), scaleResetLabel,0, deltaYResetLabel, false, res.sButton_0, null, 582, 22, -10,0,0,0, new IButtonListener() {
            @Override
            public void onTouchDown(){}
            @Override
            public void onTouchUp() {
                // After the shared purchase data is reset, CreateArsObj rebuilds the draggable
                // list, so any item removed on reaching its limit becomes draggable again.
                mData_P1vsP2.ResetBuy_1();
                CreateArsObj();
            }
            @Override
            public void onTouchMoved() {}
            @Override
            public void offState() {}
        });
        // Each text button goes into the draw list and has its input adapter added to the
        // multiplexer; activateButtons and deactivateButtons work on these same adapters.
        arrButtonsText.add(button);
        inputMultiplexer.addProcessor(button.getInputAdapter());

        button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.IN_BATTLE,
                mg.getFont(1), scaleInBattleLabel,0, deltaYInBattleLabel, false, res.sButton_0, null, 804, 22, 0,0,0, 0, new IButtonListener() {
            @Override
            public void onTouchDown(){}
            @Override
            public void onTouchUp() {
                // Moves on to the next scene in the flow, keeping the purchases made here.
                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene,0);
            }
            @Override
            public void onTouchMoved() {}
            @Override
            public void offState() {}
        });
        arrButtonsText.add(button);
        inputMultiplexer.addProcessor(button.getInputAdapter());

        arrButtons = new ArrayList<>();

        // The settings button sits just left of x 585, so its texture's original width is
        // subtracted to right-align it there.
        buttonSettings = new Button(
                res.textureSettings[0],
                res.textureSettings[1],
                res.sButton_0,
                null,  585 - res.textureSettings[0].originalWidth,15 , 0, 0, 0, 0,  new IButtonOld() {
            @Override
            public void onTouchDown() { }
            @Override
            public void onTouchUp() {
                mData_P1vsP2.ResetBuy_1();
                // This flag is set before switching to the settings scene, so the settings scene
                // can tell it was opened from here.
                mData_P1vsP2.back_in_buyP1_scene = true;
                mg.setStartLeaf(MyGdxGame.SceneName.SettingsP1vsP2_Scene,0);
            }
            @Override
            public void onTouchMoved() {
            }
        });
        arrButtons.add(buttonSettings);
        inputMultiplexer.addProcessor(buttonSettings);

        buttonBack = new Button(
                res.textureBack[0],
                res.textureBack[1],
                res.sButton_0,
                null,   5,  520 , 0, 0, 0, 0, new IButtonOld() {
            @Override
            public void onTouchDown() { }
            @Override
            public void onTouchUp() {
                // Sets back_after_buyScene before going back to player one's ship placement scene,
                // and resets the purchases made here.
                mData.back_after_buyScene = true;
                mData_P1vsP2.ResetBuy_1();
                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene,0);
            }
            @Override
            public void onTouchMoved() {
            }
        });
        arrButtons.add(buttonBack);
        inputMultiplexer.addProcessor(buttonBack);

        // дать InputProcessor'у (для меню, кнопок) обрабатывать события
        Gdx.input.setInputProcessor(inputMultiplexer);

        // The score display draws its digits from the score atlas and is positioned on each update
        // call.
        mNumber = new Number(res.texture_AtlasScore);
        // Creates the draggable items now; this also clears the occupied air-defence rows.
        CreateArsObj();

        // стоимости: самолёт, бомбардировщик, ПВО, радар, мина, ядерная бомба
        CostList.add(new Cost(mg,940,375,10));
        CostList.add(new Cost(mg,695,375,10));
        CostList.add(new Cost(mg,940,190,8));
        CostList.add(new Cost(mg, 665,190,15));
        CostList.add(new Cost(mg, 940,93,2));
        CostList.add(new Cost(mg, 682,93,110));

        // Counter positions here repeat the coordinates passed again on every update call.
        PlaneNumber = new NumberObjects(mg, 815,455, mData_P1vsP2.numberPlane_1);
        BomberNumber = new NumberObjects(mg,520,455, mData_P1vsP2.numberBomber_1);
        AirDefNumber = new NumberObjects(mg, 815,280, mData_P1vsP2.numberAirDef_1);
        RadarNumber = new NumberObjects(mg, 540,280, mData_P1vsP2.numberRadar_1);
        MineNumber = new NumberObjects(mg,825,140, mData_P1vsP2.numberMine_1);
        A_BombNumber = new NumberObjects(mg, 550,140, mData_P1vsP2.numberA_Bomb_1);
        // Fills cellsPlayer and PlayerField, which every Check_the_position_* method reads.
        Creation_of_playing_field();

        // Places the ad through the platform ads resolver and makes it visible while this scene is
        // shown.
        mg.adsResolver.setPositionAd(4);
        mg.adsResolver.setVisibleAd(true);

    }

    @Override
    public void update(float deltaTime) {
        // While isPopup_A_Bomb is true, all per-frame work below is skipped, including dragging
        // and the highlight flags.
        if(!isPopup_A_Bomb){
            mNumber.setNumber(mData_P1vsP2.score_p1, 900, 500, 0.62f, Number.AnchorMode.RIGHT);

            // Counters are refreshed every frame from the shared data, so a purchase in
            // add_Ars_objects shows up on the next frame.
            PlaneNumber.setNumber(815,455,mData_P1vsP2.numberPlane_1);
            BomberNumber.setNumber(520,455,mData_P1vsP2.numberBomber_1);
            AirDefNumber.setNumber(815,280,mData_P1vsP2.numberAirDef_1);
            RadarNumber.setNumber(540,280,mData_P1vsP2.numberRadar_1);
            MineNumber.setNumber(825,140,mData_P1vsP2.numberMine_1);
            A_BombNumber = new NumberObjects(mg, 550,140, mData_P1vsP2.numberA_Bomb_1);

            // Highlight flags are cleared every frame and set again only by the position check of
            // the item currently held, so a highlight never outlives the drag.
            drawGreen = false;
            drawAirDefLine = false;
            drawBlueLine = false;
            drawGreenCell = false;
            drawRedCell = false;

            // The finger position is read from Gdx.input every frame while touching, because
            // touchDragged does nothing.
            if(_finger_touch){
                // Maps screen pixels to the 1024×600 virtual space, with y flipped to count from
                // the bottom. With svX 0 and svW 2048, screen x 1024 becomes 1024 × 1024 / 2048 =
                // 512.
                x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
                y_finger = (600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);
            }

            // Picks up an item only when nothing is already held. The loop does not break, so if
            // several items contain the point, the last one in the list ends up in ars_obj.
            if(_finger_touch && !_finger_touches_the_ars_obj) {
                for (int i = 0; i < Ars_obj_List.size(); i++) {
                    if (Ars_obj_List.get(i).contains(x_finger, y_finger)) {
                        _finger_touches_the_ars_obj = true;
                        ars_obj = Ars_obj_List.get(i);
                        Ars_obj_List.get(i).drawAlpha = true;
                        // Button handlers are detached while an item is held, so dropping it over
                        // a button cannot press that button.
                        deactivateButtons();
                    }
                }
            }
            // The held item follows the finger, and its position check sets this frame's highlight
            // flags, which present reads right after.
            if( _finger_touches_the_ars_obj){
                ars_obj.setPosition(x_finger,y_finger);
                Check_the_position_of_the_ars_obj(ars_obj);
            }
        }
    }

    @Override
    public void present(float deltaTime) {
        // update runs inside present, so the flags it sets are drawn in the same frame.
        update(deltaTime);

        // The camera's combined matrix maps the 1024×600 virtual coordinates used everywhere in
        // this scene onto the screen.
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        batch.draw(res.textureBumaga, 0 + res.textureBumaga.offsetX,
                0 + res.textureBumaga.offsetY);
        batch.draw(tr_BS_FON, 0 + res.textureGameSceneFon.offsetX,
                0 + res.textureGameSceneFon.offsetY);
        batch.draw(res.tABCD, 5 + res.tABCD.offsetX, 27 + res.tABCD.offsetY );

        //рисование кнопок
        for(int i = 0; i < arrButtons.size(); i++) {
            arrButtons.get(i).present(batch, deltaTime);
        }
        for(int i = 0; i < arrButtonsText.size(); i++) {
            arrButtonsText.get(i).present(batch, deltaTime,mg.getCamera());
        }

        // Draws player one's ships, choosing a horizontal or vertical texture from the rectangle's
        // shape.
        for(int i = 0; i < mData_P1vsP2.shipListPlayer1.size(); i++ ) {
            Rectangle ship = mData_P1vsP2.shipListPlayer1.get(i);
            // A square or wider rectangle counts as horizontal, so a one-deck ship, being square,
            // is only ever drawn here.
            if (mData_P1vsP2.shipListPlayer1.get(i).getWidth() >= mData_P1vsP2.shipListPlayer1.get(i).getHeight()) {
                // The deck count is the ratio of the long side to the short side; a 172×43 ship
                // gives 4 and uses the four-deck horizontal texture.
                int decks = (int) (ship.getWidth() / ship.getHeight());

                switch (decks) {
                    case 1:
                        batch.draw(res.texture1palubnii, ship.getX() + res.texture1palubnii.offsetX,
                                ship.getY() + res.texture1palubnii.offsetY);
                        break;
                    case 2:
                        batch.draw(res.texture2gor, ship.getX() + res.texture2gor.offsetX,
                                ship.getY() + res.texture2gor.offsetY);
                        break;
                    case 3:
                        batch.draw(res.texture3gor, ship.getX() + res.texture3gor.offsetX,
                                ship.getY() + res.texture3gor.offsetY);
                        break;
                    case 4:
                        batch.draw(res.texture4gor, ship.getX() + res.texture4gor.offsetX,
                                ship.getY() + res.texture4gor.offsetY);
                        break;
                }
            }
            // Taller than wide means vertical; the ratio can only be 2 or more here, so no
            // one-deck case is needed.
            if (mData_P1vsP2.shipListPlayer1.get(i).getWidth() < mData_P1vsP2.shipListPlayer1.get(i).getHeight()) {
                int decks = (int) (ship.getHeight() / ship.getWidth());

                switch (decks) {
                    case 2:
                        batch.draw(res.texture2ver, ship.getX() + res.texture2ver.offsetX,
                                ship.getY() + res.texture2ver.offsetY);
                        break;
                    case 3:
                        batch.draw(res.texture3ver, ship.getX() + res.texture3ver.offsetX,
                                ship.getY() + res.texture3ver.offsetY);
                        break;
                    case 4:
                        batch.draw(res.texture4ver, ship.getX() + res.texture4ver.offsetX,
                                ship.getY() + res.texture4ver.offsetY);
                        break;
                }
            }
        }

        // Draggable items go after the ships, so a held item is drawn on top of them.
        for(int i = 0; i < Ars_obj_List.size(); i++){
            Ars_obj_List.get(i).present(batch,deltaTime);
        }
        PlaneNumber.present(batch,deltaTime);
        BomberNumber.present(batch,deltaTime);
        AirDefNumber.present(batch,deltaTime);
        RadarNumber.present(batch,deltaTime);
        A_BombNumber.present(batch,deltaTime);
        MineNumber.present(batch,deltaTime);
        for(int i = 0; i < CostList.size(); i++){
            CostList.get(i).present(batch,deltaTime);
        }

        // The highlights drawn below come from the flags set in this frame's update.
        if(drawGreen){
            batch.draw(res.textureGreenBuy, PlayerField.getX() + res.textureGreenBuy.offsetX, PlayerField.getY() + res.textureGreenBuy.offsetY);
        }
        if(drawBlueLine){
            batch.draw(res.textureFlightPath, x_blue_line + res.textureFlightPath.offsetX, y_blue_line + res.textureFlightPath.offsetY);
        }
        if(drawAirDefLine){
            batch.draw(res.textureLineOfDefense, x_air_def_line + res.textureLineOfDefense.offsetX, y_air_def_line + res.textureLineOfDefense.offsetY);
        }
        if(drawGreenCell){
            batch.draw(res.textureCell, x_mine + res.textureCell.offsetX, y_mine + res.textureCell.offsetY);
        }
        if(drawRedCell){
            batch.draw(res.textureCellfalse, x_mine + res.textureCellfalse.offsetX, y_mine + res.textureCellfalse.offsetY);
        }

        // Every bought flight path is a full-width strip at x 43 on the stored row.
        for (int i = 0; i < mData_P1vsP2.yFlightPathList_P1.size(); i++) {
            batch.draw(res.textureFlightPath,43 + res.textureFlightPath.offsetX, mData_P1vsP2.yFlightPathList_P1.get(i) + res.textureFlightPath.offsetY);
        }

        for (int i = 0; i < mData_P1vsP2.minesListPlayer1.size(); i++) {
            batch.draw(res.textureMina, mData_P1vsP2.minesListPlayer1.get(i).getX() + res.textureMina.offsetX , mData_P1vsP2.minesListPlayer1.get(i).getY() + res.textureMina.offsetY);
        }

        // Bought air-defence lines come from a static list on Data_P1vsP2, unlike the other
        // purchase lists, which are read through the instance.
        for (int i = 0; i < Data_P1vsP2.yLineOfDefenseList_P1.size(); i++) {
            batch.draw(res.textureLineOfDefense,43 + res.textureLineOfDefense.offsetX, Data_P1vsP2.yLineOfDefenseList_P1.get(i) + res.textureLineOfDefense.offsetY);
        }
        mNumber.present(batch,deltaTime);

        batch.draw(res.textureBaks, 965 + res.textureBaks.offsetX, 510 + res.textureBaks.offsetY);

        // The batch tint is made translucent to draw faded icons at the shop positions of items
        // that are used up or switched off.
        color = batch.getColor();
        color.a = alpha;
        batch.setColor(color);

        // Each faded icon appears when the counter equals that item's limit, or when the item is
        // turned off in the shared data. The limits are the same ones add_Ars_objects uses to
        // remove the draggable item: bomber 2, plane 2, radar 1, air defence 3, mine 5, nuclear
        // bomb 1.
        if(mData_P1vsP2.numberBomber_1 == 2 || !mData_P1vsP2.bomber_on)
        batch.draw(res.textureBomberBuy, 480 + res.textureBomberBuy.offsetX, 350 + res.textureBomberBuy.offsetY);

        if(mData_P1vsP2.numberPlane_1 == 2 || !mData_P1vsP2.plane_on)
        batch.draw(res.texturePlaneBuy, 790 + res.texturePlaneBuy.offsetX, 375 + res.texturePlaneBuy.offsetY);

        if(mData_P1vsP2.numberRadar_1 == 1 || !mData_P1vsP2.radar_on)
        batch.draw(res.textureRadar, 570 + res.textureRadar.offsetX, 210 + res.textureRadar.offsetY);

        if(mData_P1vsP2.numberAirDef_1 == 3 || !mData_P1vsP2.air_def_on)
        batch.draw(res.textureAirDefense, 810 + res.textureAirDefense.offsetX, 185 + res.textureAirDefense.offsetY);

        if(mData_P1vsP2.numberMine_1 == 5 || !mData_P1vsP2.mine_on)
        batch.draw(res.textureMineBuy, 845 + res.textureMineBuy.offsetX, 100 + res.textureMineBuy.offsetY);

        if(mData_P1vsP2.numberA_Bomb_1 == 1 || !mData_P1vsP2.a_bomb_on)
        batch.draw(res.textureA_bomb, 570 + res.textureA_bomb.offsetX, 100 + res.textureA_bomb.offsetY);

        // Opacity is restored before the overlay and the popup, which would otherwise be drawn
        // translucent.
        color.a = 1f;
        batch.setColor(color);

        // A dark backdrop is stretched over the full 1024×600 area behind the popup whenever a
        // popup flag is set.
        if(isPopup || isPopup_A_Bomb){
            batch.draw(res.tBlack_back,0 + res.tBlack_back.offsetX,0 + res.tBlack_back.offsetY, res.tBlack_back.getRegionWidth() / 2,
                    res.tBlack_back.getRegionHeight() / 2, 1024,600,1,1,0);
        }

        // The popup is drawn last, above everything else.
        mPopup.present(batch,deltaTime); // pop-up окно

        batch.end();

    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Stores the touch point at once, so the pick-up test in update has coordinates even
        // before the next frame reads them.
        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y_finger = (600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);
        _finger_touch = true;
        // Any touch closes an open popup.
        if(isPopup) {
            mPopup.closePopup();
            isPopup = false;
        }
        // Returning false passes the touch on to the button handlers later in the multiplexer.
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // The release point is stored, but the drop is judged on the item's last position set by
        // update.
        x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
        y_finger = (600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);
        _finger_touch = false;
        // A held item is settled here: purchase or return, then the buttons are reattached.
        // Returning true keeps the release away from the buttons.
        if( _finger_touches_the_ars_obj) {
            _finger_touches_the_ars_obj = false;
            add_Ars_objects();
            activateButtons();
            return true;
        }
        return false;
    }

    /**
     * Dispatches on the item id to the check that sets this frame's highlight flags: 0 bomber, 1
     * plane, 2 radar, 3 air defence, 4 mine, 5 nuclear bomb.
     */
    private void Check_the_position_of_the_ars_obj(ArsenalObjects ars_obj){
        // 0 - бомбардировщик, 1 - самолёт, 2 - радар, 3 - ПВО, 4 - мина, 5 - ядерная бомба
        switch (ars_obj.getID()){
            case 0:
                Check_the_position_of_the_bomber(ars_obj);
                break;
            case 2:
                Check_the_position_of_the_radar(ars_obj);
                break;
            case 1:
                Check_the_position_of_the_plane(ars_obj);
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

    /** Проверка позиции бомбардировщика */
    private void Check_the_position_of_the_bomber(ArsenalObjects bomber){
        // The bomber is tested at a point 86 px right of its left edge, halfway up its height. Any
        // point inside PlayerField lights up the whole field.
        if(PlayerField.contains(bomber.getX() + 86, bomber.getY() + bomber.getHeight() / 2)){
            drawGreen = true;
        }
    }

    /** Проверка позиции самолёта. */
    private void Check_the_position_of_the_plane(ArsenalObjects plane){
        // Finds the grid cell under the plane's left edge at mid-height and takes that cell's y as
        // the flight-path row. No matching cell means no blue line.
        for(Rectangle cell : cellsPlayer ){
            if(cell.contains(plane.getX(), plane.getY() + plane.getHeight() / 2)){
                y_blue_line = cell.getY();
                drawBlueLine = true;
            }
        }
    }

    /** Проверка позиции радара. */
    private void Check_the_position_of_the_radar(ArsenalObjects radar){
        // The radar is tested at its left edge at mid-height against the whole field.
        if(PlayerField.contains(radar.getX(), radar.getY() + radar.getHeight() / 2)){
            drawGreen = true;
        }
    }

    /** Проверка позиции ядерной бомбы. */
    private void Check_the_position_of_the_a_bomb(ArsenalObjects a_bomb){
        if(PlayerField.contains(a_bomb.getX(), a_bomb.getY() + a_bomb.getHeight() / 2)){
            drawGreen = true;
        }
    }

    /**
     * Snaps the air-defence line to the row of the cell under the item's left edge at mid-height.
     */
    private void Check_the_position_of_the_air_def(ArsenalObjects air_def){
        for(Rectangle cell : cellsPlayer ){
            if(cell.contains(air_def.getX(), air_def.getY() + air_def.getHeight() / 2)){
                y_air_def_line = cell.getY();
                // A drop on the top row (y 416) is treated as the row below, 373. After purchase
                // the occupied rows are then 330, 373 and 416, all inside the grid.
                if(y_air_def_line == 416)
                    y_air_def_line = 373;
                drawAirDefLine = true;
            }
        }
    }

    /**
     * A mine needs a free cell. The cell under its left edge at mid-height turns green, and a ship
     * or an earlier mine at that point switches it to red.
     */
    private void Check_the_position_of_the_mine(ArsenalObjects mine){
        for(Rectangle cell : cellsPlayer ){
            if(cell.contains(mine.getX(), mine.getY() + mine.getHeight() / 2)){
                x_mine = cell.getX();
                y_mine = cell.getY();
                drawGreenCell = true;
            }
        }
        // This runs after the cell loop, so an overlap always wins over the green result.
        for(Rectangle ship : mData_P1vsP2.shipListPlayer1 ){
            if(ship.contains(mine.getX(), mine.getY() + mine.getHeight() / 2)){
                drawGreenCell = false;
                drawRedCell = true;
            }
        }
        // Stops a second mine from being placed on a cell that already has one.
        for(Rectangle m : mData_P1vsP2.minesListPlayer1 ){
            if(m.contains(mine.getX(), mine.getY() + mine.getHeight() / 2)){
                drawGreenCell = false;
                drawRedCell = true;
            }
        }
    }

    /** Создание списка клеток и поля игрока. */
    public void Creation_of_playing_field() {
        // Builds 100 cells of 43 px in column-major order: columns step right from x 43 and rows
        // step up within each column.
        cellsPlayer = new ArrayList<Rectangle>();
        // The field is 10 cells wide (430) but only 9 cells high (387). It spans y 29–416, so the
        // top row of cells, starting at y 416, lies outside it.
        PlayerField = new Rectangle(43, 29, 430,387);
        float x_cellPlayer = 43;
        // Starting at -14 makes the first row land at y 29 after the 43 added in the inner loop;
        // the last row is at 29 + 9 × 43 = 416.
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

    /** Создание объектов, которые расставляет пользователь. */
    private void CreateArsObj(){

        // Occupied air-defence rows are cleared together with the rebuild, so after a reset every
        // row can be chosen again.
        list_of_entrenched_positions.clear();
        // A fresh list holds only the items whose *_on flag is set, each at its fixed shop
        // position; these positions match the faded icons drawn in present.
        Ars_obj_List = new ArrayList<ArsenalObjects>();
        ArsenalObjects bomber, plane, radar, air_def, mine, a_bomb;
        if(mData_P1vsP2.bomber_on) {
            bomber = new ArsenalObjects(mg, 480, 350, 0);
            Ars_obj_List.add(bomber);
        }
        if(mData_P1vsP2.plane_on) {
            plane = new ArsenalObjects(mg, 790, 375, 1);
            Ars_obj_List.add(plane);
        }
        if(mData_P1vsP2.radar_on) {
            radar = new ArsenalObjects(mg, 570, 210, 2);
            Ars_obj_List.add(radar);
        }
        if(mData_P1vsP2.air_def_on) {
            air_def = new ArsenalObjects(mg, 810, 185, 3);
            Ars_obj_List.add(air_def);
        }
        if(mData_P1vsP2.mine_on) {
            mine = new ArsenalObjects(mg, 845, 100, 4);
            Ars_obj_List.add(mine);
        }
        if(mData_P1vsP2.a_bomb_on) {
            a_bomb = new ArsenalObjects(mg, 570, 100, 5);
            Ars_obj_List.add(a_bomb);
        }
    }

    private void add_Ars_objects(){

        // Called once when a held item is released. Each branch first repeats the position check,
        // then either charges the score or sends the item back, and always clears drawAlpha and
        // ars_obj.
        switch (ars_obj.getID()) {
            case 0:
                Check_the_position_of_the_bomber(ars_obj);
                if (drawGreen) {

                    // The purchase is refused when the score would go below zero. For example, a
                    // score of 9 against the bomber's price of 10 opens the popup and sends the
                    // bomber back unpaid.
                    if (mData_P1vsP2.score_p1 - 10 < 0) {
                        mPopup.openPopup();
                        isPopup = true;
                        ars_obj.setStartPosition();
                        ars_obj.drawAlpha = false;
                        ars_obj = null;
                        break;
                    }
                    if(Data._sound == 1){
                        res.sBonusBuy.play();
                    }
                    mData_P1vsP2.score_p1 -= 10;
                    mData_P1vsP2.numberBomber_1++;
                    ars_obj.setStartPosition();

                    // Once the count reaches the limit, the draggable item is removed from the
                    // list, so it can no longer be picked up until CreateArsObj runs again.
                    if (mData_P1vsP2.numberBomber_1 == 2)
                        Ars_obj_List.remove(ars_obj);
                } else
                    ars_obj.setStartPosition();
                ars_obj.drawAlpha = false;
                ars_obj = null;
                break;
            case 2:
                Check_the_position_of_the_radar(ars_obj);
                if (drawGreen) {
                    if (mData_P1vsP2.score_p1 - 15 < 0) {
                        mPopup.openPopup();
                        isPopup = true;
                        ars_obj.setStartPosition();
                        ars_obj.drawAlpha = false;
                        ars_obj = null;
                        break;
                    }
                    if(Data._sound == 1){
                        res.sBonusBuy.play();
                    }
                    mData_P1vsP2.score_p1 -= 15;
                    mData_P1vsP2.numberRadar_1++;
                    ars_obj.setStartPosition();
                    if (mData_P1vsP2.numberRadar_1 == 1)
                        Ars_obj_List.remove(ars_obj);
                } else
                    ars_obj.setStartPosition();
                ars_obj.drawAlpha = false;
                ars_obj = null;
                break;
            case 1:
            Check_the_position_of_the_plane(ars_obj);
            // A plane is bought only on a row that has no flight path yet.
            if(drawBlueLine) {
                boolean add = true;
                // Compares the new row with every stored row; Float unboxing makes this an exact
                // value comparison.
                for (Float _y : mData_P1vsP2.yFlightPathList_P1) {
                    if (y_blue_line == _y) {
                        add = false;
                    }
                }
                if (add) {
                    if (mData_P1vsP2.score_p1 - 10 < 0) {
                        mPopup.openPopup();
                        isPopup = true;
                        ars_obj.setStartPosition();
                        ars_obj.drawAlpha = false;
                        ars_obj = null;
                        break;
                    }
                    if(Data._sound == 1){
                        res.sBonusBuy.play();
                    }
                    mData_P1vsP2.score_p1 -= 10;
                    mData_P1vsP2.yFlightPathList_P1.add(y_blue_line);
                    mData_P1vsP2.numberPlane_1++;
                    ars_obj.setStartPosition();
                    if (mData_P1vsP2.numberPlane_1 == 2)
                        Ars_obj_List.remove(ars_obj);
                } else
                    ars_obj.setStartPosition();
            }
            else
                ars_obj.setStartPosition();
            ars_obj.drawAlpha = false;
            ars_obj = null;
            break;
            case 3:
                Check_the_position_of_the_air_def(ars_obj);
                if(drawAirDefLine) {
                    // The air-defence row must not be one already occupied by, or next to, an
                    // earlier line.
                    boolean add = true;
                    for (Float pos : list_of_entrenched_positions) {
                        if (y_air_def_line == pos) {
                            add = false;
                        }
                    }
                    if (add) {
                        if (mData_P1vsP2.score_p1 - 8 < 0) {
                            mPopup.openPopup();
                            isPopup = true;
                            ars_obj.setStartPosition();
                            ars_obj.drawAlpha = false;
                            ars_obj = null;
                            break;
                        }
                        if(Data._sound == 1){
                            res.sBonusBuy.play();
                        }
                            mData_P1vsP2.score_p1 -= 8;
                            mData_P1vsP2.numberAirDef_1++;
                            ars_obj.setStartPosition();
                            Data_P1vsP2.yLineOfDefenseList_P1.add(y_air_def_line);
                        // Marks the line's row and both rows next to it as taken. A line at 158
                        // blocks 115, 158 and 201, so the next line has to be at least two rows
                        // away.
                        list_of_entrenched_positions.add(y_air_def_line);
                        list_of_entrenched_positions.add(y_air_def_line + 43);// 43 - размер одной клетки
                        list_of_entrenched_positions.add(y_air_def_line - 43);
                            if (mData_P1vsP2.numberAirDef_1 == 3)
                                Ars_obj_List.remove(ars_obj);
                        }else
                            ars_obj.setStartPosition();
                    }else
                        ars_obj.setStartPosition();
                ars_obj.drawAlpha = false;
                ars_obj = null;
                break;
            case 4:
                Check_the_position_of_the_mine(ars_obj);
                // Only a green cell, meaning not on a ship and not on a mine, can be bought; a red
                // result sends the mine back.
                if (drawGreenCell) {
                    if (mData_P1vsP2.score_p1 - 2 < 0) {
                        mPopup.openPopup();
                        isPopup = true;
                        ars_obj.setStartPosition();
                        ars_obj.drawAlpha = false;
                        ars_obj = null;
                        break;
                    }
                    if(Data._sound == 1){
                        res.sBonusBuy.play();
                    }
                    mData_P1vsP2.score_p1 -= 2;
                    mData_P1vsP2.numberMine_1++;
                    // The stored mine has the snapped cell's position, not the finger's, so it
                    // lines up with the grid when drawn.
                    Rectangle mine = new Rectangle(x_mine, y_mine, 43, 43); // 43 - размер одной клетки
                    mData_P1vsP2.minesListPlayer1.add(mine);
                    ars_obj.setStartPosition();
                    if (mData_P1vsP2.numberMine_1 == 5)
                        Ars_obj_List.remove(ars_obj);
                }else
                    ars_obj.setStartPosition();
                ars_obj.drawAlpha = false;
                ars_obj = null;
                break;
            case 5:
                // The nuclear bomb uses the same whole-field test as the radar, at its left edge
                // and mid-height.
                Check_the_position_of_the_radar(ars_obj);
                if (drawGreen) {
                    if (mData_P1vsP2.score_p1 - 110 < 0) {
                        mPopup.openPopup();
                        isPopup = true;
                        ars_obj.setStartPosition();
                        ars_obj.drawAlpha = false;
                        ars_obj = null;
                        break;
                    }
                    if(Data._sound == 1){
                        res.sBonusBuy.play();
                    }
                    mData_P1vsP2.score_p1 -= 110;
                    mData_P1vsP2.numberA_Bomb_1++;
                    ars_obj.setStartPosition();
                    if (mData_P1vsP2.numberA_Bomb_1 == 1)
                        Ars_obj_List.remove(ars_obj);
                } else
                    ars_obj.setStartPosition();
                ars_obj.drawAlpha = false;
                ars_obj = null;
                break;
        }
    }

    /**Добавление возможности взаимодействия с кнопками. Вызывается
     * после того, как пользователь отпустил объект.*/
    public void activateButtons() {
        // Handlers are appended after the scene's own processor, so the scene keeps first place in
        // the multiplexer.
        for(int i = 0; i < arrButtons.size(); i++){
            inputMultiplexer.addProcessor(arrButtons.get(i));
        }
        for(int i = 0; i < arrButtonsText.size(); i++){
            inputMultiplexer.addProcessor(arrButtonsText.get(i).getInputAdapter());
        }
    }
    /**Убирает возможность взаимодействия с кнопками. Вызывается, когда
     * пользователь захватил объект.*/
    public void deactivateButtons(){
        // Removing the exact processors that activateButtons adds keeps each button registered at
        // most once across repeated drags.
        for(int i = 0; i < arrButtons.size(); i++){
            inputMultiplexer.removeProcessor(arrButtons.get(i));
        }
        for(int i = 0; i < arrButtonsText.size(); i++){
            inputMultiplexer.removeProcessor(arrButtonsText.get(i).getInputAdapter());
        }
    }

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public void dispose() {
        // Only the batch created in the constructor is disposed; the textures come from the shared
        // resources.
        batch.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        // The Android back key closes an open popup first; otherwise it leaves for player one's
        // ship placement scene.
        if(keycode == Input.Keys.BACK) {
            if(isPopup) {
                mPopup.closePopup();
                isPopup = false;
            }else {
                // Leaving by the back key sets player one's score to 75 before the purchase data
                // is reset.
                mData_P1vsP2.score_p1 = 75;
                mData.back_after_buyScene = true;
                mData_P1vsP2.ResetBuy_1();
                mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
            }
        }
        // Always returns false, so key events continue to the other processors.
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

        // Registers an end-of-transition listener with an empty callback.
        mg.setEndLeaf(new IAnimationEndListener() {

            @Override
            public void OnEndAnimation() {
            }
        });
    }

    @Override
    public InputMultiplexer getMultiplexer() {
        // The scene manager reads the multiplexer through this method, which includes the buttons
        // only while no item is held.
        return inputMultiplexer;
    }

    @Override
    public void restoreCompleted() {
    }

    /**
     * Sets the scale and vertical offset of the two bottom button labels for each interface
     * language. Languages not listed keep scale 0 and offset 0.
     */
    private void setParamForTextButtons() {
        switch (scene.getLanguage().language) {
            case EN:
                scaleResetLabel = 1.0f;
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
                scaleResetLabel =  1.1f;
                deltaYResetLabel = 5;

                scaleInBattleLabel = 1.1f;
                deltaYInBattleLabel = 5;
                break;
            case ZH_CN:
                scaleResetLabel =  1.1f;
                deltaYResetLabel = 5;

                scaleInBattleLabel = 1.1f;
                deltaYInBattleLabel = 5;
                break;
        }
    }
}
