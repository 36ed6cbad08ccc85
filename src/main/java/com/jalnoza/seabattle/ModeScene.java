/*
 * Shows the game-mode choice screen. It has a back button and two text buttons, which set
 * Data.MODE (2 for the advanced button, 1 for classic) and MultiplayerData.VARIANT. They then open
 * the next scene according to whichever battle flags in Data are set. The constructor builds each
 * button and registers it in one InputMultiplexer behind the scene itself, then installs that
 * multiplexer as the Gdx input processor. present draws the background, the falling effect and all
 * buttons inside one batch begin/end pair, while touchUp and keyDown handle the pointer and the
 * platform back key.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnoza.seabattle.data.MultiplayerData;
import com.jalnoza.seabattle.interfaces.IButton;
import com.jalnoza.seabattle.interfaces.IButtonListener;
import com.jalnoza.seabattle.tools.Language;

import java.util.ArrayList;
import java.util.Locale;

public class ModeScene extends Scene implements InputProcessor{
	
	boolean
	_one 					= true,
	_classic 				= false,
	_advanced				= false,
	_back 					= false,
	_odin_raz				= true;
	
	
	
	float
	x_finger,
	y_finger;
	
	
	/**
	 * Defaults for the two label scales and vertical offsets. setParamForTextButtons overwrites
	 * them per language, and the default branch keeps 1 and 6.
	 */
	private float
	scaleAdvancedLabel	= 1,
	scaleClassicLabel	= 1;
	
	private int
	deltaYAdvancedLabel		= 6,
	deltaYClassicLabel		= 6;
	
	private MyGdxGame mg;
	
	
	private Data mData;
	private Data_P1vsP2 mData_P1vsP2;
	private Data_bluetooth mData_bluetooth;
	
	private Resources res;
	
	SpriteBatch batch;

	InputMultiplexer inputMultiplexer;
	
	private ArrayList<Button> arrButtons;
	private Button 	buttonBack;
	
	private ArrayList<IButton> arrButtonsText;
	private IButton	button;
		
	private Fall_T fall_t;
	
	Locale locale;

	
	public ModeScene(MyGdxGame scene)
	{
		super(scene);
		
		mg = scene;	
		
		mData = mg.getData();	
		mData_P1vsP2 = mg.getData_P1vsP2();
		mData_bluetooth = mg.getData_bluetooth();
		
		//Resources
		res = mg.getResources();
		
		mData_bluetooth.quick_game = false;
		
		batch = new SpriteBatch();
		
		// Only holds until the end of the constructor, where the multiplexer carrying the buttons
		// replaces it.
		Gdx.input.setInputProcessor(this);
		
		//-----------------------------------------
		inputMultiplexer = new InputMultiplexer();
		// Added first, so this scene sees each event before the buttons. Every handler here
		// returns false, so the multiplexer still passes each event on to the buttons.
		inputMultiplexer.addProcessor(this); 
		
		
		//---------Buttons-----------------------------------------------------
		arrButtons = new ArrayList<Button>();
		
		// Back button at (5, 520) in the 1024x600 virtual space. Its touch-up clears the post-logo
		// flag and resets the smoke before starting the transition to the menu.
		buttonBack = new Button(res.textureBack[0], res.textureBack[1],	res.sButton_0,
			null,
			5, 	520, 	
			0, 	0, 	0, 0, 
			new IButtonOld()
        	{
				public void onTouchUp()
				{
					mData._posleLOGO = false;
					_back = true;
					
					Smoke.defaultValues();
					
					Data.SHOW_FULL_SCREEN_IN_MENU = false;
					mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
				}
				public void onTouchDown() {}
				public void onTouchMoved() {}
        	}
		);
		arrButtons.add(buttonBack);
		inputMultiplexer.addProcessor(buttonBack);
		//---------Buttons-----------------------------------------------------
		
		
		//---------Buttons with text-------------------------------------------
		arrButtonsText = new ArrayList<IButton>();
		
		// Must run before the TextButtons are built, because their constructors receive the scale
		// and offset primitives by value; later changes would not reach them.
		setParamForTextButtons();
		
		button = new TextButton(
				res.vs_android_plate[0], 
				res.vs_android_plate[1], 
				Language.ADVANCED_MODE, 
				mg.getFont(1),
				scaleAdvancedLabel, 
				0,
				deltaYAdvancedLabel, 
				false,
				
				res.sButton_0, null, 
				291, 	240, 	0, 	0, 	0, 0,
				new IButtonListener()
				{
					@Override
					public void onTouchUp() 
					{				
						_advanced = true;
						mData.classic = false;
						
						Data.MODE = 2;
						MultiplayerData.VARIANT = Data.MODE;
						
						Smoke.defaultValues();
						
						// The four flags are tested independently, not as else-if. If more than
						// one is set, each matching transition runs in this order.
						if (mData.vs_android) {
							mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene, 0);
						}
						if (mData.player1_vs_player2) {
							mData_P1vsP2.reset_p1_vs_p2();
							mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
						}
						if (mData.battle_bluetooth) {
							createBluetoothGame();
						}
						if (mData.battle_online) {
							Data.SHOW_FULL_SCREEN_IN_MENU = false;
							mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
						}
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
				});
		arrButtonsText.add(button);
		inputMultiplexer.addProcessor(button.getInputAdapter());
		
		
		// Classic button. It uses the bluetooth plate textures at (291, 131) and follows the same
		// branching as the advanced button, but with mode 1 and classic set to true.
		button = new TextButton(
				res.bluetooth_plate[0], 
				res.bluetooth_plate[1], 
				Language.CLASSIC_MODE, 
				mg.getFont(1),
				scaleClassicLabel, 
				0,
				deltaYClassicLabel, 
				
				false, 
				res.sButton_0,	null, 
				291, 	131, 0, 0, 0, 0,
				new IButtonListener()
				{
					@Override
					public void onTouchUp() 
					{				
						_classic = true;
						mData.classic = true;
						
						Data.MODE = 1;
						MultiplayerData.VARIANT = Data.MODE;
						
						Smoke.defaultValues();
						
						if (mData.vs_android) {
							mg.setStartLeaf(MyGdxGame.SceneName.Arrangement_of_ships_Scene, 0);
						}
						if (mData.player1_vs_player2) {
							mData_P1vsP2.reset_p1_vs_p2();
							mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
						}
						if (mData.battle_bluetooth) {
							createBluetoothGame();
						}
						if (mData.battle_online) {
							Data.SHOW_FULL_SCREEN_IN_MENU = false;
							mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
						}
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
				});
		arrButtonsText.add(button);
		inputMultiplexer.addProcessor(button.getInputAdapter());
		//---------Buttons with text-------------------------------------------
		
		
		//---------Fall battleship---------------------------------------------
		fall_t = new Fall_T(mg);
		//---------Fall battleship---------------------------------------------
		
		
		
		Gdx.input.setInputProcessor(inputMultiplexer);		
		
		// реклама
		mg.adsResolver.setPositionAd(4);
		mg.adsResolver.setVisibleAd(true);
	}
	
	/**
	 * Takes one step per call. If Bluetooth is off, it only initialises Bluetooth. If Bluetooth is
	 * on but the device is not discoverable, it only asks for discoverability. Only when both hold
	 * does it show the wait dialog and start the service.
	 */
	private void createBluetoothGame() {
		if (mg.bluetoothResolver.isEnabledBluetooth()) {
			if (mg.bluetoothResolver.isDiscoverable()) {
				mg.platformResolver.showProgressDialog(Language.WAIT);
				mg.bluetoothResolver.startBluetoothService();
			}
			else {
				mg.bluetoothResolver.ensureDiscoverable();
			}
		}
		else {
			mg.bluetoothResolver.initBluetooth();
		}
	}
	
	public void update(float dt)
	{

	}
	
	@Override 
	public void present(float deltaTime) 
	{	
		update(deltaTime);	
		
		// Uses the game camera's matrix so the draw coordinates below are in the shared virtual
		// space.
		batch.setProjectionMatrix(mg.getCamera().combined);
				
		batch.begin();
		
			//---------------------------------------------------
			batch.draw(res.textureBumaga, 										0 + ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetX, 				0 + ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetY);
			// The AtlasRegion offsets put back the whitespace the texture packer trimmed, so each
			// image lands where its untrimmed original would. The casts assume these textures come
			// from an atlas.
			batch.draw(res.textureStartMenuFon, 								0 + ((TextureAtlas.AtlasRegion) res.textureStartMenuFon).offsetX, 		0 + ((TextureAtlas.AtlasRegion) res.textureStartMenuFon).offsetY);
			batch.draw(res.tBattleship_img,										140 + ((TextureAtlas.AtlasRegion) res.tBattleship_img).offsetX, 			310 + ((TextureAtlas.AtlasRegion) res.tBattleship_img).offsetY);
					
			// Draw order sets layering: the falling effect goes over the backgrounds, and all
			// buttons are drawn last, on top.
			fall_t.present(batch,deltaTime);
			
			//Buttons
			for (int i = 0; i < arrButtons.size(); i++) {
				arrButtons.get(i).present(batch,deltaTime);
			}
			
			//Buttons with text
			for (int i = 0; i < arrButtonsText.size(); i++) {
				arrButtonsText.get(i).present(batch, deltaTime, mg.getCamera());
			}
		
		batch.end();
	}

	public void pause() 
	{	

	}
	public void resume() 
	{
		
	}
	/**
	 * Also removes the progress dialog that createBluetoothGame may have shown, so it does not
	 * outlive the screen.
	 */
	public void dispose() 
	{
		res.sRocket.stop();
		mg.platformResolver.removeProgressDialog();
		batch.dispose();
	}
	public boolean touchDown(int screenX, int screenY, int pointer, int button) 
	{
		return false;
	}

	public boolean touchUp(int screenX, int screenY, int pointer, int button) 
	{		
		// Maps the current pointer position from the viewport (origin svX, svY, size svW x svH) to
		// 1024x600 and flips y to bottom-up. For example, with svX = 0 and svW = 2048, a raw x of
		// 1024 gives 512. With svY = 0 and svH = 1200, a raw y of 300 gives 600 - 150 = 450.
		x_finger = (Gdx.input.getX() - MyGdxGame.svX)*1024/MyGdxGame.svW;	
		y_finger = 600 - (Gdx.input.getY() - MyGdxGame.svY)*600/MyGdxGame.svH;	
		
		fall_t.touchUp(x_finger, y_finger);
		
		// Returning false lets the multiplexer pass the touch on to the buttons.
		return false;
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// In a Bluetooth battle, Back stops Bluetooth and restarts this same mode scene; otherwise
		// it returns to the menu. Both paths clear the full-screen menu flag first.
		if (keycode == Input.Keys.BACK) {
			mData._posleLOGO = false;
			if (mData.battle_bluetooth) {
				mg.bluetoothResolver.stopBluetooth();
				Data.SHOW_FULL_SCREEN_IN_MENU = false;
				mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
			} else {
				Data.SHOW_FULL_SCREEN_IN_MENU = false;
				mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
			}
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
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}
	@Override
	public boolean scrolled(int amount) {
		return false;
	}
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	@Override
	public void create()
	{
		// Registers an empty end-of-animation listener, so nothing extra runs when the transition
		// into this scene finishes.
		mg.setEndLeaf(new IAnimationEndListener()
		{
			@Override
			public void OnEndAnimation()
			{
			}
		});
		
	}
	@Override
	public InputMultiplexer getMultiplexer()
	{
		return inputMultiplexer;
	}
	@Override
	public void restoreCompleted()
	{
		
	}
	
	private void setParamForTextButtons () {
		// Per-language label scale and vertical offset. For example, DE shrinks both labels to
		// 0.87 with offsets 6 and 7. JA, KO and both Chinese variants use 1.1 with offset 6 for
		// both labels. An unlisted language falls to default and keeps the field defaults.
		switch (scene.getLanguage().language) {
			case EN:
				scaleAdvancedLabel = 1.1f;	
				scaleClassicLabel = 1.1f;	

				deltaYAdvancedLabel = 6;	
				deltaYClassicLabel = 7;	
				break;
			case RU:
				scaleAdvancedLabel = 0.95f;
				scaleClassicLabel = 0.95f;	

				deltaYAdvancedLabel = 6;	
				deltaYClassicLabel = 7;	
				break;	
			case DE:
				scaleAdvancedLabel = 0.87f;	
				scaleClassicLabel = 0.87f;	

				deltaYAdvancedLabel = 6;	
				deltaYClassicLabel = 7;	
				break;
			case IT:
				scaleAdvancedLabel = 1;	
				scaleClassicLabel = 1;	

				deltaYAdvancedLabel = 6;	
				deltaYClassicLabel = 7;	
				break;
			case FR:
				scaleAdvancedLabel = 1.1f;	
				scaleClassicLabel = 1.1f;	

				deltaYAdvancedLabel = 6;	
				deltaYClassicLabel = 7;	
				break;
				case ES:
					scaleAdvancedLabel = 1.1f;	
					scaleClassicLabel = 1.1f;	

					deltaYAdvancedLabel = 6;	
					deltaYClassicLabel = 7;	
					break;
				case PT:
					scaleAdvancedLabel = 1.1f;	
					scaleClassicLabel = 1.1f;	

					deltaYAdvancedLabel = 6;	
					deltaYClassicLabel = 7;	
					break;
				case JA:
					scaleAdvancedLabel = 1.1f;	
					scaleClassicLabel = 1.1f;	

					deltaYAdvancedLabel = 6;	
					deltaYClassicLabel = 6;	
					break;
				case KO:
					scaleAdvancedLabel = 1.1f;	
					scaleClassicLabel = 1.1f;	

					deltaYAdvancedLabel = 6;	
					deltaYClassicLabel = 6;	
					break;
				case ZH_TW:
					scaleAdvancedLabel = 1.1f;	
					scaleClassicLabel = 1.1f;	

					deltaYAdvancedLabel = 6;	
					deltaYClassicLabel = 6;	
					break;
				case ZH_CN:
					scaleAdvancedLabel = 1.1f;	
					scaleClassicLabel = 1.1f;	

					deltaYAdvancedLabel = 6;	
					deltaYClassicLabel = 6;	
					break;
			default:
				break;
		}
	}
}
