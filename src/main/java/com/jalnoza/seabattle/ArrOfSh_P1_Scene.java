/*
 * Lets player one place ten ships on a ten-by-ten grid of 43-pixel cells, working in a 1024×600
 * virtual space, before a battle starts. The constructor builds the grid and a dock of ships to
 * the right of it, then wires the buttons and the network listeners. Each frame present() calls
 * update(), which finds the ship under a touching finger, drags it and tests the cell-aligned spot
 * under it; touchUp() then snaps the ship there or sends it back. Six index-aligned lists describe
 * the ships, and aroundListCheckPlayer holds the blocked areas that every placement and turn is
 * tested against. The Next button copies the layout into shared data and switches scene once all
 * ten ships lie on the field.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.MyGdxGame.SceneName;
import com.jalnoza.seabattle.interfaces.IBluetoothEvent;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.interfaces.IMultiplayerEvent;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

/**
 * The scene is its own InputProcessor and the first processor in its multiplexer, ahead of the
 * buttons. touchDown and touchUp return false, so the same events still reach the buttons queued
 * behind it.
 */
public class ArrOfSh_P1_Scene extends Scene implements InputProcessor {
    /**
     * PlayerField bounds the whole grid for the containment tests in inBattle and
     * ContainsPlayerFildShip. shipPlayer and aroundPlayer are the ship being dragged or turned and
     * its blocked area; they are the same objects stored in the lists. shipCheck is the
     * cell-aligned candidate during a drag, and shipCheckPovorot is the candidate of a turn.
     */
    private Rectangle PlayerField, cellPlayer, shipPlayer, aroundPlayer, shipCheck, aroundDell, shipCheckPovorot;
    private Label textPlayer;
    private int deltaYAutoLabel, deltaYNextLabel;
    private float scaleAutoLabel, scaleNextLabel;
    /**
     * cellsPlayer holds the 100 grid cells column by column, so a cell's index is column * 10 +
     * row. aroundListCheckPlayer is the collision set. It is not index-aligned with the ship
     * lists, because areas are removed from it and added back during drags and turns.
     */
    private ArrayList<Rectangle> cellsPlayer, aroundListCheckPlayer;
    /**
     * Index i here matches index i in aroundListPlayer, in the texture coordinate lists and in the
     * start position lists. Ships are added in this order: one 4-deck, two 3-deck, three 2-deck
     * and four 1-deck.
     */
    public ArrayList<Rectangle> shipListPlayer;
    /**
     * Each entry is the ship grown by one 43-pixel cell on every side. For example, the 172×43
     * ship at (559,416) gets the area (516,373,258,129), so any cell touching the ship, diagonals
     * included, is blocked for other ships.
     */
    public ArrayList<Rectangle> aroundListPlayer;
    public ArrayList<Float> xTexturesShipPlayer, yTexturesShipPlayer;
    /**
     * Dock position of each ship. Add_to_Lists fills these even when the layout is restored from
     * saved data. touchUp returns a ship to this spot when it is dropped mostly off the field.
     */
    private ArrayList<Float> xStartPosition, yStartPosition;
    /**
     * Holds the Auto and Next text buttons. They are kept apart from arrButtons because they are
     * presented with the camera and join the multiplexer through getInputAdapter().
     */
    private ArrayList<IButton> arrButtonsText = new ArrayList<>();
    private float x_cellPlayer, y_cellPlayer, x_finger = 0, y_finger = 0;
    /**
     * width/height and x_start_position/y_start_position record the picked ship's size and
     * position at the moment the drag started. touchUp uses them to put the ship back when its
     * drop spot is refused.
     */
    private float height, width, x_start_position, y_start_position;
    private float width_ship, height_ship, x_shipPlayer, y_shipPlayer, xTextureShipPlayer, yTextureShipPlayer, x_ship_around, y_ship_around, width_around, height_around;
    /**
     * _finger_touches_the_ship and _contains stay true from the frame a ship is picked up until
     * touchUp arrives on the same pointer. _display_cell_false asks present to mark a blocked
     * snap. _povorot holds the result of Verify_Povorot. _povorotButton lets the turn button act
     * once a ship has been touched. _startPosition and _turn carry the results of SetStartPosition
     * and ContainsPlayerFildShip back to their callers.
     */
    private boolean _finger_touches_the_ship = false, _display_cell_false = false, _povorot = false, _povorotButton = false, _startPosition = false, _turn = false;
    public boolean _start;
    /**
     * decks is the deck count of the picked ship; present reads it to decide how many cells to
     * highlight. decksCheck is set by Verify_Povorot and sizes the highlight drawn after a refused
     * turn.
     */
    private int decks, decksCheck;
    /**
     * Greater than zero when the last cell tested by update gave a legal snap. Verify_the_location
     * resets it to 0 on failure, and touchUp resets it after a drop.
     */
    int i1 = 0;
    /**
     * Index of the ship picked up most recently. update, touchUp and Turn all use it to write back
     * into the index-aligned lists.
     */
    int j;
    /**
     * _startTime and timeCounter time the highlight shown after a refused turn. update adds frame
     * time while the flag is set and clears the flag once the counter passes one second.
     */
    private boolean _startTime = false;
    float timeCounter = 0;

    boolean _back = false, _next = false;
    /**
     * _finger_touch is true between touchDown and touchUp. While it is set and no ship is held,
     * update keeps looking for a ship under the finger, so a finger that lands on water and then
     * slides onto a ship still picks that ship up.
     */
    private boolean _finger_touch = false, _contains = false;
    /**
     * Counts frames in a Bluetooth battle until the one-time "71" message goes out; _odin_raz
     * stops the counting after that.
     */
    private int kol_kadrov = 0;
    private boolean _odin_raz = true;
    /**
     * Makes deactivateButtons run only once per drag. touchUp sets it back to true.
     */
    private boolean once = true;
    /**
     * Pointer of the first touch, recorded while the value is -1. Only a touchUp from this pointer
     * ends a drag. It is set back to -1 only in the branch of touchUp that ends a drag.
     */
    private int fingerID = -1;
    private MyGdxGame mg;
    private Data mData;
    private Data_P1vsP2 mData_P1vsP2;
    private Data_bluetooth mData_bluetooth;
    private Resources res;

    TextureRegion tr_BS_FON;
    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;
    private ArrayList<Button> arrButtons;
    private Label.LabelStyle style;
    private IButton button;
    private Button buttonTurn, buttonBack;

    //////////////////////////////////  КОНСТРУКТОР   ////////////////////////////////////////////////////////////////////////////////////////

