package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

/**
 * Draws aiming lines through one grid cell. draw finds the cell containing a point, then places
 * the horizontal line on that cell's row and the vertical line on its column. present paints the
 * lines only if draw was called since the previous present and then clears the flag, so draw must
 * be called every frame, before present, to keep them visible.
 */
public class Pricel {
	
	MyGdxGame mg;
	Resources res;
	Data mData;
	private Sprite line_gor;
	private Sprite line_ver;
	private boolean draw = false;
	
	public Pricel(MyGdxGame _mg) {
		mg = _mg;
		res = _mg.getResources();
		mData = _mg.getData();
		line_gor = new Sprite(res.tLinePricel);
		line_gor.setOrigin(line_gor.getWidth()/2, line_gor.getHeight()/2);
		line_ver = new Sprite(res.tLinePricel);
		// Rotating 90 degrees about the bottom-left corner turns the line upward with its
		// thickness lying to the left, which is why draw adds getHeight() to x.
		line_ver.setOrigin(0, 0);
		line_ver.rotate(90);
	}
	
	 public void present(SpriteBatch batch, float deltaTime){ 
			if (draw){
				line_gor.draw(batch);
				line_ver.draw(batch);
			}
			draw = false;
		}
	 
	 public void draw(ArrayList<Rectangle> CellList, float x, float y, boolean right){
		 // Every cell is checked, so if cells overlap the last match wins; with no match nothing
		 // is moved and nothing is drawn.
		 for (Rectangle block: CellList) {
			 if (block.contains(x, y)){
				 // The right board's row line starts at x 559 and the left board's at x 43; the
				 // column line always starts at y 29.
				 if (right){
					 line_gor.setPosition(559 + ((TextureAtlas.AtlasRegion) res.tLinePricel).offsetX, block.getY() + ((TextureAtlas.AtlasRegion) res.tLinePricel).offsetY);
				 }else {
					 line_gor.setPosition(43 + ((TextureAtlas.AtlasRegion) res.tLinePricel).offsetX, block.getY() + ((TextureAtlas.AtlasRegion) res.tLinePricel).offsetY);
				 }
				 line_ver.setPosition(block.getX() + line_ver.getHeight() - 2 + ((TextureAtlas.AtlasRegion) res.tLinePricel).offsetX, 29 + ((TextureAtlas.AtlasRegion) res.tLinePricel).offsetY);
				 draw = true;
			 }
		 }
	 }

}
