/*
 * One smoke puff that grows and fades each time it is drawn, until its alpha reaches 0 and
 * getState turns false. The speeds and atomic_boom are static, so they apply to every puff;
 * defaultValues restores the speeds.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Random;

public class Smoke { 
	
	public static boolean atomic_boom;

	private TextureAtlas.AtlasRegion[] texture;
	private TextureAtlas.AtlasRegion tempRegion;
	private float alpha, scale;
	private float posX, posY;
	private boolean state = true;
	private int frameIndex;
	public static float speed_alpha=0.1f, speed_scale=45;

	public Smoke(TextureAtlas.AtlasRegion[] tex_smoke, float X, float Y) {

		this.posX = X;
		this.posY = Y;
		texture = tex_smoke;

		// With atomic_boom set, the fourth frame is always used and the puff is drawn centred on
		// its position.
		if (atomic_boom == true) {
			tempRegion = texture[3];
		}
		else {
			frameIndex = new Random().nextInt(texture.length);
			tempRegion = texture[frameIndex];
		}

		// Integer division: a region 64 pixels wide starts at a size of 12.
		scale = tempRegion.getRegionWidth()/5;
		alpha = 0.9f;
		state = true;
	}
	
	public void present(SpriteBatch batch,  float dt) {
		
		scale += speed_scale*dt;

		// Starting from 0.9 at the default 0.1 per second, a puff lasts about 9 seconds.
		if (alpha-speed_alpha*dt>=0){
			alpha -= speed_alpha*dt;
		}
		else {
			alpha = 0;
			state = false;
		}
		// The batch alpha is replaced for this draw and restored afterwards, so later draws keep
		// their colour.
		Color color = batch.getColor();
		float tempColorAlpha = color.a;
		color.a = alpha;
		batch.setColor(color);

		if (atomic_boom==true) {
			batch.draw(tempRegion, posX-scale/2+tempRegion.offsetX, posY-scale/2+tempRegion.offsetY,  scale, scale);
		}
		else {
			batch.draw(tempRegion, posX+tempRegion.offsetX, posY+tempRegion.offsetY,  scale, scale);
		}

		color.a = tempColorAlpha;
		batch.setColor(color);
	}

	public boolean getState(){
		return state;
	}
	
	public static void defaultValues() {
		speed_scale =45;
		speed_alpha =0.1f;
	}
	
}
