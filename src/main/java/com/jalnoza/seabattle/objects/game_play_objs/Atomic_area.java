/*
 * Lets a player place a square of 5x5 cells (215 px, with 43 px cells) over a 10x10 field that
 * starts at x 559, and then launch an atomic strike on it. enable() shows the square blinking at
 * its start corner. touchDown and touchDragged move it with the finger, snapping it to whole cells
 * and keeping it inside the field. touchUp ends placement; a release over the field hands AreaRect
 * to the bomber and takes one bomb from the shared Data. present must run every frame, because it
 * also advances the blink timer.
 */
package com.jalnoza.seabattle.objects.game_play_objs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;

import java.util.ArrayList;

public class Atomic_area {

	MyGdxGame mg;

	Resources res;

	Data mData;

	// для заполнения
	private ArrayList<Rectangle> CellList = new ArrayList<>();

	/**
	 * Border strips of six cells each, placed where a centred square would stick out of the field.
	 * The plain lists hold the outermost row or column and the lists ending in 2 hold the one next
	 * to it, so a touch in either strip clamps the square flush to that side.
	 */
	private ArrayList<Rectangle> DownCellList = new ArrayList<>();
	private ArrayList<Rectangle> LeftCellList = new ArrayList<>();
	private ArrayList<Rectangle> UpCellList = new ArrayList<>();
	private ArrayList<Rectangle> RightCellList = new ArrayList<>();

	private ArrayList<Rectangle> DownCellList2 = new ArrayList<>();
	private ArrayList<Rectangle> LeftCellList2 = new ArrayList<>();
	private ArrayList<Rectangle> UpCellList2 = new ArrayList<>();
	private ArrayList<Rectangle> RightCellList2 = new ArrayList<>();

	/**
	 * FieldRect spans 430 px from (559, 29), so the square starts in a corner quarter at (559,
	 * 244) and its far y edge meets the field's at 459.
	 */
	private final float X_START = 559;
	private final float Y_START = 31 + 213;

	public boolean enable = false;
	public boolean blink = false;

	private boolean _timer = false;
	private float Time = 0;

	/**
	 * The blink period is 2 * TIME_BLINK = 1.4 s.
	 */
	private final float TIME_BLINK = 0.7f;

	private Atomic_bomber atomic_bomber;
	private float x, y;
	/**
	 * AreaRect is both the square's hit area and the strike target, and it follows x and y.
	 * FieldRect is the whole field and decides whether a release launches or cancels.
	 */
	private Rectangle AreaRect, FieldRect;

	public Atomic_area(MyGdxGame mg, Atomic_bomber atomic_bomber){
		this.mg = mg;
		this.res = mg.getResources();
		this.mData = mg.getData();

		this.atomic_bomber = atomic_bomber;

		x = X_START;
		y = Y_START;

		AreaRect = new Rectangle(X_START, Y_START, 215, 215);
		FieldRect = new Rectangle(X_START, 31 - 2, 215 * 2, 215 * 2);

		create_cells();
	}

	/**
	 * Time advances only while _timer is set and wraps to 0 at 1.4 s; disabling resets it, so the
	 * next enable begins in the visible phase.
	 */
	private void update(float delta) {
		if (_timer) {
			Time += delta;
			if (Time >= TIME_BLINK * 2) {
				Time = 0;
			}
		} else
			Time = 0;
	}

	public void present(SpriteBatch batch, float delta) {
		update(delta);
		// Once the square has been touched, blink is false and it is drawn steadily at x, y. While
		// it blinks it is drawn at the start corner, which equals x, y because enable resets both.
		if (enable && !blink)
			batch.draw(res.tAtomic_area, x + res.tAtomic_area.offsetX, y + res.tAtomic_area.offsetY);
		// Drawn only while Time <= 0.84, so the square is visible for 0.84 s of every 1.4 s.
		if (enable && blink && Time <= 0.84f)
			batch.draw(res.tAtomic_area, X_START  + res.tAtomic_area.offsetX, Y_START  + res.tAtomic_area.offsetY);
	}

	public void touchDown(float screenX, float screenY) {
		if (!enable)
			return;
		// Moving begins only when the finger lands on the square itself; touches elsewhere leave
		// it in place and still blinking.
		if (enable && AreaRect.contains(screenX, screenY)) {
			blink = false;
			Verify_the_location_finger(screenX, screenY);
		}
	}

	public void touchUp(float screenX, float screenY) {
		if (!enable)
			return;
		// A release anywhere on the field, not only on the square, fires the bomber and spends a
		// bomb. A release outside the field cancels without spending one.
		if (enable && FieldRect.contains(screenX, screenY)) {
			disable();
			atomic_bomber.go(AreaRect);
			mData.numberA_Bomb--;
		} else {
			disable();
		}
	}

	public void touchDragged(float screenX, float screenY) {
		// Each move keeps the touched cell inside the new square, so the next drag event still
		// passes this check and the square keeps following the finger.
		if (enable && AreaRect.contains(screenX, screenY)) {
			blink = false;
			Verify_the_location_finger(screenX, screenY);
		}
	}

	public void enable() {
		x = X_START;
		y = Y_START;
		AreaRect.set(X_START, Y_START, 215, 215);
		_timer = true;
		enable = true;
		blink = true;
	}

	public void disable() {
		_timer = false;
		enable = false;
	}

