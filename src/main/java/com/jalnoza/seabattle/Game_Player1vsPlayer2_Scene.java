/*
 * Runs a two-player sea battle on one screen. Player 1's fleet sits in a 10x10 grid on the left
 * and player 2's in a grid shifted 516 units to the right; a touch release fires at the field of
 * the side holding the turn. ShootRight and ShootLeft sort a shot into kill, wound, miss or mine,
 * update the per-cell and per-ship flags, and start an animation whose end listener usually gives
 * the turn back or passes it. Bombing, torpedo, radar and atomic strikes come in through static or
 * public methods that set flags for the per-frame update to act on. update runs first in every
 * present call, so its changes show in the same frame.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.AnimatedFrame.AnimationMode;
import com.jalnoza.seabattle.popups.AirDefInfoPopup;
import com.jalnoza.seabattle.popups.PausePopup;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabel;

import java.util.ArrayList;

/**
 * Acts as the scene and as the first input processor in its own multiplexer. Touch handlers return
 * false so the multiplexer also passes each event to the back button.
 */
public class Game_Player1vsPlayer2_Scene extends Scene implements InputProcessor {

	/**
	 * Per-cell "still shootable" flags for player 2's field, indexed in the same column-major
	 * order as cellsPlayer2. A shot, a miss mark or a kill halo clears the flag, and ShootRight
	 * ignores cells whose flag is cleared. It is static so the public static bombing entry point
	 * can read it without a scene reference.
	 */
	private static boolean[] bool2 = new boolean[100];
	/**
	 * Same flags for player 1's field, matched by index to cellsPlayer1.
	 */
	private static boolean[] bool1 = new boolean[100];
	/**
	 * True while player 1 may fire at the right field. It goes false as a shot lands and an
	 * animation end listener sets it true again, which blocks double taps while an animation
	 * plays.
	 */
	public static boolean shoot_right = true;
	/**
	 * True while player 2 may fire at the left field; handled the same way as shoot_right.
	 */
	public static boolean shoot_left = false;
	/**
	 * Turn arrow flags, kept separate from the shoot flags because a hit locks shooting but keeps
	 * the arrow pointing at the same player.
	 */
	public static boolean Player1_shoot_right = true;
	public static boolean Player2_shoot_left = false;
	/**
	 * Set by Check_position_torpedo and consumed once by the next update, which turns the stored
	 * position into a torpedo shot on the right field.
	 */
	private static boolean shoot_right_torpedo = false;
	private static boolean shoot_left_torpedo = false;
	/**
	 * While true, update skips all of its logic and touchUp fires nothing.
	 */
	public static boolean isArea = false;
	
	/**
	 * The five target cells chosen by RandomBombing. Index 0 to 4 feed the five staggered bombing
	 * animations, so it has to hold five entries before update reaches the 1.5 second mark.
	 */
	private static ArrayList<Rectangle> ShotList = new ArrayList<Rectangle>();
	/**
	 * One-shot signal from RandomBombing; update turns it into the running bombing timer.
	 */
	private static boolean _StartAnimBombing = false;
	private static float x_torp, y_torp;
	/**
	 * Grid cells 43x43 in column-major order: index = column * 10 + row. For example, column 2,
	 * row 3 is index 23, at x = 43 + 2*43 = 129 and y = 29 + 3*43 = 158 on the left field.
	 */
	private static ArrayList<Rectangle> cellsPlayer1, cellsPlayer2;
	
	private float TimeBombing;
	/**
	 * Which field the current radar or bombing targets: 1 means player 1's cells, 2 means player
	 * 2's cells.
	 */
	private static int _num;
	/**
	 * Set when the radar sweep animation ends. It keeps the found cells drawn and counts TimeRadar
	 * up to 1.5 seconds before the turn is handed on.
	 */
	private static boolean timerRadar = false;
	/**
	 * 129x129 scan area (three cells each way) stored by Start_Radar and read once by
	 * Find_cells_radar.
	 */
	private static Rectangle RadarRect = null;
	private float x_finger, y_finger;
	/**
	 * Integer copies of the finger position used for the actual shot, truncated by the integer
	 * conversion.
	 */
	private int x_finger_shot, y_finger_shot;
	
	/**
	 * _bombing_ok records whether any bomb of the current bombing hit a ship. The atomic flags
	 * record whether any atomic shot on the enemy field hit, which decides who keeps the turn.
	 */
	private boolean _bombing_ok, atomic_boom_ok_p1, atomic_boom_ok_p2;
	/**
	 * Vibration length in milliseconds for a wound; a kill vibrates for ms + 150, that is 400.
	 */
	private int ms = 250;
	private static AnimatedFrame mAnimRadar;
	private static float x_anim_radar;
	private static float y_anim_radar;
	private static boolean start_anim_radar;
	private boolean start_anim_explosion = false;
	private boolean start_anim_mine_explosion = false;
	private boolean start_anim_mine_explosion_duplicate = false;
	private boolean start_anim_mimo = false;
	private float x_mimo, y_mimo;
	private float x_explosion;
	private float y_explosion;
	private float x_mine_explosion_duplicate;
	private float y_mine_explosion_duplicate;
	private float x_mine_explosion;
	private float y_mine_explosion;
	private boolean playSoundPlane = false;
	private boolean playSoundPlaneCrash = false; 
	private float x_bombing_1, y_bombing_1;
	private float x_bombing_2, y_bombing_2;
	private float x_bombing_3, y_bombing_3;
	private float x_bombing_4, y_bombing_4;
	private float x_bombing_5, y_bombing_5;
	private BonusPanel_Left bonus_panel_left;
	private BonusPanel_right bonus_panel_right;
	private Resources res;
	private Data mData;
	private Data_P1vsP2 mData_P1vsP2;
	private MyGdxGame mg;
	private AnimatedFrame mAnimExplosion, mAnimMimo,
	mAnimMineExplosion, mAnimMineExplosion_duplicate,
	mAnimBombing_1, mAnimBombing_2,  mAnimBombing_3,
	mAnimBombing_4, mAnimBombing_5;
	
	SpriteBatch batch;
	/**
	 * Aiming sight that update draws over the enemy field while a finger is down.
	 */
	private Pricel pricel;
	InputMultiplexer inputMultiplexer;
	
	boolean _back = false;
	
	private Atomic_boom_p1vsp2 atomic_boom;
	private Atomic_bomber_P1 atomic_bomber_p1;
	private Atomic_bomber_P2 atomic_bomber_p2;
	private Atomic_area_right atomic_area_right;
	private Atomic_area_left atomic_area_left;
	private AirDefInfoPopup airDefInfoPopup;
	private boolean _finger_touches = false;

	private Sprite sArrowLeft, sArrowRight;

