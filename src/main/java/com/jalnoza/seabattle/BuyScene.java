/*
 * Runs the shop screen. Here the player drags bonus icons from the right-hand panel onto their own
 * 10x10 grid: plane, bomber, air defense, radar, atomic bomb and mine. Each drop is paid for from
 * mData.score. touchDown only raises a flag. update, called at the start of every present, then
 * hit-tests the finger once per touch, moves the grabbed icon each frame and computes a placement
 * preview. touchUp calls the matching add_ method, which charges the price or opens the popup and
 * refunds it. Coins keeps the score seen on entry, so Reset, Back and Settings can restore it,
 * while placed paths, lines and mines go into shared Data lists.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

/**
 * The scene is also its own InputProcessor and is added first to inputMultiplexer. Because
 * touchDown returns false, the buttons added after it still receive the same touch.
 */
public class BuyScene extends Scene implements InputProcessor {

	// buttons
	private ArrayList<IButton> arrButtonsText;
	/**
	 * Set while the not-enough-score popup is open. update skips picking up icons, and the next
	 * touchUp or Back key only closes the popup.
	 */
	private boolean isPopup;
	private boolean isPopup_A_Bomb;

	// finger
	private float x_finger;
	/**
	 * Finger position in the 1024x600 virtual space. It is recomputed from Gdx.input wherever it
	 * is used rather than taken from the event arguments.
	 */
	private float y_finger;
	/**
	 * The _finger_touches_the_* flags mark which icon is being dragged. touchUp handles the first
	 * one set, in the order bomber, radar, atomic bomb, plane, air defense, mine.
	 */
	private boolean _finger_touches_the_plane;
	/**
	 * _addPlane means the drop point lies in a grid cell, and _addPlane2 means its row has no
	 * flight path yet. add_plane charges only when both are true.
	 */
	private boolean _addPlane;
	private boolean _addPlane2;
	private boolean _finger_touches_the_AirDefense;
	/**
	 * Same pair for air defense: the drop is inside the field, and its row is not a bought line or
	 * a row next to one.
	 */
	boolean _addAirDefense;
	boolean _addAirDefense2;
	private boolean _finger_touches_the_mine;
	/**
	 * _i and _j count while PlanesList and AirDefenseList are scanned. i and j keep the index of
	 * the grabbed plane or air defense, which add_plane and add_air_def use to move or remove
	 * entries in the parallel lists.
	 */
	int _i, i;
	int _j, j;
	int _q, q;
	boolean _back;
	boolean _play;
	/**
	 * _finger_touch is true between touchDown and touchUp. _contains stops update from hit-testing
	 * again once an icon has been grabbed during the current touch.
	 */
	private boolean _finger_touch;
	private boolean _contains;

	// field cells and mine projection
	private Rectangle cellPlayer;
	private float x_cellPlayer;
	private float y_cellPlayer;
	/**
	 * The 100 cells of 43x43 built by Creation_of_playing_field, column by column; all placement
	 * checks loop over them.
	 */
	private ArrayList<Rectangle> cellsPlayer;
	Rectangle addMinePlayer;
	/**
	 * Lower-left corner of the cell under the dragged mine, where the preview cell is drawn.
	 */
	float x_projection_mines;
	float y_projection_mines;
	/**
	 * i_mine is 1 when the mine's corner is over a grid cell. i_mine2 is 1 when that cell already
	 * holds a ship or a mine, which switches the preview to textureCellfalse.
	 */
	int i_mine;
	int i_mine2;

	// plane
	private Rectangle Plane;
	/**
	 * PlanesList and the plane texture lists are parallel: index k in each refers to the same
	 * plane icon. The _Start lists hold the slot that icon snaps back to after a drop.
	 */
	private ArrayList<Rectangle> PlanesList;

	// Field
	private Rectangle PlayerField;

	// AirDefense
	private Rectangle AirDefense;
	private ArrayList<Rectangle> AirDefenseList;

	// mine
	Rectangle MinePlayer;
	boolean addMine;
	/**
	 * Lower-left corner of the cell chosen by Verify_the_location_Mine_TouchUP; add_mine stores
	 * the new mine there.
	 */
	private float x_addMine;
	private float y_addMine;
	public ArrayList<TextureRegion> regions_mines_player;

	// textures
	private float x_texture_plane;
	private float y_texture_plane;
	private float x_texture_flight_patch;
	private float y_texture_flight_patch;
	private float x_texture_line_of_defense;
	private float y_texture_line_of_defense;
	private float x_texture_AirDefense;
	private float y_texture_AirDefense;

	private ArrayList<Float> x_texture_plane_list;
	private ArrayList<Float> y_texture_plane_list;
	private ArrayList<Float> x_texture_plane_list_Start;
	private ArrayList<Float> y_texture_plane_list_Start;

	/**
	 * Parallel lists for air defense icons, kept in step with AirDefenseList by index as for
	 * planes.
	 */
	private ArrayList<Float> x_texture_AirDefense_list;
	private ArrayList<Float> y_texture_AirDefense_list;
	private ArrayList<Float> x_texture_AirDefense_list_Start;
	private ArrayList<Float> y_texture_AirDefense_list_Start;

	public ArrayList<TextureRegion> regions_planes;
	private TextureRegion textRegion;

	public ArrayList<TextureRegion> regions_AirDefense;
	public ArrayList<TextureRegion> regions_flight_patch;

	private Color color;
	/**
	 * Opacity of greyed icons, drawn over a slot once its bonus is sold out or turned off.
	 */
	private float alpha = 0.35f;

	/**
	 * Drawn position of the bomber icon. 480,350 is its slot in the shop panel and also the start
	 * of BomberRect.
	 */
	private float x_Bomber = 480;
	private float y_Bomber = 350;
	private boolean _finger_touches_the_bomber = false;

	//cost
	private ArrayList<Cost> CostList = new ArrayList<Cost>();

	//Number of bonuses
	private int numberPlane = 0;
	/**
	 * Purchases made during this visit to the scene. present uses them to choose between a normal
	 * and a greyed icon, and the add_ methods use them to decide when an icon is withdrawn.
	 */
	private int numberBomber = 0;
	private int numberAirDef = 0;
	private int numberMine = 0;
	private int numberRadar = 0;
	private int numberA_Bomb = 0;

	/**
	 * Set by Verify_the_location_Bonus when a dragged bonus is over PlayerField and cleared at the
	 * start of every update, so it reflects the current frame only. It draws the green field
	 * overlay and decides whether add_bomber, add_radar and add_a_bomb charge.
	 */
	private boolean drawGreen = false;

	/**
	 * Home slot of the mine icon; ClearMinesList and add_mine move it back here.
	 */
	private final int X_MINE_START = 845;
	private final int Y_MINE_START = 100;
	private int x_mine = X_MINE_START;
	private int y_mine = Y_MINE_START;

	/**
	 * Home slot of the radar icon; add_radar returns RadarRect here after a refused or unpaid
	 * drop.
	 */
	private final int X_RADAR = 570;
	private final int Y_RADAR = 210;
	private int x_radar = X_RADAR;
	private int y_radar = Y_RADAR;
	private boolean _finger_touches_the_radar = false;

	/**
	 * Home slot of the atomic bomb icon, handled the same way by add_a_bomb.
	 */
	private final int X_A_BOMB = 570;
	private final int Y_A_BOMB = 100;
	public int x_a_bomb = X_A_BOMB;
	public int y_a_bomb = Y_A_BOMB;
	private boolean _finger_touches_the_a_bomb = false;

	private MyGdxGame mg;
	private Data mData;
	private Resources res;
	TextureRegion tr_BS_FON;


