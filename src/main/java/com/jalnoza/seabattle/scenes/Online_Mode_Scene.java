/*
 * Builds the online-multiplayer menu, where the player edits a nickname, starts a quick match,
 * invites players, opens leaderboards or goes back. The constructor wires everything at once: it
 * resets the multiplayer data for the current mode, creates the nickname popup and on-screen
 * keyboard, and registers the buttons. It also installs a game-services listener that later moves
 * to a ship-placement scene or returns the menu to idle. Input runs through two multiplexers,
 * swapped by the keyboard's on/off callbacks. The static Data.isConnect flag marks a pending match
 * request: buttons are detached from input and the screen is dimmed.
 */
package com.jalnoza.seabattle.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnoza.seabattle.Button;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_bluetooth;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.IButtonOld;
import com.jalnoza.seabattle.IPopup;
import com.jalnoza.seabattle.InvitationPopup;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.data.MultiplayerData;
import com.jalnoza.seabattle.interfaces.IGameServicesListener;
import com.jalnoza.seabattle.interfaces.IKeyboard;
import com.jalnoza.seabattle.popups.NicknameWindow;
import com.jalnoza.seabattle.tools.Cursor;
import com.jalnoza.seabattle.tools.Keyboard;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabelOld;

import java.util.ArrayList;

public class Online_Mode_Scene extends Scene implements InputProcessor, Input.TextInputListener {
	private Resources res;
	private MyGdxGame mg;
	private Data mData;
	private Data_bluetooth mData_bluetooth;
	SpriteBatch batch;
    /**
     * Menu input chain: this scene first, then the buttons while they are active. Because the
     * scene's touch handlers return false, touches fall through to the buttons, but back-key
     * presses reach keyDown first.
     */
    InputMultiplexer inputMultiplexer;
	/**
	 * The keyboard multiplexer holds this scene and the on-screen keyboard; it replaces the menu
	 * chain while the nickname is being edited.
	 */
	private InputMultiplexer inputMultiplexerKeyboard,inputMultiplexerSB2;



	private Keyboard keyboard;
	private Button buttonName,buttonQuickGame,buttonInvitePlayers,buttonLeaderboard,buttonBack,buttonInvitations;

	/**
	 * Button and plate x positions are shifted left by deltaXButton at use, e.g. the quick-game
	 * button sits at 341 - 110 = 231.
	 */
	private float xQuickeButton = 341, xInviteButton = 591,xInvitationsButton = 726;

	private float xQuickePlate = 365, xInvitePlate = 615;
	private float yButton = 172, yPlate = 130;
	private float deltaXButton;
	/**
	 * Per-language label scales set by setScaleText; a language with no case there leaves them at
	 * Java's default 0f.
	 */
	private float scaleVsIos,scaleQuickGame,scaleInvitePlayers,scaleInvitations;


	private NicknameWindow nicknameWindow;
	private Cursor cursor;
	private ArrayList<Button> arrButtons;
	private TextLabelOld textQuickGame,textInvitePlayers,textName;


	private InvitationPopup invitationPopup;

