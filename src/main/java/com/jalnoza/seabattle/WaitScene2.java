/*
 * Waiting screen shown while player 1's placement data arrives from the opponent, either through
 * the online multiplayer listener or the Bluetooth listener. Both listeners pass each message to
 * ParseString, which reads a numeric code and fills the lists in Data_bluetooth. create announces
 * readiness by sending code 11000. When 11000 comes back, timer_next is set and the next update
 * switches to Send_objects_P2_Scene. A peer leaving, code 5, or a 200-second online wait sends the
 * player to a final, online-mode or menu scene instead.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.interfaces.IBluetoothEvent;
import com.jalnoza.seabattle.interfaces.IMultiplayerEvent;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabel;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class WaitScene2 extends Scene implements InputProcessor {
	private boolean timer_next = false;
	private float time_exit = 0;
	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	private Data_bluetooth mData_bluetooth;
	SpriteBatch batch;
	InputMultiplexer inputMultiplexer;

	private WaitAndInfo waitAndInfo;
	private TextLabel textWaitInfo;

	public WaitScene2(final MyGdxGame scene) {
		super(scene);
		
		mg = scene;
		res = mg.getResources();
		mData = mg.getData();
		mData_bluetooth = mg.getData_bluetooth();
		// If an earlier 11000 already set next, the first update moves on at once without waiting
		// for any message.
		if(mData_bluetooth.next == true) timer_next = true;
		batch = new SpriteBatch();
		Gdx.input.setInputProcessor(this);
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		// This second call replaces the processor set two lines above, so input arrives through
		// the multiplexer that getMultiplexer returns.
		Gdx.input.setInputProcessor(inputMultiplexer);

		mData_bluetooth.Initialize_P1();
		// read_finish is set true again only after a mines message (6000) is parsed, or a ships
		// message (12000) in classic mode.
		mData_bluetooth.read_finish = false;

		waitAndInfo = new WaitAndInfo(mg);
		textWaitInfo = new TextLabel(mg, Language.WAIT_INFO, 65, 340, 896, 1, true, 1.0f);

		mg.adsResolver.setPositionAd(3);
		mg.adsResolver.setVisibleAd(true);
		
		mg.getGoogleManager().setMultiplayerListener(new IMultiplayerEvent() {
			
			@Override
			public void readMessage(String message) {
				ParseString(message);
			}

			@Override
			public void peerLeft(int messageId) {
				mg.googleResolver.leaveGame();
				mData._back_in_menu = true;
				if(mData._onlineBattle) {
				if(mData_bluetooth.quick_game){
					mData_bluetooth.setWinQuickGame(2);
					mData_bluetooth.setWinQuickGame(2);
					mData_bluetooth._winP1 = false;
					mData_bluetooth._winP2 = false;
					mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
				} else {
					mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);	
				}} else mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
			}
			
			@Override
			public void onStop() {
				// The _back_in_menu check makes this transition run only once, even if peerLeft or
				// code 5 already set the flag.
				if(!mData._back_in_menu){
					mData._back_in_menu = true;
					if(mData._onlineBattle) mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);	
				}
			}

			@Override
			public void leftRoom(){
					
			}
		});
		
		mg.getBluetoothManager().setBluetoothListener(new IBluetoothEvent() {
			
			@Override
			public void readMessage(String message) {
				ParseString(message);
			}
		});
	}

	@Override
	public void update(float deltaTime) {
		if(mData._onlineBattle == true){
			// deltaTime is in seconds, so an online wait gives up after 200 accumulated seconds
			// and returns to the online mode scene.
			time_exit += deltaTime;
			if(time_exit >= 200) {
				time_exit = 0;
					mg.platformResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);
					mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
			}
		}
		// setNewScene is called again on every frame while timer_next stays true.
		if(timer_next == true) mg.setNewScene(MyGdxGame.SceneName.Send_objects_P2_Scene, 0);		
	}

	@Override
	public void present(float deltaTime) {
		update(deltaTime);
		// Drawing stops once the scene is about to switch.
		if(timer_next == true) return;
		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();
		batch.draw(res.textureBumaga, res.textureBumaga.offsetX + 0, res.textureBumaga.offsetY + 0);
		if(mData_bluetooth.quick_game) textWaitInfo.draw(batch, 1);
		else {
			batch.draw(res.tT, res.tT.offsetX + 629, res.tT.offsetY + 355);
			batch.draw(res.tBattleship_img, res.tBattleship_img.offsetX + 120, res.tBattleship_img.offsetY + 280);
		}
		batch.draw(res.textureSettingsBuy, res.textureSettingsBuy.offsetX + 0, res.textureSettingsBuy.offsetY + 80);
		waitAndInfo.present(batch, deltaTime);
		batch.end();
	}	
	
	/**
	 * Splits on whitespace. A single non-integer token discards the whole message, and an empty
	 * message is ignored. Token 0 is the code and the rest is payload. For example, "3000 120 250"
	 * adds flight-path y values 120 and 250.
	 */
	private void ParseString(String data){
		ArrayList<String> massiv = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(data);
		while(st.hasMoreTokens()) {
			String token = st.nextToken();
			if(!isInteger(token)) return;
			massiv.add(token);
		}
		if(massiv.isEmpty()) return;

		int flag = Integer.parseInt(massiv.get(0));

		switch (flag) {
		
		case 3000:
			// adding player_1 flight path 
			for(int i = 1; i < massiv.size(); i++){
				String y_plane = massiv.get(i);
				add_to_PlaneList(y_plane);
			}
			break;
			
		case 5000:
			// adding air defenses player_1
			for(int i = 1; i < massiv.size(); i++){
				String y_air_def = massiv.get(i);
				add_to_AirDefList(y_air_def);
			}
			break;
			
		case 6000:
			// adding mines player_1 (x, y pairs)
			for(int i = 1; i + 1 < massiv.size(); i++){
				String x_mine = massiv.get(i); 
				String y_mine = massiv.get(++i); 
				add_to_MinesList(x_mine, y_mine);
			}
			mData_bluetooth.read_finish = true;
			break;	
		
		case 12000:
			// add ships player_1
			if(massiv.size() < 41) break;
			ArrayList<String> massX = new ArrayList<String>();
			ArrayList<String> massY = new ArrayList<String>();
			ArrayList<String> massWidth = new ArrayList<String>();
			ArrayList<String> massHeight = new ArrayList<String>();
			for(int i = 1; i < 11; i++){
				String x = massiv.get(i);
				massX.add(x);
			}
			for(int i = 11; i < 21; i++){
				String y = massiv.get(i);
				massY.add(y);
			}
			for(int i = 21; i < 31; i++){
				String width = massiv.get(i);
				massWidth.add(width);
			}
			for(int i = 31; i < 41; i++){
				String height = massiv.get(i);
				massHeight.add(height);
			}
			// Ship i is built from x[i], y[i], width[i] and height[i], so all four blocks must
			// list ships in the same order.
			for(int i = 0; i < 10; i++){
				String x = massX.get(i);
				String y = massY.get(i);
				String width = massWidth.get(i);
				String height = massHeight.get(i);
				add_to_ShipsList(x, y, width, height);
			}
			if(mData.classic == true) mData_bluetooth.read_finish = true;
			break;
		case 55000:
			if(massiv.size() > 1) mData_bluetooth.score_p1 = Integer.parseInt(massiv.get(1));
			break;

		case 56000:
			// use_timer is only ever set to true here. A value below 3 leaves it unchanged.
			if(massiv.size() > 1 && Integer.parseInt(massiv.get(1)) >= 3) mData_bluetooth.use_timer = true;
			break;
			
		// Code 5 means the opponent left. It shows a toast, then takes the same route as peerLeft.
		case 5 :
			mData._back_in_menu = true;
            mg.platformResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);
			if(mData._onlineBattle){
				if(mData_bluetooth.quick_game){
					mData_bluetooth.setWinQuickGame(2);
					mData_bluetooth.setWinQuickGame(2);
					mData_bluetooth._winP1 = false;
					mData_bluetooth._winP2 = false;
					mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
				} else {
                    mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
				}} else mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
			break;

		case 11000 :
			// next is stored in Data_bluetooth as well as timer_next, so it lasts beyond this
			// scene instance (see the constructor).
			timer_next  = true;
			mData_bluetooth.next = true;
			break;
			
		default:
			break;
		}
		
	}

	/**
	 * Values outside the int range, such as 3000000000, count as non-integers and cause the whole
	 * message to be rejected.
	 */
	private static boolean isInteger(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private void add_to_ShipsList(String _x, String _y, String _width, String _height){
		int x = Integer.parseInt(_x);
		int y = Integer.parseInt(_y);
		int width = Integer.parseInt(_width);
		int height = Integer.parseInt(_height);
		mData_bluetooth.xTexturesShipPlayer1.add((float) x);
		mData_bluetooth.yTexturesShipPlayer1.add((float) y);
		Rectangle _ship;
		_ship = new Rectangle(x, y, width, height);
		mData_bluetooth.shipListPlayer1.add(_ship);
		// The surrounding area is the ship grown by 43 on each side. Ship (100,200,129,43) gives
		// (57,157,215,129).
		Rectangle _around = new Rectangle(x - 43f, y - 43f, 
				width + 86f, height + 86f);
		mData_bluetooth.aroundListPlayer1.add(_around);		
	}

	private void add_to_PlaneList(String y_plane){
		int y = Integer.parseInt(y_plane);
		mData_bluetooth.yFlightPathList_P1.add(y);
	}
	
	private void add_to_AirDefList(String y_air_def){
		int y = Integer.parseInt(y_air_def);
		// yLineOfDefenseList_P1 is reached through the class rather than the instance, unlike the
		// other lists.
		Data_bluetooth.yLineOfDefenseList_P1.add(y);
	}

	private void add_to_MinesList(String x_mine, String y_mine){
		int x = Integer.parseInt(x_mine);
		int y = Integer.parseInt(y_mine);
		// Each mine is a fixed 43x43 rectangle whose corner is the received (x,y).
		Rectangle mine = new Rectangle(x, y, 43f, 43f);
		mData_bluetooth.minesListPlayer1.add(mine);
	}
	
	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		batch.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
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
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean scrolled(int amount){
		return false;
	}
	
	public void sendBluetooth(String data) {
		// Outgoing messages get a "G" prefix and are only sent when the matching battle mode flag
		// is set.
		if(mData._bluetoothBattle == true) mg.bluetoothResolver.sendBluetoothMessage("G" +data);
	}
	
	public void sendGoogle(String data) {
		if(mData._onlineBattle == true) mg.googleResolver.sendReliableMessage("G" + data);
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public void create() {
		// Sending on both channels is harmless because each send checks its own mode.
		sendBluetooth("11000");
		sendGoogle("11000");
		
		mg.setEndLeaf(new IAnimationEndListener() {
			
			@Override
			public void OnEndAnimation() {
				// After the transition animation ends, a set _back_in_menu sends the player to the
				// same destination that peerLeft chooses.
				if(mData._back_in_menu) {
					if(mData._onlineBattle){
						if(mData_bluetooth.quick_game) {
							mData_bluetooth.setWinQuickGame(2);
							mData_bluetooth.setWinQuickGame(2);
							mData_bluetooth._winP1 = false;
							mData_bluetooth._winP2 = false;
							mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
						}
						else mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
					} else mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
		        }
			}
		});
	}

	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

	@Override
	public void restoreCompleted() {}
}