    public ArrOfSh_P1_Scene(MyGdxGame scene) {
        super(scene);
        mg = scene;
        mData = mg.getData();
        mData_P1vsP2 = mg.getData_P1vsP2();
        mData_bluetooth = mg.getData_bluetooth();
        res = mg.getResources();
        mData.inGame = false;
        // Uses only the left half of the background region's width, at full height.
        tr_BS_FON = new TextureRegion(res.textureGameSceneFon, 0, 0, res.textureGameSceneFon.getRegionWidth() / 2, res.textureGameSceneFon.getRegionHeight());
        batch = new SpriteBatch();
        // Taking the camera's combined matrix makes every draw call below use the 1024×600 virtual
        // coordinates.
        batch.setProjectionMatrix(mg.getCamera().combined);
        // Both calls must come before back_after_buyScene is cleared on the next lines.
        // Start_positions_ships reads that flag to choose between restoring the saved layout and
        // placing fresh ships in the dock.
        Creation_of_playing_field();
        Start_positions_ships();
        mData.back_after_buyScene = false;
        // This scene is first set as the processor on its own. The multiplexer replaces it at the
        // end of the constructor; the multiplexer holds this scene first and the buttons after it.
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        arrButtons = new ArrayList<Button>();
        // Must run before the text buttons are built, because it sets the label scale and vertical
        // offset they are created with.
        setParamForTextButtons();

        // Font 0 in a dark blue; createText needs this style, so it is built first.
        style = new Label.LabelStyle(mg.getFont(0), new Color(0, 0.015686275f, 0.59607846f, 1));
        createText();
        Data.SHOW_FULL_SCREEN_IN_MENU = true;

        // Auto button at (582,22). On release it rebuilds the whole layout at random. It also
        // clears _povorotButton, so the turn button does nothing until a ship is touched again.
        button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.AUTO, mg.getFont(1), scaleAutoLabel, 0, deltaYAutoLabel, false, res.sButton_0, null, 582, 22, 0, 0, 0, 0, new IButtonListener() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                Arrangement_of_ships_Player_Auto();
                _povorotButton = false;
            }

            @Override
            public void offState() {

            }

