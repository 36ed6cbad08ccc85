/*
 * Emits a new Smoke at the given position every delta seconds while stop is false. Finished puffs
 * are purged only at those emission moments, and every stored puff is drawn on each call.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;

public class SmokeManager {

	private TextureAtlas.AtlasRegion[] smokeAtlas;
	private ArrayList <Smoke> mSmoke;

	private float delta;
	public float countTime = 0;
	public boolean stop = false;

	public SmokeManager(TextureAtlas.AtlasRegion[] smokeTex, float dt) {

		this.smokeAtlas = smokeTex;
		this.delta = dt;
		mSmoke = new ArrayList <Smoke>();
	}

	public void present(SpriteBatch batch, float dt, float x, float y) { 

		if (stop==false) {
			// Once stop is set, no puffs are added or purged, but the existing ones keep being
			// drawn.
			countTime +=dt;
		}

		
		if (countTime>= delta) {
			if (stop==false) {
				countTime=0;
				mSmoke.add(new Smoke(smokeAtlas, x, y));

				// drop finished puffs; the index only advances past kept ones
				for (int i=0; i<mSmoke.size(); ) {
					if (!mSmoke.get(i).getState()){
						mSmoke.remove(i);
					}
					else {
						i++;
					}
				}
			}
		}

		for (int i=0; i<mSmoke.size(); i++) {
			mSmoke.get(i).present(batch, dt);
		}	
	}
}
