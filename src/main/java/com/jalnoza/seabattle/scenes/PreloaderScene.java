/*
 * Shows a logo on white, then a sliding progress line while the asset manager loads the main
 * resources, and leaves once loading is done and about two seconds have passed since it began.
 * present draws each frame and then calls update, so drawing and loading state advance in the same
 * frame call. A game-services listener registered in the constructor marks an online game as
 * started or cancelled. nextScene reads those flags, so the next scene depends on whether the
 * callbacks arrive before or after loading finishes.
 */
package com.jalnoza.seabattle.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.data.MultiplayerData;
import com.jalnoza.seabattle.interfaces.IEndEvent;
import com.jalnoza.seabattle.interfaces.IGameServicesListener;

public class PreloaderScene extends Scene implements InputProcessor {

	/**
	 * Counts frames up to 10; asset loading starts on the tenth.
	 */
	private float updateCount = 0;
	/**
	 * Holds only the delta of the loading start frame, while stopTimeCount keeps adding deltas, so
	 * their difference approximates seconds since loading began.
	 */
	private float startTimeCount = 0;
	private float stopTimeCount = 0;

	private boolean startLoad = false;
	private boolean isLoadet = false;
	private boolean isPreloader = false;
	private boolean setNewScene = false;
	/**
	 * Loading fraction from 0 to 1 that sets the target position of the progress line.
	 */
	private float prc = 0;

	private float xFinish = 0;

	/**
	 * The line slides from xStart to xFinish; x is the drawn position and xTemp the target for the
	 * current progress.
	 */
	private float xStart = -520f;
	private float SPEED = 10;
	private float x;
	private float xTemp;

	private float y = 0f;
	private float alpha = 1f;
	private boolean isAlpha = false;

	boolean _timerStartScene = true;
	float TimerStartScene = 0;
	boolean _timerPerehod = false;
	float TimerPerehod = 0;

	private boolean startOnlineGame = false;
	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	private SpriteBatch batch;

	public PreloaderScene(MyGdxGame mGame) {
		super(mGame);
		this.mg = mGame;
		this.res = mg.getResources();
		this.mData = mg.getData();
		batch = new SpriteBatch();
		batch.setProjectionMatrix(mg.getCamera().combined);

		// finishLoading blocks, so the preloader atlas is ready before its regions are read below.
		res.getManager().load("gfx/prealoder/prealoder.pack", TextureAtlas.class);
		res.getManager().finishLoading();
		res.fonLogo = createAtlasRegion("gfx/prealoder/prealoder.pack", "logo");
		res.fonPreloder = createAtlasRegion("gfx/prealoder/prealoder.pack", "preloder");
		res.linePreloder = createAtlasRegion("gfx/prealoder/prealoder.pack", "line_preloder");
		res.bumaga = createAtlasRegion("gfx/prealoder/prealoder.pack", "preloder_paper");
		res.bg_white = createAtlasRegion("gfx/prealoder/prealoder.pack", "bg_white");

		res.texturePerehod_5 = createAtlasRegion("gfx/prealoder/prealoder.pack", "Perehod");

		updateCount = 0;
		startLoad = false;
		setNewScene = false;
		this.x = this.xTemp = xStart;

		createGameServicesListener();
	}

	/**
	 * libGDX's findRegion returns null when the atlas has no region of that name.
	 */
	public TextureAtlas.AtlasRegion createAtlasRegion (String fileName, String regionName) {
		return res.getManager().get(fileName, TextureAtlas.class).findRegion(regionName);
	}

	private void createGameServicesListener () {
		mg.getGameServicesManager().setGameServicesListener(new IGameServicesListener() {
			@Override
			public void startGame(int value) {
				startOnlineGame = true;
				Data.isConnect = true;
				mg.getDataBluetooth().quick_game = false;
				// Sends the nickname prefixed with "N" to the opponent as a reliable message.
				mg.onlineMultiplayerResolver.sendReliableMessage(("N" + Data.NICKNAME).getBytes());
				mg.getData().backInMenu = false;
				mg.getDataBluetooth().Initialize_Data();
				mg.getDataBluetooth().setStartScore();
				mg.getData()._onlineBattle = true;
				// The classic flag changes only when the invited variant differs from Data.MODE;
				// variant 1 means classic, any other value means not classic.
				if (MultiplayerData.VARIANT != Data.MODE)
					if (MultiplayerData.VARIANT == 1)
						mg.getData().classic = true;
					else mg.getData().classic = false;

				// If the preloader has already decided to leave, this callback moves on now;
				// otherwise update calls nextScene later.
				if (setNewScene)
					nextScene();
			}

			@Override
			public void acceptedInvitation(int variant) {
				MultiplayerData.VARIANT = variant;

				if (MultiplayerData.VARIANT == 1)
					mData.classic = true;
				else mData.classic = false;
			}

			@Override
			public void callbackStatusCode(int code) {
				// Clears both flags so nextScene falls through to the start menu.
				mg.getGameServicesManager().isAcceptedInvitation = false;
				startOnlineGame = false;
				if (setNewScene)
					nextScene();
			}
		});
	}

	@Override
	public void create() {
	}

	@Override
	public void dispose() {
		batch.dispose();
	}

