/*
 * Runs the ship-placement screen: ten ships (one of four decks, two of three, three of two, four
 * of one) start in a dock right of a 10×10 grid of 43-pixel cells, and are dragged, snapped,
 * turned or laid out at random until all sit inside the field. touchDown and touchUp only set
 * flags and remember the pointer. update then reads the pointer each frame, picks up the ship
 * under it, moves it with its one-cell halo and snaps a candidate spot that Verify_the_location
 * checks. present draws highlights and ships from the same shared fields. Four lists with matching
 * indexes (ship rectangles, halos, texture x, texture y) hold the layout, and inBattle copies them
 * into Data once all ten ships are in the field.
 */
package com.jalnoza.seabattle.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.Button;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.IButtonOld;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.TextButton;
import com.jalnoza.seabattle.enums.AnalyticsEvent;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

public class Arrangement_of_ships_Scene extends Scene implements InputProcessor {
    /**
     * Holds each text button only while it is built and its input adapter is added to the
     * multiplexer.
     */
    private IButton button;
    /**
     * Label scale and vertical offset for the Auto and Next buttons, filled per language by
     * setParamForTextButtons before those buttons are built.
     */
    private float scaleAutoLabel, scaleNextLabel;
    private int deltaYAutoLabel, deltaYNextLabel;
    /**
     * Text buttons (Auto, Next), kept so their input adapters can be taken out during a drag and
     * added back afterwards.
     */
    private ArrayList<IButton> arrButtonsText = new ArrayList<>();

    private Button buttonTurn;
    private Button buttonBack;
    /**
     * Bottom-left corner of each ship, index for index with shipListPlayer; kept in step with the
     * rectangles and copied to Data by inBattle.
     */
    public ArrayList<Float> xTexturesShipPlayer, yTexturesShipPlayer;
    /**
     * Dock slot of each ship, filled in the order startPositionsShips lays them out, so index j
     * gives a ship's home slot as long as the ship lists keep that same largest-first order.
     */
    private ArrayList<Float> xStartPosition, yStartPosition;
    /**
     * Ship rectangles and their halos (the ship grown by one 43-pixel cell on every side), paired
     * by index.
     */
    public ArrayList<Rectangle> shipListPlayer, aroundListPlayer;
    /**
     * cellsPlayer holds the 100 grid cells; aroundListCheckPlayer holds the halos a moved or
     * turned ship must not cover, with the handled ship's own halo taken out while it is moved or
     * turned.
     */
    private ArrayList<Rectangle> cellsPlayer, aroundListCheckPlayer;
    private Rectangle PlayerField;
    /**
     * shipPlayer and aroundPlayer are the ship being handled and its halo, the very objects stored
     * in the lists, so set() on them changes the lists too; shipCheck is the snapped spot found
     * during a drag, shipCheckRotate the turned rectangle under test, aroundDell the halo last
     * removed from the check list.
     */
    private Rectangle shipPlayer, cellPlayer, shipCheck, shipCheckRotate, aroundPlayer, aroundDell;
    /**
     * Deck count of the carried ship, which present uses to size highlights, and of the last turn
     * tested, which sizes the red rotation cells.
     */
    private int decks, decksCheck;

    /**
     * Cleared by inBattle when the layout is handed on; nothing in this class reads it.
     */
    public boolean _start;

    /**
     * Size of the carried ship, used to centre it under the finger.
     */
    private float width, height;
    private float x_finger = 0, y_finger = 0;
    /**
     * Scratch values for building cells and ships; x_start_position and y_start_position keep
     * where the carried ship was picked up so a blocked drop can put it back.
     */
    private float x_cellPlayer, y_cellPlayer, x_shipPlayer, y_shipPlayer, width_ship, height_ship, x_ship_around, y_ship_around, width_around, height_around, xTextureShipPlayer, yTextureShipPlayer, x_start_position, y_start_position;

    /**
     * _finger_touches_the_ship marks a carried ship; _display_cell_false a snapped spot inside the
     * field but blocked; isRotate the result of verifyPovorot; isRotateButton that a ship was
     * picked since the last auto layout, which Turn requires; isStartPosition the result of
     * SetStartPosition.
     */
    private boolean _finger_touches_the_ship = false, _display_cell_false = false, isRotate = false, isRotateButton = false, isStartPosition = false;
    /**
     * Set by containsPlayerFieldShip when the selected ship lies wholly inside the field; the Turn
     * button clears it after use.
     */
    private boolean _turn = false;
    /**
     * j is the list index of the selected ship; validCellCount is above 0 only while the carried
     * ship snaps to an allowed spot.
     */
    int j, validCellCount = 0;
    /**
     * While _startTime is set, present shows the refused turn in red; update adds frame time to
     * timeCounter and drops the flag after one second.
     */
    private boolean _startTime = false;
    float timeCounter = 0;
    /**
     * Set by the Back button; nothing in this class reads it.
     */
    boolean _back = false;

    /**
     * _finger_touch means a pointer is down; _contains means the pickup search already found a
     * ship for this drag, so it is not run again every frame.
     */
    private boolean _finger_touch = false, _contains = false;

    /**
     * once makes the buttons be removed just once per drag; fingerID is the pointer that started
     * the touch, -1 when none.
     */
    private boolean once = true;
    private int fingerID = -1;

    private MyGdxGame mg;
    private Data mData;
    private Resources res;

    SpriteBatch batch;
    /**
     * Left half of the game-scene background region.
     */
    TextureRegion tr_BS_FON;

    /**
     * Input chain: this scene first, then the buttons' handlers.
     */
    InputMultiplexer inputMultiplexer;

    /**
     * Image buttons (Turn, Back).
     */
    private ArrayList<Button> arrButtons;

