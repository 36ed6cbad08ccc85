/*
 * A waiting screen that draws a paper-and-desk backdrop while listening for opponent messages from
 * either Bluetooth or the online game service, and moves on once a sync token arrives. Both
 * listeners feed ParseString, which turns space-separated numeric messages into entries in the
 * shared Data_bluetooth lists and flags. These cover ships, mines, flight paths, defence lines,
 * score and timer. create() sends the same sync token to the peer and registers a leaf-animation
 * end handler. present() calls update() every frame, and update() checks an online timeout and the
 * timer_next flag to pick the next scene.
 */
package com.jalnoza.seabattle.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.jalnoza.seabattle.Data;
import com.jalnoza.seabattle.Data_bluetooth;
import com.jalnoza.seabattle.IAnimationEndListener;
import com.jalnoza.seabattle.MyGdxGame;
import com.jalnoza.seabattle.Resources;
import com.jalnoza.seabattle.Scene;
import com.jalnoza.seabattle.WaitAndInfo;
import com.jalnoza.seabattle.interfaces.IBluetoothEvent;
import com.jalnoza.seabattle.interfaces.IGameServicesListener;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabelOld;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class WaitScene2 extends Scene implements InputProcessor {
    /**
     * Set when the peer's 11000 token arrives or when Data_bluetooth.next was already true at
     * construction; once true, update() requests Send_objects_P2_Scene each frame and present()
     * draws nothing.
     */
    private boolean timer_next = false;

    /**
     * Seconds spent waiting, counted only in online battles; reaching 200 shows the opponent-left
     * toast and returns to the online mode scene.
     */
    private float time_exit = 0;
    private MyGdxGame mg;
    private Resources res;
    private Data mData;
    private Data_bluetooth mData_bluetooth;
    SpriteBatch batch;

    InputMultiplexer inputMultiplexer;// Input processor

    /**
     * Waiting for response to exit
     **/
    private WaitAndInfo waitAndInfo;

    /**
     * Waiting statement
     **/
    private TextLabelOld textWaitInfo;

    public WaitScene2(final MyGdxGame mg) {
        super(mg);
        this.mg = mg;
        res = mg.getResources();
        mData = this.mg.getData();
        mData_bluetooth = this.mg.getDataBluetooth();

        // A sync token already stored in Data_bluetooth.next lets this scene leave on its first
        // update instead of waiting again.
        if (mData_bluetooth.next) timer_next = true;

        batch = new SpriteBatch();

        // The processor is set directly, then replaced by a multiplexer holding only this scene;
        // that multiplexer is what getMultiplexer() hands out.
        Gdx.input.setInputProcessor(this);//install multiplexer
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(inputMultiplexer);


        mData_bluetooth.Initialize_P1();
        // Cleared here so a later mine-list message, or a ship list in classic mode, marks reading
        // as finished again.
        mData_bluetooth.read_finish = false;
        waitAndInfo = new WaitAndInfo(this.mg);
        textWaitInfo = new TextLabelOld(this.mg, Language.WAIT_INFO, 65, 340, 896, 1, true, 1);
        // banner
        if (!this.mg.getData().isAdsRemoved()) {
            this.mg.adsResolver.setPositionBannerAd(3);
            this.mg.adsResolver.setVisibleBannerAd(true);
        } else {
            this.mg.adsResolver.setVisibleBannerAd(false);
        }

        this.mg.getGameServicesManager().setGameServicesListener(new IGameServicesListener() {
            @Override
            public void readMessage(String message) {
                ParseString(message);
            }

            @Override
            public void onLeftRoom() {
            }

            @Override
            public void peerLeft(int participantId) {

                mg.onlineMultiplayerResolver.leaveGame();

                mData.backInMenu = true;
                if (mData._onlineBattle) {
                    if (mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
                    } else {
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                    }
                } else {
                    mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
                }
            }
        });

        // Bluetooth messages go through the same parser as online ones, so both transports share
        // one message format.
        this.mg.getBluetoothManager().setBluetoothListener(new IBluetoothEvent() {
            @Override
            public void readMessage(String message) {
                ParseString(message);
            }
        });
    }

    @Override
    public void update(float deltaTime) {
        if (mData._onlineBattle) {

            time_exit += deltaTime;
            // At a steady 60 frames per second, deltaTime is about 0.0167, so 200 is reached after
            // roughly 12000 frames; the counter is reset so the toast is not repeated every frame.
            if (time_exit >= 200) {
                time_exit = 0f;
                mg.platformResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);
                mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
            }
        }


        // Checked after the timeout, so a sync token received on the same frame still leads to the
        // next scene even if the timeout also fired.
        if (timer_next) {
            mg.setNewScene(MyGdxGame.SceneName.Send_objects_P2_Scene, 0);
        }
    }

    @Override
    public void present(float deltaTime) {
        update(deltaTime);
        // Skips drawing once the scene is leaving, so a frame of the waiting screen is not drawn
        // after the switch is requested.
        if (timer_next) return;
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();// draw

        //Draw textures
        batch.draw(res.tLeaf_paper, 0 + res.tLeaf_paper.offsetX, 0 + res.tLeaf_paper.offsetY);//Leaf_paper texture
        batch.draw(res.paperLeft, 0 + res.paperLeft.offsetX, 0 + res.paperLeft.offsetY);//paperLeft texture
        batch.draw(res.desk_mask, 0 + res.desk_mask.offsetX, 0 + res.desk_mask.offsetY);//desk mask texture
        // The red line sits at Data.yRedLine and is stretched to 1024 wide at its own region
        // height, with scale 1 and no rotation.
        batch.draw(res.red_line, 0 + res.red_line.offsetX, Data.yRedLine + res.red_line.offsetY, 0 - res.red_line.offsetX, 0 - res.red_line.offsetX, 1024, res.red_line.getRegionHeight(), 1, 1, 0);//red line texture

        // A quick game shows the wait text; other games show the T and battleship images instead.
        if (mData_bluetooth.quick_game) {
            textWaitInfo.draw(batch, 1);

        } else {
            batch.draw(res.tT, 629 + res.tT.offsetX, 355 + res.tT.offsetY);//T texture
            batch.draw(res.tBattleship_img, 120 + res.tBattleship_img.offsetX, 280 + res.tBattleship_img.offsetY);//tBattleship_img texture

        }

        batch.draw(res.textureSettingsBuy, 0 + res.textureSettingsBuy.offsetX, 80 + res.textureSettingsBuy.offsetY);//shop texture


        // Drawn last inside the same batch, so it appears above all textures drawn before it.
        waitAndInfo.present(batch, deltaTime);
        batch.end();// end draw

    }

    /**
     * Splits on whitespace; the first token selects the handler and the rest are the payload. A
     * token that is not an integer throws NumberFormatException, which ends parsing silently.
     * Entries added before the bad token stay in the lists.
     */
    private void ParseString(String ms) {
        int index = 0, i = 0;
        // ArrayList to store tokens
        ArrayList<String> tokens = new ArrayList<String>();

        StringTokenizer st = new StringTokenizer(ms);
        while (st.hasMoreTokens()) {
            tokens.add(st.nextToken());
        }
        // Empty or whitespace-only messages are ignored.
        if (tokens.isEmpty()) return;
        try {
            switch (Integer.parseInt(tokens.get(0))) {
                case 5://exit
                    mData.backInMenu = true;
                    mg.platformResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);
                    if (mData._onlineBattle) {
                        if (mData_bluetooth.quick_game) {
                            mData_bluetooth.setWinQuickGame(2);
                            mData_bluetooth.setWinQuickGame(2);
                            mData_bluetooth._winP1 = false;
                            mData_bluetooth._winP2 = false;
                            mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
                        } else {
                            mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                        }
                    } else {
                        mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
                    }
                    break;
                case 11000:
                    timer_next = true;
                    // Stored in Data_bluetooth as well as locally, so a new instance of this scene
                    // sees the token through the constructor check.
                    mData_bluetooth.next = true;
                    break;
                case 5000://airDefence
                    // Each payload token is one y value; a message with only the code adds
                    // nothing.
                    for (index = 1; index < tokens.size(); index++) {
                        add_to_AirDefList(tokens.get(index));
                    }
                    break;
                case 3000://planeList
                    for (index = 1; index < tokens.size(); index++) {
                        add_to_PlaneList(tokens.get(index));
                    }
                    break;
                case 6000://mine list
                    // Tokens are read in x,y pairs: the call's ++index takes the y, and the loop's
                    // index++ moves to the next x. For "6000 10 20 30 40", 43x43 squares are added
                    // at (10,20) and (30,40); an odd last token is skipped by the index+1 bound.
                    for (index = 1; index + 1 < tokens.size(); index++) {
                        add_to_MinesList(tokens.get(index), tokens.get(++index));
                    }
                    // Set even when no pairs were present, so an empty mine list still ends
                    // reading.
                    mData_bluetooth.read_finish = true;
                    break;
                case 12000://list of SHips coordinates
                    // Needs 40 values after the code: 10 x values, then 10 y, then 10 widths, then
                    // 10 heights. Shorter messages are dropped whole and extra tokens are ignored.
                    // Ship 0 comes from tokens 1, 11, 21 and 31, and ship 9 from tokens 10, 20, 30
                    // and 40.
                    if (tokens.size() < 41) break;
                    /** ArrayList to store objects */
                    ArrayList<String> CoordinatesX = new ArrayList<String>();
                    ArrayList<String> CoordinatesY = new ArrayList<String>();
                    ArrayList<String> Widths = new ArrayList<String>();
                    ArrayList<String> Heights = new ArrayList<String>();

                    for (index = 1; index < 11; index++)
                        CoordinatesX.add(tokens.get(index));

                    for (; index < 21; index++)
                        CoordinatesY.add(tokens.get(index));

                    for (; index < 31; index++)
                        Widths.add(tokens.get(index));

                    for (; index < 41; index++)
                        Heights.add(tokens.get(index));

                    for (i = 0; i < 10; i++) {
                        add_to_ShipsList(CoordinatesX.get(i), CoordinatesY.get(i), Widths.get(i), Heights.get(i));
                    }

                    // Only classic mode treats the ship list as the end of reading; in other modes
                    // the mine list sets read_finish.
                    if (mData.classic) mData_bluetooth.read_finish = true;
                    break;
                case 55000:// score
                    if (tokens.size() < 2) break;
                    mData_bluetooth.score_p1 = Integer.parseInt(tokens.get(1));
                    break;
                case 56000:// timer
                    if (tokens.size() < 2) break;
                    // Values of 3 or more turn the timer on; smaller values leave use_timer as it
                    // was rather than turning it off.
                    if (Integer.parseInt(tokens.get(1)) >= 3) mData_bluetooth.use_timer = true;
                    break;

            }
        } catch (NumberFormatException e) {
            // message is not in the expected format
        }
    }

    /***
     * add coordinates of mines to MinesListPlayer1
     **/
    private void add_to_MinesList(String s1, String s2) {
        int x = Integer.parseInt(s1);
        int y = Integer.parseInt(s2);
        Rectangle _rec = new Rectangle(x, y, 43, 43);
        mData_bluetooth.minesListPlayer1.add(_rec);
    }

    /***
     * add YFlightPathList_P1
     **/
    private void add_to_PlaneList(String s) {
        int y = Integer.parseInt(s);
        mData_bluetooth.yFlightPathList_P1.add(y);
    }

    /***
     * add yLineOfDefenseList_P1
     **/
    private void add_to_AirDefList(String s) {
        int y = Integer.parseInt(s);
        // Written through the class name, unlike the other lists, which go through the
        // mData_bluetooth instance.
        Data_bluetooth.yLineOfDefenseList_P1.add(y);
    }

    /***
     * add coordinates of ships to lists
     **/
    private void add_to_ShipsList(String s1, String s2, String s3, String s4) {
        int posX = Integer.parseInt(s1);
        int posY = Integer.parseInt(s2);
        int width = Integer.parseInt(s3);
        int height = Integer.parseInt(s4);

        // X and y are kept as floats in two parallel lists, so index i matches ship i in
        // shipListPlayer1.
        mData_bluetooth.xTexturesShipPlayer1.add((float) posX);
        mData_bluetooth.yTexturesShipPlayer1.add((float) posY);

        Rectangle rec = new Rectangle(posX, posY, width, height);
        mData_bluetooth.shipListPlayer1.add(rec);

        // Grows the ship by 43 on each side: a ship at (100,200) sized 43x129 gives (57,157) sized
        // 129x215.
        Rectangle _recAround = new Rectangle(posX - 43, posY - 43, width + 86, height + 86);
        mData_bluetooth.aroundListPlayer1.add(_recAround);

    }

    /**
     * Send a message telling the second player what the player is doing
     **/
    public void sendBluetooth(String mess) {
        // A no-op unless this is a Bluetooth battle; the payload is prefixed with "G" and encoded
        // with the platform default charset.
        if (!mData._bluetoothBattle) return;
        mg.getBluetoothManager().sendMessage(("G" + mess).getBytes());
    }

    /**
     * Send a message telling the second player what the player is doing
     **/
    public void sendGoogle(String mess) {
        if (!mData._onlineBattle) return;
        // Same "G" prefix and encoding as the Bluetooth path, sent only in online battles.
        mg.onlineMultiplayerResolver.sendReliableMessage(("G" + mess).getBytes());
    }

    @Override
    public void create() {
        // synchronize

            sendBluetooth("11000");
            sendGoogle("11000");

        mg.setEndLeaf(new IAnimationEndListener() {
            @Override
            public void OnEndAnimation() {
                // Acts only when backInMenu was set earlier, by a peer exit or the peer leaving;
                // otherwise the leaf animation ends with no scene change.
                if (mData.backInMenu) {
                    if (mData._onlineBattle) {
                        if (mData_bluetooth.quick_game) {
                            mData_bluetooth.setWinQuickGame(2);
                            mData_bluetooth.setWinQuickGame(2);
                            mData_bluetooth._winP1 = false;
                            mData_bluetooth._winP2 = false;
                            mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
                        } else {
                            mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                        }
                    } else {
                        mg.setStartLeaf(MyGdxGame.SceneName.StartMenuScene, 0);
                    }
                }
            }
        });
    }

    @Override
    public void dispose() {
        // The sprite batch is the only resource this scene creates and disposes of.
        batch.dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void restoreCompleted() {

    }

    @Override
    public InputMultiplexer getMultiplexer() {
        // Every input handler here returns false, so events passed through this multiplexer are
        // never consumed by the scene.
        return inputMultiplexer;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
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

}
