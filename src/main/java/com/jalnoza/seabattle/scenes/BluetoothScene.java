/*
 * Runs the Bluetooth lobby screen, which draws a paper-and-desk menu with create-game, join-game
 * and back buttons. It drives device search and connection through the game's Bluetooth manager.
 * Joining opens SearchPopup and starts discovery, and the listener set in createListenerBluetooth
 * feeds found devices into the popup. On connect, or when a variant arrives, that listener moves
 * to the next setup scene. Input goes through one InputMultiplexer whose first processor is the
 * scene itself, followed by each button. The progress dialog shown when a device is picked is
 * removed on connect, on variant, on failure or on dispose.
 */
package com.jalnoza.seabattle.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.jalnoza.seabattle.Button;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Fall_T;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.IButtonOld;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.TextButton;
import com.jalnoza.seabattle.data.MultiplayerData;
import com.jalnoza.seabattle.interfaces.IBluetoothEvent;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.popups.SearchPopup;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;

public class BluetoothScene extends Scene implements InputProcessor {

	boolean
			_back = false,
			_next = false;

	/**
	 * Image-only buttons, drawn in present with batch and delta; text buttons are kept in
	 * arrButtonsText because their present also needs the camera.
	 */
	private ArrayList<Button> arrButtons = new ArrayList<>();
	private ArrayList<IButton> arrButtonsText = new ArrayList<>();
	private MyGdxGame mg;
	private Resources res;
	private Data mData;

	SpriteBatch batch;
	InputMultiplexer inputMultiplexer;

	private IButton button;
	private Button buttonBack;

	private SearchPopup searchPopup;
	private Fall_T fall_t;

	boolean isConnected = false;

	public BluetoothScene(MyGdxGame mg) {
		super(mg);
		this.mg = mg;

		this.res = mg.getResources();
		this.mData = this.mg.getData();
		mData.backInMenu = false;

		batch = new SpriteBatch();
		Gdx.input.setInputProcessor(this);
		inputMultiplexer = new InputMultiplexer();
		// The scene goes into the multiplexer first; its touch and key handlers return false, so
		// events still reach the buttons added after it.
		inputMultiplexer.addProcessor(this);

		MultiplayerData.resetMultiplayerData();

		//create game
		arrButtonsText.add(button = new TextButton(res.vs_android_plate[0], res.vs_android_plate[1], Language.CREATE_GAME, mg.getFont(1), .8f, 0, 6, true, res.sButton_0, null, 291, 240, 0, 0, 0, 0, new IButtonListener() {
			public void onTouchUp() {
				BluetoothScene.this.mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
			}

			@Override
			public void onTouchDown() {

			}

			@Override
			public void onTouchMoved() {

			}

			@Override
			public void offState() {

			}
		}));
		inputMultiplexer.addProcessor(button.getInputAdapter());

		//join game
		arrButtonsText.add(button = new TextButton(res.bluetooth_plate[0], res.bluetooth_plate[1], Language.JOIN_GAME, mg.getFont(1), .8f, 0, 6, true, res.sButton_0, null, 291, 131, 0, 0, 0, 0,
				new IButtonListener() {
					// searchPopup is assigned further down the constructor, but this runs only on
					// a touch, when the field is already set. The popup opens before discovery
					// starts so that found devices have a list to go into.
					public void onTouchUp() {
						searchPopup.openPopup();
						BluetoothScene.this.mg.mBluetoothManager.discoverDevices();
					}

					@Override
					public void onTouchDown() {

					}

					@Override
					public void onTouchMoved() {

					}

					@Override
					public void offState() {

					}
				}));
		inputMultiplexer.addProcessor(button.getInputAdapter());

		//Back
		buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0, null, 5, 520, 0, 0, 0, 0, new IButtonOld() {
			// Same two steps as the BACK key in keyDown: go to the start menu and stop the
			// Bluetooth connection service.
			public void onTouchUp() {
				BluetoothScene.this.mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
				BluetoothScene.this.mg.mBluetoothManager.stopConnectionService();
			}

			@Override
			public void onTouchDown() {

			}

			@Override
			public void onTouchMoved() {

			}

		});
		arrButtons.add(buttonBack);
		inputMultiplexer.addProcessor(buttonBack);

		searchPopup = new SearchPopup(mg, new SearchPopup.ISearchPopupListener() {
			@Override
			public void select(int index) {
				searchPopup.closePopup();
				BluetoothScene.this.mg.platformResolver.showProgressDialog(Language.WAIT);
				BluetoothScene.this.mg.mBluetoothManager.connectDevice(index);

			}

			@Override
			public void onRefresh() {
				BluetoothScene.this.mg.mBluetoothManager.discoverDevices();
			}

			@Override
			public void onClose() {
				searchPopup.closePopup();
			}
		});
		// Replaces the processor set earlier with the multiplexer, now that every button adapter
		// has been added.
		Gdx.input.setInputProcessor(inputMultiplexer);