    //конструктор
    public Arrangement_of_ships_Scene(MyGdxGame mg) {
        super(mg);

        this.mg = mg;
        this.mData = mg.getData();//подключаем data
        this.res = this.mg.getResources();//подключаем ресурсы
        batch = new SpriteBatch();

        //половина фона для сцены
        tr_BS_FON = new TextureRegion(res.textureGameSceneFon, 0, 0, res.textureGameSceneFon.getRegionWidth() / 2, res.textureGameSceneFon.getRegionHeight());

        // The grid cells must exist before any placement test; startPositionsShips then reads
        // mData.back_after_buyScene to choose between a fresh dock and the saved layout.
        creationOfPlayingField();//Создание игрового поля

        startPositionsShips();//стартовые позиции кораблей

        // The flag is used up here, so a later rebuild of this scene starts from the default dock
        // unless something sets it again.
        mData.back_after_buyScene = false;
        // Replaced below by the multiplexer once the buttons exist.
        Gdx.input.setInputProcessor(this);

        //  установка обработчика нажатий
        inputMultiplexer = new InputMultiplexer();
        // The scene goes first; its touch handlers return false, so the same events still reach
        // the buttons after it.
        inputMultiplexer.addProcessor(this);

        arrButtons = new ArrayList<Button>();

        // Fills the label scales and offsets that the two TextButton calls below read.
        setParamForTextButtons();

        // Auto button: on release lays out all ten ships at random.
        arrButtonsText.add(button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.AUTO, mg.getFont(1), scaleAutoLabel, 0, deltaYAutoLabel, false, res.sButton_0, null, 582, 22, 0, 0, 0, 0, new IButtonListener() {
            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchUp() {
                arrangementOfShipsPlayerAuto();
                // After a new layout j no longer names a ship the player chose, so Turn stays
                // inert until a ship is touched again.
                isRotateButton = false;
            }

            @Override
            public void onTouchMoved() {
            }

            @Override
            public void offState() {
            }
        }));
        inputMultiplexer.addProcessor(button.getInputAdapter());
        // Next button: moves on only if inBattle finds all ten ships inside the field.
        arrButtonsText.add(button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.NEXT, mg.getFont(1), scaleNextLabel, 0, deltaYNextLabel, false, res.sButton_0, null, 804, 22, 0, 0, 0, 0, new IButtonListener() {
            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchUp() {
                inBattle();
            }

            @Override
            public void onTouchMoved() {
            }

            @Override
            public void offState() {
            }
        }));
        inputMultiplexer.addProcessor(button.getInputAdapter());

        //поворот
        buttonTurn = new Button(res.textureTurnButton[0], res.textureTurnButton[1], res.sButton_0, null, 480, 20, 0, 0, 0, 0, new IButtonOld() {
            // Turn button: acts on the last picked ship only when no drag is in progress and that
            // ship lies wholly inside the field, so a docked ship cannot be turned.
            @Override
            public void onTouchUp() {
                if (isRotateButton) {
                    if (!_finger_touches_the_ship) {
                        containsPlayerFieldShip();

                        if (_turn) {
                            turn();
                            _turn = false;
                        }
                    }
                }
            }

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchMoved() {
            }
        });
        arrButtons.add(buttonTurn);
        inputMultiplexer.addProcessor(buttonTurn);

        //назад
        buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButtonOld() {
            // Back button: returns to the mode scene.
            @Override
            public void onTouchUp() {
                _back = true;
                mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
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

        // From here touches go through the multiplexer, so this scene and all four buttons receive
        // them.
        Gdx.input.setInputProcessor(inputMultiplexer);

        // Hides the banner ad while ships are arranged.
        this.mg.adsResolver.setVisibleBannerAd(false);
        setAnalytics();
    }

    /**
     * Reports the game mode: Data.classic picks the classic label, otherwise the advanced one.
     */
    private void setAnalytics() {
        if (!mData.classic) {
            mg.getAnalyticsManager().onEvent(AnalyticsEvent.GAME_MODE, "Android_Advanced");
        } else {
            mg.getAnalyticsManager().onEvent(AnalyticsEvent.GAME_MODE, "Android_Classic");
        }
    }


    /**
     * Per-frame input work: touchDown only raises _finger_touch, so pickup and drag happen here by
     * reading the current pointer, after which the rotation-failure timer advances.
     */
    @Override
    public void update(float delta) {
        //   Блок нажатия на экран и определения координат нажатия
        if (_finger_touch) {
            // Pickup phase: runs every frame while the finger is down and no ship has been found
            // yet.
            if (!_contains) {
                // Maps the raw pointer into the 1024×600 scene and flips y so it grows upward:
                // with a viewport offset of 0 and width 2048, screen x 1024 becomes 512.
                x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW);
                y_finger = 600 - ((Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);

                // q follows the list index of each ship so the hit one's index can be kept in j.
                int q = 0;
                for (Rectangle shipsPlayer : shipListPlayer) {
                    if (shipsPlayer.contains(x_finger, y_finger)) {
                        // Finds this ship's halo in the check list so it can be removed, otherwise
                        // the carried ship would be judged as touching its own halo.
                        for (Rectangle aroundListsPlayer : aroundListCheckPlayer) {
                            if (aroundListsPlayer.contains(shipsPlayer)) {
                                aroundDell = aroundListsPlayer;
                            }
                        }
                        // touchUp adds the halo back once the ship is dropped.
                        aroundListCheckPlayer.remove(aroundDell);

                        shipPlayer = shipsPlayer;//корабль
                        width = shipsPlayer.getWidth();
                        height = shipsPlayer.getHeight();

                        // Pickup spot, used by touchUp when the ship is dropped on a blocked spot
                        // inside the field.
                        x_start_position = shipsPlayer.getX();//стартовая позиция корабля
                        y_start_position = shipsPlayer.getY();

                        // aroundPlayer becomes the same halo object held in aroundListPlayer, so
                        // moving it moves the list entry.
                        for (Rectangle around : aroundListPlayer) {
                            if (around.contains(shipsPlayer)) {
                                aroundPlayer = around;
                            }
                        }

                        // The loop goes on after a hit, so if several ships held the point the
                        // last in list order would be taken.
                        j = q;
                        _finger_touches_the_ship = true;
                        _contains = true;
                        isRotateButton = true;

                        // Deck count is the long side over the 43-pixel cell: a 129×43 ship gives
                        // 3, a square gives 1.
                        if (shipsPlayer.getWidth() > shipsPlayer.getHeight()) {
                            decks = (int) (shipsPlayer.getWidth() / 43.f);
                        }
                        if (shipsPlayer.getWidth() < shipsPlayer.getHeight()) {
                            decks = (int) (shipsPlayer.getHeight() / 43.f);
                        }
                        if (shipsPlayer.getWidth() == shipsPlayer.getHeight()) {
                            decks = 1;
                        }
                    }
                    q++;
                }
            }
        }

        //   если кнопка нажата и находится на палубе корабля
        if (_finger_touches_the_ship)
            if (_contains) {
                // Drag phase: the ship is centred under the finger every frame.
                x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW);
                y_finger = 600 - ((Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);

                // Buttons leave the input chain for the length of the drag so lifting the finger
                // over one does not press it; touchUp puts them back and resets once.
                if (once) {
                    once = false;
                    deactivateButtons();
                }

                // The texture corner follows the rectangle so the lists handed to Data stay in
                // step.
                xTexturesShipPlayer.set(j, (x_finger - width / 2));
                yTexturesShipPlayer.set(j, (y_finger - height / 2));

                // shipPlayer is the list entry itself, so the set() calls on the lists only store
                // it again.
                shipPlayer.set(x_finger - width / 2, y_finger - height / 2, shipPlayer.getWidth(), shipPlayer.getHeight());
                shipListPlayer.set(j, shipPlayer);
                // The halo follows the ship, one cell below and left of it.
                aroundPlayer.set((shipPlayer.getX() - 43), (shipPlayer.getY() - 43), aroundPlayer.getWidth(), aroundPlayer.getHeight());
                aroundListPlayer.set(j, aroundPlayer);

                // Both results are worked out again each frame, so a spot that was allowed a
                // moment ago is forgotten once the ship moves off it.
                validCellCount = 0;
                _display_cell_false = false;

                // Snaps to the cell under the centre of the ship's first deck (21 is about half of
                // 43): a ship cornered at (100, 70) tests (121, 91), which lies in the cell at
                // (86, 72), so shipCheck takes that corner with the ship's size.
                // Verify_the_location then zeroes validCellCount if that spot leaves the field or
                // covers a halo.
                for (Rectangle c2 : cellsPlayer) {
                    if (c2.contains(shipPlayer.getX() + 21, shipPlayer.getY() + 21)) {
                        shipCheck = new Rectangle(c2.getX(), c2.getY(), shipPlayer.getWidth(), shipPlayer.getHeight());
                        validCellCount++;
                        Verify_the_location(shipCheck);
                    }
                }
            }

        // The red turn cells stay while timeCounter is at most one second; the test runs before
        // the increment, so the flag drops on the first frame after the counter passes 1.
        if (_startTime)
            if (timeCounter > 1) {
                _startTime = false;
            }
        if (_startTime) {
            timeCounter += delta;
        }
    }


    /**
     * Draws the frame after running update: paper and background, buttons, red cells for a blocked
     * drop or a refused turn, allowed cells under a valid drop, and last every ship on top.
     */
    @Override
    public void present(float delta) {
        update(delta);
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();

        batch.draw(res.tLeaf_paper, res.tLeaf_paper.offsetX + 0, res.tLeaf_paper.offsetY + 0);
        batch.draw(res.paperLeft, res.paperLeft.offsetX + 0, res.paperLeft.offsetY + 0);

        batch.draw(res.desk_mask, res.desk_mask.offsetX + 0, res.desk_mask.offsetY + 0);
        // The red line is stretched across the full 1024-pixel scene width at the height
        // Data.yRedLine gives.
        batch.draw(res.red_line, res.red_line.offsetX + 0, Data.yRedLine + res.red_line.offsetY, 0 - res.red_line.offsetX, 0 - res.red_line.offsetX, 1024, res.red_line.getRegionHeight(), 1, 1, 0);

        // Only the left half of the background is drawn, behind the grid and dock.
        batch.draw(tr_BS_FON, res.textureGameSceneFon.offsetX + 0, res.textureGameSceneFon.offsetY + 0);
        batch.draw(res.tABCD, res.tABCD.offsetX + 5, res.tABCD.offsetY + 27);

        for (int i = 0; i < arrButtons.size(); i++) {
            arrButtons.get(i).present(batch, delta);
        }
        for (int i = 0; i < arrButtonsText.size(); i++) {
            arrButtonsText.get(i).present(batch, delta, mg.getCamera());
        }

        // отрисовка красных ячеек
        if (decks == 4)
            if (_display_cell_false) {
                // Red cells for a drop that fits the field but touches another ship's halo: one
                // 43-pixel square per deck from shipCheck, laid to the right for a horizontal ship
                // or upward for a vertical one.
                if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                    batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheck.getX() + 43 + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheck.getX() + 86 + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheck.getX() + 129 + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
                }
                if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                    batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + 43 + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + 86 + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + 129 + res.textureCellfalse.offsetY);
                }
            }
        if (decks == 3)
            if (_display_cell_false) {
                if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                    batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheck.getX() + 43 + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheck.getX() + 86 + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
                }
                if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                    batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + 43 + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + 86 + res.textureCellfalse.offsetY);
                }
            }
        if (decks == 2)
            if (_display_cell_false) {
                if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                    batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheck.getX() + 43 + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
                }
                if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                    batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + 43 + res.textureCellfalse.offsetY);
                }
            }
        // A one-deck ship needs a single square whatever its orientation.
        if (decks == 1)
            if (_display_cell_false) {
                batch.draw(res.textureCellfalse, shipCheck.getX() + res.textureCellfalse.offsetX, shipCheck.getY() + res.textureCellfalse.offsetY);
            }
        // отрисовка красных ячеек после поворота
        if (_startTime)
            if (decksCheck == 4) {
                // Red cells at the turned position after verifyPovorot refused it, shown while
                // _startTime lasts and sized by decksCheck.
                if (shipCheckRotate.getWidth() > shipCheckRotate.getHeight()) {
                    batch.draw(res.textureCellfalse, shipCheckRotate.getX() + res.textureCellfalse.offsetX, shipCheckRotate.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckRotate.getX() + 43 + res.textureCellfalse.offsetX, shipCheckRotate.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckRotate.getX() + 86 + res.textureCellfalse.offsetX, shipCheckRotate.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckRotate.getX() + 129 + res.textureCellfalse.offsetX, shipCheckRotate.getY() + res.textureCellfalse.offsetY);
                }
                if (shipCheckRotate.getWidth() < shipCheckRotate.getHeight()) {
                    batch.draw(res.textureCellfalse, shipCheckRotate.getX() + res.textureCellfalse.offsetX, shipCheckRotate.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckRotate.getX() + res.textureCellfalse.offsetX, shipCheckRotate.getY() + 43 + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckRotate.getX() + res.textureCellfalse.offsetX, shipCheckRotate.getY() + 86 + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckRotate.getX() + res.textureCellfalse.offsetX, shipCheckRotate.getY() + 129 + res.textureCellfalse.offsetY);
                }
            }
        if (_startTime)
            if (decksCheck == 3) {
                if (shipCheckRotate.getWidth() > shipCheckRotate.getHeight()) {
                    batch.draw(res.textureCellfalse, shipCheckRotate.getX() + res.textureCellfalse.offsetX, shipCheckRotate.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckRotate.getX() + 43 + res.textureCellfalse.offsetX, shipCheckRotate.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckRotate.getX() + 86 + res.textureCellfalse.offsetX, shipCheckRotate.getY() + res.textureCellfalse.offsetY);
                }
                if (shipCheckRotate.getWidth() < shipCheckRotate.getHeight()) {
                    batch.draw(res.textureCellfalse, shipCheckRotate.getX() + res.textureCellfalse.offsetX, shipCheckRotate.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckRotate.getX() + res.textureCellfalse.offsetX, shipCheckRotate.getY() + 43 + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckRotate.getX() + res.textureCellfalse.offsetX, shipCheckRotate.getY() + 86 + res.textureCellfalse.offsetY);
                }
            }
        if (_startTime)
            if (decksCheck == 2) {
                if (shipCheckRotate.getWidth() > shipCheckRotate.getHeight()) {
                    batch.draw(res.textureCellfalse, shipCheckRotate.getX() + res.textureCellfalse.offsetX, shipCheckRotate.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckRotate.getX() + 43 + res.textureCellfalse.offsetX, shipCheckRotate.getY() + res.textureCellfalse.offsetY);
                }
                if (shipCheckRotate.getWidth() < shipCheckRotate.getHeight()) {
                    batch.draw(res.textureCellfalse, shipCheckRotate.getX() + res.textureCellfalse.offsetX, shipCheckRotate.getY() + res.textureCellfalse.offsetY);
                    batch.draw(res.textureCellfalse, shipCheckRotate.getX() + res.textureCellfalse.offsetX, shipCheckRotate.getY() + 43 + res.textureCellfalse.offsetY);
                }
            }
        // отрисовка ячеек допустимого размещения
        if (decks == 4)
            if (validCellCount > 0) {
                // Allowed cells under the snapped spot, in the same layout as the red ones;
                // validCellCount stays above 0 only when Verify_the_location found the spot wholly
                // inside the field and clear of halos, so for one snapped spot red and allowed
                // cells exclude each other.
                if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                    batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
                    batch.draw(res.textureCell, shipCheck.getX() + 43 + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
                    batch.draw(res.textureCell, shipCheck.getX() + 86 + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
                    batch.draw(res.textureCell, shipCheck.getX() + 129 + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
                }
                if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                    batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
                    batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + 43 + res.textureCell.offsetY);
                    batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + 86 + res.textureCell.offsetY);
                    batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + 129 + res.textureCell.offsetY);
                }
            }
        if (decks == 3)
            if (validCellCount > 0) {
                if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                    batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
                    batch.draw(res.textureCell, shipCheck.getX() + 43 + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
                    batch.draw(res.textureCell, shipCheck.getX() + 86 + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
                }
                if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                    batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
                    batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + 43 + res.textureCell.offsetY);
                    batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + 86 + res.textureCell.offsetY);
                }
            }
        if (decks == 2)
            if (validCellCount > 0) {
                if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                    batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
                    batch.draw(res.textureCell, shipCheck.getX() + 43 + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
                }
                if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                    batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
                    batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + 43 + res.textureCell.offsetY);
                }
            }
        if (decks == 1)
            if (validCellCount > 0) {
                batch.draw(res.textureCell, shipCheck.getX() + res.textureCell.offsetX, shipCheck.getY() + res.textureCell.offsetY);
            }

        // отрисовка кораблей
        for (int w = 0; w < shipListPlayer.size(); w++) {
            // Each ship picks its texture from orientation and length; the local decks shadows the
            // field and is long side over short side, so 172×43 gives 4.
            Rectangle shipPlayer = shipListPlayer.get(w);

            if (shipListPlayer.get(w).getWidth() >= shipListPlayer.get(w).getHeight()) {
                int decks = (int) (shipPlayer.getWidth() / shipPlayer.getHeight());
                switch (decks) {
                    case 4:
                        batch.draw(res.texture4gor, shipPlayer.getX() + res.texture4gor.offsetX, shipPlayer.getY() + res.texture4gor.offsetY);
                        break;
                    case 3:
                        batch.draw(res.texture3gor, shipPlayer.getX() + res.texture3gor.offsetX, shipPlayer.getY() + res.texture3gor.offsetY);
                        break;
                    case 2:
                        batch.draw(res.texture2gor, shipPlayer.getX() + res.texture2gor.offsetX, shipPlayer.getY() + res.texture2gor.offsetY);
                        break;
                    case 1:
                        batch.draw(res.texture1palubnii, shipPlayer.getX() + res.texture1palubnii.offsetX, shipPlayer.getY() + res.texture1palubnii.offsetY);
                }
            }
            if (shipListPlayer.get(w).getWidth() < shipListPlayer.get(w).getHeight()) {
                int decks = (int) (shipPlayer.getHeight() / shipPlayer.getWidth());
                switch (decks) {
                    case 4:
                        batch.draw(res.texture4ver, shipPlayer.getX() + res.texture4ver.offsetX, shipPlayer.getY() + res.texture4ver.offsetY);
                        break;
                    case 3:
                        batch.draw(res.texture3ver, shipPlayer.getX() + res.texture3ver.offsetX, shipPlayer.getY() + res.texture3ver.offsetY);
                        break;
                    case 2:
                        batch.draw(res.texture2ver, shipPlayer.getX() + res.texture2ver.offsetX, shipPlayer.getY() + res.texture2ver.offsetY);
                        break;
                    // One-deck ships are square and are drawn by the horizontal branch above.
                    case 1:
                        break;
                }
            }
        }

        batch.end();
    }

    //   Нажатие на экран
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Only records that a pointer is down; the pickup itself runs in update.
        x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW);
        y_finger = 600 - ((Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);

        _finger_touch = true;
        // Keeps the first pointer so only that finger can drop the ship.
        if (fingerID == -1) fingerID = pointer;
        // Returning false lets the buttons later in the multiplexer see the same touch.
        return false;
    }

    //  Отпускание клавиши мыши или пальца на экране
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Drops the carried ship: snap to the checked cell if allowed, otherwise back to the dock
        // or the pickup spot, then store it again in the lists and return its halo to the check
        // list.
        _finger_touch = false;

        // Only a release of the pointer that started the drag ends it; fingerID goes back to -1
        // only here.
        if (_finger_touches_the_ship && fingerID == pointer) {
            _contains = false;
            _display_cell_false = false;
            _finger_touches_the_ship = false;

            fingerID = -1;

            // Re-arms deactivateButtons for the next drag and returns the buttons to the input
            // chain.
            once = true;
            activateButtons();

            //  проверка размещения корабля в поле
            if (validCellCount > 0) {
                // validCellCount was left by the last update, so the drop uses the spot checked on
                // the final frame.
                shipPlayer.set(shipCheck.getX(), shipCheck.getY(), shipPlayer.getWidth(), shipPlayer.getHeight());
            }

            //  если корабль не размещен в поле, то он вернётся на начальную позицию
            if (validCellCount == 0) {
                // If not every deck lies on a grid cell the ship goes home to its dock slot; if it
                // lies wholly on the grid but is blocked, it returns to where it was picked up.
                SetStartPosition(shipPlayer);

                if (isStartPosition) {
                    // Docked ships are horizontal, so a vertical ship is turned back by swapping
                    // width and height, and its halo is swapped the same way.
                    if (shipPlayer.getHeight() > shipPlayer.getWidth()) {
                        shipPlayer.set(xStartPosition.get(j), yStartPosition.get(j), shipPlayer.getHeight(), shipPlayer.getWidth());
                        aroundPlayer.set((xStartPosition.get(j) - 43), (yStartPosition.get(j) - 43), aroundPlayer.getHeight(), aroundPlayer.getWidth());
                    }
                    if (shipPlayer.getHeight() <= shipPlayer.getWidth()) {
                        shipPlayer.set(xStartPosition.get(j), yStartPosition.get(j), shipPlayer.getWidth(), shipPlayer.getHeight());
                    }
                }
                if (!isStartPosition) {
                    shipPlayer.set(x_start_position, y_start_position, shipPlayer.getWidth(), shipPlayer.getHeight());
                }
            }

            // Stores the ship and its texture corner again at index j and moves the halo one cell
            // below and left of the final spot.
            shipListPlayer.set(j, shipPlayer);
            xTextureShipPlayer = shipPlayer.getX();
            yTextureShipPlayer = shipPlayer.getY();
            xTexturesShipPlayer.set(j, xTextureShipPlayer);
            yTexturesShipPlayer.set(j, yTextureShipPlayer);
            aroundPlayer.set((shipPlayer.getX() - 43), (shipPlayer.getY() - 43), aroundPlayer.getWidth(), aroundPlayer.getHeight());
            aroundListPlayer.set(j, aroundPlayer);
            // Gives back the halo removed at pickup, so other ships are tested against this one
            // again.
            aroundListCheckPlayer.add(aroundPlayer);

            validCellCount = 0;
        }
        x_finger = ((Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW);
        y_finger = 600 - ((Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);
        return false;
    }

    //   проверка, нужно ли вернуть корабль на стартовую позицию (корабль не целиком в поле)
    public void SetStartPosition(Rectangle rect) {
        // Sets isStartPosition when the rectangle does not cover exactly its deck count of grid
        // cells, each cell counted when a point 10 pixels inside its corner falls in the
        // rectangle; a 3-deck ship with one deck off the grid covers 2 cells, so it goes back to
        // the dock.
        int cellsCount = 0;
        int decks = 0;
        isStartPosition = false;

        if (rect.getWidth() > rect.getHeight()) {
            decks = (int) (rect.getWidth() / 43.f);
        }
        if (rect.getWidth() < rect.getHeight()) {
            decks = (int) (rect.getHeight() / 43.f);
        }
        if (rect.getWidth() == rect.getHeight()) {
            decks = 1;
        }

        for (Rectangle c1 : cellsPlayer) {
            if (rect.contains(c1.getX() + 10, c1.getY() + 10)) {
                cellsCount++;
            }
        }
        // Covering more cells than decks cannot happen with 43-pixel ships on 43-pixel cells, so
        // this is in practice a shortfall test.
        if (cellsCount != decks) {
            isStartPosition = true;
        }
    }

    //   Корабль должен целиком лежать в поле и не попадать на клетки вокруг других кораблей,
    //   иначе его ячейки отмечаются как недопустимые
    public void Verify_the_location(Rectangle rect) {
        // Counts the grid cells under the rectangle and, for each, how many check-list halos hold
        // that cell's sample point.
        int decks = 0;
        if (rect.getWidth() > rect.getHeight()) {
            decks = (int) (rect.getWidth() / 43.f);
        }
        if (rect.getWidth() < rect.getHeight()) {
            decks = (int) (rect.getHeight() / 43.f);
        }
        if (rect.getWidth() == rect.getHeight()) {
            decks = 1;
        }

        int cellsCount = 0;
        int aroundCount = 0;
        for (Rectangle c1 : cellsPlayer) {
            if (rect.contains(c1.getX() + 10, c1.getY() + 10)) {
                cellsCount++;

                for (Rectangle a2 : aroundListCheckPlayer) {
                    if (a2.contains(c1.getX() + 10, c1.getY() + 10)) {
                        aroundCount++;
                    }
                }
            }
        }
        // Off the grid or touching a halo clears validCellCount; only fully on the grid yet
        // touching a halo also turns on the red cells, so an off-grid drag shows no highlight at
        // all.
        if (cellsCount != decks || aroundCount > 0) validCellCount = 0;
        if (cellsCount == decks && aroundCount > 0) _display_cell_false = true;
    }

    //  Проверка Корабля на размещение в поле после поворота
    public void verifyPovorot(Rectangle rect) {
        // Same test as Verify_the_location, but the result goes to isRotate and the deck count to
        // decksCheck for the red cells. A 4-deck ship along the top row at (43, 416) turned
        // upright would reach y 588 and cover only the cell at y 416, so 1 ≠ 4 and the turn is
        // refused.
        isRotate = true;
        int decks = 0;

        if (rect.getWidth() > rect.getHeight()) {
            decks = (int) (rect.getWidth() / 43.f);
            decksCheck = decks;
        }
        if (rect.getWidth() < rect.getHeight()) {
            decks = (int) (rect.getHeight() / 43.f);
            decksCheck = decks;
        }
        if (rect.getWidth() == rect.getHeight()) {
            decks = 1;
            decksCheck = decks;
        }

        int cellsCount = 0;
        int aroundCount = 0;
        for (Rectangle c1 : cellsPlayer) {
            if (rect.contains(c1.getX() + 10, c1.getY() + 10)) {
                cellsCount++;

                for (Rectangle a2 : aroundListCheckPlayer) {
                    if (a2.contains(c1.getX() + 10, c1.getY() + 10)) {
                        aroundCount++;
                    }
                }
            }
        }
        // Starts true above, so only a fully on-grid, halo-free turn leaves it set.
        if (cellsCount != decks || aroundCount > 0) isRotate = false;
    }

    //    создание игрового поля
    public void creationOfPlayingField() {
        // Builds the 100 cells column by column: y rises before each cell, so from -14 the first
        // sits at y 29 and rows run 29..416 while columns run x 43..430; a cell's index is
        // column*10 + row.
        cellsPlayer = (new ArrayList<Rectangle>());
        // The field spans 42..475 across and 28..461 up, a little beyond the grid's 43..473 and
        // 29..459, so a ship lying on the outer grid lines is still wholly inside.
        PlayerField = new Rectangle(42, 28, 433, 433);

        x_cellPlayer = 1 * 43;
        y_cellPlayer = -14;

        for (int a = 0; a < 10; a++) {
            for (int b = 0; b < 10; b++) {
                // Raising y before creating the cell is what makes the start value -14 land the
                // first row at 29.
                y_cellPlayer = y_cellPlayer + 43;
                cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer, 43, 43);
                cellsPlayer.add(cellPlayer);
            }
            x_cellPlayer = x_cellPlayer + 43;
            y_cellPlayer = -14;
        }
    }

    //  стартовые позиции Кораблей
    public void startPositionsShips() {
        // Either starts empty lists or restores the saved layout from Data; both ways the ten dock
        // slots are recorded in the fixed order 4, 3, 3, 2, 2, 2, 1, 1, 1, 1 decks, which auto
        // layout keeps too.
        if (!mData.back_after_buyScene) {
            shipListPlayer = new ArrayList<Rectangle>();
            aroundListPlayer = new ArrayList<Rectangle>(); //формируем списки для проверки на наложение
            xTexturesShipPlayer = new ArrayList<Float>();
            yTexturesShipPlayer = new ArrayList<Float>();
            aroundListCheckPlayer = new ArrayList<Rectangle>();
        } else startPositionsAfterBuyScene();

        // Dock slots are rebuilt on every construction, including a restore, so index j always
        // maps to a home slot.
        xStartPosition = new ArrayList<Float>(); //списки стартовой позиции корабля
        yStartPosition = new ArrayList<Float>();

        //       1.Четырёхпалубный
        x_shipPlayer = 559;
        // Dock rows sit 86 pixels apart from y 416, level with the top grid row, down to 158;
        // ships in a row leave one free cell between them.
        y_shipPlayer = 29 + 43 * 9;
        width_ship = 4 * 43;
        height_ship = 1 * 43;
        width_around = (4 * 43) + 86;
        height_around = (1 * 43) + 86;
        add_to_Lists(res.texture4gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        //        2.Трехпалубный
        x_shipPlayer = 559;
        y_shipPlayer = 29 + 43 * 7;
        width_ship = 3 * 43;
        height_ship = 1 * 43;
        width_around = (3 * 43) + 86;
        height_around = (1 * 43) + 86;
        add_to_Lists(res.texture3gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 559 + (43 * 4);
        y_shipPlayer = 29 + 43 * 7;
        width_ship = 3 * 43;
        height_ship = 1 * 43;
        width_around = (3 * 43) + 86;
        height_around = (1 * 43) + 86;
        add_to_Lists(res.texture3gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        //        3.Двухпалубный
        x_shipPlayer = 559;
        y_shipPlayer = 29 + 43 * 5;
        width_ship = 2 * 43;
        height_ship = 1 * 43;
        width_around = (2 * 43) + 86;
        height_around = (1 * 43) + 86;
        add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 559 + (43 * 3);
        y_shipPlayer = 29 + 43 * 5;
        width_ship = 2 * 43;
        height_ship = 1 * 43;
        width_around = (2 * 43) + 86;
        height_around = (1 * 43) + 86;
        add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 559 + (43 * 6);
        y_shipPlayer = 29 + 43 * 5;
        width_ship = 2 * 43;
        height_ship = 1 * 43;
        width_around = (2 * 43) + 86;
        height_around = (1 * 43) + 86;
        add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        //      4.Однопалубные
        x_shipPlayer = 559;
        y_shipPlayer = 29 + 43 * 3;
        width_ship = 1 * 43;
        height_ship = 1 * 43;
        width_around = (1 * 43) + 86;
        height_around = (1 * 43) + 86;
        add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 559 + (43 * 2);
        y_shipPlayer = 29 + 43 * 3;
        width_ship = 1 * 43;
        height_ship = 1 * 43;
        width_around = (1 * 43) + 86;
        height_around = (1 * 43) + 86;
        add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 559 + (43 * 4);
        y_shipPlayer = 29 + 43 * 3;
        width_ship = 1 * 43;
        height_ship = 1 * 43;
        width_around = (1 * 43) + 86;
        height_around = (1 * 43) + 86;
        add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 559 + (43 * 6);
        y_shipPlayer = 29 + 43 * 3;
        width_ship = 1 * 43;
        height_ship = 1 * 43;
        width_around = (1 * 43) + 86;
        height_around = (1 * 43) + 86;
        add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
    }

    //   после возврата из сцены покупок вернуть в сцену корабли с их позициями, хранятся они в Data
    private void startPositionsAfterBuyScene() {
        // Rebuilds the lists from Data, adding the same rectangle objects; every saved halo goes
        // into the check list since no ship is carried.
        shipListPlayer = new ArrayList<Rectangle>();
        aroundListPlayer = new ArrayList<Rectangle>(); //формируем списки для проверки на наложение
        xTexturesShipPlayer = new ArrayList<Float>();
        yTexturesShipPlayer = new ArrayList<Float>();
        aroundListCheckPlayer = new ArrayList<Rectangle>();

        for (Rectangle s : mData.shipListPlayer) {
            shipListPlayer.add(s);
        }
        for (Rectangle a1 : mData.aroundListPlayer) {
            aroundListPlayer.add(a1);
            aroundListCheckPlayer.add(a1);
        }
        for (Float x : mData.xTexturesShipPlayer) xTexturesShipPlayer.add(x);

        for (Float y : mData.yTexturesShipPlayer) yTexturesShipPlayer.add(y);
    }

    //   добавление корабля и клеток вокруг него в списки, запоминание стартовой позиции
    public void add_to_Lists(TextureAtlas.AtlasRegion texture, float x, float y, float w_ship, float h_ship, float w_aroud, float h_around) {
        // The halo uses the fields x_shipPlayer and y_shipPlayer, which every caller here also
        // passes as x and y: one cell below and left of the ship and 86 pixels larger each way.
        x_ship_around = x_shipPlayer - 43;
        y_ship_around = y_shipPlayer - 43;
        shipPlayer = new Rectangle(x, y, w_ship, h_ship);
        aroundPlayer = new Rectangle(x_ship_around, y_ship_around, w_aroud, h_around);

        // When restoring from Data the lists are already full, so only the dock slot is recorded.
        if (!mData.back_after_buyScene) {
            shipListPlayer.add(shipPlayer);
            aroundListPlayer.add(aroundPlayer);
            aroundListCheckPlayer.add(aroundPlayer);
            xTexturesShipPlayer.add(x_shipPlayer);
            yTexturesShipPlayer.add(y_shipPlayer);
        }

        // Dock slots are recorded in both modes, keeping their order aligned with the ship lists.
        xStartPosition.add(x);
        yStartPosition.add(y);
    }

    //  расстановка Кораблей по Сцене_игры автоматически
    public void arrangementOfShipsPlayerAuto() {

        // Places ships largest first, trying random bottom-left cells and orientations until each
        // lies wholly on the grid and off every claimed cell. While placing, aroundListCheckPlayer
        // collects the single 43-pixel cells inside each placed halo; at the end it is replaced by
        // the halo rectangles, the form the drag and turn code expects.
        shipListPlayer = new ArrayList<Rectangle>();
        aroundListPlayer = new ArrayList<Rectangle>();
        aroundListCheckPlayer = new ArrayList<Rectangle>();
        xTexturesShipPlayer = new ArrayList<Float>();
        yTexturesShipPlayer = new ArrayList<Float>();

        // y acts as a retry flag: the loop repeats until a placement is accepted and y becomes -1.
        int y = 1;
        while (y > 0) {
            // Any of the 100 cells can be drawn; the cast truncates the random double to an index
            // 0..99.
            double random = Math.random() * cellsPlayer.size();
            cellPlayer = cellsPlayer.get((int) random);
            x_shipPlayer = cellPlayer.getX();
            y_shipPlayer = cellPlayer.getY();
            int c = 0;

            // w is 0 or 1 with equal chance: 1 gives an upright ship, 0 a horizontal one.
            int w = (int) (2 * Math.random());//определение ориентации корабля
            if (w == 1) {
                shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 1 * 43, 4 * 43);
                aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 1 * 43 + 86, 4 * 43 + 86);
            } else {
                shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 4 * 43, 1 * 43);
                aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 4 * 43 + 86, 1 * 43 + 86);
            }
            // On the empty field the 4-deck ship only needs all four cells on the grid; horizontal
            // from (430, 29) it covers one cell and is retried.
            for (Rectangle c2 : cellsPlayer) {
                if (shipPlayer.contains(c2.getX() + 10, c2.getY() + 10)) {
                    c++;
                }
            }
            if (c == 4) {
                shipListPlayer.add(shipPlayer);
                aroundListPlayer.add(aroundPlayer);
                // Claims every cell inside the halo, the ship's own cells included, so later ships
                // can neither overlap nor touch it.
                for (Rectangle c1 : cellsPlayer) {
                    if (aroundPlayer.contains(c1.getX() + 10, c1.getY() + 10)) {
                        aroundListCheckPlayer.add(c1);
                    }
                }
                if (w == 1) {
                    xTexturesShipPlayer.add(x_shipPlayer);
                    yTexturesShipPlayer.add(y_shipPlayer);
                } else {
                    xTexturesShipPlayer.add(x_shipPlayer);
                    yTexturesShipPlayer.add(y_shipPlayer);
                }
                y = -1;
            }

        }

        // Two 3-deck ships; the 2-deck and 1-deck loops below repeat these steps with other sizes.
        for (int i = 0; i < 2; i++) {
            y = 1;
            while (y > 0) {
                double random = Math.random() * cellsPlayer.size();
                cellPlayer = cellsPlayer.get((int) random);
                x_shipPlayer = cellPlayer.getX();
                y_shipPlayer = cellPlayer.getY();

                int w = (int) (2 * Math.random());//определение ориентации корабля
                if (w == 1) {
                    shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 1 * 43, 3 * 43);
                    aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 1 * 43 + 86, 3 * 43 + 86);
                } else {
                    shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 3 * 43, 1 * 43);
                    aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 3 * 43 + 86, 1 * 43 + 86);
                }

                // d counts the ship's cells on the grid; f grows on each pass by the number of
                // claimed cells under the ship, so it equals that number times the cells visited
                // and stays 0 only when none lie under the ship.
                int d = 0;
                int f = 0;
                for (Rectangle c1 : cellsPlayer) {
                    if (shipPlayer.contains(c1.getX() + 10, c1.getY() + 10)) {
                        d++;
                    }
                    for (Rectangle a1 : aroundListCheckPlayer) {
                        if (shipPlayer.contains(a1.getX() + 10, a1.getY() + 10)) {
                            f++;
                        }
                    }
                    // Tested after every cell, and first true once all three decks are counted.
                    // After acceptance the ship's own cells join the claimed list, so f turns
                    // positive on the next pass and the ship is not added twice.
                    if (d == 3 & f == 0) {
                        shipListPlayer.add(shipPlayer);
                        aroundListPlayer.add(aroundPlayer);
                        for (Rectangle c2 : cellsPlayer) {
                            if (aroundPlayer.contains(c2.getX() + 10, c2.getY() + 10)) {
                                aroundListCheckPlayer.add(c2);
                            }
                        }
                        if (w == 1) {
                            xTexturesShipPlayer.add(x_shipPlayer);
                            yTexturesShipPlayer.add(y_shipPlayer);
                        } else {
                            xTexturesShipPlayer.add(x_shipPlayer);
                            yTexturesShipPlayer.add(y_shipPlayer);
                        }
                        y = -1;
                    }
                }
            }
        }

        //        3.Двухпалубный
        for (int i = 0; i < 3; i++) {
            // Three 2-deck ships, placed with the same checks.
            y = 1;
            while (y > 0) {
                double random = Math.random() * cellsPlayer.size();
                cellPlayer = cellsPlayer.get((int) random);
                x_shipPlayer = cellPlayer.getX();
                y_shipPlayer = cellPlayer.getY();

                int w = (int) (2 * Math.random());//определение ориентации корабля
                if (w == 1) {
                    shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 1 * 43, 2 * 43);
                    aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 1 * 43 + 86, 2 * 43 + 86);
                } else {
                    shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 2 * 43, 1 * 43);
                    aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 2 * 43 + 86, 1 * 43 + 86);
                }

                int d = 0;
                int f = 0;
                for (Rectangle c1 : cellsPlayer) {
                    if (shipPlayer.contains(c1.getX() + 10, c1.getY() + 10)) {
                        d++;
                    }
                    for (Rectangle a1 : aroundListCheckPlayer) {
                        if (shipPlayer.contains(a1.getX() + 10, a1.getY() + 10)) {
                            f++;
                        }
                    }
                    if (d == 2 & f == 0) {
                        shipListPlayer.add(shipPlayer);
                        aroundListPlayer.add(aroundPlayer);
                        for (Rectangle c2 : cellsPlayer) {
                            if (aroundPlayer.contains(c2.getX() + 10, c2.getY() + 10)) {
                                aroundListCheckPlayer.add(c2);
                            }
                        }
                        if (w == 1) {
                            xTexturesShipPlayer.add(x_shipPlayer);
                            yTexturesShipPlayer.add(y_shipPlayer);
                        } else {
                            xTexturesShipPlayer.add(x_shipPlayer);
                            yTexturesShipPlayer.add(y_shipPlayer);
                        }
                        y = -1;
                    }
                }
            }
        }

        //       4.Однопалубные
        for (int i = 0; i < 4; i++) {
            // Four 1-deck ships, placed with the same checks.
            y = 1;
            while (y > 0) {
                double random = Math.random() * cellsPlayer.size();
                cellPlayer = cellsPlayer.get((int) random);
                x_shipPlayer = cellPlayer.getX();
                y_shipPlayer = cellPlayer.getY();

                shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 1 * 43, 1 * 43);
                aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 1 * 43 + 86, 1 * 43 + 86);

                int d = 0;
                int f = 0;
                for (Rectangle c1 : cellsPlayer) {
                    if (shipPlayer.contains(c1.getX() + 10, c1.getY() + 10)) {
                        d++;
                    }
                    for (Rectangle a1 : aroundListCheckPlayer) {
                        if (shipPlayer.contains(a1.getX() + 10, a1.getY() + 10)) {
                            f++;
                        }
                    }
                    if (d == 1 & f == 0) {
                        shipListPlayer.add(shipPlayer);
                        aroundListPlayer.add(aroundPlayer);
                        for (Rectangle c2 : cellsPlayer) {
                            if (aroundPlayer.contains(c2.getX() + 10, c2.getY() + 10)) {
                                aroundListCheckPlayer.add(c2);
                            }
                        }
                        xTexturesShipPlayer.add(x_shipPlayer);
                        yTexturesShipPlayer.add(y_shipPlayer);

                        y = -1;
                    }
                }
            }
        }

        // Switches the check list from claimed cells back to halo rectangles, one per ship, so
        // pickup can find and remove a ship's own halo by containment.
        aroundListCheckPlayer = new ArrayList<Rectangle>();
        for (Rectangle a1 : aroundListPlayer) {
            aroundListCheckPlayer.add(a1);
        }
    }

    //   поворот кораблей
    private void turn() {

        // Takes the ship's own halo out of the check list, tests the swapped rectangle on the same
        // bottom-left corner, and either applies it or returns the halo and starts the one-second
        // red display.
        for (Rectangle aroundListsPlayer : aroundListCheckPlayer) {
            if (aroundListsPlayer.contains(shipPlayer)) {
                aroundDell = aroundListsPlayer;
            }
        }
        aroundListCheckPlayer.remove(aroundDell);

        // Width and height swap around the fixed corner, so a horizontal ship turns upward and a
        // vertical one to the right.
        shipCheckRotate = new Rectangle(shipPlayer.getX(), shipPlayer.getY(), shipPlayer.getHeight(), shipPlayer.getWidth());
        verifyPovorot(shipCheckRotate);

        if (isRotate) {
            shipPlayer.set(shipCheckRotate.getX(), shipCheckRotate.getY(), shipCheckRotate.getWidth(), shipCheckRotate.getHeight());
            shipListPlayer.set(j, shipPlayer);
            xTextureShipPlayer = shipPlayer.getX();
            yTextureShipPlayer = shipPlayer.getY();
            xTexturesShipPlayer.set(j, xTextureShipPlayer);
            yTexturesShipPlayer.set(j, yTextureShipPlayer);
            // The halo swaps width and height with the ship and is anchored again one cell below
            // and left.
            aroundPlayer.set((shipCheckRotate.getX() - 43), (shipCheckRotate.getY() - 43), aroundPlayer.getHeight(), aroundPlayer.getWidth());
            aroundListPlayer.set(j, aroundPlayer);
            aroundListCheckPlayer.add(aroundPlayer);
        }
        // A refused turn leaves the ship as it was and restores its halo before the red cells are
        // shown.
        if (!isRotate) {
            aroundListCheckPlayer.add(aroundDell);
            timeCounter = 0f;
            _startTime = true;
        }
    }

    //   находится ли корабль в зоне поля
    private void containsPlayerFieldShip() {
        // Rectangle.contains with a rectangle demands full containment, so a ship still partly in
        // the dock gives false.
        if (PlayerField.contains(shipPlayer)) {
            _turn = true;
        } else _turn = false;
    }

    //      переходим к следующей сцене
    private void inBattle() {
        // Counts ships wholly inside the field; with fewer than ten nothing happens and the player
        // stays here.
        int w = 0;
        for (Rectangle shipsPlayer : shipListPlayer) {
            if (PlayerField.contains(shipsPlayer)) {
                w++;
            }
        }
        if (w == 10) {
            _start = false;
            // startPositionsAfterBuyScene reads these Data lists back when back_after_buyScene is
            // set.
            mData.Initialize();
            for (Rectangle s : shipListPlayer) {
                mData.shipListPlayer.add(s);
            }
            for (Rectangle x : aroundListPlayer) {
                mData.aroundListPlayer.add(x);
            }
            for (Float x : xTexturesShipPlayer) {
                mData.xTexturesShipPlayer.add(x);
            }
            for (Float y : yTexturesShipPlayer) {
                mData.yTexturesShipPlayer.add(y);
            }
            // Advanced mode passes through the buy scene; classic goes straight to the game.
            if (!mData.classic) {
                mg.setStartLeaf(MyGdxGame.SceneName.BuyScene, 0);
            } else {
                mg.setStartLeaf(MyGdxGame.SceneName.GameScene, 0);
            }
        }
    }

    //   активируем кнопки
    public void activateButtons() {
        // Appends the buttons after the scene in the input chain, the same order the constructor
        // builds.
        for (int z = 0; z < arrButtons.size(); z++) {
            inputMultiplexer.addProcessor(arrButtons.get(z));
        }
        for (int i = 0; i < arrButtonsText.size(); i++) {

            inputMultiplexer.addProcessor(arrButtonsText.get(i).getInputAdapter());
        }
    }

    //   деактивируем кнопки
    public void deactivateButtons() {
        // Removes all four buttons during a drag; the scene itself stays in the chain so touchUp
        // still arrives.
        for (int z = 0; z < arrButtons.size(); z++) {
            inputMultiplexer.removeProcessor(arrButtons.get(z));
        }
        for (int i = 0; i < arrButtonsText.size(); i++) {
            inputMultiplexer.removeProcessor(arrButtonsText.get(i).getInputAdapter());
        }
    }

    //  нажатие кнопки клавиатуры
    @Override
    public boolean keyDown(int keycode) {
        // The Back key leads to the mode scene like the Back button, without setting _back.
        if ((keycode == Keys.BACK)) mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
        return false;
    }

    /**
     * Registers an empty end-of-transition listener.
     */
    @Override
    public void create() {
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
            }
        });
    }

    /**
     * Frees the batch made in the constructor; the textures come from Resources and are not freed
     * here.
     */
    @Override
    public void dispose() {
        batch.dispose();
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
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

    @Override
    public boolean scrolled(float arg0, float arg1) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    /**
     * Hands the scene's input chain to the caller.
     */
    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    /**
     * Label scale and baseline offset per interface language: most use 1.2 and 7; French, Spanish
     * and Portuguese shrink only the Next label, and Japanese, Korean and Chinese use a smaller
     * offset of 6 or 5. Any other value leaves all four at 0.
     */
    private void setParamForTextButtons() {
        switch (Language.language) {
            case EN:
                scaleAutoLabel = 1.2f;
                scaleNextLabel = 1.2f;
                deltaYAutoLabel = 7;
                deltaYNextLabel = 7;
                break;
            case RU:
                scaleAutoLabel = 1.2f;
                scaleNextLabel = 1.2f;
                deltaYAutoLabel = 7;
                deltaYNextLabel = 7;
                break;
            case DE:
                scaleAutoLabel = 1.2f;
                scaleNextLabel = 1.2f;
                deltaYAutoLabel = 7;
                deltaYNextLabel = 7;
                break;
            case IT:
                scaleAutoLabel = 1.2f;
                scaleNextLabel = 1.2f;
                deltaYAutoLabel = 7;
                deltaYNextLabel = 7;
                break;
            case FR:
                scaleAutoLabel = 1.2f;
                scaleNextLabel = 1.1f;
                deltaYAutoLabel = 7;
                deltaYNextLabel = 7;
                break;
            case ES:
                scaleAutoLabel = 1.2f;
                scaleNextLabel = 0.95f;
                deltaYAutoLabel = 7;
                deltaYNextLabel = 7;
                break;
            case PT:
                scaleAutoLabel = 1.2f;
                scaleNextLabel = 0.85f;
                deltaYAutoLabel = 7;
                deltaYNextLabel = 7;
                break;
            case JA:
                scaleAutoLabel = 1.2f;
                scaleNextLabel = 1.2f;
                deltaYAutoLabel = 6;
                deltaYNextLabel = 6;
                break;
            case KO:
                scaleAutoLabel = 1.2f;
                scaleNextLabel = 1.2f;
                deltaYAutoLabel = 5;
                deltaYNextLabel = 5;
                break;
            case ZH_TW:
                scaleAutoLabel = 1.2f;
                scaleNextLabel = 1.2f;
                deltaYAutoLabel = 5;
                deltaYNextLabel = 5;
                break;
            case ZH_CN:
                scaleAutoLabel = 1.2f;
                scaleNextLabel = 1.2f;
                deltaYAutoLabel = 5;
                deltaYNextLabel = 5;
                break;
        }
    }

}
