/*
 * Runs the same slide-down bonus panel for the other side. It rests at x 567 and y 480 and reads
 * the _2 counters and the P2 lists from Data_bluetooth. Dragging or tapping the handle slides the
 * panel between y 480 and y 0. Holding a finger on the lowered panel highlights a row, and
 * releasing on a row with stock fires that bonus and raises the panel. present must run on each
 * frame, because it drives both the slide animation and the highlight tracking, and
 * setScene_and_atomic_area must be called before the atomic row is used.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.popups.AirDefInfoPopup;

public class Bonus_panel_bl_right {

	/**
	 * At 2000 units per second, a slide from 480 to 0 lasts 0.24 s.
	 */
	private float speed = 2000;
	
	MyGdxGame mg; 
	Resources res;
	Data mData;
	Data_bluetooth mData_bluetooth;
	
	Game_bluetooth_P2_Scene game_scene;
	Area_bl_left area; 

	
	float x_finger,y_finger;
	
	private float x;
	private float y;
	private float xRedBand;
	private float yRedBand;
	
	private boolean drawRedBand = false;
	
	private boolean finger_touch = false;
	
	/**
	 * The handle's y is kept at panel y plus 20, so hits follow the panel as it moves.
	 */
	private Rectangle BonusRect; 
	
	/**
	 * Fixed absolute rows that match the panel only at y 0.
	 */
	private Rectangle BomberRect;
	private Rectangle PlaneRect;
	private Rectangle RadarRect;
	private Rectangle A_BombRect;
	private Rectangle AirDefRect;
	
	private Plane_P2_bl plane;

	private Atomic_area_left_bl atomic_area;
	
	private AirDefInfoPopup airDefInfoPopup;

	private NumberObjects numBomber;
	private NumberObjects numPlane;
	private NumberObjects numRadar;
	private NumberObjects numA_Bomb;
	private NumberObjects numAir_Def;
	
	/**
	 * Static flags are shared by every instance of this class.
	 */
	public static boolean _bomber = false;
	public static boolean _plane = false;
	public static boolean _radar = false;
	public static boolean _a_bomb = false;
	public static boolean _air_def = false;
	
	/**
	 * Flips only at the end of a slide; it chooses the direction of the next slide that touchUp
	 * starts.
	 */
	private boolean panel_up = true;
	
	public boolean panel_active = false;
	
	private final float X_START = 567;
	private final float Y_START = 480;
	
	private int num;
	
	/**
	 * Guards the one-time click sound and grab offset at the start of each drag.
	 */
	private boolean once = true;
	private boolean finger_touch_the_panel = false;
	private boolean movePanelDown = false;
	private boolean movePanelUp = false;
	private float delta_y = 0;
	
    public Bonus_panel_bl_right(MyGdxGame _mg, int _num, AirDefInfoPopup airDefInfoPopup){
    	
		mg = _mg;
		this.airDefInfoPopup = airDefInfoPopup;
		res = mg.getResources();
		mData = mg.getData();
		mData_bluetooth = mg.getData_bluetooth();
		x = X_START;
		y = Y_START;
		xRedBand = x;
		
		BonusRect = new Rectangle(x,y+20,387,120);
		BomberRect = new Rectangle(x+60,520,280,85);
		PlaneRect  = new Rectangle(x+60,420,280,85);
		RadarRect  = new Rectangle(x+60,320,280,85);
		A_BombRect = new Rectangle(x+60,225,280,85);
		AirDefRect = new Rectangle(x+60,125,280,85);;
		numBomber = new NumberObjects(mg,x+220,y+530,mData_bluetooth.numberBomber_2);
		numPlane = new NumberObjects(mg,x+220,y+530,mData_bluetooth.numberPlane_2);
		numRadar = new NumberObjects(mg,x+220,y+530,mData_bluetooth.numberRadar_2);
		numA_Bomb = new NumberObjects(mg,x+220,y+530,0);
		numAir_Def = new NumberObjects(mg,x+220,y+530,mData_bluetooth.numberAirDef_2);
		area = new Area_bl_left(mg, _num);
		plane = new Plane_P2_bl(mg, _num);
		num = _num;
	}
	
	/**
	 * Supplies atomic_area, which a release on the atomic row needs.
	 */
	public void setScene_and_atomic_area(Game_bluetooth_P2_Scene _game_scene, Atomic_area_left_bl _atomic_area){
		game_scene = _game_scene;
		atomic_area = _atomic_area;
	}
	
	private void update(float delta){
		
		
		if(movePanelDown){movePanelDown(delta);}
		if(movePanelUp){movePanelUp(delta);}
		
		// panel_active stays true for any position other than rest, so a half-dragged panel counts
		// as active.
		if(y != Y_START)
		{
			panel_active = true;
		}
		else
		{
			panel_active = false;
		}
		
		// Reset on every frame; Verify_the_location sets it again only while the finger sits on a
		// row.
		drawRedBand = false;
		if(!panel_up)
			if(finger_touch)
			{
				// convert the screen touch into the virtual 1024x600 coordinates
				x_finger = (Gdx.input.getX() - MyGdxGame.svX)*1024/MyGdxGame.svW;			
				// Maps the pointer into the 600-high virtual space with y pointing up; e.g. a
				// pointer at svY + svH maps to y 0.
				y_finger = 600-(Gdx.input.getY()- MyGdxGame.svY)*600/MyGdxGame.svH;
				Verify_the_location(x_finger,y_finger);
			}
	}
	
	public void present(SpriteBatch batch, float delta, Camera camera){	
		
		if(!mData.classic)
		{
			update(delta);
			
			// Only the instance built with num 2 draws the panel image.
			if(num == 2)
				batch.draw(res.tBonusPanel, x+((AtlasRegion) res.tBonusPanel).offsetX, y+((AtlasRegion) res.tBonusPanel).offsetY);
			
			numBomber.setNumber(x+260, y+540, mData_bluetooth.numberBomber_2);
			numBomber.present(batch, delta);
			
			numPlane.setNumber(x+260, y+437, mData_bluetooth.numberPlane_2);
			numPlane.present(batch, delta);
			
			numRadar.setNumber(x+260, y+343, mData_bluetooth.numberRadar_2);
			numRadar.present(batch, delta);
			
			numA_Bomb.setNumber(x+260, y+250, mData_bluetooth.numberA_Bomb_2);
			numA_Bomb.present(batch, delta);
			
			// The air-defence count comes from the size of the P2 defence line list.
			numAir_Def.setNumber(x+260, y+150, Data_bluetooth.yLineOfDefenseList_P2.size());
			numAir_Def.present(batch, delta);

			// The highlight shows only when the panel is fully lowered, where the band heights
			// match the rows.
			if(drawRedBand)	if(y == 0) batch.draw(res.tRedBand, xRedBand+((AtlasRegion) res.tRedBand).offsetX, yRedBand+((AtlasRegion) res.tRedBand).offsetY);
			

			// Unlike the other side, the overlay is drawn before the area and plane, so they
			// appear above it.
			if(finger_touch_the_panel) batch.draw(res.tRedBonusPanel, x+((AtlasRegion) res.tRedBonusPanel).offsetX, y+((AtlasRegion) res.tRedBonusPanel).offsetY);

			area.present(batch, delta, camera);
			plane.present(batch, delta);
		}
		
	}
	
	public void touchUp(float x_f, float y_f){
		
		if(!mData.classic)
		{
			// Touches outside the handle reach the area only while it is drawn or blinking.
			if(area._draw || area._blink)
			{
				if(!BonusRect.contains(x_f, y_f))
					area.touchUp(x_f, y_f);
			}
			
			// Row actions run before finger_touch is cleared below.
			if(!panel_up)
				if(finger_touch)
					Verify_the_locationUP(x_f,y_f);
			
			once = true;
			// A touch that began on the handle ends in a slide to the opposite rest position.
			if(finger_touch_the_panel)
			{
				finger_touch_the_panel = false;
				if(panel_up)
					movePanelDown = true;
				else movePanelUp = true;
			}
			
			finger_touch = false;
			
			// Releasing on the handle disarms bomber and radar and stops the area blink.
			if(BonusRect.contains(x_f, y_f))
			{
				area.setBlink(false);
				Game_bluetooth_P2_Scene.isArea = false;
				_bomber = false; _radar = false;
				area.finger_touch = false;
			}
		}
		
	}
	
	public void touchDown(float x_f, float y_f){
		
		if(!mData.classic)
		{
			if(area._draw || area._blink)
			{
				if(!BonusRect.contains(x_f, y_f))
					area.touchDown(x_f, y_f);
			}
			
			if(BonusRect.contains(x_f, y_f))
			{
				finger_touch_the_panel = true;
			}
			// Marked for every touch, so the highlight tracking in update runs while the finger is
			// down.
			finger_touch = true;
		}
	}

	/**
	 * Rows are disjoint bands of height 85, so at most one matches and sets yRedBand.
	 */
	private void Verify_the_location(float x_f, float y_f){
		
		if(BomberRect.contains(x_f, y_f))
		{
			drawRedBand = true;
			yRedBand = 502;
		}
		if(PlaneRect.contains(x_f, y_f))
		{
			drawRedBand = true;
			yRedBand = 410;
		}
		if(RadarRect.contains(x_f, y_f))
		{
			drawRedBand = true;
			yRedBand = 310;
		}
		if(A_BombRect.contains(x_f, y_f))
		{
			drawRedBand = true;
			yRedBand = 220;
		}
		if(AirDefRect.contains(x_f, y_f))
		{
			drawRedBand = true;
			yRedBand = 120;
		}
	}
	
	private void Verify_the_locationUP(float x_f, float y_f){
		
		// Nothing fires unless the panel is fully lowered; each successful row also sends the
		// panel back up.
		if(y == 0)
		{

			if(BomberRect.contains(x_f, y_f) && mData_bluetooth.numberBomber_2 != 0)
			{
				movePanelUp = true;
				area.setBlink(true);
				Game_bluetooth_P2_Scene.isArea = true;
				_bomber = true;}
			// The plane row needs a non-empty P2 flight path list and only sets flags on the
			// scene.
			if(PlaneRect.contains(x_f, y_f) && mData_bluetooth.yFlightPathList_P2.size() != 0)
			{
				Game_bluetooth_P2_Scene.once_send = true;
				Game_bluetooth_P2_Scene.send_plane = true;
				movePanelUp = true;
			}
			if(RadarRect.contains(x_f, y_f) && mData_bluetooth.numberRadar_2 != 0)
			{
				movePanelUp = true;
				area.setBlink(true);
				Game_bluetooth_P2_Scene.isArea = true;
				_radar = true;
			}
			if(A_BombRect.contains(x_f, y_f) && mData_bluetooth.numberA_Bomb_2 != 0)
			{
				atomic_area.enable();
				movePanelUp = true;
			}
			// The popup opens on any release over the air-defence row, with no stock check.
			if(AirDefRect.contains(x_f, y_f))
			{
				airDefInfoPopup.open();
				movePanelUp = true;
			}
		}
		
	}
	
	public void PlaneGo(){
		plane.PlaneGo();
	}
	
	public void Start_Bomber(Rectangle _Rect){
		area.Start_Bomber(_Rect);
	}
	
	
	public void touchMoved(float x_f,float y_f){
		
		if(!mData.classic)
		{
			if(BonusRect.contains(x_f, y_f))
			{
				finger_touch_the_panel = true;
				panel_active = true;
				if(once)
				{
					once = false;
					if(Data._sound == 1)
						res.sClickPlane.play(1);
					
					// Offset from finger to panel, so a finger at 500 on a panel at 480 keeps the
					// panel 20 below the finger.
					delta_y = y_f - y;
				}
			}
			// Once grabbed, the panel tracks the finger even if the finger leaves the handle.
			if(finger_touch_the_panel)
			{
				y = y_f - delta_y;
				if (y <= 0) y = 0;
				BonusRect.set(BonusRect.getX(),y+20,387,120);
			}
		}
	}
	
	private void movePanelDown(float delta)
	{
		if(!mData.classic)
		{
			// Each frame moves the panel down by speed × delta; at 60 fps that is about 33 units
			// per frame.
			y -= speed*delta;
			if(y <= 0)
			{
				y = 0;
				BonusRect.set(BonusRect.getX(),y+20,387,120);
				movePanelDown=false;
				panel_active = false;
				panel_up = false;
			}
		}
	}
	
	private void movePanelUp(float delta)
	{
		if(!mData.classic)
		{
			// Rises until it reaches Y_START, then snaps there and marks the panel as up.
			y += speed*delta;
			if(y >= Y_START)
			{
				y = Y_START;
				BonusRect.set(BonusRect.getX(),y+20,387,120);
				movePanelUp = false;
				panel_active = false;
				panel_up = true;
			}
		}
	}
	
}
