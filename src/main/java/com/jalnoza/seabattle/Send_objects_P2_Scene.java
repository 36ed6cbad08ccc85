/*
 * Scene that trades player 2's fleet layout with the opponent, over Bluetooth or an online room,
 * and waits for the opponent's layout to arrive. update sends messages on a clock driven by the
 * frame delta. Ships always go out; score, planes, air defence and mines follow only outside
 * classic mode. Messages from either transport go to ParseString, which tokenizes them and
 * dispatches on the first number into Data_bluetooth's player-1 lists. Once this side has sent
 * everything (send_finish) and the opponent's last message has been read (read_finish), the game
 * scene starts.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.jalnoza.seabattle.interfaces.IBluetoothEvent;
import com.jalnoza.seabattle.interfaces.IMultiplayerEvent;
import com.jalnoza.seabattle.tools.Language;
import com.jalnoza.seabattle.tools.TextLabel;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class Send_objects_P2_Scene extends Scene implements InputProcessor {

    /**
     * Seconds since the scene was built; update compares it against fixed thresholds to space out
     * the outgoing messages.
     */
    private float Time_send_obj = 0;

    /**
     * Each once_ flag lets its message go out a single time. send_finish becomes true after the
     * last message this mode sends.
     */
    private boolean once_ships = true;
    private boolean once_plane = true;
    private boolean once_air_def = true;
    private boolean once_mines = true;
    private boolean once_use_timer = true;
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

    /**
     * Installs this scene as the input processor, then replaces it with a multiplexer that holds
     * only this scene. Clears next and use_timer, so use_timer turns true only if the peer's 56000
     * message arrives.
     */
    public Send_objects_P2_Scene(MyGdxGame scene) {
        super(scene);
        mg = scene;
        res = mg.getResources();
        mData = mg.getData();
        mData_bluetooth = mg.getData_bluetooth();

        batch = new SpriteBatch();

        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(inputMultiplexer);


        mData_bluetooth.next = false;
        mData_bluetooth.use_timer = false;
        waitAndInfo = new WaitAndInfo(mg);
        textWaitInfo = new TextLabel(mg, Language.WAIT_INFO, 65, 340, 896, Align.center, true, 1.0f);
        mg.adsResolver.setPositionAd(3);
        mg.adsResolver.setVisibleAd(true);

        // online multiplayer
        mg.getGoogleManager().setMultiplayerListener(new IMultiplayerEvent() {
            // Both transports feed incoming text into the same parser.
            @Override
            public void readMessage(String message) {
                ParseString(message);
            }

            // Leaves the online game and marks _back_in_menu. In an online quick game it calls
            // setWinQuickGame(2) twice and clears both win flags before opening the final scene.
            @Override
            public void peerLeft(int participantID) {
                mg.googleResolver.leaveGame();
                mData._back_in_menu = true;
                if (mData._onlineBattle) {
                    if (mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
                    } else
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                } else
                    mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
            }

            // Acts only if no return is already under way. Outside online battles it only sets the
            // flag, which create() checks.
            @Override
            public void onStop() {
                if (!mData._back_in_menu) {
                    mData._back_in_menu = true;
                    if (mData._onlineBattle) {
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                    }
                }
            }

            @Override
            public void leftRoom() {

            }
        });

        // bluetooth
        mg.getBluetoothManager().setBluetoothListener(new IBluetoothEvent() {
            @Override
            public void readMessage(String message) {
                ParseString(message);
            }
        });

    }

    public void update(float deltaTime) {

        Time_send_obj += deltaTime;
        // Online only. Sends "56000 <Dynamics.VERSION_CODE>", which the peer's parser compares
        // against 3 to enable use_timer.
        if (Time_send_obj > 1 && once_use_timer && mData._onlineBattle) {
            once_use_timer = false;
            sendGoogle("56000" + " " + Dynamics.VERSION_CODE);
        }
        // In classic mode the ship list is the whole payload, so sending it completes this side's
        // work.
        if (Time_send_obj > 1.5 && once_ships) {
            once_ships = false;
            sendBluetooth(mData_bluetooth.ShipsStr);
            sendGoogle(mData_bluetooth.ShipsStr);
            if (mData.classic)
                send_finish = true;
        }

        // Example: score_p2 = 7 sends "55000 7". Both send methods then prefix "G", giving "G55000
        // 7".
        if (Time_send_obj > 2 && once_score && !mData.classic) {
            once_score = false;
            String str = ("55000" + " " + String.valueOf(mData_bluetooth.score_p2));
            sendBluetooth(str);
            sendGoogle(str);
        }
        if (Time_send_obj > 2.5 && once_plane && !mData.classic) {
            once_plane = false;
            sendBluetooth(mData_bluetooth.yPlaneStrList);
            sendGoogle(mData_bluetooth.yPlaneStrList);
        }
        if (Time_send_obj > 3 && once_air_def && !mData.classic) {
            once_air_def = false;
            sendBluetooth(mData_bluetooth.yAirDefStrList);
            sendGoogle(mData_bluetooth.yAirDefStrList);
        }
        // Mines go out last in non-classic mode, so send_finish is set here.
        if (Time_send_obj > 3.5 && once_mines && !mData.classic) {
            once_mines = false;
            sendBluetooth(mData_bluetooth.xyMines);
            sendGoogle(mData_bluetooth.xyMines);
            send_finish = true;
        }
        // Both conditions are needed: this side has sent everything and the opponent's final
        // message has been parsed.
        if (mData_bluetooth.read_finish && send_finish)
            mg.setStartLeaf(MyGdxGame.SceneName.Game_bluetooth_P2_Scene, 0);
    }

    /**
     * update runs before drawing, so a scene switch is decided before this frame renders. Each
     * draw adds the atlas region's offsets so trimmed regions land in place.
     */
    public void present(float deltaTime) {
        update(deltaTime);

        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        batch.draw(res.textureBumaga, 0 + ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetX, 0 + ((TextureAtlas.AtlasRegion) res.textureBumaga).offsetY);
        // A quick game shows the wait text. Otherwise two fixed images are drawn.
        if (mData_bluetooth.quick_game)
            textWaitInfo.draw(batch, 1.0f);
        else {
            batch.draw(res.tT, 629 + ((TextureAtlas.AtlasRegion) res.tT).offsetX, 355 + ((TextureAtlas.AtlasRegion) res.tT).offsetY);
            batch.draw(res.tBattleship_img, 120 + ((TextureAtlas.AtlasRegion) res.tBattleship_img).offsetX, 280 + ((TextureAtlas.AtlasRegion) res.tBattleship_img).offsetY);
        }
        batch.draw(res.textureSettingsBuy, 0 + ((TextureAtlas.AtlasRegion) res.textureSettingsBuy).offsetX, 80 + ((TextureAtlas.AtlasRegion) res.textureSettingsBuy).offsetY);
        waitAndInfo.present(batch, deltaTime);
        batch.end();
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

    /**
     * StringTokenizer splits on whitespace. An empty or blank message is ignored. A
     * NumberFormatException aborts the rest of the message silently, but entries added before the
     * bad token stay in the lists.
     */
    private void ParseString(String data) {
        ArrayList<String> massiv = new ArrayList<>();
        StringTokenizer st = new StringTokenizer(data);

        while (st.hasMoreTokens()) massiv.add(st.nextToken());

        if (massiv.isEmpty())
            return;

        try {
            parseTokens(massiv);
        } catch (NumberFormatException e) {
            return;
        }
    }

    private void parseTokens(ArrayList<String> massiv) {
        // The first token picks the message type. Unknown numbers match no case and are ignored.
        int flag = Integer.parseInt(massiv.get(0));
        switch (flag) {

            // The opponent's score is stored as score_p1. A message with no value changes nothing.
            case 55000: {
                if (massiv.size() > 1)
                    mData_bluetooth.score_p1 = Integer.parseInt(massiv.get(1));
            }
            break;
            // Example: "56000 2" leaves use_timer false, while "56000 3" sets it.
            case 56000: {
                if (massiv.size() > 1 && Integer.parseInt(massiv.get(1)) >= 3)
                    mData_bluetooth.use_timer = true;
            }
            break;

            // Mines arrive as x y pairs. i advances twice per pass, once in the first argument and
            // once by the loop, and Java evaluates arguments left to right. Example: "6000 10 20
            // 30" adds one mine at (10,20) and drops the unpaired 30. read_finish is set because
            // mines are the opponent's final message.
            case 6000: {
                for (int i = 1; i + 1 < massiv.size(); i++) {
                    add_to_MinesList(massiv.get(i++), massiv.get(i));
                }
                mData_bluetooth.read_finish = true;
            }
            break;

            // Each token is the y of an opponent air-defence line, stored in the static list on
            // Data_bluetooth.
            case 5000: {
                for (int i = 1; i < massiv.size(); i++) {
                    add_to_AirDefList(massiv.get(i));
                }
            }
            break;

            // Each token is the y of an opponent flight path.
            case 3000: {
                for (int i = 1; i < massiv.size(); i++) {
                    add_to_PlaneList(massiv.get(i));
                }
            }
            break;

            // Needs 41 tokens: the code, then ten x values, ten y values, ten widths and ten
            // heights. Tokens past 41 are ignored.
            case 12000: {
                if (massiv.size() < 41)
                    break;
                // Parses all 40 values first, so a bad token throws before any ship is added and
                // no partial fleet is stored.
                for (int i = 1; i < 41; i++) {
                    Integer.parseInt(massiv.get(i));
                }
                ArrayList<String> massX = new ArrayList<String>();
                ArrayList<String> massY = new ArrayList<String>();
                ArrayList<String> massWidth = new ArrayList<String>();
                ArrayList<String> massHeight = new ArrayList<String>();

                for (int i = 1; i < 11; i++) {
                    massX.add(massiv.get(i));
                }
                for (int i = 11; i < 21; i++) {
                    massY.add(massiv.get(i));
                }
                for (int i = 21; i < 31; i++) {
                    massWidth.add(massiv.get(i));
                }
                for (int i = 31; i < 41; i++) {
                    massHeight.add(massiv.get(i));
                }

                // Ship i takes the i-th entry from each group.
                for (int i = 0; i < 10; i++) {
                    add_to_ShipsList(massX.get(i), massY.get(i), massWidth.get(i), massHeight.get(i));
                }

                // Classic mode sends nothing after ships, so the ships message completes the read.
                if (mData.classic)
                    mData_bluetooth.read_finish = true;
            }
            break;

            // The opponent's leave message: a toast, then the same routing as peerLeft, without
            // calling leaveGame.
            case 5: {
                mData._back_in_menu = true;
                mg.platformResolver.showToast(Language.OPPONENT_HAS_LEFT_THE_GAME);
                if (mData._onlineBattle) {
                    if (mData_bluetooth.quick_game) {
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth.setWinQuickGame(2);
                        mData_bluetooth._winP1 = false;
                        mData_bluetooth._winP2 = false;
                        mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
                    } else
                        mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
                } else
                    mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
            }
            break;
        }
    }

    /**
     * Stores x and y as floats for texture placement, the ship rectangle, and a rectangle grown by
     * 43 on every side. Example: ship (100,200,172,43) gives around (57,157,258,129).
     */
    private void add_to_ShipsList(String _x, String _y, String _width, String _height) {
        int x = Integer.parseInt(_x);
        int y = Integer.parseInt(_y);
        int width = Integer.parseInt(_width);
        int height = Integer.parseInt(_height);
        mData_bluetooth.xTexturesShipPlayer1.add((float) x);
        mData_bluetooth.yTexturesShipPlayer1.add((float) y);
        Rectangle _ship = new Rectangle(x, y, width, height);
        mData_bluetooth.shipListPlayer1.add(_ship);
        Rectangle _around = new Rectangle(x - 43, y - 43, width + 86, height + 86);
        mData_bluetooth.aroundListPlayer1.add(_around);
    }

    private void add_to_PlaneList(String y_plane) {
        int y = Integer.parseInt(y_plane);
        mData_bluetooth.yFlightPathList_P1.add(y);
    }

    private void add_to_AirDefList(String y_air_def) {
        int y = Integer.parseInt(y_air_def);
        Data_bluetooth.yLineOfDefenseList_P1.add(y);
    }

    /**
     * Each mine is a 43 by 43 rectangle anchored at the given x and y.
     */
    private void add_to_MinesList(String x_mine, String y_mine) {
        int x = Integer.parseInt(x_mine);
        int y = Integer.parseInt(y_mine);
        Rectangle mine = new Rectangle(x, y, 43, 43);
        mData_bluetooth.minesListPlayer1.add(mine);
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
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    /**
     * Every message is passed to both send methods. The mode flags decide which transport actually
     * sends, and each adds the "G" prefix.
     */
    public void sendBluetooth(String data){
        if (mData._bluetoothBattle)
            mg.bluetoothResolver.sendBluetoothMessage(("G") + data);
    }

    /**
     * Goes out through the reliable online channel, only during an online battle.
     */
    public void sendGoogle(String data){
        if (mData._onlineBattle)
            mg.googleResolver.sendReliableMessage(("G") + data);
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public void restoreCompleted() {

    }

    /**
     * If _back_in_menu was already set, for example by onStop, the scene leaves at once with the
     * same routing as peerLeft.
     */
    @Override
    public void create() {
        if (mData._back_in_menu) {
            if (mData._onlineBattle) {
                if (mData_bluetooth.quick_game) {
                    mData_bluetooth.setWinQuickGame(2);
                    mData_bluetooth.setWinQuickGame(2);
                    mData_bluetooth._winP1 = false;
                    mData_bluetooth._winP2 = false;
                    mg.setStartLeaf(MyGdxGame.SceneName.FinalScene_P2, 0);
                } else
                    mg.setStartLeaf(MyGdxGame.SceneName.Online_Mode_Scene, 0);
            } else
                mg.setStartLeaf(MyGdxGame.SceneName.MenuScene, 0);
        }
    }

    /**
     * Every input handler here returns false, so events are never consumed by this scene.
     */
    @Override
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }
}
