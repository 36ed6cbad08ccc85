package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.scenes.game_scenes.GameScene;

import java.util.ArrayList;

/**
 * Handles the 3x3-cell target square that the bomber and radar bonuses use on the 430x430 field of
 * 43-unit cells. While blinking, the square flashes at its start corner. A drag that begins inside
 * the square snaps it from cell to cell so it stays inside the field. Releasing fires whichever
 * bonus flag is set in BonusPanel against that square. State is shared through static flags on
 * BonusPanel and GameScene, and setBlink(false) returns the square to its start.
 */
public class Area {
	
	MyGdxGame mg;
	Resources res;
	Data mData;
	
	private float x = 559;
	private float y = 330;
	
	/**
	 * The start square fills the field's top-left corner, spanning x 559..688 and y 330..459.
	 */
	private final float START_X = 37 + 522;
	private final float START_Y = 330;
	
	private float x_finger;
	private float y_finger;
	
	public boolean _blink = false;
	public boolean _draw = false;
	
	private boolean _timer = false;
	private float Time = 0;
	private final float TIME_BLINK = 0.7f;
	
	public boolean finger_touch = false;
	
	private Rectangle AreaRect;
	private Rectangle FieldRect;
	
	/**
	 * CellList holds the 8x8 inner cells; each edge list holds the 8 cells of one border strip,
	 * with the field's corner cells excluded.
	 */
	private ArrayList<Rectangle> CellList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> DownCellList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> LeftCellList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> UpCellList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> RightCellList = new ArrayList<Rectangle>();
	
	
	Bomber bomber;
	
	public Area(MyGdxGame mg) {
		this.mg = mg;
		res = mg.getResources();
		mData = mg.getData();

		// 129 is three 43-unit cells.
		AreaRect = new Rectangle(START_X, START_Y, 129, 129);
		Create_cells();
		bomber = new Bomber(mg);
		
		FieldRect = new Rectangle(559, 29, 430, 430);
	}
	
	public void update(float deltaTime) {
		
		// While blinking, Time cycles from 0 to 1.4 s; present shows the square only while Time is
		// at most 0.84, so it is visible about 0.84 s and hidden 0.56 s per cycle.
		if(_timer) {
			Time += deltaTime;
			if(Time >= 1.4f)
				Time = 0;
		}else
			Time = 0;
		
		if(finger_touch) {
			// Maps raw pointer pixels into 1024x600 design coordinates and flips y to point
			// upward.
			x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
			y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
			
			// Only a finger inside the square moves it; AreaRect follows the finger each frame, so
			// the drag continues as long as the finger stays over it.
			if(AreaRect.contains(x_finger, y_finger)){
				_blink = false;
				_timer = false;
				_draw = true;
				Verify_the_location_finger(x_finger, y_finger);
			}
		}
	}
	
	public void present(SpriteBatch batch, float deltaTime, Camera cam) {
		
		update(deltaTime);

		// The blinking copy is drawn before the bomber and the dragged copy after it, so the
		// dragged square sits on top.
		if(_blink && Time <= 0.84f)
			batch.draw(res.tArea, START_X + res.tArea.offsetX, START_Y + res.tArea.offsetY);
		
		bomber.present(batch, deltaTime);
		
		if(_draw)
			batch.draw(res.tArea, x + res.tArea.offsetX, y + res.tArea.offsetY);
		
	}
	
	public void touchUp(float touchX, float touchY) {
		finger_touch = false;
		
		// A release outside the field clears both bonus flags before the checks below, so neither
		// bonus fires.
		if(!FieldRect.contains(touchX, touchY)) {
			setBlink(false);
			GameScene.isArea = false;
			BonusPanel._bomber = false;
			BonusPanel._radar = false;
		}
		
		if(BonusPanel._bomber) {
			BonusPanel._bomber = false;
			// AreaRect is handed over before setBlink(false) resets it to the start position.
			bomber.Start_Bomber(AreaRect);
			setBlink(false);
		}
		
		if(BonusPanel._radar) {
			BonusPanel._radar = false;
			GameScene.startRadar(AreaRect);
			setBlink(false);
			// Each radar placement uses up one charge.
			mData.numberRadar--;
			GameScene.nextShot = false;
			GameScene.bHit = true;
			GameScene.isArea = false;
		}
	}
	
