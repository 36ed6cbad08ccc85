/*
 * Builds the online multiplayer menu: a nickname field edited through a popup and on-screen
 * keyboard, three matchmaking buttons, a leaderboard button and a back button. The constructor
 * wires everything and routes input through multiplexers, and the keyboard's on/off callbacks swap
 * the global input processor between the main multiplexer and the keyboard one. A matchmaking tap
 * sets Data.isConnect, removes every button from the main multiplexer and hands off to
 * googleResolver. While isConnect is true, present dims the screen, and the leftRoom event clears
 * the flag and restores the buttons. Incoming multiplayer messages are integer codes that switch
 * scenes or set a flag.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalnoza.seabattle.data.GoogleData;
import com.jalnoza.seabattle.data.MultiplayerData;
import com.jalnoza.seabattle.interfaces.IKeyboard;
import com.jalnoza.seabattle.interfaces.IMultiplayerEvent;
import com.jalnoza.seabattle.popups.NicknameWindow;
import com.jalnoza.seabattle.tools.Cursor;
import com.jalnoza.seabattle.tools.Keyboard;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabel;

import java.util.ArrayList;

/**
 * As an InputProcessor the scene handles only the back key; every touch method returns false, so
 * touches fall through to the button processors behind it.
 */
public class Online_Mode_Scene extends Scene implements InputProcessor, Input.TextInputListener{
    /**
     * Button and plate anchors in camera coordinates, 250 apart; every use adds delta_x_button.
     */
    private float xQuickeButton, xInviteButton, xInvitationsButton;
    private float xQuickePlate, xInvitePlate, xInvitationsPlate;
    private float yButton, yPlate;
    private MyGdxGame mg;
    private Resources res;
    private Data mData;
    private Data_bluetooth mData_bluetooth;
    SpriteBatch batch;
    /**
     * Always holds this scene; it holds the buttons only between activateButtons and
     * deactivateButtons.
     */
    InputMultiplexer inputMultiplexer;
    /**
     * Becomes the global input processor only while the on-screen keyboard is on.
     */
    private InputMultiplexer inputMultiplexerKeyboard;
    private InputMultiplexer inputMultiplexerSB2;
    private NicknameWindow nicknameWindow;
    private Keyboard keyboard;
    /**
     * Shifts the three button columns left, e.g. the quick-game button sits at 226 - 110 = 116 and
     * its plate at 250 - 110 = 140.
     */
    private float delta_x_button;
    private TextLabel textQuickGame;
    private TextLabel textInvitePlayers;
    private TextLabel textInvitations;
    private TextLabel textName;
    private Cursor cursor;
    private ArrayList<Button> arrButtons;
    private Button buttonName;
    private Button buttonQuickGame;
    private Button buttonInvitePlayers;
    private Button buttonInvitations;
    private Button buttonLeaderboard;
    private Button buttonBack;
    private float scaleQuickGame, scaleInvitePlayers, scaleInvitations, scaleVsIos;