	/**
	 * Builds the scene. It wires the atomic bomb, bomber and area objects in a chain, builds both
	 * grids, shifts player 2's fleet into the right field, prepares animations and bonus panels,
	 * and picks who moves first from the previous result.
	 */
	public Game_Player1vsPlayer2_Scene(final MyGdxGame scene) {
		super(scene);
		mg = scene;
		res = mg.getResources();
		mData = mg.getData();
		mData_P1vsP2 = mg.getData_P1vsP2();

		// The bomb is created first because both bombers take it, and each area takes its bomber,
		// so this order of construction is required.
		atomic_boom = new Atomic_boom_p1vsp2(mg, this);
		atomic_bomber_p1 = new Atomic_bomber_P1(mg, atomic_boom);
		atomic_area_right = new Atomic_area_right(mg, atomic_bomber_p1);
		atomic_bomber_p2 = new Atomic_bomber_P2(mg, atomic_boom);
		atomic_area_left = new Atomic_area_left(mg, atomic_bomber_p2);

		batch = new SpriteBatch();
		pricel = new Pricel(mg);

		// This processor is replaced a few lines later by the multiplexer, which holds this scene
		// and, after createButtons, the back button.
		Gdx.input.setInputProcessor(this);

		inputMultiplexer = new InputMultiplexer();
		// Add this scene:
		inputMultiplexer.addProcessor(this);

		//text
		Label.LabelStyle labelStyle = new Label.LabelStyle(mg.getFont(0), new Color(0.0f/255.0f,4.0f/255.0f,152.0f/255.0f, 1));
		// Player name labels centred in a 394-unit box above each field; the left box starts at x
		// 59 and the right at x 575, 516 apart like the fields.
		textPlayer_1 = new TextLabel(mg, Language.PLAYER_1, labelStyle, 59, 251, 394, Align.center, false, 1f);
		textPlayer_1.setAutoScale();

		textPlayer_2 = new TextLabel(mg, Language.PLAYER_2, labelStyle, 575, 251, 394, Align.center, false, 1f);
		textPlayer_2.setAutoScale();

		Gdx.input.setInputProcessor(inputMultiplexer);

		// Must run before any shot or bonus, because every shooting method walks cellsPlayer1 and
		// cellsPlayer2 and reads bool1 and bool2.
		Creation_of_playing_fields();//Генерируем поля для кораблей и бомб с мимо

		// Moves player 2's ships, halos and mines by 516 units, in place in the shared data lists,
		// so they line up with cellsPlayer2.
		Arrangement_of_ships_Player2();//обставляем поле 2-го игрока кораблями

		// Both arrows use the same position and texture; the left one is rotated 180 degrees
		// around its centre so it points the other way.
		sArrowLeft = new Sprite(res.tArrowGreen);
		sArrowLeft.setOrigin(sArrowLeft.getWidth() / 2, sArrowLeft.getHeight() / 2);
		sArrowLeft.rotate(180);
		sArrowLeft.setPosition(485 + ((AtlasRegion)res.tArrowGreen).offsetX, ((AtlasRegion)res.tArrowGreen).offsetY + 180);

		sArrowRight = new Sprite(res.tArrowGreen);
		sArrowRight.setPosition(485 + ((AtlasRegion)res.tArrowGreen).offsetX, ((AtlasRegion)res.tArrowGreen).offsetY + 180);

		// анимация взрыва
		mAnimExplosion = new AnimatedFrame(res.textureAtlasBoom);
		// The starting listener is null; each shot replaces it with a listener that closes that
		// shot's animation.
		mAnimExplosion.setAnimation(9f, AnimationMode.LOOP, 1, null);

		mAnimMimo = new AnimatedFrame(res.textureAtlasMimo);
		mAnimMimo.setAnimation(9f, AnimationMode.LOOP, 1, null);

		mAnimMineExplosion = new AnimatedFrame(res.textureAtlasMineExpl);
		mAnimMineExplosion_duplicate = new AnimatedFrame(res.textureAtlasMineExpl);

		airDefInfoPopup = new AirDefInfoPopup(mg);

		//Создание панели бонусов
		bonus_panel_left = new BonusPanel_Left(mg, atomic_area_right, this, airDefInfoPopup);
		// Each panel gets the opposite side's atomic area: the left panel, used while player 1
		// shoots right, drives the right area, and the right panel drives the left.
		bonus_panel_right = new BonusPanel_right(mg, atomic_area_left, this, airDefInfoPopup);

		//аниация баимбардировки
		mAnimBombing_1 = new AnimatedFrame(res.tBombing);
		// Five separate frames let the five staggered bombs animate at the same time.
		mAnimBombing_2 = new AnimatedFrame(res.tBombing);
		mAnimBombing_3 = new AnimatedFrame(res.tBombing);
		mAnimBombing_4 = new AnimatedFrame(res.tBombing);
		mAnimBombing_5 = new AnimatedFrame(res.tBombing);
		
		// анимация радара
		mAnimRadar = new AnimatedFrame(res.tAnimRadar);

		 // Classic mode shows the ad at position 5; other modes hide it.
		 if (mData.classic) {
			 mg.adsResolver.setPositionAd(5);
			 mg.adsResolver.setVisibleAd(true);
		 } else {
			 mg.adsResolver.setVisibleAd(false);
		 }

		// первым ходит победитель прошлой партии, иначе игрок 1
		if (mData_P1vsP2._winP1 == false && mData_P1vsP2._winP2 == true) {
			// Player 2 starts only when the previous round ended with player 2 as the sole winner;
			// any other state, including a first game with both flags false, gives player 1 the
			// first move.
			shoot_right = false;
			shoot_left = true;
			Player1_shoot_right = false;
			Player2_shoot_left = true;
		} else {
			shoot_right = true;
			shoot_left = false;
			Player1_shoot_right = true;
			Player2_shoot_left = false;
		}
		
		// The kill counters are instance fields that already start at 0; they are reset here again
		// before any shot can be fired.
		number_ships_killed_left = 0;
		number_ships_killed_right = 0;
		// Both win flags are cleared after the starting player has been read, so the next
		// construction reads this round's result, written by update.
		mData_P1vsP2._winP1 = false;
		mData_P1vsP2._winP2 = false;

		createButtons();

		// Confirming the pause popup leaves for the menu scene; declining does nothing, and the
		// popup closes itself.
		pausePopup = new PausePopup(mg, new IPopup() {
			@Override
			public void onYes() {
				mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
			}

			@Override
			public void onNo() {

			}
		});
	}

	/**
	 * The back button opens the pause popup when released. It is added to the multiplexer after
	 * this scene, so it receives touches that this scene's handlers let through by returning
	 * false.
	 */
	private void createButtons() {
		buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null,
				5, 520, 0, 0, 0, 0, new IButtonOld() {
			@Override
			public void onTouchDown() {

			}

			@Override
			public void onTouchUp() {
				pausePopup.open();
			}

			@Override
			public void onTouchMoved() {

			}
		});

