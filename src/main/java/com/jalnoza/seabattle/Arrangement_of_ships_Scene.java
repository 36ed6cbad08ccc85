/*
 * Runs the ship-placement screen of a sea battle game. Ten ships (one of four decks, two of three,
 * three of two, four of one) start in slots beside a 10 by 10 grid of 43-unit cells, and the
 * player drags, snaps, turns or randomly places them before play begins. Touch input flows through
 * an InputMultiplexer with the scene first, then the Auto, Next, Turn and Back buttons. touchDown
 * only flags a touch; update picks up and moves the ship under the finger and tests the cell it
 * would snap to; touchUp commits or rolls back the move. Ships live in parallel lists indexed
 * alike (rectangle, no-touch zone one cell wider on every side, texture origin), while a separate
 * list holds the zones that currently block placement, and Next hands the lists to the shared Data
 * object once every ship is on the field.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

/**
 * Implements InputProcessor so it can sit first in its own multiplexer; every handler returns
 * false, so the same event still reaches the buttons added after it.
 */
public class Arrangement_of_ships_Scene extends Scene implements InputProcessor{
	private MyGdxGame mg;
	private Data mData;
	private Resources res;
	
	/**
	 * Text buttons (Auto, Next) and image buttons (Turn, Back) are kept apart because they are
	 * drawn with different present signatures and their input processors are obtained differently
	 * when buttons are switched off and on during a drag.
	 */
	private ArrayList<IButton> arrButtonsText = new ArrayList();
	private ArrayList<Button> arrButtons;
	
	SpriteBatch batch;
	TextureRegion tr_BS_FON;
	
	public boolean _start;
	
	private float x_finger = 0;
	private float y_finger = 0;
	/**
	 * _finger_touches_the_ship and _contains both turn true when update picks up a ship and are
	 * cleared together in touchUp; _contains stops update from searching for another ship while
	 * one is held.
	 */
	private boolean _finger_touches_the_ship = false;
	/**
	 * Recomputed every frame of a drag by Verify_the_location; it tells present to draw the snap
	 * cells in red.
	 */
	private boolean _display_cell_false = false;
	/**
	 * _povorot holds the result of the last Verify_Povorot; _povorotButton enables Turn once a
	 * ship has been picked up, and Auto clears it because after Auto rebuilds the lists shipPlayer
	 * and j no longer refer to a ship in them.
	 */
	private boolean _povorot = false;
	private boolean _povorotButton = false;
	/**
	 * _startPosition is set by SetStartPosition when a dropped ship is not wholly on the grid;
	 * _turn is set by ContainsPlayerFildShip.
	 */
	private boolean _startPosition = false;
	private boolean _turn = false;
	InputMultiplexer inputMultiplexer;
	/**
	 * Bounds of the grid, 42..475 by 28..461, one unit wider on each side than the cells at
	 * 43..473 by 29..459, so Rectangle.contains passes for any ship lying on the cells.
	 */
	private  Rectangle PlayerField; 

	
	/**
	 * Number of cells found under the held ship's first deck this frame; Verify_the_location
	 * zeroes it when that snap would be illegal, so a value above 0 at touchUp means shipCheck is
	 * a valid drop place.
	 */
	int i1 = 0;
	/**
	 * One-second red flash after a refused turn: Turn starts it and resets timeCounter, and update
	 * adds frame time and stops it.
	 */
	private boolean _startTime = false;
	float timeCounter = 0;
	boolean _back = false;
	boolean _next = false;
	/**
	 * _finger_touch is true between touchDown and touchUp of any pointer; fingerID keeps the first
	 * pointer that went down and is cleared only when a held ship is released, so only that
	 * pointer drops the ship; once makes deactivateButtons run a single time per drag.
	 */
	private boolean _finger_touch = false;
	private boolean _contains = false;
	private boolean once = true;
	private int fingerID = -1;
	
	/**
	 * Parallel lists indexed by ship: texture origins, rectangles and zones. The zone objects in
	 * aroundListPlayer are the same instances placed in aroundListCheckPlayer, so moving a zone
	 * through aroundPlayer updates both.
	 */
	public ArrayList<Float > xTexturesShipPlayer;
	public ArrayList<Float > yTexturesShipPlayer;
	/**
	 * Start-slot origins in the same ship order, rebuilt on every construction even when the ship
	 * lists come back from Data.
	 */
	private ArrayList<Float > xStartPosition;
	private ArrayList<Float > yStartPosition;
	public  ArrayList<Rectangle> shipListPlayer;
	public  ArrayList<Rectangle> aroundListPlayer;
	/**
	 * The 100 grid cells, built column by column, so index = column * 10 + row.
	 */
	private  ArrayList<Rectangle> cellsPlayer;
	/**
	 * Zones that block placement. A ship's own zone is taken out while it is dragged or turned so
	 * it does not block itself, and is put back afterwards.
	 */
	private ArrayList<Rectangle> aroundListCheckPlayer;
	/**
	 * shipCheck is the snapped candidate under the held ship; shipPlayer and aroundPlayer are the
	 * held ship and its zone, the same objects stored at index j; aroundDell is the zone removed
	 * from the blocking list; shipCheckPovorot is the turned candidate used for the red flash.
	 */
	private  Rectangle shipCheck = null;
	private  Rectangle shipPlayer = null;
	private  Rectangle aroundPlayer = null;
	private  Rectangle aroundDell = null;
	private  Rectangle cellPlayer;
	private Rectangle shipCheckPovorot;
	private  float x_shipPlayer;
	private  float y_shipPlayer;
	private  float width_ship;
	private  float width_around;
	private  float height_ship;
	private  float height_around;
	private  float x_ship_around;
	private  float y_ship_around;
	private  float x_cellPlayer;
	private  float y_cellPlayer;
	
	private  float xTextureShipPlayer;
	private  float yTextureShipPlayer;
	private  float x_start_position;
	private  float y_start_position;

	private Button buttonTurn;
	private Button buttonBack;
	private float width;
	private float height;
	/**
	 * decks is the held ship's deck count from its long side divided by 43 (129 / 43 = 3);
	 * decksCheck is the same for the last turn candidate.
	 */
	private int decks;
	private int decksCheck;
	/**
	 * Index of the held ship in all parallel lists.
	 */
	int j;

