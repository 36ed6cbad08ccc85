/*
 * Runs player one's sliding bonus panel in the Bluetooth game. The panel rests raised at y=480 and
 * can be dragged or animated down to y=0, where its five rows (bomber, plane, radar, atomic bomb,
 * air defence) can be picked. The scene feeds in touchDown, touchMoved and touchUp, and calls
 * present each frame; present runs update to advance the slide and to highlight the row under a
 * held finger. A release on a row of the lowered panel triggers that bonus through area_right, the
 * scene's static flags, atomic_area or the popup, and then sends the panel back up. While
 * mData.classic is set, the touch handlers and present do nothing.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_bluetooth;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.NumberObjects;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.popups.AirDefInfoPopup;
import com.jalnoza.seabattle.scenes.game_scenes.Game_bluetooth_P1_Scene;

public class Bonus_panel_bl_left {

	/**
	 * Only y moves, between Y_START (raised) and 0 (lowered); x keeps its start value for the
	 * panel's lifetime.
	 */
	private final float X_START=55, Y_START=480;
	private float x, y;
	MyGdxGame mg;
	private NumberObjects numBomber;
	private NumberObjects numPlane;
	private NumberObjects numRadar;
	private NumberObjects numA_Bomb;
	private NumberObjects numAir_Def;
	private Rectangle BonusRect;
	private Rectangle BomberRect;
	private Rectangle PlaneRect;
	private Rectangle RadarRect;
	private Rectangle A_BombRect;
	private Rectangle AirDefRect;
	/**
	 * In virtual units per second, so a full trip of 480 units takes 480/2000 = 0.24 s.
	 */
	private float speed = 2000;
	private boolean drawRedBand=false;
	private boolean finger_touch = false;
	/**
	 * Flips only when a slide reaches an end stop. It picks the direction of the release
	 * animation, and rows respond only while it is false.
	 */
	private boolean panel_up = true;
	public boolean panel_active=false;

	/**
	 * Static, so every instance and other classes share it. It is set when bomber or radar
	 * targeting is armed and cleared by a release on the grab strip.
	 */
	public static boolean _bomber = false;
	public static boolean _radar = false;
	public static boolean _a_bomb = false;
	public static boolean _plane = false;
	public static boolean _air_def = false;
	Resources res;
	Data mData;
	Data_bluetooth mData_bluetooth;
	private float xRedBand;
	private float yRedBand;
	private Plane_P1_bl plane;
	Area_bl_right area_right;
	/**
	 * Lets touchMoved record the grab offset and play the click only on the first move of a drag;
	 * touchUp re-arms it.
	 */
	private boolean once = true;
	float x_finger, y_finger;
	private boolean  finger_touch_the_panel = false;
	private boolean movePanelDown = false;
	private boolean movePanelUp = false;
	int num;
	private AirDefInfoPopup airDefInfoPopup;

	/**
	 * Finger-to-panel offset captured at grab time, so the panel keeps that offset instead of
	 * jumping to the finger.
	 */
	private float delta_y = 0;
	Game_bluetooth_P1_Scene game_scene;
	private Atomic_area_right_bl atomic_area;

	public Bonus_panel_bl_left(MyGdxGame game, int num, AirDefInfoPopup airDefInfoPopup) {
		this.mg=game;
		this.airDefInfoPopup = airDefInfoPopup;

		res=mg.getResources();
		mData=mg.getData();
		mData_bluetooth=mg.getDataBluetooth();
		x=X_START;
		y=Y_START;
		xRedBand=x;
		// BonusRect is the grab strip; its y tracks the panel. The five row rectangles sit at
		// fixed screen heights that line up with the rows only when the panel is at y=0.
		BonusRect=new Rectangle(x+55, y+20, 332, 120);
		BomberRect=new Rectangle(x+60, 520, 280, 85);
		PlaneRect=new Rectangle(x+60, 420, 280, 85);
		RadarRect=new Rectangle(x+60, 320, 280, 85);
		A_BombRect=new Rectangle(x+60, 225, 280, 85);
		AirDefRect=new Rectangle(x+60, 125, 280, 85);

		// Start positions only; present places each counter relative to y every frame.
		numBomber = new NumberObjects(mg, x+220, y+530, mData_bluetooth.numberBomber_1);
		numPlane = new NumberObjects(mg, x+220, y+530, mData_bluetooth.numberPlane_1);
		numRadar = new NumberObjects(mg, x+220, y+530, mData_bluetooth.numberRadar_1);
		numA_Bomb = new NumberObjects(mg, x+220, y+530, 0);
		numAir_Def = new NumberObjects(mg, x+220, y+530, mData_bluetooth.numberAirDef_1);

		plane = new Plane_P1_bl(game, num);

		area_right = new Area_bl_right(game, num);
		this.num = num;

	}

	/**
	 * atomic_area stays null until this runs, so it must be called before any atomic-bomb pick.
	 */
	public void setScene_and_atomic_area(Game_bluetooth_P1_Scene game_scene, Atomic_area_right_bl atomic_area) {
		this.game_scene = game_scene;
		this.atomic_area = atomic_area;
	}

	/**
	 * Per-frame step called from present. It advances any running slide and recomputes
	 * panel_active from y. While the panel is lowered and a finger is down, it maps the raw
	 * pointer into 1024x600 virtual space and highlights the row under it.
	 */
	private void update(float deltaTime) {
		if (movePanelDown)
			movePanelDown(deltaTime);
		else
			;

		if (movePanelUp)
			movePanelUp(deltaTime);
		else
			;

		if (y!=Y_START) 
			panel_active = true;
		else
			panel_active = false;


		// Cleared every frame, so the band vanishes as soon as the finger leaves all rows.
		drawRedBand=false;
		if (!panel_up) {
			if (finger_touch) {
				// Example: with svX=0 and svW=2048, a raw x of 1024 gives 512. With svY=0 and
				// svH=1200, a raw y of 300 gives 600-150=450, because screen y grows downward
				// while virtual y grows upward.
				x_finger=(Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
				y_finger=600-((Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH);
				Verify_the_location(x_finger, y_finger);
			} else
				;
		} else
			;
	}

	public void present(SpriteBatch batch, float deltaTime, Camera camera) {
		if (mData.classic) {
		} else {
		update(deltaTime);

		// Only the instance built with num 1 draws the background; counters, area and plane are
		// drawn for any num.
		if(num == 1) {
			// рисуем панель
			batch.draw(res.tBonusPanel, x+res.tBonusPanel.offsetX, y+res.tBonusPanel.offsetY);
		} else
			;

		// рисуем числа 
		numBomber.setNumber(x+260, y+540, mData_bluetooth.numberBomber_1);
		numBomber.present(batch, deltaTime);
		numPlane.setNumber(x+260, y+540-103, mData_bluetooth.numberPlane_1);
		numPlane.present(batch, deltaTime);
		numRadar.setNumber(x+260, y+540-197, mData_bluetooth.numberRadar_1);
		numRadar.present(batch, deltaTime);
		numA_Bomb.setNumber(x+260, y+250, mData_bluetooth.numberA_Bomb_1);
		numA_Bomb.present(batch, deltaTime);
		// Shows the live size of the defence-line list, not a stored counter.
		numAir_Def.setNumber(x+260, y+150, Data_bluetooth.yLineOfDefenseList_P1.size());
		numAir_Def.present(batch, deltaTime);
		
		// рисуем красную полосу
		if (drawRedBand) {
			// The band's y values are fixed screen heights, so it is drawn only at the lowered
			// stop.
			if(y==0)
				batch.draw(res.tRedBand, xRedBand+res.tRedBand.offsetX, yRedBand+res.tRedBand.offsetY);
			else
				;
		} else
			;

		// Drawn after the band, so area and plane cover it; the red strip tint comes last and
		// covers everything.
		area_right.present(batch, deltaTime, camera);
		plane.present(batch, deltaTime);
		
		// рисуем красную панель
		if(finger_touch_the_panel)
			batch.draw(res.tRedBonusPanel, x+res.tRedBonusPanel.offsetX, y+res.tRedBonusPanel.offsetY);
		else
			;
		}
	}

	public void touchUp(float xDown, float yDown) {
		if (mData.classic) {
		} else {
		// While the target area is active, releases outside the grab strip go to it.
		if (area_right._draw || area_right._blink) {
			if (!BonusRect.contains(xDown, yDown))
				area_right.touchUp(xDown, yDown);
			else
				;
		} else
			;


		// A row is picked only while the panel is lowered and touchDown registered this finger.
		if (!panel_up) {
			if (finger_touch) {
				Verify_the_locationUP(xDown, yDown);
			} else
				;
		} else
			;

		once = true;
		// Releasing a grabbed strip animates to the stop opposite panel_up, whatever y the drag
		// left the panel at.
		if(finger_touch_the_panel) {
			finger_touch_the_panel = false;
			if(panel_up) {
				movePanelDown = true;
			}
			else
				movePanelUp = true;
		} else
			;
		finger_touch = false;

		// A release on the strip disarms pending bomber or radar targeting.
		if (BonusRect.contains(xDown, yDown)) {
			area_right.setBlink(false);
			Game_bluetooth_P1_Scene.isArea = false;
	
			_bomber = false;
			_radar = false;
			area_right.finger_touch=false;
		} else
			;
		}
	}

	/**
	 * Sets the flags that touchMoved, update and touchUp read: a finger is down, and whether it
	 * landed on the grab strip.
	 */
	public void touchDown(float xDown, float yDown) {
		if (mData.classic) {
		} else {
			if (area_right._draw || area_right._blink) {
			if (!BonusRect.contains(xDown, yDown))
				area_right.touchDown(xDown, yDown);
			else
				;
		} else
			;
		if (BonusRect.contains(xDown, yDown))
			finger_touch_the_panel = true;
		else
			;
		finger_touch = true;
		}
	}

	/**
	 * The rows are 85 high and do not overlap, so at most one matches. The band y steps 502, 410,
	 * 310, 220, 120 from bomber to air defence.
	 */
	private void Verify_the_location(float x, float y) {
		if (BomberRect.contains(x, y)) {
			// красная линия на панели бонусов
			drawRedBand=true;
			yRedBand=502;
		} else
			;

		if (PlaneRect.contains(x, y)) {
			// красная линия на панели бонусов
			drawRedBand=true;
			yRedBand=502-92;
		} else
			;

		if (RadarRect.contains(x, y)) {
			// красная линия на панели бонусов
			drawRedBand=true;
			yRedBand=502-192;
		} else
			;

		if (A_BombRect.contains(x, y)) {
			// красная линия на панели бонусов
			drawRedBand=true;
			yRedBand=502-282;
		} else
			;

		if (AirDefRect.contains(x, y)) {
			// красная линия на панели бонусов
			drawRedBand=true;
			yRedBand=502-382;
		} else
			;
	}

	/**
	 * The exact y==0 test also blocks picks while a slide is under way. A bonus with stock left
	 * queues movePanelUp; a release on an empty bonus or between rows leaves the panel down.
	 */
	private void Verify_the_locationUP(float x, float y) {
			// only act while the panel is fully lowered
			if(this.y!=0)
				return;
			else
				;

				if (BomberRect.contains(x, y)) {
					if(mData_bluetooth.numberBomber_1!=0) {
						movePanelUp = true;
						area_right.setBlink(true);
						Game_bluetooth_P1_Scene.isArea = true;
						_bomber=true;
					} else
						;
				} else
					;

				if (PlaneRect.contains(x, y)) {
					// Plane availability comes from the flight path list size; the pick only
					// raises the scene's once_send and send_plane flags.
					if(mData_bluetooth.yFlightPathList_P1.size()!=0) {
						Game_bluetooth_P1_Scene.once_send = true;
						Game_bluetooth_P1_Scene.send_plane = true;
						movePanelUp = true;

					} else
						;
				} else
					;

				if (RadarRect.contains(x, y)) {
					if(mData_bluetooth.numberRadar_1!=0) {
						movePanelUp = true;
						area_right.setBlink(true);
						Game_bluetooth_P1_Scene.isArea = true;
				
						_radar=true;
					} else
						;
				} else
					;

				if (A_BombRect.contains(x, y)) {
					if(mData_bluetooth.numberA_Bomb_1!=0) {

						atomic_area.enable();
						movePanelUp = true;
					} else
						;
				} else
					;

				// No stock check here: the popup opens whenever this row is released on.
				if (AirDefRect.contains(x, y)) {
					airDefInfoPopup.open();
					movePanelUp = true;
				} else
					;

	}

	/**
	 * PlaneGo and Start_Bomber forward to the owned plane and area objects so the scene can drive
	 * them.
	 */
	public void PlaneGo() {
		plane.PlaneGo();
	}

	public void Start_Bomber(Rectangle bomberRect) {
		area_right.Start_Bomber(bomberRect);
	}

	/**
	 * Once the drag has started inside the strip, the panel follows the finger even after it
	 * slides off the strip.
	 */
	public void touchMoved(float xDown, float yDown) {
		if (mData.classic) {
		} else {
		if (BonusRect.contains(xDown, yDown)) {
			finger_touch_the_panel = true;
			panel_active = true;

			if(once) {
				once=false;
				if(Data._sound==1)
					res.sClickPlane.play(1);
				else
					;
				delta_y=yDown-y;
			} else
				;
		} else
			;

		if(finger_touch_the_panel) {
			y=yDown-delta_y;
			// Clamped at 0 but not above, so a drag can lift the panel past Y_START until a
			// release animation snaps it to a stop.
			if(y<=0)
				y = 0;
			else
				;
			BonusRect.set(BonusRect.getX(), y+20, 387, 120);
		} else
			;
		}
	}

	/**
	 * Example: at deltaTime 0.016 the panel drops 32 units per frame, so from 480 it reaches 0 in
	 * 15 frames. Any overshoot below 0 is snapped back to 0.
	 */
	private void movePanelDown(float ts) {
		if (mData.classic) {
		} else {
		y=y-ts*speed;	
			if(y<=0) {
				y = 0;
				BonusRect.set(BonusRect.getX(), y+20, 387, 120);
				movePanelDown = false;
				panel_active = false;
				// Clearing panel_up enables row highlighting and picking. update then sets
				// panel_active true again, because y now differs from Y_START.
				panel_up = false;
			}
			else
				;
		}
	}

	/**
	 * Climbs at the same speed and snaps to Y_START. Marking the panel raised turns off row
	 * highlighting and picking.
	 */
	private void movePanelUp(float ts) {
		if (mData.classic) {
		} else {
		y=y+ts*speed;	
			if(y>=Y_START) {
				y = Y_START;
				BonusRect.set(BonusRect.getX(), y+20, 387, 120);
				movePanelUp = false;
				panel_active = false;
				panel_up = true;
			}
			else
				;
		}
	}
}