	@Override
	public void update(float deltaTime) {
		// wait a few frames before starting the asset loading
		if (updateCount < 10)
			updateCount++;

		// Runs once: startLoad stays true afterwards.
		if (!startLoad && updateCount == 10) {
			startLoad = true;
			startTimeCount = 0;
			stopTimeCount = 0;
			startTimeCount += deltaTime;
			res.load();
		}

		// AssetManager.update returns true only when everything is loaded; until then the progress
		// is recorded.
		if (startLoad && !isLoadet && !res.getManager().update())
			prc = res.getManager().getProgress();
		else if (startLoad && !isLoadet) {
			// Snaps the fraction and the line to their end values.
			prc = 1;
			x = xFinish;
			res.loadCompleted();
			mg.createPopup();
			mg.createLeaf();

			isLoadet = true;
		}

		if (startLoad && !setNewScene)
			stopTimeCount += deltaTime;

		// With frames of 0.016 s, startTimeCount is 0.016 and stopTimeCount reaches 2.016 after
		// about 126 frames, roughly two seconds.
		if (!isPreloader && stopTimeCount - startTimeCount >= 2) {
			isPreloader = true;
		}

		// setNewScene is set first so this block runs only once; without accepted policy, the
		// popup's end event starts ads and moves on.
		if (isLoadet && isPreloader && !setNewScene) {
			setNewScene = true;
			if (!mg.platformResolver.isAcceptedPolicy()) {
				mg.platformResolver.showAcceptPopup(new IEndEvent() {
					@Override
					public void onEndEvent() {
						mg.mAdsManager.initAds(true);
						nextScene();
					}
				});
			} else nextScene();
		}
	}

	private void nextScene () {
		// If an invitation was accepted but startGame has not arrived yet, neither branch runs and
		// the startGame callback calls nextScene again.
		if (mg.getGameServicesManager().isAcceptedInvitation && startOnlineGame) {
			if (Data._sound == 1)
				res.sReminder.play();
			if (MultiplayerData.M_INDEX == 0)
				mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
			else mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene, 0);
		} else if (!mg.getGameServicesManager().isAcceptedInvitation)
			mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
	}

	@Override
	public void present(float deltaTime) {
		batch.begin();
		// Until the two-second wait ends, only the logo on white is drawn.
		if (!isPreloader) {
			Gdx.gl.glClearColor(1, 1, 1, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
			batch.draw(res.bg_white, -50 + res.bg_white.offsetX, 0 + res.bg_white.offsetY, res.bg_white.getRegionWidth() / 2, res.bg_white.getRegionHeight() / 2, 1331.2f, 600f, 1, 1, 0);
			batch.draw(res.fonLogo, ((1024 - res.fonLogo.originalWidth) / 2) + res.fonLogo.offsetX, ((600 - res.fonLogo.originalHeight) / 2) - 10 + res.fonLogo.offsetY);
		} else {
			// Example: xStart -520, xFinish 0, prc 0.5 gives xTemp -260; with x at -520, SPEED is
			// 15 + 260 = 275 units per second, so a larger gap moves the line faster.
			xTemp = xStart + (xFinish - xStart) * prc;
			SPEED = xTemp > x ? 15 + xTemp - x : 15;
			// x is clamped only at xFinish, not at xTemp.
			if ((x += SPEED * deltaTime) > xFinish)
				x = xFinish;
			batch.draw(res.bumaga, 0 + res.bumaga.offsetX, 0 + res.bumaga.offsetY);
			batch.draw(res.linePreloder, x + res.linePreloder.offsetX, y + res.linePreloder.offsetY);
			batch.draw(res.fonPreloder, 0 + res.fonPreloder.offsetX, 0 + res.fonPreloder.offsetY);

			// Draws the logo layer over the preloader, fading at 0.9 alpha per second, so it
			// disappears after about 1.1 s.
			if (!isAlpha) {
				// fade out the logo over the preloader
				Color c = batch.getColor();
				float o = c.a;
				c.a = alpha;
				batch.setColor(c);
				batch.draw(res.bg_white, -50 + res.bg_white.offsetX, 0 + res.bg_white.offsetY, res.bg_white.getRegionWidth() / 2, res.bg_white.getRegionHeight() / 2, 1331.2f, 600f, 1, 1, 0);
				batch.draw(res.fonLogo, ((1024 - res.fonLogo.originalWidth) / 2) + res.fonLogo.offsetX, ((600 - res.fonLogo.originalHeight) / 2) - 10 + res.fonLogo.offsetY);
				// Restores the batch alpha so later draws are not faded.
				c.a = o;
				batch.setColor(c);

				if (alpha - 0.9f * deltaTime > 0)
					alpha -= 0.9f * deltaTime;
				else {
					alpha = 0;
					isAlpha = true;
				}

			}
		}

		if (_timerPerehod)
			TimerPerehod += deltaTime;

		batch.end();

		// update runs after batch.end, so its state changes show in the next frame's drawing.
		update(deltaTime);
	}

	@Override
	public void restoreCompleted() {
	}

	@Override
	public InputMultiplexer getMultiplexer() {
		return null;
	}

	/**
	 * The input callbacks here all return false, leaving events unhandled.
	 */
	@Override
	public boolean keyDown(int keycode) {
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
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}
}