	/**
	 * Builds everything in a fixed order. Per-item lists and start positions come first, then the
	 * Coins snapshot, bonus rectangles, cost labels and counters. The grid, input wiring and
	 * buttons follow, and last the bonuses whose *_on flag is off are removed. That removal must
	 * come after the rectangles and lists exist, because it nulls or clears them.
	 */
	public BuyScene(MyGdxGame scene) {
		super(scene);
		mg =scene;
		mData = mg.getData();
		res = mg.getResources();

		// Only the left half of the game background region is used as this scene's backdrop.
		TextureAtlas.AtlasRegion r = res.textureGameSceneFon;
		int w = res.textureGameSceneFon.getRegionWidth()/2;
		int h = res.textureGameSceneFon.getRegionHeight();
		tr_BS_FON = new TextureRegion(r,0,0,w,h);

		isPopup = false;
		isPopup_A_Bomb = false;


		x_finger =0;
		y_finger =0;
		_finger_touches_the_plane = false;
		_addPlane = false;
		_addPlane2 = false;
		_finger_touches_the_AirDefense = false;
		_addAirDefense = false;
		_addAirDefense2 = false;
		_finger_touches_the_mine = false;
		_i =0; i = 0;
		_j =0; j = 0;
		_q =0; q = 0;
		_back = false;
		_play = false;
		_finger_touch = false;
		_contains = false;


		// textures
		x_texture_plane = 0;
		y_texture_plane = 0;
		x_texture_flight_patch = 0;
		y_texture_flight_patch = 0;
		x_texture_line_of_defense = 0;
		y_texture_line_of_defense = 0;
		x_texture_AirDefense = 0;
		y_texture_AirDefense = 0;


		// plane
		setStartPositionPlanes();


		// AirDefense
		setStartPositionAirDefense();


		// mine
		ClearMinesList();

		//main
		Coins = mData.score;

		// entrenched positions
		list_of_entrenched_positions = new ArrayList<Float>();
		regions_line_of_defense = new ArrayList<TextureRegion> ();

		// buy Bonus
		float W_BomberBuy = ((TextureAtlas.AtlasRegion)res.textureBomberBuy).originalWidth;
		float H_BomberBuy = ((TextureAtlas.AtlasRegion)res.textureBomberBuy).originalHeight;
		// Each bonus rectangle has the size of its atlas image before trimming and starts at the
		// icon's slot. update moves it with the finger, and the add_ methods move it back or null
		// it.
		BomberRect = new Rectangle(480,350,W_BomberBuy,H_BomberBuy);

		float W_MineBuy = ((TextureAtlas.AtlasRegion)res.textureMineBuy).originalWidth;
		float H_MineBuy = ((TextureAtlas.AtlasRegion)res.textureMineBuy).originalHeight;
		MineRect = new Rectangle(845,100,W_MineBuy,H_MineBuy);

		float W_Radar = ((TextureAtlas.AtlasRegion)res.textureRadar).originalWidth;
		float H_Radar = ((TextureAtlas.AtlasRegion)res.textureRadar).originalHeight;
		RadarRect = new Rectangle(570,210,W_Radar,H_Radar);

		float W_Atomic_Bomb = ((TextureAtlas.AtlasRegion)res.textureA_bomb).originalWidth;
		float H_Atomic_Bomb = ((TextureAtlas.AtlasRegion)res.textureA_bomb).originalHeight;
		A_BombRect = new Rectangle(570,100,W_Atomic_Bomb,H_Atomic_Bomb);

		mData.StartInitialize();

		//number
		mNumber = new Number(res.texture_AtlasScore);

		//cost
		int P = 10;
		// Prices shown here match what the add_ methods subtract: plane 10, bomber 10, air defense
		// 8, radar 15, mine 2, atomic bomb 110.
		Cost PlaneCost = new Cost(mg,940,375,P);
		CostList.add(PlaneCost);

		P = 10;
		Cost BomberCost = new Cost(mg,695,375,P);
		CostList.add(BomberCost);

		P = 8;
		Cost AirDefCost = new Cost(mg,940,190,P);
		CostList.add(AirDefCost);

		P = 15;
		Cost RadarCost = new Cost(mg,660,190,P);
		CostList.add(RadarCost);

		P = 2;
		Cost MineCost = new Cost(mg,940,93,P);
		CostList.add(MineCost);

		P = 110;
		Cost A_Bomb = new Cost(mg,682,93,P);
		CostList.add(A_Bomb);

		//NumberObjects
		PlaneNumber = new NumberObjects(mg,815,455,numberPlane);
		// Like PlaneNumber, each counter shows how many of one bonus were bought; update refreshes
		// all of them every frame from the number* fields.
		BomberNumber = new NumberObjects(mg,520,455,numberBomber);
		AirDefNumber = new NumberObjects(mg,815,280,numberAirDef);
		RadarNumber = new NumberObjects(mg,540,280,numberRadar);
		A_BombNumber = new NumberObjects(mg,550,140,numberA_Bomb);
		MineNumber = new NumberObjects(mg,825,140,numberMine);

		//end NumberObjects

		Creation_of_playing_field();


		// initialization
		batch = new SpriteBatch ();
		// The scene is set as the processor only briefly; the end of the constructor replaces it
		// with inputMultiplexer. The multiplexer's order is this scene, Reset, In Battle, Back,
		// Settings.
		Gdx.input.setInputProcessor (this);
		inputMultiplexer = new InputMultiplexer ();
		inputMultiplexer.addProcessor (this);

		//popup
        mPopup = new Popup(mg, res.texturePopupFon, Language.BUY_POPUP);

		//buttons Reset and In Battle
		arrButtonsText = new ArrayList<IButton> ();
		// Must run before the TextButtons are built, because their constructors read the label
		// scale and offset fields it fills in.
		setParamForTextButtons();
		button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1],
				Language.RESET,
				mg.getFont(1),  scaleResetLabel, 0, deltaYResetLabel,
				false,
				res.sButton_0, null, 582, 22, -10f, 0, 0, 0, new IButtonListener() {

					@Override
					public void onTouchUp() {
						// Reset undoes every purchase of this visit. The score goes back to Coins,
						// the plane, air defense and mine icons are rebuilt at their slots, and
						// the other bonus rectangles are recreated. The counters drop to zero and
						// the entrenched rows are forgotten.
						mData.score = Coins;
						mData.setScore(mData.score);
						setStartPositionPlanes();
						setStartPositionAirDefense();
						ClearMinesList();
						numberPlane = 0;


						// buy Bonus
						float W_BomberBuy = ((TextureAtlas.AtlasRegion)res.textureBomberBuy).originalWidth;
						float H_BomberBuy = ((TextureAtlas.AtlasRegion)res.textureBomberBuy).originalHeight;
						BomberRect = new Rectangle(480,350,W_BomberBuy,H_BomberBuy);

						float W_Radar = ((TextureAtlas.AtlasRegion)res.textureRadar).originalWidth;
						float H_Radar = ((TextureAtlas.AtlasRegion)res.textureRadar).originalHeight;
						RadarRect = new Rectangle(570,210,W_Radar,H_Radar);

						float W_Atomic_Bomb = ((TextureAtlas.AtlasRegion)res.textureA_bomb).originalWidth;
						float H_Atomic_Bomb = ((TextureAtlas.AtlasRegion)res.textureA_bomb).originalHeight;
						A_BombRect = new Rectangle(570,100,W_Atomic_Bomb,H_Atomic_Bomb);

						numberA_Bomb = 0;
						mData.numberA_Bomb = numberA_Bomb;
						numberRadar = 0;
						mData.numberRadar = numberRadar;
						numberBomber = 0;
						mData.numberBomber = numberBomber;
						numberAirDef = 0;
						numberMine = 0;

						list_of_entrenched_positions = new ArrayList<Float>();
						regions_line_of_defense = new ArrayList<TextureRegion> ();
						mData.StartInitialize();

						// Recreating the rectangles above makes every bonus grabbable again, so
						// the *_on checks are repeated to remove the disabled ones.
						if(mData.bomber_on == false)
							BomberRect = null;
						if(mData.plane_on == false)
							PlanesList.clear();
						if(mData.radar_on == false)
							RadarRect = null;
						if(mData.air_def_on == false)
							AirDefenseList.clear();
						if(mData.a_bomb_on == false)
							A_BombRect = null;
						if(mData.mine_on == false)
							MineRect = null;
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
		inputMultiplexer.addProcessor(arrButtonsText.get(arrButtonsText.size() - 1).getInputAdapter());


		button = new TextButton(res.small_button_plate1[0], res.small_button_plate1[1],
                Language.IN_BATTLE, mg.getFont(1),
                scaleInBattleLabel, 0, deltaYInBattleLabel, false, res.sButton_0, null, 804, 22, 0, 0, 0, 0, new IButtonListener() {


			@Override
			public void onTouchUp() {
				// Goes to battle keeping the purchases and the reduced score.
				mg.setStartLeaf(MyGdxGame.SceneName.GameScene,0);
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
		inputMultiplexer.addProcessor(arrButtonsText.get(arrButtonsText.size() - 1).getInputAdapter());


		//buttons
		arrButtons = new ArrayList<Button> ();

		//back
		buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0,
				new IButtonOld() {

					@Override
					public void onTouchUp() {
						// Back discards this visit's spending by restoring the score seen on entry
						// before returning to ship arrangement.
						mData.score = Coins;
						mData.setScore(mData.score);

						mData.back_after_buyScene = true;
						mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene,0);
					}

					@Override
					public void onTouchMoved() {
					}

					@Override
					public void onTouchDown() {
					}
				});
		arrButtons.add(buttonBack);
		inputMultiplexer.addProcessor(arrButtons.get(arrButtons.size() - 1));

		//settings
		buttonSettings = new Button(res.textureSettings[0], res.textureSettings[1], res.sButton_0, null,
				585 - ((TextureAtlas.AtlasRegion)res.textureSettings[0]).originalWidth, 15, 0, 0, 0, 0,
				new IButtonOld() {

					@Override
					public void onTouchUp() {

						// Settings also restores the entry score before leaving, so purchases made
						// so far are not paid for.
						mData.score = Coins;
						mData.setScore(mData.score);

						mg.setStartLeaf(MyGdxGame.SceneName.SettingsBuyScene,0);

					}

					@Override
					public void onTouchMoved() {
					}

					@Override
					public void onTouchDown() {
					}
				});
		arrButtons.add(buttonSettings);
		inputMultiplexer.addProcessor(arrButtons.get(arrButtons.size() - 1));



		// From here on the multiplexer, not the scene alone, receives input. During drags,
		// activateButtons and deactivateButtons add the buttons to it and remove them.
		Gdx.input.setInputProcessor(inputMultiplexer);

		// A bonus turned off in mData becomes unavailable. A null rectangle is never hit-tested in
		// update, and a cleared list leaves nothing to pick up.
		if(mData.bomber_on == false)
		{
			BomberRect = null;
		}
		if(mData.plane_on == false)
		{
			PlanesList.clear();
		}
		if(mData.radar_on == false)
		{
			RadarRect = null;
		}
		if(mData.air_def_on == false)
		{
			AirDefenseList.clear();
		}
		if(mData.a_bomb_on == false)
		{
			A_BombRect = null;
		}
		if(mData.mine_on == false)
		{
			MineRect = null;
		}

		mg.adsResolver.setPositionAd(4);
		mg.adsResolver.setVisibleAd(true);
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
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

	@Override
	public void restoreCompleted() {
	}

	@Override
	public void update(float deltaTime) {
		// Counters are refreshed each frame so they follow the number* fields changed by the add_
		// methods and Reset.
		PlaneNumber.setNumber(815,455,numberPlane);
		BomberNumber.setNumber(520,455,numberBomber);
		AirDefNumber.setNumber(815,280,numberAirDef);
		RadarNumber.setNumber(540,280,numberRadar);
		A_BombNumber.setNumber(550,140,numberA_Bomb);
		MineNumber.setNumber(825,140,numberMine);

		// Cleared every frame; Verify_the_location_Bonus sets it again below only while a bonus is
		// held over the field.
		drawGreen = false;

		mNumber.setNumber(mData.score,900,500,0.62f,Number.AnchorMode.RIGHT);


		//plane
		if(_finger_touch == true && _contains == false && !isPopup)
		{		
		// Converts the window position into the 1024x600 virtual space of the viewport at svX,svY
		// with size svW x svH, flipping y because screen rows grow downward. With svX=0 and
		// svW=2048, a touch at x=1024 gives 512. With svY=0 and svH=1200, a touch at y=300 gives
		// 600-150=450.
		x_finger = ((Gdx.input.getX() - mg.svX) * 1024) / mg.svW;
		y_finger = (600 - (((Gdx.input.getY() - mg.svY) * 600) / mg.svH ));

		_i = 0; i = 0;
		// If several planes lie under the finger, the last one in PlanesList is the one kept in
		// Plane, and i holds its index.
		for (Rectangle _plane: PlanesList) 
			{
			if(_plane.contains(x_finger, y_finger))
				{
				_finger_touches_the_plane = true;
				Plane = _plane;
				i = _i;
				_contains = true;
				deactivateButtons();
				}

			_i++;
			}
				
		//AirDefense
		_j = 0; j = 0;
		for (Rectangle _airDef: AirDefenseList) 
			{
			if(_airDef.contains(x_finger, y_finger))
				{
				AirDefense = _airDef;
				_finger_touches_the_AirDefense = true;
				j = _j;
				_contains = true;
				deactivateButtons();
				}

			_j++;
			}	
		
		//mine
		if(MineRect != null)
		{
		// The mine is grabbed only when it is not already being dragged. MineRect is null once
		// mines are sold out or turned off.
		if(_finger_touches_the_mine == false && MineRect.contains(x_finger, y_finger))
		{
        _contains = true;
		_finger_touches_the_mine = true;
		deactivateButtons();

		}
		}
		//bomber
		if(BomberRect != null)
		{
		if(BomberRect.contains(x_finger, y_finger))
		{
			_contains = true;
			_finger_touches_the_bomber = true;
			deactivateButtons();
		}}
		//radar
		if(RadarRect != null)
		{
		if(RadarRect.contains(x_finger, y_finger))
        {
			_contains = true;
			_finger_touches_the_radar = true;
			deactivateButtons();
        }}
		//atomic bomb
		if(A_BombRect != null)
		{
		if(A_BombRect.contains(x_finger, y_finger))
		{
		_contains = true;
		_finger_touches_the_a_bomb = true;
		deactivateButtons();
		}
		}




		}

		// While a drag flag is set, the icon is recentred on the finger every frame and its
		// placement is checked again.
		if(_finger_touches_the_bomber)
		{
			x_finger = ((Gdx.input.getX() - mg.svX) * 1024) / mg.svW;
			y_finger = (600 - (((Gdx.input.getY() - mg.svY) * 600) / mg.svH ));

			// Centres the bomber image on the finger; the int cast drops the fractional part of
			// the position.
			x_Bomber = (int)(x_finger - ((TextureAtlas.AtlasRegion)res.textureBomberBuy).originalWidth/2);
			y_Bomber = (int)(y_finger - ((TextureAtlas.AtlasRegion)res.textureBomberBuy).originalHeight/2);
			BomberRect.set(x_Bomber,y_Bomber,BomberRect.getWidth(),BomberRect.getHeight());
			Verify_the_location_Bonus(BomberRect);
		}

		if(_finger_touches_the_radar)
		{
			x_finger = ((Gdx.input.getX() - mg.svX) * 1024) / mg.svW;
			y_finger = (600 - (((Gdx.input.getY() - mg.svY) * 600) / mg.svH ));

			x_radar = (int)(x_finger - ((TextureAtlas.AtlasRegion)res.textureRadar).originalWidth/2);
			y_radar = (int)(y_finger - ((TextureAtlas.AtlasRegion)res.textureRadar).originalHeight/2);
			RadarRect.set(x_radar,y_radar,((TextureAtlas.AtlasRegion)res.textureRadar).originalWidth,((TextureAtlas.AtlasRegion)res.textureRadar).originalHeight);
			Verify_the_location_Bonus(RadarRect);
		}

		if(_finger_touches_the_a_bomb)
		{
			x_finger = ((Gdx.input.getX() - mg.svX) * 1024) / mg.svW;
			y_finger = (600 - (((Gdx.input.getY() - mg.svY) * 600) / mg.svH ));

			x_a_bomb = (int)(x_finger - ((TextureAtlas.AtlasRegion)res.textureA_bomb).originalWidth/2);
			y_a_bomb = (int)(y_finger - ((TextureAtlas.AtlasRegion)res.textureA_bomb).originalHeight/2);
			A_BombRect.set(x_a_bomb,y_a_bomb,((TextureAtlas.AtlasRegion)res.textureA_bomb).originalWidth,((TextureAtlas.AtlasRegion)res.textureA_bomb).originalHeight);
			Verify_the_location_Bonus(A_BombRect);
		}

		if(_finger_touches_the_plane)
			{
			x_finger = ((Gdx.input.getX() - mg.svX) * 1024) / mg.svW;
			y_finger = (600 - (((Gdx.input.getY() - mg.svY) * 600) / mg.svH ));

			// x_texture_plane and y_texture_plane are the plane's lower-left corner, which the
			// plane placement checks read directly.
			x_texture_plane = x_finger - ((TextureAtlas.AtlasRegion)res.texturePlaneBuy).originalWidth/2;
			y_texture_plane = y_finger - ((TextureAtlas.AtlasRegion)res.texturePlaneBuy).originalHeight/2;
			// 129x129 is the plane hit box used throughout this class, independent of the image
			// size.
			Plane.set(x_texture_plane,y_texture_plane,129,129);


			// Keeps the draw lists in step with the rectangle, so present shows the plane under
			// the finger.
			x_texture_plane_list.set(i, x_texture_plane);
			y_texture_plane_list.set(i, y_texture_plane);
			// Reset before the check, so the flight path preview disappears as soon as the plane
			// leaves the grid.
			i_plane = 0;
			Verify_the_location_Plane(Plane);
			}

		//AirDefense
		if(_finger_touches_the_AirDefense)
			{
			x_finger = ((Gdx.input.getX() - mg.svX) * 1024) / mg.svW;
			y_finger = (600 - (((Gdx.input.getY() - mg.svY) * 600) / mg.svH ));

			// The air defense is offset by a fixed 64, about half of its 129 box, instead of by
			// its image size.
			x_texture_AirDefense = x_finger - 64;
			y_texture_AirDefense = y_finger - 64;
			AirDefense.set(x_texture_AirDefense,y_texture_AirDefense,129,129);

			x_texture_AirDefense_list.set(j, x_texture_AirDefense);
			y_texture_AirDefense_list.set(j, y_texture_AirDefense);
			// Reset before the check, so the line preview vanishes when the air defense leaves the
			// field.
			j_AirDefense = 0;
			Verify_the_location_AirDefense(AirDefense);
			}

		//mine
		if(_finger_touches_the_mine)
		{
			x_finger = ((Gdx.input.getX() - mg.svX) * 1024) / mg.svW;
			y_finger = (600 - (((Gdx.input.getY() - mg.svY) * 600) / mg.svH ));

			// The mine is moved a full width to the left of the finger, putting the finger on its
			// right edge; the cell checks use the rectangle's lower-left corner.
			x_mine = (int)(x_finger - ((TextureAtlas.AtlasRegion)res.textureMineBuy).originalWidth);
			y_mine = (int)(y_finger - ((TextureAtlas.AtlasRegion)res.textureMineBuy).originalHeight/2);
			MineRect.set(x_mine,y_mine,((TextureAtlas.AtlasRegion)res.textureMineBuy).originalWidth,((TextureAtlas.AtlasRegion)res.textureMineBuy).originalHeight);

			// Cleared so the preview cell is drawn only while the mine's corner is inside a cell.
			i_mine = 0;
			Verify_the_location_Mine(MineRect);

		}
	}

	@Override
	public void present(float deltaTime) {

		// Input state is advanced here, so everything drawn below reflects this frame's finger
		// position.
		update(deltaTime);

		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();


        batch.draw(res.textureBumaga, res.textureBumaga.offsetX + 0, res.textureBumaga.offsetY + 0);

		batch.draw(tr_BS_FON, res.textureGameSceneFon.offsetX + 0, res.textureGameSceneFon.offsetY + 0);
		batch.draw(res.tABCD, res.tABCD.offsetX + 5, res.tABCD.offsetY + 27);
		batch.draw(res.textureBaks, res.textureBaks.offsetX + 965, res.textureBaks.offsetY + 510);

		for(int i =0; i<arrButtons.size(); i++) {
			arrButtons.get(i).present(batch,deltaTime);
		}

		for(int i =0; i<arrButtonsText.size(); i++) {
			arrButtonsText.get(i).present(batch,deltaTime, mg.getCamera());
		}

		//draw a ships
		for (int i = 0; i < mData.shipListPlayer.size(); i++)
		{
			// for existing more horizontal ships
			Rectangle Rect = mData.shipListPlayer.get(i);
			int sh;
			// The ship type comes from the aspect ratio. A rectangle 172 wide and 43 high gives 4
			// and draws the four-deck horizontal texture. A square gives 1 and lands in this
			// branch because of >=, so single-deck ships are drawn only here.
			if (mData.shipListPlayer.get(i).getWidth() >= mData.shipListPlayer.get(i).getHeight())
			{
				sh = (int)(Rect.getWidth()/Rect.getHeight());
				switch (sh)
				{
					case 1:
						batch.draw(res.texture1palubnii, res.texture1palubnii.offsetX +Rect.getX(), res.texture1palubnii.offsetY +Rect.getY());
						break;

					case 2:
						batch.draw(res.texture2gor, res.texture2gor.offsetX + Rect.getX(), res.texture2gor.offsetY + Rect.getY());
						break;

					case 3:
						batch.draw(res.texture3gor, res.texture3gor.offsetX + Rect.getX(), res.texture3gor.offsetY + Rect.getY());
						break;

					case 4:
						batch.draw(res.texture4gor, res.texture4gor.offsetX + Rect.getX(), res.texture4gor.offsetY + Rect.getY());
						break;

				default:
					break;

				}
			}

			// for existing more vertical ships
			if (mData.shipListPlayer.get(i).getWidth() <  mData.shipListPlayer.get(i).getHeight())
			{
				// Vertical ships use height over width, so ratios 2 to 4 are drawn and any other
				// ratio draws nothing.
				sh = (int)(Rect.getHeight()/Rect.getWidth());
				switch (sh)
				{
				case 2:
					batch.draw(res.texture2ver, res.texture2ver.offsetX + Rect.getX(), res.texture2ver.offsetY + Rect.getY());
					break;

				case 3:
					batch.draw(res.texture3ver, res.texture3ver.offsetX + Rect.getX(), res.texture3ver.offsetY + Rect.getY());
					break;

				case 4:
					batch.draw(res.texture4ver, res.texture4ver.offsetX + Rect.getX(), res.texture4ver.offsetY + Rect.getY());
					break;
				default:
					break;
				}
			}
		}

		for(int i =0; i<CostList.size(); i++) {
			CostList.get(i).present(batch,deltaTime);
		}

		// Shows the row the held plane would fly along if released now.
		if(i_plane == 1 && _finger_touches_the_plane == true)
		{
			batch.draw(res.textureFlightPath, res.textureFlightPath.offsetX +x_texture_flight_patch, res.textureFlightPath.offsetY + y_texture_flight_patch);
		}


		// While the first plane is held, its slot is drawn as well, so the panel still shows a
		// plane under the moving one.
		if(numberPlane == 0 && _finger_touches_the_plane == true)
		{
            batch.draw(res.texturePlaneBuy, res.texturePlaneBuy.offsetX + 790, res.texturePlaneBuy.offsetY + 375);
		}

		if(numberAirDef <= 1 && _finger_touches_the_AirDefense == true)
		{
			batch.draw(res.textureAirDefense, res.textureAirDefense.offsetX + 810, res.textureAirDefense.offsetY + 185);
		}

		PlaneNumber.present(batch,deltaTime);
		BomberNumber.present(batch,deltaTime);
		AirDefNumber.present(batch,deltaTime);
		RadarNumber.present(batch,deltaTime);
		A_BombNumber.present(batch,deltaTime);
		MineNumber.present(batch,deltaTime);




		if(numberBomber == 0 && _finger_touches_the_bomber)
		{
			batch.draw(res.textureBomberBuy, res.textureBomberBuy.offsetX + 480, res.textureBomberBuy.offsetY + 350);
		}

		// Green overlay at the field origin 43,29, drawn while a held bomber, radar or atomic bomb
		// is over the field.
		if(drawGreen == true)
		{
           batch.draw(res.textureGreenBuy, res.textureGreenBuy.offsetX + 43, res.textureGreenBuy.offsetY + 29);
		}


		// The bomber is drawn at its current, possibly dragged, position while it can still be
		// bought.
		if(numberBomber <= 1 && mData.bomber_on)
		{
            batch.draw(res.textureBomberBuy, res.textureBomberBuy.offsetX + x_Bomber, res.textureBomberBuy.offsetY + y_Bomber);
		}

		if(numberMine <= 3 && _finger_touches_the_mine == true)
		{
            batch.draw(res.textureMineBuy, res.textureMineBuy.offsetX + 845, res.textureMineBuy.offsetY + 100);
		}

		if(numberRadar <= 0 && mData.radar_on)
		{
            batch.draw(res.textureRadar, res.textureRadar.offsetX + x_radar, res.textureRadar.offsetY + y_radar);
		}

		if(numberA_Bomb == 0 && mData.a_bomb_on)
		{
           batch.draw(res.textureA_bomb, res.textureA_bomb.offsetX + x_a_bomb, res.textureA_bomb.offsetY + y_a_bomb);
		}

		// semi-transparent drawing
		color = batch.getColor();
		color.a = alpha;
		batch.setColor(color);




		if(numberBomber >= 1 && _finger_touches_the_bomber)
		{
            batch.draw(res.textureBomberBuy, res.textureBomberBuy.offsetX + 480, res.textureBomberBuy.offsetY + 350);
		}

		// With two bombers bought, or bombers turned off, the slot shows only the greyed image.
		if(numberBomber == 2 || mData.bomber_on == false)
		{
            batch.draw(res.textureBomberBuy, res.textureBomberBuy.offsetX + 480, res.textureBomberBuy.offsetY + 350);
		}


		if(numberRadar >= 0  && _finger_touches_the_radar)
		{
            batch.draw(res.textureRadar, res.textureRadar.offsetX + 570, res.textureRadar.offsetY + 210);
		}

		if(numberRadar == 1 || mData.radar_on == false)
		{
            batch.draw(res.textureRadar, res.textureRadar.offsetX + 570, res.textureRadar.offsetY + 210);
		}


		if(numberA_Bomb >= 0 || _finger_touches_the_a_bomb || mData.a_bomb_on == false)
		{
                batch.draw(res.textureA_bomb, res.textureA_bomb.offsetX + 570, res.textureA_bomb.offsetY + 100);
		}



		if(numberPlane >= 1 && _finger_touches_the_plane)
		{
            batch.draw(res.texturePlaneBuy, res.texturePlaneBuy.offsetX + 790, res.texturePlaneBuy.offsetY + 375);
		}

		if(numberPlane == 2 || mData.plane_on == false)
		{
            batch.draw(res.texturePlaneBuy, res.texturePlaneBuy.offsetX + 790, res.texturePlaneBuy.offsetY + 375);
		}


		if(numberAirDef >= 2 && _finger_touches_the_AirDefense)
		{
            batch.draw(res.textureAirDefense, res.textureAirDefense.offsetX + 810, res.textureAirDefense.offsetY + 185);
		}

		// With three air defenses bought, or air defense turned off, the slot stays greyed.
		if(numberAirDef == 3 || mData.air_def_on == false)
		{
            batch.draw(res.textureAirDefense, res.textureAirDefense.offsetX + 810, res.textureAirDefense.offsetY + 185);
		}

		if(numberMine == 4 && _finger_touches_the_mine)
		{
            batch.draw(res.textureMineBuy, res.textureMineBuy.offsetX + 845, res.textureMineBuy.offsetY + 100);
		}

		if(numberMine == 5 || mData.mine_on == false)
		{
            batch.draw(res.textureMineBuy, res.textureMineBuy.offsetX + 845, res.textureMineBuy.offsetY + 100);
		}

		// back to opaque drawing
		color.a = 1f;
		batch.setColor(color);



		// Each bought flight path is a full-width strip starting at the field's left edge x=43,
		// one per stored row y.
		for (int i = 0; i < mData.yFlightPathList.size();i++)
		{

           batch.draw(res.textureFlightPath, res.textureFlightPath.offsetX + 43, res.textureFlightPath.offsetY + mData.yFlightPathList.get(i));
		}

		// Remaining plane icons are drawn from the texture lists, which update keeps equal to the
		// dragged rectangle.
		if(mData.plane_on)
		{
			for (int i = 0; i < x_texture_plane_list.size();i++)
			{
			batch.draw(res.texturePlaneBuy, res.texturePlaneBuy.offsetX + x_texture_plane_list.get(i), res.texturePlaneBuy.offsetY + y_texture_plane_list.get(i));
			}
		}

		// Mine preview: textureCell when the cell is free (i_mine2 0), textureCellfalse when a
		// ship or mine already covers it.
		if(i_mine == 1 && _finger_touches_the_mine)
		{


			if(i_mine2 == 0)
			{
                batch.draw(res.textureCell, res.textureCell.offsetX + x_projection_mines, res.textureCell.offsetY + y_projection_mines);
			}

			if(i_mine2 == 1)
			{
                batch.draw(res.textureCellfalse, res.textureCellfalse.offsetX + x_projection_mines, res.textureCellfalse.offsetY + y_projection_mines);
			}

		}

		// Bought mines are drawn from the x/y lists in Data at their cell corners.
		for (int i = 0; i < mData.xTexturesMinePlayer.size();i++)
		{

           batch.draw(res.textureMina, res.textureMina.offsetX + mData.xTexturesMinePlayer.get(i), res.textureMina.offsetY + mData.yTexturesMinePlayer.get(i));
		}


		// The mine icon stays visible and draggable until the fifth mine is bought.
		if(numberMine <= 4 && mData.mine_on)
		{
           batch.draw(res.textureMineBuy, res.textureMineBuy.offsetX + x_mine, res.textureMineBuy.offsetY + y_mine);
		}

		for (int i = 0; i < mData.xTexturesMinePlayer.size();i++)
		{

           batch.draw(res.textureMina, res.textureMina.offsetX + mData.xTexturesMinePlayer.get(i), res.textureMina.offsetY + mData.yTexturesMinePlayer.get(i));
		}


		// Preview of the defense line row while a held air defense is over a field cell.
		if( j_AirDefense == 1 && _finger_touches_the_AirDefense)
		{
			batch.draw(res.textureLineOfDefense, res.textureLineOfDefense.offsetX + x_texture_line_of_defense, res.textureLineOfDefense.offsetY + y_texture_line_of_defense);
		}


		// Bought defense lines, one full-width strip per stored row y, starting at x=43.
		for (int i = 0; i < mData.yLineOfDefenseList.size();i++)
		{
             batch.draw(res.textureLineOfDefense, res.textureLineOfDefense.offsetX + 43, res.textureLineOfDefense.offsetY + mData.yLineOfDefenseList.get(i));
		}



		if(mData.air_def_on)
		{
			for(int i = 0; i<x_texture_AirDefense_list.size(); i++)
			{
				batch.draw(res.textureAirDefense, res.textureAirDefense.offsetX + x_texture_AirDefense_list.get(i), res.textureAirDefense.offsetY + y_texture_AirDefense_list.get(i));
			}
		}

		mNumber.present(batch, deltaTime);

		// draw black background
		if(isPopup || isPopup_A_Bomb)
			batch.draw(res.tBlack_back,res.tBlack_back.offsetX + 0,res.tBlack_back.offsetY + 0,
					res.tBlack_back.getRegionWidth()/2, res.tBlack_back.getRegionHeight()/2, 1024, 600, 1, 1, 0);

		// The popup is drawn last so it sits above the dark backdrop and all icons.
		mPopup.present(batch, deltaTime);

		batch.end();
	}

	/**
	 * Builds the player's grid as 100 cells of 43x43 in column-major order, so the cell index is
	 * column*10 + row. y is reset to -14 and raised by 43 before each add, giving rows at 29, 72,
	 * ..., 416 and columns at 43, 86, ..., 430. PlayerField at 43,29 is 430 wide and 387 high,
	 * reaching y=416.
	 */
	public void Creation_of_playing_field()
	{
		cellsPlayer = new ArrayList<Rectangle> ();

		PlayerField = new Rectangle(43,29,430,387);

		x_cellPlayer = 43;
		y_cellPlayer = -14;


		for (int i =0;  i < 10; i++)      // i = column of cells
		{                // j = cell within the column
			for (int j =0;  j < 10; j++)
			{
				y_cellPlayer += 43;
				cellPlayer = new Rectangle(x_cellPlayer,y_cellPlayer,43,43);
				cellsPlayer.add(cellPlayer);
			}

			x_cellPlayer  += 43;
			y_cellPlayer  = -14;
		}
	}

	/**
	 * Only records that a touch began; the pick-up itself happens in the next update. Returning
	 * false lets the buttons later in the multiplexer handle the same touch.
	 */
	@Override	  
	public boolean touchDown(int x, int y, int pointer, int button) {


			x_finger = ((Gdx.input.getX() - mg.svX) * 1024) / mg.svW;
			y_finger = (600 - (((Gdx.input.getY() - mg.svY) * 600) / mg.svH ));

			_finger_touch = true;

		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {



		x_finger = ((Gdx.input.getX() - mg.svX) * 1024) / mg.svW;
		y_finger = (600 - (((Gdx.input.getY() - mg.svY) * 600) / mg.svH ));



		// A release while the popup is open only closes it and buys nothing. The drag flags were
		// already cleared by the touchUp that opened the popup.
		if(isPopup){
			mPopup.closePopup();
			isPopup = false;
			_finger_touch = false;
		}
		else {
			// Only the first drag flag set, in this order, is handled per release. Returning true
			// keeps the multiplexer from passing the release to the buttons, and activateButtons
			// puts those back first.
			_finger_touch = false;
			_contains = false;

			if(_finger_touches_the_bomber)
			{
				_finger_touches_the_bomber = false;
				add_bomber();
				activateButtons();
				return true;
			}
			if(_finger_touches_the_radar)
			{
				_finger_touches_the_radar = false;
				add_radar();
				activateButtons();
				return true;
			}
			if(_finger_touches_the_a_bomb)
			{
				_finger_touches_the_a_bomb = false;
				add_a_bomb();
				activateButtons();
				return true;
			}


			if (_finger_touches_the_plane) {
				_finger_touches_the_plane = false;
				add_plane();
				activateButtons();
				return true;
			}

			if (_finger_touches_the_AirDefense) {
				_finger_touches_the_AirDefense = false;
				add_air_def();
				activateButtons();
				return true;

			}

			if (_finger_touches_the_mine)

			{
				_finger_touches_the_mine = false;


				add_mine();
				activateButtons();

				return true;
			}
		}



		  	return false;
	}

	/**
	 * Tests the midpoint of the rectangle's left edge against PlayerField. For a bomber at 200,100
	 * with height 80, the point 200,140 lies within 43..473 by 29..416, so drawGreen is set.
	 * drawGreen is never cleared here; update clears it each frame.
	 */
	private void Verify_the_location_Bonus(Rectangle Bomber)
	{
		if(PlayerField.contains(Bomber.getX(),Bomber.getY()+Bomber.getHeight()/2))
		{
			drawGreen = true;
		}
	}


	/**
	 * Finds the cell under the point 64 above the plane's lower-left corner and sets the flight
	 * path preview to that cell's row at x 43, with i_plane 1. A miss clears nothing, which is why
	 * update resets i_plane first.
	 */
	private void Verify_the_location_Plane(Rectangle _plane)
	{
		for (Rectangle _cell: cellsPlayer)
		{
			if(_cell.contains(x_texture_plane, y_texture_plane + 64))
			{			
			x_texture_flight_patch = 43;
			y_texture_flight_patch = _cell.getY();
			i_plane = 1;		
			}
		}
	}
		/**
		 * Probes the same point as Verify_the_location_Plane; _addPlane is true when the point
		 * lies in any cell.
		 */
		private void Verify_the_location_Plane_TouchUP(Rectangle _plane)
		{
			int p = 0;
			for (Rectangle _cell: cellsPlayer)
			{
				if(_cell.contains(x_texture_plane, y_texture_plane + 64))
				{	
				p++;
				}
			}

				if(p > 0)
					_addPlane  = true;
				if(p == 0)
					_addPlane = false;


		}

		/**
		 * Builds a 430x43 strip for each bought flight path row and clears _addPlane2 when the
		 * drop point lies in one. A row that already has a path is therefore refused.
		 */
		private void Check_whether_the_position_is_free(Rectangle _plane)
		{

			int p = 0;
			for (float pos: mData.yFlightPathList)
			{
				Rectangle _pos = new Rectangle(43,pos,430,43);

				if(_pos.contains(x_texture_plane, y_texture_plane + 64))
				{
				p++;
				}
			}	
				
				if(p > 0)
				_addPlane2 = false;
				if(p == 0)
				_addPlane2 = true;
		}
				
		/**
		 * Row y of the cell found by Verify_the_location_AirDefense_TouchUP, compared against
		 * list_of_entrenched_positions.
		 */
		float y_pos_AD;

		/**
		 * Probes the point 64 above the air defense's lower-left corner. When that point is in a
		 * cell and inside PlayerField, the defense line preview is set to the cell's row and
		 * j_AirDefense to 1.
		 */
		private void Verify_the_location_AirDefense(Rectangle _airDefense)
		{
			for (Rectangle _cell: cellsPlayer)
			{
				if(_cell.contains(_airDefense.getX()  , _airDefense.getY() + 64))
				{			
					if(PlayerField.contains(_airDefense.getX() , _airDefense.getY() + 64))
					{
				x_texture_line_of_defense = 43;
				y_texture_line_of_defense = _cell.getY();
				j_AirDefense = 1;		
				}
				}
			}
		}

		/**
		 * Same probe as the preview check; it records the cell row in y_pos_AD and sets
		 * _addAirDefense when such a cell exists.
		 */
		private void Verify_the_location_AirDefense_TouchUP(Rectangle _airDefense)
		{
			int p = 0;
			for (Rectangle _cell: cellsPlayer)
			{
				if(_cell.contains(_airDefense.getX() , _airDefense.getY() + 64))
				{		
					if(PlayerField.contains(_airDefense.getX() , _airDefense.getY() + 64))
					{

						y_pos_AD = _cell.getY();
						p++;
					}
				}
			}

			if(p >0)
				_addAirDefense = true;
			if(p ==0)
				_addAirDefense = false;
		}

		/**
		 * Uses exact float equality. This works because cell rows and the stored neighbours 43
		 * apart are small whole numbers, which floats hold exactly. After a line at row 115 is
		 * bought, rows 72, 115 and 158 are all refused.
		 */
		private void Check_whether_the_position_is_free_AD(Rectangle _airDefense)
		{

			int p = 0;
			for (float y_pos: list_of_entrenched_positions)
			{
				if(y_pos == y_pos_AD)
				{
					p++;
				}
			}



			if(p > 0)
				_addAirDefense2 = false;
			if(p == 0)
				_addAirDefense2 = true;
		}


		/**
		 * Finds the cell under the mine rectangle's lower-left corner. Occupancy is probed at the
		 * point 10,10 inside that cell, so a ship or mine that only touches the cell's border does
		 * not count.
		 */
		private void Verify_the_location_Mine(Rectangle _mine)
		{

			for (Rectangle _cell: cellsPlayer)
			{



				if(_cell.contains(_mine.getX()  , _mine.getY()))
				{
					i_mine = 1;

					x_projection_mines = _cell.getX();
					y_projection_mines = _cell.getY();
					i_mine2 = 0;


					for (Rectangle _ship: mData.shipListPlayer)
					{



						if(_ship.contains(_cell.getX() + 10  , _cell.getY() + 10))
						{
							i_mine2 = 1;

						}
					}


					for (Rectangle m: mData.minesListPlayer)
					{
						if(m.contains(_cell.getX() + 10  , _cell.getY() + 10))
						{
							i_mine2 = 1;
						}
					}
				}
			}
		}



		/**
		 * The purchase-side twin of the preview check. iM starts at 1 (refuse) and becomes 0 only
		 * for a cell under the corner that no ship or mine covers; if several cells match, the
		 * last one sets both the position and the result.
		 */
		private void Verify_the_location_Mine_TouchUP(Rectangle _mine)
		{
			int iM = 1;
			for (Rectangle _cell: cellsPlayer)
			{
				if(_cell.contains(_mine.getX()  , _mine.getY()))
				{
					iM = 0;

					x_addMine = _cell.getX();
					y_addMine = _cell.getY();


					for (Rectangle _ship: mData.shipListPlayer)
					{
						if(_ship.contains(_cell.getX() + 10  , _cell.getY() + 10))
						{
							iM = 1;
						}
					}


					for (Rectangle m: mData.minesListPlayer)
					{
						if(m.contains(_cell.getX() + 10  , _cell.getY() + 10))
						{
							iM = 1;
						}
					}
				}
			}



			if(iM == 0)
				addMine  = true;
			if(iM == 1)
				addMine = false;


		}

		/**
		 * Replaces all plane lists with new ones holding a single plane at its slot 790,375, and
		 * also empties regions_flight_patch. Reset relies on this to discard earlier drags and
		 * removals.
		 */
		private void setStartPositionPlanes()
		{
	       PlanesList = new ArrayList<Rectangle> ();

	       x_texture_plane_list = new ArrayList<Float>();
	       y_texture_plane_list = new ArrayList<Float>();
	   	   x_texture_plane_list_Start = new ArrayList<Float>();
	   	   y_texture_plane_list_Start = new ArrayList<Float>();
	   	   regions_planes = new ArrayList<TextureRegion> ();



	   	   x_texture_plane = 790;
	       y_texture_plane = 375;

		   Plane = new Rectangle(x_texture_plane,y_texture_plane,129,129);

		   x_texture_plane_list.add(x_texture_plane);
		   y_texture_plane_list.add(y_texture_plane);
			x_texture_plane_list_Start.add(x_texture_plane);
			y_texture_plane_list_Start.add(y_texture_plane);

	       PlanesList.add(Plane);


		   textRegion = new TextureRegion(res.texturePlaneBuy);
		   regions_planes.add(textRegion);

		   regions_flight_patch = new ArrayList<TextureRegion> ();

		}


		/**
		 * Replaces all air defense lists with new ones holding a single icon at its slot 810,185.
		 */
		private void setStartPositionAirDefense()
		{
			 AirDefenseList = new ArrayList<Rectangle> ();

			 x_texture_AirDefense_list = new ArrayList<Float>();
	    	 y_texture_AirDefense_list = new ArrayList<Float>();
	    	 x_texture_AirDefense_list_Start = new ArrayList<Float>();
	    	 y_texture_AirDefense_list_Start = new ArrayList<Float>();
	     	 regions_AirDefense = new ArrayList<TextureRegion> ();

	     	 x_texture_AirDefense = 810;
	     	 y_texture_AirDefense = 185;

		 AirDefense = new Rectangle(x_texture_AirDefense,y_texture_AirDefense,129,129);

		 x_texture_AirDefense_list.add(x_texture_AirDefense);
	   	 y_texture_AirDefense_list.add(y_texture_AirDefense);
	   	 x_texture_AirDefense_list_Start.add(x_texture_AirDefense);
	   	 y_texture_AirDefense_list_Start.add(y_texture_AirDefense);
		 AirDefenseList.add(AirDefense);


		 textRegion = new TextureRegion(res.textureAirDefense);
		 regions_AirDefense.add(textRegion);

		}

		/**
		 * Gives the player's mine lists in Data a fresh empty start. It also returns the mine icon
		 * to 845,100 with a new rectangle, which undoes an earlier null.
		 */
		private void ClearMinesList()
		{
			mData.minesListPlayer = new ArrayList<Rectangle> ();
			mData.xTexturesMinePlayer = new ArrayList<Float> ();
			mData.yTexturesMinePlayer = new ArrayList<Float> ();


			x_mine = X_MINE_START;
			y_mine = Y_MINE_START;
			MineRect = new Rectangle(845,100,((TextureAtlas.AtlasRegion)res.textureMineBuy).originalWidth,((TextureAtlas.AtlasRegion)res.textureMineBuy).originalHeight);
		}


		/**
		 * The field check is repeated, so a release over the field buys. The price is subtracted
		 * first, and a negative result opens the popup and adds it back: with score 7, 7-10 = -3,
		 * so the popup opens and the score returns to 7. After the first bomber the icon returns
		 * to its slot; after the second, BomberRect is nulled so none can be grabbed.
		 */
		private void add_bomber()
		{
			Verify_the_location_Bonus(BomberRect);

		if(drawGreen) {

			mData.score = (mData.score -= 10);

			if(mData.score >= 0) {
				if(Data._sound == 1)
				   res.sBonusBuy.play();

				numberBomber++;
				mData.numberBomber++;

				x_Bomber = 480;
				y_Bomber = 350;
				if(numberBomber == 1)
				   	BomberRect.set(x_Bomber,y_Bomber,BomberRect.getWidth(),BomberRect.getHeight());
				else
				  	BomberRect = null;
			}
			else {
				mPopup.openPopup();
				isPopup = true;
				mData.score = (mData.score += 10);
				x_Bomber = 480;
				y_Bomber = 350;
				 BomberRect.set(x_Bomber,y_Bomber,BomberRect.getWidth(),BomberRect.getHeight());
			}
		}
		else
		{
			x_Bomber = 480;
			y_Bomber = 350;
		BomberRect.set(x_Bomber,y_Bomber,BomberRect.getWidth(),BomberRect.getHeight());
		}

			// The score is stored through setScore in every branch, including the refunded one.
			mData.setScore(mData.score);
		}



		/**
		 * Index i is the plane grabbed in update. The first purchase sends that icon back to its
		 * slot so a second can be bought. A later purchase removes index i from all six parallel
		 * lists, leaving nothing to drag.
		 */
		private void add_plane()
		{

		Verify_the_location_Plane_TouchUP(Plane);
		Check_whether_the_position_is_free(Plane);

		if(_addPlane && _addPlane2) {

			mData.score = (mData.score -= 10);

			if(mData.score >= 0) {

				if(Data._sound == 1)
				 res.sBonusBuy.play();


				// The row comes from the preview computed while the plane was being dragged.
				mData.yFlightPathList.add(y_texture_flight_patch);  //   add flight patch !

				textRegion = new TextureRegion(res.textureFlightPath);
				regions_flight_patch.add(textRegion);

				numberPlane++;

				if(numberPlane == 1)
				{
					Plane.set(x_texture_plane_list_Start.get(i),y_texture_plane_list_Start.get(i),129,129);
					PlanesList.set(i, Plane);
					x_texture_plane_list.set(i, x_texture_plane_list_Start.get(i));
					y_texture_plane_list.set(i, y_texture_plane_list_Start.get(i));
				}
				else {
					regions_planes.remove(i);
					x_texture_plane_list.remove(i);
					y_texture_plane_list.remove(i);
					x_texture_plane_list_Start.remove(i);
					y_texture_plane_list_Start.remove(i);
					PlanesList.remove(i);
					}
			}
			else {
				mPopup.openPopup();
				isPopup = true;
				mData.score = (mData.score += 10);
				Plane.set(x_texture_plane_list_Start.get(i), y_texture_plane_list_Start.get(i), 129, 129);
				PlanesList.set(i, Plane);
				x_texture_plane_list.set(i, x_texture_plane_list_Start.get(i));
				y_texture_plane_list.set(i, y_texture_plane_list_Start.get(i));
			}
			int sc = mData.score;
			mData.setScore(sc);
		}

		// A refused drop snaps the plane back to the slot stored in the _Start lists.
		if(_addPlane == false || _addPlane2 == false)
		{
			Plane.set(x_texture_plane_list_Start.get(i),y_texture_plane_list_Start.get(i),129,129);
			PlanesList.set(i, Plane);
			x_texture_plane_list.set(i, x_texture_plane_list_Start.get(i));
			y_texture_plane_list.set(i, y_texture_plane_list_Start.get(i));
		}

		}



	/**
	 * Price 15. A successful purchase nulls RadarRect, so no more radars can be grabbed until
	 * Reset recreates it.
	 */
	private void add_radar()
	{
		Verify_the_location_Bonus(RadarRect);

		if (drawGreen)
		{
			mData.score = (mData.score -= 15);

			if (mData.score >= 0) {
				if(Data._sound == 1)
				res.sBonusBuy.play();

				numberRadar++;
				mData.numberRadar++;

				x_radar = X_RADAR;
				y_radar = Y_RADAR;

				if(numberRadar > 0)
					RadarRect = null;
			}
			else {
				mPopup.openPopup();
				isPopup = true;
				mData.score = (mData.score += 15);
				x_radar = X_RADAR;
				y_radar = Y_RADAR;
				RadarRect.set(X_RADAR, Y_RADAR, RadarRect.getWidth(), RadarRect.getHeight());
			}
		}
		else
			{
				x_radar = X_RADAR;
				y_radar = Y_RADAR;
				RadarRect.set(X_RADAR, Y_RADAR, RadarRect.getWidth(), RadarRect.getHeight());
			}

			mData.setScore(mData.score);
	}




	/**
	 * Runs the preview check, the drop check and the free-row check in that order. The first sets
	 * y_texture_line_of_defense and the second y_pos_AD, both from the same cell. Price 8. The
	 * icon goes back to its slot after the first two purchases and is removed from the parallel
	 * lists at the third.
	 */
	private void add_air_def()
	{
		Verify_the_location_AirDefense(AirDefense);
		Verify_the_location_AirDefense_TouchUP(AirDefense);
		Check_whether_the_position_is_free_AD(AirDefense);

		if(_addAirDefense && _addAirDefense2) {

			mData.score = (mData.score -= 8);

			if(mData.score >= 0) {

			if(Data._sound == 1)
			res.sBonusBuy.play();





			mData.yLineOfDefenseList.add(y_texture_line_of_defense);  //   add line of defense !
            textRegion = new TextureRegion(res.textureLineOfDefense);
			regions_line_of_defense.add(textRegion);

			// The bought row and the rows 43 above and below are recorded, so a later line cannot
			// be placed on or next to this one.
			list_of_entrenched_positions.add(y_texture_line_of_defense);
			list_of_entrenched_positions.add(y_texture_line_of_defense + 43);
			list_of_entrenched_positions.add(y_texture_line_of_defense - 43);
			numberAirDef++;

			if(numberAirDef <= 2)
			{
				AirDefense.set(x_texture_AirDefense_list_Start.get(j),y_texture_AirDefense_list_Start.get(j),129,129);
				AirDefenseList.set(j, AirDefense);
				x_texture_AirDefense_list.set(j, x_texture_AirDefense_list_Start.get(j));
				y_texture_AirDefense_list.set(j, y_texture_AirDefense_list_Start.get(j));
			}
			else {
				regions_AirDefense.remove(j);
				x_texture_AirDefense_list.remove(j);
				y_texture_AirDefense_list.remove(j);
				x_texture_AirDefense_list_Start.remove(j);
				y_texture_AirDefense_list_Start.remove(j);
				AirDefenseList.remove(j);
			}
			}
			else {
				mPopup.openPopup();
				isPopup = true;
				mData.score = (mData.score += 8);

				AirDefense.set(x_texture_AirDefense_list_Start.get(j),y_texture_AirDefense_list_Start.get(j),129,129);
				AirDefenseList.set(j, AirDefense);
				x_texture_AirDefense_list.set(j, x_texture_AirDefense_list_Start.get(j));
				y_texture_AirDefense_list.set(j, y_texture_AirDefense_list_Start.get(j));
			}
			int sc = mData.score;
			mData.setScore(sc);
		}

		if(_addAirDefense == false || _addAirDefense2 == false)
		{
			AirDefense.set(x_texture_AirDefense_list_Start.get(j),y_texture_AirDefense_list_Start.get(j),129,129);
			AirDefenseList.set(j, AirDefense);
			x_texture_AirDefense_list.set(j, x_texture_AirDefense_list_Start.get(j));
			y_texture_AirDefense_list.set(j, y_texture_AirDefense_list_Start.get(j));
		}

		}

	








		/**
		 * Price 110. A successful purchase nulls A_BombRect; a failed payment or a drop outside
		 * the field returns the icon to 570,100.
		 */
		public void add_a_bomb()
		{
			Verify_the_location_Bonus(A_BombRect);

			if (drawGreen)
			{

				mData.score = (mData.score -= 110);

				if (mData.score >= 0)
				{
					if(Data._sound == 1)
					res.sBonusBuy.play();

					numberA_Bomb++;
					mData.numberA_Bomb++;

					x_a_bomb = X_A_BOMB;
					y_a_bomb = Y_A_BOMB;

					A_BombRect = null;
				}
				else
					{
						mPopup.openPopup();
						isPopup = true;
						mData.score = (mData.score += 110);
						x_a_bomb = X_A_BOMB;
						y_a_bomb = Y_A_BOMB;
						A_BombRect.set(X_A_BOMB, Y_A_BOMB, A_BombRect.getWidth(), A_BombRect.getHeight());
					}
			}
			else
				{
					x_a_bomb = X_A_BOMB;
					y_a_bomb = Y_A_BOMB;
					A_BombRect.set(X_A_BOMB, Y_A_BOMB, A_BombRect.getWidth(), A_BombRect.getHeight());
				}

			mData.setScore(mData.score);
		}


		/**
		 * Once five mines are bought, the icon is nulled instead of checked. Price 2. Each bought
		 * mine is a 43x43 rectangle at the chosen cell in mData.minesListPlayer, and its corner is
		 * also stored in the lists present draws from.
		 */
		private void add_mine()
		{
			if(numberMine==5)
			{
				MineRect = null;
			}
			else
			{
				Verify_the_location_Mine_TouchUP(MineRect);

				if (addMine) {

					mData.score = (mData.score -= 2);

					if(mData.score >= 0) {

						if(Data._sound == 1)
						res.sBonusBuy.play();

						addMinePlayer = new Rectangle(x_addMine, y_addMine, 43, 43);
						mData.minesListPlayer.add(addMinePlayer);

						mData.xTexturesMinePlayer.add(x_addMine);  //   add Mine !
						mData.yTexturesMinePlayer.add(y_addMine);

						textRegion = new TextureRegion(res.textureMina);
						mData.regions_mines_player.add(textRegion);
						numberMine++;
					}
					else {
						mPopup.openPopup();
						isPopup = true;
						mData.score = (mData.score += 2);
					}
					mData.setScore(mData.score);
					// The fifth mine withdraws the icon. Otherwise, including after a refused
					// payment, the icon returns to 845,100.
					if(numberMine == 5)
						MineRect = null;
					else {
							x_mine = X_MINE_START;
							y_mine = Y_MINE_START;
							MineRect.set(845, 100, ((TextureAtlas.AtlasRegion)res.textureMineBuy).originalWidth,((TextureAtlas.AtlasRegion)res.textureMineBuy).originalHeight);
						}
				}


				else
					{
						x_mine = X_MINE_START;
						y_mine = Y_MINE_START;
						MineRect.set(845, 100, ((TextureAtlas.AtlasRegion)res.textureMineBuy).originalWidth,((TextureAtlas.AtlasRegion)res.textureMineBuy).originalHeight);
					}
			}
		}

	/**
	 * Appends the buttons again after the scene, so touches still reach this scene first.
	 */
	public void activateButtons()
	{
		int i;

		for(i = 0; i < arrButtons.size(); i++) {
			inputMultiplexer.addProcessor(arrButtons.get(i));
		}


		for(i = 0; i < arrButtonsText.size(); i++) {
			inputMultiplexer.addProcessor(arrButtonsText.get(i).getInputAdapter());
		}
	}

	/**
	 * Removes every button from the multiplexer so a drag crossing one does not press it; touchUp
	 * restores them through activateButtons.
	 */
	public void deactivateButtons()
	{
		int i;

		for(i = 0; i < arrButtons.size(); i++) {
			inputMultiplexer.removeProcessor(arrButtons.get(i));
		}


		for(i = 0; i < arrButtonsText.size(); i++) {
			inputMultiplexer.removeProcessor(arrButtonsText.get(i).getInputAdapter());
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
		batch.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {

		// Back closes an open popup first. Otherwise it acts like the on-screen Back button and
		// restores the entry score before leaving.
		if(keycode == Input.Keys.BACK)
		{
			if(isPopup){
				mPopup.closePopup();
				isPopup = false;
			}
			else{

			mData.score = Coins;
			mData.setScore(mData.score);
			mData.back_after_buyScene = true;
			mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene,0);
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




	/**
	 * Shown after a purchase fails for lack of score; touchUp and the Back key close it.
	 */
	private Popup mPopup;

	private IButton button;

	private ArrayList<Button> arrButtons;
	private Button buttonBack;
	private Button buttonSettings;

	SpriteBatch batch;
	InputMultiplexer inputMultiplexer;

	/**
	 * i_plane and j_AirDefense are 1 while the held plane or air defense has a valid preview row;
	 * present draws the preview only then.
	 */
	int i_plane;
	int j_AirDefense;

	private Rectangle BomberRect;
	private Rectangle RadarRect;
	private Rectangle A_BombRect;

	private Rectangle MineRect;

	/**
	 * Score on entering the scene; Reset, Back and Settings write it back to mData.score.
	 */
	int Coins;

//entrenched positions
	private ArrayList<Float> list_of_entrenched_positions;

	/**
	 * One region is added per bought defense line; Reset and the constructor start it empty.
	 */
	public ArrayList<TextureRegion> regions_line_of_defense; 

	private Number mNumber;
    private NumberObjects PlaneNumber;
	private NumberObjects BomberNumber;
	private NumberObjects AirDefNumber;
	private NumberObjects RadarNumber;
	private NumberObjects A_BombNumber;
	private NumberObjects MineNumber;
	private float scaleResetLabel;
	private int deltaYResetLabel;
	private float scaleInBattleLabel;
	private int deltaYInBattleLabel;

	/**
	 * Chooses the label scale and vertical offset for Reset and In Battle per language. Any other
	 * language leaves the fields at their default of 0.
	 */
	private void setParamForTextButtons() {
		switch (scene.getLanguage().language) {
			case EN:
				scaleResetLabel =1f;
				deltaYResetLabel =6;
				scaleInBattleLabel =1f;
				deltaYInBattleLabel =6;
				break;
			case RU:
				scaleResetLabel =1.1f;
				deltaYResetLabel =6;
				scaleInBattleLabel =1.1f;
				deltaYInBattleLabel =6;
				break;
			case DE:
				scaleResetLabel =0.67f;
				deltaYResetLabel =6;
				scaleInBattleLabel =1.1f;
				deltaYInBattleLabel =6;
				break;
			case IT:
				scaleResetLabel =1.1f;
				deltaYResetLabel =6;
				scaleInBattleLabel =1.1f;
				deltaYInBattleLabel =6;
				break;
			case FR:
				scaleResetLabel =1.1f;
				deltaYResetLabel =6;
				scaleInBattleLabel =0.8f;
				deltaYInBattleLabel =6;
				break;
			case ES:
				scaleResetLabel =0.9f;
				deltaYResetLabel =6;
				scaleInBattleLabel =0.78f;
				deltaYInBattleLabel =6;
				break;
			case PT:
				scaleResetLabel =1.1f;
				deltaYResetLabel =6;
				scaleInBattleLabel =0.95f;
				deltaYInBattleLabel =6;
				break;
			case JA:
				scaleResetLabel =1.1f;
				deltaYResetLabel =5;
				scaleInBattleLabel =1.1f;
				deltaYInBattleLabel =5;
				break;
			case KO:
				scaleResetLabel =1.1f;
				deltaYResetLabel =5;
				scaleInBattleLabel =1.1f;
				deltaYInBattleLabel =5;
				break;
			case ZH_TW:
				scaleResetLabel =1.1f;
				deltaYResetLabel =5;
				scaleInBattleLabel =1.1f;
				deltaYInBattleLabel =5;
				break;
			case ZH_CN:
				scaleResetLabel =1.1f;
				deltaYResetLabel =5;
				scaleInBattleLabel =1.1f;
				deltaYInBattleLabel =5;
				break;
			default:
				break;
		}
	}
}
