/*
 * Lets the player drag a 129-unit selection square over the left 430-unit field and drop it to
 * fire a bomber or radar bonus on the 3x3 cells under it. Touch events set finger_touch, and
 * present runs update each frame, which moves the square only while the pointer stays inside it.
 * touchUp reads the static bonus flags of Bonus_panel_bl_right, launches the chosen bonus at
 * AreaRect, then calls setBlink(false) to park the square back at START_X, START_Y. Snap positions
 * come from the five cell lists that Create_cells builds once.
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
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.scenes.game_scenes.Game_bluetooth_P2_Scene;

import java.util.ArrayList;

public class Area_bl_left {
	
	private float x = 43f, y = 330f, x_finger, y_finger;
	
	private final float START_X = 43f, START_Y = 330f;
	
	public boolean _blink = false, _draw = false;
	
	private boolean _timer = false;
	
	/**
	 * Blink clock: while _timer is on it runs from 0 to 1.4 s and wraps, and present shows the
	 * parked square only up to 0.84 s, so it is about 0.84 s on and 0.56 s off.
	 */
	private float Time = 0;
	private final float TIME_BLINK = 0.7f;
	public boolean finger_touch = false;
	
	
	private ArrayList<Rectangle> CellList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> DownCellList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> LeftCellList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> UpCellList = new ArrayList<Rectangle>();
	private ArrayList<Rectangle> RightCellList = new ArrayList<Rectangle>();
	
	
	MyGdxGame mg;
	Resources res;
	Data mData;
	Data_bluetooth mData_bluetooth;
	
	private Rectangle AreaRect;
	Bomber_P2_bl bomber;
	private Rectangle FieldRect;

	public Area_bl_left(MyGdxGame mg, int id_level){
		this.mg = mg;
		this.res = mg.getResources();
		mData = mg.getData();
		mData_bluetooth = mg.getDataBluetooth();
		// 129 is three 43-unit cells, so the square always covers a 3x3 block.
		AreaRect = new Rectangle(START_X, START_Y, 129, 129);
		bomber = new Bomber_P2_bl(mg, id_level);
		Create_cells();
		// The field spans x 43..473 and y 29..459, ten cells each way; a release outside it
		// cancels the bonus.
		FieldRect = new Rectangle(43, 29, 430, 430);
		

	}
	
	public void update(float delta){
		
		
		if (_timer) {
			Time+=delta;
			if (Time>=TIME_BLINK + 0.7f) {
				Time = 0;
			}
		}
		else{
			Time = 0;
		}
		
		
		if (finger_touch) {
			// Maps the pointer into the 1024x600 virtual screen and flips y, because libGDX input
			// has y growing downward.
			x_finger = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
			y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
			
			// The square follows the finger only while the finger is inside it, so it has to be
			// grabbed to move.
			if(AreaRect.contains(x_finger, y_finger)){
				_blink = false;
				_timer = false;
				_draw = true;
				Verify_the_location_finger(x_finger, y_finger);
			}
		}
		
	}
	
	public void present(SpriteBatch batch,float delta, Camera camera) {
		update(delta);
		
		if (_blink && Time<=TIME_BLINK + 0.14f)
			batch.draw(res.tArea, START_X + res.tArea.offsetX, START_Y + res.tArea.offsetY);	
		
			
		bomber.present(batch, delta);
		
		if (_draw)
			batch.draw(res.tArea, x + res.tArea.offsetX, y + res.tArea.offsetY);
	}
	
	public void touchUp(float x_finger, float y_finger) {
		finger_touch = false;
		
		// Both bonus flags are cleared here, so a cancelled drop leaves no bonus armed.
		if (!FieldRect.contains(x_finger, y_finger)) {
			setBlink(false);
			Game_bluetooth_P2_Scene.isArea = false;
			
			Bonus_panel_bl_right._bomber = false;
			Bonus_panel_bl_right._radar = false;
			
		}
		else{
		
			if(Bonus_panel_bl_right._bomber){
				Bonus_panel_bl_right._bomber = false;
				
				// AreaRect is handed over before setBlink(false) moves it back; swapping the two
				// steps would aim at the parked spot.
				bomber.Start_Bomber(AreaRect, true);
				setBlink(false);
			}
			
			if(Bonus_panel_bl_right._radar){
				// With no radars left, nothing fires and the _radar flag stays set, so the next
				// release inside the field checks again.
				if(mData_bluetooth.numberRadar_2!=0){
					Bonus_panel_bl_right._radar = false;
					
					mData_bluetooth.numberRadar_2--;
					
					Game_bluetooth_P2_Scene.isArea = false;
					Game_bluetooth_P2_Scene.shoot_left = false;
					Game_bluetooth_P2_Scene.shoot_right = false;
					Game_bluetooth_P2_Scene.Start_Radar(1, AreaRect.getX(), AreaRect.getY());
					setBlink(false);
				}
			}
		}
	}
	
	public void touchDown(float x_finger, float y_finger) {
		finger_touch = true;
	}

	public void setBlink(boolean _blink) {
		this._blink = _blink;
		
		if (_blink) {
			_timer = true;
		}
		else{
			AreaRect.set(START_X, START_Y, 129, 129);
			_draw = false;
			_timer = false;
		}
	}
	
	/**
	 * Snaps the square so the touched cell sits in its middle, except on the border strips, where
	 * it is shifted inward to stay on the field; e.g. left-column cell (43,115) gives x 43, y 72.
	 * Corner cells belong to no list, so touching them leaves the square unchanged. Every loop
	 * runs, so a point on a shared edge takes the last match.
	 */
	private void Verify_the_location_finger(float x, float y){
		
		for (int i = 0; i < CellList.size(); i++) {
			if(CellList.get(i).contains(x, y)){
				this.x = CellList.get(i).getX() - 43f;
				this.y = CellList.get(i).getY() - 43f;
				AreaRect.set(this.x, this.y, 129, 129);
			}
		}
		
		for (int i = 0; i < DownCellList.size(); i++) {
			if(DownCellList.get(i).contains(x, y)){
				this.x = DownCellList.get(i).getX() - 43f;
				this.y = DownCellList.get(i).getY();
				AreaRect.set(this.x, this.y, 129, 129);
			}
		}
		for (int i = 0; i < LeftCellList.size(); i++) {
			if(LeftCellList.get(i).contains(x, y)){
				this.x = LeftCellList.get(i).getX();
				this.y = LeftCellList.get(i).getY() - 43f;
				AreaRect.set(this.x, this.y, 129, 129);
			}
		}
		for (int i = 0; i < UpCellList.size(); i++) {
			if(UpCellList.get(i).contains(x, y)){
				this.x = UpCellList.get(i).getX() - 43f;
				this.y = UpCellList.get(i).getY() - 86f;
				AreaRect.set(this.x, this.y, 129, 129);
			}
		}
		for (int i = 0; i < RightCellList.size(); i++) {
			if(RightCellList.get(i).contains(x, y)){
				this.x = RightCellList.get(i).getX() - 86f;
				this.y = RightCellList.get(i).getY() - 43f;
				AreaRect.set(this.x, this.y, 129, 129);
			}
		}
	}
	
	/**
	 * Builds the 8x8 inner cells from (86,72) plus four 8-cell border strips, each cell 43 units
	 * square, in virtual-screen coordinates.
	 */
	private void Create_cells(){
		float start_x = 86;
		float start_y = 72;
		
		for (int r = 0; r < 8; r++) {
			start_y = 72;
			for (int i = 0; i < 8; i++) {
				Rectangle rect = new Rectangle(start_x, start_y, 43, 43);
				CellList.add(rect);
				start_y+=43;
			}
			start_x+=43;
		}
		
		start_x = 86;
		start_y = 29;
		
		for (int i = 0; i < 8; i++) {
			Rectangle rect = new Rectangle(start_x, start_y, 43, 43);
			DownCellList.add(rect);
			start_x+=43;
		}
		
		start_x = 43;
		start_y = 72;
		for (int i = 0; i < 8; i++) {
			Rectangle rect = new Rectangle(start_x, start_y, 43, 43);
			LeftCellList.add(rect);
			start_y+=43;
		}
		
		start_x = 86;
		start_y = 416;
		for (int i = 0; i < 8; i++) {
			Rectangle rect = new Rectangle(start_x, start_y, 43, 43);
			UpCellList.add(rect);
			start_x+=43;
		}
		
		start_x = 430;
		start_y = 72;
		for (int i = 0; i < 8; i++) {
			Rectangle rect = new Rectangle(start_x, start_y, 43, 43);
			RightCellList.add(rect);
			start_y+=43;
		}
		
	}
	/**
	 * Starts the bomber with false as the second argument, unlike the true used after this
	 * player's own release, and passes the rect on as given.
	 */
	public void Start_Bomber(Rectangle rect){
		bomber.Start_Bomber(rect,false);
	}
	

}