	public Online_Mode_Scene(final MyGdxGame mg) {
		super(mg);
		this.mg = mg;
		res = mg.getResources();

		mData = this.mg.getData();
		mData_bluetooth = this.mg.getDataBluetooth();

		// The game mode is copied into the multiplayer variant before the reset, and variant 1
		// selects the classic rule flag.
		mData.battleOnline = true;


		batch = new SpriteBatch();
		batch.setProjectionMatrix(this.mg.getCamera().combined);

		MultiplayerData.VARIANT = Data.MODE;
		MultiplayerData.resetMultiplayerData();



		if (MultiplayerData.VARIANT == 1)
			 mData.classic = true;
		else
			mData.classic = false;

		inputMultiplexer = new InputMultiplexer();
		inputMultiplexerKeyboard = new InputMultiplexer();

		inputMultiplexerSB2 = new InputMultiplexer();


		// Adding this scene before the keyboard and the buttons lets keyDown handle the back key
		// ahead of them.
		inputMultiplexerKeyboard.addProcessor(this);

		inputMultiplexer.addProcessor(this);


		inputMultiplexerSB2.addProcessor(this);

		nicknameWindow = new NicknameWindow(this.mg, inputMultiplexerKeyboard, new IPopup() {

			@Override
			public void onYes() {
				// Confirming keeps the edited nickname and falls back to the saved one only when
				// the edit left it empty.
				nicknameWindow.closePopup();
				keyboard.off();
				if (Data.NICKNAME.length() == 0) {
					Data.NICKNAME = nicknameWindow.getSaveName();
				}
				textName.getLabel().setText(Data.NICKNAME);
				cursor.setPosition(textName.getLabel());
			}

			@Override
			public void onNo() {
				nicknameWindow.closePopup();
				keyboard.off();
				// Cancelling always restores the name saved when the popup opened, discarding the
				// edit.
				Data.NICKNAME = nicknameWindow.getSaveName();
				textName.getLabel().setText(Data.NICKNAME);
				cursor.setPosition(textName.getLabel());
			}
		});
		createKeyboard();
		{
			// Equals -110, so the quick-game label starts at 290 + 118 - 110 = 298.
			deltaXButton = 22 - 132;
			// Must run before the labels are built, because they read the scales it sets.
			setScaleText();

			textQuickGame = new TextLabelOld(mg, Language.QUICK_GAME, 290 + 118 + deltaXButton, 173, 176, 1, false, scaleQuickGame);
			textInvitePlayers = new TextLabelOld(mg, Language.INVITE_PLAYERS, 290 + 368 + deltaXButton, 173, 176, 1, false, scaleInvitePlayers);
			textName = new TextLabelOld(mg, Data.NICKNAME, 290 + 13, 437, 410, 8, false, 1f);
			cursor = new Cursor(mg, textName.getLabel(), 410, 0, -25);
			cursor.on();
		}
		{
			arrButtons = new ArrayList<>();
			// The name button is centred horizontally on the 1024-wide screen using the nickname
			// frame's original width.
			buttonName = new Button(null, null, null, null, (1024 - res.tNickname_frame.originalWidth) / 2, 290 + 113, 0, 445, 79, 0, new IButtonOld() {
				@Override
				public void onTouchUp() {
					// Ignored while the keyboard is already on; it saves the current name first so
					// cancelling can restore it.
					if (!keyboard.getState()) {
						keyboard.on();
						nicknameWindow.openPopup();
						nicknameWindow.setSaveName(Data.NICKNAME);
						nicknameWindow.setText(Data.NICKNAME);
					}
				}

				@Override
				public void onTouchDown() {

				}

				@Override
				public void onTouchMoved() {

				}
			});
			arrButtons.add(buttonName);

			buttonQuickGame = new Button(res.tQuckeGame[0], res.tQuckeGame[1], res.sButton_0,null, xQuickeButton + deltaXButton, yButton, -30, -30, 0, 0, new IButtonOld() {
				@Override
				public void onTouchUp() {
					// Marks a pending request and removes every button from input, so repeated
					// taps cannot start a second request until onLeftRoom or the back key restores
					// them.
					Data.isConnect = true;
					deactivateButtons();
					mg.platformResolver.showProgressDialog(Language.WAIT);
					mData_bluetooth.quick_game = true;
					mg.onlineMultiplayerResolver.quickGame(1, 1, MultiplayerData.VARIANT, 0);
				}

				@Override
				public void onTouchDown() {

				}

				@Override
				public void onTouchMoved() {

				}
			});
			arrButtons.add(buttonQuickGame);
			buttonQuickGame.setScale(0.8f);

			buttonInvitePlayers = new Button(res.tInvitePlayers[0], res.tInvitePlayers[1], res.sButton_0,null, xInviteButton + deltaXButton, yButton, -30, -30, 0, 0, new IButtonOld() {
				@Override
				public void onTouchUp() {
					// The cast assumes the active input processor is a multiplexer; anything else
					// throws ClassCastException.
					invitationPopup.openPopup((InputMultiplexer) Gdx.input.getInputProcessor());
				}

				@Override
				public void onTouchDown() {

				}

				@Override
				public void onTouchMoved() {

				}
			});
			buttonInvitePlayers.setScale(0.81f);
			arrButtons.add(buttonInvitePlayers);

			buttonLeaderboard = new Button(res.tleader[0], res.tleader[1], res.sButton_0,null, 925, 500, 0.0f, 0.0f, 0, 0, new IButtonOld() {
					@Override
					public void onTouchUp() {
							// Leaderboards open only for a signed-in user; otherwise the tap does
							// nothing.
							if (mg.gameServicesResolver.isSignedIn())
								mg.gameServicesResolver.showAllLeaderboards();
					}

					@Override
					public void onTouchDown() {

					}

					@Override
					public void onTouchMoved() {
						
					}
				});
			arrButtons.add(buttonLeaderboard);

			buttonBack = new Button(res.textureBack[0], res.textureBack[1], res.sButton_0,null, 5, 520, 0.0f, 0.0f, 0, 0, new IButtonOld() {
				@Override
				public void onTouchUp() {
					mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
					mg.onlineMultiplayerResolver.leaveGame();
				}

				@Override
				public void onTouchDown() {

				}

				@Override
				public void onTouchMoved() {
					
				}
			});
			arrButtons.add(buttonBack);


		}
		// Leaves any room still open on entry. Buttons are attached only if no request is pending,
		// since Data.isConnect is static and can survive a scene change.
		mg.onlineMultiplayerResolver.leaveGame();
		if (!Data.isConnect)
			activateButtons();

		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);

