/*
 * Runs the ship-placement screen for the second player. Ten ships are dragged from a dock on the
 * right onto a 10 by 10 grid of 43-unit cells, turned, or placed at random before the battle
 * starts. Touch callbacks only record the finger and set flags. update() does the work each frame:
 * it picks the touched ship, moves it under the finger, and snaps it to the cell under its first
 * deck when Verify_the_location accepts the spot; touchUp then commits the snap or sends the ship
 * back. Ships, their surrounding no-touch zones and their drawing positions live in parallel lists
 * that share the index j of the selected ship, while aroundListCheckPlayer holds the zones that
 * other ships must stay out of. When all ten ships lie inside the field, inBattle copies the
 * layout into the shared local or network data and moves on, while the network listeners react to
 * the opponent leaving.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnoza.seabattle.MyGdxGame.SceneName;
import com.jalnoza.seabattle.interfaces.IBluetoothEvent;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.interfaces.IMultiplayerEvent;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

/**
 * The scene is also its own InputProcessor and is added first to the multiplexer, so touches reach
 * it before any button.
 */
public class ArrOfSh_P2_Scene extends Scene implements InputProcessor {
	private MyGdxGame mg;
	private Data mData;
	private Data_P1vsP2 mData_P1vsP2;
	private Data_bluetooth mData_bluetooth;
	private Resources res;
	/**
	 * Left half of the game background region, cut once in the constructor and drawn every frame.
	 */
	TextureRegion tr_BS_FON;

	SpriteBatch batch;

	/**
	 * Dock slot of each ship, in the order Start_positions_ships adds them: 4, 3, 3, 2, 2, 2, 1,
	 * 1, 1, 1 decks. touchUp looks up slot j here, so the ship lists must keep that size order;
	 * both the dock setup and the random arrangement follow it.
	 */
	private ArrayList<Float> xStartPosition;
	private ArrayList<Float> yStartPosition;

	/**
	 * Sends input to this scene first and then to each button; the button processors are taken out
	 * during a drag and appended again on release.
	 */
	InputMultiplexer inputMultiplexer;
	/**
	 * Image buttons (turn, plus back in network games), drawn every frame and toggled in the
	 * multiplexer together with the text buttons.
	 */
	private ArrayList<Button> arrButtons;
	private ArrayList<IButton> arrButtonsText = new ArrayList<IButton>();
	private Label.LabelStyle style;
	/**
	 * Reused while the two text buttons are built; after the constructor it refers to the last one
	 * built.
	 */
	private IButton button;
	/**
	 * Label scales and vertical offsets for the AUTO and NEXT text, filled per language in
	 * setParamForTextButtons before the buttons are created.
	 */
	private float scaleAutoLabel;
	private float scaleNextLabel;
	private int deltaYAutoLabel;
	private int deltaYNextLabel;
	private Button buttonTurn;
	private Button buttonBack;
	/**
	 * Ship rectangles in virtual screen units; index i here matches index i in aroundListPlayer,
	 * xTexturesShipPlayer and yTexturesShipPlayer.
	 */
	public ArrayList<Rectangle> shipListPlayer;
	/**
	 * The 100 grid cells in column-major order, built once by Creation_of_playing_field.
	 */
	private ArrayList<Rectangle> cellsPlayer;
	/**
	 * After a grab this is the same object as shipListPlayer.get(j), so moving it moves the listed
	 * ship; it is also used as scratch while ships are created.
	 */
	private Rectangle shipPlayer;
	private Rectangle cellPlayer;
	/**
	 * Field bounds of 42..475 on x and 28..461 on y, slightly larger than the cell block of
	 * 43..473 by 29..459, so Rectangle.contains accepts a ship lying on the outermost cells.
	 */
	private Rectangle PlayerField;
	/**
	 * Zone of the grabbed ship: the ship rectangle grown by one cell (43) on every side, for
	 * example 258 by 129 around a 172 by 43 ship.
	 */
	private Rectangle aroundPlayer;
	public ArrayList<Rectangle> aroundListPlayer;
	/**
	 * Zones a placed ship may not cover. During a drag or a turn the moved ship's own zone is
	 * taken out so it does not block itself, and it is added back afterwards. During random
	 * arrangement the list briefly holds single cells instead.
	 */
	private ArrayList<Rectangle> aroundListCheckPlayer;
	/**
	 * Zone taken out of aroundListCheckPlayer at grab or turn time, kept so it can be put back.
	 */
	private Rectangle aroundDell;
	
	/**
	 * Grid-aligned candidate spot for the dragged ship; present() draws it as green or red cells,
	 * and touchUp uses it as the drop position.
	 */
	private Rectangle shipCheck;
	/**
	 * Rotated footprint tested by Turn; drawn in red for about a second when the turn is refused.
	 */
	private Rectangle shipCheckPovorot;

	private float x_shipPlayer;
	private float y_shipPlayer;
	private float x_cellPlayer;
	private float y_cellPlayer;
	/**
	 * Drawing coordinates of each ship, kept equal to the x and y of its rectangle.
	 */
	private float xTextureShipPlayer;
	private float yTextureShipPlayer;
	public ArrayList<Float> xTexturesShipPlayer;
	public ArrayList<Float> yTexturesShipPlayer;
	
	private float x_ship_around;
	private float y_ship_around;

	/**
	 * Size of the grabbed ship when it was picked up, used to center it on the finger.
	 */
	private float width;
	private float height;
	private float width_ship;
	private float height_ship;
	private float width_around;
	private float height_around;

	/**
	 * Finger position in the 1024 by 600 virtual space, with y pointing up.
	 */
	private float x_finger = 0f;
	private float y_finger = 0f;
	/**
	 * True from the frame a ship is grabbed until the finger that grabbed it is lifted.
	 */
	private boolean _finger_touches_the_ship = false;
	/**
	 * Set by Verify_the_location when the snapped spot lies wholly on the grid but covers another
	 * ship's zone; present() then draws the spot in red.
	 */
	private boolean _display_cell_false = false;
	private boolean _povorot = false;
	/**
	 * Enables the turn button. It is set when a ship is grabbed and cleared by random arrangement.
	 */
	private boolean _povorotButton = false;
	/**
	 * Set by SetStartPosition when a dropped ship does not lie wholly on grid cells, which sends
	 * the ship back to its dock slot.
	 */
	private boolean _startPosition = false;
	private boolean _turn = false;
	public boolean _start;
	/**
	 * j is the list index of the grabbed ship. i1 counts snap candidates in the current frame and
	 * is forced to 0 when a candidate is invalid, so i1 > 0 means the ship may be dropped at
	 * shipCheck.
	 */
	int j, i1 = 0;

	/**
	 * Where the grabbed ship was when it was picked up; an invalid drop that lies wholly on the
	 * grid returns it here.
	 */
	private float x_start_position;
	private float y_start_position;
	/**
	 * While _startTime is true, the refused-turn footprint is drawn and timeCounter adds frame
	 * time until it passes 1 second.
	 */
	private boolean _startTime = false;
	float timeCounter = 0f;
	
	/**
	 * Deck count of the grabbed ship, which decides how many highlight cells present() draws.
	 */
	private int decks;
	/**
	 * Deck count of the footprint tested by Verify_Povorot, used for the red turn preview.
	 */
	private int decksCheck;


	boolean _back = false;
	boolean _next = false;
	/**
	 * True while a finger is down; update() only searches for a ship to grab while this is set and
	 * no ship is held.
	 */
	private boolean _finger_touch = false;

	/**
	 * _contains marks that a ship is held, so update() stops searching; once lets
	 * deactivateButtons run a single time per drag.
	 */
	private boolean _contains = false,once = true;
	/**
	 * Pointer id of the first finger down, or -1 when none. Only that finger's release ends a
	 * drag, so a second finger cannot drop the ship.
	 */
	private int fingerID = -1;

