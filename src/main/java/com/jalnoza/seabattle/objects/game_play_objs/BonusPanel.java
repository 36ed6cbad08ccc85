/*
 * Drives the bonus panel, which rests at y 480 and is dragged or animated down to y 0. The owning
 * scene forwards touchDown, touchMoved and touchUp in 1024x600 virtual coordinates and calls
 * present every frame. present runs update, which moves any slide animation, sets panel_active
 * and, while a finger is held on the lowered panel, picks the button row to shade. A release on
 * one of the five buttons works only when the panel is fully lowered. Choices go out through
 * GameScene statics, the static _bomber and _radar flags, the Area overlay and the Atomic_area.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.NumberObjects;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.popups.AirDefInfoPopup;
import com.jalnoza.seabattle.scenes.game_scenes.GameScene;

public class BonusPanel {

	MyGdxGame mg;
	Resources res;
	Data mData;
	Atomic_area atomic_area;
	/**
	 * At 2000 px/s the full 480 px travel takes 0.24 s.
	 */
	private float speed = 2000; // px/sec
	private float x;
	private float y;
	/**
	 * Set per button in Verify_the_location; the band's x stays 55.
	 */
	private float yRedBand;
	private float xRedBand;
	float x_finger;
	float y_finger;
	/**
	 * Cleared on every update and set again only while the finger stays on a button.
	 */
	private boolean drawRedBand = false;
	/**
	 * True from touchDown until the next touchUp.
	 */
	private boolean finger_touch = false;
	/**
	 * Changes only when a slide animation finishes, not while dragging.
	 */
	private boolean panel_up = true;
	public boolean panel_active = false; // Если панель в поднятом или же опущеном состоянии
	private final float X_START = 55;
	private final float Y_START = 480;
	// Rectangle of all Panel
	private Rectangle BonusRect;
	// Rectangles of Buttons
	private Rectangle BomberRect;
	private Rectangle PlaneRect;
	private Rectangle RadarRect;
	private Rectangle A_BombRect;
	private Rectangle AirDefRect;
	// Number
	private NumberObjects numBomber;
	private NumberObjects numPlane;
	private NumberObjects numRadar;
	private NumberObjects numA_Bomb;
	private NumberObjects numAir_Def;

	public BonusPanel(MyGdxGame mg, Atomic_area atomic,	AirDefInfoPopup airDefInfoPopup) {
		this.airDefInfoPopup = airDefInfoPopup;
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();
		atomic_area = atomic;

		x = X_START;
		y = Y_START;
		//
		BonusRect = new Rectangle(x + 55, y +  20, 332, 120);
		// Rectangles of Buttons
		BomberRect = new Rectangle(115, 520, 280, 85);
		PlaneRect =  new Rectangle(115, 420, 280, 85);
		RadarRect =  new Rectangle(115, 320, 280, 85);
		A_BombRect = new Rectangle(115, 225, 280, 85);
		AirDefRect = new Rectangle(115, 125, 280, 85);
		//
		xRedBand = 55;
		//
		numBomber = new NumberObjects(mg, x + 220, y + 530,  mData.numberBomber);
		numPlane =  new NumberObjects(mg, x + 220, y + 530,  mData.numberBomber);
		numRadar =  new NumberObjects(mg, x + 220, y + 530,  mData.numberBomber);
		numA_Bomb = new NumberObjects(mg, x + 220, y + 530,  mData.numberBomber);
		numAir_Def = new NumberObjects(mg, x + 220, y + 530, mData.numberBomber);

		area = new Area(mg);
	}

	private void update(float delta) {
		if(movePanelDown) {
			movePanelDown(delta);
		}
		if(movePanelUp) {
			movePanelUp(delta);
		}
		// True whenever the panel is away from rest, whether lowered, mid-slide or being dragged.
		if(y != Y_START) {
			panel_active = true;
		} else {
			panel_active = false;
		}

		// Проверка, находится ли палец в опущенном состоянии панели
		drawRedBand = false;
		if(panel_up == false && finger_touch){
			// Maps the raw pointer to the 1024x600 virtual screen with y flipped; with svX 0 and
			// svW 2048, pointer x 1024 gives 512, and with svY 0 and svH 1200, pointer y 300 gives
			// 600 - 150 = 450.
			x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024/MyGdxGame.svW;
			y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600/MyGdxGame.svH;
			Verify_the_location(x_finger, y_finger);
		}
	}

	public void present(SpriteBatch batcher, float delta, Camera camera) {
		update(delta);

		batcher.draw(res.tBonusPanel, x + TextureAtlas.AtlasRegion.class.cast(res.tBonusPanel).offsetX, y + TextureAtlas.AtlasRegion.class.cast(res.tBonusPanel).offsetY);

		// Numbers
		numBomber.setNumber(x + 260, y + 540, mData.numberBomber);  numBomber.present(batcher, delta);
		// The plane count is the number of flight paths and the air-defence count is the number of
		// defence lines.
		numPlane.setNumber(x + 260, y + 437, mData.yFlightPathList.size());       numPlane.present(batcher, delta);
		numRadar.setNumber(x + 260, y + 343, mData.numberRadar);    numRadar.present(batcher, delta);
		numA_Bomb.setNumber(x + 260, y + 250, mData.numberA_Bomb);  numA_Bomb.present(batcher, delta);
		numAir_Def.setNumber(x + 260, y + 150, mData.yLineOfDefenseList.size()); numAir_Def.present(batcher, delta);

		// затеннение
		if(drawRedBand && y == 0) {
			batcher.draw(res.tRedBand, xRedBand + TextureAtlas.AtlasRegion.class.cast(res.tRedBand).offsetX, yRedBand + TextureAtlas.AtlasRegion.class.cast(res.tRedBand).offsetY);
		}
		if(finger_touch_the_panel) {
			batcher.draw(res.tRedBonusPanel, x + TextureAtlas.AtlasRegion.class.cast(res.tRedBonusPanel).offsetX, y + TextureAtlas.AtlasRegion.class.cast(res.tRedBonusPanel).offsetY);
		}

		area.present(batcher, delta, camera);
	}

	private float delta_y = 0;
	private boolean once = true;
	private boolean finger_touch_the_panel = false;
	private boolean movePanelDown = false;
	private boolean movePanelUp = false;
	private AirDefInfoPopup airDefInfoPopup;

	public void touchUp(float tx, float ty) {
		// Для того чтоб правильно выбрать зону адреналинка или бомбардировщика
		if((area._draw || area._blink) && !BonusRect.contains(tx, ty)) {
			area.touchUp(tx, ty);
		}
		// Нажатие/отпускание панели бонусов (поднять/опустить)
		if(panel_up == false && finger_touch) {
			Verify_the_locationUP(tx, ty);
		}
		finger_touch = false;
		// Lets the next drag record a fresh finger offset.
		once = true;
		if(finger_touch_the_panel) {
			finger_touch_the_panel = false;
			GameScene.reset_boolean_variables();

			// panel_up still holds the last resting state, so the panel slides to the other end
			// from wherever a drag left it; dragged to 200 from the top, it continues down from
			// 200.
			if(panel_up) {
				movePanelDown = true;
			} else {
				movePanelUp = true;
			}
		}
		// Это убирает красный борт на картинке бонус панели при выборе определенной функции
		if(BonusRect.contains(tx, ty)) {
			area.setBlink(false);
			GameScene.isArea = false;
			_bomber = false;
			_radar = false;
			area.finger_touch = false;
		}
	}

	public void touchDown(float tx, float ty) {
		if((area._draw || area._blink) && !BonusRect.contains(tx, ty)) {
			area.touchDown(tx, ty);
		}
		if(BonusRect.contains(tx, ty)) {
			finger_touch_the_panel = true;
		}
		finger_touch = true;
	}

	/**
	 * The button rectangles do not overlap, so at most one sets the band height.
	 */
	private void Verify_the_location(float f_x, float f_y) {
		// Bomber button
		if(BomberRect.contains(f_x, f_y)){
			drawRedBand = true;
			yRedBand = 502;
		}
		// Plane button
		if(PlaneRect.contains(f_x, f_y)){
			drawRedBand = true;
			yRedBand = 410;
		}
		// Radar button
		if(RadarRect.contains(f_x, f_y)){
			drawRedBand = true;
			yRedBand = 310;
		}
		// A_Bomb button
		if(A_BombRect.contains(f_x, f_y)) {
			drawRedBand = true;
			yRedBand = 220;
		}
		// Air_Def button
		if(AirDefRect.contains(f_x, f_y)) {
			drawRedBand = true;
			yRedBand = 120;
		}
	}

	private void Verify_the_locationUP(float tx, float ty) {
		// Если панель не установлена в рабочем состоянии и пока она еще в
		// изменении положения, никакой функции не функционируют
		if(y != 0)
			return;

		if(BomberRect.contains(tx, ty)) {
			// Each action needs stock left and then slides the panel up; the air-defence info
			// opens without a stock check.
			if(mData.numberBomber != 0) {
				area.setBlink(true);
				GameScene.isArea = true;
				_bomber = true;
				movePanelUp = true;
			}
		}
		// по нажатию на самолёт, начинается его полет
		if(PlaneRect.contains(tx, ty)) {
			if(mData.yFlightPathList.size() != 0) {
				GameScene.PlaneGo();
				if(Data._sound == 1)
					res.sPlaneGo.play();
				movePanelUp = true;
			}
		}
		if(RadarRect.contains(tx, ty)) {
			if(mData.numberRadar != 0) {
				area.setBlink(true);
				GameScene.isArea = true;
				_radar = true;
				movePanelUp = true;
			}
		}

		// ЯДЕРНАЯ БОМБА
		if(A_BombRect.contains(tx, ty)) {
			if(mData.numberA_Bomb != 0) {
				atomic_area.enable();
				movePanelUp = true;
			}
		}

		// показать информацию о ПВО
		if(AirDefRect.contains(tx, ty)) {
			airDefInfoPopup.open();
			movePanelUp = true;
		}
	}

	public void touchMoved(float f_x, float f_y) {

		if(BonusRect.contains(f_x, f_y)) {
			finger_touch_the_panel = true;
			panel_active = true;
			if(once) {
				once = false;
				if(Data._sound == 1)
					res.sClickPlane.play(1f);
				delta_y = f_y - y; // начальное смещение касания от y панели
			}
		}

		if(finger_touch_the_panel) {
			// The panel follows the finger with its starting offset and is clamped only at 0.
			y = f_y - delta_y;
			if(y <= 0)
				y = 0;
			BonusRect.set(BonusRect.getX(), y+20, 387, 120);
		}
	}

	/**
	 * Snapping to exactly 0 lets the y == 0 tests for actions and shading pass.
	 */
	private void movePanelDown(final float delta) {
		y -= delta * speed;
		if(y <= 0 ) {
			y = 0;
			BonusRect.set(BonusRect.getX(), y+20, 387, 120);
			movePanelDown = false;
			panel_active = false;
			panel_up = false;
		}
	}

	private void movePanelUp(final float delta) {
		y += delta * speed;
		// Snapping to exactly Y_START makes the y != Y_START test in update false again.
		if(y >= Y_START ) {
			y = Y_START;
			BonusRect.set(BonusRect.getX(), y+20, 387, 120);
			movePanelUp = false;
			panel_active = false;
			panel_up = true;
		}
	}

	// Отображения зоны адреналинка или бомбар
	public static boolean _bomber = false;
	public static boolean _radar = false;
	// Применение обычной атомной бомбы
	public static boolean _a_bomb = false;
	public static boolean _plane = false;
	public static boolean _air_def = false;

	/**
	 * Overlay built in the constructor and drawn last in present, so it appears above the panel.
	 */
	private Area area;
}