	private IButton button;

	private float scaleAutoLabel;
	private float scaleNextLabel;
	private int deltaYAutoLabel;
	private int deltaYNextLabel;
	
	/**
	 * Builds the grid and ship lists, then the buttons and the input chain, then shows the banner
	 * ad and reports the screen name.
	 */
	public Arrangement_of_ships_Scene(MyGdxGame scene) {
		super(scene);
		this.mg=scene;
		mData = mg.getData();
		res = mg.getResources();
		batch = new SpriteBatch();
		// Only the left half of the game background region is drawn, at full height.
		tr_BS_FON = new TextureRegion(res.textureGameSceneFon, 0, 0, res.textureGameSceneFon.getRegionWidth()/2, res.textureGameSceneFon.getRegionHeight());
		
		// Start_positions_ships reads mData.back_after_buyScene to decide whether ships come from
		// Data, so the flag is cleared only after it has run.
		Creation_of_playing_field();
		Start_positions_ships();
		mData.back_after_buyScene = false;
		
		// The scene is set as processor here and replaced by the multiplexer at the end of the
		// constructor; the multiplexer passes events to the scene first and then to the buttons in
		// the order they were added.
		Gdx.input.setInputProcessor(this);
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);

		arrButtons = new ArrayList<Button>();

		Data.SHOW_FULL_SCREEN_IN_MENU = true;
		setParamForTextButtons();
		// Auto button at (582, 22); its label scale and offset come from setParamForTextButtons,
		// which must run before it.
		button = new TextButton(res.small_button_plate1[0],res.small_button_plate1[1], Language.AUTO, mg.getFont(1), scaleAutoLabel, 0, deltaYAutoLabel, false,res.sButton_0, null,582, 22, 0, 0, 0, 0, new IButtonListener() {
			@Override
			public void onTouchUp() {
				// Replaces all ship lists with a random legal layout and disables Turn until a
				// ship is picked up again.
				Arrangement_of_ships_Player_Auto();
				_povorotButton=false;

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
		// Next button at (804, 22); inBattle does nothing unless all ten ships are on the field.
		button = new TextButton(res.small_button_plate1[0],res.small_button_plate1[1], Language.NEXT, mg.getFont(1), scaleNextLabel, 0, deltaYNextLabel, false,res.sButton_0, null,804, 22, 0, 0, 0, 0, new IButtonListener() {
			@Override
			public void onTouchUp() {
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

		// Turn acts only after a ship has been picked up and not while it is held, and only if
		// that ship lies wholly inside the field.
		buttonTurn = new Button(res.textureTurnButton[0],res.textureTurnButton[1], res.sButton_0, null,480, 20, 0, 0, 0, 0, new IButtonOld() {
			@Override
			public void onTouchUp() {
				if(_povorotButton && !_finger_touches_the_ship) {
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

			@Override
			public void onTouchDown() {
			}
		});
		arrButtons.add(buttonTurn);
		inputMultiplexer.addProcessor(buttonTurn);

		// Back leaves for the mode scene and clears the Data.SHOW_FULL_SCREEN_IN_MENU flag set to
		// true above.
		buttonBack = new Button(res.textureBack[0],res.textureBack[1], res.sButton_0, null,5, 520, 0, 0, 0, 0, new IButtonOld() {
			@Override
			public void onTouchUp() {
				_back  = true;
				Data.SHOW_FULL_SCREEN_IN_MENU = false;
				mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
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
		
		Gdx.input.setInputProcessor(inputMultiplexer);

		mg.adsResolver.setPositionAd(4);
		mg.adsResolver.setVisibleAd(true);

		// The fullscreen ad is requested at most once while Data.IS_LOADED_FULLSCREEN stays true.
		if(!Data.IS_LOADED_FULLSCREEN){
			Data.IS_LOADED_FULLSCREEN = true;
			mg.adsResolver.loadFullscreenAd();
		}

		setAnalytics();
	}

	/**
	 * Reports one of two screen names depending on mData.classic.
	 */
	private void setAnalytics() {
		if(!mData.classic) {
			mg.googleAnalyticsResolver.setScreen("Android_Advanced");
		}else {
			mg.googleAnalyticsResolver.setScreen("Android_Classic");
		}
	}

	@Override
	public void update(float deltaTime) {
		
		// Pick-up stage: runs while a finger is down and nothing is held yet, and looks for the
		// ship under the finger.
		if(_finger_touch && !_contains) {
			// Maps screen pixels into the 1024 by 600 virtual space with y pointing up; with svX 0
			// and svW 2048 a touch at x 1024 maps to 512, and with svY 0 and svH 1200 a touch at y
			// 300 maps to 600 - 150 = 450.
			x_finger = (Gdx.input.getX() - MyGdxGame.svX)*1024 / MyGdxGame.svW;
			y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY)*600/MyGdxGame.svH;
			int i = 0;
			for(Rectangle ship : shipListPlayer){
				if(ship.contains(x_finger, y_finger)){
					
					// The held ship's zone leaves the blocking list so its old place does not
					// block the new one; a zone contains its ship because it extends 43 beyond it
					// on every side.
					for(Rectangle around : aroundListCheckPlayer){
					if(	around.contains(ship))
						aroundDell = around;
					}
					aroundListCheckPlayer.remove(aroundDell);
					shipPlayer = ship;
					
					// Size and the position where the drag began are kept so the ship can be
					// returned there if the drop fails.
					width = ship.getWidth();
					height =ship.getHeight();
					x_start_position = ship.getX();
					y_start_position = ship.getY();
					// aroundPlayer becomes the stored zone of this ship and is moved with it
					// during the drag.
					for(Rectangle around : aroundListPlayer){
						if(around.contains(ship))
							aroundPlayer = around;
						}
					// i counts every ship in the list, so j is the index shared by all the
					// parallel lists.
					j = i;
					_finger_touches_the_ship = true;
					_contains = true;
					_povorotButton = true;
					
					// Deck count from the long side: 172 x 43 gives 4, 43 x 86 gives 2, and a
					// square gives 1.
					if(ship.getWidth() > ship.getHeight()){
						decks = (int) (ship.getWidth()/ 43f);
					}
					
					if(ship.getWidth() < ship.getHeight()){
						decks = (int) (ship.getHeight()/ 43f);
					}
					
					if(ship.getWidth() == ship.getHeight()){
						decks = 1;
					}

					
				}
				i++;
			}
		}
			
		
		// Move stage: keeps the ship centred under the finger and tests where it would snap.
		if(_finger_touches_the_ship && _contains){
			x_finger = (Gdx.input.getX() - MyGdxGame.svX)*1024 / MyGdxGame.svW;
			y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY)*600/MyGdxGame.svH;

			// Buttons are removed from the multiplexer for the whole drag so dragging over them
			// does not trigger them; touchUp adds them back.
			if(once) {
				once = false;
				deactivateButtons();
			}
			
			// Texture, rectangle and zone move together, with the zone kept 43 left of and below
			// the ship.
			xTexturesShipPlayer.set(j, x_finger - width/2);
			yTexturesShipPlayer.set(j, y_finger - height/2);
			
			shipPlayer.set(x_finger - width/2, y_finger - height/2, shipPlayer.getWidth(), shipPlayer.getHeight());
			shipListPlayer.set(j, shipPlayer);
			
			aroundPlayer.set(shipPlayer.getX() - 43, shipPlayer.getY() - 43, aroundPlayer.getWidth(), aroundPlayer.getHeight());	
			aroundListPlayer.set(j, aroundPlayer);
					
			i1 = 0;
			// Both results are reset every frame so the highlight follows only the current
			// position.
			_display_cell_false = false;
				for(Rectangle cell : cellsPlayer){
					// The point 21 units inside the ship's lower-left corner lies near the middle
					// of its first deck, and the cell holding it gives the snap origin; a ship
					// with its corner at (100, 200) tests (121, 221), which falls in the cell at
					// (86, 201).
					if (cell.contains(shipPlayer.getX() + 21, shipPlayer.getY() + 21)){
						shipCheck = new Rectangle(cell.getX(),cell.getY(),shipPlayer.getWidth(), shipPlayer.getHeight());
						i1++;
						Verify_the_location(shipCheck);
					}
				}
			}
		
		// The flash ends on the first update that finds more than one second elapsed; the counter
		// is reset by Turn, not here.
		if(_startTime && timeCounter > 1)
			_startTime = false;
		
		if(_startTime)
			timeCounter += deltaTime;
		
	}
	
	
	
	@Override
	public void present(float deltaTime) {
		update(deltaTime);
	    batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();

		

		batch.draw(res.textureBumaga, res.textureBumaga.offsetX + 0, res.textureBumaga.offsetY + 0);
		batch.draw(tr_BS_FON, res.textureGameSceneFon.offsetX + 0, res.textureGameSceneFon.offsetY + 0);
		batch.draw(res.tABCD, res.tABCD.offsetX +  5,  res.tABCD.offsetY +  27);

		for(int i = 0; i < arrButtons.size();i++){
			arrButtons.get(i).present(batch,deltaTime);
		}
		for(int i = 0; i < arrButtonsText.size();i++){
			arrButtonsText.get(i).present(batch,deltaTime, mg.getCamera());
		}						
		
		// Red cells: the snap under the held ship is on the grid but touches a blocking zone. One
		// red cell is drawn per deck, 43 apart along the long side.
		if(decks == 4 && _display_cell_false){
			if(shipPlayer.getWidth() > shipPlayer.getHeight()){
				batch.draw(res.textureCellfalse,shipCheck.getX()+ res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,shipCheck.getX()+43+ res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,shipCheck.getX()+86+ res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,shipCheck.getX()+129+ res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);
				}
			if(shipPlayer.getWidth() < shipPlayer.getHeight()){
				batch.draw(res.textureCellfalse,shipCheck.getX()+ res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,shipCheck.getX()+res.textureCellfalse.offsetX,shipCheck.getY()+43+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,shipCheck.getX()+res.textureCellfalse.offsetX,shipCheck.getY()+86+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,shipCheck.getX()+res.textureCellfalse.offsetX,shipCheck.getY()+129+res.textureCellfalse.offsetY);
				}	
			}
		
		if(decks == 3 && _display_cell_false){
			if(shipPlayer.getWidth() > shipPlayer.getHeight()){
				batch.draw(res.textureCellfalse,shipCheck.getX()+ res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,shipCheck.getX()+43+ res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,shipCheck.getX()+86+ res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);
				}
			if(shipPlayer.getWidth() < shipPlayer.getHeight()){
				batch.draw(res.textureCellfalse,shipCheck.getX()+ res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,shipCheck.getX()+res.textureCellfalse.offsetX,shipCheck.getY()+43+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,shipCheck.getX()+res.textureCellfalse.offsetX,shipCheck.getY()+86+res.textureCellfalse.offsetY);
				}	
			}
		
		if(decks == 2 && _display_cell_false){
			if(shipPlayer.getWidth() > shipPlayer.getHeight()){
				batch.draw(res.textureCellfalse,shipCheck.getX()+ res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,shipCheck.getX()+43+ res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);
				}
			if(shipPlayer.getWidth() < shipPlayer.getHeight()){
				batch.draw(res.textureCellfalse,shipCheck.getX()+ res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,shipCheck.getX()+res.textureCellfalse.offsetX,shipCheck.getY()+43+res.textureCellfalse.offsetY);
				}	
			}
		
		if(decks == 1 && _display_cell_false){
				batch.draw(res.textureCellfalse,shipCheck.getX()+ res.textureCellfalse.offsetX,shipCheck.getY()+res.textureCellfalse.offsetY);
			}

		// Red flash of a refused turn, drawn at the turned candidate's cells, including any that
		// fall off the grid.
		if(_startTime){
			if(decksCheck == 4){
			if(shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()){
				batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+43+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+86+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+129+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
				}
			if(shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()){
				batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+43+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+86+res.textureCellfalse.offsetY);
				batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+129+res.textureCellfalse.offsetY);
				}	
			}
			if(decksCheck == 3){
				if(shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()){
					batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
					batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+43+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
					batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+86+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
					}
				if(shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()){
					batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
					batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+43+res.textureCellfalse.offsetY);
					batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+86+res.textureCellfalse.offsetY);
					}	
				}
			if(decksCheck == 2){
				if(shipCheckPovorot.getWidth() > shipCheckPovorot.getHeight()){
					batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
					batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+43+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
					}
				if(shipCheckPovorot.getWidth() < shipCheckPovorot.getHeight()){
					batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+res.textureCellfalse.offsetY);
					batch.draw(res.textureCellfalse,shipCheckPovorot.getX()+res.textureCellfalse.offsetX,shipCheckPovorot.getY()+43+res.textureCellfalse.offsetY);
					}	
				}
			}

		// Plain cells: a legal snap, since i1 stays above 0 only when Verify_the_location accepted
		// shipCheck.
		if(decks == 4 && i1 > 0){
			if(shipPlayer.getWidth() > shipPlayer.getHeight()){
				batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);
				batch.draw(res.textureCell,shipCheck.getX()+43+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);
				batch.draw(res.textureCell,shipCheck.getX()+86+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);
				batch.draw(res.textureCell,shipCheck.getX()+129+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);
			}
			if(shipPlayer.getWidth() < shipPlayer.getHeight()){
				batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);
				batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+43+res.textureCell.offsetY);
				batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+86+res.textureCell.offsetY);
				batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+129+res.textureCell.offsetY);
				}
			}

		if(decks == 3 && i1 > 0){
			if(shipPlayer.getWidth() > shipPlayer.getHeight()){
				batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);
				batch.draw(res.textureCell,shipCheck.getX()+43+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);
				batch.draw(res.textureCell,shipCheck.getX()+86+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);
				}
			if(shipPlayer.getWidth() < shipPlayer.getHeight()){
				batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);
				batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+43+res.textureCell.offsetY);
				batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+86+res.textureCell.offsetY);
				}
			}


		if(decks == 2 && i1 > 0){
			if(shipPlayer.getWidth() > shipPlayer.getHeight()){
				batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);
				batch.draw(res.textureCell,shipCheck.getX()+43+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);
				}
			if(shipPlayer.getWidth() < shipPlayer.getHeight()){
				batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);
				batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+43+res.textureCell.offsetY);
				}
			}	
		
		if(decks == 1 && i1 > 0){
				batch.draw(res.textureCell,shipCheck.getX()+res.textureCell.offsetX,shipCheck.getY()+res.textureCell.offsetY);
		}

	 // Отрисовка кораблей
		for(int i = 0; i < shipListPlayer.size();i++){
			Rectangle ship = shipListPlayer.get(i);
			 if(shipListPlayer.get(i).getWidth() >= shipListPlayer.get(i).getHeight()){
				 
				 // The texture comes from the ratio of the sides, so 129 x 43 selects the
				 // horizontal three-deck image; this local decks shadows the field.
				 int decks = (int)(ship.getWidth()/ship.getHeight());
			
				 	 switch(decks){
				 	 case 1:{
				 		batch.draw(res.texture1palubnii, ship.getX()+res.texture1palubnii.offsetX, ship.getY()+res.texture1palubnii.offsetY);// отрисовка 1 палубник
				 		break;
				 	 }
				 	 
				 	 case 2:{
				 		batch.draw(res.texture2gor, ship.getX()+res.texture2gor.offsetX, ship.getY()+res.texture2gor.offsetY);  // отрисовка 2 палубник
				 		break;
				 	 }
				 	 
				 	 case 3:{
				 		batch.draw(res.texture3gor, ship.getX()+res.texture3gor.offsetX, ship.getY()+res.texture3gor.offsetY);// отрисовка 3 палубник
				 		break;
				 	 }
				 	 
				 	 case 4:{
				 		batch.draw(res.texture4gor, ship.getX()+res.texture4gor.offsetX, ship.getY()+res.texture4gor.offsetY);// отрисовка 4 палубник
				 		break;
				 	 }
				 	 
				 	 }
			 }
			 // Vertical ships have no one-deck case because a one-deck ship is square and takes
			 // the branch above.
			 if(shipListPlayer.get(i).getWidth() < shipListPlayer.get(i).getHeight())
			 {
				 
				 int decks = (int)(ship.getHeight()/ship.getWidth());
			
				 	 switch(decks){
				 	 
				 	 case 2:{
				 		batch.draw(res.texture2ver, ship.getX()+res.texture2ver.offsetX, ship.getY()+res.texture2ver.offsetY);  // отрисовка 2 палубник
				 		break;
				 	 }
				 	 
				 	 case 3:{
				 		batch.draw(res.texture3ver, ship.getX()+res.texture3ver.offsetX, ship.getY()+res.texture3ver.offsetY);// отрисовка 3 палубник
				 		break;
				 	 }
				 	 
				 	 case 4:{
				 		batch.draw(res.texture4ver, ship.getX()+res.texture4ver.offsetX, ship.getY()+res.texture4ver.offsetY);// отрисовка 4 палубник
				 		break;
				 	 }
				 	 
				 	 }
			 }
		
					
		}
		
		batch.end();
		
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		
		x_finger = (Gdx.input.getX() - MyGdxGame.svX)*1024 / MyGdxGame.svW; // координаты пальца x координата
	    y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY)*600 / MyGdxGame.svH; // координаты пальца y координата

		_finger_touch = true;
		// Only the first pointer to go down is remembered until a held ship is released.
		if(fingerID==-1)
			fingerID=pointer;

		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		_finger_touch = false;
		// Releases by other pointers, or with no ship held, only clear _finger_touch.
		if(_finger_touches_the_ship && fingerID == pointer){

			_contains = false;
			_display_cell_false = false;
			_finger_touches_the_ship = false;
			fingerID = -1;
			once = true;

			activateButtons();
			// Only the position changes; size and orientation stay as they were during the drag.
			if (i1 > 0) {
				shipPlayer.set(shipCheck.getX(), shipCheck.getY(), shipPlayer.getWidth(), shipPlayer.getHeight());
			}

			if (i1 == 0) {// возвращает на начальную позицию, если небыло захыата ship координаты finger

				// A ship not wholly on the grid goes back to its start slot.
				SetStartPosition(shipPlayer);
				if (_startPosition) {
					// Start slots are horizontal, so a turned ship is turned back by swapping the
					// width and height of both the ship and its zone.
					if (shipPlayer.getHeight() > shipPlayer.getWidth()) {
						shipPlayer.set(xStartPosition.get(j), yStartPosition.get(j), shipPlayer.getHeight(), shipPlayer.getWidth());
						aroundPlayer.set(xStartPosition.get(j) - 43, yStartPosition.get(j) - 43, aroundPlayer.getHeight(), aroundPlayer.getWidth());
					}

					if (shipPlayer.getHeight() <= shipPlayer.getWidth())
						shipPlayer.set(xStartPosition.get(j), yStartPosition.get(j), shipPlayer.getWidth(), shipPlayer.getHeight());
				}

				// A ship wholly on the grid but on a blocked or unaligned spot goes back to where
				// the drag began.
				if (!_startPosition)
					shipPlayer.set(x_start_position, y_start_position, shipPlayer.getWidth(), shipPlayer.getHeight());
				}

				// Runs for every drop, legal or not, and writes the final place to all parallel
				// lists.
				shipListPlayer.set(j, shipPlayer);

				xTextureShipPlayer = shipPlayer.getX();
				yTextureShipPlayer = shipPlayer.getY();

				xTexturesShipPlayer.set(j, xTextureShipPlayer);
				yTexturesShipPlayer.set(j, yTextureShipPlayer);

				aroundPlayer.set(shipPlayer.getX() - 43, shipPlayer.getY() - 43, aroundPlayer.getWidth(), aroundPlayer.getHeight());
				aroundListPlayer.set(j, aroundPlayer);
				// The same zone object removed at pick-up is added back, now at its new position.
				aroundListCheckPlayer.add(aroundPlayer);

				i1 = 0;

			}
		
		x_finger = (Gdx.input.getX() - MyGdxGame.svX)*1024/ MyGdxGame.svW;
		y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY)*600/MyGdxGame.svH;
		
		if(x_finger > 705 && x_finger < 805){
			if(y_finger > 43 && y_finger < 107){
			}
		}
		
		return false;
	}
	
	@Override
	public boolean touchDragged(int arg0, int arg1, int arg2) {
		return false;
	}

	@Override
	public boolean mouseMoved(int arg0, int arg1) {
		return false;
	}

	@Override
	public boolean scrolled(int arg0) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		if(keycode == Input.Keys.BACK){
			mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
		}
		return false;
	}


	@Override
	public boolean keyUp(int arg0) {
		return false;
	}

	@Override
	public boolean keyTyped(char arg0) {
		return false;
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
	public void dispose() {
		// Only the SpriteBatch created in the constructor is disposed here.
		batch.dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

	@Override
	public void restoreCompleted() {

	}

	/**
	 * Sets _startPosition when the ship does not lie wholly on the grid. It counts cells whose
	 * point 10 units inside their corner falls in the ship and compares that to the deck count; a
	 * horizontal two-deck ship at x 430 covers only the cell at 430, so 1 is not 2 and the flag is
	 * set.
	 */
	public void SetStartPosition( Rectangle ship){
		int p = 0;
		int kol_palub = 0;
		
		_startPosition = false;
		 if(ship.getWidth() > ship.getHeight()){
				kol_palub = (int)(ship.getWidth()/ 43f);
				};
		 if(ship.getWidth() < ship.getHeight()){
				kol_palub = (int)(ship.getHeight()/ 43f);
				};
		if(ship.getWidth() == ship.getHeight()){
				kol_palub = 1;
				}
		
	
			for (Rectangle cell : cellsPlayer) {
				if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
					p++;
					}
				}
			if(p != kol_palub)			
				_startPosition = true;
		
		}
	
	/**
	 * Tests a snapped candidate during a drag. p counts grid cells under the candidate, and p1
	 * counts, for each of them, the blocking zones that hold it. A candidate off the grid or
	 * touching a zone cancels the snap by zeroing i1, and one wholly on the grid but touching a
	 * zone also asks for the red highlight.
	 */
	public void Verify_the_location( Rectangle ship){
		int p = 0;
		int p1 = 0;
		int kol_palub = 0;
		
		
		 if(ship.getWidth() > ship.getHeight()){
				kol_palub = (int)(ship.getWidth()/ 43f);
				};
		 if(ship.getWidth() < ship.getHeight()){
				kol_palub = (int)(ship.getHeight()/ 43f);
				};
		if(ship.getWidth() == ship.getHeight()){
				kol_palub = 1;
				}
			for (Rectangle cell : cellsPlayer) {
				if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
					p++;
										
					for(Rectangle alc : aroundListCheckPlayer){
						if(alc.contains(cell.getX() + 10, cell.getY() + 10)){
							p1++;
						}
					}
				}
			}
			if(p != kol_palub || p1 > 0){
				i1 = 0;
			}
			// A candidate that runs off the grid shows no highlight at all.
			if(p == kol_palub && p1 > 0){
				_display_cell_false = true;
			}
		}
	
	/**
	 * Uses the same cell and zone counts as Verify_the_location for a turned candidate, but
	 * reports through _povorot and records decksCheck for the red flash instead of touching i1.
	 */
	public void Verify_Povorot( Rectangle ship){
		int p = 0;
		int p1 = 0;
		int kol_palub = 0;
		_povorot = true;
		
		
		 if(ship.getWidth() > ship.getHeight()){
				kol_palub = (int)(ship.getWidth()/ 43f);
				decksCheck = kol_palub;
				}
		 if(ship.getWidth() < ship.getHeight()){
				kol_palub = (int)(ship.getHeight()/ 43f);
				decksCheck = kol_palub;
				};
		if(ship.getWidth() == ship.getHeight()){
				kol_palub = 1;
				decksCheck = kol_palub;
				}
		
			for (Rectangle cell : cellsPlayer) {
				if (ship.contains(cell.getX() + 10, cell.getY() + 10)) {
					p++;					
					for(Rectangle alc : aroundListCheckPlayer){
						if(alc.contains(cell.getX() + 10, cell.getY() + 10)){
							p1++;
						}
					}
				}
			}		
			
			if(p != kol_palub || p1 > 0){
				_povorot = false;
				
			}
		}
	
	/**
	 * Builds 100 cells of 43 x 43, column by column, starting at (43, 29).
	 */
	public void Creation_of_playing_field(){
		cellsPlayer = new ArrayList<Rectangle>();
		 
		// Field bounds used by ContainsPlayerFildShip and inBattle to decide whether a ship is on
		// the grid.
		PlayerField = new Rectangle(42, 28, 433, 433);
		x_cellPlayer = 43;
		// y starts one step below the first row because it is advanced before each cell is made:
		// -14 + 43 = 29.
		y_cellPlayer = -14;
		
		for(int i = 0; i < 10; i++){
		for(int j = 0; j < 10; j++){		
			 y_cellPlayer += 43;
				cellPlayer = new Rectangle(x_cellPlayer, y_cellPlayer,43,43);
				cellsPlayer.add(cellPlayer);
			}
			
			 x_cellPlayer += 43;
			 y_cellPlayer = -14;
			}
	}
	
	/**
	 * Lays out the ten start slots to the right of the grid. When returning from the buy scene,
	 * the ship lists are restored from Data instead, but the slots are still recorded.
	 */
	public	void Start_positions_ships(){

		if(!mData.back_after_buyScene) {
			shipListPlayer = new ArrayList<Rectangle>();
			aroundListPlayer = new ArrayList<Rectangle>();
			xTexturesShipPlayer = new ArrayList<Float>();
			yTexturesShipPlayer = new ArrayList<Float>();
			aroundListCheckPlayer = new ArrayList<Rectangle>();
		}else {
			start_positions_after_buyScene();
		}
		xStartPosition = new ArrayList<Float>();
		yStartPosition = new ArrayList<Float>();


		// Each slot gives the ship size and a zone 86 larger in each direction, for example 172 x
		// 43 with 258 x 129.
		x_shipPlayer = 559;
		y_shipPlayer = 416;
		width_ship = 172;
		height_ship = 43;
		width_around = 258;
		height_around = 129;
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
	 * Fills fresh lists from the ones inBattle stored in Data; each stored zone goes into both
	 * zone lists, so the blocking list matches the placed ships.
	 */
	private void start_positions_after_buyScene() {
		shipListPlayer = new ArrayList<Rectangle>();
		aroundListPlayer = new ArrayList<Rectangle>();
		xTexturesShipPlayer = new ArrayList<Float>();
		yTexturesShipPlayer = new ArrayList<Float>();
		aroundListCheckPlayer = new ArrayList<Rectangle>();

		for(Rectangle ship:mData.shipListPlayer) {
			shipListPlayer.add(ship);
		}

		for(Rectangle around:mData.aroundListPlayer) {
			aroundListPlayer.add(around);
			aroundListCheckPlayer.add(around);
		}
		for(Float xT:mData.xTexturesShipPlayer) {
			xTexturesShipPlayer.add(xT);
		}
		for(Float yT:mData.yTexturesShipPlayer) {
			yTexturesShipPlayer.add(yT);
		}
	}

	/**
	 * Creates one ship and its zone and records its start slot. Callers must set the x_shipPlayer
	 * and y_shipPlayer fields first, because the zone origin and texture position are read from
	 * those fields rather than from the parameters.
	 */
	public void Add_to_Lists(TextureAtlas.AtlasRegion texture, float _x_shipPlayer, float _y_shipPlayer, float _width_ship, float _height_ship, float _width_around, float _height_around){

				x_ship_around = x_shipPlayer - 43;
				y_ship_around = y_shipPlayer - 43;
			
				shipPlayer = new Rectangle(_x_shipPlayer, _y_shipPlayer, _width_ship, _height_ship);
				aroundPlayer = new Rectangle(x_ship_around, y_ship_around, _width_around, _height_around);

		// With back_after_buyScene set, the ship lists already hold the restored layout, so only
		// the start slot is kept.
		if(!mData.back_after_buyScene) {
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
	 * Places the fleet at random, largest ship first, by rejection sampling: pick a random cell
	 * and orientation, and keep the ship only if it lies wholly on the grid and covers no blocked
	 * cell, otherwise try again. While placing, the blocking list holds single cells from each
	 * accepted ship's zone, and it is rebuilt from the zones at the end.
	 */
	public void Arrangement_of_ships_Player_Auto(){
		
		
		shipListPlayer = new ArrayList<Rectangle>();
		aroundListPlayer = new ArrayList<Rectangle>();
		aroundListCheckPlayer = new ArrayList<Rectangle>();
		xTexturesShipPlayer = new ArrayList<Float>();
		yTexturesShipPlayer = new ArrayList<Float>();
		
		int z = 1;
		while(z > 0){
			 
		 // q is 0..99, so any cell can be the lower-left corner; candidates running off the grid
		 // are rejected by the cell count.
		 int q = (int)(Math.random()*cellsPlayer.size());
		cellPlayer = cellsPlayer.get(q);
		 x_shipPlayer = cellPlayer.getX();
		 y_shipPlayer = cellPlayer.getY();
		
				// d picks vertical (1) or horizontal (0) with equal chance.
				int d =(int)(Math.random()*2);
		if(d == 1){
			shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 172);// Height > Width
			aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 129, 258);
		}
		else{
			shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 172, 43);// Width > Height
			aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer-43, 258, 129);
		}
		int z1 = 0;
		for(Rectangle c1 : cellsPlayer){
		 if(shipPlayer.contains(c1.getX()+10, c1.getY()+10)){
	 		 z1++;
	 	 }
	  }
		 // The first ship only needs all four cells on the grid, since nothing is blocked yet.
		 if(z1 == 4){
		shipListPlayer.add(shipPlayer); 
		aroundListPlayer.add(aroundPlayer);
		 
		z = -1;						
		
			// Every grid cell inside the zone, the ship's own cells included, is marked as
			// blocked.
			for(Rectangle c : cellsPlayer){
				if(aroundPlayer.contains(c.getX()+10, c.getY()+10)){
		           aroundListCheckPlayer.add(c);
			}
			
			}
			if(d == 1){		
				xTexturesShipPlayer.add(x_shipPlayer);
				yTexturesShipPlayer.add(y_shipPlayer);
				}
			else{
				xTexturesShipPlayer.add(x_shipPlayer);
				yTexturesShipPlayer.add(y_shipPlayer);
				}
			}		
		}
		
				
	for(int i = 0; i < 2; i++ ){
			z = 1;
			while(z > 0){
				 
			 int q = (int)(Math.random()*cellsPlayer.size());
			cellPlayer = cellsPlayer.get(q);
			
			x_shipPlayer = cellPlayer.getX();
			y_shipPlayer = cellPlayer.getY();
			 
					int d =(int)(Math.random()*2);
			if(d == 1){
			shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 129);
			aroundPlayer = new Rectangle(x_shipPlayer-43, y_shipPlayer - 43, 129, 215);
			}
			else{
			shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 129, 43);
			aroundPlayer = new Rectangle(x_shipPlayer-43, y_shipPlayer - 43, 215, 129);
			}
			
			int z1 = 0;
			int z2 = 0;
			for(Rectangle c1 : cellsPlayer){
			 if(shipPlayer.contains(c1.getX()+10, c1.getY()+10)){
		 		 z1++;
		 	 }	
			// This loop runs inside the cell loop, so from the first pass z2 holds the full count
			// of blocked cells under the candidate, and the test below runs after each cell. It
			// accepts when the third covered cell is counted with z2 still 0; the new ship's own
			// cells are then blocked, so z2 grows on later passes and the candidate cannot be
			// accepted twice.
			for(Rectangle alc : aroundListCheckPlayer){
		 		 if(shipPlayer.contains(alc.getX()+10, alc.getY()+10)){
		 			 z2++;
				}	
			}
	
			if(z2 == 0 & z1 == 3){
			shipListPlayer.add(shipPlayer); 
			aroundListPlayer.add(aroundPlayer);
		 
			for(Rectangle c : cellsPlayer){
				if(aroundPlayer.contains(c.getX()+10, c.getY()+10)){
		           aroundListCheckPlayer.add(c);
			}
			}			
			z = -1;
			if(d == 1){
				xTexturesShipPlayer.add(x_shipPlayer);
				yTexturesShipPlayer.add(y_shipPlayer);
				}
			else{
				xTexturesShipPlayer.add(x_shipPlayer);
				yTexturesShipPlayer.add(y_shipPlayer);
				}
				  }
			    }
			}
	}
		for(int i = 0; i < 3; i++ ){
			z = 1;
			while(z > 0){
				 
			 int q = (int)(Math.random()*cellsPlayer.size());
			cellPlayer = cellsPlayer.get(q);
			
			x_shipPlayer = cellPlayer.getX();
			y_shipPlayer = cellPlayer.getY();
			 
					int d =(int)(Math.random()*2);
			if(d == 1){
			shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 86);
			aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 129, 172);
			}
			else{
			shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 86, 43);
			aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 172, 129);
			}
			
			int z1 = 0;
			int z2 = 0;
			for(Rectangle c1 : cellsPlayer){
			 if(shipPlayer.contains(c1.getX()+10, c1.getY()+10)){
		 		 z1++;
		 	 }	
			for(Rectangle alc : aroundListCheckPlayer){
		 		 if(shipPlayer.contains(alc.getX()+10, alc.getY()+10)){
		 			 z2++;
				}	
			}
	
			if(z2 == 0 & z1 == 2){
			shipListPlayer.add(shipPlayer); 
			aroundListPlayer.add(aroundPlayer);
		 
			for(Rectangle c : cellsPlayer){
				if(aroundPlayer.contains(c.getX()+10, c.getY()+10)){
		           aroundListCheckPlayer.add(c);
			}
			}			
			z = -1;
			if(d == 1){
				xTexturesShipPlayer.add(x_shipPlayer);
				yTexturesShipPlayer.add(y_shipPlayer);
				}
			else{
				xTexturesShipPlayer.add(x_shipPlayer);
				yTexturesShipPlayer.add(y_shipPlayer);
				}	
			  }
			 }
				}
		}
		
		// Four one-deck ships use the same test with a single covered cell and need no
		// orientation.
		for(int i = 0; i < 4; i++ ){
			z = 1;
			while(z > 0){
				 
			 int q = (int)(Math.random()*cellsPlayer.size());
			cellPlayer = cellsPlayer.get(q);
			
			x_shipPlayer = cellPlayer.getX();
			y_shipPlayer = cellPlayer.getY();
			 					
					
					shipPlayer = new Rectangle(x_shipPlayer, y_shipPlayer, 43, 43);
					aroundPlayer = new Rectangle(x_shipPlayer - 43, y_shipPlayer - 43, 129, 129);
				
						
			int z1 = 0;
			int z2 = 0;
			for(Rectangle c1 : cellsPlayer){
			 if(shipPlayer.contains(c1.getX()+10, c1.getY()+10)){
		 		 z1++;
		 	 }	
			for(Rectangle alc : aroundListCheckPlayer){
		 		 if(shipPlayer.contains(alc.getX()+10, alc.getY()+10)){
		 			 z2++;
				}	
			}
	
			if(z2 == 0 & z1 == 1){
			shipListPlayer.add(shipPlayer); 
			aroundListPlayer.add(aroundPlayer);
		 
			for(Rectangle c : cellsPlayer){
				if(aroundPlayer.contains(c.getX()+10, c.getY()+10)){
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
	
	// The blocking list is rebuilt from the zone rectangles, the same objects as in
	// aroundListPlayer, so later drags and turns work with whole zones again.
	aroundListCheckPlayer = new ArrayList<Rectangle>();
	for(Rectangle around : aroundListPlayer){
		aroundListCheckPlayer.add(around);
	}
}
	
    /**
     * Turns the selected ship about its lower-left corner by swapping width and height. Its zone
     * leaves the blocking list while the candidate is tested. On success, ship, texture and zone
     * are updated at index j; otherwise the old zone returns and the red flash starts. A
     * horizontal four-deck at (344, 330) would become 43 x 172, reaching y 502, above the top row
     * at 416, so only 3 cells are covered and the turn is refused.
     */
    private void Turn(){
    	 
    	for(Rectangle around : aroundListCheckPlayer){
		if(	around.contains(shipPlayer))
			aroundDell = around;
    	}
    	aroundListCheckPlayer.remove(aroundDell);
   
    	shipCheckPovorot = new Rectangle(shipPlayer.getX(),shipPlayer.getY(),shipPlayer.getHeight(), shipPlayer.getWidth());
    	Verify_Povorot(shipCheckPovorot);
    		if(_povorot){	
    				shipPlayer.set(shipCheckPovorot.getX(), shipCheckPovorot.getY(), shipCheckPovorot.getWidth(), shipCheckPovorot.getHeight());
    				shipListPlayer.set(j, shipPlayer);
    				xTextureShipPlayer = shipPlayer.getX();
    				yTextureShipPlayer = shipPlayer.getY();
    				xTexturesShipPlayer.set(j, xTextureShipPlayer);
    				yTexturesShipPlayer.set(j, yTextureShipPlayer);
    				
    				// The zone's sides are swapped the same way, 258 x 129 becoming 129 x 258, and
    				// it stays 43 below and left of the ship.
    				aroundPlayer.set(shipCheckPovorot.getX() - 43, shipCheckPovorot.getY() - 43, aroundPlayer.getHeight(), aroundPlayer.getWidth());	
    				aroundListPlayer.set(j, aroundPlayer);
    				aroundListCheckPlayer.add(aroundPlayer); 
    				}
    		      // On failure the removed zone is restored unchanged, timeCounter restarts at 0,
    		      // and _startTime makes present draw the red flash.
    		      if(!_povorot) {
    		      aroundListCheckPlayer.add(aroundDell);
    		      timeCounter = 0;
    		      _startTime = true;
    			}
    		}
    	
    /**
     * _turn is true only if the whole ship rectangle lies inside PlayerField.
     */
    private void ContainsPlayerFildShip(){
    if(PlayerField.contains(shipPlayer)){
      	_turn = true;	
      }else 
    	_turn = false;
    }
    
    /**
     * Starts play only when all ten ships lie inside the field. The lists are copied into Data
     * after mData.Initialize, and the next scene is the buy scene in advanced mode or the game
     * scene in classic mode; with fewer ships on the field nothing happens.
     */
    private void inBattle(){
    	
    	int kol_ship = 0;
    	for(Rectangle ship : shipListPlayer){
    		if(PlayerField.contains(ship)){
    			kol_ship++;
    		}
    	}
    
    	if(kol_ship == 10){
    		_start = false;
    		
    		mData.Initialize();

    		for(Rectangle ship : shipListPlayer){
      			mData.shipListPlayer.add(ship);
    		}

    		for(Rectangle around : aroundListPlayer){
    			mData.aroundListPlayer.add(around);
    		}

    		for(Float xT : xTexturesShipPlayer){
    			mData.xTexturesShipPlayer.add(xT);
    		}

    		for(Float yT : yTexturesShipPlayer){
    			mData.yTexturesShipPlayer.add(yT);
    		}
    		if(!mData.classic) {
				mg.setStartLeaf(MyGdxGame.SceneName.BuyScene, 0);
    		}else {
				mg.setStartLeaf(MyGdxGame.SceneName.GameScene, 0);
    		}
    	}
    }

	/**
	 * Puts the buttons back at the end of the multiplexer, after the scene, in their original
	 * order.
	 */
	public void activateButtons(){
		for(int i = 0; i < arrButtons.size();i++){
			inputMultiplexer.addProcessor(arrButtons.get(i));
		}
		for(int i = 0; i < arrButtonsText.size();i++){
			inputMultiplexer.addProcessor(arrButtonsText.get(i).getInputAdapter());
		}

	}

	/**
	 * Removes every button from the multiplexer; the scene itself stays, so touchUp still ends the
	 * drag.
	 */
	public void deactivateButtons(){
		for(int i = 0; i < arrButtons.size();i++){
			inputMultiplexer.removeProcessor(arrButtons.get(i));
		}
		for(int i = 0; i < arrButtonsText.size();i++){
			inputMultiplexer.removeProcessor(arrButtonsText.get(i).getInputAdapter());
		}

	}
	/**
	 * Sets the Auto and Next label scale and vertical offset by current language. The Next scale
	 * is lowered for FR, ES and PT (1.1, 0.95, 0.85), and the offset drops to 6 for JA and 5 for
	 * KO, ZH_TW and ZH_CN. A language with no case here leaves the fields at 0.
	 */
	private void setParamForTextButtons(){
		switch (scene.getLanguage().language ){
			case EN:
				scaleAutoLabel=1.2f;
				scaleNextLabel=1.2f;
				deltaYAutoLabel=7;
				deltaYNextLabel=7;
				break;
			case RU:
				scaleAutoLabel=1.2f;
				scaleNextLabel=1.2f;
				deltaYAutoLabel=7;
				deltaYNextLabel=7;
				break;
			case DE:
				scaleAutoLabel=1.2f;
				scaleNextLabel=1.2f;
				deltaYAutoLabel=7;
				deltaYNextLabel=7;
				break;
			case IT:
				scaleAutoLabel=1.2f;
				scaleNextLabel=1.2f;
				deltaYAutoLabel=7;
				deltaYNextLabel=7;
				break;
			case FR:
				scaleAutoLabel=1.2f;
				scaleNextLabel=1.1f;
				deltaYAutoLabel=7;
				deltaYNextLabel=7;
				break;
			case ES:
				scaleAutoLabel=1.2f;
				scaleNextLabel=0.95f;
				deltaYAutoLabel=7;
				deltaYNextLabel=7;
				break;
			case PT:
				scaleAutoLabel=1.2f;
				scaleNextLabel=0.85f;
				deltaYAutoLabel=7;
				deltaYNextLabel=7;
				break;
			case JA:
				scaleAutoLabel=1.2f;
				scaleNextLabel=1.2f;
				deltaYAutoLabel=6;
				deltaYNextLabel=6;
				break;
			case KO:
				scaleAutoLabel=1.2f;
				scaleNextLabel=1.2f;
				deltaYAutoLabel=5;
				deltaYNextLabel=5;
				break;
			case ZH_TW:
				scaleAutoLabel=1.2f;
				scaleNextLabel=1.2f;
				deltaYAutoLabel=5;
				deltaYNextLabel=5;
				break;
			case ZH_CN:
				scaleAutoLabel=1.2f;
				scaleNextLabel=1.2f;
				deltaYAutoLabel=5;
				deltaYNextLabel=5;
				break;
		}
	}
}