	/**
	 * Builds the scene in a fixed order: the grid and ship lists first, then the buttons, then the
	 * multiplexer as input processor, and last the listeners for network messages.
	 */
	public ArrOfSh_P2_Scene(final MyGdxGame scene) {
		super(scene);
		mg = scene;
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();
		mData_bluetooth = mg.getData_bluetooth();
		res = mg.getResources();

		// Uses only the left half of the background region's width.
		tr_BS_FON = new TextureRegion(res.textureGameSceneFon, 0, 0, res.textureGameSceneFon.getRegionWidth() / 2,res.textureGameSceneFon.getRegionHeight());
		batch = new SpriteBatch();
		batch.setProjectionMatrix(mg.getCamera().combined);

		Creation_of_playing_field();
		Start_positions_ships();
		// Cleared only after the ship lists exist, because Start_positions_ships and Add_to_Lists
		// read it to choose between a restored layout and dock positions.
		mData.back_after_buyScene = false;
		// Set to this scene alone for now, then replaced by the multiplexer once the buttons are
		// registered.
		Gdx.input.setInputProcessor(this);
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		arrButtons = new ArrayList<Button>();
		mData.inGame = false;
		Data.SHOW_FULL_SCREEN_IN_MENU = true;

		// Must run before the text buttons are built, since their label scale and offset come from
		// the fields it fills.
		setParamForTextButtons();

		style = new Label.LabelStyle(mg.getFont(0), new Color(  0f, 0.015686275f, 0.59607846f, 1f));
		createText();

		// AUTO button; releasing it places all ten ships at random.
		button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.AUTO, mg.getFont(1), scaleAutoLabel, 0, deltaYAutoLabel, false, res.sButton_0, null, 582, 22, 0, 0, 0, 0, new IButtonListener() {

			@Override
			public void onTouchUp() {
				// Авторасстановка
				Arrangement_of_ships_Player_Auto();
				// A random layout replaces every list, so turning stays disabled until a ship is
				// grabbed again.
				_povorotButton = false;
			}

			@Override
			public void onTouchMoved() {

			}

			@Override
			public void onTouchDown() {

			}

			@Override
			public void offState() {
			}
		});

		arrButtonsText.add(button);
		inputMultiplexer.addProcessor(button.getInputAdapter());