    public Online_Mode_Scene(MyGdxGame mg) {
        super(mg);
        xQuickeButton = 226;
        xInviteButton = 476;
        xInvitationsButton = 726;
        xQuickePlate = 250;
        xInvitePlate = 500;
        xInvitationsPlate = 750;
        yButton = 172;
        yPlate = 130;
        this.mg=mg;
        res = mg.getResources();
        mData = mg.getData();
        mData_bluetooth=mg.getData_bluetooth();
        mData.battle_online = true;

        batch = new SpriteBatch();
        // Uses the camera's combined matrix so all coordinates below are in the camera's virtual
        // space rather than device pixels.
        batch.setProjectionMatrix(mg.getCamera().combined);
        MultiplayerData.VARIANT = Data.MODE;
        mg.googleResolver.setMode(MultiplayerData.VARIANT);
        MultiplayerData.resetMultiplayerData();

        // Mode 1 sets the classic flag; any other variant clears it.
        if (MultiplayerData.VARIANT == 1)
            mData.classic=true;
        else mData.classic=false;

        inputMultiplexer = new InputMultiplexer();
        inputMultiplexerKeyboard= new InputMultiplexer();
        inputMultiplexerSB2= new InputMultiplexer();

        // The scene is added first to each multiplexer, so it sees key events before the keyboard
        // or buttons added later.
        inputMultiplexerKeyboard.addProcessor(this);
        inputMultiplexer.addProcessor(this);
        inputMultiplexerSB2.addProcessor(this);

        // Both popup answers close the popup and the keyboard, whose off callback restores the
        // main multiplexer. Yes keeps the typed name unless it is empty; No always reverts to the
        // name saved when the popup opened.
        nicknameWindow = new NicknameWindow(mg, inputMultiplexerKeyboard, new IPopup() {
            @Override
            public void onYes() {
                nicknameWindow.closePopup();
                keyboard.off();
                // E.g. saved name "Ann", all letters erased, Yes pressed: NICKNAME is "" so it
                // falls back to "Ann".
                if(Data.NICKNAME.length()==0)Data.NICKNAME=nicknameWindow.getSaveName();
                textName.getLabel().setText(Data.NICKNAME);
                cursor.setPosition(textName.getLabel());
            }
            @Override
            public void onNo() {
                nicknameWindow.closePopup();
                keyboard.off();
                Data.NICKNAME=nicknameWindow.getSaveName();
                textName.getLabel().setText(Data.NICKNAME);
                cursor.setPosition(textName.getLabel());

            }
        });

        // The keyboard must exist before present runs and before any popup or button callback
        // calls it.
        createKeyboard();

        delta_x_button = -110;

        // Must run before the labels are built, because they read the scale fields, which stay 0
        // until set.
        setScaleText();

        textQuickGame = new TextLabel(mg, Language.QUICK_GAME, 293+delta_x_button, 173,
                176, 1, false, scaleQuickGame);
        textInvitePlayers = new TextLabel(mg,  Language.INVITE_PLAYERS, 543+delta_x_button, 173,
                176, 1, false, scaleInvitePlayers);
        textInvitations = new TextLabel(mg,  Language.INVITATIONS, 796+delta_x_button, 173,
                176, 1, false, scaleInvitations);
        textName = new TextLabel(mg, Data.NICKNAME, 303, 437,
                410, 8, false, 1);
        // The cursor is positioned from the name label, so every nickname change below re-calls
        // setPosition to keep it at the text's end.
        cursor = new Cursor(mg, textName.getLabel(), 410, 0, -25);
        cursor.on();

        arrButtons = new ArrayList<Button>();
        // A hit area with no textures over the nickname frame; x centres the frame's original
        // width on a 1024-wide screen, e.g. a width of 444 gives (1024 - 444) / 2 = 290, the same
        // x that present uses for the frame.
        buttonName=new Button(null, null, null, null, (1024-((TextureAtlas.AtlasRegion) res.tNickname_frame).originalWidth)/2, 403,
                0, 445, 79, 0, new IButtonOld() {
            @Override
            public void onTouchUp() {
                // The guard stops a second tap from reopening the popup; the current nickname is
                // saved first so the popup can revert to it.
                if(!keyboard.getState()){
                    keyboard.on();
                    nicknameWindow.openPopup();
                    nicknameWindow.setSaveName(Data.NICKNAME);
                    nicknameWindow.setText(Data.NICKNAME);
                }
            }
            @Override
            public void onTouchDown() {}

            @Override
            public void onTouchMoved() { }
        });
        arrButtons.add(buttonName);
        buttonQuickGame = new Button(res.tQuckeGame[0],res.tQuckeGame[1],res.sButton_0,null,xQuickeButton+delta_x_button,yButton, -30,-30,0,0,new IButtonOld() {
            @Override
            public void onTouchUp() {
                // The flag is set before the request so the overlay appears and the back key
                // leaves the game instead of changing scene; removing the buttons blocks repeated
                // taps until leftRoom re-adds them.
                Data.isConnect=true;
                deactivateButtons();
                // Only the quick-game path sets quick_game true; both other matchmaking buttons
                // clear it.
                mData_bluetooth.quick_game=true;
                mg.googleResolver.quickGame(0);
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
        buttonInvitePlayers = new Button(res.tInvitePlayers[0],res.tInvitePlayers[1],res.sButton_0,null,xInviteButton+delta_x_button,yButton,-30,-30,0,0,new IButtonOld() {
            @Override
            public void onTouchUp() {
                Data.isConnect=true;
                mData_bluetooth.quick_game=false;
                deactivateButtons();
                mg.googleResolver.invitePlayers();
            }

            @Override
            public void onTouchDown() {
            }
            @Override
            public void onTouchMoved() {
            }
        });
        arrButtons.add(buttonInvitePlayers);
        buttonInvitePlayers.setScale(0.81f);
        buttonInvitations = new Button(res.tInvitations[0],res.tInvitations[1],res.sButton_0,null,xInvitationsButton+delta_x_button,yButton, -30,-30,0,0,new IButtonOld() {
            @Override
            public void onTouchUp() {
                Data.isConnect=true;
                mData_bluetooth.quick_game=false;
                deactivateButtons();
                mg.googleResolver.showInvitations();
            }

            @Override
            public void onTouchDown() {
            }
            @Override
            public void onTouchMoved() {
            }
        });
        arrButtons.add(buttonInvitations);
        buttonInvitations.setScale(0.8f);
        buttonLeaderboard  = new Button(res.tleader[0],res.tleader[1],res.sButton_0,null,925,500,0,0,0,0,new IButtonOld() {
            @Override
            public void onTouchUp() {
                // Does nothing unless GoogleData reports a signed-in player.
                if (GoogleData.isSigned) mg.googleResolver.showLeaderboards();
            }
            @Override
            public void onTouchDown() {
            }
            @Override
            public void onTouchMoved() {
            }
        });
        arrButtons.add(buttonLeaderboard);
        buttonBack  = new Button(res.textureBack[0],res.textureBack[1] ,res.sButton_0, null,5,520,0,0,0,0,new IButtonOld() {
            @Override
            public void onTouchUp() {
                // Clearing the flag suppresses the fullscreen ad on the next menu; the constructor
                // at the end of this file re-arms it.
                Data.SHOW_FULL_SCREEN_IN_MENU = false;
                mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
            }
            @Override
            public void onTouchDown() {
            }
            @Override
            public void onTouchMoved() {
            }
        });
        arrButtons.add(buttonBack);
        // Leaves any current game on entry; the buttons become active only if no connection is
        // marked as in progress, otherwise they wait for leftRoom.
        mg.googleResolver.leaveGame();
        if(!Data.isConnect)activateButtons();
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Lets the Android back key reach keyDown instead of closing the app.
        Gdx.input.setCatchBackKey(true);

        mData._back_in_menu = false;
        mData_bluetooth.Initialize_Data();
        mData_bluetooth.setStartScore();
        mg.adsResolver.setPositionAd(4);
        mg.adsResolver.setVisibleAd(false);

        // The ad is shown only when the flag was left true; otherwise the flag is set true so the
        // next entry shows it.
        if (Data.SHOW_FULL_SCREEN_IN_MENU) {
            mg.adsResolver.showFullscreenAd();
            Data.IS_LOADED_FULLSCREEN = false;
        } else Data.SHOW_FULL_SCREEN_IN_MENU = true;
        mg.getGoogleManager().setMultiplayerListener(new IMultiplayerEvent() {
            @Override
            public void leftRoom () {
                // Clears the connecting state, which hides the overlay in present, and hands touch
                // input back to the buttons.
                Data.isConnect = false;
                activateButtons();
            }

            @Override
            public void readMessage (String msg) {
                // Messages must be decimal integers; parseInt throws on anything else, and
                // unlisted codes are ignored.
                int type = Integer.parseInt(msg);
                switch (type) {
                    // Code 5: the peer went back to the menu; this side goes to the online menu if
                    // _onlineBattle is set, else to the main menu, with the ad suppressed either
                    // way.
                    case 5:
                        //Back in menu
                        mData._back_in_menu = true;
                        if(mData._onlineBattle)
                        {
                            Data.SHOW_FULL_SCREEN_IN_MENU = false;
                            mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                        }
                        else
                        {
                            Data.SHOW_FULL_SCREEN_IN_MENU = false;
                            mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
                        }
                        break;

                    case 11000:
                        mData_bluetooth.next = true;
                        break;
                }
            }
        });
    }
    /**
     * Buttons are appended after the scene, so the scene still sees events first.
     */
    public void activateButtons() {
        for(int i=0; i<arrButtons.size();i++){
            inputMultiplexer.addProcessor(arrButtons.get(i));
        }
    }
    public void deactivateButtons(){
        for(int i=0; i<arrButtons.size();i++){
            inputMultiplexer.removeProcessor(arrButtons.get(i));
        }
    }
    @Override
    public void update(float delta) {
    }
    /**
     * Draw order matters: backgrounds, buttons, plates and labels go under the dimming overlay,
     * while the name, cursor, popup and keyboard are drawn after it and stay bright while
     * connecting.
     */
    @Override
    public void present(float delta) {
        update(delta);
        batch.begin();
        batch.draw(res.textureBumaga, ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetX + 0, ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetY + 0 );
        batch.draw(res.textureSettingsBuy, ((TextureAtlas.AtlasRegion) res.textureSettingsBuy).offsetX + 0, ((TextureAtlas.AtlasRegion) res.textureSettingsBuy).offsetY + 0 );
        batch.draw(res.tNickname_frame, 290 + ((TextureAtlas.AtlasRegion) res.tNickname_frame).offsetX, 400 + ((TextureAtlas.AtlasRegion) res.tNickname_frame).offsetY);
        for(int i=0; i<arrButtons.size();i++){
            arrButtons.get(i).present(batch,delta);
        }
        // The plates are scaled to 0.8 around their centres to match the buttons' scale.
        draw(batch, res.plate_for_online, xQuickePlate+delta_x_button, yPlate, 0.8f);
        draw(batch, res.plate_for_online, xInvitePlate+delta_x_button, yPlate, 0.8f);
        draw(batch, res.plate_for_online, xInvitationsPlate+delta_x_button, yPlate, 0.8f);
        textQuickGame.draw(batch, 1);
        textInvitePlayers.draw(batch, 1);
        textInvitations.draw(batch, 1);

        // darken the screen while a connection is in progress
        if(Data.isConnect) {
            // Stretched to the full 1024 by 600 area; with scale 1 and rotation 0 the origin
            // arguments have no visual effect.
            batch.draw(res.tBlack_back, ((TextureAtlas.AtlasRegion) res.tBlack_back).offsetX + 0, ((TextureAtlas.AtlasRegion) res.tBlack_back).offsetY + 0,
                    res.tBlack_back.getRegionWidth() / 2, res.tBlack_back.getRegionHeight() / 2,
                    1024, 600, 1, 1,
                    0);
        }
        textName.draw(batch, 1);
        cursor.present(batch, delta, mg.getCamera());
        nicknameWindow.present(batch, delta, mg.getCamera());
        keyboard.present(batch, delta, mg.getCamera());
        batch.end();
    }
    /**
     * Scales a region around its centre, e.g. scale 0.8 on a 100-pixel-wide region trims 10 pixels
     * from each side at the same position.
     */
    private void draw (SpriteBatch batch, TextureAtlas.AtlasRegion texture, float x, float y, float scale){
        batch.draw(texture, x + texture.offsetX, y + texture.offsetY,
                texture.getRegionWidth() / 2, texture.getRegionHeight() / 2,
                texture.getRegionWidth(), texture.getRegionHeight(), scale, scale, 0);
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
    public boolean touchDown(int x, int y, int pointer, int button) {

        return false;
    }
    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }

    /**
     * Back and Q behave alike. With the keyboard open they confirm the nickname like Enter and
     * consume the key. Otherwise they return false, so later processors still see the key.
     */
    @Override
    public boolean keyDown(int keycode) {
        boolean consumed = false;
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.Q) {
            if (keyboard.getState()){
                keyboard.off();
                nicknameWindow.closePopup();
                if(Data.NICKNAME.length()==0)Data.NICKNAME=nicknameWindow.getSaveName();
                textName.getLabel().setText(Data.NICKNAME);
                cursor.setPosition(textName.getLabel());
                consumed=true;
            }
            else {
                // Changes scene only when no connection is in progress; leaveGame is called in
                // both cases, so a pending connection is abandoned too.
                if(!Data.isConnect) {
                    Data.SHOW_FULL_SCREEN_IN_MENU = false;
                    mg.setStartLeaf(MyGdxGame.SceneName.ModeScene, 0);
                }
                mg.googleResolver.leaveGame();
            }
        }
        return consumed;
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
    public void canceled() {

    }
    @Override
    public void input(String text) {

    }
    /**
     * Registers a no-op listener, so the end of the scene transition triggers nothing here.
     */
    @Override
    public void create() {
        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {}
        });
    }
    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * Always returns the main multiplexer, even while the keyboard multiplexer is the active
     * processor.
     */
    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }

    @Override
    public void restoreCompleted() {

    }
    private void createKeyboard(){
        keyboard = new Keyboard(mg, res.ps_keyboard, res.ps_keyboard_button, res.ps_keyboard_backspace, res.ps_keyboard_space, new IKeyboard() {
            @Override
            public void touchSpace() {
                // A space is refused while the nickname is empty, so a name cannot start with one.
                if(Data.NICKNAME.length()!=0){
                    Data.NICKNAME = Data.NICKNAME + " ";
                    nicknameWindow.setText(Data.NICKNAME);
                }
            }
            @Override
            public void touchLetter(String val) {
                // The 11-character limit applies only to letters; the space path checks only for
                // emptiness.
                if(Data.NICKNAME.length()<11){
                    Data.NICKNAME = Data.NICKNAME + val;
                    nicknameWindow.setText(Data.NICKNAME);
                }
            }
            @Override
            public void touchEnter() {
                nicknameWindow.closePopup();
                keyboard.off();
                // Same fallback as the popup's Yes: an empty name reverts to the saved one.
                if(Data.NICKNAME.length()==0)Data.NICKNAME=nicknameWindow.getSaveName();
                textName.getLabel().setText(Data.NICKNAME);
                cursor.setPosition(textName.getLabel());
            }

            @Override
            public void touchBackspace() {
                // Rebuilds the name without its last character; an empty name stays empty.
                String name = Data.NICKNAME;
                Data.NICKNAME = "";
                for(int i=0; i<name.length(); i++)
                    if(i!=name.length()-1)Data.NICKNAME+=name.charAt(i);
                nicknameWindow.setText(Data.NICKNAME);
            }

            @Override
            public void playSound() {
            }

            // on and off swap the global input processor, so while the keyboard is shown the main
            // buttons get no touches.
            @Override
            public void on() {
                Gdx.input.setInputProcessor(inputMultiplexerKeyboard);
            }
            @Override
            public void off() {
                Gdx.input.setInputProcessor(inputMultiplexer);
            }
        });
        // Added after the scene, so the back key is handled before the keyboard sees it.
        inputMultiplexerKeyboard.addProcessor(keyboard);
    }
    /**
     * Each language sets its own scales so translated labels fit the plates; Invite Players is
     * shrunk most in languages with longer wording, e.g. 0.41 for ES versus 0.67 for EN. A
     * language with no case here leaves all scales at 0.
     */
    private void setScaleText() {
        switch (scene.getLanguage().language) {
            case EN:
                scaleVsIos = 0.67f;
                scaleQuickGame = 0.67f;
                scaleInvitePlayers = 0.67f;
                scaleInvitations = 0.67f ;
                break;
            case RU:
                scaleVsIos = 0.67f;
                scaleQuickGame = 0.67f;
                scaleInvitePlayers = 0.48f;
                scaleInvitations = 0.67f ;
                break;
            case DE:
                scaleVsIos = 0.67f;
                scaleQuickGame = 0.64f;
                scaleInvitePlayers = 0.61f;
                scaleInvitations = 0.67f ;
                break;
            case IT:
                scaleVsIos = 0.67f;
                scaleQuickGame = 0.67f;
                scaleInvitePlayers = 0.63f;
                scaleInvitations = 0.67f ;
                break;
            case FR:
                scaleVsIos = 0.67f;
                scaleQuickGame = 0.67f;
                scaleInvitePlayers = 0.50f;
                scaleInvitations = 0.67f ;
                break;
            case ES:
                scaleVsIos = 0.67f;
                scaleQuickGame = 0.67f;
                scaleInvitePlayers = 0.41f;
                scaleInvitations = 0.67f ;
                break;
            case PT:
                scaleVsIos = 0.67f;
                scaleQuickGame = 0.67f;
                scaleInvitePlayers = 0.50f;
                scaleInvitations = 0.67f ;
                break;
            case JA:
                scaleVsIos = 0.67f;
                scaleQuickGame = 0.67f;
                scaleInvitePlayers = 0.67f;
                scaleInvitations = 0.67f ;
                break;
            case KO:
                scaleVsIos = 0.67f;
                scaleQuickGame = 0.67f;
                scaleInvitePlayers = 0.62f;
                scaleInvitations = 0.67f ;
                break;
            case ZH_TW:
                scaleVsIos = 0.67f;
                scaleQuickGame = 0.67f;
                scaleInvitePlayers = 0.67f;
                scaleInvitations = 0.67f ;
                break;
            case ZH_CN:
                scaleVsIos = 0.67f;
                scaleQuickGame = 0.67f;
                scaleInvitePlayers = 0.67f;
                scaleInvitations = 0.67f ;
                break;
        }
    }
}