	/**
	 * Positions the square from the cell under the finger. Inner cells centre it two cells (86 px)
	 * back, and border cells clamp it to their side. Example: inner cell (645, 115) gives (559,
	 * 29); an UpCellList cell at y 416 gives y 244, so the far edge lands at 459. On a shared
	 * border, later loops win. Touches in the 2x2 corner blocks match no list and leave the square
	 * where it was.
	 */
	private void Verify_the_location_finger(float screenX, float screenY) {
		for (int i = 0; i < CellList.size(); i++) {
			if (CellList.get(i).contains(screenX, screenY)) {
				x = CellList.get(i).getX() - 86;
				y = CellList.get(i).getY() - 86;
				AreaRect.set(x, y, 215, 215);
			}
		}
		for (int i = 0; i < DownCellList.size(); i++) {
			if (DownCellList.get(i).contains(screenX, screenY)) {
				x = DownCellList.get(i).getX() - 86;
				y = DownCellList.get(i).getY();
				AreaRect.set(x, y, 215, 215);
			}
		}
		for (int i = 0; i < LeftCellList.size(); i++) {
			if (LeftCellList.get(i).contains(screenX, screenY)) {
				x = LeftCellList.get(i).getX();
				y = LeftCellList.get(i).getY() - 86;
				AreaRect.set(x, y, 215, 215);
			}
		}
		for (int i = 0; i < UpCellList.size(); i++) {
			if (UpCellList.get(i).contains(screenX, screenY)) {
				x = UpCellList.get(i).getX() - 86;
				y = UpCellList.get(i).getY() - 172;
				AreaRect.set(x, y, 215, 215);
			}
		}
		for (int i = 0; i < RightCellList.size(); i++) {
			if (RightCellList.get(i).contains(screenX, screenY)) {
				x = RightCellList.get(i).getX() - 172;
				y = RightCellList.get(i).getY() - 86;
				AreaRect.set(x, y, 215, 215);
			}
		}
		for (int i = 0; i < DownCellList2.size(); i++) {
			if (DownCellList2.get(i).contains(screenX, screenY)) {
				x = DownCellList2.get(i).getX() - 86;
				y = DownCellList2.get(i).getY() - 43;
				AreaRect.set(x, y, 215, 215);
			}
		}
		for (int i = 0; i < LeftCellList2.size(); i++) {
			if (LeftCellList2.get(i).contains(screenX, screenY)) {
				x = LeftCellList2.get(i).getX() - 43;
				y = LeftCellList2.get(i).getY() - 86;
				AreaRect.set(x, y, 215, 215);
			}
		}
		for (int i = 0; i < UpCellList2.size(); i++) {
			if (UpCellList2.get(i).contains(screenX, screenY)) {
				x = UpCellList2.get(i).getX() - 86;
				y = UpCellList2.get(i).getY() - 129;
				AreaRect.set(x, y, 215, 215);
			}
		}
		for (int i = 0; i < RightCellList2.size(); i++) {
			if (RightCellList2.get(i).contains(screenX, screenY)) {
				x = RightCellList2.get(i).getX() - 129;
				y = RightCellList2.get(i).getY() - 86;
				AreaRect.set(x, y, 215, 215);
			}
		}
	}

	/**
	 * Builds 43 px cells: an inner 6x6 block covering columns and rows 2 to 7, then two border
	 * strips on each side across those same six rows or columns.
	 */
	private void create_cells() {
		// для p1
		float push_x = 559 + 86;
		float push_y = 115;

		for (int i = 0; i < 6; i++) {
			for (int n = 0; n < 6; n++) {
				Rectangle cell = new Rectangle(push_x, push_y, 43, 43);
				CellList.add(cell);
				push_y += 43;
			}
			push_x += 43;
			push_y = 115;
		}

		// for p1
		// down to 0
		push_x = 559 + 86;
		push_y = 31 - 2;
		for (int i = 0; i < 6; i++) {
			Rectangle cell = new Rectangle(push_x, push_y, 43, 43);
			DownCellList.add(cell);
			push_x += 43;
		}
		// down to 0
		push_x = 559 + 86;
		// 31 + 41 = 72 = 29 + 43, the second row from the bottom.
		push_y = 31 + 41;
		for (int i = 0; i < 6; i++) {
			Rectangle cell = new Rectangle(push_x, push_y, 43, 43);
			DownCellList2.add(cell);
			push_x += 43;
		}
		// left to 0
		push_x = 559;
		push_y = 115;
		for (int i = 0; i < 6; i++) {
			Rectangle cell = new Rectangle(push_x, push_y, 43, 43);
			LeftCellList.add(cell);
			push_y += 43;
		}
		// left to 0
		push_x = 559 + 43;
		push_y = 115;
		for (int i = 0; i < 6; i++) {
			Rectangle cell = new Rectangle(push_x, push_y, 43, 43);
			LeftCellList2.add(cell);
			push_y += 43;
		}
		// up to 0
		push_x = 559 + 86;
		// 29 + 430 - 43 = 416 is the last row; the next strip uses 373, the row before it.
		push_y = 31 - 2 + 430 - 43;
		for (int i = 0; i < 6; i++) {
			Rectangle cell = new Rectangle(push_x, push_y, 43, 43);
			UpCellList.add(cell);
			push_x += 43;
		}
		// up to 0
		push_x = 559 + 86;
		push_y = 31 - 2 + 430 - 86;
		for (int i = 0; i < 6; i++) {
			Rectangle cell = new Rectangle(push_x, push_y, 43, 43);
			UpCellList2.add(cell);
			push_x += 43;
		}
		// right to 0
		push_x = 559 + 430 - 43;
		push_y = 115;
		for (int i = 0; i < 6; i++) {
			Rectangle cell = new Rectangle(push_x, push_y, 43, 43);
			RightCellList.add(cell);
			push_y += 43;
		}
		// right to 0
		push_x = 559 + 430 - 86;
		push_y = 115;
		for (int i = 0; i < 6; i++) {
			Rectangle cell = new Rectangle(push_x, push_y, 43, 43);
			RightCellList2.add(cell);
			push_y += 43;
		}

	}

}