		// NEXT button; inBattle moves on only when all ten ships are inside the field.
		button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1], Language.NEXT, mg.getFont(1), scaleNextLabel, 0, deltaYNextLabel, false, res.sButton_0, null, 804, 22, 0, 0, 0, 0, new IButtonListener() {

			@Override
			public void onTouchUp() {
				// Играть
				inBattle();
			}


			@Override
			public void onTouchMoved() {

			}

			@Override
			public void onTouchDown() {

			}

			@Override
			public void offState() {

			}
		});

		arrButtonsText.add(button);
		inputMultiplexer.addProcessor(button.getInputAdapter());

		// Turn button; it acts only after a ship has been grabbed and only while that ship lies
		// inside the field.
		buttonTurn = new Button(res.textureTurnButton[0], res.textureTurnButton[1],res.sButton_0, null, 480, 20, 0, 0, 0, 0, new IButtonOld() {

			@Override
			public void onTouchUp() {
				if (_povorotButton)  {
					ContainsPlayerFildShip();
					// _turn is cleared after use, so the next press has to pass the field check
					// again.
					if(_turn) {
						Turn();
						_turn = false;
					}
				}
			}

			@Override
			public void onTouchMoved() {

			}

			@Override
			public void onTouchDown() {

			}
		});
		arrButtons.add(buttonTurn);
		inputMultiplexer.addProcessor(buttonTurn);

		// The back button exists only in Bluetooth and online games.
		if (mData._bluetoothBattle || mData._onlineBattle) {

			buttonBack = new Button(res.textureBack[0], res.textureBack[1],res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButtonOld() {

				@Override
				public void onTouchUp() {
						// Tells the opponent with message "5", the same code the listeners below
						// treat as the other side leaving.
						if (mData._bluetoothBattle) {
							sendBluetooth("5");
						}
						if (mData._onlineBattle) {
							sendGoogle("5");
							mg.googleResolver.leaveGame();
						}

					mData.score_P1 = mData._coins;
					if (mData._bluetoothBattle) {
						mg.setStartLeaf(SceneName.MenuScene, 0);
					}
					if (mData._onlineBattle) {
						mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
					}
				}

				@Override
				public void onTouchMoved() {

				}

				@Override
				public void onTouchDown() {
				}
			});
			arrButtons.add(buttonBack);
			inputMultiplexer.addProcessor(buttonBack);
		}
		// From here on all input goes through the multiplexer, with this scene first.
		Gdx.input.setInputProcessor(inputMultiplexer);

		// If the opponent left before this scene was built, leave at once. Online quick games
		// record the result through setWinQuickGame(2), clear both win flags and go to the final
		// scene; other online games go to the online menu; everything else goes to the main menu.
		if (mData._back_in_menu) {
			if (mData._onlineBattle) {
				if (mData_bluetooth.quick_game) {
					mData_bluetooth.setWinQuickGame(2);
					mData_bluetooth.setWinQuickGame(2);
					mData_bluetooth._winP1 = false;
					mData_bluetooth._winP2 = false;
					mg.setStartLeaf(SceneName.FinalScene_P2, 0);
				} else {
					mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
				}
			} else {
				mg.setStartLeaf(SceneName.MenuScene, 0);
			}
		}

		mg.adsResolver.setPositionAd(4);
		mg.adsResolver.setVisibleAd(true);

		// The static flag makes the fullscreen ad load only the first time any scene reaches this
		// point.
		if (!Data.IS_LOADED_FULLSCREEN) {
			Data.IS_LOADED_FULLSCREEN = true;
			mg.adsResolver.loadFullscreenAd();
		}

		// Online listener. Messages are parsed as decimal integers, so text that is not a number
		// makes parseInt throw.
		mg.getGoogleManager().setMultiplayerListener(new IMultiplayerEvent() {

			@Override
			public void readMessage(String message) {
				int _data = Integer.parseInt(message);
				switch (_data) {
				// 5 means the opponent left; it exits by the same routes as the check in the
				// constructor.
				case 5:
					mg.googleResolver.leaveGame();
					mData._back_in_menu = true;
					if (mData._onlineBattle) {
						if (mData_bluetooth.quick_game) {
							mData_bluetooth.setWinQuickGame(2);
							mData_bluetooth.setWinQuickGame(2);
							mData_bluetooth._winP1 = false;
							mData_bluetooth._winP2 = false;
							mg.setStartLeaf(SceneName.FinalScene_P2, 0);
						} else {
							mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
						}
					} else {
						mg.setStartLeaf(SceneName.MenuScene, 0);
					}
					break;
				// 11000 only sets next on the shared data; nothing in this scene reads it.
				case 11000:
					mData_bluetooth.next = true;
					break;
				default:
					break;
				}
			}

			// Called when the online session stops; the _back_in_menu check stops it from routing
			// a second time when a leave was already handled.
			@Override
			public void onStop() {
				if (!mData._back_in_menu) {
					mData._back_in_menu = true;
					if (mData._onlineBattle) {
						mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
					}
				}
			}

			// The opponent left the room; handled exactly like message 5.
			@Override
			public void peerLeft(int id) {
				mg.googleResolver.leaveGame();
				mData._back_in_menu = true;
				if (mData._onlineBattle) {
					if (mData_bluetooth.quick_game) {
						mData_bluetooth.setWinQuickGame(2);
						mData_bluetooth.setWinQuickGame(2);
						mData_bluetooth._winP1 = false;
						mData_bluetooth._winP2 = false;
						mg.setStartLeaf(SceneName.FinalScene_P2, 0);
					} else {
						mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
					}
				} else {
					mg.setStartLeaf(SceneName.MenuScene, 0);
				}
			}

			@Override
			public void leftRoom() {

			}
		});

		// Bluetooth listener: 5 always returns to the main menu and shows a toast, and 11000 sets
		// next.
		mg.getBluetoothManager().setBluetoothListener(new IBluetoothEvent() {

			@Override
			public void readMessage(String message) {
				int _data = Integer.parseInt(message);
				switch (_data) {
				case 5:
					mData._back_in_menu = true;
					mg.setStartLeaf(SceneName.MenuScene, 0);
					mg.platformResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);
					break;
				case 11000:
					mData_bluetooth.next = true;
					break;
				default:
					break;
				}
			}
		});
		setAnalytics();


	}

	/**
	 * Reports one screen name per game mode. The three checks are independent, so a name is sent
	 * for each mode flag that is set.
	 */
	private void setAnalytics(){
		if(mData.player1_vs_player2){
			if(mData.classic){
				mg.googleAnalyticsResolver.setScreen("P1_vs_P2_Classic");
			}else{
				mg.googleAnalyticsResolver.setScreen("P1_vs_P2_Advanced");
			}
		}
		if(mData.battle_bluetooth){
			if(mData.classic){
				mg.googleAnalyticsResolver.setScreen("Bluetooth_Classic");
			}else{
				mg.googleAnalyticsResolver.setScreen("Bluetooth_Advanced");
			}
		}
		if(mData.battle_online) {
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

	private Label textPlayer;

	/**
	 * The caption is drawn only in local two-player games (see present()).
	 */
	private void createText() {
		textPlayer = new Label("", style);
		setParamText(textPlayer, Language.PLAYER_2, 394, 1, false);
		textPlayer.setPosition(59, 247);
	}

	/**
	 * Applies alignment, width, wrapping and text to a label in one call.
	 */
	private void setParamText(Label textLabel, String text, float widthText, int align_0, boolean wrap) {
		textLabel.setAlignment(align_0);
		textLabel.setWidth(widthText);
		textLabel.setWrap(wrap);
		textLabel.setText(text);
	}

	/**
	 * Runs every frame before drawing, in three phases: grab a ship under a fresh touch, drag and
	 * snap the held ship, and age the refused-turn timer.
	 */
	@Override
	public void update(float delta) {
		// Слежка за объектом
		if (_finger_touch && !_contains) {
			// Maps the pointer into the 1024 by 600 virtual space with y flipped up; for example,
			// with svX 0 and svW 2048, a pointer at x 1024 gives 512.
			x_finger = (((Gdx.input.getX() - MyGdxGame.svX) * 1024) / MyGdxGame.svW);
			y_finger = 600 - (((Gdx.input.getY() - MyGdxGame.svY) * 600) / MyGdxGame.svH);

			// Keeps the list index, since the for-each loop gives none.
			int i = 0;
			for (Rectangle ship : shipListPlayer) {
				// Every ship under the finger is handled; if several match, the last one in the
				// list becomes the grabbed one.
				if (ship.contains(x_finger, y_finger)) {
					for (Rectangle around : aroundListCheckPlayer) {
						if (around.contains(ship)) {
							aroundDell = around;
						}
					}
					// Takes the grabbed ship's zone out of the blocking list so the ship cannot
					// block its own new spot.
					aroundListCheckPlayer.remove(aroundDell);
					shipPlayer = ship;
					width = ship.getWidth();
					height = ship.getHeight();
					x_start_position = ship.getX();
					y_start_position = ship.getY();
				
					for (Rectangle around : aroundListPlayer) {
						if (around.contains(ship)) {
							aroundPlayer = around;
						}
					}
					j = i;
					_finger_touches_the_ship = true;
					_contains = true;
					_povorotButton = true;				
					// Decks come from the long side in 43-unit cells: 172 by 43 gives 4, 43 by 129
					// gives 3, and a square gives 1.
					if(ship.getWidth()>ship.getHeight()) {
						decks = (int)(ship.getWidth()/43f);
					}
					if(ship.getWidth()<ship.getHeight()) {
						decks = (int)(ship.getHeight()/43f);
					}
					if(ship.getWidth()==ship.getHeight()) {
						decks = 1;
					}
				}
				i++;
			}
		}
		// Drag phase; it is entered in the same frame as the grab.
		if (_finger_touches_the_ship && _contains) {
			x_finger = (((Gdx.input.getX() - MyGdxGame.svX) * 1024) / MyGdxGame.svW);
			y_finger = 600 - (((Gdx.input.getY() - MyGdxGame.svY) * 600) / MyGdxGame.svH);
			// Button processors are removed once per drag, so a finger passing over a button does
			// not press it.
			if (once) {
				once = false;
				deactivateButtons();
			}
			// Centers the ship on the finger. A 172 by 43 ship with the finger at (300, 200) moves
			// to (214, 178.5), and its zone moves to (171, 135.5).
			xTexturesShipPlayer.set(j, x_finger - width / 2f);
			yTexturesShipPlayer.set(j, y_finger - height / 2f);
			shipPlayer.set(x_finger - width / 2f, y_finger - height / 2f, shipPlayer.getWidth(), shipPlayer.getHeight());
			shipListPlayer.set(j, shipPlayer);
			aroundPlayer.set(shipPlayer.getX() - 43f, shipPlayer.getY() - 43f, aroundPlayer.getWidth(), aroundPlayer.getHeight());
			aroundListPlayer.set(j, aroundPlayer);
			
			// Recomputed each frame: i1 and the red flag start cleared and are set again only if a
			// cell is found below.
			i1 = 0;
			_display_cell_false = false;
			for (Rectangle cell : cellsPlayer) {
				// The snap cell is the one holding a point 21 units inside the ship's lower left
				// corner, roughly the middle of its first deck. In the example above, (235, 199.5)
				// falls in the cell at (215, 158), so shipCheck becomes (215, 158, 172, 43).
				if (cell.contains(shipPlayer.getX() + 21f, shipPlayer.getY() + 21f)) {
					shipCheck = new Rectangle(cell.getX(), cell.getY(), shipPlayer.getWidth(), shipPlayer.getHeight());
					i1++;
					// May reset i1 to 0 or set the red flag. For the example spot, cells at x 215,
					// 258, 301 and 344 all exist, so it passes unless a zone is hit.
					Verify_the_location(shipCheck);
				}
			}
		}
		// The check comes before the increment, so the red preview lasts until the first frame in
		// which timeCounter exceeds 1 second after Turn started it.
		if (_startTime && timeCounter > 1) {
			_startTime = false;
		}
		if (_startTime) {
			timeCounter += delta;
		}
	}

	/**
	 * Draws from back to front: paper, field background, the res.tABCD overlay, caption, buttons,
	 * red cells for a blocked drop spot, red cells for a refused turn, green cells for a valid
	 * drop spot, and then every ship.
	 */
	@Override
	public void present(float delta) {
		update(delta);

		batch.begin();
		batch.draw(res.textureBumaga, ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetX + 0f, ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetY + 0f);
		batch.draw(tr_BS_FON, ((TextureAtlas.AtlasRegion) res.textureGameSceneFon).offsetX + 0f, ((TextureAtlas.AtlasRegion) res.textureGameSceneFon).offsetY + 0f);
		batch.draw(res.tABCD, 5f + ((TextureAtlas.AtlasRegion) res.tABCD).offsetX, 27f + ((TextureAtlas.AtlasRegion) res.tABCD).offsetY);

		// The player caption appears only in local two-player games, drawn at 0.15 parent alpha.
		if (!mData._bluetoothBattle && !mData._onlineBattle) {
			textPlayer.draw(batch, 0.15f);
		}

		for (int i = 0; i < arrButtons.size(); i++) {
			arrButtons.get(i).present(batch, delta);
		}

		for(int i=0; i<arrButtonsText.size(); i++)
			arrButtonsText.get(i).present(batch, delta, mg.getCamera());

		// Red cells: one per deck along the long side, starting at shipCheck and 43 units apart.
		// Verify_the_location clears i1 in the same call that sets this flag, so a blocked spot is
		// not also drawn green.
		if (decks == 4 && _display_cell_false) {
			if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
				batch.draw(res.textureCellfalse, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX() + 43f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX() + 86f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX() + 129f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
			}
			if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
				batch.draw(res.textureCellfalse, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + 43f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + 86f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + 129f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
			}
		}

		if (decks == 3 && _display_cell_false) {
			if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
				batch.draw(res.textureCellfalse, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX() + 43f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX() + 86f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
			}
			if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
				batch.draw(res.textureCellfalse, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + 43f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + 86f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
			}
		}

		if (decks == 2 && _display_cell_false) {
			if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
				batch.draw(res.textureCellfalse, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX() + 43f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
			}
			if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
				batch.draw(res.textureCellfalse, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + 43f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
			}
		}

		if (decks == 1 && _display_cell_false) {
			batch.draw(res.textureCellfalse, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
		}

		

		// Refused-turn preview at shipCheckPovorot. A one-deck ship has no case here, because a
		// square footprint fits neither the width nor the height branch.
		if (_startTime && decksCheck == 4) {
			if (shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()) {
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 43f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 86f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 129f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
			}
			if (shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()) {
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + 43f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + 86f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + 129f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
			}
		}

		if (_startTime && decksCheck == 3) {
			if (shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()) {
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 43f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 86f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
			}
			if (shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()) {
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + 43f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + 86f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
			}
		}

		if (_startTime && decksCheck == 2) {
			if (shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()) {
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + 43f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
			}
			if (shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()) {
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
				batch.draw(res.textureCellfalse, shipCheckPovorot.getX() + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetX, shipCheckPovorot.getY() + 43f + ((TextureAtlas.AtlasRegion) res.textureCellfalse).offsetY);
			}
		}

		// Green cells for a spot where the ship may be dropped, in the same layout as the red
		// ones.
		if (decks == 4 && i1 > 0) {
			if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
				batch.draw(res.textureCell, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetY);
				batch.draw(res.textureCell, shipCheck.getX() + 43f + ((TextureAtlas.AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetY);
				batch.draw(res.textureCell, shipCheck.getX() + 86f + ((TextureAtlas.AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetY);
				batch.draw(res.textureCell, shipCheck.getX() + 129f + ((TextureAtlas.AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetY);
			}
			if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
				batch.draw(res.textureCell, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetY);
				batch.draw(res.textureCell, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + 43f + ((TextureAtlas.AtlasRegion) res.textureCell).offsetY);
				batch.draw(res.textureCell, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + 86f + ((TextureAtlas.AtlasRegion) res.textureCell).offsetY);
				batch.draw(res.textureCell, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + 129f + ((TextureAtlas.AtlasRegion) res.textureCell).offsetY);
			}
		}

		if (decks == 3 && i1 > 0) {
			if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
				batch.draw(res.textureCell, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetY);
				batch.draw(res.textureCell, shipCheck.getX() + 43f + ((TextureAtlas.AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetY);
				batch.draw(res.textureCell, shipCheck.getX() + 86f + ((TextureAtlas.AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetY);
			}
			if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
				batch.draw(res.textureCell, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetY);
				batch.draw(res.textureCell, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + 43f + ((TextureAtlas.AtlasRegion) res.textureCell).offsetY);
				batch.draw(res.textureCell, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + 86f + ((TextureAtlas.AtlasRegion) res.textureCell).offsetY);
			}
		}

		if (decks == 2 && i1 > 0) {
			if (shipPlayer.getWidth() > shipPlayer.getHeight()) {
				batch.draw(res.textureCell, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetY);
				batch.draw(res.textureCell, shipCheck.getX() + 43f + ((TextureAtlas.AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetY);
			}
			if (shipPlayer.getWidth() < shipPlayer.getHeight()) {
				batch.draw(res.textureCell, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetY);
				batch.draw(res.textureCell, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + 43f + ((TextureAtlas.AtlasRegion) res.textureCell).offsetY);
			}
		}

		if (decks == 1 && i1 > 0) {
			batch.draw(res.textureCell, shipCheck.getX() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetX, shipCheck.getY() + ((TextureAtlas.AtlasRegion) res.textureCell).offsetY);
		}

		Rectangle ship;

		// Ship sprites: the deck count is the long side divided by the short side, and the
		// orientation picks the horizontal or vertical texture; a square is drawn with the
		// one-deck texture.
		for (int i = 0; i < shipListPlayer.size(); i++) {
			ship = shipListPlayer.get(i);
			if (shipListPlayer.get(i).getWidth() >= shipListPlayer.get(i).getHeight()) {
				int decks = (int) (ship.getWidth() / ship.getHeight());
				switch (decks) {
				case 1:
					batch.draw(res.texture1palubnii, ship.getX() + ((TextureAtlas.AtlasRegion) res.texture1palubnii).offsetX, ship.getY() + ((TextureAtlas.AtlasRegion) res.texture1palubnii).offsetY);
					break;
				case 2:
					batch.draw(res.texture2gor, ship.getX() + ((TextureAtlas.AtlasRegion) res.texture2gor).offsetX, ship.getY() + ((TextureAtlas.AtlasRegion) res.texture2gor).offsetY);
					break;
				case 3:
					batch.draw(res.texture3gor, ship.getX() + ((TextureAtlas.AtlasRegion) res.texture3gor).offsetX, ship.getY() + ((TextureAtlas.AtlasRegion) res.texture3gor).offsetY);
					break;
				case 4:
					batch.draw(res.texture4gor, ship.getX() + ((TextureAtlas.AtlasRegion) res.texture4gor).offsetX, ship.getY() + ((TextureAtlas.AtlasRegion) res.texture4gor).offsetY);
					break;
				}
			}
			if (shipListPlayer.get(i).getWidth() < shipListPlayer.get(i).getHeight()) {
				int decks = (int) (ship.getHeight() / ship.getWidth());
				switch (decks) {
				case 2:
					batch.draw(res.texture2ver, ship.getX() + ((TextureAtlas.AtlasRegion) res.texture2ver).offsetX, ship.getY() + ((TextureAtlas.AtlasRegion) res.texture2ver).offsetY);
					break;
				case 3:
					batch.draw(res.texture3ver, ship.getX() + ((TextureAtlas.AtlasRegion) res.texture3ver).offsetX, ship.getY() + ((TextureAtlas.AtlasRegion) res.texture3ver).offsetY);
					break;
				case 4:
					batch.draw(res.texture4ver, ship.getX() + ((TextureAtlas.AtlasRegion) res.texture4ver).offsetX, ship.getY() + ((TextureAtlas.AtlasRegion) res.texture4ver).offsetY);
					break;
				}
			}
		}
		batch.end();
	}

	/**
	 * Only records the touch; grabbing happens in update(). Returning false lets the buttons later
	 * in the multiplexer still receive the touch. The first pointer down becomes fingerID.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		x_finger = (((Gdx.input.getX() - MyGdxGame.svX) * 1024) / MyGdxGame.svW);
		y_finger = 600 - (((Gdx.input.getY() - MyGdxGame.svY) * 600) / MyGdxGame.svH);

		_finger_touch = true;
		if (fingerID == -1) {
			fingerID = pointer;
		}
		return false;
	}

	/**
	 * Ends a drag only for the finger that started it. The ship lands on shipCheck if the last
	 * frame found a valid spot. Otherwise it goes back to its dock slot when it is not wholly on
	 * the grid, or to where it was grabbed when it is.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		_finger_touch = false;
		if (_finger_touches_the_ship && fingerID == pointer) {
			_display_cell_false = false;
			_finger_touches_the_ship = false;
			_contains = false;
			fingerID = -1;
			once = true;
			activateButtons();
			// i1 still holds the result of the last update() frame.
			if (i1 > 0) {
				shipPlayer.set(shipCheck.getX(), shipCheck.getY(), shipPlayer.getWidth(), shipPlayer.getHeight());
			}
			if (i1 == 0) {
				SetStartPosition(shipPlayer);
				if (_startPosition) {
					if (shipPlayer.getHeight() > shipPlayer.getWidth()) {
						// Dock slots are horizontal, so a vertical ship sent back is laid flat by
						// swapping its width and height, and its zone's sides are swapped too.
						shipPlayer.set(xStartPosition.get(j), yStartPosition.get(j), shipPlayer.getHeight(), shipPlayer.getWidth());
						aroundPlayer.set(xStartPosition.get(j) - 43f, yStartPosition.get(j) - 43f, aroundPlayer.getHeight(), aroundPlayer.getWidth());
					}
					if (shipPlayer.getHeight() <= shipPlayer.getWidth()) {
						shipPlayer.set(xStartPosition.get(j), yStartPosition.get(j), shipPlayer.getWidth(), shipPlayer.getHeight());
					}
				}
				if(!_startPosition) {
					shipPlayer.set(x_start_position, y_start_position, shipPlayer.getWidth(), shipPlayer.getHeight());
				}
			}
			// Writes the final position into all parallel lists and returns the zone to the
			// blocking list, from which update() removed it at the grab.
			shipListPlayer.set(j, shipPlayer);
			xTextureShipPlayer = shipPlayer.getX();
			yTextureShipPlayer = shipPlayer.getY();
			xTexturesShipPlayer.set(j, xTextureShipPlayer);
			yTexturesShipPlayer.set(j, yTextureShipPlayer);

			aroundPlayer.set(shipPlayer.getX() - 43f, shipPlayer.getY() - 43f, aroundPlayer.getWidth(), aroundPlayer.getHeight());
			
			aroundListPlayer.set(j, aroundPlayer);
			aroundListCheckPlayer.add(aroundPlayer);
			i1 = 0;
		}
		x_finger = (((Gdx.input.getX() - MyGdxGame.svX) * 1024) / MyGdxGame.svW);
		y_finger = 600 - (((Gdx.input.getY() - MyGdxGame.svY) * 600) / MyGdxGame.svH);

		return false;
	}

	/**
	 * Sets _startPosition when the ship does not cover exactly as many cells as it has decks,
	 * which means part of it is off the grid. A cell counts when the point 10 units inside its
	 * lower left corner lies in the ship.
	 */
	public void SetStartPosition(Rectangle ship) {
		int p = 0;
		int kol_palub = 0;
		_startPosition = false;
		if (ship.getWidth() > ship.getHeight()) {
			kol_palub = (int) (ship.getWidth() / 43f);
		}
		if (ship.getWidth() < ship.getHeight()) {
			kol_palub = (int) (ship.getHeight() / 43f);
		}
		if (ship.getWidth() == ship.getHeight()) {
			kol_palub = 1;
		}
		for (Rectangle cell : cellsPlayer) {
			if (ship.contains(cell.getX() + 10f, cell.getY() + 10f)) {
				p++;
			}
		}
		if (p != kol_palub) {
			_startPosition = true;
		}
	}

	/**
	 * Tests a snapped spot: p counts covered cells, and p1 counts how often those cells fall
	 * inside blocking zones. A 4-deck horizontal ship at x 387 covers only the cells at 387 and
	 * 430, so p is 2, i1 is cleared and no highlight shows. A full fit that touches a zone gives p
	 * 4 and p1 above 0, which clears i1 and sets the red flag.
	 */
	public void Verify_the_location(Rectangle ship) {
		int p = 0, p1 = 0;
		int kol_palub = 0;
		if (ship.getWidth() > ship.getHeight()) {
			kol_palub = (int) (ship.getWidth() / 43f);
		}
		if (ship.getWidth() < ship.getHeight()) {
			kol_palub = (int) (ship.getHeight() / 43f);
		}
		if (ship.getWidth() == ship.getHeight()) {
			kol_palub = 1;
		}
		for (Rectangle cell : cellsPlayer) {
			if (ship.contains(cell.getX() + 10f, cell.getY() + 10f)) {
				p++;
				for (Rectangle alc : aroundListCheckPlayer) {
					if (alc.contains(cell.getX() + 10f, cell.getY() + 10f)) {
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
	 * Uses the same counting as Verify_the_location for a rotated footprint. _povorot stays true
	 * only on a full fit that is clear of every blocking zone, and decksCheck is stored for the
	 * preview.
	 */
	public void Verify_Povorot(Rectangle ship) {
		int p = 0, p1 = 0;
		int kol_palub = 0;
		_povorot = true;
		if (ship.getWidth() > ship.getHeight()) {
			kol_palub = (int) (ship.getWidth() / 43f);
			decksCheck = kol_palub;
		}
		if (ship.getWidth() < ship.getHeight()) {
			kol_palub = (int) (ship.getHeight() / 43f);
			decksCheck = kol_palub;
		}
		if (ship.getWidth() == ship.getHeight()) {
			kol_palub = 1;
			decksCheck = kol_palub;
		}
		for (Rectangle cell : cellsPlayer) {
			if (ship.contains(cell.getX() + 10f, cell.getY() + 10f)) {
				p++;
				for (Rectangle alc : aroundListCheckPlayer) {
					if (alc.contains(cell.getX() + 10f, cell.getY() + 10f)) {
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
	 * Builds 100 cells of 43 by 43 in column-major order: index col*10+row sits at x 43+43*col and
	 * y 29+43*row, so the grid spans 43..473 by 29..459.
	 */
	public void Creation_of_playing_field() {
		cellsPlayer = new ArrayList<>();
		// Поле игрока
		PlayerField = new Rectangle(42f, 28f, 433f, 433f);
		// Клетки поля 10x10
		x_cellPlayer = 43f;
		// y starts one step below the first row because it is increased before each cell is made.
		y_cellPlayer = -14f;
		int i, j;
		for (i = 0; i < 10; i++) {
			for (j = 0; j < 10; j++) {
				y_cellPlayer += 43f;
				cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer, 43f, 43f);
				cellsPlayer.add(cellPlayer);
			}
			x_cellPlayer += 43f;
			y_cellPlayer = -14f;
		}
	}

	/**
	 * Fills the parallel ship lists and the dock slots. In a fresh scene each ship starts at its
	 * dock slot; after the buy scene the lists are restored from the shared data, and Add_to_Lists
	 * only records the slots.
	 */
	public void Start_positions_ships() {

		shipListPlayer = new ArrayList<>();
		
		aroundListPlayer = new ArrayList<>();

		xTexturesShipPlayer = new ArrayList<>();
		yTexturesShipPlayer = new ArrayList<>();
		aroundListCheckPlayer = new ArrayList<>();
		
		xStartPosition = new ArrayList<>();
		yStartPosition = new ArrayList<>();

		if (mData.back_after_buyScene) {
			start_positions_after_buyScene();
		}

		// Each zone is the ship size plus 86 in each direction, for example 258 by 129 for a 172
		// by 43 ship, placed 43 below and left of the ship.
		x_shipPlayer = 559f;
		y_shipPlayer = 416f;
		width_ship = 172f;
		height_ship = 43f;
		width_around = 258f;
		height_around = 129f;
		Add_to_Lists(res.texture4gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
		x_shipPlayer = 559f;
		y_shipPlayer = 330f;
		width_ship = 129f;
		height_ship = 43f;
		width_around = 215f;
		height_around = 129f;
		Add_to_Lists(res.texture3gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
		x_shipPlayer = 731f;
		y_shipPlayer = 330f;
		width_ship = 129f;
		height_ship = 43f;
		width_around = 215f;
		height_around = 129f;
		Add_to_Lists(res.texture3gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
		x_shipPlayer = 559f;
		y_shipPlayer = 244f;
		width_ship = 86f;
		height_ship = 43f;
		width_around = 172f;
		height_around = 129f;
		Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
		x_shipPlayer = 688f;
		y_shipPlayer = 244f;
		width_ship = 86f;
		height_ship = 43f;
		width_around = 172f;
		height_around = 129f;
		Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
		x_shipPlayer = 817f;
		y_shipPlayer = 244f;
		width_ship = 86f;
		height_ship = 43f;
		width_around = 172f;
		height_around = 129f;
		Add_to_Lists(res.texture2gor, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
		x_shipPlayer = 559f;
		y_shipPlayer = 158f;
		width_ship = 43f;
		height_ship = 43f;
		width_around = 129f;
		height_around = 129f;
		Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
		x_shipPlayer = 645f;
		y_shipPlayer = 158f;
		width_ship = 43f;
		height_ship = 43f;
		width_around = 129f;
		height_around = 129f;
		Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
		x_shipPlayer = 731f;
		y_shipPlayer = 158f;
		width_ship = 43f;
		height_ship = 43f;
		width_around = 129f;
		height_around = 129f;
		Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
		x_shipPlayer = 817f;
		y_shipPlayer = 158f;
		width_ship = 43f;
		height_ship = 43f;
		width_around = 129f;
		height_around = 129f;
		Add_to_Lists(res.texture1palubnii, x_shipPlayer, y_shipPlayer, width_ship, height_ship, width_around, height_around);
	}

	/**
	 * Reloads the second player's saved layout from the local or the network data, depending on
	 * the active mode. Saved zones go into both the zone list and the blocking list.
	 */
	private void start_positions_after_buyScene() {
		if (!mData._bluetoothBattle && !mData._onlineBattle) {
			for (Rectangle ship : mData_P1vsP2.shipListPlayer2) {
				shipListPlayer.add(ship);
			}
			for (Rectangle around : mData_P1vsP2.aroundListPlayer2) {
				aroundListPlayer.add(around);
				aroundListCheckPlayer.add(around);
			}
			for (Float xT : mData_P1vsP2.xTexturesShipPlayer2) {
				xTexturesShipPlayer.add(xT);
			}
			for (Float yT : mData_P1vsP2.yTexturesShipPlayer2) {
				yTexturesShipPlayer.add(yT);
			}
		} else {
			for (Rectangle ship : mData_bluetooth.shipListPlayer2) {
				shipListPlayer.add(ship);
			}
			for (Rectangle around : mData_bluetooth.aroundListPlayer2) {
				aroundListPlayer.add(around);
				aroundListCheckPlayer.add(around);
			}
			for (Float xT : mData_bluetooth.xTexturesShipPlayer2) {
				xTexturesShipPlayer.add(xT);
			}
			for (Float yT : mData_bluetooth.yTexturesShipPlayer2) {
				yTexturesShipPlayer.add(yT);
			}
		}
	}

	/**
	 * Creates one ship and its zone and adds them to the lists unless a layout was restored. It
	 * always appends the dock slot, so slot indices line up with list indices.
	 */
	public void Add_to_Lists(TextureAtlas.AtlasRegion texture, float _x_shipPlayer, float _y_shipPlayer, float _width_ship, float _height_ship, float _width_around, float _height_around) {
		x_ship_around = _x_shipPlayer - 43f;
		y_ship_around = _y_shipPlayer - 43f;
		shipPlayer = new Rectangle(_x_shipPlayer, _y_shipPlayer, _width_ship, _height_ship);
		aroundPlayer = new Rectangle(x_ship_around, y_ship_around, _width_around, _height_around);

		if (!mData.back_after_buyScene) {
			shipListPlayer.add(shipPlayer);
			aroundListPlayer.add(aroundPlayer);
			aroundListCheckPlayer.add(aroundPlayer);
			xTexturesShipPlayer.add(_x_shipPlayer);
			yTexturesShipPlayer.add(_y_shipPlayer);
		}
		xStartPosition.add(_x_shipPlayer);
		yStartPosition.add(_y_shipPlayer);
	}

	/**
	 * Places all ten ships at random by rejection: pick a random cell and orientation, keep the
	 * ship only if it lies fully on the grid and clear of earlier ships, and otherwise try again.
	 * Sizes go 4, 3, 3, 2, 2, 2, 1, 1, 1, 1, matching the dock order, and each loop runs until a
	 * spot is found.
	 */
	public void Arrangement_of_ships_Player_Auto() {
		shipListPlayer = new ArrayList<>();
		aroundListPlayer = new ArrayList<>();
		aroundListCheckPlayer = new ArrayList<>();

		xTexturesShipPlayer = new ArrayList<>();
		yTexturesShipPlayer = new ArrayList<>();

		int i, d;
		int z = 1;
		int q;
		while (z > 0) {
			// Math.random() is below 1, so q stays within 0..99.
			q = (int) (Math.random() * cellsPlayer.size());
			cellPlayer = cellsPlayer.get(q);
			d = (int) (Math.random() * 2);
			x_shipPlayer = cellPlayer.getX();
			y_shipPlayer = cellPlayer.getY();
			if (d == 1) {
				shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43f, 172f);
				// Окружающий прямоугольник корабля
				aroundPlayer = new Rectangle(x_shipPlayer - 43f, y_shipPlayer - 43f, 129f, 258f);
			} else {
				shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 172f, 43f);
				// Окружающий прямоугольник корабля
				aroundPlayer = new Rectangle(x_shipPlayer - 43f, y_shipPlayer - 43f, 258f, 129f);
			}
			int z1 = 0;
			// Проверяем на соприкосновение корабля с клетками
			for (Rectangle c1 : cellsPlayer) {
				if (shipPlayer.contains(c1.getX() + 10f, c1.getY() + 10f)) {
					z1++;
				}
			}
			// The first ship only needs to cover four cells, since there is nothing yet to collide
			// with.
			if (z1 == 4) {
				shipListPlayer.add(shipPlayer);
				aroundListPlayer.add(aroundPlayer);
				z = -1;
				// While placing, the blocking list holds single cells: every cell inside the zone
				// of a kept ship, including the ship's own cells.
				for (Rectangle c : cellsPlayer) {
					if (aroundPlayer.contains(c.getX() + 10f, c.getY() + 10f)) {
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

		for (i = 0; i < 2; i++) {
			z = 1;
			while (z > 0) {
				q = (int) (Math.random() * cellsPlayer.size());
				cellPlayer = cellsPlayer.get(q);
				d = (int) (Math.random() * 2);
				x_shipPlayer = cellPlayer.getX();
				y_shipPlayer = cellPlayer.getY();
				if (d == 1) {
					shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43f, 129f);
					// Окружающий прямоугольник корабля
					aroundPlayer = new Rectangle(x_shipPlayer - 43f, y_shipPlayer - 43f, 129f, 215f);
				} else {

					shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 129f, 43f);
					// Окружающий прямоугольник корабля
					aroundPlayer = new Rectangle(x_shipPlayer - 43f, y_shipPlayer - 43f, 215f, 129f);
				}
				// z1 counts covered cells and z2 counts blocked cells inside the ship. The test
				// below runs after every cell, but z2 gains the same full count on each pass, so
				// it is 0 exactly when no blocked cell is covered.
				int z1 = 0;
				int z2 = 0;
				for (Rectangle c1 : cellsPlayer) {
					if (shipPlayer.contains(c1.getX() + 10f, c1.getY() + 10f)) {
						z1++;
					}

					for (Rectangle alc : aroundListCheckPlayer) {
						if (shipPlayer.contains(alc.getX() + 10f, alc.getY() + 10f)) {

							z2++;
						}
					}
					// True at the cell that brings z1 to 3. Once the ship is kept, its own cells
					// are in the blocking list, so z2 turns positive on the next pass and the same
					// ship is not added twice.
					if ((z2 == 0) & (z1 == 3)) {
						shipListPlayer.add(shipPlayer);
						aroundListPlayer.add(aroundPlayer);
						for (Rectangle c : cellsPlayer) {
							if (aroundPlayer.contains(c.getX() + 10f, c.getY() + 10f)) {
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

		// Three two-deck ships, using the same scheme with z1 equal to 2.
		for (i = 0; i < 3; i++) {
			z = 1;
			while (z > 0) {
				q = (int) (Math.random() * cellsPlayer.size());
				cellPlayer = cellsPlayer.get(q);
				d = (int) (Math.random() * 2);
				x_shipPlayer = cellPlayer.getX();
				y_shipPlayer = cellPlayer.getY();
				if (d == 1) {
					shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43f, 86f);
					// Окружающий прямоугольник корабля
					aroundPlayer = new Rectangle(x_shipPlayer - 43f, y_shipPlayer - 43f, 129f, 172f);
				} else {
					shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 86f, 43f);
					// Окружающий прямоугольник корабля
					aroundPlayer = new Rectangle(x_shipPlayer - 43f, y_shipPlayer - 43f, 172f, 129f);
				}
				int z1 = 0;
				int z2 = 0;
				for (Rectangle c1 : cellsPlayer) {
					if (shipPlayer.contains(c1.getX() + 10f, c1.getY() + 10f)) {
						z1++;
					}

					for (Rectangle alc : aroundListCheckPlayer) {
						if (shipPlayer.contains(alc.getX() + 10f, alc.getY() + 10f)) {
							z2++;
						}
					}
					if ((z2 == 0) & (z1 == 2)) {
						shipListPlayer.add(shipPlayer);
						aroundListPlayer.add(aroundPlayer);
						for (Rectangle c : cellsPlayer) {
							if (aroundPlayer.contains(c.getX() + 10f, c.getY() + 10f)) {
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

		// Four one-deck ships; no orientation is drawn because the ship is square.
		for (i = 0; i < 4; i++) {
			z = 1;
			while (z > 0) {
				q = (int) (Math.random() * cellsPlayer.size());
				cellPlayer = cellsPlayer.get(q);
				x_shipPlayer = cellPlayer.getX();
				y_shipPlayer = cellPlayer.getY();
				shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43f, 43f);
				// Окружающий прямоугольник корабля
				aroundPlayer = new Rectangle(x_shipPlayer - 43f, y_shipPlayer - 43f, 129f, 129f);
				int z1 = 0;
				int z2 = 0;
				for (Rectangle c1 : cellsPlayer) {
					if (shipPlayer.contains(c1.getX() + 10f, c1.getY() + 10f)) {
						z1++;
					}

					for (Rectangle alc : aroundListCheckPlayer) {
						if (shipPlayer.contains(alc.getX() + 10f, alc.getY() + 10f)) {
							z2++;
						}
					}
					if ((z2 == 0) & (z1 == 1)) {
						shipListPlayer.add(shipPlayer);
						aroundListPlayer.add(aroundPlayer);
						for (Rectangle c : cellsPlayer) {
							if (aroundPlayer.contains(c.getX() + 10f, c.getY() + 10f)) {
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

		// Replaces the cell entries with the ten zone rectangles, which is the form the drag and
		// turn checks expect.
		aroundListCheckPlayer = new ArrayList<>();
		for (Rectangle around : aroundListPlayer) {
			aroundListCheckPlayer.add(around);
		}
	}

	/**
	 * Turns the grabbed ship (index j) about its lower left corner by swapping its width and
	 * height. On success every list takes the new shape and the zone's sides are swapped. On
	 * failure the ship stays as it was, and the rejected footprint is shown in red for about one
	 * second.
	 */
	private void Turn() {
		// Takes the ship's own zone out first so it cannot block the turn; it is put back in both
		// branches.
		for(Rectangle around:aroundListCheckPlayer) {
			if(around.contains(shipPlayer)) {
				aroundDell = around;
			}
		}
		aroundListCheckPlayer.remove(aroundDell);

		shipCheckPovorot = new Rectangle(shipPlayer.getX(), shipPlayer.getY(), shipPlayer.getHeight(), shipPlayer.getWidth());
		Verify_Povorot(shipCheckPovorot);
		if (_povorot) {
			shipPlayer.set(shipCheckPovorot.getX(), shipCheckPovorot.getY(), shipCheckPovorot.getWidth(), shipCheckPovorot.getHeight());
			shipListPlayer.set(j, shipPlayer);
			xTextureShipPlayer = shipPlayer.getX();
			yTextureShipPlayer = shipPlayer.getY();
			xTexturesShipPlayer.set(j, xTextureShipPlayer);
			yTexturesShipPlayer.set(j, yTextureShipPlayer);
			aroundPlayer.set(shipCheckPovorot.getX() - 43f, shipCheckPovorot.getY() - 43f, aroundPlayer.getHeight(), aroundPlayer.getWidth());
			aroundListPlayer.set(j, aroundPlayer);
			aroundListCheckPlayer.add(aroundPlayer);
		}
		if (!_povorot) {
			aroundListCheckPlayer.add(aroundDell);
			timeCounter = 0;
			_startTime = true;
		}
	}
	
	/**
	 * Sets _turn only when the whole ship lies within the field, so ships still in the dock cannot
	 * be turned.
	 */
	private void ContainsPlayerFildShip() {
		if(PlayerField.contains(shipPlayer)) {
			_turn = true;
		}else {
			_turn = false;
		}
	}

	/**
	 * Moves on only when all ten ships are fully inside the field; otherwise the press does
	 * nothing. The ships are copied into the second player's lists of the local or the network
	 * data, and for network games they are also encoded as text.
	 */
	private void inBattle() {
		int kol_ship = 0;
		for (Rectangle ship : shipListPlayer) {
			if (PlayerField.contains(ship)) {
			kol_ship++;
			}	
		}
		if(kol_ship == 10) {
			_start = false;
			// Local two-player games use the P1vsP2 data; Bluetooth and online games share the
			// network data.
			if (!mData._bluetoothBattle && !mData._onlineBattle) {
				mData_P1vsP2.Initialize_P2();
				for (Rectangle ship : shipListPlayer) {
					mData_P1vsP2.shipListPlayer2.add(ship);
				}
				for (Rectangle around : aroundListPlayer) {
					mData_P1vsP2.aroundListPlayer2.add(around);
				}
				for (Float xT : xTexturesShipPlayer) {
					mData_P1vsP2.xTexturesShipPlayer2.add(xT);
				}
				for (Float yT : yTexturesShipPlayer) {
					mData_P1vsP2.yTexturesShipPlayer2.add(yT);
				}
			}else {
				mData_bluetooth.Initialize_P2();
				for (Rectangle ship : shipListPlayer) {
					mData_bluetooth.shipListPlayer2.add(ship);
				}
				for (Rectangle around : aroundListPlayer) {
					mData_bluetooth.aroundListPlayer2.add(around);
				}
				for (Float xT : xTexturesShipPlayer) {
					mData_bluetooth.xTexturesShipPlayer2.add(xT);
				}
				for (Float yT : yTexturesShipPlayer) {
					mData_bluetooth.yTexturesShipPlayer2.add(yT);
				}
				add_String();
			}

			// In classic mode the game goes straight to the battle or waiting scene; in the other
			// mode it goes to the second player's buy scene first.
			if (!mData._bluetoothBattle && !mData._onlineBattle) {
				if (mData.classic) {
					mg.setStartLeaf(SceneName.Game_Player1vsPlayer2_Scene, 0);
				} else {
					mg.setStartLeaf(SceneName.Buy_Player_2_Scene, 0);
				}
			} else {
				if (mData.classic) {
					mg.setStartLeaf(SceneName.WaitScene2, 0);
				} else {
					mg.setStartLeaf(SceneName.Buy_P2_bluetooth_Scene, 0);
				}
			}
		}
	}
	
	/**
	 * Encodes the second player's ships as "12000" followed by ten x values, ten y values, ten
	 * widths and ten heights, space-separated and each truncated to int. A ship at (43, 29) of 172
	 * by 43 adds 43, 29, 172 and 43 to the four groups. The arrays hold ten ships.
	 */
	private void add_String() {
		String _dataX, _dataY, _dataWidth, _dataHeight;
		String[] _xStr = new String[10];
		String[] _yStr = new String[10];
		String[] _widthStr = new String[10];
		String[] _heightStr = new String[10];

		int i = 0;
		for (Rectangle ship : mData_bluetooth.shipListPlayer2) {
			int _x = (int) ship.getX();
			int _y = (int) ship.getY();
			int _width = (int) ship.getWidth();
			int _height = (int) ship.getHeight();

			String _x_str = String.valueOf(_x);
			String _y_str = String.valueOf(_y);
			String _width_str = String.valueOf(_width);
			String _height_str = String.valueOf(_height);

			_xStr[i] = _x_str;
			_yStr[i] = _y_str;
			_widthStr[i] = _width_str;
			_heightStr[i] = _height_str;
			i++;
		}

		_dataX = _xStr[0] + " " + _xStr[1] + " " + _xStr[2] + " " + _xStr[3] + " " + _xStr[4] + " " + _xStr[5] + " " + _xStr[6] + " " + _xStr[7] + " " + _xStr[8] + " " + _xStr[9];
		_dataY = _yStr[0] + " " + _yStr[1] + " " + _yStr[2] + " " + _yStr[3] + " " + _yStr[4] + " " + _yStr[5] + " " + _yStr[6] + " " + _yStr[7] + " " + _yStr[8] + " " + _yStr[9];
		_dataWidth = _widthStr[0] + " " + _widthStr[1] + " " + _widthStr[2] + " " + _widthStr[3] + " " + _widthStr[4] + " " + _widthStr[5] + " " + _widthStr[6] + " " + _widthStr[7] + " " + _widthStr[8] + " " + _widthStr[9];
		_dataHeight = _heightStr[0] + " " + _heightStr[1] + " " + _heightStr[2] + " " + _heightStr[3] + " " + _heightStr[4] + " " + _heightStr[5] + " " + _heightStr[6] + " " + _heightStr[7] + " " + _heightStr[8] + " " + _heightStr[9];
		mData_bluetooth.ShipsStr = "12000 " + _dataX + " " + _dataY + " " + _dataWidth + " " + _dataHeight;
	}

	/**
	 * Appends the button processors after this scene's own, restoring the order set up in the
	 * constructor.
	 */
	public void activateButtons(){
		for (int i=0; i<arrButtons.size(); i++)
			inputMultiplexer.addProcessor(arrButtons.get(i));
		for(int i=0; i<arrButtonsText.size(); i++)
			inputMultiplexer.addProcessor(arrButtonsText.get(i).getInputAdapter());
	}

	/**
	 * Removes every button processor, leaving this scene as the only receiver during a drag.
	 */
	public void deactivateButtons(){
		for (int i=0; i<arrButtons.size(); i++)
			inputMultiplexer.removeProcessor(arrButtons.get(i));
		for(int i=0; i<arrButtonsText.size(); i++)
			inputMultiplexer.removeProcessor(arrButtonsText.get(i).getInputAdapter());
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

	/**
	 * Back key: in network games it tells the opponent with "5" and returns to the matching menu.
	 * In local games it only copies the coins into score_P1.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			if (mData._onlineBattle) {
				sendGoogle("5");
				mg.googleResolver.leaveGame();
			}
			if (mData._bluetoothBattle)
				sendBluetooth("5");
			mData.score_P1 = mData._coins;
			if (mData._bluetoothBattle) {
				mg.setStartLeaf(SceneName.MenuScene, 0);
			}
			if (mData._onlineBattle) {
				mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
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
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	/**
	 * Network messages from this scene carry a "G" prefix; each send is skipped unless its mode is
	 * active.
	 */
	public void sendBluetooth(String data) {
		if (mData._bluetoothBattle)
			mg.bluetoothResolver.sendBluetoothMessage("G" + data);
	}

	public void sendGoogle(String data) {
		if (mData._onlineBattle)
			mg.googleResolver.sendReliableMessage("G" + data);
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	/**
	 * Registers what happens when the scene transition ends: if the opponent left in the meantime,
	 * the scene exits by the same routes as the listeners.
	 */
	@Override
	public void create() {
		mg.setEndLeaf(new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				if (mData._back_in_menu) {
					if (mData._onlineBattle) {
						if (mData_bluetooth.quick_game) {
							mData_bluetooth.setWinQuickGame(2);
							mData_bluetooth.setWinQuickGame(2);
							mData_bluetooth._winP1 = false;
							mData_bluetooth._winP2 = false;
							mg.setStartLeaf(SceneName.FinalScene_P2, 0);
						} else {
							mg.setStartLeaf(SceneName.Online_Mode_Scene, 0);
						}
					} else {
						mg.setStartLeaf(SceneName.MenuScene, 0);
					}
				}
			}
		});
	}


	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

	@Override
	public void restoreCompleted() {

	}

	/**
	 * Sets the label scale and vertical offset for the AUTO and NEXT text per language, using
	 * smaller NEXT text for French, Spanish and Portuguese.
	 */
	private void setParamForTextButtons() {
		switch (scene.getLanguage().language) {
			case EN: {
				scaleAutoLabel = 1.2f;
				scaleNextLabel = 1.2f;
				deltaYAutoLabel = 7;
				deltaYNextLabel = 7;
			}break;
			case RU: {
				scaleAutoLabel = 1.2f;
				scaleNextLabel = 1.2f;
				deltaYAutoLabel = 7;
				deltaYNextLabel = 7;
			}break;
			case DE: {
				scaleAutoLabel = 1.2f;
				scaleNextLabel = 1.2f;
				deltaYAutoLabel = 7;
				deltaYNextLabel = 7;
			}break;
			case IT: {
				scaleAutoLabel = 1.2f;
				scaleNextLabel = 1.2f;
				deltaYAutoLabel = 7;
				deltaYNextLabel = 7;
			}break;
			case FR: {
				scaleAutoLabel = 1.2f;
				scaleNextLabel = 1.1f;
				deltaYAutoLabel = 7;
				deltaYNextLabel = 7;
			}break;
			case ES: {
				scaleAutoLabel = 1.2f;
				scaleNextLabel = 0.95f;
				deltaYAutoLabel = 7;
				deltaYNextLabel = 7;
			}break;
			case PT: {
				scaleAutoLabel = 1.2f;
				scaleNextLabel = 0.85f;
				deltaYAutoLabel = 7;
				deltaYNextLabel = 7;
			}break;
			case JA: {
				scaleAutoLabel = 1.2f;
				scaleNextLabel = 1.2f;
				deltaYAutoLabel = 6;
				deltaYNextLabel = 6;
			}break;
			case KO: {
				scaleAutoLabel = 1.2f;
				scaleNextLabel = 1.2f;
				deltaYAutoLabel = 5;
				deltaYNextLabel = 5;
			}break;
			case ZH_TW: {
				scaleAutoLabel = 1.2f;
				scaleNextLabel = 1.2f;
				deltaYAutoLabel = 5;
				deltaYNextLabel = 5;
			}break;
			case ZH_CN: {
				scaleAutoLabel = 1.2f;
				scaleNextLabel = 1.2f;
				deltaYAutoLabel = 5;
				deltaYNextLabel = 5;
			}break;
		}
	}
}