		fall_t = new Fall_T(mg);

		// Both branches hide the banner; the position is set only when ads are not removed.
		if(!mData.isAdsRemoved()){
			this.mg.adsResolver.setPositionBannerAd(4);
			this.mg.adsResolver.setVisibleBannerAd(false);
		}else
			this.mg.adsResolver.setVisibleBannerAd(false);

		createListenerBluetooth();
	}

	private void createListenerBluetooth() {
		mg.getBluetoothManager().setBluetoothListener(new IBluetoothEvent() {
			@Override
			public void statePoweredOn() {

			}

			@Override
			public void statePoweredOff() {

			}

			@Override
			public void connect(int value) {
				BluetoothScene.this.mg.platformResolver.removeProgressDialog();
				BluetoothScene.this.mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
			}

			@Override
			public void variant(int position) {
				BluetoothScene.this.mg.platformResolver.removeProgressDialog();

				MultiplayerData.VARIANT = position;
				Data.MODE = position;

				if (MultiplayerData.VARIANT==1)
					BluetoothScene.this.mg.getData().classic = true;
				else
					BluetoothScene.this.mg.getData().classic = false;

				BluetoothScene.this.mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene, 0);
			}

			@Override
			public void foundDevice(String deviceName) {
				searchPopup.addItem(deviceName);
			}

			@Override
			public void discoveryFinished() {
				searchPopup.stopSearch();
			}

			@Override
			public void connectionFailed() {
				BluetoothScene.this.mg.platformResolver.showToast("Connection failed");
				BluetoothScene.this.mg.platformResolver.removeProgressDialog();
			}
		});
	}

	@Override
	public void create() {

		mg.setEndLeaf(new IAnimationEndListener() {
			@Override
			public void OnEndAnimation() {

			}
		});
	}

	@Override
	public void restoreCompleted() {

	}

	@Override
	public void resume() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void update(float delta) {
		if (isConnected) {
			isConnected = false;
		}
	}

	@Override
	public void present(float delta) {
		// Runs update first, then draws back to front: the paper and desk layers, the red line
		// stretched to 1024 wide at Data.yRedLine, the menu art, fall_t and the buttons. The
		// search popup is drawn last so it covers everything.
		update(delta);

		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();

		batch.draw(res.tLeaf_paper, 0 + res.tLeaf_paper.offsetX, 0 + res.tLeaf_paper.offsetY);
		batch.draw(res.paperLeft, 0 + res.paperLeft.offsetX, 0 + res.paperLeft.offsetY);
		batch.draw(res.desk_mask, 0 + res.desk_mask.offsetX, 0 + res.desk_mask.offsetY);
		batch.draw(res.red_line, 0 + res.red_line.offsetX, Data.yRedLine + res.red_line.offsetY, 0 - res.red_line.offsetX, 0 - res.red_line.offsetX,
				1024f, res.red_line.getRegionHeight(), 1f, 1f, 0);

		batch.draw(res.textureStartMenuFon, 0 + res.textureStartMenuFon.offsetX, 0 + res.textureStartMenuFon.offsetY);
		batch.draw(res.tBattleship_img, 140 + res.tBattleship_img.offsetX, 310 + res.tBattleship_img.offsetY);
		fall_t.present(batch, delta);

		for (int i = 0; i < arrButtons.size(); i++) arrButtons.get(i).present(batch, delta);
		for (int i = 0; i < arrButtonsText.size(); i++) arrButtonsText.get(i).present(batch, delta, mg.getCamera());

		searchPopup.present(batch, delta);

		batch.end();
	}

	@Override
	public void dispose() {
		// Removes any progress dialog left from a pending connection so it does not stay on screen
		// once the scene is gone; only the batch is disposed here.
		mg.platformResolver.removeProgressDialog();
		batch.dispose();
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Reads the pointer through Gdx.input instead of screenX/screenY and maps it into the
		// 1024x600 virtual space, flipping Y. For example, with svX=svY=0, svW=2048, svH=1200 and
		// a touch at (1024, 300), touchX=1024*1024/2048=512 and touchY=600-300*600/1200=450.
		float touchX = (Gdx.input.getX() - MyGdxGame.svX) * 1024 / MyGdxGame.svW;
		float touchY = 600 - (Gdx.input.getY() - MyGdxGame.svY) * 600 / MyGdxGame.svH;
		fall_t.touchUp(touchX, touchY);
		// Returning false lets the multiplexer pass the release on to the buttons.
		return false;
	}

	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == com.badlogic.gdx.Input.Keys.BACK) {
			mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
			mg.mBluetoothManager.stopConnectionService();
		}
		return false;
	}


	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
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

}
