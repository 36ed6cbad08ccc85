/*
 * Shows the loading screen while the game's assets load. The constructor loads the preloader atlas
 * synchronously and stores its regions in the shared resources. After a ten-frame delay, update
 * starts the main asynchronous load and polls the asset manager each frame. On completion it calls
 * the resource and popup/leaf setup hooks. For the first two seconds after loading starts, present
 * shows a white background with the logo. After that it draws the paper and a progress bar sliding
 * toward the loaded fraction, while a white overlay fades out. Once loading has finished and those
 * two seconds have passed, it asks once for the start menu scene. present calls update at the end,
 * so update runs once per drawn frame.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class PreloaderScene extends Scene implements InputProcessor {

	private MyGdxGame mg;
	private Resources res;
	private SpriteBatch batch;
	
	/**
	 * Counts update calls, not seconds.
	 */
	private float updateCount = 0;
	/**
	 * The first frame's delta is stored here while stopTimeCount starts at 0 and also gets that
	 * delta, so their difference measures time since loading began; at 60 fps the two-second
	 * switch comes about 121 frames later.
	 */
	private float startTimeCount = 0;
	private float stopTimeCount = 0;
	private boolean startLoad = false;
	private boolean isLoadet = false;
	private boolean isPreloader = false;
	private boolean setNewScene = false;
	
	/**
	 * Loaded fraction from 0 to 1.
	 */
	private float prc = 0;
	/**
	 * The bar slides from x -520 to x 0; xTemp is the position matching prc.
	 */
	private float xFinish = 0;//шкала загрузки
	private float xStart = -520;
	private float x = xStart;
	private float xTemp = xStart;
	private float SPEED = 10;
	private float y = 0;
	private float alpha = 1;
	private boolean isAlpha = false;
	
	boolean _timerStartScene = true;
	float TimerStartScene = 0;
	boolean _timerPerehod = false;
	float TimerPerehod = 0;
	
	public PreloaderScene(MyGdxGame mg) {
		super(mg);
		this.mg = mg;
		res = mg.getResources();
		batch = new SpriteBatch();
		batch.setProjectionMatrix(mg.getCamera().combined);
		
		res.getManager().load("gfx/prealoder/prealoder.pack", TextureAtlas.class); 
		// finishLoading blocks until the preloader atlas is ready, so the regions below can be
		// fetched at once.
		res.getManager().finishLoading();
		
		res.fonLogo =  createAtlasRegion("gfx/prealoder/prealoder.pack", "logo");
		res.fonPreloder =  createAtlasRegion("gfx/prealoder/prealoder.pack", "preloder");
		res.linePreloder =  createAtlasRegion("gfx/prealoder/prealoder.pack", "line_preloder");
		res.bumaga =  createAtlasRegion("gfx/prealoder/prealoder.pack", "preloder_paper");
		res.bg_white =  createAtlasRegion("gfx/prealoder/prealoder.pack", "bg_white");
		
		res.texturePerehod_5 =  createAtlasRegion("gfx/prealoder/prealoder.pack", "Perehod");	
		
		updateCount = 0;
		startLoad = false;
		setNewScene = false;
		x = xStart;
		xTemp = x;
	}
	
	/**
	 * The atlas must already be loaded in the manager; findRegion returns null when the name is
	 * absent.
	 */
	public TextureAtlas.AtlasRegion createAtlasRegion(String pPath, String namePicture){
		TextureAtlas textureAtlas =  res.getManager().get(pPath, TextureAtlas.class);
		TextureAtlas.AtlasRegion region = textureAtlas.findRegion(namePicture);
		return region;
	}
	
	@Override
	public void restoreCompleted() {

	}

	@Override
	public void create() {


	}
	
	@Override
	public void update(float deltaTime){
		if (updateCount < 10){// делаем задержку перед началом загрузки
			updateCount++;
		}
		
		// startLoad latches, so res.load() is called only once.
		if (!startLoad && updateCount == 10){
			startLoad = true;
			stopTimeCount = 0;//первый раз стартуем таймер без учёта задержки
			startTimeCount = 0 + deltaTime;
			res.load();
		}

		// AssetManager.update returns true once everything is loaded; until then only the progress
		// is copied.
		if (startLoad && !isLoadet && !res.getManager().update()){
			prc = res.getManager().getProgress();
		} else if(startLoad && !isLoadet){
			prc = 1;
			x = xFinish;
			res.loadCompleted();
			mg.createPopup();
			mg.createLeaf();
			isLoadet = true;
		}
		// Time stops accumulating once the scene switch has been requested.
		if(startLoad && !setNewScene){
			stopTimeCount += deltaTime;
		}


		if(!isPreloader && stopTimeCount - startTimeCount >= 2){
			isPreloader = true;
		}
		
		// setNewScene makes the switch request happen once.
		if(isLoadet && isPreloader && !setNewScene){
			setNewScene = true;
			mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
		}
	}
	
	@Override
	public void pause() {
		
	}
	
	@Override
	public void resume() {
		
	}
	
	@Override
	public void present(float deltaTime) {
		
		batch.begin(); 
		
		
		if(!isPreloader){
			Gdx.gl.glClearColor(1, 1, 1, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
			// fon белый
			batch.draw(res.bg_white, -50 + ((TextureAtlas.AtlasRegion) res.bg_white).offsetX, 0 + ((TextureAtlas.AtlasRegion) res.bg_white).offsetY, res.bg_white.getRegionWidth()/2,res.bg_white.getRegionHeight()/2, (float) 1331.2, 600, 1, 1, 0);
			// The logo is centred in a 1024 by 600 area and shifted 10 units down.
			batch.draw(res.fonLogo, (1024 - ((TextureAtlas.AtlasRegion) res.fonLogo).originalWidth)/2 + ((TextureAtlas.AtlasRegion) res.fonLogo).offsetX, (600 - ((TextureAtlas.AtlasRegion) res.fonLogo).originalHeight)/2 - 10 + ((TextureAtlas.AtlasRegion) res.fonLogo).offsetY);		
		}else{
			
			// For example, prc 0.5 gives a target of -260; with the bar at -520, SPEED is 15 + 260
			// = 275 units per second, so it speeds up when far behind and crawls at 15 once it has
			// caught up.
			xTemp = xStart + (xFinish - xStart) * prc;
			SPEED = xTemp > x ? 15 + xTemp - x : 15;
			
			x += SPEED * deltaTime;
			
			if (x > xFinish){
				x = xFinish;
			}
			
			// рисуем бумагу
			batch.draw(res.bumaga, 0 + ((TextureAtlas.AtlasRegion) res.bumaga).offsetX, 0 + ((TextureAtlas.AtlasRegion) res.bumaga).offsetY);	
			
			// рисуем шкалу загрузки
			batch.draw(res.linePreloder, x + ((TextureAtlas.AtlasRegion) res.linePreloder).offsetX, y + ((TextureAtlas.AtlasRegion) res.linePreloder).offsetY);
			
			// рисуем ободок бумаги
			batch.draw(res.fonPreloder, 0 + ((TextureAtlas.AtlasRegion) res.fonPreloder).offsetX, 0 + ((TextureAtlas.AtlasRegion) res.fonPreloder).offsetY);
			
			// белый экран - для плавного перехода к стартовой сцене и рисуем лого
			if(!isAlpha){
				// The batch colour is changed for the overlay and restored afterwards, so the
				// following draws keep their own alpha.
				Color color = batch.getColor();
				float oldAlpha = color.a;
				color.a = alpha;
				batch.setColor(color);
				batch.draw(res.bg_white, -50 + ((TextureAtlas.AtlasRegion) res.bg_white).offsetX, 0 + ((TextureAtlas.AtlasRegion) res.bg_white).offsetY, res.bg_white.getRegionWidth()/2,res.bg_white.getRegionHeight()/2, (float) 1331.2, 600, 1, 1, 0);
				batch.draw(res.fonLogo, (1024 - ((TextureAtlas.AtlasRegion) res.fonLogo).originalWidth)/2 + ((TextureAtlas.AtlasRegion) res.fonLogo).offsetX, (600 - ((TextureAtlas.AtlasRegion) res.fonLogo).originalHeight)/2 - 10 + ((TextureAtlas.AtlasRegion) res.fonLogo).offsetY);
				color.a = oldAlpha;
				batch.setColor(color);
				// Alpha falls by 0.9 per second, so the fade takes about 1.1 seconds; then isAlpha
				// latches and the overlay is no longer drawn.
				if(alpha - 0.9f* deltaTime > 0){
					alpha -= 0.9f* deltaTime;
				} else {
					alpha = 0;
					isAlpha = true;
				}
			}
		}		
		
		if (_timerPerehod){
			TimerPerehod += deltaTime;
		}
		
		batch.end();
		// update runs after batch.end, so a scene switch it requests happens after this frame is
		// drawn.
		update(deltaTime);
	}
	
	@Override
	public void dispose() {
		// Only the batch is disposed; the atlas stays with the asset manager.
		batch.dispose();
		
	}

	@Override
	public boolean keyDown(int keycode) {
		// Every input handler returns false, so no event is consumed here.
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean scrolled(int arg0) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean mouseMoved(int arg0, int arg1) {
		return false;
	}

	@Override
	public InputMultiplexer getMultiplexer() {
		return null;
	}
}