            @Override
            public void onTouchMoved() {

            }

        });
        // Each text button goes into the draw list and into the multiplexer. deactivateButtons and
        // activateButtons later remove and re-add these same adapters.
        arrButtonsText.add(button);
        inputMultiplexer.addProcessor(button.getInputAdapter());

        // Next button at (804,22). inBattle does nothing unless all ten ships lie fully inside the
        // field.
        button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.NEXT, mg.getFont(1), scaleNextLabel, 0, deltaYNextLabel, false, res.sButton_0, null, 804, 22, 0, 0, 0, 0, new IButtonListener() {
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
        });
        arrButtonsText.add(button);
        inputMultiplexer.addProcessor(button.getInputAdapter());

        // Turn button at (480,20). It acts only after a ship has been picked up since the last
        // auto arrangement, and only when that ship lies fully inside the field. The ship turned
        // is the last one picked, at index j.
        buttonTurn = new Button(res.textureTurnButton[0], res.textureTurnButton[1], res.sButton_0, null, 480, 20, 0, 0, 0, 0, new IButtonOld() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                if (_povorotButton) {
                    ContainsPlayerFildShip();
                    if (_turn) {
                        Turn();
                        _turn = false;
                    }
                }
            }

            @Override
            public void onTouchMoved() {

            }
        });
        arrButtons.add(buttonTurn);
        inputMultiplexer.addProcessor(buttonTurn);

        // Back button. In a network battle the peer is sent code 5 (prefixed to "G5" by the send
        // helpers), and an online game is left before the scene changes. The next scene follows
        // the mode; Bluetooth wins if both flags are set.
        buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButtonOld() {
            @Override
            public void onTouchDown() {

            }

            @Override
            public void onTouchUp() {
                if (mData._bluetoothBattle) {
                    sendBluetooth("5");
                }
                if (mData._onlineBattle) {
                    sendGoogle("5");
                    mg.googleResolver.leaveGame();
                }
                if (mData._bluetoothBattle) {
                    mg.setStartLeaf(SceneName.MenuScene, 0);
                } else if (mData._onlineBattle) {
                    mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
                } else {
                    mg.setStartLeaf(SceneName.ModeScene, 0);
                }
            }

            @Override
            public void onTouchMoved() {

            }
        });
        arrButtons.add(buttonBack);
        inputMultiplexer.addProcessor(buttonBack);
        Gdx.input.setInputProcessor(inputMultiplexer);

        // Shows the ad at position 4 while this scene is open.
        mg.adsResolver.setPositionAd(4);
        mg.adsResolver.setVisibleAd(true);
        // The static flag makes the fullscreen ad load only once while the flag stays set.
        if (!Data.IS_LOADED_FULLSCREEN) {
            Data.IS_LOADED_FULLSCREEN = true;
            mg.adsResolver.loadFullscreenAd();
        }

        // Listener for the online game. Code 11000 marks the opponent as ready in
        // mData_bluetooth.next; code 5 means the opponent quit.
        mg.getGoogleManager().setMultiplayerListener(new IMultiplayerEvent() {
            @Override
            public void readMessage(String tmp_str) {

                // Integer.parseInt throws NumberFormatException on a message that is not a plain
                // integer, and this method does not catch it.
                switch (Integer.parseInt(tmp_str)) {
                    case 11000:
                        mData_bluetooth.next = true;
                        break;
                    // For an online quick game both win flags are cleared and setWinQuickGame(1)
                    // is called twice before the final scene. An invited online game returns to
                    // the online mode scene, and any other mode returns to the menu.
                    case 5:
                        mg.googleResolver.leaveGame();
                        mData._back_in_menu = true;
                        if (mData._onlineBattle) {
                            if (mData_bluetooth.quick_game) {
                                mData_bluetooth._winP1 = false;
                                mData_bluetooth._winP2 = false;
                                mData_bluetooth.setWinQuickGame(1);
                                mData_bluetooth.setWinQuickGame(1);
                                mg.setStartLeaf(SceneName.FinalScene_P1, 0);
                            } else {
                                mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
                            }
                        } else {
                            mg.setStartLeaf(SceneName.MenuScene, 0);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void peerLeft(int participantId) {
                // Handled exactly like code 5 from the peer.
                mg.googleResolver.leaveGame();
                mData._back_in_menu = true;
                if (mData._onlineBattle) {
                    if (mData_bluetooth.quick_game) {
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        mData_bluetooth.setWinQuickGame(1);
                        mData_bluetooth.setWinQuickGame(1);
                        mg.setStartLeaf(SceneName.FinalScene_P1, 0);
                    } else {
                        mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
                    }
                } else {
                    mg.setStartLeaf(SceneName.MenuScene, 0);
                }
            }

            @Override
            public void onStop() {
                // Acts only the first time the flag is found clear. It then marks the way back
                // and, in an online battle, goes to the online mode scene. In other modes only the
                // flag is set.
                if (!mData._back_in_menu) {
                    mData._back_in_menu = true;
                    if (mData._onlineBattle) {
                        mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
                    }
                }
            }

            @Override
            public void leftRoom() {

            }
        });
        // Listener for Bluetooth. Code 11000 marks the opponent as ready; code 5 returns to the
        // menu and shows a toast saying the opponent left.
        mg.getBluetoothManager().setBluetoothListener(new IBluetoothEvent() {
            @Override
            public void readMessage(String tmp_str) {

                switch (Integer.parseInt(tmp_str)) {
                    case 11000:
                        mData_bluetooth.next = true;
                        break;
                    case 5:
                        mData._back_in_menu = true;
                        mg.setStartLeaf(SceneName.MenuScene, 0);
                        mg.platformResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);
                        break;
                    default:
                        break;
                }
            }
        });
        setAnalytics();
    }

    /**
     * Reports a screen name built from the mode (local two-player, Bluetooth or online) and the
     * rules (classic or advanced). Online games are also split into quick and invited. The checks
     * are separate ifs, so every mode flag that is set reports its own name.
     */
    private void setAnalytics() {
        //анализ
        if (mData.player1_vs_player2) {
            if (mData.classic) {
                mg.googleAnalyticsResolver.setScreen("P1_vs_P2_Classic");
            } else {
                mg.googleAnalyticsResolver.setScreen("P1_vs_P2_Advanced");
            }
        }
        if (mData.battle_bluetooth) {
            if (mData.classic) {
                mg.googleAnalyticsResolver.setScreen("Bluetooth_Classic");
            } else {
                mg.googleAnalyticsResolver.setScreen("Bluetooth_Advanced");
            }
        }
        if (mData.battle_online) {
            if (mData_bluetooth.quick_game) {
                if (mData.classic) {
                    mg.googleAnalyticsResolver.setScreen("Online_Quick_Classic");
                } else {
                    mg.googleAnalyticsResolver.setScreen("Online_Quick_Advanced");
                }
            } else {
                if (mData.classic) {
                    mg.googleAnalyticsResolver.setScreen("Online_Invite_Classic");
                } else {
                    mg.googleAnalyticsResolver.setScreen("Online_Invite_Advanced");
                }
            }
        }
    }

    /**
     * Player-one caption: 394 pixels wide, centred text, placed at (59,247) over the grid.
     */
    private void createText() {
        textPlayer = new Label("", style);
        setParamText(textPlayer, Language.PLAYER_1, 394, Align.center, false);
        textPlayer.setPosition(59, 247);
    }

    /**
     * Sets alignment and width before the text, so the label lays the text out in the given width.
     */
    private void setParamText(Label textLabel, String text, float widthText, int align_0, boolean wrap) {
        textLabel.setAlignment(align_0);
        textLabel.setWidth(widthText);
        textLabel.setWrap(wrap);
        textLabel.setText(text);
    }

    //////////////////////////////////  UPDATE   ////////////////////////////////////////////////////////////////////////////////////////

    public void update(float deltaTime) {

        // In a Bluetooth battle the frame count reaches 16 on the sixteenth update, and "71" is
        // then sent once.
        if (mData._bluetoothBattle) {
            if (_odin_raz) kol_kadrov++;
            if (kol_kadrov > 15 && _odin_raz) {
                sendBluetooth("71");
                _odin_raz = false;
            }
        }

        // Looks for a ship under the finger every frame until one is picked, so the pick happens
        // in update rather than in touchDown.
        if (_finger_touch && !_contains) {
            // Maps screen pixels to the virtual 1024×600 space and flips y so it grows upward. For
            // example, with svX = svY = 0, svW = 2048 and svH = 1200, a touch at (1024,300)
            // becomes (512,450).
            x_finger = (Gdx.input.getX() - mg.svX) * 1024 / mg.svW; //мои координаты тача ля экрана 
            y_finger = 600 - (Gdx.input.getY() - mg.svY) * 600 / mg.svH;
            int i = 0;
            // The loop has no break, and i follows the list index so j records which entry is
            // being dragged.
            for (Rectangle ship : shipListPlayer) {
                if (ship.contains(x_finger, y_finger)) {
                    // The ship's own blocked area leaves the collision set for the length of the
                    // drag, so the ship does not collide with itself. touchUp adds the area back.
                    for (Rectangle around : aroundListCheckPlayer) {
                        if (around.contains(ship)) {
                            aroundDell = around;
                        }
                    }
                    aroundListCheckPlayer.remove(aroundDell);
                    shipPlayer = ship;
                    width = ship.getWidth();
                    height = ship.getHeight();
                    x_start_position = ship.getX();
                    y_start_position = ship.getY();

                    // Finds the area that wholly contains the ship. It is moved along with the
                    // ship and written back at index j.
                    for (Rectangle around : aroundListPlayer) {
                        if (around.contains(ship)) {
                            aroundPlayer = around;
                        }
                    }
                    j = i;
                    _finger_touches_the_ship = true;
                    _contains = true;
                    _povorotButton = true;
                    // The deck count comes from the long side. For example, a 43×129 ship gives
                    // 129 / 43 = 3; a square ship is one deck.
                    if (ship.getWidth() > ship.getHeight()) {
                        decks = (int) (ship.getWidth() / 43);
                    }
                    if (ship.getWidth() < ship.getHeight()) {
                        decks = (int) (ship.getHeight() / 43);
                    }
                    if (ship.getWidth() == ship.getHeight()) {
                        decks = 1;
                    }
                }
                i++;
            }
        }
        // The held ship follows the finger every frame until touchUp.
        if (_finger_touches_the_ship && _contains) {
            //мои координаты тача ля экрана 
            x_finger = (Gdx.input.getX() - mg.svX) * 1024 / mg.svW;
            y_finger = 600 - (Gdx.input.getY() - mg.svY) * 600 / mg.svH;

            // Buttons leave the multiplexer while a ship is dragged, so sliding over one does not
            // trigger it. Without the once flag they would be removed again every frame.
            if (once) {
                once = false;
                deactivateButtons();
            }

            // Centres the ship under the finger; the texture position follows.
            xTexturesShipPlayer.set(j, x_finger - width / 2);
            yTexturesShipPlayer.set(j, y_finger - height / 2);
            shipPlayer.set(x_finger - width / 2, y_finger - height / 2, shipPlayer.getWidth(), shipPlayer.getHeight());
            shipListPlayer.set(j, shipPlayer);
            // The blocked area stays one cell below and to the left of the ship, keeping the
            // 43-pixel margin on all sides.
            aroundPlayer.set(shipPlayer.getX() - 43, shipPlayer.getY() - 43, aroundPlayer.getWidth(), aroundPlayer.getHeight());
            aroundListPlayer.set(j, aroundPlayer);

            // Snap test. The cell containing the point 21 pixels in from the ship's lower-left
            // corner, near the middle of its first deck, becomes the candidate origin. For
            // example, a lower-left corner at (100,50) tests (121,71), which lies in the cell at
            // (86,29).
            i1 = 0;
            _display_cell_false = false;
            for (Rectangle cell : cellsPlayer) {
                if (cell.contains(shipPlayer.getX() + 21, shipPlayer.getY() + 21)) {
                    shipCheck = new Rectangle(cell.getX(), cell.getY(), shipPlayer.getWidth(), shipPlayer.getHeight());
                    i1++;
                    Verify_the_location(shipCheck);
                }
            }
        }

        // Ends the refused-turn highlight after a little more than one second of frame time.
        if (_startTime && timeCounter > 1) {
            _startTime = false;
        }
        if (_startTime) {
            timeCounter += deltaTime;
        }
    }

    //////////////////////////////////  PRESENT   ////////////////////////////////////////////////////////////////////////////////////////

    public void present(float deltaTime) {
        // State is updated before drawing, so each frame shows the current drag position.
        update(deltaTime);
        batch.begin();//   Отрисовка изображений
        // Each region is drawn at its position plus its atlas offsets, which restores the space
        // trimmed when the atlas was packed.
        batch.draw(res.textureBumaga, 0 + ((AtlasRegion) res.textureBumaga).offsetX, 0 + ((AtlasRegion) res.textureBumaga).offsetY);
        batch.draw(tr_BS_FON, 0 + ((AtlasRegion) res.textureGameSceneFon).offsetX, 0 + ((AtlasRegion) res.textureGameSceneFon).offsetY);
        batch.draw(res.tABCD, 5 + ((AtlasRegion) res.tABCD).offsetX, 27 + ((AtlasRegion) res.tABCD).offsetY);

        // The player caption appears only in the local two-player mode.
        if (!mData._bluetoothBattle && !mData._onlineBattle) {
            // Passes 0.15 as the parent alpha, so the caption is drawn faintly.
            textPlayer.draw(batch, 0.15f);
        }

        for (int i = 0; i < arrButtons.size(); i++) {
            arrButtons.get(i).present(batch, deltaTime);
        }
        for (int i = 0; i < arrButtonsText.size(); i++) {
            arrButtonsText.get(i).present(batch, deltaTime, mg.getCamera());
        }

        // A blocked snap lies fully on the grid but overlaps another ship's area. textureCellfalse
        // is drawn over each deck cell, stepping 43 pixels right for a horizontal ship or up for a
        // vertical one.
        if (decks == 4 && _display_cell_false) {
            if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheck.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + 43 + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + 86 + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + 129 + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
            }
            if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheck.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + 43 + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + 86 + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + 129 + ((AtlasRegion) res.textureCellfalse).offsetY);
            }
        }
        if (decks == 3 && _display_cell_false) {
            if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheck.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + 43 + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + 86 + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
            }
            if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheck.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + 43 + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + 86 + ((AtlasRegion) res.textureCellfalse).offsetY);
            }
        }
        if (decks == 2 && _display_cell_false) {
            if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheck.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + 43 + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
            }
            if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheck.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheck.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + 43 + ((AtlasRegion) res.textureCellfalse).offsetY);
            }
        }
        if (decks == 1 && _display_cell_false) {
            batch.draw(res.textureCellfalse, shipCheck.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
        }

        // After a refused turn, for about one second, the rotated candidate's cells are marked the
        // same way, with decksCheck giving the length.
        if (_startTime && decksCheck == 4) {
            if (shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 43 + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 86 + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 129 + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
            }
            if (shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + 43 + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + 86 + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + 129 + ((AtlasRegion) res.textureCellfalse).offsetY);
            }
        }
        if (_startTime && decksCheck == 3) {
            if (shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 43 + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 86 + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
            }
            if (shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + 43 + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + 86 + ((AtlasRegion) res.textureCellfalse).offsetY);
            }
        }
        if (_startTime && decksCheck == 2) {
            if (shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 43 + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
            }
            if (shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()) {
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((AtlasRegion) res.textureCellfalse).offsetY);
                batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + 43 + ((AtlasRegion) res.textureCellfalse).offsetY);
            }
        }

        //тримаю одну из палуб корабля четырех палублика и нет исключений говорящих о принадлежности к такому или иному кораблю
        if (decks == 4 && i1 > 0) {
            // A legal snap shows the cell texture on each cell the ship would occupy, starting at
            // shipCheck's origin.
            if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCell, shipCheck.getX() + ((AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCell).offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + 43 + ((AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCell).offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + 86 + ((AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCell).offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + 129 + ((AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCell).offsetY);
            }
            if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCell, shipCheck.getX() + ((AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCell).offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + ((AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + 43 + ((AtlasRegion) res.textureCell).offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + ((AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + 86 + ((AtlasRegion) res.textureCell).offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + ((AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + 129 + ((AtlasRegion) res.textureCell).offsetY);
            }
        }

        //тримаю одну из палуб корабля трехпалубика и нет исключений говорящих о принадлежности к такому или иному кораблю
        if (decks == 3 && i1 > 0) {
            if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCell, shipCheck.getX() + ((AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCell).offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + 43 + ((AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCell).offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + 86 + ((AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCell).offsetY);
            }
            if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCell, shipCheck.getX() + ((AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCell).offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + ((AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + 43 + ((AtlasRegion) res.textureCell).offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + ((AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + 86 + ((AtlasRegion) res.textureCell).offsetY);
            }
        }

        //тримаю одну из палуб корабля двухпалубика и нет исключений говорящих о принадлежности к такому или иному кораблю
        if (decks == 2 && i1 > 0) {
            if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
                batch.draw(res.textureCell, shipCheck.getX() + ((AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCell).offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + 43 + ((AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCell).offsetY);
            }
            if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
                batch.draw(res.textureCell, shipCheck.getX() + ((AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCell).offsetY);
                batch.draw(res.textureCell, shipCheck.getX() + ((AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + 43 + ((AtlasRegion) res.textureCell).offsetY);
            }
        }

        // A one-deck ship needs a single cell whatever its orientation.
        if (decks == 1 && i1 > 0) {
            batch.draw(res.textureCell, shipCheck.getX() + ((AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((AtlasRegion) res.textureCell).offsetY);
        }

        // The texture is chosen from the ratio of the sides. For example, 172×43 gives 4 and draws
        // the horizontal four-deck texture. Square ships fall in the first branch, so the vertical
        // switch has no case 1.
        for (int i = 0; i < shipListPlayer.size(); i++) {
            Rectangle ship = shipListPlayer.get(i);
            if (shipListPlayer.get(i).getWidth() >= shipListPlayer.get(i).getHeight()) {
                int deckCount = (int) (ship.getWidth() / ship.getHeight());
                switch (deckCount) {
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
            if (shipListPlayer.get(i).getWidth() < shipListPlayer.get(i).getHeight()) {
                int deckCount = (int) (ship.getHeight() / ship.getWidth());
                switch (deckCount) {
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
        batch.end();//   Отрисовка изображений
    } // close draw

    //////////////////////////////////  INPUT PROCESSOR   ////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        //мои координаты тача ля экрана 
        x_finger = (Gdx.input.getX() - mg.svX) * 1024 / mg.svW;
        // The coordinates are stored, but picking a ship happens in update.
        y_finger = 600 - (Gdx.input.getY() - mg.svY) * 600 / mg.svH;

        // Only the first pointer down is recorded; later fingers do not replace it until a drag
        // ends.
        _finger_touch = true;
        if (fingerID == -1) {
            fingerID = pointer;
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        //мои координаты тача ля экрана 
        x_finger = (Gdx.input.getX() - mg.svX) * 1024 / mg.svW;
        y_finger = 600 - (Gdx.input.getY() - mg.svY) * 600 / mg.svH;
        _finger_touch = false;

        // Only the pointer that picked up the ship ends the drag.
        if (_finger_touches_the_ship && fingerID == pointer) {
            _display_cell_false = false;
            _finger_touches_the_ship = false;
            _contains = false;
            fingerID = -1;
            once = true;

            activateButtons();

            // Legal spot: the ship snaps to the cell-aligned candidate found in the last update.
            if (i1 > 0) {
                shipPlayer.set(shipCheck.getX(), shipCheck.getY(), shipPlayer.getWidth(), shipPlayer.getHeight());
            }
            // Refused spot. If the drop position covers fewer grid cells than the ship has decks,
            // the ship goes back to its dock slot. Otherwise it returns to where the drag started.
            if (i1 == 0) {
                SetStartPosition(shipPlayer);
                if (_startPosition) {
                    // Dock slots are horizontal, so a vertical ship gets its width and height
                    // swapped, and its area is swapped to match.
                    if (shipPlayer.getHeight() > shipPlayer.getWidth()) {
                        shipPlayer.set(xStartPosition.get(j), yStartPosition.get(j), shipPlayer.getHeight(), shipPlayer.getWidth());
                        aroundPlayer.set(xStartPosition.get(j) - 43, yStartPosition.get(j) - 43, aroundPlayer.getHeight(), aroundPlayer.getWidth());
                    }
                    if (shipPlayer.getHeight() <= shipPlayer.getWidth()) {
                        shipPlayer.set(xStartPosition.get(j), yStartPosition.get(j), shipPlayer.getWidth(), shipPlayer.getHeight());
                    }
                }
                if (!_startPosition) {
                    shipPlayer.set(x_start_position, y_start_position, shipPlayer.getWidth(), shipPlayer.getHeight());
                }
            }
            // Writes the final position into every index-aligned list. The blocked area goes back
            // into the collision set that update removed it from.
            shipListPlayer.set(j, shipPlayer);
            xTextureShipPlayer = shipPlayer.getX();
            yTextureShipPlayer = shipPlayer.getY();
            xTexturesShipPlayer.set(j, xTextureShipPlayer);
            yTexturesShipPlayer.set(j, yTextureShipPlayer);

            aroundPlayer.set(shipPlayer.getX() - 43, shipPlayer.getY() - 43, aroundPlayer.getWidth(), aroundPlayer.getHeight());
            aroundListPlayer.set(j, aroundPlayer);
            aroundListCheckPlayer.add(aroundPlayer);
            i1 = 0;
        }
        return false;
    }

    //////////////////////////////////  МЕТОДЫ   ////////////////////////////////////////////////////////////////////////////////////////

    public void SetStartPosition(Rectangle ship) {
        // Counts the cells whose point 10 pixels in from the corner lies inside the ship.
        // _startPosition becomes true when the count differs from the deck count, meaning the ship
        // does not sit wholly on the grid.
        int p = 0, kol_palub = 0;
        _startPosition = false;
        if (ship.getWidth() > ship.getHeight()) {
            kol_palub = (int) (ship.getWidth() / 43);
        }
        if (ship.getWidth() < ship.getHeight()) {
            kol_palub = (int) (ship.getHeight() / 43);
        }
        if (ship.getWidth() == ship.getHeight()) {
            kol_palub = 1;
        }
        for (Rectangle cell : cellsPlayer) {
            if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
                p++;
            }
        }

        if (p != kol_palub) {
            _startPosition = true;
        }
    }

    /**
     * A candidate is legal when it covers exactly as many cells as it has decks and none of those
     * cells lies in a blocked area. Off-grid failures only clear i1. A spot fully on the grid that
     * overlaps an area also sets _display_cell_false.
     */
    public void Verify_the_location(Rectangle ship) {
        int p = 0, p1 = 0, kol_palub = 0;
        if (ship.getWidth() > ship.getHeight()) {
            kol_palub = (int) (ship.getWidth() / 43);
        }
        if (ship.getWidth() < ship.getHeight()) {
            kol_palub = (int) (ship.getHeight() / 43);
        }
        if (ship.getWidth() == ship.getHeight()) {
            kol_palub = 1;
        }

        // Using the point 10 pixels inside each cell keeps neighbouring cells out of an aligned
        // rectangle. For example, a 2-deck candidate at (430,29) covers only the last column,
        // giving p = 1, which is not 2, so it is refused.
        for (Rectangle cell : cellsPlayer) {
            if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
                p++;
                for (Rectangle alc : aroundListCheckPlayer) {
                    if (alc.contains(cell.getX() + 10, cell.getY() + 10)) {
                        p1++;
                    }
                }
            }
        }

        if (p != kol_palub || p1 > 0) {
            i1 = 0;
        }
        if (p == kol_palub && p1 > 0) {
            _display_cell_false = true;
        }
    }

    /**
     * Same test as Verify_the_location, run on the rotated candidate. It sets _povorot and records
     * decksCheck for the highlight drawn after a refused turn.
     */
    public void Verify_Povorot(Rectangle ship) {
        int p = 0, p1 = 0, kol_palub = 0;
        _povorot = true;

        if (ship.getWidth() > ship.getHeight()) {
            kol_palub = (int) (ship.getWidth() / 43);
            decksCheck = kol_palub;
        }
        if (ship.getWidth() < ship.getHeight()) {
            kol_palub = (int) (ship.getHeight() / 43);
            decksCheck = kol_palub;
        }
        if (ship.getWidth() == ship.getHeight()) {
            kol_palub = 1;
            decksCheck = kol_palub;
        }

        for (Rectangle cell : cellsPlayer) {
            if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
                p++;
                for (Rectangle alc : aroundListCheckPlayer) {
                    if (alc.contains(cell.getX() + 10, cell.getY() + 10)) {
                        p1++;
                    }
                }
            }
        }

        if (p != kol_palub || p1 > 0) {
            _povorot = false;
        }
    }

    /**
     * Builds the grid of cells column by column. The inner loop raises y before creating each
     * cell, so y runs from 29 to 416 and x from 43 to 430. The whole grid spans (43,29) to
     * (473,459), just inside PlayerField.
     */
    public void Creation_of_playing_field() {
        cellsPlayer = new ArrayList<Rectangle>();

        PlayerField = new Rectangle(42, 28, 433, 433);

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

    /**
     * Creates empty lists, then adds the ten dock ships in a fixed order. When returning from the
     * buy scene the layout comes from saved data instead, and Add_to_Lists records only the dock
     * positions.
     */
    public void Start_positions_ships() {
        shipListPlayer = new ArrayList<Rectangle>();
        aroundListPlayer = new ArrayList<Rectangle>();

        xTexturesShipPlayer = new ArrayList<Float>();
        yTexturesShipPlayer = new ArrayList<Float>();
        aroundListCheckPlayer = new ArrayList<Rectangle>();
        xStartPosition = new ArrayList<Float>();
        yStartPosition = new ArrayList<Float>();

        if (mData.back_after_buyScene) {
            start_positions_after_buyScene();
        }

        x_shipPlayer = 559;
        y_shipPlayer = 416;
        width_ship = 172;
        height_ship = 43;
        width_around = 258;
        height_around = 129;
        // Areas are the ship size plus 86 in each dimension. For example, 172 + 86 = 258 and 43 +
        // 86 = 129.
        Add_to_Lists(res.texture4gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 559;
        y_shipPlayer = 330;
        width_ship = 129;
        height_ship = 43;
        width_around = 215;
        height_around = 129;
        Add_to_Lists(res.texture3gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
        x_shipPlayer = 731;
        y_shipPlayer = 330;
        width_ship = 129;
        height_ship = 43;
        width_around = 215;
        height_around = 129;
        Add_to_Lists(res.texture3gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 559;
        y_shipPlayer = 244;
        width_ship = 86;
        height_ship = 43;
        width_around = 172;
        height_around = 129;
        Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
        x_shipPlayer = 688;
        y_shipPlayer = 244;
        width_ship = 86;
        height_ship = 43;
        width_around = 172;
        height_around = 129;
        Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
        x_shipPlayer = 817;
        y_shipPlayer = 244;
        width_ship = 86;
        height_ship = 43;
        width_around = 172;
        height_around = 129;
        Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);

        x_shipPlayer = 559;
        y_shipPlayer = 158;
        width_ship = 43;
        height_ship = 43;
        width_around = 129;
        height_around = 129;
        Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
        x_shipPlayer = 645;
        y_shipPlayer = 158;
        width_ship = 43;
        height_ship = 43;
        width_around = 129;
        height_around = 129;
        Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
        x_shipPlayer = 731;
        y_shipPlayer = 158;
        width_ship = 43;
        height_ship = 43;
        width_around = 129;
        height_around = 129;
        Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
        x_shipPlayer = 817;
        y_shipPlayer = 158;
        width_ship = 43;
        height_ship = 43;
        width_around = 129;
        height_around = 129;
        Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
    }

    /**
     * Restores player one's saved layout from the local or the network data set, depending on the
     * mode. Each saved area goes into both the area list and the collision set.
     */
    private void start_positions_after_buyScene() {
        if (!mData._bluetoothBattle && !mData._onlineBattle) {
            for (Rectangle ship : mData_P1vsP2.shipListPlayer1) {
                shipListPlayer.add(ship);
            }
            for (Rectangle around : mData_P1vsP2.aroundListPlayer1) {
                aroundListPlayer.add(around);
                aroundListCheckPlayer.add(around);
            }
            for (Float xT : mData_P1vsP2.xTexturesShipPlayer1) {
                xTexturesShipPlayer.add(xT);
            }
            for (Float yT : mData_P1vsP2.yTexturesShipPlayer1) {
                yTexturesShipPlayer.add(yT);
            }
        } else {
            for (Rectangle ship : mData_bluetooth.shipListPlayer1) {
                shipListPlayer.add(ship);
            }
            for (Rectangle around : mData_bluetooth.aroundListPlayer1) {
                aroundListPlayer.add(around);
                aroundListCheckPlayer.add(around);
            }
            for (Float xT : mData_bluetooth.xTexturesShipPlayer1) {
                xTexturesShipPlayer.add(xT);
            }
            for (Float yT : mData_bluetooth.yTexturesShipPlayer1) {
                yTexturesShipPlayer.add(yT);
            }
        }
    }

    /**
     * The area corner is computed from the x_shipPlayer and y_shipPlayer fields, which
     * Start_positions_ships sets to the same values it passes in. The ship lists are filled only
     * for a fresh layout, while start positions are always added.
     */
    public void Add_to_Lists(AtlasRegion texture, float _x_shipPlayer, float _y_shipPlayer, float _width_ship, float _height_ship, float _width_around, float _height_around) {
        x_ship_around = x_shipPlayer - 43;
        y_ship_around = y_shipPlayer - 43;
        shipPlayer = new Rectangle(_x_shipPlayer, _y_shipPlayer, _width_ship, _height_ship);
        aroundPlayer = new Rectangle(x_ship_around, y_ship_around, _width_around, _height_around);
        if (!mData.back_after_buyScene) {
            shipListPlayer.add(shipPlayer);
            aroundListPlayer.add(aroundPlayer);
            aroundListCheckPlayer.add(aroundPlayer);
            xTexturesShipPlayer.add(x_shipPlayer);
            yTexturesShipPlayer.add(y_shipPlayer);
        }
        xStartPosition.add(_x_shipPlayer);
        yStartPosition.add(_y_shipPlayer);
    }


    /**
     * Random placement, largest ship first: each ship retries random cells and orientations until
     * it fits. A vertical ship grows upward from the chosen cell and a horizontal one grows to the
     * right. While this runs, the collision set holds individual grid cells rather than areas.
     */
    public void Arrangement_of_ships_Player_Auto() {
        shipListPlayer = new ArrayList<Rectangle>();
        aroundListPlayer = new ArrayList<Rectangle>();

        aroundListCheckPlayer = new ArrayList<Rectangle>();
        xTexturesShipPlayer = new ArrayList<Float>();
        yTexturesShipPlayer = new ArrayList<Float>();
        int z = 1, z1, q;
        while (z > 0) {
            // A uniformly chosen cell among the 100, with d = 1 meaning vertical.
            q = (int) (Math.random() * cellsPlayer.size());
            cellPlayer = cellsPlayer.get(q);
            x_shipPlayer = cellPlayer.getX();
            y_shipPlayer = cellPlayer.getY();
            int d = (int) (Math.random() * 2);
            if (d == 1) {
                shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 172);
                aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 129, 258);
            } else {
                shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 172, 43);
                aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 258, 129);
            }
            z1 = 0;
            for (Rectangle c1 : cellsPlayer) {
                if (shipPlayer.contains(c1.getX() + 10, c1.getY() + 10)) {
                    z1++;
                }
            }

            // On an empty grid only the fit matters. For example, a horizontal ship starting in
            // column 7 (x = 344) spans to 516 but covers only columns 7 to 9, so z1 = 3 and it
            // retries.
            if (z1 == 4) {
                shipListPlayer.add(shipPlayer);
                aroundListPlayer.add(aroundPlayer);
                z = -1;
                // Every grid cell inside the new ship's area is marked blocked for the ships
                // placed after it.
                for (Rectangle c : cellsPlayer) {
                    if (aroundPlayer.contains(c.getX() + 10, c.getY() + 10)) {
                        aroundListCheckPlayer.add(c);
                    }
                }
                if (d == 1) {
                    xTexturesShipPlayer.add(x_shipPlayer);
                    yTexturesShipPlayer.add(y_shipPlayer);
                } else {
                    xTexturesShipPlayer.add(x_shipPlayer);
                    yTexturesShipPlayer.add(y_shipPlayer);
                }
            }
        }
        for (int i = 0; i < 2; i++) {
            z = 1;
            while (z > 0) {
                q = (int) (Math.random() * cellsPlayer.size());
                cellPlayer = cellsPlayer.get(q);
                x_shipPlayer = cellPlayer.getX();
                y_shipPlayer = cellPlayer.getY();
                int d = (int) (Math.random() * 2);
                if (d == 1) {
                    shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 129);
                    aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 129, 215);
                } else {
                    shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 129, 43);
                    aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 215, 129);
                }
                z1 = 0;
                int z2 = 0;
                // The inner loop does not depend on c1, so z2 is zero only when no blocked cell
                // lies under the candidate. Acceptance is checked on each pass once z1 reaches the
                // ship length.
                for (Rectangle c1 : cellsPlayer) {
                    if (shipPlayer.contains(c1.getX() + 10, c1.getY() + 10)) {
                        z1++;
                    }
                    for (Rectangle alc : aroundListCheckPlayer) {
                        if (shipPlayer.contains(alc.getX() + 10, alc.getY() + 10)) {
                            z2++;
                        }
                    }

                    // After a ship is accepted, its own cells join the blocked list. z2 is then
                    // nonzero on the following passes, so the same ship is not added twice.
                    if (z2 == 0 & z1 == 3) {
                        shipListPlayer.add(shipPlayer);
                        aroundListPlayer.add(aroundPlayer);
                        for (Rectangle c : cellsPlayer) {
                            if (aroundPlayer.contains(c.getX() + 10, c.getY() + 10)) {
                                aroundListCheckPlayer.add(c);
                            }
                        }
                        z = -1;
                        if (d == 1) {
                            xTexturesShipPlayer.add(x_shipPlayer);
                            yTexturesShipPlayer.add(y_shipPlayer);
                        } else {
                            xTexturesShipPlayer.add(x_shipPlayer);
                            yTexturesShipPlayer.add(y_shipPlayer);
                        }
                    }
                }
            }
        }

        for (int i = 0; i < 3; i++) {
            z = 1;
            while (z > 0) {
                q = (int) (Math.random() * cellsPlayer.size());
                cellPlayer = cellsPlayer.get(q);
                x_shipPlayer = cellPlayer.getX();
                y_shipPlayer = cellPlayer.getY();
                int d = (int) (Math.random() * 2);
                if (d == 1) {
                    shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 86);
                    aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 129, 172);
                } else {
                    shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 86, 43);
                    aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 172, 129);
                }
                z1 = 0;
                int z2 = 0;
                for (Rectangle c1 : cellsPlayer) {
                    if (shipPlayer.contains(c1.getX() + 10, c1.getY() + 10)) {
                        z1++;
                    }
                    for (Rectangle alc : aroundListCheckPlayer) {
                        if (shipPlayer.contains(alc.getX() + 10, alc.getY() + 10)) {
                            z2++;
                        }
                    }

                    if (z2 == 0 & z1 == 2) {
                        shipListPlayer.add(shipPlayer);
                        aroundListPlayer.add(aroundPlayer);
                        for (Rectangle c : cellsPlayer) {
                            if (aroundPlayer.contains(c.getX() + 10, c.getY() + 10)) {
                                aroundListCheckPlayer.add(c);
                            }
                        }
                        z = -1;
                        if (d == 1) {
                            xTexturesShipPlayer.add(x_shipPlayer);
                            yTexturesShipPlayer.add(y_shipPlayer);
                        } else {
                            xTexturesShipPlayer.add(x_shipPlayer);
                            yTexturesShipPlayer.add(y_shipPlayer);
                        }
                    }
                }
            }
        }
        // One-deck ships need a single free cell that is not blocked.
        for (int i = 0; i < 4; i++) {
            z = 1;
            while (z > 0) {
                q = (int) (Math.random() * cellsPlayer.size());
                cellPlayer = cellsPlayer.get(q);
                x_shipPlayer = cellPlayer.getX();
                y_shipPlayer = cellPlayer.getY();

                shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 43);
                aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 129, 129);

                z1 = 0;
                int z2 = 0;
                for (Rectangle c1 : cellsPlayer) {
                    if (shipPlayer.contains(c1.getX() + 10, c1.getY() + 10)) {
                        z1++;
                    }
                    for (Rectangle alc : aroundListCheckPlayer) {
                        if (shipPlayer.contains(alc.getX() + 10, alc.getY() + 10)) {
                            z2++;
                        }
                    }

                    if (z2 == 0 & z1 == 1) {
                        shipListPlayer.add(shipPlayer);
                        aroundListPlayer.add(aroundPlayer);
                        for (Rectangle c : cellsPlayer) {
                            if (aroundPlayer.contains(c.getX() + 10, c.getY() + 10)) {
                                aroundListCheckPlayer.add(c);
                            }
                        }
                        z = -1;
                        xTexturesShipPlayer.add(x_shipPlayer);
                        yTexturesShipPlayer.add(y_shipPlayer);
                    }
                }
            }
        }
        // Replaces the per-cell blocked list with the ten area rectangles. Drags and turns find,
        // remove and re-add these area objects.
        aroundListCheckPlayer = new ArrayList<Rectangle>();
        for (Rectangle around : aroundListPlayer) {
            aroundListCheckPlayer.add(around);
        }
    }

    /**
     * The ship's own area leaves the collision set first; otherwise the rotated candidate would
     * always overlap it.
     */
    private void Turn() {
        for (Rectangle around : aroundListCheckPlayer) {
            if (around.contains(shipPlayer)) {
                aroundDell = around;
            }
        }
        aroundListCheckPlayer.remove(aroundDell);

        // The rotation keeps the lower-left corner. For example, (129,72,129,43) becomes
        // (129,72,43,129), growing upward from the same cell.
        shipCheckPovorot = new Rectangle(shipPlayer.getX(), shipPlayer.getY(), shipPlayer.getHeight(), shipPlayer.getWidth());
        Verify_Povorot(shipCheckPovorot);
        if (_povorot) {
            shipPlayer.set(shipCheckPovorot.getX(), shipCheckPovorot.getY(), shipCheckPovorot.getWidth(), shipCheckPovorot.getHeight());
            shipListPlayer.set(j, shipPlayer);
            xTextureShipPlayer = shipPlayer.getX();
            yTextureShipPlayer = shipPlayer.getY();
            xTexturesShipPlayer.set(j, xTextureShipPlayer);
            yTexturesShipPlayer.set(j, yTextureShipPlayer);

            // The area swaps its width and height and is placed back one cell below and to the
            // left of the turned ship.
            aroundPlayer.set(shipCheckPovorot.getX() - 43, shipCheckPovorot.getY() - 43, aroundPlayer.getHeight(), aroundPlayer.getWidth());
            aroundListPlayer.set(j, aroundPlayer);
            aroundListCheckPlayer.add(aroundPlayer);
        }
        // On refusal the old area is restored and the highlight timer starts from zero.
        if (!_povorot) {
            aroundListCheckPlayer.add(aroundDell);
            timeCounter = 0;
            _startTime = true;
        }

    }


    /**
     * Checks full containment, so a ship still in the dock or partly off the grid cannot be
     * turned.
     */
    private void ContainsPlayerFildShip() {
        if (PlayerField.contains(shipPlayer)) {
            _turn = true;
        } else {
            _turn = false;
        }
    }

    /**
     * Requires all ten ships to lie wholly inside PlayerField. It then copies the layout into the
     * data set for the mode and opens the next scene.
     */
    private void inBattle() {
        int kol_ship = 0;
        for (Rectangle ship : shipListPlayer) {
            if (PlayerField.contains(ship)) {
                kol_ship++;
            }
        }
        if (kol_ship == 10) {

            _start = false;
            if (!mData._bluetoothBattle && !mData._onlineBattle) {
                mData_P1vsP2.Initialize_P1();
                // The same Rectangle objects are added, not copies.
                for (Rectangle ship : shipListPlayer) {
                    mData_P1vsP2.shipListPlayer1.add(ship);
                }
                for (Rectangle around : aroundListPlayer) {
                    mData_P1vsP2.aroundListPlayer1.add(around);
                }
                for (Float xT : xTexturesShipPlayer) {
                    mData_P1vsP2.xTexturesShipPlayer1.add(xT);
                }
                for (Float yT : yTexturesShipPlayer) {
                    mData_P1vsP2.yTexturesShipPlayer1.add(yT);
                }
            } else {
                mData_bluetooth.Initialize_P1();
                for (Rectangle ship : shipListPlayer) {
                    mData_bluetooth.shipListPlayer1.add(ship);
                }
                for (Rectangle around : aroundListPlayer) {
                    mData_bluetooth.aroundListPlayer1.add(around);
                }
                for (Float xT : xTexturesShipPlayer) {
                    mData_bluetooth.xTexturesShipPlayer1.add(xT);
                }
                for (Float yT : yTexturesShipPlayer) {
                    mData_bluetooth.yTexturesShipPlayer1.add(yT);
                }
                // Network modes also get the text form of the layout.
                add_String();
            }

            // Classic rules go straight to player two's placement (local) or to the waiting scene
            // (network). Otherwise the matching buy scene comes next.
            if (!mData._bluetoothBattle && !mData._onlineBattle) {
                if (mData.classic) {
                    mg.setStartLeaf(SceneName.ArrOfSh_P2_Scene, 0);
                } else {
                    mg.setStartLeaf(SceneName.Buy_Player_1_Scene, 0);
                }
            } else {
                if (mData.classic) {
                    mg.setStartLeaf(SceneName.WaitScene1, 0);
                } else {
                    mg.setStartLeaf(SceneName.Buy_P1_bluetooth_Scene, 0);
                }
            }
        }
    }


    /**
     * Turns the ten ships into one space-separated string: code 12000, then all ten x values, all
     * y values, all widths and all heights, each truncated to int. For example, a ship at
     * (43.0,29.0,172,43) adds 43, 29, 172 and 43 to the four groups. The arrays hold ten entries,
     * matching the ten ships inBattle requires.
     */
    private void add_String() {
        int i = 0;
        int x, y, width, height;                                                                //  int'ы данных
        String _x, _y, _width, _height;                                                        //  рабочие Stringi
        String _dataX, _dataY, _dataWidth, _dataHeight;                                        //  данные
        String[] _xStr = new String[10], _yStr = new String[10], _widthStr = new String[10], _heightStr = new String[10]; //  дата - массивы Stringov

        for (Rectangle ship : mData_bluetooth.shipListPlayer1) {
            x = (int) (ship.getX());
            y = (int) (ship.getY());
            width = (int) (ship.getWidth());
            height = (int) (ship.getHeight());

            _x = String.valueOf(x);
            _y = String.valueOf(y);
            _width = String.valueOf(width);
            _height = String.valueOf(height);
            _xStr[i] = _x;
            _yStr[i] = _y;
            _widthStr[i] = _width;
            _heightStr[i] = _height;
            i++;
        }
        _dataX = _xStr[0] + " " + _xStr[1] + " " + _xStr[2] + " " + _xStr[3] + " " + _xStr[4] + " " + _xStr[5] + " " + _xStr[6] + " " + _xStr[7] + " " + _xStr[8]
                + " " + _xStr[9];
        _dataY = _yStr[0] + " " + _yStr[1] + " " + _yStr[2] + " " + _yStr[3] + " " + _yStr[4] + " " + _yStr[5] + " " + _yStr[6] + " " + _yStr[7] + " " + _yStr[8]
                + " " + _yStr[9];
        _dataWidth = _widthStr[0] + " " + _widthStr[1] + " " + _widthStr[2] + " " + _widthStr[3] + " " + _widthStr[4] + " " + _widthStr[5] + " " + _widthStr[6]
                + " " + _widthStr[7] + " " + _widthStr[8] + " " + _widthStr[9];
        _dataHeight = _heightStr[0] + " " + _heightStr[1] + " " + _heightStr[2] + " " + _heightStr[3] + " " + _heightStr[4] + " " + _heightStr[5] + " " + _heightStr[6]
                + " " + _heightStr[7] + " " + _heightStr[8] + " " + _heightStr[9];

        // The result is kept in ShipsStr on the shared network data.
        mData_bluetooth.ShipsStr = "12000" + " " + _dataX + " " + _dataY + " " + _dataWidth + " " + _dataHeight;
    }

    /**
     * Re-adds every button processor after a drag. The scene stays first in the multiplexer
     * because it was never removed.
     */
    public void activateButtons() {
        int i;
        for (i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.addProcessor(arrButtons.get(i));
        }
        for (i = 0; i < arrButtonsText.size(); i++) {
            inputMultiplexer.addProcessor(arrButtonsText.get(i).getInputAdapter());
        }
    }

    /**
     * Removes every button processor so touches during a drag reach only this scene.
     */
    public void deactivateButtons() {
        int i;
        for (i = 0; i < arrButtons.size(); i++) {
            inputMultiplexer.removeProcessor(arrButtons.get(i));
        }
        for (i = 0; i < arrButtonsText.size(); i++) {
            inputMultiplexer.removeProcessor(arrButtonsText.get(i).getInputAdapter());
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Only the SpriteBatch created here is released.
     */
    public void dispose() {
        batch.dispose();
    }

    //////////////////////////////////  ТРЕБУЕТ INPUT PROCESSOR   ////////////////////////////////////////////////////////////////////////////////////////

    public boolean keyDown(int keycode) {
        // The device back key does what the Back button does, with the online message sent before
        // the Bluetooth one.
        if (keycode == Keys.BACK) {
            if (mData._onlineBattle) {
                sendGoogle("5");
                mg.googleResolver.leaveGame();
            }
            if (mData._bluetoothBattle) {
                sendBluetooth("5");
            }
            if (mData._bluetoothBattle) {
                mg.setStartLeaf(SceneName.MenuScene, 0);

            } else if (mData._onlineBattle) {
                mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
            } else {
                mg.setStartLeaf(SceneName.ModeScene, 0);
            }

        }
        return false;
    }

    public boolean keyUp(int keycode) {
        return false;
    }

    public boolean keyTyped(char character) {
        return false;
    }

    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    public boolean scrolled(int amount) {
        return false;
    }

    //////////////////////////////////  Bluetooth   ////////////////////////////////////////////////////////////////////////////////////////


    public void sendBluetooth(String data) {
        // Messages carry a "G" prefix and are sent only in a Bluetooth battle.
        if (mData._bluetoothBattle) {
            mg.bluetoothResolver.sendBluetoothMessage("G" + data);
        }
    }

    public void sendGoogle(String data) {
        // Same "G" prefix, sent reliably and only in an online battle.
        if (mData._onlineBattle) {
            mg.googleResolver.sendReliableMessage("G" + data);
        }
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * Registers the callback run when the scene's end animation finishes. If a network listener
     * flagged a return while it ran, the scene is switched then, with quick online games going to
     * the final scene.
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
                            mg.setStartLeaf(SceneName.FinalScene_P1, 0);
                        } else {
                            mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
                        }
                    } else {
                        mg.setStartLeaf(SceneName.MenuScene, 0);
                    }
                }
            }
        });
    }  // for SCENE

    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void restoreCompleted() {

    }  // for SCENE

    /**
     * Sets the label scale and vertical offset of the Auto and Next buttons for each language.
     * Only French, Spanish and Portuguese shrink the Next label, and Japanese, Korean and both
     * Chinese variants lower the offset. A language missing from the switch leaves both values at
     * zero.
     */
    private void setParamForTextButtons() {
        switch (scene.getLanguage().language) {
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