		mData.backInMenu = false;
		mData_bluetooth.Initialize_Data();
		mData_bluetooth.setStartScore();

		// Created after the buttons; the invite button reads this field only when tapped, by which
		// time the constructor has finished.
		invitationPopup=new InvitationPopup(mg, new IPopup() {
			@Override
			public void onYes() {
				invitationPopup.closePopup();
				Data.isConnect = true;				
				mData_bluetooth.quick_game = false;
				deactivateButtons();
				// Confirming the popup follows the quick-game path: pending flag set, buttons
				// detached, then the invite request and wait dialog.
				mg.onlineMultiplayerResolver.invitePlayers(1, 1, MultiplayerData.VARIANT);
				mg.platformResolver.showProgressDialog(Language.WAIT);
			}

			@Override
			public void onNo() {
				invitationPopup.closePopup();
			}
		});




		mg.adsResolver.setPositionBannerAd(4);
		mg.adsResolver.setVisibleBannerAd(false);
		mg.getGameServicesManager().setGameServicesListener(new IGameServicesListener() {

			@Override
			public void startGame(int game_version) {
				if (Data._sound == 1)
					res.sReminder.play();

				mg.platformResolver.removeProgressDialog();
				// Sends the nickname to the opponent as a reliable message, prefixed with "N".
				mg.onlineMultiplayerResolver.sendReliableMessage(("N" + Data.NICKNAME).getBytes());

				mg.getData().backInMenu = false;
				mg.getDataBluetooth().Initialize_Data();
				mg.getDataBluetooth().setStartScore();
				mg.getData()._onlineBattle = true;


				if (MultiplayerData.VARIANT == 1)
					mg.getData().classic = true;
				else
					mg.getData().classic = false;

				// Multiplayer index 0 opens the first player's placement scene; any other value
				// opens the second player's.
				if (MultiplayerData.M_INDEX == 0) {
					mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P1_Scene, 0);
				} else {
					mg.setStartLeaf(MyGdxGame.SceneName.ArrOfSh_P2_Scene, 0);
				}
			}

			@Override
			public void onLeftRoom() {
				mg.platformResolver.removeProgressDialog();
				Data.isConnect = false;
				// The request ended without a match, so the wait state is cleared and the buttons
				// are attached again.
				activateButtons();
			}

			@Override
			public void readMessage(String message) {
				// Messages must be decimal integers, or parseInt throws NumberFormatException;
				// values other than 5 and 11000 are ignored.
				switch (Integer.parseInt(message)) {
					case 5:// мы в меню
						mData.backInMenu = true;
						// During an online battle the game returns to this menu; otherwise it goes
						// to the start menu.
						if (mData._onlineBattle) {
							mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
						} else
							mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
						break;
					case 11000:
						mData_bluetooth.next = true;
						break;
				}
			}
		});
	}

	/**
	 * Appends each button to the menu chain. Calls must alternate with deactivateButtons, because
	 * adding twice registers a button twice and each removal takes out only one entry.
	 */
	public void activateButtons()
	{
		for (int i = 0;i<arrButtons.size();i++)
		{
			inputMultiplexer.addProcessor(arrButtons.get(i));
		}
	}

    public void deactivateButtons()
	{
		for(int i = 0;i<arrButtons.size();i++)
		{
            inputMultiplexer.removeProcessor(arrButtons.get(i));
		}
	}

	@Override
	public void present(float delta) {
		update(delta);
		batch.begin();

		batch.draw(res.tLeaf_paper, 0 + res.tLeaf_paper.offsetX, 0 + res.tLeaf_paper.offsetY);
		batch.draw(res.paperLeft, 0 + res.paperLeft.offsetX, 0 + res.paperLeft.offsetY);
		batch.draw(res.desk_mask, 0 + res.desk_mask.offsetX, 0 + res.desk_mask.offsetY);

		batch.draw(res.red_line, 0 + res.red_line.offsetX, Data.yRedLine + res.red_line.offsetY, 0 - res.red_line.offsetX, 0 - res.red_line.offsetX, 1024, res.red_line.getRegionHeight(), 1.f, 1f, 0);

		batch.draw(res.textureSettingsBuy, 0 + res.textureSettingsBuy.offsetX, 0 + res.textureSettingsBuy.offsetY);

		batch.draw(res.tNickname_frame, 290 + res.tNickname_frame.offsetX, 400 + res.tNickname_frame.offsetY);

		for (int i = 0; i < arrButtons.size(); i++) {
			arrButtons.get(i).present(batch, delta);
		}
		draw(batch, res.plate_for_online, xQuickePlate + deltaXButton, yPlate,0.8f);
		draw(batch, res.plate_for_online, xInvitePlate + deltaXButton, yPlate,0.8f);



		textQuickGame.draw(batch, 1);
		textInvitePlayers.draw(batch, 1);



		// While a request is pending, a full-screen 1024x600 dark overlay covers the buttons; the
		// name, cursor, popup and keyboard are drawn over it.
		if (Data.isConnect)
			batch.draw(res.tBlack_back, 0 + res.tBlack_back.offsetX, 0 + res.tBlack_back.offsetY, res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2, 1024, 600, 1f, 1f, 0);

		textName.draw(batch, 1);
		cursor.present(batch, delta, mg.getCamera());


		nicknameWindow.present(batch, delta, mg.getCamera());
		keyboard.present(batch, delta, mg.getCamera());

		// A second overlay dims everything drawn so far while the invitation popup is open,
		// leaving only the popup on top.
		if(invitationPopup.isPopup)
			batch.draw(res.tBlack_back, 0 + res.tBlack_back.offsetX, 0 + res.tBlack_back.offsetY, res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2, 1024, 600, 1f, 1f, 0);

		
		invitationPopup.present(batch, delta);
		batch.end();
	}

	//tool methods to draw texture
	private void draw(SpriteBatch sb, TextureAtlas.AtlasRegion reg, float xPos, float yPos, float s){
		// Draws the region at its atlas offset and scales it by s about its own centre; the cover
		// image uses 0.8, which draws it at 80% size around the same midpoint.
		sb.draw(reg, xPos + reg.offsetX, yPos + reg.offsetY, reg.getRegionWidth() / 2, reg.getRegionHeight() / 2,
				reg.getRegionWidth(), reg.getRegionHeight(), s, s, 0.f);
	}

	@Override
	public void update(float delta) {
		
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
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// Keycode 4 matches libGDX's Keys.BACK, which setCatchBackKey routes here. Handling goes
		// in priority order: close the keyboard, then close the popup, then either leave the
		// screen or cancel a pending request.
		if (keycode == 4 || keycode == 45) {

			if (keyboard.getState()) {
				keyboard.off();
				nicknameWindow.closePopup();
				if (Data.NICKNAME.length() == 0) {
					Data.NICKNAME = nicknameWindow.getSaveName();
				}
				textName.getLabel().setText(Data.NICKNAME);
				cursor.setPosition(textName.getLabel());
				return true;
			}
			
			if (invitationPopup.isPopup) {
				invitationPopup.closePopup();
				return true;
			}
			
			if (!Data.isConnect) {
				mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
				mg.onlineMultiplayerResolver.leaveGame();
			} else {
				Data.isConnect = false;
				mg.onlineMultiplayerResolver.leaveGame();
				mg.platformResolver.removeProgressDialog();
				activateButtons();
			}
		}
		// The leave and cancel paths also return false, so later processors in the chain still
		// receive the key.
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
	public void create() {
		// Installs an empty end-of-transition listener, so nothing runs when the transition into
		// this scene finishes.
		mg.setEndLeaf(new IAnimationEndListener() {

			@Override
			public void OnEndAnimation() {

			}
		});
	}

	@Override
	public void dispose() {
		// Clears any wait dialog left from a pending request before the batch is released.
		mg.platformResolver.removeProgressDialog();
		batch.dispose();

	}

	@Override
	public void pause() {
		

	}

	@Override
	public void resume() {
		
	}

	@Override
	public InputMultiplexer getMultiplexer() {
		// Returns the menu chain, not the keyboard chain, even while the keyboard is open.
		return inputMultiplexer;
	}
	private void createKeyboard() {
		keyboard = new Keyboard(mg, res.ps_keyboard, res.ps_keyboard_button, res.ps_keyboard_backspace, res.ps_keyboard_space, new IKeyboard() {
			
			@Override
			public void touchSpace() {
				// A space is never added to an empty nickname, so a name cannot start with a
				// space.
				if (Data.NICKNAME.length() != 0) {
					Data.NICKNAME += " ";
					nicknameWindow.setText(Data.NICKNAME);
				}
			}
			
			@Override
			public void touchLetter(String word) {
				// Appends only while the name is under 11 characters; e.g. at 10 characters one
				// letter gives 11, and later letters are ignored.
				if (Data.NICKNAME.length()<11) {
					Data.NICKNAME += word;
					nicknameWindow.setText(Data.NICKNAME);
				}
														
			}

			@Override
			public void touchEnter() {
				// Does the same as the popup's confirm: it closes both, restores the saved name if
				// the result is empty, and moves the cursor to the new text.
				nicknameWindow.closePopup();
				keyboard.off();
				if (Data.NICKNAME.length() == 0) {
					Data.NICKNAME = nicknameWindow.getSaveName();
				}
														
				textName.getLabel().setText(Data.NICKNAME);
				cursor.setPosition(textName.getLabel());
			}

			@Override
			public void touchBackspace() {
				String word = "";
				// Copies every character except the last, e.g. "Bob" becomes "Bo"; an empty name
				// stays empty.
				for (int i = 0; i < Data.NICKNAME.length(); i++) {
					if(i != Data.NICKNAME.length()-1)
					word+=Data.NICKNAME.charAt(i);
				}
				Data.NICKNAME = word;
				nicknameWindow.setText(Data.NICKNAME);
			}
			
			@Override
			public void on() {
				// Routes all input to the keyboard chain, so the menu buttons stop receiving
				// touches while it is open.
				Gdx.input.setInputProcessor(inputMultiplexerKeyboard);
			}
			
			@Override
			public void off() {
				Gdx.input.setInputProcessor(inputMultiplexer);
			}

			@Override
			public void playSound() {

			}
		});
		
		inputMultiplexerKeyboard.addProcessor(keyboard);
	}
	@Override
	public void input(String text) {}

	@Override
	public void canceled() {

	}
	private void setScaleText() {
		scene.getLanguage();
		// Each case sets all four scales; only the invite label varies much between languages,
		// from 0.41 to 0.67.
		switch (Language.language) {
			case EN:{
				scaleVsIos =  0.67f;
				scaleQuickGame=0.67f;
				scaleInvitePlayers=0.67f;
				scaleInvitations=0.67f;
				break;
			}
			case RU:{
				scaleVsIos =  0.67f;
				scaleQuickGame=0.67f;
				scaleInvitePlayers=0.48f;
				scaleInvitations=0.67f;
				break;
			}
			case DE:{
				scaleVsIos =  0.67f;
				scaleQuickGame=0.64f;
				scaleInvitePlayers=0.61f;
				scaleInvitations=0.67f;
				break;
			}
			case IT:{
				scaleVsIos =  0.67f;
				scaleQuickGame=0.67f;
				scaleInvitePlayers=0.63f;
				scaleInvitations=0.67f;
				break;
			}
			case FR: {
				scaleVsIos =  0.67f;
				scaleQuickGame=0.67f;
				scaleInvitePlayers=0.50f;
				scaleInvitations=0.67f;
				break;
			}
			case ES: {
				scaleVsIos =  0.67f;
				scaleQuickGame=0.67f;
				scaleInvitePlayers=0.41f;
				scaleInvitations=0.67f;
				break;
			}
			case PT: {
				scaleVsIos =  0.67f;
				scaleQuickGame=0.67f;
				scaleInvitePlayers=0.50f;
				scaleInvitations=0.67f;
				break;
			}
			case JA: {
				scaleVsIos =  0.67f;
				scaleQuickGame=0.67f;
				scaleInvitePlayers=0.67f;
				scaleInvitations=0.67f;
				break;
			}
			case KO:{
				scaleVsIos =  0.67f;
				scaleQuickGame=0.67f;
				scaleInvitePlayers=0.62f;
				scaleInvitations=0.67f;
				break;
			}
			case ZH_TW:{
				scaleVsIos =  0.67f;
				scaleQuickGame=0.67f;
				scaleInvitePlayers=0.67f;
				scaleInvitations=0.67f;
				break;
			}
			case ZH_CN:{
				scaleVsIos =  0.67f;
				scaleQuickGame=0.67f;
				scaleInvitePlayers=0.67f;
				scaleInvitations=0.67f;
				break;
			}
		}
	}

	@Override
	public void restoreCompleted() {
	
		
	}

}
