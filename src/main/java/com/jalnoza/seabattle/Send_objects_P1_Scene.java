/*
 * Shows a waiting screen while the local player's fleet setup is sent to the opponent over
 * Bluetooth or the online service, and the opponent's setup is read back. The constructor
 * registers listeners on both transports, and both feed incoming text to ParseString. ParseString
 * fills the shared Data_bluetooth lists for player 2 and sets read_finish. Each frame present
 * calls update, which sends one message per stage as elapsed time passes. When both read_finish
 * and send_finish are true, update switches to the battle scene.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.interfaces.IBluetoothEvent;
import com.jalnoza.seabattle.interfaces.IMultiplayerEvent;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabel;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class Send_objects_P1_Scene  extends Scene implements InputProcessor {


	/**
	 * Seconds since the scene started, summed from frame deltas; update compares it with its stage
	 * thresholds.
	 */
	private float Time_send_obj=0;
	/**
	 * Each once_ flag is cleared when its stage sends, so every message goes out a single time
	 * even though update runs every frame.
	 */
	private boolean once_ships = true;
	private boolean once_plane = true;
	private boolean once_air_def = true;
	private boolean once_mines = true;
	private boolean once_use_timer = true;

	/**
	 * Set after the last stage this mode needs: ships in classic mode, mines otherwise.
	 */
	private boolean send_finish = false;
	private boolean once_score = true;
	private MyGdxGame mg;
	private Resources res;
	private Data mData;
	private Data_bluetooth mData_bluetooth;

	SpriteBatch batch;

	InputMultiplexer inputMultiplexer;
	private WaitAndInfo waitAndInfo;
	private TextLabel textWaitInfo;

		public Send_objects_P1_Scene(MyGdxGame scene) {
		super(scene);
		mg = scene;
		res = mg.getResources();
		mData = mg.getData();
		mData_bluetooth = mg.getData_bluetooth();
		batch = new SpriteBatch();

		Gdx.input.setInputProcessor(this);
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		// The multiplexer replaces the processor set just above, so it is the one in effect.
		Gdx.input.setInputProcessor(inputMultiplexer);
		// use_timer starts false and is only set when the opponent's 56000 message reports a
		// version of 3 or more.
		mData_bluetooth.next = false;
		mData_bluetooth.use_timer = false;

		waitAndInfo = new WaitAndInfo(mg);
		textWaitInfo = new TextLabel(mg, Language.WAIT_INFO, 65,340, 1792-896, 1, true, 1);

		mg.adsResolver.setPositionAd(5);
        mg.adsResolver.setVisibleAd(true);

		mg.getGoogleManager().setMultiplayerListener(new IMultiplayerEvent() {
			@Override
			public void leftRoom() {

			}

			@Override
			public void onStop() {
				// The _back_in_menu guard makes this leave the scene at most once, even if other
				// exit paths have already fired.
				if (!mData._back_in_menu) {
					mData._back_in_menu = true;
					if (mData._onlineBattle) {
						mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
					}
				}
			}

			@Override
			public void peerLeft(int participantId) {

				mg.googleResolver.leaveGame();

				// Peer loss is routed the same way as the opponent's exit code 5 in ParseString
				// and the check in create.
				mData._back_in_menu = true;
				if (mData._onlineBattle) {
					if (mData_bluetooth.quick_game) {
						mData_bluetooth.setWinQuickGame(1);
						mData_bluetooth.setWinQuickGame(1);
						mData_bluetooth._winP1 = false;
						mData_bluetooth._winP2 = false;
						mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1,0);
					} else {
						mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
					}
				} else {
					mg.setStartLeaf(MyGdxGame.SceneName.MenuScene,0);
				}
			}

			@Override
			public void readMessage(final String message) {
				ParseString(message);
			}
		});

		mg.getBluetoothManager().setBluetoothListener(new IBluetoothEvent() {

			@Override
			public void readMessage(final String message) {
				ParseString(message);
			}
		});

	}


	/**
	 * Stages are half a second apart: version at 1 s (online only), ships at 1.5 s, then score at
	 * 2 s, plane rows at 2.5 s, air defence rows at 3 s and mines at 3.5 s in non-classic mode.
	 * For example, at 60 fps the ships go out on the first frame past 1.5 s.
	 */
	public void update(float deltaTime) {
		Time_send_obj+=deltaTime;

		if (Time_send_obj>1 && once_use_timer && mData._onlineBattle) {
			once_use_timer = false;
			// Sends code 56000 and this build's version; the peer's ParseString reads it to decide
			// use_timer.
			sendGoogle( 56000 + " " + Dynamics.VERSION_CODE);
		}

		if (Time_send_obj>1.5 && once_ships) {
			once_ships =false;
			sendBluetooth(mData_bluetooth.ShipsStr);
			sendGoogle(mData_bluetooth.ShipsStr);
			if (mData.classic) {
				send_finish=true;
			}
		}
		if (Time_send_obj>2.0f && once_score && !mData.classic) {
			once_score =false;
			String str = 55000 + " " + mData_bluetooth.score_p1;
			sendBluetooth(str);
			sendGoogle(str);
		}
		if (Time_send_obj>2.5 && once_plane && !mData.classic) {
			once_plane =false;
			sendBluetooth(mData_bluetooth.yPlaneStrList);
			sendGoogle(mData_bluetooth.yPlaneStrList);
		}
		if (Time_send_obj>3.0f && once_air_def && !mData.classic) {
			once_air_def =false;
			sendBluetooth(mData_bluetooth.yAirDefStrList);
			sendGoogle(mData_bluetooth.yAirDefStrList);
		}
		if (Time_send_obj>3.5 && once_mines && !mData.classic) {
			once_mines =false;
			sendBluetooth(mData_bluetooth.xyMines);
			sendGoogle(mData_bluetooth.xyMines);
			send_finish=true;
		}

		// Both sides must be done, so the scene waits here until the opponent's data has fully
		// arrived.
		if ( mData_bluetooth.read_finish && send_finish) {

			mg.setStartLeaf(MyGdxGame.SceneName.Game_bluetooth_P1_Scene, 0);

		}


	}

	
	@Override
	public void present(float deltaTime) {
		// update runs before drawing, so sending and the scene switch are driven by the render
		// loop.
		update(deltaTime);

		batch.setProjectionMatrix(mg.getCamera().combined);
		batch.begin();

		// бумага
		batch.draw(res.textureBumaga, 0.0f + ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetX, 0.0f + ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetY);

		// A quick game shows only the wait text, while other games show the title images.
		if (mData_bluetooth.quick_game) {
			textWaitInfo.draw(batch, 1.0f);
		} else {
			//Текст
			batch.draw(res.tT, 629f + ((TextureAtlas.AtlasRegion) res.tT).offsetX, 355f + ((TextureAtlas.AtlasRegion) res.tT).offsetY);

			// Battleship
			batch.draw(res.tBattleship_img, 120 + ((TextureAtlas.AtlasRegion) res.tBattleship_img).offsetX, 280 + ((TextureAtlas.AtlasRegion) res.tBattleship_img).offsetY);
		}

		// SeaBattle
		batch.draw(res.textureSettingsBuy, 0 + ((TextureAtlas.AtlasRegion) res.textureSettingsBuy).offsetX, 80 + ((TextureAtlas.AtlasRegion) res.textureSettingsBuy).offsetY);
		waitAndInfo.present(batch, deltaTime);
		batch.end();
	}
	
	
	// преобразовать строку в список
	private void ParseString(String data){
		ArrayList<String> massiv = new ArrayList<String>();
		String token="";      // разбираем строку
		StringTokenizer st = new StringTokenizer(data);
		while (st.hasMoreTokens()){
			token=st.nextToken();
			massiv.add(token);
		}   // массив заполнен

		if (massiv.isEmpty()) {
			return;
		}

		try {
		int flag= Integer.parseInt(massiv.get(0));


		switch (flag) {

			case 56000:
				// Token 1 is the peer's version code; 3 or higher enables the timer.
				if (Integer.parseInt(massiv.get(1))  >= 3 ) {
					mData_bluetooth.use_timer = true;
				}
				break;
			case 55000:
				mData_bluetooth.score_p2 = Integer.parseInt(massiv.get(1));
				break;
			case 3000:
				// The loop bound equals size, so it covers every token after the code.
				for (int i=1; i<massiv.size()+1-1; i++){
					// ADD TO PLANE LIST
					add_to_PlaneList(massiv.get(i));
				}
				break;
			case 5000:
				for (int i=1; i<massiv.size()+1-1; i++){
					// ADD TO AIR_DEF LIST
					add_to_AirDefList(massiv.get(i));
				}
				break;
			// Needs 41 tokens: the code, then 10 x values, 10 y values, 10 widths and 10 heights.
			// Ship i takes tokens i+1, i+11, i+21 and i+31. Shorter messages are ignored.
			case 12000:
				if (massiv.size() < 41) {
					break;
				}
				ArrayList <String> massX = new ArrayList<String>();
				ArrayList <String> massY = new ArrayList<String>();
				ArrayList <String> massWidth = new ArrayList<String>();
				ArrayList <String> massHeight = new ArrayList<String>();
				for (int i=1; i<11; i++) {
					massX.add(massiv.get(i));
				}
				for (int i=11; i<21; i++) {
					massY.add(massiv.get(i));
				}
				for (int i=21; i<31; i++){
					massWidth.add(massiv.get(i));
				}
				for (int i=31; i<41; i++){
					massHeight.add(massiv.get(i));
				}


				for (int i=0; i< 10; i++){ // заносим элементы массива строк в массив объктов Rectangle
					// ADD TO SHIPTS LIST
					add_to_ShipsList(massX.get(i),massY.get(i),massWidth.get(i),massHeight.get(i));
				}
				// In classic mode ships are the only data, so reading ends here; otherwise it ends
				// on the mines message.
				if (mData.classic) {
					mData_bluetooth.read_finish = true;
				}
				break;
			case 6000:
				// The extra i++ makes each pass consume an x and y pair, tokens (1,2), then (3,4),
				// and so on. A lone trailing value raises IndexOutOfBoundsException, which is
				// caught before read_finish is set.
				for (int i=1; i<massiv.size()+1-1; i++){ // заносим элементы массива строк в массив объктов Rectangle
					i++;
					// ADD TO MINES LIST
					add_to_MinesList(massiv.get(i-1),massiv.get(i));

				}
				mData_bluetooth.read_finish = true;
				break;
			// Code 5 means the opponent left. It shows a toast and then routes like peerLeft.
			case 5:
                mData._back_in_menu = true;
				mg.platformResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);
				if (mData._onlineBattle) {
					if (mData_bluetooth.quick_game) {
						mData_bluetooth.setWinQuickGame(1);
						mData_bluetooth.setWinQuickGame(1);
						mData_bluetooth._winP1 = false;
						mData_bluetooth._winP2 = false;
						mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1,0);
					} else {
						mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene,0);
					}
				} else {
					mg.setStartLeaf(MyGdxGame.SceneName.MenuScene,0);
				}
				break;
		}
		} catch (NumberFormatException e) {
			// malformed message, ignored
		} catch (IndexOutOfBoundsException e) {
			// incomplete message, ignored
		}



	}

	/**
	 * Builds one opponent ship in the player-2 lists. The x value is shifted by 516 (1024 - 508),
	 * so a received x of 43 becomes 559.
	 */
	private void add_to_ShipsList(String _x, String _y, String _width, String _height) {
		TextureRegion textRegion = null;
		int x= Integer.parseInt(_x) + (1024 - 508); // +516
		int y= Integer.parseInt(_y);
		int width= Integer.parseInt(_width);
		int height= Integer.parseInt(_height);

		mData_bluetooth.xTexturesShipPlayer2.add((float)x);// добавляем в массив кораблей
		mData_bluetooth.yTexturesShipPlayer2.add((float)y);
		Rectangle _ship = new Rectangle(x,y,width,height);
		mData_bluetooth.shipListPlayer2.add(_ship);                         // добавляем в массив кораблей


		// The border rectangle grows by 43 on each side, one cell of the 43-pixel grid. A 172x43
		// ship at (559,100) gets a 258x129 border at (516,57).
		Rectangle _around = new Rectangle(x - 43,y - 43, width + 86,height + 86);
		mData_bluetooth.aroundListPlayer2.add(_around);        // добавляем в массив границ вокруг кораблей
		int decks;
		// The deck count is the long side divided by 43. For example, 172x43 gives 4 decks and a
		// horizontal 4-deck texture, and a square ship uses the one-deck texture. Any other count
		// leaves textRegion null, and null is added.
		if (width>height){ decks=width/43;
			if (decks==4)textRegion = new TextureRegion(res.texture4gor);
			if (decks==3)textRegion = new TextureRegion(res.texture3gor);
			if (decks==2)textRegion = new TextureRegion(res.texture2gor);}
		if (width<height){ decks=height/43;
			if (decks==4)textRegion = new TextureRegion(res.texture4ver);
			if (decks==3)textRegion = new TextureRegion(res.texture3ver);
			if (decks==2)textRegion = new TextureRegion(res.texture2ver);
		}
		if (width==height){
			textRegion = new TextureRegion(res.texture1palubnii);
		}
		mData_bluetooth.regions_ship_player2.add(textRegion);
	}

	/**
	 * Stores one opponent plane row from a 3000 message.
	 */
	private void add_to_PlaneList(String y_plane) {
		int y= Integer.parseInt(y_plane);
		mData_bluetooth.yFlightPathList_P2.add(y);

	}
	private void add_to_AirDefList(String y_air_def) {
		int y= Integer.parseInt(y_air_def);
		// This list is reached through the class, not through mData_bluetooth like the other
		// lists.
		Data_bluetooth.yLineOfDefenseList_P2.add(y);
	}

	/**
	 * Mines get the same 516 x shift as ships and a fixed 43x43 cell.
	 */
	private void add_to_MinesList(String x_mine, String y_mine) {

		int x= Integer.parseInt(x_mine) + (1024 - 508); // +516;
		int y= Integer.parseInt(y_mine);

		Rectangle mine = new Rectangle(x,y, 43,43);      // МИНА
		mData_bluetooth.minesListPlayer2.add(mine);
	}

	@Override
	public void pause(){
		
	}

	@Override
	public void resume(){
		
	}

	@Override
	public void dispose() {
		batch.dispose();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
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
	public boolean touchDragged (int x, int y, int pointer) {
		return false;
	}
	@Override
	public boolean scrolled(int amount) {
		
		return false;
	}

	/**
	 * sendBluetooth and sendGoogle both prefix "G" and send only when their battle mode is active,
	 * so update calls both and only the matching transport sends.
	 */
	public void sendBluetooth(String data) {
		if (mData._bluetoothBattle) {
			mg.bluetoothResolver.sendBluetoothMessage(  "G" + data);
		}
	}

	public void sendGoogle(String data) {
		if (mData._onlineBattle) {
			mg.googleResolver.sendReliableMessage(  "G" + data);
		}
	}
	@Override
	public boolean mouseMoved(int arg0, int arg1) {
		return false;
	}

	@Override
	public void create() {

		// If an exit was already flagged before create runs, the scene leaves at once by the same
		// routing as peerLeft.
		if (mData._back_in_menu) {
		    if (mData._onlineBattle) {
                if (mData_bluetooth.quick_game) {
                    mData_bluetooth.setWinQuickGame(1);
                    mData_bluetooth.setWinQuickGame(1);
                    mData_bluetooth._winP1 = false;
                    mData_bluetooth._winP2 = false;
                    mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P1, 0);
                } else {
                    mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                }
            } else {
                mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
            }
        }
	}

	@Override
	public InputMultiplexer getMultiplexer() {
		return inputMultiplexer;
	}

	@Override
	public void restoreCompleted()
	{

	}

}
