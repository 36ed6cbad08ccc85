/*
 * Wraps a packed atlas region so it can be drawn at the coordinates of the unpacked image. Every
 * draw adds the stored packing offsets to the position, and origins are shifted back by the same
 * offsets so rotation and scaling pivot around the intended point.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Atlas region that applies its packing offsets when drawn.
 */
public class ProAtlasRegion extends TextureAtlas.AtlasRegion {
	
	/**
	 * These fields hide the same-named parent fields; the constructor copies the parent values
	 * into them once, and after that the two sets of fields are separate.
	 */
	public int width, height;
	public int originalWidth;
	public int originalHeight;
	public float offsetX;
	public float offsetY;
	public float originX,originY;
	
    public ProAtlasRegion (TextureAtlas.AtlasRegion region) {
    	super(region);
		this.width 			= 	super.getRegionWidth();
		this.height 		= 	super.getRegionHeight();
		this.originalWidth 	=	super.originalWidth;
		this.originalHeight	=	super.originalHeight;
		this.offsetX 		= 	super.offsetX;
		this.offsetY 		= 	super.offsetY;
    }
    
    public void setOrigin(float origin_X,float origin_Y ) {
    	this.originX = origin_X-offsetX;
    	this.originY = origin_Y-offsetY;
    }
    
    public void draw (SpriteBatch batch, float x, float y) {
        batch.draw(this, x+offsetX, y+offsetY);
    }

    public void draw (SpriteBatch batch,float x,float y,float rotation) {
		batch.draw(this,x+offsetX,y+offsetY,originX ,originY, width, height,1, 1, rotation);
	}

    public void draw (SpriteBatch batch,float x,float y,float scaleX,float scaleY,float rotation) {
		batch.draw( this,x+offsetX,y+offsetY,originX, originY, width, height, scaleX, scaleY, rotation);
	}
    
    public void draw (SpriteBatch batch,float x,float y,float scaleX,float scaleY,float rotation, boolean centered) {
		// Pivots on the centre of the original, untrimmed image. The halves use integer division,
		// so originalWidth 101 with offsetX 10 gives an origin of 50 - 10 = 40 inside the packed
		// region.
		batch.draw(this,x+offsetX,y+offsetY,(float)(originalWidth/2)-offsetX,(float)(originalHeight/2)-offsetY , width, height,scaleX, scaleY, rotation);
	}

	public void draw (SpriteBatch batch,float x,float y,float scaleX,float scaleY,float rotation, float origin_X, float origin_Y) {
		batch.draw(this,x+offsetX,y+offsetY,origin_X-offsetX,origin_Y-offsetY, width, height, scaleX, scaleY, rotation);
	}
}
