/*
 * Draws a slide-out panel of bonuses with their counts and turns touches on it into bonus choices.
 * The panel rests either up at y 480 or down at y 0. Tapping or dragging its header strip sets
 * flags that make update slide the panel at 2000 units per second to the other rest position.
 * While the panel is down and a finger is held, update maps the pointer into the 1024x600 virtual
 * screen to highlight a row. Releasing on a row starts that bonus through the static flags,
 * GameScene, the atomic area or the air-defence popup, and sends the panel back up. Touches
 * outside the header go to the target sight while it is shown.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.popups.AirDefInfoPopup;

public class BonusPanel {
	
	/**
	 * Public static flags: this class sets _bomber and _radar when their rows are chosen and
	 * clears them when the header is released on.
	 */
	public static boolean  _bomber = false,
						_plane = false,
						_radar = false,
						_a_bomb = false,
						_air_def = false;
	
	private float speed = 2000;
	private boolean drawRedBand = false;
	float x_finger, y_finger;
	private float x, y, xRedBand, yRedBand;

	/**
	 * Set on every touchDown and cleared on every touchUp, so it means a finger is currently down
	 * anywhere on screen.
	 */
	private boolean finger_touch = false; // для перемещения предметов с панели

	/**
	 * Changes only when a slide finishes, so during a drag it still tells which way the release
	 * will send the panel.
	 */
	private boolean panel_up = true;
	
	public boolean panel_active = false;
	
	private final float X_START = 55, Y_START = 480;

	private Rectangle BonusRect, BomberRect, PlaneRect, RadarRect, A_BombRect, AirDefRect;
	
	MyGdxGame mg; 
	Resources res;
	Data mData;
	private Area area;
	private NumberObjects numBomber, numPlane, numRadar, numA_Bomb, numAir_Def;
	Atomic_area atomic_area;
	private AirDefInfoPopup airDefInfoPopup;
	
	/**
	 * once lets touchMoved record the grab offset only on the first move over the header; touchUp
	 * resets it for the next drag.
	 */
	private boolean 
					once = true,
					finger_touch_the_panel = false,
					movePanelDown = false,
					movePanelUp = false;
	
	/**
	 * Finger height minus panel height at grab time, which keeps the same spot of the panel under
	 * the finger while dragging.
	 */
	private float delta_y = 0;
	
	
	public BonusPanel( MyGdxGame mg, Atomic_area atomic_area, AirDefInfoPopup _airDefInfoPopup) {	

        this.airDefInfoPopup = _airDefInfoPopup;
		this.mg = mg; 
		res = mg.getResources();
		mData = mg.getData();
		this.atomic_area = atomic_area;

		x = X_START;
		y = Y_START;
		
		// The header strip acts as the drag handle; its y is moved to follow the panel.
		BonusRect = new Rectangle(x + 55, y + 20, 332, 120);

		// Row hit areas for the panel when it is fully down; they do not overlap vertically, so at
		// most one row matches a point.
		BomberRect = new Rectangle(115, 520, 280, 85);
		PlaneRect = new Rectangle(115, 420, 280, 85);
		RadarRect = new Rectangle(115, 320, 280, 85);
		A_BombRect = new Rectangle(115, 225, 280, 85);
		AirDefRect = new Rectangle(115, 125, 280, 85);
		
		xRedBand = 55;
		
		// All five displays start with the bomber count at the same spot; present resets each
		// one's position and count on every frame.
		numBomber = new NumberObjects(mg, x + 220, y + 530,	mData.numberBomber);
    	numPlane = new NumberObjects(mg, x + 220, y + 530,	mData.numberBomber);
    	numRadar = new NumberObjects(mg, x + 220, y + 530,	mData.numberBomber);
    	numA_Bomb = new NumberObjects(mg, x + 220, y + 530,	mData.numberBomber);
    	numAir_Def = new NumberObjects(mg, x + 220, y + 530,	mData.numberBomber);
    	
		area = new Area(mg);
		
	}
	
	private void update(float deltaTime){
		
		if (movePanelDown){
			movePanelDown(deltaTime);
		}
		if (movePanelUp){
			movePanelUp(deltaTime);
		}
		
		// Recomputed after the movement step on every frame, so panel_active is true at y 0 as
		// well and false only when the panel sits fully up.
		if (y != Y_START){
			panel_active = true;
		}else {
			panel_active = false;
		}

		drawRedBand = false;
		// Example: with svX 0 and svW 2048, a raw x of 1024 maps to 512; with svY 0 and svH 1200,
		// a raw y of 300 maps to 600 - 150 = 450, because screen y grows downward.
		if (!panel_up && finger_touch){
			// screen coordinates to the 1024x600 virtual screen
			x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
			y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;		
			Verify_the_location(x_finger, y_finger);
		}
	}

	
	public void present(SpriteBatch batch, float deltaTime, Camera camera){
		
		update(deltaTime);
		
						//шапка
		batch.draw(res.tBonusPanel, x + ((AtlasRegion) res.tBonusPanel).offsetX,
									y + ((AtlasRegion) res.tBonusPanel).offsetY);
		
		numBomber.setNumber(x + 260, y + 540, mData.numberBomber);
		numBomber.present(batch, deltaTime);
		numPlane.setNumber(x + 260, y + 437, mData.yFlightPathList.size());
		numPlane.present(batch, deltaTime);
		numRadar.setNumber(x + 260, y + 343, mData.numberRadar);
		numRadar.present(batch, deltaTime);
		numA_Bomb.setNumber(x + 260, y + 250, mData.numberA_Bomb);
		numA_Bomb.present(batch, deltaTime);
		numAir_Def.setNumber(x + 260, y + 150, mData.yLineOfDefenseList.size());
		numAir_Def.present(batch, deltaTime);
		
						//красная полоса
		if (drawRedBand && y == 0){
			batch.draw(res.tRedBand, xRedBand + ((AtlasRegion) res.tRedBand).offsetX,
										yRedBand + ((AtlasRegion) res.tRedBand).offsetY);
		}
		
						//красная панель
		if (finger_touch_the_panel){
			batch.draw(res.tRedBonusPanel, x + ((AtlasRegion) res.tRedBonusPanel).offsetX,
								   		   y + ((AtlasRegion) res.tRedBonusPanel).offsetY);
		}
						// прицел зоны
		area.present(batch, deltaTime, camera);

	}
	
	public void touchUp(float x_finger, float y_finger){
		
		// Touches outside the header go to the target sight only while it is drawn or blinking.
		if ((area._draw || area._blink) && !BonusRect.contains(x_finger, y_finger)){
			area.touchUp(x_finger, y_finger);
		}
		
		// Checked before finger_touch is cleared below, so a release picks a row only when the
		// panel was down during the press.
		if (!panel_up && finger_touch){			
			Verify_the_locationUP(x_finger, y_finger);
		}
		
		finger_touch = false;
		once = true;
		
		// Any tap or drag on the header sends the panel to the opposite rest position on release,
		// since panel_up still holds the state from before the move.
		if (finger_touch_the_panel){
			finger_touch_the_panel = false;
			GameScene.reset_boolean_variables();
			if (panel_up){
				movePanelDown = true;
			}else{
				movePanelUp = true;
			}
			
		}
		
		// Releasing on the header cancels any pending bomber or radar target choice and stops the
		// sight blinking.
		if (BonusRect.contains(x_finger, y_finger)){
			area.setBlink(false);
			GameScene.isArea = false;
			_bomber = false;
			_radar = false;
			area.finger_touch = false;
		}
		
	}
	
	public void touchDown(float x_finger, float y_finger){
		
		if ((area._draw || area._blink) && !BonusRect.contains(x_finger, y_finger)){
			area.touchDown(x_finger, y_finger);
		}
		
		if (BonusRect.contains(x_finger, y_finger)){
			finger_touch_the_panel = true;
		}
		
		finger_touch = true;
	
	}
	
	public void touchMoved(float x_finger, float y_finger){
				
		// The first move over the header plays the click and fixes delta_y; later moves reuse that
		// offset.
		if (BonusRect.contains(x_finger, y_finger)){
			finger_touch_the_panel = true;
			panel_active = true;
			if (once) {
				once = false;
				if(Data._sound == 1){
					res.sClickPlane.play(1);
				}
				delta_y =  y_finger - y;
			}
		}
		
		if (finger_touch_the_panel){
			
			y = y_finger - delta_y;
			// Only the bottom is clamped while dragging; after release, movePanelUp clamps at
			// Y_START.
			if (y <= 0){
				y = 0;
			}
			BonusRect.set(BonusRect.getX(), y + 20, 387, 120);
		}
	}
	
	/**
	 * Example: a finger at (200, 450) lies only in PlaneRect, so the band is drawn at 410.
	 */
	private void Verify_the_location(float x_finger, float y_finger){
		if (BomberRect.contains(x_finger, y_finger)){
			drawRedBand = true;
			yRedBand = 502;
		}
		if (PlaneRect.contains(x_finger, y_finger)){
			drawRedBand = true;
			yRedBand = 410;
		}
		if (RadarRect.contains(x_finger, y_finger)){
			drawRedBand = true;
			yRedBand = 310;
		}
		if (A_BombRect.contains(x_finger, y_finger)){
			drawRedBand = true;
			yRedBand = 220;
		}
		if (AirDefRect.contains(x_finger, y_finger)){
			drawRedBand = true;
			yRedBand = 120;
		}
	}
	
	private void Verify_the_locationUP(float x_finger, float y_finger){
		
		// Rows can be chosen only with the panel fully down. Each bonus needs a nonzero count,
		// except air defence, which always opens its popup.
		if (y == 0){
			if (BomberRect.contains(x_finger, y_finger) && mData.numberBomber != 0){
				area.setBlink(true);
				GameScene.isArea = true;
				_bomber = true;
				movePanelUp = true;
			}
			if (PlaneRect.contains(x_finger, y_finger) && mData.yFlightPathList.size() != 0){
				GameScene.PlaneGo();
				if(Data._sound == 1) res.sPlaneGo.play();
				movePanelUp = true;
			}
			if (RadarRect.contains(x_finger, y_finger) && mData.numberRadar != 0){
				area.setBlink(true);
				GameScene.isArea = true;
				_radar = true;
				movePanelUp = true;
			}
			if (A_BombRect.contains(x_finger, y_finger) && mData.numberA_Bomb != 0){
				atomic_area.enable();
				movePanelUp = true;
			}
			if (AirDefRect.contains(x_finger, y_finger)){
                airDefInfoPopup.open();
				movePanelUp = true;
			}
		}
	}
	
	private void movePanelDown(float deltaTime){
		// Example: at 2000 units per second, the 480-unit slide takes 0.24 seconds, which is about
		// 15 frames at 60 per second.
		y = y - speed * deltaTime;
		if (y <= 0){
			// Clamping stops overshoot so that y reaches exactly 0, which the y == 0 checks need;
			// the header rectangle is moved to match.
			y = 0;
			BonusRect.set(BonusRect.getX(), y + 20, 387, 120);
			movePanelDown = false;
			panel_active = false;
			panel_up = false;
		}
	}
	
	private void movePanelUp(float deltaTime){
		y = y + speed * deltaTime;
		// Same clamp at the top, so y equals Y_START exactly and update then reports the panel as
		// inactive.
		if (y >= Y_START){
			y = Y_START;
			BonusRect.set(BonusRect.getX(), y + 20, 387, 120);
			movePanelUp = false;
			panel_active = false;
			panel_up = true;
		}
	}
	
}