		inputMultiplexer.addProcessor(buttonBack);
	}

	/**
	 * Runs once per frame from present. It settles a finished round, then, unless isArea is set,
	 * updates the dragged finger and steps the radar timer, bombing timer and queued torpedo
	 * shots. It draws the aiming sight while a finger is down. An open bonus panel returns early,
	 * so radar and bombing timers pause while a panel is open.
	 */
	@Override
	public void update(float deltaTime) {
		// Ten kills on the left means player 1's whole fleet is sunk, so player 2 wins. Every ship
		// of player 2 is revealed and both shoot flags are cleared.
		if (number_ships_killed_left == 10){
			for (int i=0; i<boolShip2.length; i++){
				boolShip2[i] = true;
			}
			shoot_left = false;
			shoot_right = false;
			// _addCoins makes scoring happen once even though this branch runs on every later
			// frame: the winner gets 80 points, the loser 50, and the win and battle counters go
			// up by one.
			if (_addCoins == true){
				_addCoins = false;
				if (Data._sound == 1) res.sWin.play();
				timerWin = true;
				mData_P1vsP2._winP1 = false;
				mData_P1vsP2._winP2 = true;
				mData_P1vsP2.score_p2 = mData_P1vsP2.score_p2 + 80;
				mData_P1vsP2.score_p1 = mData_P1vsP2.score_p1 + 50;
				mData_P1vsP2.winnerP2++;
				mData_P1vsP2.battlesP1vsP2++;
			}
		}

		// Mirror case: player 2's fleet is sunk on the right, so player 1 wins and player 1's
		// ships are revealed.
		if (number_ships_killed_right == 10){
			for (int i=0; i<boolShip1.length; i++){
				boolShip1[i] = true;
			}
			shoot_left = false;
			shoot_right = false;
			if (_addCoins == true){
				_addCoins = false;
				if (Data._sound == 1) res.sWin.play();
				timerWin = true;
				mData_P1vsP2._winP1 = true;
				mData_P1vsP2._winP2 = false;
				mData_P1vsP2.score_p1 = mData_P1vsP2.score_p1 + 80;
				mData_P1vsP2.score_p2 = mData_P1vsP2.score_p2 + 50;
				mData_P1vsP2.winnerP1++;
				mData_P1vsP2.battlesP1vsP2++;
			}
		}
		
		// TimeWin grows only after a win. After five seconds the final scene is requested on each
		// frame until the scene switches.
		if (timerWin == true) TimeWin = TimeWin + deltaTime;

		if (TimeWin >= 5) mg.setStartLeaf(MyGdxGame.SceneName.P1vsP2FinalScene, 0);

		if (!isArea) {
			if (_finger_touches) {
				// Screen pixels map into the 1024x600 virtual space, with y flipped so it grows
				// upward. For example, with svX 0, svW 2048 and a touch at x 1000, x becomes
				// 1000*1024/2048 = 500; with svY 0, svH 1200 and a touch at y 300, y becomes 600 -
				// 150 = 450.
				x_finger = ((Gdx.input.getX() - mg.svX) * 1024) / mg.svW;
				y_finger = 600 - (((Gdx.input.getY() - mg.svY) * 600) / mg.svH);

				// Only the panel of the side holding the turn follows the drag.
				if (shoot_right) bonus_panel_left.touchMoved(x_finger, y_finger);
				if (shoot_left) bonus_panel_right.touchMoved(x_finger, y_finger);
			}

			if (bonus_panel_left.panel_active || bonus_panel_right.panel_active) return;

			// once_start_radar makes the found cells be computed only on the first frame after the
			// sweep ends; the flag is set true again when the 1.5 second display ends.
			if (timerRadar && once_start_radar) {
				once_start_radar = false;
				Find_cells_radar(RadarRect);
			}
			if (timerRadar) {
				TimeRadar = TimeRadar + deltaTime;
			}
			// After 1.5 seconds of showing the found cells, the turn goes to the side opposite the
			// scanned field: a scan of field 1 gives player 1 the move, a scan of field 2 gives it
			// to player 2.
			if (timerRadar && TimeRadar >= 1.5) {
				timerRadar = false;
				once_start_radar = true;
				TimeRadar = 0;
				switch (_num){
				case 1: 
					shoot_right = true;
					Player1_shoot_right = true;
					Player2_shoot_left = false;
					break;
				case 2:
					shoot_left = true;
					Player1_shoot_right = false;
					Player2_shoot_left = true;
					break;
				}
			}

			// The static flag set by RandomBombing is moved into the instance timer here, because
			// the static method has no access to instance fields.
			if (_StartAnimBombing == true) {
				_StartAnimBombing = false;
				_timerBombing = true;
			}
			// The timer restarts at 0 whenever no bombing is running, so the thresholds below
			// always count from the frame the bombing started.
			if (_timerBombing == true) {
				TimeBombing = TimeBombing + deltaTime;
			} else
				TimeBombing = 0;

			// once_roaring plays the engine sound once per bombing; the fifth bomb's end listener
			// sets it true again.
			if (_timerBombing == true && once_roaring && Data._sound == 1) {
				once_roaring = false;
				res.sRoaring.play();
			}
			// The five bombs start 0.15 seconds apart, at 1.5, 1.65, 1.8, 1.95 and 2.1 seconds.
			// Each once flag keeps its bomb from starting again on later frames until the fifth
			// bomb's listener sets all five true.
			if (_timerBombing && TimeBombing > 1.5 && once_bombing_1) {//поехали бомбировать
				once_bombing_1 = false;
				StartAnimBombing_1();
			}
			if (_timerBombing && TimeBombing > 1.65 && once_bombing_2) {//поехали бомбировать
				once_bombing_2 = false;
				StartAnimBombing_2();
			}
			if (_timerBombing && TimeBombing > 1.8 && once_bombing_3) {//поехали бомбировать
				once_bombing_3 = false;
				StartAnimBombing_3();
			}
			if (_timerBombing && TimeBombing > 1.95 && once_bombing_4) {//поехали бомбировать
				once_bombing_4 = false;
				StartAnimBombing_4();
			}
			if (_timerBombing && TimeBombing > 2.1 && once_bombing_5) {//поехали бомбировать
				once_bombing_5 = false;
				StartAnimBombing_5();
			}

			// A torpedo position stored by Check_position_torpedo is fired once as a torpedo shot,
			// which skips the mine check and the miss animation.
			if (shoot_right_torpedo) {//торпеда справа
				shoot_right_torpedo = false;
				ShootRight(x_torp, y_torp, false, true, false, false);
			}

			if (shoot_left_torpedo) {//торпеда слева
				shoot_left_torpedo = false;
				ShootLeft(x_torp, y_torp, false, true, false, false);
			}

			// The sight is drawn only while no atomic area is enabled on that side, so the atomic
			// area's own drag display is not overlaid.
			if (_finger_touches && shoot_right && !atomic_area_right.enable) {//Нажатие прицела справа
				pricel.draw(cellsPlayer2, x_finger, y_finger, true);
			}

			if (_finger_touches && shoot_left && !atomic_area_left.enable) {//Нажатие прицела слева
				pricel.draw(cellsPlayer1, x_finger, y_finger, false);
			}
		}
	}
 
	/**
	 * Draws the whole frame after running update. Later draws cover earlier ones: background,
	 * letters, names, turn arrow, revealed ships, wound and miss marks, animations, radar results,
	 * then bonus panels, sight, atomic layers and popups.
	 */
	@Override
	public void present(float deltaTime) {
		update(deltaTime);
		
		batch.setProjectionMatrix(mg.getCamera().combined);//включаем проекцию

		// Everything, popups included, is drawn inside this one begin/end pair, so the child
		// objects' present calls must not begin or end the batch themselves.
		batch.begin();

		batch.draw(res.textureBumaga, 0 + ((AtlasRegion)res.textureBumaga).offsetX, 0 + ((AtlasRegion)res.textureBumaga).offsetY);

		buttonBack.present(batch, deltaTime);

		batch.draw(res.textureGameSceneFon, 0 + ((AtlasRegion)res.textureGameSceneFon).offsetX, 0 + ((AtlasRegion)res.textureGameSceneFon).offsetY);

		//---Буквы A-J----------------//
		batch.draw(res.tABCD, 5 + ((AtlasRegion)res.tABCD).offsetX, 27 + ((AtlasRegion)res.tABCD).offsetY);
		batch.draw(res.tABCD, 992 + ((AtlasRegion)res.tABCD).offsetX, 27 + ((AtlasRegion)res.tABCD).offsetY);

		//надписи Player_1 и Player_2
		textPlayer_1.draw(batch, 0.15f);
		textPlayer_2.draw(batch, 0.15f);

		//рисуем стрелку очередности хода----/
		if (Player1_shoot_right)
			sArrowRight.draw(batch);
		// At most one arrow shows, because every turn change in this class sets the two flags to
		// opposite values.
		if (Player2_shoot_left)
			sArrowLeft.draw(batch);
		
		//---Расстановка кораблей-----------------//
		for (int i = 0; i < mData_P1vsP2.shipListPlayer2.size(); i++) {
			// Only ships whose flag is set are drawn: a ship's flag is set when it is killed, and
			// every flag on the winner's side is set when the round ends. The deck count is the
			// ship's longer side divided by 43; for example, a ship 172 wide and 43 high gives 4
			// and uses the horizontal four-deck texture. A 43x43 ship falls into the else branch,
			// which also uses the one-deck texture.
			int an = 0;
			if (boolShip2[i]) {
				float x = mData_P1vsP2.shipListPlayer2.get(i).getX();
				float y = mData_P1vsP2.shipListPlayer2.get(i).getY();

				if (mData_P1vsP2.shipListPlayer2.get(i).getWidth() > mData_P1vsP2.shipListPlayer2.get(i).getHeight()) {
					an = (int) (mData_P1vsP2.shipListPlayer2.get(i).getWidth() / 43);
					switch (an) {
					case 1: batch.draw(res.texture1palubnii, x + ((AtlasRegion)res.texture1palubnii).offsetX, y + ((AtlasRegion)res.texture1palubnii).offsetY); break;
					case 2: batch.draw(res.texture2gor, x + ((AtlasRegion)res.texture2gor).offsetX, y + ((AtlasRegion)res.texture2gor).offsetY); break;
					case 3: batch.draw(res.texture3gor, x + ((AtlasRegion)res.texture3gor).offsetX, y + ((AtlasRegion)res.texture3gor).offsetY); break;
					case 4: batch.draw(res.texture4gor, x + ((AtlasRegion)res.texture4gor).offsetX, y + ((AtlasRegion)res.texture4gor).offsetY); break;
					}
				} else {
					an = (int) (mData_P1vsP2.shipListPlayer2.get(i).getHeight() / 43);
					switch (an) {
					case 1: batch.draw(res.texture1palubnii, x + ((AtlasRegion)res.texture1palubnii).offsetX, y + ((AtlasRegion)res.texture1palubnii).offsetY); break;
					case 2: batch.draw(res.texture2ver, x + ((AtlasRegion)res.texture2ver).offsetX, y + ((AtlasRegion)res.texture2ver).offsetY); break;
					case 3: batch.draw(res.texture3ver, x + ((AtlasRegion)res.texture3ver).offsetX, y + ((AtlasRegion)res.texture3ver).offsetY); break;
					case 4: batch.draw(res.texture4ver, x + ((AtlasRegion)res.texture4ver).offsetX, y + ((AtlasRegion)res.texture4ver).offsetY); break;
					}
				}
			}
		}
		for (int i = 0; i < mData_P1vsP2.shipListPlayer1.size(); i++) {
			int an = 0;
			if (boolShip1[i] == true) {
				float x = mData_P1vsP2.shipListPlayer1.get(i).getX();
				float y = mData_P1vsP2.shipListPlayer1.get(i).getY();
				
				if (mData_P1vsP2.shipListPlayer1.get(i).getWidth() > mData_P1vsP2.shipListPlayer1.get(i).getHeight()) {
					an = (int) (mData_P1vsP2.shipListPlayer1.get(i).getWidth() / 43);
					switch (an) {
					case 1: batch.draw(res.texture1palubnii, x + ((AtlasRegion)res.texture1palubnii).offsetX, y + ((AtlasRegion)res.texture1palubnii).offsetY); break;
					case 2: batch.draw(res.texture2gor, x + ((AtlasRegion)res.texture2gor).offsetX, y + ((AtlasRegion)res.texture2gor).offsetY); break;
					case 3: batch.draw(res.texture3gor, x + ((AtlasRegion)res.texture3gor).offsetX, y + ((AtlasRegion)res.texture3gor).offsetY); break;
					case 4: batch.draw(res.texture4gor, x + ((AtlasRegion)res.texture4gor).offsetX, y + ((AtlasRegion)res.texture4gor).offsetY); break;
					}
				} else {
					an = (int) (mData_P1vsP2.shipListPlayer1.get(i).getHeight() / 43);
					switch (an) {
					case 1: batch.draw(res.texture1palubnii, x + ((AtlasRegion)res.texture1palubnii).offsetX, y + ((AtlasRegion)res.texture1palubnii).offsetY); break;
					case 2: batch.draw(res.texture2ver, x + ((AtlasRegion)res.texture2ver).offsetX, y + ((AtlasRegion)res.texture2ver).offsetY); break;
					case 3: batch.draw(res.texture3ver, x + ((AtlasRegion)res.texture3ver).offsetX, y + ((AtlasRegion)res.texture3ver).offsetY); break;
					case 4: batch.draw(res.texture4ver, x + ((AtlasRegion)res.texture4ver).offsetX, y + ((AtlasRegion)res.texture4ver).offsetY); break;
					}
				}
			}
		}

		// Every hit cell, wounded or killed, gets a mark; cells of killed ships are marked as well
		// as drawn as a ship.
		for (int i = 0; i < woundedList.size(); i++)
			batch.draw(res.textureRanen, woundedList.get(i).getX() + ((AtlasRegion)res.textureRanen).offsetX, woundedList.get(i).getY() + ((AtlasRegion)res.textureRanen).offsetY);
		
		// Miss marks include the halo cells filled in automatically when a ship is killed.
		for (int i = 0; i < mimoList.size(); i++)
			batch.draw(res.textureMimo, mimoList.get(i).getX() + ((AtlasRegion)res.textureMimo).offsetX, mimoList.get(i).getY() + ((AtlasRegion)res.textureMimo).offsetY);

		// Each animation draws only while its start flag is set; the flag is cleared in that
		// animation's end listener.
		if (start_anim_explosion) {
			batch.draw(mAnimExplosion.getKeyFrame(deltaTime),
					x_explosion + mAnimExplosion.getOffsetX(),
					y_explosion + mAnimExplosion.getOffsetY());
		}
		
		//анимация мимо
		if (start_anim_mimo)
			batch.draw(mAnimMimo.getKeyFrame(deltaTime), x_mimo + mAnimMimo.getOffsetX(), y_mimo + mAnimMimo.getOffsetY());

		//анимация взрыва мины
		if (start_anim_mine_explosion) 
			batch.draw(mAnimMineExplosion.getKeyFrame(deltaTime), x_mine_explosion + mAnimMineExplosion.getOffsetX(),
					y_mine_explosion + mAnimMineExplosion.getOffsetY());

		//анимация взрыва мины
		if (start_anim_mine_explosion_duplicate) 
			batch.draw(mAnimMineExplosion_duplicate.getKeyFrame(deltaTime), x_mine_explosion_duplicate + mAnimMineExplosion_duplicate.getOffsetX(),
					y_mine_explosion_duplicate + mAnimMineExplosion_duplicate.getOffsetY());
		
		// анимация бомбардировки
		if (start_bombing_1)
			batch.draw(mAnimBombing_1.getKeyFrame(deltaTime), x_bombing_1 + mAnimBombing_1.getOffsetX(), y_bombing_1 + mAnimBombing_1.getOffsetY());
		
		// Bombs 2 to 5 are drawn one after another, in the order they were started.
		if (start_bombing_2)
			batch.draw(mAnimBombing_2.getKeyFrame(deltaTime), x_bombing_2 + mAnimBombing_2.getOffsetX(), y_bombing_2 + mAnimBombing_2.getOffsetY());

		if (start_bombing_3) 
			batch.draw(mAnimBombing_3.getKeyFrame(deltaTime), x_bombing_3 + mAnimBombing_3.getOffsetX(), y_bombing_3 + mAnimBombing_3.getOffsetY());
		
		if (start_bombing_4) 
			batch.draw(mAnimBombing_4.getKeyFrame(deltaTime), x_bombing_4 + mAnimBombing_4.getOffsetX(), y_bombing_4 + mAnimBombing_4.getOffsetY());
		
		if (start_bombing_5) 
			batch.draw(mAnimBombing_5.getKeyFrame(deltaTime), x_bombing_5 + mAnimBombing_5.getOffsetX(), y_bombing_5 + mAnimBombing_5.getOffsetY());
		
		// ячейки, найденные радаром
		if (timerRadar == true) {
			// The found ship cells show only during the 1.5 seconds after the radar sweep ends.
			for (int i = 0; i < RadarList.size(); i++)
				batch.draw(res.textureCell, RadarList.get(i).getX() + ((AtlasRegion)res.textureCell).offsetX, RadarList.get(i).getY() + ((AtlasRegion)res.textureCell).offsetY);
		}
		
		// анимация радара
		if (start_anim_radar) {//анимируем радар
			// The radar base sprite is drawn under the sweep frame at the same spot.
			batch.draw(res.tRadarGreen, x_anim_radar + ((AtlasRegion)res.tRadarGreen).offsetX, y_anim_radar + ((AtlasRegion)res.tRadarGreen).offsetY);
			batch.draw(mAnimRadar.getKeyFrame(deltaTime), x_anim_radar + mAnimRadar.getOffsetX(), y_anim_radar + mAnimRadar.getOffsetY());
		}
		
		//панель бонусов
		if (!mData.classic) {
			// When exactly one bomber is active, the panels are drawn under the sight and atomic
			// layers. When neither is active, the later block draws them on top instead. If both
			// are active, neither block draws them.
			if (Atomic_bomber_P1.active == true && Atomic_bomber_P2.active == false) {
				bonus_panel_left.present(batch, deltaTime, mg.getCamera());
				bonus_panel_right.present(batch, deltaTime, mg.getCamera());
			}

			if (Atomic_bomber_P2.active == true && Atomic_bomber_P1.active == false) {
				bonus_panel_left.present(batch, deltaTime, mg.getCamera());
				bonus_panel_right.present(batch, deltaTime, mg.getCamera());
			}
		}
		
		//Draw pricel
		pricel.present(batch, deltaTime);

		//Draw big area
		atomic_area_right.present(batch, deltaTime);
		atomic_bomber_p1.present(batch, deltaTime);

		atomic_area_left.present(batch, deltaTime);
		atomic_bomber_p2.present(batch, deltaTime);

		//Draw atomic_boom
		atomic_boom.present(batch, deltaTime);

		// The else case of the block above: with no bomber active, the panels cover the atomic
		// layers.
		if (!mData.classic) {
			if (!Atomic_bomber_P1.active && !Atomic_bomber_P2.active) {
				bonus_panel_left.present(batch, deltaTime, mg.getCamera());
				bonus_panel_right.present(batch, deltaTime, mg.getCamera());
			}
		}

		// Popups are drawn last so they cover the board.
		pausePopup.present(batch, deltaTime, mg.getCamera());
		airDefInfoPopup.present(batch, deltaTime, mg.getCamera());

		batch.end();
	}

	/**
	 * Touches are ignored while either bomber is active. Otherwise the touch starts tracking the
	 * finger for the sight and forwards the press to the atomic area and bonus panel of the side
	 * holding the turn. The left panel always gets the press.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (!Atomic_bomber_P1.active && !Atomic_bomber_P2.active) {

			_finger_touches = true;
			x_finger = ((Gdx.input.getX() - mg.svX) * 1024) / mg.svW;
			y_finger = 600 - (((Gdx.input.getY() - mg.svY) * 600) / mg.svH);

			if (shoot_right && !mData.classic) atomic_area_right.touchDown(x_finger, y_finger);
			bonus_panel_left.touchDown(x_finger, y_finger);
			if (shoot_left && !mData.classic) {
				atomic_area_left.touchDown(x_finger, y_finger);
				bonus_panel_right.touchDown(x_finger, y_finger);
			}
		}
		// Returning false lets the multiplexer also pass the event to the back button.
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Release while no bomber is active: it ends finger tracking, lets the shooter's panel
		// react, and then fires one shot unless a panel, an atomic area or isArea is active.
		if (!Atomic_bomber_P1.active && !Atomic_bomber_P2.active) {
			x_finger = ((Gdx.input.getX() - mg.svX) * 1024) / mg.svW;
			y_finger = 600 - (((Gdx.input.getY() - mg.svY) * 600) / mg.svH);
			// The shot point is kept as int; the right-hand side must be integer arithmetic
			// because it is assigned to int without a cast, so it truncates.
			x_finger_shot = ((Gdx.input.getX() - mg.svX) * 1024) / mg.svW;
			y_finger_shot = 600 - (((Gdx.input.getY() - mg.svY) * 600) / mg.svH);
			_finger_touches = false;

			if (shoot_right && !mData.classic) bonus_panel_left.touchUp(x_finger, y_finger);
			if (shoot_left && !mData.classic) bonus_panel_right.touchUp(x_finger, y_finger);

			// A panel that is still active after its touchUp has used the release, so no shot is
			// fired.
			if (bonus_panel_left.panel_active || bonus_panel_right.panel_active || isArea)
				return false;

			if (!atomic_area_right.enable && !atomic_area_left.enable) {
				// Only the side holding the turn fires, and ShootRight clears shoot_right, so one
				// release cannot fire at both fields.
				if (shoot_right) {//выстрелы справа на игрока 2
					ShootRight(x_finger_shot, y_finger_shot, false, false,
							false, false);
				}

				if (shoot_left) {//выстрелы слева на игрока 1
					ShootLeft(x_finger_shot, y_finger_shot, false, false, false, false);
				}
			}
			
			// The atomic areas get the release after the shot check, so an area enabled by this
			// release does not block it.
			if (shoot_right && !mData.classic) atomic_area_right.touchUp(x_finger, y_finger);
			if (shoot_left && !mData.classic) atomic_area_left.touchUp(x_finger, y_finger);
		}

		return false;
	}

	/**
	 * Drag is forwarded to both atomic areas regardless of turn or mode; the areas apply their own
	 * enable rules.
	 */
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		x_finger = ((Gdx.input.getX() - mg.svX) * 1024) / mg.svW;
		y_finger = 600 - (((Gdx.input.getY() - mg.svY) * 600) / mg.svH);

		atomic_area_right.touchDragged(x_finger, y_finger);
		atomic_area_left.touchDragged(x_finger, y_finger);
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {

		// Either of these two key codes opens the pause popup, the same as the back button.
		if (keycode == 4 || keycode == 45) {
			pausePopup.open();
		}


		return false;
	}

	/**
	 * Fires at player 2's field at point (x_finger, y_finger). It finds the shootable cell under
	 * the point, then decides kill, wound, miss or mine, and calls the handler that marks it and
	 * animates it. The four flags name the weapon; they select sounds and animations and decide
	 * whether turn handling happens here or in the caller. A plain miss onto a mine hits the
	 * shooter's own field at the same position.
	 */
	private void ShootRight(float x_finger, float y_finger, boolean shoot_mine, boolean shoot_torpedo,
	                        boolean shoot_bomb, boolean atomic_boom) {
		// i runs in step with the cell list so bool2[i] belongs to the current cell.
		int i = 0;
		// Stays true when the point lands on no shootable cell; a mine shot then still shows its
		// explosion on that cell.
		boolean start_anim_mine = true;

		for (Rectangle cell : cellsPlayer2) {
			if (cell.contains(x_finger, y_finger) && bool2[i]) {
				// Mine shots do not take the turn away, because they are a side effect of the
				// other player's move.
				if (!shoot_mine) shoot_right = false;
				start_anim_mine = false;
				// The cell centre (+10 inside a 43-unit cell) is tested against ship rectangles;
				// ShipContains also stores the hit ship in the ship field for the next two calls.
				if (ShipContains(cell.x + 10, cell.y + 10, mData_P1vsP2.shipListPlayer2)) {
					// The ship counts as killed when the current cell is its only unshot cell.
					if (Check_or_killed(cellsPlayer2, ship, bool2)) {
						KillShip(2, cell.x, cell.y, ship, shoot_mine, shoot_torpedo, shoot_bomb, atomic_boom);
						// Any hit during an atomic strike lets the striking player keep the turn;
						// see atomic_boom_p1.
						atomic_boom_ok_p1 = true;
					} else {
						Ship_Wounded(2, cell.x, cell.y, shoot_mine, shoot_torpedo, shoot_bomb, atomic_boom);
						atomic_boom_ok_p1 = true;
					}
				} else {//не попал
					// Only a plain tap checks mines; torpedo, bomb, atomic and mine shots always
					// count as misses.
					if (shoot_mine == false && shoot_torpedo == false && shoot_bomb == false && !atomic_boom) {
						boolean mine_explosion = Check_mine(mData_P1vsP2.minesListPlayer2, cell.x + 10, cell.y + 10);
						if (mine_explosion){
							// 516 is the distance between the two fields (559 - 43). For example,
							// a mine in the right cell at x 645 sends the blast to centre 655 -
							// 516 = 139, which is the left cell at x 129 in the same column.
							ShootLeft(cell.x + 10 - 516, cell.y + 10, true, false, false, false);
							// This animation's listener marks the mined cell as a miss and gives
							// the turn to player 2.
							Start_anim_mine_explosion_duplicate(cell.x, cell.y, 2);
						} else Mimo(2, cell.x, cell.y, shoot_mine, shoot_torpedo, shoot_bomb, atomic_boom);
					} else Mimo(2, cell.x, cell.y, shoot_mine, shoot_torpedo, shoot_bomb, atomic_boom);
				}
			}
			i++;
		}

		// Mine blast on an already-shot cell: nothing is marked, but the explosion still plays
		// there.
		if (start_anim_mine && shoot_mine) {
			for (Rectangle cell : cellsPlayer2) {
				if (cell.contains(x_finger, y_finger))
					Start_anim_mine_explosion(cell.x, cell.y);
			}
		}
	}

	/**
	 * Fires at player 1's field in the same way as ShootRight. A mine hit here sends the blast 516
	 * units right onto player 2's own field, and kills and wounds are reported as side 1.
	 */
	private void ShootLeft(float x_finger, float y_finger, boolean shoot_mine, boolean shoot_torpedo,
	                       boolean shoot_bomb, boolean atomic_shoot) {
		boolean start_anim_mine = true;
		int i = 0;

		for (Rectangle cell : cellsPlayer1) {
			// Cell centre used both for the ship test and for the mine test.
			float dx = cell.getX() + 10;
			float dy = cell.getY() + 10;

			if (cell.contains(x_finger, y_finger) && bool1[i]) {
				// Non-mine shots lock player 2's firing until the animation listener decides who
				// moves next.
				if (!shoot_mine) shoot_left = false;
				start_anim_mine = false;

				if (ShipContains(dx, dy, mData_P1vsP2.shipListPlayer1)) {
					if (Check_or_killed(cellsPlayer1, ship, bool1)) {
						KillShip(1, cell.x, cell.y, ship, shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
						atomic_boom_ok_p2 = true;
					} else {
						Ship_Wounded(1, cell.x, cell.y, shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
						atomic_boom_ok_p2 = true;
					}
				} else {//не попал
					if (!shoot_mine && !shoot_torpedo && !shoot_bomb && !atomic_shoot) {
						boolean mine_explosion = Check_mine(mData_P1vsP2.minesListPlayer1, dx, dy);
						if (mine_explosion){
							// The blast goes to the same column and row on player 2's field, fired
							// as a mine shot so it neither checks mines again nor locks the turn.
							ShootRight(516 + dx, cell.y + 10, true, false, false, false);
							Start_anim_mine_explosion_duplicate(cell.x, cell.y, 1);
						} else Mimo(1, cell.x, cell.y, shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
					} else Mimo(1, cell.x, cell.y, shoot_mine, shoot_torpedo, shoot_bomb, atomic_shoot);
				}
			}
			i++;
		}

		// Same fallback as in ShootRight: the blast plays even when the target cell was already
		// shot.
		if (start_anim_mine && shoot_mine) {
			for (Rectangle cell : cellsPlayer1) {
				if (cell.contains(x_finger, y_finger))
					Start_anim_mine_explosion(cell.x, cell.y);
			}
		}
	}

	/**
	 * Keeps scanning after a match, so if rectangles overlapped the last matching ship would win.
	 * The stored ship field is what ShootRight and ShootLeft pass on to Check_or_killed and
	 * KillShip.
	 */
	private boolean ShipContains(float x_cell, float y_cell, ArrayList<Rectangle> shipList) {//проверка кораблей на нахождение где то по координатам x_cell, y_cell
		boolean contains = false;
		for (Rectangle ship : shipList) {
			if (ship.contains(x_cell, y_cell)){
				contains = true;
				this.ship = ship;
			}
		}
		return contains;
	}
	
	/**
	 * Counts the given ship's cells that are still shootable. It runs before the current cell is
	 * marked, so exactly one left means this shot sinks the ship. For example, a three-deck ship
	 * with two cells already hit gives 1, so it is killed; with one hit it gives 2, so it is only
	 * wounded.
	 */
	private boolean Check_or_killed(ArrayList<Rectangle> cells, Rectangle ship, boolean[] bool) {
		boolean _return = true;
		int i = 0;
		int j = 0;

		for (Rectangle cell : cells){
			if (ship.contains(cell.x + 10, cell.y + 10) && bool[i]) j++;
			i++;
		}

		if (j != 1) _return = false;
		return _return;
	}
	
	/**
	 * Sinks the ship on field num (1 left, 2 right). It bumps that side's kill count, finds the
	 * halo rectangle that wholly contains the ship, and makes every halo cell unshootable. Halo
	 * cells that are not part of the ship are added as misses. The ship is flagged for drawing
	 * before the shared explosion path runs.
	 */
	private void KillShip(int num, float x_cell, float y_cell, 
			Rectangle ship, boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb, boolean atomic_boom) {
		Rectangle Around;
		int i;
		switch (num){
		case 1: 
			// A kill on the left field counts toward player 1's loss; update ends the round at 10.
			number_ships_killed_left++;
			i = 0;
			Around = null;
			// The halo is the last rectangle in the around list that contains the whole ship; it
			// is expected to exist for every ship.
			for (Rectangle arr : mData_P1vsP2.aroundListPlayer1){
				if (arr.contains(ship)) Around = arr;
			}

			for (Rectangle cell : cellsPlayer1){
				// The struck cell is closed even if it lies outside the halo.
				if (cell.contains(x_cell + 10, y_cell + 10)) bool1[i] = false;
				boolean add = true;
				if (Around.contains(cell.x + 10, cell.y + 10)){
					bool1[i] = false;
					// The ship's own cells are closed but not marked as misses, since they are
					// drawn as the sunk ship.
					if (ship.contains(cell.x + 10, cell.y + 10)) add = false;
					if (add) mimoList.add(cell);
				}
				i++;
			}

			i = 0;
			// Ship flags share their index with the ship list, so the ship under the struck cell
			// becomes visible.
			for (Rectangle s : mData_P1vsP2.shipListPlayer1){//отрисовка убитых кораблей		
				if (s.contains(x_cell + 10, y_cell + 10)) boolShip1[i] = true;
				i++;
			}
			break;
		case 2:
			number_ships_killed_right++;
			i = 0;
			Around = null;
			for (Rectangle arr : mData_P1vsP2.aroundListPlayer2){
				if (arr.contains(ship)) Around = arr;
			}

			for (Rectangle cell : cellsPlayer2){
				if (cell.contains(x_cell + 10, y_cell + 10)) bool2[i] = false;
				boolean add = true;
				if (Around.contains(cell.x + 10, cell.y + 10)){
					bool2[i] = false;
					if (ship.contains(cell.x + 10, cell.y + 10)) add = false;
					if (add) mimoList.add(cell);
				}
				i++;
			}

			i = 0;
			for (Rectangle s : mData_P1vsP2.shipListPlayer2){//отрисовка убитых кораблей		
				if (s.contains(x_cell + 10, y_cell + 10)) boolShip2[i] = true;
				i++;
			}
			break;
		}

		// Bomb and atomic kills skip the kill sound; the atomic strike also skips the vibration,
		// which lasts ms + 150 = 400 milliseconds.
		if (mData._sound == 1 && !shoot_bomb && !atomic_boom) {
			res.sUbit.play();
		}

		if (mData._vibro == 1 && !atomic_boom) {
			Gdx.input.vibrate(ms + 150);
		}
		// Hands over to the shared hit path, which adds the wound mark and decides the animation
		// and turn.
		StartAnimExplosion(x_cell, y_cell, num, shoot_mine, shoot_torpedo, shoot_bomb, atomic_boom);
	}
	
	/**
	 * Closes the single struck cell on field num, plays the wound sound unless it was a bomb or
	 * atomic hit, vibrates for ms unless it was atomic, and then uses the same explosion path as a
	 * kill.
	 */
	private void Ship_Wounded(int num, float x_cell, float y_cell,
			boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb, boolean atomic_boom) {
		int i;
		switch (num){
		case 1:
			i = 0;
			for(Rectangle cell : cellsPlayer1){
				if (cell.contains(x_cell + 10, y_cell + 10)) bool1[i] = false;
				i++;
			}
			break;
		case 2: 
			i = 0;
			for(Rectangle cell : cellsPlayer2){
				if (cell.contains(x_cell + 10, y_cell + 10)) bool2[i] = false;
				i++;
			}
			break;
		}

		if (mData._sound == 1 && !shoot_bomb && !atomic_boom) {
			res.sRanen.play();
		}

		if (mData._vibro == 1 && !atomic_boom) {
			Gdx.input.vibrate(ms);
		}
		StartAnimExplosion(x_cell, y_cell, num, shoot_mine, shoot_torpedo, shoot_bomb,atomic_boom);
	}
	
	/**
	 * Handles a miss on field num. A plain tap plays the miss animation, then marks the cell and
	 * passes the turn to the other player. A torpedo marks the cell at once without changing
	 * turns. A mine blast marks the cell after the mine explosion without changing turns. A bomb
	 * or atomic shot marks the cell at once.
	 */
	private void Mimo(final int num, final float x_cell, final float y_cell,
			boolean shoot_mine, boolean shoot_torpedo, boolean shoot_bomb, boolean atomic_shoot) {
		int i;
		if (!shoot_bomb && !atomic_shoot) {
			if (!shoot_mine) {
				x_mimo = x_cell;
				y_mimo = y_cell;
				// Only a plain tap reaches the branch that passes the turn; a torpedo miss marks
				// the cell and leaves the turn flags unchanged.
				if (!shoot_torpedo) {
					start_anim_mimo = true;
					if (Data._sound == 1 && !shoot_mine) res.sMimo.play();
					// Marking waits for the animation end, so the miss mark appears when the
					// splash finishes.
					mAnimMimo.setAnimation(9f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
						@Override
						public void OnEndAnimation() {
							int i;
							start_anim_mimo = false;
							// num 1 means player 2 missed on the left field, so player 1 gets the
							// move and the arrow; num 2 is the mirror case.
							switch (num) {
								case 1: //мимо с левой стороны
									Player1_shoot_right = true;
									Player2_shoot_left = false;
									i = 0;
									for (Rectangle cell : cellsPlayer1) {
										if (cell.contains(x_cell + 10, y_cell + 10)) {
											bool1[i] = false;
											mimoList.add(cell);
										}
										i++;
									}

									shoot_right = true;
									break;
								case 2: //мимо с правой стороны
									Player1_shoot_right = false;
									Player2_shoot_left = true;
									i = 0;
									for (Rectangle cell : cellsPlayer2) {
										if (cell.contains(x_cell + 10, y_cell + 10)) {
											bool2[i] = false;
											mimoList.add(cell);
										}
										i++;
									}

									shoot_left = true;
									break;
							}
						}
					});
				} else {
					switch (num) {
						case 1: //мимо с левой стороны
							i = 0;
							for (Rectangle cell : cellsPlayer1) {
								if (cell.contains(x_cell + 10, y_cell + 10)) {
									bool1[i] = false;
									mimoList.add(cell);
								}
								i++;
							}
							break;
						case 2: //мимо с правой стороны
							i = 0;
							for (Rectangle cell : cellsPlayer2) {
								if (cell.contains(x_cell + 10, y_cell + 10)) {
									bool2[i] = false;
									mimoList.add(cell);
								}
								i++;
							}
							break;
					}
				}
			} else {
				// Mine-blast miss: the cell is marked when the blast ends, and turn flags are left
				// alone because the player who tripped the mine has already been handled.
				x_mine_explosion = x_cell;
				y_mine_explosion = y_cell;
				start_anim_mine_explosion = true;
				mAnimMineExplosion.setAnimation(9f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
					@Override
					public void OnEndAnimation() {
						start_anim_mine_explosion = false;
						int i = 0;
						switch (num) {
						case 1: //мимо с левой стороны
							for (Rectangle cell : cellsPlayer1) {
								if (cell.contains(x_cell + 10, y_cell + 10)) {
									bool1[i] = false;
									mimoList.add(cell);
								}
								i++;
							}
							break;
						case 2: //мимо с правой стороны
							for (Rectangle cell : cellsPlayer2) {
								if (cell.contains(x_cell + 10, y_cell + 10)) {
									bool2[i] = false;
									mimoList.add(cell);
								}
								i++;
							}
							break;
					}
					}
				});
			}
		} else {
			// Bomb and atomic misses are marked at once with no animation; their callers set the
			// turn.
			switch (num) {
			case 1: //мимо с левой стороны
				i = 0;
				for (Rectangle cell : cellsPlayer1) {
					if (cell.contains(x_cell + 10, y_cell + 10)) {
						bool1[i] = false;
						mimoList.add(cell);
					}
					i++;
				}
				break;
			case 2: //мимо с правой стороны
				i = 0;
				for (Rectangle cell : cellsPlayer2) {
					if (cell.contains(x_cell + 10, y_cell + 10)) {
						bool2[i] = false;
						mimoList.add(cell);
					}
					i++;
				}
				break;
			}
		}
	}
	
	/**
	 * Shared hit path. It always adds the wound mark. Bomb hits only set _bombing_ok, and atomic
	 * hits do nothing more. A mine-blast hit plays the mine explosion. A tap or torpedo hit plays
	 * the explosion one cell down and to the left of the target, and its end listener gives the
	 * same player another shot.
	 */
	private void StartAnimExplosion(float x_cell, float y_cell, final int num,
			final boolean shoot_mine, final boolean shoot_torpedo, boolean shoot_bomb, boolean atomic_boom) {
		woundedList.add(new Rectangle(x_cell, y_cell, 43, 43));
		
		if (!atomic_boom) {
			// Bomb hits set _bombing_ok, and the fifth bomb's listener reads it to decide who
			// keeps the turn.
			if (shoot_bomb) _bombing_ok = true;
			else if (!shoot_mine) {
				// The frame starts one cell (43 units) left of and below the target cell.
				x_explosion = x_cell - 43;
				y_explosion = y_cell - 43;
				start_anim_explosion = true;

				// A torpedo hit clears the go flag of the torpedo that fired at that side.
				if (shoot_torpedo) {
					switch (num) {
					case 1:
						Torpedo_P2.torpedo_go = false;
						break;
					case 2:
						Torpedo_P1.torpedo_go = false;
						break;
					}
				}
				mAnimExplosion.setAnimation(9f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
					@Override
					public void OnEndAnimation() {
						start_anim_explosion = false;
						// num 1 is a hit on player 1's ships by player 2, so shoot_left is set
						// true again and player 2 keeps shooting; num 2 gives player 1 another
						// shot.
						switch (num) {
						case 1: //право закончено лево можно
							shoot_left = true;
							if (shoot_torpedo) {
								Torpedo_P1.torpedo_go = false;
							}
							break;
						case 2:
							shoot_right = true;
							break;
						}
					}
				});
			} else Start_anim_mine_explosion(x_cell, y_cell);
		}
	}
	
	/**
	 * Plays only the mine explosion at the cell and clears its flag at the end. It does not touch
	 * cells or turns, so callers mark those themselves.
	 */
	private void Start_anim_mine_explosion(float x_cell, float y_cell) {
		x_mine_explosion = x_cell;
		y_mine_explosion = y_cell;
		start_anim_mine_explosion = true;
		mAnimMineExplosion.setAnimation(9f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				start_anim_mine_explosion = false;
			}
		});
	}
	/**
	 * Plays the blast on the mined cell itself, using a second frame so it can overlap the blast
	 * on the shooter's own field. When it ends, the mined cell is marked as a miss and the turn
	 * goes to the other player, as with a plain miss.
	 */
	private void Start_anim_mine_explosion_duplicate(final float x_cell, final float y_cell, final int num) {
		x_mine_explosion_duplicate = x_cell;
		y_mine_explosion_duplicate = y_cell;
		start_anim_mine_explosion_duplicate = true;
		if (Data._sound == 1) res.sMineExplosion.play();
		mAnimMineExplosion_duplicate.setAnimation(9f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				start_anim_mine_explosion_duplicate = false;
				int i;
				// num 1 is a mine on player 1's field tripped by player 2, so player 1 gets the
				// move; num 2 gives it to player 2.
				switch (num) {
					case 1: //мимо с левой стороны
						Player1_shoot_right = true;
						Player2_shoot_left = false;
						i = 0;
						for (Rectangle cell : cellsPlayer1) {
							if (cell.contains(x_cell + 10, y_cell + 10)) {
								bool1[i] = false;
								mimoList.add(cell);
							}
							i++;
						}

						shoot_right = true;
						break;
					case 2: //мимо с правой стороны
						Player1_shoot_right = false;
						Player2_shoot_left = true;
						i = 0;
						for (Rectangle cell : cellsPlayer2) {
							if (cell.contains(x_cell + 10, y_cell + 10)) {
								bool2[i] = false;
								mimoList.add(cell);
							}
							i++;
						}

						shoot_left = true;
						break;
				}
			}
		});
	}
	/**
	 * True if any mine rectangle on the given list contains the point; callers pass the cell
	 * centre.
	 */
	private boolean Check_mine(ArrayList<Rectangle> MinesList, float x_cell, float y_cell) {
		boolean contains = false;
		for (Rectangle mine : MinesList){
			if (mine.contains(x_cell, y_cell)) contains = true;
		}

		return contains;
	}
	/**
	 * Marks all 200 cells shootable and all 20 ships hidden, then builds both grids. Each grid has
	 * 10 columns of 10 cells, 43 units apart, with rows starting at y 29. The right grid starts at
	 * x 559 and the left at x 43.
	 */
	private void Creation_of_playing_fields() {
		for (int i = 0; i < bool1.length; i++)
			bool1[i] = true;

		for (int i = 0; i < 10; i++)
			boolShip1[i] = false;

		for (int i = 0; i < bool2.length; i++)
			bool2[i] = true;

		for (int i = 0; i < 10; i++)
			boolShip2[i] = false;
		
		cellsPlayer2 = new ArrayList<Rectangle>();
		float x_cell_p2 = 559;
		// Starting at 43 - 57 = -14 means the first + 43 places row 0 at y 29, and row 9 lands at
		// 29 + 9*43 = 416.
		float y_cell_p2 = 43 - 57;
		
		// The outer loop is the column, so list index = column * 10 + row, the same order the flag
		// arrays use.
		for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 10; j++) {
					y_cell_p2 = y_cell_p2 + 43;
					Rectangle cell_p2 = new Rectangle(x_cell_p2, y_cell_p2, 43, 43);
					cellsPlayer2.add(cell_p2);
				}
			x_cell_p2 = x_cell_p2 + 43;
			y_cell_p2 = 43 - 57;
		}
		
		cellsPlayer1 = new ArrayList<Rectangle>();
		float x_cell_p1 = 43;
		float y_cell_p1 = 43 - 57;
		
		for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 10; j++) {
					y_cell_p1 = y_cell_p1 + 43;
					Rectangle cell_p1 = new Rectangle(x_cell_p1, y_cell_p1, 43, 43);
					cellsPlayer1.add(cell_p1);
				}
			x_cell_p1 = x_cell_p1 + 43;
			y_cell_p1 = 43 - 57;
		}
	}
	/**
	 * Adds 516 to the x of player 2's ships, halos and mines in place, turning left-field
	 * coordinates into right-field coordinates. The lists therefore have to hold left-field
	 * positions when the scene is built.
	 */
	private void Arrangement_of_ships_Player2() {
		for (Rectangle ship : mData_P1vsP2.shipListPlayer2){
			ship.set(ship.getX() + 516, ship.getY(), ship.getWidth(), ship.getHeight());
		}
		
		for (Rectangle arr : mData_P1vsP2.aroundListPlayer2){
			arr.set(arr.getX() + 516, arr.getY(), arr.getWidth(), arr.getHeight());
		}
		
		for (Rectangle mine : mData_P1vsP2.minesListPlayer2){
			mine.set(mine.getX() + 516, mine.getY(), mine.getWidth(), mine.getHeight());
		}
	}
	/**
	 * Checks whether height y lies on a defense line of side num: a line at y_line also covers
	 * y_line + 43. When it does, the last matching line is removed from the shared list and true
	 * is returned, so each line counts once. Comparison is exact float equality after unboxing, so
	 * y has to come from the same 43-unit grid values.
	 */
	public static boolean Check_or_plane_crash(int num, float y) {
		boolean crash = false;
		int i_del;
		switch (num) {
		case 1:
			i_del = -1;
			int i = 0;
			for (Float y_line : Data_P1vsP2.yLineOfDefenseList_P1) {
				if (y == y_line || y == y_line + 43) {
					crash = true;
					i_del = i;
				}
				i++;
			}
			if (i_del != -1)
				Data_P1vsP2.yLineOfDefenseList_P1.remove(i_del);
			break;
		case 2: 
			i_del = -1;
			i = 0;
			for (Float y_line : Data_P1vsP2.yLineOfDefenseList_P2) {
				if (y == y_line || y == y_line + 43) {
					crash = true;
					i_del = i;
				}
				i++;
			}
			if (i_del != -1)
				Data_P1vsP2.yLineOfDefenseList_P2.remove(i_del);
			break;
		}
		
		return crash;
	}
	/**
	 * Queues a torpedo shot at (x, y) for the next update. num 1 queues a shot on player 1's field
	 * and num 2 on player 2's. Both share one stored position, so a second call before that update
	 * replaces the first.
	 */
	public static void Check_position_torpedo(int num, float x, float y) {
		switch (num) {
		case 1: //торпеда пошла справа
			shoot_left_torpedo = true;
			x_torp = x;
			y_torp = y;
			break;
		case 2: //торпеда пошла слева
			shoot_right_torpedo = true;
			x_torp = x;
			y_torp = y;
			break;
		}
	}

	/**
	 * Picks five cells in the area of field num for a bombing, fills ShotList with them, and
	 * signals update to start the staggered bomb animations. Cells that can still be shot are
	 * preferred.
	 */
	public static void RandomBombing(int num, Rectangle area) {
		ArrayList<Rectangle> BombingList = new ArrayList<Rectangle>();
		ArrayList<Rectangle> TempList = new ArrayList<Rectangle>();
		// ShotList is cleared on every call, so the five bomb listeners read this bombing's
		// targets.
		ShotList.clear();
		// The field number is stored for the bomb listeners and for Check_Bombing, which hit
		// player 1's field for 1 and player 2's for 2.
		_num = num;
		int i = 0;
		int number;
		int lenght;

		switch (num) {
		case 1:
			i = 0;
			// First pass: shootable cells whose centre lies in the area.
			for (Rectangle cell : cellsPlayer1){
				if (area.contains(cell.x + 10, cell.y + 10) && bool1[i]){
					BombingList.add(cell);
				}
				i++;
			}
			i = 0;
			// Second pass: already-shot cells in the area, used only as filler.
			for (Rectangle cell : cellsPlayer1){
				if (area.contains(cell.x + 10, cell.y + 10) && !bool1[i]){
					TempList.add(cell);
				}
				i++;
			}
			break;

		case 2: 
			i = 0;
			for (Rectangle cell : cellsPlayer2){
				if (area.contains(cell.x + 10, cell.y + 10) && bool2[i]){
					BombingList.add(cell);
				}
				i++;
			}
			i = 0;
			for (Rectangle cell : cellsPlayer2){
				if (area.contains(cell.x + 10, cell.y + 10) && !bool2[i]){
					TempList.add(cell);
				}
				i++;
			}
			break;
		}

		if (BombingList.size() == 5){
			for (Rectangle cell : BombingList){
				ShotList.add(cell);
			}
		}

		// With fewer than five shootable cells, random filler cells are taken without repeats.
		// Filler cells are already shot, so ShootLeft and ShootRight ignore them and only their
		// animation plays. The filler step assumes the area holds at least five cells in all.
		if (BombingList.size() < 5){
			lenght = 5 - BombingList.size();
			for (int ii = 0; ii < lenght; ii++){
				// Math.random() is in [0, 1), so the index is always within the current list size.
				number = (int) (Math.random() * TempList.size());
				BombingList.add(TempList.get(number));
				TempList.remove(number);
			}

			for (Rectangle cell : BombingList){
				ShotList.add(cell);
			}
		}

		// With more than five, five distinct shootable cells are drawn at random.
		if (BombingList.size() > 5){
			for (int ii = 0; ii < 5; ii++){
				number = (int) (Math.random() * BombingList.size());
				ShotList.add(BombingList.get(number));
				BombingList.remove(number);
			}
		}
		_StartAnimBombing = true;
	}
	
	/**
	 * Starts bomb 1 one cell down and to the left of its target. When it ends, the target is fired
	 * as a bomb shot; bombs 2 to 4 repeat this with their own ShotList entries.
	 */
	private void StartAnimBombing_1() {
		x_bombing_1 = ShotList.get(0).getX() - 43;
		y_bombing_1 = ShotList.get(0).getY() - 43;
		start_bombing_1 = true;
		if (Data._sound == 1)
			res.sBombing_1.play();
		mAnimBombing_1.setAnimation(9f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				start_bombing_1 = false;
				Check_Bombing(ShotList.get(0).getX(), ShotList.get(0).getY());
			}
		});
	}
	private void StartAnimBombing_2() {
		x_bombing_2 = ShotList.get(1).getX() - 43;
		y_bombing_2 = ShotList.get(1).getY() - 43;
		start_bombing_2 = true;
		if (Data._sound == 1)
			res.sBombing_2.play();
		mAnimBombing_2.setAnimation(9f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				start_bombing_2 = false;
				Check_Bombing(ShotList.get(1).getX(), ShotList.get(1).getY());
			}
		});
	}
	private void StartAnimBombing_3() {
		x_bombing_3 = ShotList.get(2).getX() - 43;
		y_bombing_3 = ShotList.get(2).getY() - 43;
		start_bombing_3 = true;
		if (Data._sound == 1)
			res.sBombing_3.play();
		mAnimBombing_3.setAnimation(9f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				start_bombing_3 = false;
				Check_Bombing(ShotList.get(2).getX(), ShotList.get(2).getY());
			}
		});
	}
	private void StartAnimBombing_4() {
		x_bombing_4 = ShotList.get(3).getX() - 43;
		y_bombing_4 = ShotList.get(3).getY() - 43;
		start_bombing_4 = true;
		if (Data._sound == 1)
			res.sBombing_4.play();
		mAnimBombing_4.setAnimation(9f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				start_bombing_4 = false;
				Check_Bombing(ShotList.get(3).getX(), ShotList.get(3).getY());
			}
		});
	}
	/**
	 * The last bomb. Its listener also resets the five once flags, stops the timer, and decides
	 * the turn.
	 */
	private void StartAnimBombing_5() {
		x_bombing_5 = ShotList.get(4).getX() - 43;
		y_bombing_5 = ShotList.get(4).getY() - 43;
		start_bombing_5 = true;
		if (Data._sound == 1)
			res.sBombing_5.play();
		mAnimBombing_5.setAnimation(9f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				once_bombing_1 = true;
				once_bombing_2 = true;
				once_bombing_3 = true;
				once_bombing_4 = true;
				once_bombing_5 = true;
				start_bombing_5 = false;
				_timerBombing = false;
				// The fifth shot is fired before _bombing_ok is read, so a hit by the last bomb
				// also counts.
				Check_Bombing(ShotList.get(4).getX(), ShotList.get(4).getY());

				// Any hit lets the bombing side keep the turn. For _num 1, player 2 bombed player
				// 1's field and keeps shooting left; for _num 2, player 1 keeps shooting right.
				// The bomber's one flag is set in both cases.
				if (_bombing_ok) {
					switch (_num) {
						case 1:// пошла вторая бомбардировка справа
							Bomber_P2.one = true;
							shoot_left = true;
							shoot_right = false;
							Player2_shoot_left = true;
							Player1_shoot_right = false;
							break;
						case 2:// пошла вторая бомбардировка слева
							Bomber_P1.one = true;
							shoot_left = false;
							shoot_right = true;
							Player2_shoot_left = false;
							Player1_shoot_right = true;
							break;
					}
				} else {
					// No hit: the turn passes. For _num 1 player 1 gets the move, for _num 2
					// player 2.
					switch (_num) {
						case 1:// пошла первая бомбардировка
							Bomber_P2.one = true;
							shoot_left = false;
							shoot_right = true;
							Player2_shoot_left = false;
							Player1_shoot_right = true;
							break;
						case 2:// пошла первая бомбардировка
							Bomber_P1.one = true;
							shoot_left = true;
							shoot_right = false;
							Player2_shoot_left = true;
							Player1_shoot_right = false;
							break;
					}
				}
				// Cleared so the next bombing starts without a hit recorded.
				_bombing_ok = false;
				once_roaring = true;

			}
		});
	}

	/**
	 * Fires a bomb shot at a ShotList cell, using the cell's corner + 10 as the point, on the
	 * field chosen by _num.
	 */
	private void Check_Bombing(float x, float y) {
		switch (_num) {
		case 1: //бомбардировка справа закончена
			ShootLeft(x + 10, y + 10, false, false, true, false);
			break;
		case 2: //бомбардировка слева закончена
			ShootRight(x + 10, y + 10, false, false, true, false);
			break;
		}
	}
	
	/**
	 * Starts a radar scan of field num over a 129x129 area at (x, y). The sweep sprite sits 5
	 * units lower-left of the area, and the scan result is shown after the sweep animation ends.
	 */
	public static void Start_Radar(int num, float x, float y) {
		_num = num;
		startAnimRadar(x - 5, y - 5);
	    RadarRect = new Rectangle(x, y, 129, 129);
	}
	
	/**
	 * Ship cells found by the last scan, drawn while timerRadar is set.
	 */
	private ArrayList<Rectangle> RadarList = new ArrayList<Rectangle>();
	private float TimeRadar = 0;
	private boolean once_start_radar = true;
	
	/**
	 * Collects the cells in the area that are still shootable and hold part of a ship on field
	 * _num. Misses and already-hit cells are left out, so only unseen ship parts are shown.
	 */
	private void Find_cells_radar(Rectangle area) {//Поиск ячеек игрока для радара
		RadarList.clear();
		int i = 0;
		switch (_num){
		case 1: //ячейки для радара справа
			for (Rectangle cell : cellsPlayer1){
				if (area.contains(cell.x + 10, cell.y + 10) && bool1[i]) {
					for (Rectangle ship : mData_P1vsP2.shipListPlayer1){
						if (ship.contains(cell.x + 10, cell.y + 10)) RadarList.add(cell);
					}
				}
				i++;
			}
			break;
		case 2: //ячейки для радара слева
			for (Rectangle cell : cellsPlayer2){
				if (area.contains(cell.x + 10, cell.y + 10) && bool2[i]) {
					for (Rectangle ship : mData_P1vsP2.shipListPlayer2){
						if (ship.contains(cell.x + 10, cell.y + 10)) RadarList.add(cell);
					}
				}
				i++;
			}
			break;
		}
	}
	
	/**
	 * Plays the sweep sound and the sweep animation. When it ends, the sweep is hidden and
	 * timerRadar is set, which update uses to compute and show the found cells.
	 */
	private static void startAnimRadar(float x_cell, float y_cell) {//запуск анимации радара
		if (Data._sound == 1) Resources.sRadar.play();
		x_anim_radar = x_cell;
		y_anim_radar = y_cell;

		// The listener is set before the start flag, so the sweep is never drawn without an end
		// action.
		mAnimRadar.setAnimation(14f, AnimationMode.LOOP, 1, new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {
				start_anim_radar = false;
				timerRadar = true;
			}
		});

		start_anim_radar = true;
	}

	/**
	 * Player 1's atomic strike: every cell of player 2's field inside the area is fired as an
	 * atomic shot. With crash set, the same area of player 1's own field is also hit and the turn
	 * goes to player 2. Otherwise player 1 keeps the turn only if some cell hit a ship.
	 */
	public void atomic_boom_p1(Rectangle area, boolean crash) {
		// Cleared first so only hits from this strike count.
		atomic_boom_ok_p1 = false;
		for (Rectangle cell_p2 : cellsPlayer2){
			if (area.contains(cell_p2.x + 10, cell_p2.y + 10)) {
				ShootRight(cell_p2.x + 10, cell_p2.y + 10, false, false, false, true);
			}
		}

		// A crash always passes the turn, even if the enemy field was hit.
		if (crash) {
			for (Rectangle cell_p1 : cellsPlayer1){
				if (area.contains(cell_p1.x + 10, cell_p1.y + 10)) {
					ShootLeft(cell_p1.x + 10, cell_p1.y + 10, false, false, false, true);
				}
			}
			shoot_left = true;
			shoot_right = false;
			Player2_shoot_left = true;
			Player1_shoot_right = false;
		} else if (atomic_boom_ok_p1){
			shoot_left = false;
			shoot_right = true;
			Player2_shoot_left = false;
			Player1_shoot_right = true;
		} else {
			// No hit on the enemy field: player 2 moves next.
			shoot_left = true;
			shoot_right = false;
			Player2_shoot_left = true;
			Player1_shoot_right = false;
		}
		atomic_boom_ok_p1 = false;
	}
	
	/**
	 * Player 2's mirror of atomic_boom_p1: it strikes player 1's field, optionally its own on
	 * crash, and sets the turn the same way. It also sets the bomb's p1_shot flag.
	 */
	public void atomic_boom_p2(Rectangle area, boolean crash) {
		atomic_boom_ok_p2 = false;
		for (Rectangle cell_p1 : cellsPlayer1){
			if (area.contains(cell_p1.x + 10, cell_p1.y + 10)) {
				ShootLeft(cell_p1.x + 10, cell_p1.y + 10, false, false, false, true);
			}
		}

		if (crash) {
			for (Rectangle cell_p2 : cellsPlayer2){
				if (area.contains(cell_p2.x + 10, cell_p2.y + 10)) {
					ShootRight(cell_p2.x + 10, cell_p2.y + 10, false, false, false, true);
				}
			}
			shoot_left = false;
			shoot_right = true;
			Player2_shoot_left = false;
			Player1_shoot_right = true;
		} else if (atomic_boom_ok_p2){
			shoot_left = true;
			shoot_right = false;
			Player2_shoot_left = true;
			Player1_shoot_right = false;
		} else {
			shoot_left = false;
			shoot_right = true;
			Player2_shoot_left = false;
			Player1_shoot_right = true;
		}

		atomic_boom.p1_shot = true;
		atomic_boom_ok_p2 = false;
	}
	
	/**
	 * The ship found by the last ShipContains call; the shooting methods rely on it being set
	 * right before Check_or_killed and KillShip.
	 */
	private Rectangle ship = null;
	/**
	 * Hit cells drawn with the wound mark; never cleared during the scene.
	 */
	private ArrayList<Rectangle> woundedList = new ArrayList<Rectangle>();
	/**
	 * Cells drawn as misses. Cells can be added by a tap, torpedo, bomb, atomic shot, mine or kill
	 * halo.
	 */
	private ArrayList<Rectangle> mimoList = new ArrayList<Rectangle>();
	/**
	 * Per-ship draw flags, 10 per side, indexed like the ship lists; set on a kill, and for the
	 * winner's whole fleet at the end.
	 */
	private boolean[] boolShip2 = new boolean[10];
	private boolean[] boolShip1 = new boolean[10];
	private boolean _timerBombing = false;
	private boolean start_bombing_1 = false;
	private boolean start_bombing_2 = false;
	private boolean start_bombing_3 = false;
	private boolean start_bombing_4 = false;
	private boolean start_bombing_5 = false;
	/**
	 * One-shot guards for the five bomb starts in update; all are reset together by the fifth
	 * bomb's listener.
	 */
	private boolean once_bombing_1 = true;
	private boolean once_bombing_2 = true;
	private boolean once_bombing_3 = true;
	private boolean once_bombing_4 = true;
	private boolean once_bombing_5 = true;
	/**
	 * Kills on the left (player 1's) and right (player 2's) fields; 10 on either side ends the
	 * round.
	 */
	private int number_ships_killed_left = 0;
	private int number_ships_killed_right = 0;
	/**
	 * Makes the end-of-round scoring in update run once.
	 */
	private boolean _addCoins = true;
	private boolean once_roaring = true;
	/**
	 * Set at the win; drives the five-second wait before the final scene.
	 */
	private boolean timerWin = false;
	private float TimeWin = 0;

	private TextLabel textPlayer_1;
	private TextLabel textPlayer_2;
	private PausePopup pausePopup;
	private Button buttonBack;

	/**
	 * Installs an empty end listener on the game when the scene is created.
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
	 * Exposes the multiplexer holding this scene and the back button, so the game can route input
	 * to both.
	 */
	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	/**
	 * Only the batch created in the constructor is disposed here.
	 */
	@Override
	public void dispose() {
		batch.dispose();
	}

	/**
	 * Unused input callbacks return false so the multiplexer keeps passing events on.
	 */
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	
	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean mouseMoved(int arg0, int arg1) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}


	@Override
	public void restoreCompleted() {

	}
}
