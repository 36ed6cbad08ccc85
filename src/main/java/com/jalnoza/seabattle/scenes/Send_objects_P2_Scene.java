/*
 * Exchanges the local player's fleet and battle extras with the opponent, then opens the
 * two-player battle scene once data has gone both ways. present calls update every frame. update
 * adds up elapsed time and sends each payload once at a fixed time step, over Bluetooth or the
 * online service depending on the battle-mode flags. Messages arriving from either transport go to
 * ParseString, which checks a leading numeric code and appends the opponent's data to the shared
 * Data_bluetooth lists as player 1. In classic mode only ships are exchanged; otherwise score,
 * plane paths, air-defence lines and mines follow.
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
import com.jalnoza.seabattle.Dynamics;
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

public class Send_objects_P2_Scene extends Scene implements InputProcessor {
    /**
     * Seconds since the scene was created. update compares it with thresholds half a second apart,
     * so the payloads go out one after another in a fixed order.
     */
    private float Time_send_obj = 0;
    /**
     * Each once_* flag is cleared when its send runs and never set again, so each payload is sent
     * at most once per scene.
     */
    private boolean once_ships = true;
    private boolean once_plane = true;
    private boolean once_air_def = true;
    private boolean once_mines = true;
    private boolean once_use_timer = true;
    /**
     * Set after the last outgoing payload for the current mode: ships in classic mode, mines
     * otherwise.
     */
    private boolean send_finish = false;
    private boolean once_score = true;
    private MyGdxGame mg;
    private Data mData;
    private Data_bluetooth mData_bluetooth;
    private Resources res;
    SpriteBatch batch;
    InputMultiplexer inputMultiplexer;
    private WaitAndInfo waitAndInfo;
    private TextLabelOld textWaitInfo;

    public Send_objects_P2_Scene(MyGdxGame game) {
        super(game);
        mg = game;
        res = mg.getResources();
        mData = mg.getData();
        mData_bluetooth = mg.getDataBluetooth();
        batch = new SpriteBatch();
        // The scene is registered directly and then replaced by a multiplexer that contains it;
        // getMultiplexer returns that multiplexer.
        Gdx.input.setInputProcessor(this);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Cleared so values left from an earlier match do not carry over; use_timer only becomes
        // true again through the 56000 branch of ParseString.
        mData_bluetooth.next = false;
        mData_bluetooth.use_timer = false;

        waitAndInfo = new WaitAndInfo(mg);
        textWaitInfo = new TextLabelOld(mg, Language.WAIT_INFO, 65, 340, 896, 1, true, 1f);

        if (!mData.isAdsRemoved()) {
            mg.adsResolver.setPositionBannerAd(3);
            mg.adsResolver.setVisibleBannerAd(true);
        } else {
            mg.adsResolver.setVisibleBannerAd(false);
        }

        // When the online peer leaves, the scene leaves the game, sets backInMenu and routes away.
        // An online quick game records setWinQuickGame(2), clears both win flags and shows
        // FinalScene_P2. Other online games go to Online_Mode_Scene, and non-online games go to
        // the start menu.
        mg.getGameServicesManager().setGameServicesListener((new IGameServicesListener() {
            public void onLeftRoom() {
            }

            public void peerLeft(int player) {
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

            // Both transports feed the same parser, so the rest of the scene does not depend on
            // how a message arrived.
            public void readMessage(String data) {
                ParseString(data);
            }
        }));

        mg.getBluetoothManager().setBluetoothListener(new IBluetoothEvent() {
            @Override
            public void readMessage(String message) {
                ParseString(message);
            }
        });
    }

    public void update(float delta) {
        Time_send_obj += delta;
        // Online only, the version goes out just after 1 s, before the ships at 1.5 s. In
        // ParseString, the 56000 branch enables use_timer when the received number is 3 or more.
        if (Time_send_obj > 1 && once_use_timer && mData._onlineBattle) {
            once_use_timer = false;
            sendGoogle("56000 " + Dynamics.VERSION_CODE);
        }
        // Время отправки всех данных с телефона на телефон
        if (Time_send_obj > 1.5 && once_ships) {
            once_ships = false;
            sendBluetooth(mData_bluetooth.ShipsStr);
            sendGoogle(mData_bluetooth.ShipsStr);
            // In classic mode ships are the only payload, so sending ends here, and the !classic
            // checks skip every later branch.
            if (mData.classic) send_finish = true;

        }
        if (Time_send_obj > 2 && once_score && !mData.classic) { // отправка score текущей игры
            once_score = false;
            // For example, a score_p2 of 7 is sent as "55000 7", which the 55000 case of
            // ParseString stores as score_p1.
            String str = "55000 " + String.valueOf(mData_bluetooth.score_p2);
            sendBluetooth(str);
            sendGoogle(str);
        }
        if (Time_send_obj > 2.5 && once_plane && !mData.classic) {
            once_plane = false;
            // The payload strings are sent as already built in Data_bluetooth. ParseString reads
            // plane paths under code 3000, air-defence lines under 5000 and mines under 6000.
            sendBluetooth(mData_bluetooth.yPlaneStrList);
            sendGoogle(mData_bluetooth.yPlaneStrList);

        }
        if (Time_send_obj > 3 && once_air_def && !mData.classic) {
            once_air_def = false;
            sendBluetooth(mData_bluetooth.yAirDefStrList);
            sendGoogle(mData_bluetooth.yAirDefStrList);

        }
        if (Time_send_obj > 3.5 && once_mines && !mData.classic) {
            once_mines = false;
            sendBluetooth(mData_bluetooth.xyMines);
            sendGoogle(mData_bluetooth.xyMines);
            send_finish = true;
        }
        // Checked every frame, so the switch happens on whichever frame finishes the later of
        // reading and sending. read_finish is set by ParseString, after mines, or after ships in
        // classic mode.
        if (mData_bluetooth.read_finish && send_finish) {
            mg.setStartLeaf(MyGdxGame.SceneName.Game_bluetooth_P2_Scene, 0);
        }
    }

    public void present(float delta) {
        update(delta);
        // The camera's combined matrix is applied each frame, so the draw positions below are in
        // the game's world coordinates.
        batch.setProjectionMatrix(mg.getCamera().combined);
        batch.begin();
        // рисуем фон
        batch.draw(res.tLeaf_paper, res.tLeaf_paper.offsetX + 0, res.tLeaf_paper.offsetY + 0);
        batch.draw(res.paperLeft, res.paperLeft.offsetX + 0, res.paperLeft.offsetY + 0);
        batch.draw(res.desk_mask, res.desk_mask.offsetX + 0, res.desk_mask.offsetY + 0);
        batch.draw(res.red_line, res.red_line.offsetX + 0, res.red_line.offsetY + Data.yRedLine, 0 - res.red_line.offsetX, 0 - res.red_line.offsetX, 1024, res.red_line.getRegionHeight(), 1, 1, 0);
        // Quick games show the waiting text in place of the two title images.
        if (mData_bluetooth.quick_game) {
            textWaitInfo.draw(batch, 1f);
        } else {
            batch.draw(res.tT, res.tT.offsetX + 629, res.tT.offsetY + 355);
            batch.draw(res.tBattleship_img, res.tBattleship_img.offsetX + 120, res.tBattleship_img.offsetY + 280);
        }
        // рисуем шестерёнку настроек и покупки
        batch.draw(res.textureSettingsBuy, res.textureSettingsBuy.offsetX + 0, res.textureSettingsBuy.offsetY + 80);
        // Drawn last within the batch, so it appears over the background.
        waitAndInfo.present(batch, delta);
        batch.end();
    }

    /**
     * Splits on whitespace, and the first token must parse as an integer code; otherwise the
     * message is dropped. Unknown codes do nothing. A NumberFormatException in a payload stops
     * parsing, but items already appended by the 3000, 5000 or 6000 loops stay in their lists.
     */
    private void ParseString(String str) {
        int pos = 0;
        ArrayList<String> data = new ArrayList<>();
        StringTokenizer st = new StringTokenizer(str);
        while (st.hasMoreTokens()) {
            data.add(st.nextToken());
        }
        if (data.isEmpty()) return;
        int code;
        try {
            code = Integer.parseInt(data.get(pos));
        } catch (NumberFormatException e) {
            return;
        }

        try {
            switch (code) {
                case 3000:  // считываем данные для полётных путей вражеских самолётов
                    for (int i = 1; i < data.size(); i++) {
                        add_to_PlaneList(data.get(i));
                    }
                    break;
                case 5000:  // считываем данные для линий зенитного огня
                    for (int i = 1; i < data.size(); i++) {
                        add_to_AirDefList(data.get(i));
                    }
                    break;
                case 6000:  // считываем данные для мин
                    // Mines arrive as x y pairs, and ++i consumes the y. For example, "6000 10 20
                    // 30 40" adds mines at (10,20) and (30,40). A trailing unpaired token is
                    // skipped by the i + 1 check. read_finish is set even when no mines arrive.
                    for (int i = 1; i + 1 < data.size(); i++) {
                        add_to_MinesList(data.get(i), data.get(++i));
                    }
                    mData_bluetooth.read_finish = true;
                    break;
                case 12000:  // считываем данные для кораблей
                    // Ships arrive as 40 numbers grouped by field: ten x values, then ten y
                    // values, ten widths and ten heights. A message with fewer than 41 tokens is
                    // ignored.
                    if (data.size() < 41) break;
                    // Every token is parsed first, so one bad value throws before any ship is
                    // added and the fleet is never left partly filled.
                    for (int i = 1; i < 41; i++) {
                        Integer.parseInt(data.get(i));
                    }
                    ArrayList<String> xShips = new ArrayList<>();
                    ArrayList<String> yShips = new ArrayList<>();
                    ArrayList<String> wShips = new ArrayList<>();
                    ArrayList<String> hShips = new ArrayList<>();
                    for (int i = 1; i < 11; i++) {
                        xShips.add(data.get(i));
                    }
                    for (int i = 11; i < 21; i++) {
                        yShips.add(data.get(i));
                    }
                    for (int i = 21; i < 31; i++) {
                        wShips.add(data.get(i));
                    }
                    for (int i = 31; i < 41; i++) {
                        hShips.add(data.get(i));
                    }
                    for (int i = 0; i < 10; i++) {
                        add_to_ShipsList(xShips.get(i), yShips.get(i), wShips.get(i), hShips.get(i));
                    }
                    // In classic mode no plane, air-defence or mine data follows, so the ships
                    // complete the read side.
                    if (mData.classic) mData_bluetooth.read_finish = true;
                    break;
                // The opponent sent a quit message. A toast is shown, and the scene routes away by
                // the same rules as peerLeft.
                case 5:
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
                case 55000:
                    if (data.size() < 2) break;
                    mData_bluetooth.score_p1 = Integer.parseInt(data.get(1));
                    break;
                case 56000:
                    if (data.size() < 2) break;
                    if (Integer.parseInt(data.get(1)) >= 3)
                        mData_bluetooth.use_timer = true;
                    break;
            }
        } catch (NumberFormatException e) {
            return;
        }
    }

    /**
     * Stores one opponent ship as player 1: its texture position, its hit rectangle, and a
     * surrounding rectangle grown by 43 on every side. For example, a ship at (100,200) sized
     * 43×129 gets a surrounding rectangle at (57,157) sized 129×215.
     */
    private void add_to_ShipsList(String x, String y, String w, String h) {
        int x_int = Integer.parseInt(x);
        int y_int = Integer.parseInt(y);
        int w_int = Integer.parseInt(w);
        int h_int = Integer.parseInt(h);
        mData_bluetooth.xTexturesShipPlayer1.add((float) x_int);
        mData_bluetooth.yTexturesShipPlayer1.add((float) y_int);
        Rectangle shipPlayer1 = new Rectangle((float) x_int, (float) y_int, (float) w_int, (float) h_int);
        mData_bluetooth.shipListPlayer1.add(shipPlayer1);
        Rectangle aroundPlayer1 = new Rectangle((float) x_int - 43, (float) y_int - 43, (float) w_int + 86, (float) h_int + 86);
        mData_bluetooth.aroundListPlayer1.add(aroundPlayer1);
    }

    private void add_to_PlaneList(String y) {
        int y_int = Integer.parseInt(y);
        mData_bluetooth.yFlightPathList_P1.add(y_int);
    }

    private void add_to_AirDefList(String y) {
        int y_int = Integer.parseInt(y);
        // yLineOfDefenseList_P1 is accessed through the class, so it is a static list shared by
        // every Data_bluetooth user, not per instance.
        Data_bluetooth.yLineOfDefenseList_P1.add(y_int);
    }

    private void add_to_MinesList(String x, String y) {
        int x_int = Integer.parseInt(x);
        int y_int = Integer.parseInt(y);
        // Each mine is a fixed 43×43 square whose corner is the received point.
        Rectangle mine = new Rectangle((float) x_int, (float) y_int, 43f, 43f);
        mData_bluetooth.minesListPlayer1.add(mine);
    }

    public void sendBluetooth(String data) {
        if (!mData._bluetoothBattle) return;
        // Both transports prefix the payload with "G", and each sends only when its own battle
        // flag is set, so the paired sendBluetooth and sendGoogle calls in update transmit over
        // just one transport when only one flag is on.
        String str = "G" + data;
        mg.getBluetoothManager().sendMessage(str.getBytes());
    }

    public void sendGoogle(String data) {
        if (!mData._onlineBattle) return;
        String str = "G" + data;
        mg.onlineMultiplayerResolver.sendReliableMessage(str.getBytes());
    }

    @Override
    public void dispose() {
        // Only the batch is disposed; the listeners set in the constructor stay registered with
        // their managers.
        batch.dispose();
    }

    /**
     * The input callbacks all return false, so no event is consumed and other processors in the
     * multiplexer still receive it.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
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
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void restoreCompleted() {
    }

    @Override
    public void create() {
        // If backInMenu is already set when the scene is created, it routes away at once with the
        // same branching as peerLeft, before any sending starts.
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
    public InputMultiplexer getMultiplexer() {
        return inputMultiplexer;
    }
}