	public void touchDown(float touchX, float touchY) {
		// Any touch-down arms the drag; update decides whether it actually hits the square.
		finger_touch = true;
	}
	
	public void setBlink(boolean bool) {
		_blink = bool;
		
		if(_blink)
			_timer = true;
		else {
			AreaRect.set(START_X, START_Y, 129, 129); // IMPORTANT !!! SET START PLACE
			// x and y keep the last drag position, but with _draw off that square is not drawn.
			_draw = false;
			_timer = false;
		}
	}

	private void Verify_the_location_finger(float x_finger, float y_finger) {
		// An inner cell centres the square on it; for example, cell (645,115) puts it at (602,72),
		// spanning 602..731 and 72..201. Rectangle.contains includes edges, so on a shared
		// boundary the last matching cell wins. The corner cells are in no list and leave the
		// square where it is.
		for (int i = 0; i < CellList.size(); i++) {
			if (CellList.get(i).contains(x_finger, y_finger)) {
				this.x = CellList.get(i).getX() - 43;
				this.y = CellList.get(i).getY() - 43;
				AreaRect.set(x, y, 129, 129);
			}
		}
		
		// The bottom strip aligns the square's lower edge with the strip, so the square stays
		// inside the field.
		for (int i = 0; i < DownCellList.size(); i++) {
			if (DownCellList.get(i).contains(x_finger, y_finger)) {
				this.x = DownCellList.get(i).getX() - 43;
				this.y = DownCellList.get(i).getY() + 0;
				AreaRect.set(x, y, 129, 129);
			}
		}
		
		for (int i = 0; i < LeftCellList.size(); i++) {
			if (LeftCellList.get(i).contains(x_finger, y_finger)) {
				this.x = LeftCellList.get(i).getX() + 0;
				this.y = LeftCellList.get(i).getY() - 43;
				AreaRect.set(x, y, 129, 129);
			}
		}
		
		for (int i = 0; i < UpCellList.size(); i++) {
			if (UpCellList.get(i).contains(x_finger, y_finger)) {
				this.x = UpCellList.get(i).getX() - 43;
				// Moving down by two cells puts the square's top on the field's top edge; for
				// example, an Up cell at y 416 places the square at 330..459.
				this.y = UpCellList.get(i).getY() - 86;
				AreaRect.set(x, y, 129, 129);
			}
		}
		
		for (int i = 0; i < RightCellList.size(); i++) {
			if (RightCellList.get(i).contains(x_finger, y_finger)) {
				// Moving left by two cells puts the square's right edge on the field's right edge
				// at 989.
				this.x = RightCellList.get(i).getX() - 86;
				this.y = RightCellList.get(i).getY() - 43;
				AreaRect.set(x, y, 129, 129);
			}
		}
		
	}

	private void Create_cells() {
		// Cells are built column by column from (602,72), each column running 8 cells upward.
		float x = 602;
		float y = 72;
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				Rectangle cell = new Rectangle(x, y, 43, 43);
				CellList.add(cell);
				y += 43;
			}
			y = 72;
			x += 43;
		}
		
		x = 602;
		y = 29;
		for (int j = 0; j < 8; j++) {
			Rectangle cell = new Rectangle(x, y, 43, 43);
			DownCellList.add(cell);
			x += 43;
		}
		
		x = 559;
		y = 72;
		for (int j = 0; j < 8; j++) {
			Rectangle cell = new Rectangle(x, y, 43, 43);
			LeftCellList.add(cell);
			y += 43;
		}
		
		x = 602;
		y = 416;
		for (int j = 0; j < 8; j++) {
			Rectangle cell = new Rectangle(x, y, 43, 43);
			UpCellList.add(cell);
			x += 43;
		}
		
		// The right strip sits just past the eighth inner column, at 602+8*43=946.
		x = 946;
		y = 72;
		for (int j = 0; j < 8; j++) {
			Rectangle cell = new Rectangle(x, y, 43, 43);
			RightCellList.add(cell);
			y += 43;
		}
		
	}

}
